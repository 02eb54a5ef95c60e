package com.wd.log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import android.util.Log;

import com.wd.app.AppPathInfo;

/**
 * 日志管理: writes LogRatoc's messages to logcat and appends them to the log file in
 * AppPathInfo.getLogPath() while that folder exists (it is made at start).
 */
public class LogManagerRatoc {

	private static final String TAG = "Ratoc";
	private static final String LOG_FILE_NAME = "log.txt";
	/** the log file starts again when it grows past this size */
	private static final long LOG_FILE_MAX_SIZE = 1024 * 1024;

	private static LogManagerRatoc mLogManagerRatoc = new LogManagerRatoc();

	public static LogManagerRatoc getInstance() {
		return mLogManagerRatoc;
	}

	/**
	 * @param whichClass the object that logs
	 * @param mode one of the LogRatoc.MODE_* values
	 */
	public void Log(Object whichClass, int mode, String msg) {
		String className = String.valueOf(whichClass);
		if (whichClass != null) {
			className = whichClass.getClass().getName();
			className = className.substring(className.lastIndexOf(".") + 1);
		}
		String line = className + " [" + mode + "] " + msg;
		Log.i(TAG, line);
		writeFile(line);
	}

	/**
	 * Logs an error text, e.g. a stack trace.
	 */
	public void Log(String msg) {
		Log.e(TAG, msg);
		writeFile(msg);
	}

	private synchronized void writeFile(String line) {
		File folder = new File(AppPathInfo.getLogPath());
		if (!folder.isDirectory()) {
			return;
		}
		File file = new File(folder, LOG_FILE_NAME);
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
		try (FileWriter writer = new FileWriter(file, file.length() < LOG_FILE_MAX_SIZE)) {
			writer.write(time + " " + line + "\n");
		} catch (IOException e) {
			Log.e(TAG, "log file not written", e);
		}
	}
}
