/*
 * Completed-transfers tab: copies the finished-task list from the shared transfer handle into the
 * base list, shows it through a TransferFinishedAdapter, and picks list or placeholder.
 */
package com.wd.transfer.view;

import android.content.Context;
import android.os.Handler;

import com.wd.instance.TransferFileHandleInStance;
import com.wd.transfer.adapter.TransferFinishedAdapter;

public class TransferContentViewComplete extends TransferContentView{
	private Context mContext;
	private Handler mHandler;
	private TransferFinishedAdapter mTransferFinishedAdapter;
	
	public TransferContentViewComplete(Context context, Handler handler){
		super(context);
		
		mContext = context;
		mHandler = handler;
		initObj();
	}

	private void initObj(){
		initCurrentTaskArray(TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_FinishTaskArray());
		mTransferFinishedAdapter= new TransferFinishedAdapter(mContext, mCurrentTaskArray, mHandler);
		showListView.setAdapter(mTransferFinishedAdapter);
		showWhichView();
	}
	
	/**
	 * Does not reload from the transfer handle; new tasks appear only after alterCurrentTaskArray
	 * has refilled the list.
	 */
	public void  notifyDataSetChanged(){
		if(isExistCopyTaskData()){
			if(isNotListViewShow()){
				showListView();
			}
			mTransferFinishedAdapter.notifyDataSetChanged();
		}else{
			showEmptyFolderView();
		}
	}

}
