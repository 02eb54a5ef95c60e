/*
 * Shows the transfer task screen in a single column: the shared toolbar, a 40dp PhoneTransferTitle
 * tab strip, and TransferViewPhone below it, all added in code to an inflated frame. Both child
 * views and both dialogs receive mHandler. Its message codes switch the shown list (1001 by list
 * id, 2000 by tab position 0 to 2), delete or retry all tasks, and show or hide the retry button.
 * Delete and retry work on the TransferFileParserHandle list that matches the list currently
 * shown.
 */
package com.wd.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.wd.transfer.view.PhoneTransferTitle;
import com.wd.transfer.view.TransferViewPhone;

import java.util.ArrayList;

import ratocnew.wd.activities.R;

public class TransferManagePhoneActivity extends Activity implements
		View.OnClickListener {

	private PhoneTransferTitle phoneTransferTitle;

	private DelTransferDialog mDialog;
	private TransferViewPhone transferViewPhone;
	private TransferFailRestoreDialog mtfrDialog;


	private int delAllRecordType;
	public static final int HANDLER_DELETE_TRANSFER_TASK = 1;
	public static final int HANDLER_CHANGE_RETRY_SHOW = 2;

	private Button top_tool_back_bt;
	private Button	top_tool_delete_bt;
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
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The frame built in code becomes the content view, so bindView's activity-wide
		// findViewById calls can resolve the toolbar; bindView must come after this.
		setContentView(showContextLayout());

		bindView();
		setViewOnclick();
		setViewText();

		mDialog = new DelTransferDialog(this, mHandler);
		mtfrDialog = new TransferFailRestoreDialog(this, mHandler);
	}

	private void setViewOnclick() {
		top_tool_back_bt.setOnClickListener(this);
		top_tool_delete_bt.setOnClickListener(this);
		top_tool_retry_bt.setOnClickListener(this);
		top_tool_tv_bt.setOnClickListener(this);
	}

	private void setViewText() {
		top_tool_title.setText(Strings.getString(
				R.string.Explorer_Label_Transfer, this));
		top_tool_back_bt.setText(Strings.getString(
				R.string.app_back, this));
	}

	@SuppressLint("InflateParams")
	private RelativeLayout showContextLayout() {
		RelativeLayout commonFrame = (RelativeLayout) getLayoutInflater()
				.inflate(R.layout.activity_common_frame_transfer, null);

		RelativeLayout.LayoutParams rl01 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, AppSrceenInfo.getInstance().dip2px(
						40.0F));
		rl01.addRule(RelativeLayout.BELOW, R.id.top_tool_layout);
		// 传输状态切换栏
		phoneTransferTitle = new PhoneTransferTitle(this, mHandler);
		// Id 101 lets rl02 place the list below the tab strip, so the two 101 values must stay
		// equal.
		phoneTransferTitle.setId(101);
		commonFrame.addView(phoneTransferTitle, rl01);

		RelativeLayout.LayoutParams rl02 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rl02.addRule(RelativeLayout.BELOW, 101);
		// 显示文件列表信息
		transferViewPhone = new TransferViewPhone(this, mHandler);
		commonFrame.addView(transferViewPhone, rl02);

		return commonFrame;
	}

	private void bindView() {
		top_tool_back_bt = (android.widget.Button) findViewById(R.id.top_tool_back_bt);
		top_tool_delete_bt = (android.widget.Button) findViewById(R.id.top_tool_delete_bt);
		top_tool_retry_ll01 = (LinearLayout) findViewById(R.id.top_tool_retry_ll01);
		// The retry bar stays hidden until HANDLER_CHANGE_RETRY_SHOW arrives with arg1 14.
		top_tool_retry_ll01.setVisibility(View.GONE);
		top_tool_retry_bt = (Button) findViewById(R.id.top_tool_retry_ll01_bt);
		top_tool_tv_bt = (android.widget.Button) findViewById(R.id.top_tool_tv_bt);
		top_tool_title = (TextView) findViewById(R.id.top_tool_title_textview);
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
			ArrayList<CopyTaskInfoBean> errorList = TransferFileHandleInStance
					.getInstance().getTransferFileParserHandle()
					.getM_ErrorTaskArray();
			// The retry confirmation is shown only when failed tasks exist; a null or empty list
			// returns early.
			if (errorList == null || errorList.size() == 0) {
				return;
			}
			mtfrDialog.dialogShow();
			break;
		case R.id.top_tool_tv_bt:
			break;
		default:
			break;
		}
	}

	/**
	 * Uses the same mapping as the tablet screen: 11 finished, 12 copying, 13 failed. The dialog
	 * opens only when the matching list is non-empty.
	 */
	private void clickDelete() {
		boolean bDelete = false;
		TransferFileParserHandle tfph = TransferFileHandleInStance
				.getInstance().getTransferFileParserHandle();
		int DeleteID = transferViewPhone.getCurrShowViewId();
		switch (DeleteID) {
		case 11:
			delAllRecordType = 1;
			if (tfph.getM_FinishTaskArray().size() > 0) {
				bDelete = true;
			}
			break;
		case 12:
			delAllRecordType = 2;
			if (tfph.getM_CoppingTaskArray().size() > 0) {
				bDelete = true;
			}
			break;
		case 13:
			delAllRecordType = 3;
			if (tfph.getM_ErrorTaskArray().size() > 0) {
				bDelete = true;
			}
			break;
		default:
			break;
		}

		if (bDelete) {
			mDialog.dialogShow(delAllRecordType);
		}

	}

	@Override
	protected void onResume() {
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

	
	/**
	 * Runs only while the failed list (13) is shown. Each pass retries the first entry of the
	 * shared error list, so the loop ends only when retryFailTask has emptied that list.
	 */
	private void retryAllFailTasks() {
		TransferFileParserHandle tfph = TransferFileHandleInStance
				.getInstance().getTransferFileParserHandle();
		int DeleteID = transferViewPhone.getCurrShowViewId();
		if (DeleteID == 13) {
			ArrayList<CopyTaskInfoBean> failedTasks = new ArrayList<CopyTaskInfoBean>();
			failedTasks = tfph.getM_ErrorTaskArray();
			while (failedTasks.size() != 0) {
				transferViewPhone.retryFailTask(failedTasks.get(0));
			}
		}
	}

	/**
	 * 14 is the tab status paired with failed list 13 in case 2000. Example: arg1 14 shows the
	 * retry bar, while 12 or 13 hides it.
	 */
	private void changeRetryShow(int arg1) {
		if (arg1 == 14) {
			top_tool_retry_ll01.setVisibility(View.VISIBLE);
		} else {
			top_tool_retry_ll01.setVisibility(View.GONE);
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1001:
				transferViewPhone.setShowView(msg.arg1);
				break;
			case 2000:
				// Tab position maps to status and list: 0 to 12 and 11, 1 to 13 and 12, 2 to 14
				// and 13. The status code is always one above the list id, and positions outside 0
				// to 2 are ignored.
				int curPosition = msg.arg1;
				switch (curPosition) {
				case 0:

					phoneTransferTitle
							.changeCheckStatus(12);
					transferViewPhone
							.setShowView(11);
					break;
				case 1:

					phoneTransferTitle
							.changeCheckStatus(13);
					transferViewPhone
							.setShowView(12);
					break;
				case 2:

					phoneTransferTitle
							.changeCheckStatus(14);
					transferViewPhone
							.setShowView(13);
					break;
				}
				break;
			case HANDLER_DELETE_TRANSFER_TASK:
				transferViewPhone.deleteAllTransferTask();
				break;
			case HANDLER_CHANGE_RETRY_SHOW:
				changeRetryShow(msg.arg1);
				break;
			// 5 is the same value as HANDLER_TRANSFER_FAIL_RESTORE in the tablet activity.
			case 5:
				retryAllFailTasks();
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public void finish() {
		super.finish();
		transferViewPhone = null;
	}
}
