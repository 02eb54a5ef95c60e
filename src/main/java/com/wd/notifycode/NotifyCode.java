/*
 * Holds the action names and extra keys for app-wide broadcasts, plus helpers that build an Intent
 * with a given action and send it through App.mContext. The overloads differ only in which extras
 * they attach. Receivers read the extras back with the BC_*_KEY names. The BC_*_VALUE constants
 * give -1 for the integer keys and null for the string and serializable keys, suited as fallbacks
 * when an extra is absent.
 */
package com.wd.notifycode;

import android.content.Intent;

import com.wd.app.App;

import java.io.Serializable;

public class NotifyCode {

	public static final String ERROR_CODE_NOTIFY = "ErrorNotify";
	public static final String ERROR_CODE_INTENT_VALUE = "Error";
	/**
	 * Dotted package-style action strings, which a receiver's filter must match exactly.
	 */
	public static final String TABBAR_WPS_CLOSE = "cn.wps.moffice.file.close";
	public static final String TABBAR_WPS_SAVE = "cn.wps.moffice.file.save";

	public static final String DEVICE_STATUS_CHANGE_NOTIFY = "DeviceStatusChangeNotify";
	public static final String DEVICE_STATUS_INTENT_VALUE = "DeviceStatus";

	public static final String LANGUAGE_CHANGE_NOTIFY = "languageChangeNotify";
	public static final String LANGUAGE_CHANGE_INTENT_VALUE = "LanguageChange";
	public static final String THUMB_HOME_PAGE_FINISH = "HomePageThumbFinish";

	public static final String ACCEPT_ROOT_FILE_LIST_NOTIFY = "AcceptRootFileListNotifycation";
	// 刷新缓存文件通知
	public static final String CLEAR_CACHE_FILE_NOTIFY = "ClearCacheFileNotify";

	public static final String BACKUP_STATUS_NOTIFY = "BackupStatusNotification";
	// 传输处理状态
	public static final String TRANSFER_HANDLE_STATUS_NOTIFY = "CopyTaskHandleStatusNotification";
	public static final String BACKUP_TRANSFER_HANDLE_STATUS_NOTIFY = "BackupCopyTaskHandleStatusNotification";

	// 传输命令执行结果
	public static final String TRANSFER_COMMAND_FINISH_NOTIFY = "CopyTaskCommandFinishNotification";
	public static final String BACKUP_TRANSFER_COMMAND_FINISH_NOTIFY = "BackupCopyTaskCommandFinishNotification";

	public static final String TRANSFER_CHECK_TASK_NOTIFY = "CopyTaskCheckTaskNotification";

	// 传输目录速度
	public static final String TRANSFER_FOLDER_SPEED_NOTIFY = "CopyTaskFolderSpeedNotification";
	public static final String BACKUP_TRANSFER_FOLDER_SPEED_NOTIFY = "BackupCopyTaskFolderSpeedNotification";

	public static final String BACKUP_TRANSFER_CHECK_TASK_NOTIFY = "BackupCopyTaskCheckTaskNotification";

	// 取消备份的通知
	public static final String BACKUP_CANCEL_NOTIFY = "BackupCancelNotify";

	/**
	 * Every overload uses these same key names, so a receiver reads the same key whichever
	 * overload sent the broadcast.
	 */
	public static final String BC_DEFAULT_PARAM1_KEY = "BroadcastDefaultParam1Key";
	public static final String BC_DEFAULT_PARAM2_KEY = "BroadcastDefaultParam2Key";
	public static final String BC_DEFAULT_PARAM3_KEY = "BroadcastDefaultParam3Key";
	public static final String BC_DEFAULT_SERIAL_KEY = "BroadcastDefaultSerialKey";
	public static final String BC_DEFAULT_STRING_KEY = "BroadcastDefaultStringKey";

	/**
	 * -1 for each integer extra, a value the senders never substitute themselves.
	 */
	public static final int BC_DEFAULT_PARAM1_VALUE = -1;
	public static final int BC_DEFAULT_PARAM2_VALUE = -1;
	public static final int BC_DEFAULT_PARAM3_VALUE = -1;
	/**
	 * null for the string and serializable extras.
	 */
	public static final String BC_DEFAULT_STRING_VALUE = null;
	public static final Serializable BC_DEFAULT_SERIAL_VALUE = null;

	/**
	 * Sends the action with no extras. App.mContext must already be set, or this throws.
	 */
	public static void sendBoradcastNotify(String boradcast) {
		Intent boradcastIntent = new Intent();
		boradcastIntent.setAction(boradcast);

		App.mContext.sendBroadcast(boradcastIntent);
	}

	/**
	 * The string goes under BC_DEFAULT_STRING_KEY, not BC_DEFAULT_PARAM2_KEY. A receiver reading
	 * PARAM2 as an int finds nothing here.
	 */
	public static void sendBoradcastNotify(String boradcast, int param1, String param2) {
		Intent boradcastIntent = new Intent();
		boradcastIntent.setAction(boradcast);
		boradcastIntent.putExtra(NotifyCode.BC_DEFAULT_PARAM1_KEY, param1);
		boradcastIntent.putExtra(NotifyCode.BC_DEFAULT_STRING_KEY, param2);
		App.mContext.sendBroadcast(boradcastIntent);
	}

	/**
	 * Extras are attached before the action is set. The order does not matter, since the Intent is
	 * only sent afterwards.
	 */
	public static void sendBoradcastNotify(String boradcast, int param1, int param2, Serializable serial) {
		Intent boradcastIntent = new Intent();
		boradcastIntent.putExtra(NotifyCode.BC_DEFAULT_PARAM1_KEY, param1);
		boradcastIntent.putExtra(NotifyCode.BC_DEFAULT_PARAM2_KEY, param2);
		boradcastIntent.putExtra(NotifyCode.BC_DEFAULT_SERIAL_KEY, serial);
		boradcastIntent.setAction(boradcast);
		App.mContext.sendBroadcast(boradcastIntent);
	}

	/**
	 * Calling (action, 2, 50, 100) puts 2, 50 and 100 under PARAM1, PARAM2 and PARAM3 in that
	 * order.
	 */
	public static void sendBoradcastNotify(String boradcast, int param1, int param2, int param3) {
		Intent progressTaskIntent = new Intent();
		progressTaskIntent.putExtra(NotifyCode.BC_DEFAULT_PARAM1_KEY, param1);
		progressTaskIntent.putExtra(NotifyCode.BC_DEFAULT_PARAM2_KEY, param2);
		progressTaskIntent.putExtra(NotifyCode.BC_DEFAULT_PARAM3_KEY, param3);
		progressTaskIntent.setAction(boradcast);
		App.mContext.sendBroadcast(progressTaskIntent);
	}
}
