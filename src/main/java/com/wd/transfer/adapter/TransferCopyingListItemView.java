/*
 * One row for a task in the copying list. The constructor inflates the layout, finds the child
 * views and hooks up clicks. updateItemValue rebinds a reused row and redraws all of it, while
 * updateProgressBar and changeItemShowStatus redraw only part. Tapping the image sends a state
 * command through the transfer handler singleton, and the delete button opens a DelTransferDialog
 * that is given mHandler. The task's status picks the command that is sent.
 */
package com.wd.transfer.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wd.app.App;
import com.wd.app.tool.UtilTools;
import com.wd.bean.CopyTaskInfoBean;
import com.wd.dialog.DelTransferDialog;
import com.wd.instance.TransferFileHandleInStance;
import com.wd.language.util.Strings;

import ratocnew.wd.activities.R;

public class TransferCopyingListItemView extends TransferListItemView implements
		View.OnClickListener {

	/**
	 * 定义 handler
	 */
	public static final int HANDLER_DELETE_TRANSFER_TASK = 1;
	/**
	 * This private field hides the inherited mContext; the constructor sets both to the same
	 * context, and onClick hands this one to the dialog.
	 */
	private Context mContext;
	
	private ImageView tclrlImagerlimagebtn;
	private TextView tclrlContextllFileinfollNametv;
	private ProgressBar tclrlContextllProgressbarllProgressbar;
	private TextView tclrlContextllFilesizellFilesizetv;
	private TextView tclProgressDigitTv;
	private TextView tclSpeedTv;
	private ImageButton tclrlDeletellDeleteibtn;

	private DelTransferDialog mDelDailog;

	private LayoutInflater mLayoutInflater = null;
	/**
	 * Built without a Looper, so it runs on the thread that creates the row. A message whose what
	 * is HANDLER_DELETE_TRANSFER_TASK runs deleteTaskCommand, and any other value is ignored.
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
	
	public TransferCopyingListItemView(Context context, Handler cmdHandler,
			int itemIndex, CopyTaskInfoBean copyTaskInfoBean) {
		// super stores the bean first, which the task-type check in initShowControlInfo needs; the
		// layout must be inflated before the view lookups run.
		super(context, cmdHandler, itemIndex, copyTaskInfoBean);
		mContext = context;
		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mLayoutInflater.inflate(R.layout.transfer_copying_listitemview, this);
		initShowControlInfo();
		bandingListener();
		// Tags the row with the bean it was built for; later rebinds do not change the tag.
		setTag(copyTaskInfoBean);
	}
	
	private void initShowControlInfo(){
		//左边图片
		tclrlImagerlimagebtn = (ImageView) findViewById(R.id.tclrl_imagerl_imagebtn);
		//文件名
		tclrlContextllFileinfollNametv = (TextView) findViewById(R.id.tclrl_contextll_fileinfoll_nametv);
		//进度条
		tclrlContextllProgressbarllProgressbar = (ProgressBar) findViewById(R.id.tclrl_contextll_progressbarll_progressbar);
		//文件容量大小
		tclrlContextllFilesizellFilesizetv = (TextView) findViewById(R.id.tclrl_contextll_filesizell_filesizetv);
		tclProgressDigitTv = (TextView)findViewById(R.id.tclrl_progress_digit_tv);
		tclSpeedTv = (TextView)findViewById(R.id.tclrl_contextll_filesizell_filespeedtv);
		//删除按钮
		tclrlDeletellDeleteibtn = (ImageButton) findViewById(R.id.tclrl_deletell_deleteib);

		// Task types 7 and 8 hide the delete button. showItemValue repeats the check for each
		// new bean.
		if (mCopyTaskInfoBean.getTaskType() == 7
				|| mCopyTaskInfoBean.getTaskType() == 8) {
			tclrlDeletellDeleteibtn.setVisibility(View.INVISIBLE);
		}
	}
	
	private void bandingListener(){
		tclrlImagerlimagebtn.setOnClickListener(this);
		tclrlDeletellDeleteibtn.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tclrl_imagerl_imagebtn) {
			changeTaskStateCommand();
		} else if (v.getId() == R.id.tclrl_deletell_deleteib){
			// A new dialog is built on each tap; this row passes true, while the finished row
			// passes false.
			mDelDailog = new DelTransferDialog(mContext, mHandler, true);
			mDelDailog.dialogShow();
		}
	}
	
	@Override
	public void updateItemValue(int itemIndex, CopyTaskInfoBean copyTaskInfoBean) {
		super.updateItemValue(itemIndex, copyTaskInfoBean);
		showItemValue();
	}
	
	public void showItemValue() {
		tclrlContextllFileinfollNametv.setText(UtilTools.getUTF8CodeInfoFromURL(mCopyTaskInfoBean.getFileName()));
			if(mCopyTaskInfoBean.isFolder() == true){
				tclrlContextllFilesizellFilesizetv.setText(Strings.getString(R.string.transfer_Label_Folder, App.mContext));
			}else{
				tclrlContextllFilesizellFilesizetv.setText(UtilTools.FormetFileSize(mCopyTaskInfoBean.getFileSize()));
			}
		tclrlContextllProgressbarllProgressbar.setProgress(mCopyTaskInfoBean.getProgerss());
		// A progress of 42 shows as "42%", and the bar takes the same value.
		tclProgressDigitTv.setText(Integer.toString(mCopyTaskInfoBean.getProgerss())+ "%");
		// Visibility is set both ways because a reused row may still carry a button hidden for an
		// earlier type 7 or 8 task.
		tclrlDeletellDeleteibtn.setVisibility(mCopyTaskInfoBean.getTaskType() == 7
				|| mCopyTaskInfoBean.getTaskType() == 8 ? View.INVISIBLE : View.VISIBLE);

		changeItemShowStatus();
	}

	/**
	 * Redraws only the progress bar, percentage and speed; the name, size and state icon keep what
	 * was last drawn.
	 */
	public void updateProgressBar(int itemIndex, CopyTaskInfoBean copyTaskInfoBean) {
		mItemIndex = itemIndex;
		mCopyTaskInfoBean = copyTaskInfoBean;
		tclrlContextllProgressbarllProgressbar.setProgress(mCopyTaskInfoBean.getProgerss());
		tclProgressDigitTv.setText(Integer.toString(mCopyTaskInfoBean.getProgerss())+ "%");
		
		int speed = mCopyTaskInfoBean.getTaskTransferSpeed();
		// Task types 5 through 8 hide the speed text; any other type shows it, formatted by
		// UtilTools.getTransferSpeedStr.
		if(copyTaskInfoBean.getTaskType() == 5
				|| copyTaskInfoBean.getTaskType() == 6
				|| copyTaskInfoBean.getTaskType() == 7
				|| copyTaskInfoBean.getTaskType() == 8){
			tclSpeedTv.setVisibility(View.INVISIBLE);
		} else {
			tclSpeedTv.setVisibility(View.VISIBLE);
			tclSpeedTv.setText(UtilTools.getTransferSpeedStr(speed));
			
		}
	}
	
	public void changeItemShowStatus(int itemIndex, CopyTaskInfoBean copyTaskInfoBean) {
		// Calls the base updateItemValue, not this class's override, so the fields are replaced
		// without a full redraw.
		super.updateItemValue(itemIndex, copyTaskInfoBean);
		changeItemShowStatus();
	}
	
	private void changeItemShowStatus() {
		// Statuses 1 and 2 have icons of their own. Any other status picks an icon by task type:
		// status 3 with type 2 gives the upload drawable, and types outside 1 to 4 get the
		// download drawable.
		switch (mCopyTaskInfoBean.getStatus()) {
		case 1:
			tclrlImagerlimagebtn.setImageResource(R.drawable.draw_transfer_wait_bt);
			break;
		case 2:
			tclrlImagerlimagebtn.setImageResource(R.drawable.draw_transfer_stop_bt);
			break;
		default:
			if(mCopyTaskInfoBean.getTaskType() == 1 ||
				mCopyTaskInfoBean.getTaskType() == 2){
				tclrlImagerlimagebtn.setImageResource(R.drawable.draw_transfer_upload_bt);
			}else if(mCopyTaskInfoBean.getTaskType() == 3 ||
					mCopyTaskInfoBean.getTaskType() == 4){
				tclrlImagerlimagebtn.setImageResource(R.drawable.draw_transfer_download_bt);
			}else{
				tclrlImagerlimagebtn.setImageResource(R.drawable.draw_transfer_download_bt);
			}
			break;
		}
	}

	private void changeTaskStateCommand() {
		// The status 3 command takes no bean, unlike those for 1 and 2, and statuses outside 1 to
		// 3 send nothing. The icon is not changed here, only in changeItemShowStatus.
		switch(mCopyTaskInfoBean.getStatus()){
		case 1:
			TransferFileHandleInStance.getInstance().getTransferFileParserHandle().pauseWaitingCopyTaskCommand(mCopyTaskInfoBean);
			break;
		case 2:
			TransferFileHandleInStance.getInstance().getTransferFileParserHandle().startPauseCopyTaskCommand(mCopyTaskInfoBean);
			break;
		case 3:
			TransferFileHandleInStance.getInstance().getTransferFileParserHandle().pauseDowningCopyTaskCommand();
			// The speed text is hidden right after pausing; updateProgressBar shows it again for
			// task types other than 5 to 8.
			tclSpeedTv.setVisibility(View.INVISIBLE);
			break;
		}
	}
	private void deleteTaskCommand() {

		// Statuses 1 and 2 share one delete call that carries the bean, status 3 uses a call
		// without it, and any other status does nothing.
		switch(mCopyTaskInfoBean.getStatus()){
		case 1:
		case 2:
			TransferFileHandleInStance.getInstance().getTransferFileParserHandle().deletePausingOrWaitingTask(mCopyTaskInfoBean);
			break;
		case 3:
			TransferFileHandleInStance.getInstance().getTransferFileParserHandle().deleteDowningCopyTaskCommand();
			break;
		}
	}
	/**
	 * Resets the size text only for folders; file rows keep their formatted size.
	 */
	public void adjustSizeTextView() {
		if(mCopyTaskInfoBean.isFolder() == true)
			tclrlContextllFilesizellFilesizetv.setText(Strings.getString(R.string.transfer_Label_Folder, App.mContext));
	}
}
