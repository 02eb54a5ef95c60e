/*
 * Shows the transfer task screen in a two-panel layout: a left navigation panel (PadTransferTitle)
 * and a right panel holding TransferViewPad under a shared toolbar. Task lists come from the
 * shared TransferFileParserHandle reached through TransferFileHandleInStance. mHandler is passed
 * to the title view and both dialogs. Its code 1001 switches the shown list (11 complete, 12 in
 * progress, 13 failed) and updates the toolbar title and retry button.
 * HANDLER_DELETE_TRANSFER_TASK and HANDLER_TRANSFER_FAIL_RESTORE delete every task of the shown
 * list or retry every failed task.
 */
package com.wd.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wd.app.AppSrceenInfo;
import com.wd.bean.CopyTaskInfoBean;
import com.wd.dialog.DelTransferDialog;
import com.wd.dialog.TransferFailRestoreDialog;
import com.wd.instance.MainFrameHandleInstance;
import com.wd.instance.TransferFileHandleInStance;
import com.wd.language.util.Strings;
import com.wd.transfer.handlemode.TransferFileParserHandle;
import com.wd.transfer.view.PadTransferTitle;
import com.wd.transfer.view.TransferViewPad;

import java.util.ArrayList;

import ratocnew.wd.activities.R;

public class TransferManagePadActivity extends Activity implements
		View.OnClickListener {

	private LinearLayout at_navll;
	private LinearLayout at_contextll;

	private DelTransferDialog mDialog;
	private TransferFailRestoreDialog tfrdDialog;
	private RelativeLayout activity_common_frame;

	private PadTransferTitle padTransferTitle;
	private TransferViewPad transferViewPad;

	/**
	 * Holds 1, 2 or 3, matching the DELETE_ALL_* constants. clickDelete sets it just before
	 * passing it to the delete dialog.
	 */
	private int delAllRecordType;
	/**
	 * The HANDLER_* values are msg.what codes handled by mHandler. The DELETE_ALL_* values equal
	 * the literals clickDelete assigns for views 11, 12 and 13.
	 */
	public static final int HANDLER_DELETE_TRANSFER_TASK = 1;
	public static final int HANDLER_TRANSFER_FAIL_RESTORE = 5;
	public static final int DELETE_ALL_COMPLETE_RECORD_TYPE = 1;
	public static final int DELETE_ALL_COPYONG_RECORD_TYPE = 2;
	public static final int DELETE_ALL_FAILED_RECORD_TYPE = 3;

	private Button top_tool_back_bt;
	private Button top_tool_delete_bt;
	private Button top_tool_retry_bt;

	private LinearLayout top_tool_retry_ll01;
	private Button top_tool_tv_bt;
	private TextView top_tool_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (MainFrameHandleInstance.getInstance().isNeedRestartProcess(this)) {
			this.finish();
			return;
		}

		// requestWindowFeature has to be called before setContentView, or Android rejects it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The orientation is locked to portrait when AppSrceenInfo reports a phone version, and to
		// landscape otherwise.
		if (AppSrceenInfo.getInstance().isPhoneVersion()) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		setContentView(R.layout.activity_transfer);

		// initUIControl binds the toolbar buttons, so it must run before setViewText and
		// setViewOnclick touch them. mHandler is a field initializer, so it already exists when
		// PadTransferTitle receives it here.
		initUIControl();
		setViewText();
		setViewOnclick();
		
		mDialog = new DelTransferDialog(this, mHandler);
		tfrdDialog = new TransferFailRestoreDialog(this, mHandler);
	}

	private void setViewOnclick() {
		top_tool_back_bt.setOnClickListener(this);
		top_tool_delete_bt.setOnClickListener(this);
		top_tool_retry_bt.setOnClickListener(this);
		top_tool_tv_bt.setOnClickListener(this);
	}

	private void setViewText() {
		top_tool_back_bt.setText(Strings.getString(
				R.string.app_back, this));
	}
	
	@Override
	protected void onResume() {
		// Registers this screen as the current context on every resume, not only on create.
		MainFrameHandleInstance.getInstance().setCurrentContext(this);
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initUIControl() {
		initLeftNavLayout();
		showRightContextLayout();
	}

	// 初始化左侧显示栏布局
	private void initLeftNavLayout() {
		at_navll = (LinearLayout) findViewById(R.id.at_navll);

		// 左侧转移文件显示文件
		padTransferTitle = new PadTransferTitle(this, mHandler);
		at_navll.addView(padTransferTitle);

		TextView at_navll_titlell_titletv = (TextView) findViewById(R.id.at_navll_titlell_titletv);
		at_navll_titlell_titletv.setText(Strings.getString(
				R.string.Explorer_Label_Transfer, this));
	}

	// 显示转移下载信息
	@SuppressLint("InflateParams")
	private void showRightContextLayout() {
		at_contextll = (LinearLayout) findViewById(R.id.at_contextll);
		// Inflated with a null parent, so the frame's XML root layout params are not applied;
		// at_contextll gives it default params when it is added.
		activity_common_frame = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.activity_common_frame_transfer, null);

		RelativeLayout.LayoutParams rl01 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Places the task list directly under the toolbar inside the inflated frame.
		rl01.addRule(RelativeLayout.BELOW, R.id.top_tool_layout);

		// 删除任务,重试任务
		transferViewPad = new TransferViewPad(this, null);
		activity_common_frame.addView(transferViewPad, rl01);

		at_contextll.addView(activity_common_frame);
		// The lookups search activity_common_frame itself, so they only need the frame to be
		// inflated.
		bindCommonFrameView();
	}

	// 绑定通用视图顶部
	private void bindCommonFrameView() {
		top_tool_back_bt = (Button) activity_common_frame
				.findViewById(R.id.top_tool_back_bt);
		top_tool_delete_bt = (Button) activity_common_frame
				.findViewById(R.id.top_tool_delete_bt);
		top_tool_retry_ll01 = (LinearLayout) activity_common_frame
				.findViewById(R.id.top_tool_retry_ll01);
		top_tool_retry_bt = (Button) activity_common_frame
				.findViewById(R.id.top_tool_retry_ll01_bt);

		// The initial title is the in-progress one, and retry is only shown for the failed list.
		top_tool_retry_ll01.setVisibility(View.GONE);
		top_tool_tv_bt = (Button) activity_common_frame
				.findViewById(R.id.top_tool_tv_bt);
		top_tool_title = (TextView) activity_common_frame
				.findViewById(R.id.top_tool_title_textview);
		setTransferLeftTitle(Strings.getString(
				R.string.Explorer_Label_Transfering, this));
	}

	// 设置文件转移顶部标题文字
	private void setTransferLeftTitle(String meg) {
		top_tool_title.setText(meg);
	}

	// 改变ListView展示
	private void changeListView(int showId) {
		// Example: showId 13 shows the error title and makes the retry bar visible, while 11 and
		// 12 hide it. Any other id changes only the list and leaves the title as it was.
		transferViewPad.setShowView(showId);
		if (showId == 11) {
			setTransferLeftTitle(Strings.getString(
					R.string.Explorer_Label_Transfer_Complete, this));
			top_tool_retry_ll01.setVisibility(View.GONE);
		} else if (showId == 12) {
			setTransferLeftTitle(Strings.getString(
					R.string.Explorer_Label_Transfering, this));
			top_tool_retry_ll01.setVisibility(View.GONE);
		} else if (showId == 13) {
			setTransferLeftTitle(Strings.getString(
					R.string.Explorer_Label_Transfer_Error, this));
			top_tool_retry_ll01.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		int resId = v.getId();
		switch (resId) {
			case R.id.top_tool_back_bt:
				finish();
				break;
			case R.id.top_tool_delete_bt:
				clickDelete();
				break;
		case R.id.top_tool_retry_ll01_bt:
			ArrayList<CopyTaskInfoBean> errorList = TransferFileHandleInStance.getInstance()
					.getTransferFileParserHandle().getM_ErrorTaskArray();
			// The retry confirmation only appears when failed tasks exist; a null or empty list
			// returns without showing it.
			if(errorList == null || errorList.size() == 0){
				return;
			}
			tfrdDialog.dialogShow();
				break;
		case R.id.top_tool_tv_bt:
			break;
		default:
			break;
		}
	}

	/**
	 * Maps the shown list to a record type and only asks for confirmation when that list has
	 * tasks. For example, view 12 with three copying tasks sets delAllRecordType to 2 and shows
	 * the dialog with 2. An unknown view id shows nothing.
	 */
	private void clickDelete() {
		boolean bDelete = false;
		TransferFileParserHandle tfph = TransferFileHandleInStance.getInstance().getTransferFileParserHandle(); 
		int DeleteID = transferViewPad.getCurrShowViewId();
		switch (DeleteID) {
		case 11:
			delAllRecordType = 1;
			if(tfph.getM_FinishTaskArray().size()>0){
				bDelete = true;
			}
			break;
		case 12:
			delAllRecordType = 2;
			if(tfph.getM_CoppingTaskArray().size()>0){
				bDelete = true;
			}
			break;
		case 13:
			delAllRecordType = 3;
			if(tfph.getM_ErrorTaskArray().size()>0){
				bDelete = true;
			}
			break;
		default:
			break;
		}
		
		if(bDelete){
			mDialog.dialogShow(delAllRecordType);
		}
		
	}

	/**
	 * Acts only while the failed list (13) is shown. Each pass retries the head of the shared
	 * error list, so the loop ends only once retryFailTask has emptied that same list.
	 */
	private void retryAllFailTasks(){
		TransferFileParserHandle tfph = TransferFileHandleInStance.getInstance().getTransferFileParserHandle(); 
		int DeleteID = transferViewPad.getCurrShowViewId();
		if(DeleteID == 13){
			ArrayList<CopyTaskInfoBean> failedTasks = new ArrayList<CopyTaskInfoBean>();
			failedTasks = tfph.getM_ErrorTaskArray();
			while(failedTasks.size() !=0 ){
				transferViewPad.retryFailTask(failedTasks.get(0));
			}
		}
	}
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			// arg1 carries the list id (11, 12 or 13) chosen in the left panel.
			case 1001:
				changeListView(msg.arg1);
				break;
			case HANDLER_DELETE_TRANSFER_TASK:
				transferViewPad.deleteAllTransferTask();
				break;
			case HANDLER_TRANSFER_FAIL_RESTORE:
				retryAllFailTasks();
				break;
			default:
				break;
			}
		}
	};
}
