/*
 * Shows three lists of copy tasks (finished, copying and failed) and keeps them current from three
 * broadcast actions. A TransferReceiver is registered when the view is built and again on
 * re-attach, and unregistered on detach. It turns each broadcast's action and integer extras into
 * a message code and sends that code to mHandler. The handler then reloads the matching task
 * arrays from TransferFileHandleInStance's parser handle into the list views, redraws a single
 * copying row, or shows a dialog or toast. Subclasses create the three list views, lay them out
 * and call setShowView to choose the visible one.
 */
package com.wd.transfer.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.wd.activities.TransferManagePadActivity;
import com.wd.activities.TransferManagePhoneActivity;
import com.wd.app.App;
import com.wd.app.AppSrceenInfo;
import com.wd.app.tool.ListHeightUtils;
import com.wd.bean.CopyTaskInfoBean;
import com.wd.instance.TransferFileHandleInStance;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;
import com.wd.transfer.dialog.TransferOkCancelDialog;
import com.wd.transfer.dialog.TransferOnlyOKDialog;

import java.util.ArrayList;

import ratocnew.wd.activities.R;

public class TransferView extends RelativeLayout {
	/**
	 * Message codes come in groups: 111–114 are commands on the copying list, 121–122 on the
	 * failed list, 131–132 on the finished list, and 31–34 are per-task status updates. A code of
	 * 0 is produced when a broadcast value is not recognised, and it matches no handler case.
	 */
	private final int HANDLE_MESSEAGE_ID_COPPING_DELETE = 111;
	private final int HANDLE_MESSEAGE_ID_COPPING_PAUSE = 112;
	private final int HANDLE_MESSEAGE_ID_COPPING_START = 113;
	private final int HANDLE_MESSEAGE_ID_COPPING_DEL_ALL = 114;
	private final int HANDLE_MESSEAGE_ID_ERROR_DELETE = 121;
	private final int HANDLE_MESSEAGE_ID_ERROR_DEL_ALL = 122;
	private final int HANDLE_MESSEAGE_ID_FINISH_DELETE = 131;
	private final int HANDLE_MESSEAGE_ID_FINISH_DEL_ALL = 132;
	private final int HANDLE_MESSEAGE_STATUS_TASK_BEGIN = 31;
	private final int HANDLE_MESSEAGE_STATUS_TASK_SPEED = 32;
	private final int HANDLE_MESSEAGE_STATUS_FINISH_SUCCESS = 33;
	private final int HANDLE_MESSEAGE_STATUS_FINISH_FAUIL = 34;

	/********
	 * 区分页面显示ID
	 */
	public static final int SHOW_VIEW_COMPLETE_ID = 11;
	/**
	 * These ids are also mapped to the status numbers that deleteAllTransferTask passes on, and
	 * subclasses map them to a page or a visible child.
	 */
	public static final int SHOW_VIEW_COPYONG_ID = 12;
	public static final int SHOW_VIEW_FAILED_ID = 13;

	private Context mContext;

	/**********
	 * BOADCAST RECEIVE
	 */
	private TransferReceiver mTransferReceiver;

	/**
	 * These stay null until a subclass creates them or assignTransferList sets them, so every
	 * handler method returns early when a list it needs is null.
	 */
	protected TransferContentViewComplete mViewComplete;
	protected TransferContentViewCopying mViewCopying;
	protected TransferContentViewFailed mViewFailed;

	/*************
	 * 保存当前显示的Section
	 */
	protected int currShowViewId = 0;

	/**
	 * The OK-only dialog is used for the permission codes 40 and 41; the OK/Cancel dialog is used
	 * for the exist codes 50 and 51 and the capacity codes 60 and 61.
	 */
	private TransferOkCancelDialog mOkCancelDialog;
	private TransferOnlyOKDialog mOnlyOKDialog;
	/**
	 * A single Toast is built once with the transfer-error text and shown again after each failed
	 * task.
	 */
	private Toast mToast;

	/**
	 * The Handler is created with no Looper argument, so it uses the Looper of the thread that
	 * builds the view. Every receiver callback passes through it before any list is touched.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler mHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			// The arg1 value is the task id from the broadcast's first extra, and arg2 is the
			// second extra.
			switch (msg.what) {
			case HANDLE_MESSEAGE_ID_COPPING_DELETE:
				/***********
				 * 更新正在复制的文件清单
				 */
				deletePausingOrWaitingTask(msg.arg1);
				break;
			case HANDLE_MESSEAGE_ID_COPPING_PAUSE:
				/*************
				 * 可以通过刷新等待复制和暂停复制中的列表项，或者刷新全部数据
				 */
				pauseWaitingCopyTaskCommand(msg.arg1, msg.arg2);
				break;
			case HANDLE_MESSEAGE_ID_COPPING_START:
				pauseWaitingCopyTaskCommand(msg.arg1, msg.arg2);
				break;
			case HANDLE_MESSEAGE_ID_COPPING_DEL_ALL:
				deleteCoppingAllTransferTask(msg.arg1, msg.arg2);
				break;
			case HANDLE_MESSEAGE_ID_ERROR_DELETE:
				/*********
				 * 删除错误列表中的文件清单，刷新错误列表
				 */
				deleteErrorTransferTask(msg.arg1, msg.arg2);
				break;
			case HANDLE_MESSEAGE_ID_ERROR_DEL_ALL:
				deleteErrorAllTransferTask(msg.arg1, msg.arg2);
				break;
			case HANDLE_MESSEAGE_ID_FINISH_DELETE:
				/********
				 * 更新完成任务，只可能是删除该列表项目
				 */
				deleteCompleteTransferTask(msg.arg1, msg.arg2);
				break;
			case HANDLE_MESSEAGE_ID_FINISH_DEL_ALL:
				deleteCompleteAllTransferTask(msg.arg1, msg.arg2);
				break;
			case HANDLE_MESSEAGE_STATUS_TASK_BEGIN:
				handleMessageuStatusTaskBegin(msg.arg1);
				break;
			case HANDLE_MESSEAGE_STATUS_TASK_SPEED:
				handleMessageStatusRefreshTaskSpeed(msg.arg1);
				break;
			case HANDLE_MESSEAGE_STATUS_FINISH_SUCCESS:
				handleMessageStatusFinishTaskSuccess(msg.arg1);
				break;
			case HANDLE_MESSEAGE_STATUS_FINISH_FAUIL:
				handleMessageStatusFinishTaskFauil(msg.arg1);
				break;
			// Codes 40–61 come through getTransferMsgWhat unchanged. Both 60 and 61 open the same
			// capacity dialog.
			case 40:
				judgeTypeDestCopyFileNoPemit();
				break;
			case 41:
				judgeTypeDestCopyFileGetPermitError();
				break;
			case 50:
				judgeTypeDestCopyFileNotExist();
				break;
			case 51:
				judgeTypeDestCopyFileGetExistError();
				break;
			case 60:
				judgeTypeDestCapaCityNotEnough();
				break;
			case 61:
				judgeTypeDestCapaCityNotEnough();
				break;
			default:
				break;
			}
		}
	};

	/**********
	 * 构造函数
	 */
	public TransferView(Context context) {
		// The receiver is registered here, before a subclass constructor has created the list
		// views; the null checks in the handler methods cover that gap.
		super(context);
		mContext = context;
		registerBoadcastReceiverHandle(mContext);
		mOkCancelDialog = new TransferOkCancelDialog(mContext, null);
		mOnlyOKDialog = new TransferOnlyOKDialog(mContext, null);
		mToast = Toast.makeText(
				mContext,
				Strings.getString(
						R.string.Explorer_MSG_Transfer_Error,
						LanguageInfo.isAUTO, mContext), Toast.LENGTH_SHORT);
	}

	/**************
	 * 设置显示界面
	 */
	public void setShowView(final int showId) {
		// The id is stored before the refresh, so getCurrShowViewId reports it even when it
		// matches none of the three ids and nothing is refreshed.
		currShowViewId = showId;
		if (showId == TransferView.SHOW_VIEW_COMPLETE_ID) {
			mViewComplete.notifyDataSetChanged();
		} else if (showId == TransferView.SHOW_VIEW_COPYONG_ID) {
			mViewCopying.notifyDataSetChanged();
		} else if (showId == TransferView.SHOW_VIEW_FAILED_ID) {
			mViewFailed.notifyDataSetChanged();
		}
	}

	/***********
	 * 获取当前显示的列表
	 * 
	 * @return
	 */
	public int getCurrShowViewId() {
		return currShowViewId;
	}

	/**********
	 * 载入三个列表
	 * 
	 * @param copyFinish
	 * @param coppingList
	 * @param coppingFailed
	 */
	protected void assignTransferList(
			TransferContentViewComplete copyFinish,
			TransferContentViewCopying coppingList,
			TransferContentViewFailed coppingFailed) {

		mViewComplete = copyFinish;
		mViewCopying = coppingList;
		mViewFailed = coppingFailed;
	}

	/**
	 * 删除全部任务
	 */
	public void deleteAllTransferTask() {
		// Maps the visible list to the status number the parser handle expects: finished to 3,
		// copying to 1, failed to 2. These match the second extra of the command-finish broadcast.
		// Any other id sends 0.
		int status = 0;
		if (currShowViewId == SHOW_VIEW_COMPLETE_ID) {
			status = 3;
		} else if (currShowViewId == SHOW_VIEW_COPYONG_ID) {
			status = 1;
		} else if (currShowViewId == SHOW_VIEW_FAILED_ID) {
			status = 2;
		}

		TransferFileHandleInStance.getInstance().getTransferFileParserHandle()
				.deleteAllTransferTask(status);
	}

	/****************
	 * 删除单项的复制中文件的任务
	 */
	protected void deletePausingOrWaitingTask(int taskId) {
		// Both arrays are read again in full, so the failed list also reflects the removal. The
		// taskId argument is not used.
		if (mViewFailed == null || mViewCopying == null) {
			return;
		}
		ArrayList<CopyTaskInfoBean> errorData = TransferFileHandleInStance
				.getInstance().getTransferFileParserHandle()
				.getM_ErrorTaskArray();
		ArrayList<CopyTaskInfoBean> copyingData = TransferFileHandleInStance
				.getInstance().getTransferFileParserHandle()
				.getM_CoppingTaskArray();
		mViewFailed.initCurrentTaskArray(errorData);
		mViewCopying.initCurrentTaskArray(copyingData);

		mViewFailed.notifyDataSetChanged();
		mViewCopying.notifyDataSetChanged();
	}

	/****************
	 * 暂停或者开启复制任务
	 */
	protected void pauseWaitingCopyTaskCommand(int taskId, int transferStatus) {

		if (mViewCopying == null) {
			return;
		}

		// Only the one row is redrawn instead of the whole list. The row is skipped when the task
		// is not in the list (-1) or when no row view comes back for that position.
		int itemIdx = mViewCopying.getTaskListItemIdx(taskId);
		if (itemIdx != -1) {

			View view = ListHeightUtils.getShowViewFromPosition(
					mViewCopying.getListView(), itemIdx);
			if (view != null) {
				mViewCopying.getTransferCopyingAdapter().updateItemView(view,
						itemIdx, 3);
			}
		}
	}

	/****************
	 * 暂停或者开启复制任务
	 */
	protected void startPauseCopyTaskCommand(int taskId, int transferStatus) {

		if (mViewCopying == null) {
			return;
		}

		int itemIdx = mViewCopying.getTaskListItemIdx(taskId);
		if (itemIdx != -1) {
			View view = ListHeightUtils.getShowViewFromPosition(
					mViewCopying.getListView(), itemIdx);
			if (view != null) {
				mViewCopying.getTransferCopyingAdapter().updateItemView(view,
						itemIdx, 3);
			}
		}
	}

	/**
	 * 删除全部正在复制的(正在进行和暂停复制的)任务
	 */
	protected void deleteCoppingAllTransferTask(int taskId, int transferStatus) {

		// This checks only mViewCopying, but the method also calls into mViewFailed.
		if (mViewCopying == null) {
			return;
		}

		/*****************
		 * 获得最新的复制任务和错误任务
		 */
		ArrayList<CopyTaskInfoBean> copyingList = TransferFileHandleInStance
				.getInstance().getTransferFileParserHandle()
				.getM_CoppingTaskArray();
		ArrayList<CopyTaskInfoBean> errorList = TransferFileHandleInStance
				.getInstance().getTransferFileParserHandle()
				.getM_ErrorTaskArray();

		mViewCopying.initCurrentTaskArray(copyingList);
		mViewCopying.notifyDataSetChanged();

		mViewFailed.initCurrentTaskArray(errorList);
		mViewFailed.notifyDataSetChanged();
	}

	/***********
	 * 在错误项目列表中删除单个错误的任务
	 */
	public void deleteErrorTransferTask(int taskId, int transferStatus) {

		if (mViewFailed == null) {
			return;
		}

		// The whole error array is reloaded, so deleting a single failed task and deleting all of
		// them refresh the list in the same way.
		mViewFailed.initCurrentTaskArray(TransferFileHandleInStance
				.getInstance().getTransferFileParserHandle()
				.getM_ErrorTaskArray());
		mViewFailed.notifyDataSetChanged();
	}

	/***********
	 * 删除所有错误的任务
	 */
	public void deleteErrorAllTransferTask(int taskId, int transferStatus) {

		if (mViewFailed == null) {
			return;
		}

		mViewFailed.initCurrentTaskArray(TransferFileHandleInStance
				.getInstance().getTransferFileParserHandle()
				.getM_ErrorTaskArray());
		mViewFailed.notifyDataSetChanged();
	}

	/************
	 * 删除单个复制完成的任务
	 */
	public void deleteCompleteTransferTask(int taskId, int transferStatus) {

		// 完成列表
		if (mViewComplete == null) {
			return;
		}

		// The finished array is reloaded in full, so removing one task and removing all of them
		// share this path.
		mViewComplete.initCurrentTaskArray(TransferFileHandleInStance
				.getInstance().getTransferFileParserHandle()
				.getM_FinishTaskArray());
		mViewComplete.notifyDataSetChanged();
	}

	/***************
	 * 删除所有完成的任务
	 */
	public void deleteCompleteAllTransferTask(int taskId, int transferStatus) {

		// 完成列表
		if (mViewComplete == null) {
			return;
		}

		mViewComplete.initCurrentTaskArray(TransferFileHandleInStance
				.getInstance().getTransferFileParserHandle()
				.getM_FinishTaskArray());
		mViewComplete.notifyDataSetChanged();
	}

	/*******
	 * 文件任务开始，需要动态刷新文件的复制信息
	 */
	protected void handleMessageuStatusTaskBegin(int taskId) {
		if (mViewCopying == null) {
			return;
		}

		mViewCopying.notifyDataSetChanged();
	}

	/*********
	 * 刷新任务的复制速度信息
	 */
	protected void handleMessageStatusRefreshTaskSpeed(int taskId) {
		if (mViewCopying == null) {
			return;
		}

		// The copying array is reloaded before the index lookup, so the row index matches the
		// current list. Only that row is then redrawn, with mode 2.
		mViewCopying.initCurrentTaskArray(TransferFileHandleInStance
				.getInstance().getTransferFileParserHandle()
				.getM_CoppingTaskArray());

		int itemIdx = mViewCopying.getTaskListItemIdx(taskId);
		if (itemIdx != -1) {
			View view = ListHeightUtils.getShowViewFromPosition(
					mViewCopying.getListView(), itemIdx);
			if (view != null) {
				mViewCopying.getTransferCopyingAdapter().updateItemView(view,
						itemIdx, 2);
			}
		}
	}

	/************
	 * 文件复制成功
	 */
	protected void handleMessageStatusFinishTaskSuccess(int taskId) {
		// Both lists are needed because a successful task moves from the copying array to the
		// finished array.
		if (mViewCopying == null || mViewComplete == null) {
			return;
		}

		/****************
		 * 更新最新的复制成功任务和复制中任务
		 */
		ArrayList<CopyTaskInfoBean> finishList = TransferFileHandleInStance
				.getInstance().getTransferFileParserHandle()
				.getM_FinishTaskArray();
		ArrayList<CopyTaskInfoBean> copyingList = TransferFileHandleInStance
				.getInstance().getTransferFileParserHandle()
				.getM_CoppingTaskArray();

		mViewComplete.initCurrentTaskArray(finishList);
		mViewCopying.initCurrentTaskArray(copyingList);
		mViewComplete.notifyDataSetChanged();
		mViewCopying.notifyDataSetChanged();
		// Once the copying list is empty, the finish notification is prepared.
		if (mViewCopying.isExistCopyTaskData() == false) {
			transferFinishNotification();
		}
	}

	/**********
	 * 文件复制失败
	 */
	public void handleMessageStatusFinishTaskFauil(int taskId) {
		if (mViewFailed == null || mViewCopying == null) {
			return;
		}

		/****************
		 * 更新复制列表和错误列表
		 */
		ArrayList<CopyTaskInfoBean> errorList = TransferFileHandleInStance
				.getInstance().getTransferFileParserHandle()
				.getM_ErrorTaskArray();
		ArrayList<CopyTaskInfoBean> copyingList = TransferFileHandleInStance
				.getInstance().getTransferFileParserHandle()
				.getM_CoppingTaskArray();
		mViewFailed.initCurrentTaskArray(errorList);
		mViewCopying.initCurrentTaskArray(copyingList);

		mViewFailed.notifyDataSetChanged();
		mViewCopying.notifyDataSetChanged();
		// The same toast instance is shown for every failure.
		mToast.show();
	}

	public void copyTaskDeleteOrignErrorHandle() {
	}

	public void copyTaskPauseTaskHandle() {
	}

	public void copyTaskCancelTaskHandle() {

	}

	private void judgeTypeDestCopyFileNoPemit() {
		String showInfo = Strings.getString(
				R.string.Explorer_MSG_File_Operate_Power_Alart, mContext);
		mOnlyOKDialog.dialogShow(showInfo);
	}

	private void judgeTypeDestCopyFileNotExist() {
		String showInfo = Strings.getString(
				R.string.Explorer_MSG_File_Operate_Exist_Alart, mContext);
		mOkCancelDialog.dialogShow(showInfo);
	}

	private void judgeTypeDestCapaCityNotEnough() {
		String showInfo = Strings.getString(
				R.string.Explorer_MSG_File_Operate_Storage_Local, mContext);
		mOkCancelDialog.dialogShow(showInfo);
	}

	private void judgeTypeDestCopyFileGetPermitError() {
		String showInfo = Strings.getString(
				R.string.Explorer_MSG_File_Operate_Power_Alart, mContext);
		mOnlyOKDialog.dialogShow(showInfo);
	}

	private void judgeTypeDestCopyFileGetExistError() {
		String showInfo = Strings.getString(
				R.string.Explorer_MSG_File_Operate_Exist_Alart, mContext);
		mOkCancelDialog.dialogShow(showInfo);
	}

	/************************
	 * BROADCAST HANDLE ZONE
	 */
	@SuppressLint("Instantiatable")
	public class TransferReceiver extends BroadcastReceiver {

		/**
		 * The action is compared with three fixed strings, which are the same strings registered
		 * in registerBoadcastReceiverHandle; any other action is ignored.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					"CopyTaskHandleStatusNotification")) {
				transferHandlerStautsNotify(intent);
			} else if (intent.getAction().equals(
					"CopyTaskCommandFinishNotification")) {
				transferCommandFinishNotify(intent);
			} else if (intent.getAction().equals(
					"CopyTaskCheckTaskNotification")) {
				transferCheckTaskNotify(intent);
			}
		}
	}

	@Override
	protected void finalize() throws Throwable {
		// unRegisterBoadcastReceiverHandle does nothing when the receiver is already null, so a
		// view that was detached earlier is not unregistered twice.
		super.finalize();
		// The receiver is also unregistered when the view is detached from its window.
		unRegisterBoadcastReceiverHandle(this.mContext);
	}

	@Override
	protected void onAttachedToWindow() {
		// The constructor has already registered a receiver, so the first attach skips this step.
		// Registration only happens again after a detach has cleared the field.
		super.onAttachedToWindow();
		if (mTransferReceiver == null) {
			registerBoadcastReceiverHandle(mContext);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// The receiver is unregistered before the view leaves the window, so broadcasts no longer
		// reach the handler while the view is detached.
		unRegisterBoadcastReceiverHandle(mContext);
		super.onDetachedFromWindow();
	}

	private void registerBoadcastReceiverHandle(Context context) {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("CopyTaskHandleStatusNotification");
		intentFilter.addAction("CopyTaskCommandFinishNotification");
		intentFilter
				.addAction("CopyTaskCheckTaskNotification");
		// A new receiver object is created on every registration and kept in the field so it can
		// be unregistered later.
		mTransferReceiver = new TransferReceiver();
		context.registerReceiver(mTransferReceiver, intentFilter);
	}

	private void unRegisterBoadcastReceiverHandle(Context context) {
		if (mTransferReceiver != null) {
			// The field is set to null after unregistering, so later calls from detach or finalize
			// do nothing.
			context.unregisterReceiver(mTransferReceiver);
			mTransferReceiver = null;
		}
	}

	/***********
	 * BROADCAST METHOD LIST
	 */
	private void transferHandlerStautsNotify(Intent intent) {
		// A missing extra reads as 0.
		int param1 = intent.getIntExtra(
				"BroadcastDefaultParam1Key", 0);
		int param2 = intent.getIntExtra(
				"BroadcastDefaultParam2Key", 0);
		int whatFlag = 0;
		// Status 1 becomes 31, 2 becomes 32, 3 becomes 33 and 4 becomes 34. Any other status gives
		// 0, which the handler ignores.
		if (param2 == 1) {
			whatFlag = HANDLE_MESSEAGE_STATUS_TASK_BEGIN;
		} else if (param2 == 2) {
			whatFlag = HANDLE_MESSEAGE_STATUS_TASK_SPEED;
		} else if (param2 == 3) {
			whatFlag = HANDLE_MESSEAGE_STATUS_FINISH_SUCCESS;
		} else if (param2 == 4) {
			whatFlag = HANDLE_MESSEAGE_STATUS_FINISH_FAUIL;
		}
		App.sendCommandHandlerMessage(mHandler, whatFlag, param1, param2,
				App.DEFAULT_Obj);
	}

	private void transferCommandFinishNotify(Intent intent) {
		int param1 = intent.getIntExtra(
				"BroadcastDefaultParam1Key", 0);
		int param2 = intent.getIntExtra(
				"BroadcastDefaultParam2Key", 0);
		int param3 = intent.getIntExtra(
				"BroadcastDefaultParam3Key", 0);
		// The second extra chooses the list and the third chooses the command. For example, param2
		// 2 with param3 4 goes to listIDFailed, which returns 122, and the handler then runs
		// deleteErrorAllTransferTask.
		int whatFlag = 0;
		if (param2 == 1) {
			whatFlag = listIDCopying(param3);
		} else if (param2 == 2) {
			whatFlag = listIDFailed(param3);
		} else if (param2 == 3) {
			whatFlag = listIDSuccess(param3);
		}
		App.sendCommandHandlerMessage(mHandler, whatFlag, param1, param2,
				App.DEFAULT_Obj);

	}

	private void transferCheckTaskNotify(Intent intent) {
		int param1 = intent.getIntExtra(
				"BroadcastDefaultParam1Key", 0);
		int param2 = intent.getIntExtra(
				"BroadcastDefaultParam2Key", 0);
		int whatFlag = getTransferMsgWhat(param2);
		App.sendCommandHandlerMessage(mHandler, whatFlag, param1, param2,
				App.DEFAULT_Obj);
	}

	/**
	 * The six known check codes are returned unchanged; anything else becomes 0.
	 */
	private int getTransferMsgWhat(int transferType) {
		int what = 0;
		if (transferType == 40) {
			what = 40;
		} else if (transferType == 50) {
			what = 50;
		} else if (transferType == 60) {
			what = 60;
		} else if (transferType == 41) {
			what = 41;
		} else if (transferType == 51) {
			what = 51;
		} else if (transferType == 61) {
			what = 61;
		}
		return what;
	}

	/**
	 * Command 1 becomes delete (111), 2 pause (112), 3 start (113) and 4 delete-all (114). The
	 * handler routes 112 and 113 to the same row redraw.
	 */
	private int listIDCopying(int param3) {
		int what = 0;
		if (param3 == 2) {
			what = HANDLE_MESSEAGE_ID_COPPING_PAUSE;
		} else if (param3 == 1) {
			what = HANDLE_MESSEAGE_ID_COPPING_DELETE;
		} else if (param3 == 3) {
			what = HANDLE_MESSEAGE_ID_COPPING_START;
		} else if (param3 == 4) {
			what = HANDLE_MESSEAGE_ID_COPPING_DEL_ALL;
		}
		return what;
	}

	private int listIDFailed(int param3) {
		int what = 0;
		// Commands 2 and 3 leave the code at 0, so pause or start broadcasts for the failed list
		// change nothing.
		if (param3 == 2) {

		} else if (param3 == 1) {
			what = HANDLE_MESSEAGE_ID_ERROR_DELETE;
		} else if (param3 == 3) {

		} else if (param3 == 4) {
			what = HANDLE_MESSEAGE_ID_ERROR_DEL_ALL;
		}
		return what;
	}

	private int listIDSuccess(int param3) {
		int what = 0;
		// As with the failed list, only delete (1 becomes 131) and delete-all (4 becomes 132) are
		// mapped for finished tasks.
		if (param3 == 2) {

		} else if (param3 == 1) {
			what = HANDLE_MESSEAGE_ID_FINISH_DELETE;
		} else if (param3 == 3) {

		} else if (param3 == 4) {
			what = HANDLE_MESSEAGE_ID_FINISH_DEL_ALL;
		}
		return what;
	}

	/**********
	 * 复制任务全部完成时，准备打开传输管理界面的Intent
	 */
	public void transferFinishNotification() {
		Intent mIntent;
		// The screen info singleton decides whether the pad or the phone management activity is
		// the target. Both intents use FLAG_ACTIVITY_SINGLE_TOP.
		if (AppSrceenInfo.getInstance().isPhoneVersion() == false) {
			mIntent = new Intent(mContext, TransferManagePadActivity.class);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		} else {
			mIntent = new Intent(mContext, TransferManagePhoneActivity.class);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		}
	}
}
