/*
 * Failed-transfers tab: copies the error-task list from the shared transfer handle, shows it
 * through a TransferFinishedAdapter, and requeues a task when its row is tapped. A tap resets the
 * task's operate type and status, removes it from the error records, adds it to the copy queue and
 * starts copy processing.
 */
package com.wd.transfer.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.wd.bean.CopyTaskInfoBean;
import com.wd.instance.TransferFileHandleInStance;
import com.wd.transfer.adapter.TransferFinishedAdapter;

import java.util.ArrayList;

public class TransferContentViewFailed  extends TransferContentView{
	private Context mContext;
	private TransferFinishedAdapter mTransferFailedAdapter;
	private Handler mHandler;
	public TransferContentViewFailed(Context context, Handler handler){
		super(context);
		mContext = context;
		mHandler = handler;
		initObj();
		bandingClickListener();
	}

	private void initObj(){
		initCurrentTaskArray(TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_ErrorTaskArray());
		mTransferFailedAdapter= new TransferFinishedAdapter(mContext, mCurrentTaskArray, mHandler);
		showListView.setAdapter(mTransferFailedAdapter);
		showWhichView();
	}

	private void bandingClickListener(){
		showListView.setOnItemClickListener(onItemClickListener);
	}

	public void  notifyDataSetChanged(){
		if(isExistCopyTaskData()){
			if(isNotListViewShow()){
				showListView();
			}
			mTransferFailedAdapter.notifyDataSetChanged();
		}else{
			showEmptyFolderView();
		}
	}

	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The row object comes from the adapter, so that adapter must return CopyTaskInfoBean
			// items.
			CopyTaskInfoBean copyTask = (CopyTaskInfoBean)parent.getItemAtPosition(position);
			addErrorTaskToCopyingTask(copyTask);
		}
	};

	// Re-queues a failed task as a waiting copy task and restarts copy processing
	public void addErrorTaskToCopyingTask(CopyTaskInfoBean copyTask){
		// Locks on this view, so only requeues made through this same instance are serialized.
		synchronized(this){
			// Files get operate type 2 and folders type 1; both are then given status 1.
			if(!copyTask.isFolder()){
				copyTask.setOperateType(2);
			}else{
				copyTask.setOperateType(1);
			}
			copyTask.setStatus(1);
			// Wrapped in a one-item list because addCopyTaskFileArray takes a list.
			ArrayList<CopyTaskInfoBean> copyTaskArray = new ArrayList<CopyTaskInfoBean>();
			copyTaskArray.add(copyTask);
			// The failed record is deleted first, so the queued task saves a row of its own;
			// processing starts last. This view's own list is not refreshed here.
			TransferFileHandleInStance.getInstance().getTransferFileParserHandle().deleteErrorTransferTask(copyTask);
			TransferFileHandleInStance.getInstance().getTransferFileParserHandle().addCopyTaskFileArray(copyTaskArray);
			TransferFileHandleInStance.getInstance().getTransferFileParserHandle().beginCopyTaskFileHandleProcess();
			copyTaskArray.clear();
		}
	}
}
