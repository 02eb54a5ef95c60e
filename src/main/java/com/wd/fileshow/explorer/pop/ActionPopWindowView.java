/*
 * Shows a dropdown list of file actions under an anchor view and turns taps into commands for the
 * caller's handler. showPopupWindow must run first, because it stores the command handler and
 * builds the window and the ActionAdapter that onItemClick later updates. Select all toggles and
 * redraws in place. Copy, cut and paste post what 221 with arg1 equal to position plus one. Create
 * folder and rename open an EnterFileNameDialog whose reply returns through popHandler, and delete
 * opens a DelFileDialog fed by selectCount and isFoler.
 */
package com.wd.fileshow.explorer.pop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.wd.app.App;
import com.wd.app.AppSrceenInfo;
import com.wd.dialog.DelFileDialog;
import com.wd.dialog.EnterFileNameDialog;
import com.wd.fileshow.explorer.pop.adapter.ActionAdapter;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;

import ratocnew.wd.activities.R;

public class ActionPopWindowView implements AdapterView.OnItemClickListener {
	private Context context;
	/**
	 * Static, so this select-all flag is shared by all instances of the popup.
	 */
	private static boolean isSelectAll = false;
	/**
	 * Action state handed to ActionAdapter; select-all taps move it between 10 and 12.
	 */
	private int mActionStatus = 0;
	private PopupWindow mPopupWindow;
	private ActionAdapter actionAdapter;
	private Handler mCmdHandler;
	private AdapterView.OnItemClickListener itemClickListener;
	private int selectCount;
	private boolean isFoler;
	private DelFileDialog delDialog;
	/**
	 * These stay empty, and isLocal and isEmpty stay false, when the one-argument constructor is
	 * used; they are passed to the name dialog.
	 */
	private String oldFilePath = "";
	private String oldFileName = "";
	private boolean isLocal;
	private boolean isEmpty;

	public ActionPopWindowView(Context context) {
		this.context = context;
	}

	public ActionPopWindowView(Context context, String oldFilePath,
			String oldFileName, boolean isLocal, boolean isEmpty) {
		this.context = context;
		this.oldFilePath = oldFilePath;
		this.oldFileName = oldFileName;
		this.isLocal = isLocal;
		this.isEmpty = isEmpty;
	}

	@SuppressLint("InflateParams")
	public void showPopupWindow(View dopView, Handler handler,
			int actionStatus, boolean isRootList) {

		mCmdHandler = handler;
		// 创建PopUpWindow的视图

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View actionView = inflater.inflate(R.layout.center_action_pop, null);
		// 添加item
		ListView portal_select_listView = (ListView) actionView
				.findViewById(R.id.center_action_pop_list);
		mActionStatus = actionStatus;
		actionAdapter = new ActionAdapter(context, actionStatus, isRootList,
				isEmpty);
		portal_select_listView.setAdapter(actionAdapter);
		portal_select_listView.setOnItemClickListener(this);
		// 清除按ListView下边、右边时出现的阴影
		portal_select_listView.setSelector(new ColorDrawable(0));

		// The popup is 200 by 360 dp, and the x offset centres it under the anchor. For example,
		// if dip2px(200) gives 400 and the anchor is 100 px wide, the offset is -200 + 50 = -150,
		// which puts the popup's centre over the anchor's centre.
		int popupwindowWidth = AppSrceenInfo.getInstance().dip2px(200);
		int popupwindowHeigth = AppSrceenInfo.getInstance().dip2px(360);
		// 添加到PopUpWindow

		mPopupWindow = new PopupWindow(actionView, popupwindowWidth,
				popupwindowHeigth);

		// A background drawable is set so that, with focusable and outside-touchable on, a touch
		// outside the window dismisses it.
		mPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.phone_explorer_action_background));
		mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.update();
		// 修改位置
		mPopupWindow.showAsDropDown(
				dopView,
				-AppSrceenInfo.getInstance().dip2px(200) / 2
						+ dopView.getWidth() / 2, 0);
	}

	private final static int GET_FILE_NAME = 100;

	@SuppressLint("HandlerLeak")
	private Handler popHandler = new Handler() {
		@Override
		public void handleMessage(Message msgs) {
			switch (msgs.what) {
			case GET_FILE_NAME:
				// itemposition and dialog hold whatever the last create-folder or rename tap
				// stored. arg1 becomes 2 for a new folder and 6 for a rename, with the typed name
				// as obj.
				if (itemposition == 1) {
					String fileName = dialog.getFnameStr();
					App.sendCommandHandlerMessage(mCmdHandler,
							221, 2, -1,
							fileName);
				} else if (itemposition == 5) {
					String fileName = dialog.getFnameStr();
					App.sendCommandHandlerMessage(mCmdHandler,
							221, 6, -1,
							fileName);
				}
				break;

			default:
				break;
			}
		}
	};

	private EnterFileNameDialog dialog;
	private int itemposition;

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long arg3) {

		// The select-all row keeps the popup open so its row can be redrawn with the new status;
		// every other row closes the popup first.
		if (position != 0) {
			mPopupWindow.dismiss();
		}
		switch (position) {
		case 0:
			// Status 0 is treated as 10. From 10 the flag turns true, arg1 of 1 is sent and the
			// status becomes 12; from 12 or 11 the flag turns false, 0 is sent and the status
			// returns to 10.
			if (mActionStatus == 0) {
				mActionStatus = 10;
			}
			if (mActionStatus == 10) {
				isSelectAll = true;
			} else {
				isSelectAll = false;
			}
			App.sendCommandHandlerMessage(mCmdHandler,
					221, 1, isSelectAll ? 1
							: 0, App.DEFAULT_Obj);

			if (isSelectAll) {
				mActionStatus = 12;
			} else {
				mActionStatus = 10;
			}
			actionAdapter.setActionStatus(mActionStatus);
			actionAdapter.notifyDataSetChanged();
			break;
		case 1:
			itemposition = 1;
			dialog = new EnterFileNameDialog(context, R.style.wdDialog,
					popHandler, Strings.getString(
							R.string.Explorer_Button_File_Operate_Create_Folder,
							LanguageInfo.isAUTO, context), Strings.getString(
							R.string.Explorer_Label_File_Operate_Create_Folder_SubHead,
							LanguageInfo.isAUTO, context));
			// The message code lets popHandler recognise the dialog's reply, and the stored
			// position decides which command that reply becomes.
			dialog.setMsgwhat(GET_FILE_NAME);
			dialog.setItemposition(itemposition);
			dialog.setFilePath(oldFilePath);
			dialog.setFileName(oldFileName);
			dialog.setIsLocal(isLocal);
			dialog.show();

			break;
		case 2:
			App.sendCommandHandlerMessage(mCmdHandler,
					221, 3, -1,
					App.DEFAULT_Obj);
			break;
		case 3:
			App.sendCommandHandlerMessage(mCmdHandler,
					221, 4, -1,
					App.DEFAULT_Obj);
			break;
		case 4:
			App.sendCommandHandlerMessage(mCmdHandler,
					221, 5, -1,
					App.DEFAULT_Obj);
			break;
		case 5:
			itemposition = 5;
			dialog = new EnterFileNameDialog(context, R.style.wdDialog,
					popHandler, Strings.getString(
							R.string.Explorer_Button_File_Operate_Rename_Folder,
							LanguageInfo.isAUTO, context), Strings.getString(
							R.string.Explorer_Label_File_Operate_Create_Folder_SubHead,
							LanguageInfo.isAUTO, context));
			dialog.setMsgwhat(GET_FILE_NAME);
			dialog.setFilePath(oldFilePath);
			dialog.setFileName(oldFileName);
			dialog.setIsLocal(isLocal);
			dialog.setItemposition(itemposition);
			dialog.show();

			break;
		case 6:
			// selectCount and isFoler must be set by the caller before this tap; the dialog gets
			// mCmdHandler directly, so no 221 message is sent from here.
			delDialog = new DelFileDialog(context, selectCount, isFoler);
			delDialog.setmHandler(mCmdHandler);
			delDialog.dialogShow();
			break;
		}

		// Runs after the action for every position, including the select-all row that leaves the
		// popup open.
		itemClick(arg0, view, position, arg3);
	}

	public void itemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if (itemClickListener != null) {
			itemClickListener.onItemClick(arg0, arg1, arg2, arg3);
		}

	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public int getSelectCount() {
		return selectCount;
	}

	public void setSelectCount(int selectCount) {
		this.selectCount = selectCount;
	}

	public boolean isFoler() {
		return isFoler;
	}

	public void setIsFoler(boolean isFoler) {
		this.isFoler = isFoler;
	}
}
