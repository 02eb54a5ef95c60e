package com.wd.log;

import android.content.Context;

/**
 * 程序异常拦截器: writes an uncaught exception to the log, then hands it on to the handler
 * that was in place before (which ends the process as usual).
 */
public class AppException implements Thread.UncaughtExceptionHandler {

	private static AppException mAppException;

	private final Thread.UncaughtExceptionHandler mDefaultHandler;

	private AppException() {
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	public static synchronized AppException getInstance(Context context) {
		if (mAppException == null) {
			mAppException = new AppException();
		}
		return mAppException;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		LogRatoc.writeMsg(ex);
		if (mDefaultHandler != null && mDefaultHandler != this) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
