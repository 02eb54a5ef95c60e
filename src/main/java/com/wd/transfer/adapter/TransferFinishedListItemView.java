/*
 * One row for a task in the finished list. It shows the file name, a size or folder label, a type
 * icon and a mark that tells status 5 apart from every other status. Only the delete button takes
 * clicks: it opens a DelTransferDialog that is given mHandler, and status 5 or 4 decides which
 * delete call follows. A reused row is redrawn in full through updateItemValue.
 */
package com.wd.transfer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.wd.app.App;
import com.wd.app.tool.UtilTools;
import com.wd.bean.CopyTaskInfoBean;
import com.wd.dialog.DelTransferDialog;
import com.wd.filenodesourcemanage.AdapterType;
import com.wd.instance.TransferFileHandleInStance;
import com.wd.language.util.Strings;

import ratocnew.wd.activities.R;

public class TransferFinishedListItemView extends TransferListItemView implements
		View.OnClickListener {
	/**
	 * 定义 handler
	 */
	public static final int HANDLER_DELETE_TRANSFER_TASK = 1;

	private ImageView tflrlImagerlIconiv;
	private ImageView tflrlImagerlFinishediv;
	private TextView tflrlContextllFilenametv;
	private TextView tflrlContextllFilesizetv;
	private ImageButton tflrlDeletellDeleteibtn;

	private DelTransferDialog mDelDailog;

	private LayoutInflater mLayoutInflater = null;
	/**
	 * As in the copying row, this runs on the thread that creates the row and turns
	 * HANDLER_DELETE_TRANSFER_TASK into deleteTaskCommand, ignoring other messages.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			//删除任务type
			case HANDLER_DELETE_TRANSFER_TASK:
				deleteTaskCommand();
				break;
			}
		};
	};

	public TransferFinishedListItemView(Context context, Handler cmdHandler,
			int itemIndex, CopyTaskInfoBean copyTaskInfoBean) {
		// super stores the bean, but nothing is drawn until updateItemValue runs, which
		// TransferAdapter.getView calls right after it creates the row.
		super(context, cmdHandler, itemIndex, copyTaskInfoBean);

		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mLayoutInflater.inflate(R.layout.transfer_finished_listitemview, this);
		initShowControlInfo();
		bandingListener();
	}
	
	private void initShowControlInfo(){
		//左边图片
		tflrlImagerlIconiv = (ImageView) findViewById(R.id.tflrl_imagerl_iconiv);
		//中间完成标志
		tflrlImagerlFinishediv = (ImageView) findViewById(R.id.tflrl_imagerl_finishediv);
		//文件名
		tflrlContextllFilenametv = (TextView) findViewById(R.id.tflrl_contextll_filenametv);
		//文件容量大小
		tflrlContextllFilesizetv = (TextView) findViewById(R.id.tflrl_contextll_filesizetv);
		//删除按钮
		tflrlDeletellDeleteibtn = (ImageButton) findViewById(R.id.tflrl_deletell_deleteibtn);
	}
	
	private void bandingListener(){
		tflrlDeletellDeleteibtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tflrl_deletell_deleteibtn){
			// Uses the context inherited from TransferListItemView; this row passes false where
			// the copying row passes true.
			mDelDailog = new DelTransferDialog(mContext, mHandler, false);
			mDelDailog.dialogShow();
		}
	}
	
	@Override
	public void updateItemValue(int itemIndex, CopyTaskInfoBean copyTaskInfoBean) {
		super.updateItemValue(itemIndex, copyTaskInfoBean);
		showItemValue();
	}
	
	public void showItemValue() {
		tflrlContextllFilenametv.setText(UtilTools.getUTF8CodeInfoFromURL(mCopyTaskInfoBean.getFileName()));
			if(mCopyTaskInfoBean.isFolder() == true){
				tflrlContextllFilesizetv.setText(Strings.getString(R.string.transfer_Label_Folder, App.mContext));
			}else{
				tflrlContextllFilesizetv.setText(UtilTools.FormetFileSize(mCopyTaskInfoBean.getFileSize()));
			}
		
			int recourse;
			// Folders use a fixed drawable. For a file, the name goes through
			// UtilTools.getFileTypeWithNoNod and AdapterType.getFileTypeMarked to give a type, and
			// getPicID maps that type to a drawable id.
			if (mCopyTaskInfoBean.isFolder()){
				recourse = R.drawable.phone_folder;
			}else {
				recourse = AdapterType.getFileTypeMarked(UtilTools.getFileTypeWithNoNod(mCopyTaskInfoBean.getFileName()));
				recourse = AdapterType.getPicID(recourse);
			}
			 
			// The bitmap is decoded from resources again on every rebind.
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), recourse);
			tflrlImagerlIconiv.setImageBitmap(bitmap);


		changeItemShowStatus();
	}
	
	
	public void changeItemShowStatus() {
		// Status 5 gets the success mark; every other status, 4 included, gets the fail mark.
		if (mCopyTaskInfoBean.getStatus() == 5) {
			tflrlImagerlFinishediv.setBackgroundResource(R.drawable.phone_transfer_success_check);
		} else {
			tflrlImagerlFinishediv.setBackgroundResource(R.drawable.phone_transfer_fail);
		}
	}

	private void deleteTaskCommand() {
		// Statuses other than 5 and 4 send no delete command.
		if (mCopyTaskInfoBean.getStatus() == 5) {
			TransferFileHandleInStance.getInstance().getTransferFileParserHandle().deleteCompleteTransferTask(mCopyTaskInfoBean);
		} else if (mCopyTaskInfoBean.getStatus() == 4) {
			TransferFileHandleInStance.getInstance().getTransferFileParserHandle().deleteErrorTransferTask(mCopyTaskInfoBean);
		}
	}

	public void adjustSizeTextView() {
	}
}
