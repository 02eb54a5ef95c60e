/*
 * In-progress tab: copies the copying-task list from the shared transfer handle into the base
 * list, shows it through a TransferCopyingAdapter, and exposes that adapter to callers.
 */
package com.wd.transfer.view;

import android.content.Context;
import android.os.Handler;

import com.wd.instance.TransferFileHandleInStance;
import com.wd.transfer.adapter.TransferCopyingAdapter;

public class TransferContentViewCopying extends TransferContentView{
	private Context mContext;
	private Handler mHandler;

	private TransferCopyingAdapter mTransferCopyingAdapter;

	public TransferContentViewCopying(Context context, Handler handler){
		super(context);

		mContext = context;
		mHandler = handler;

		initObj();
	}

	private void initObj(){
		initCurrentTaskArray(TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_CoppingTaskArray());
		mTransferCopyingAdapter = new TransferCopyingAdapter(mContext, mCurrentTaskArray, mHandler); 
		showListView.setAdapter(mTransferCopyingAdapter);
		showWhichView();
	}

	/**
	 * Redraws only the tasks already in the base list; it switches back from the placeholder when
	 * tasks exist and shows the placeholder when none remain.
	 */
	public void  notifyDataSetChanged(){
		if(isExistCopyTaskData()){
			if(isNotListViewShow()){
				showListView();
			}
			mTransferCopyingAdapter.notifyDataSetChanged();
		}else{
			showEmptyFolderView();
		}
	}

	public TransferCopyingAdapter getTransferCopyingAdapter(){
		return mTransferCopyingAdapter;
	}
}
