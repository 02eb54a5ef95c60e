package com.wd.videoplay.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the video player's display-ratio mode (0..6) in the shared preferences.
 */
public class StoreDataManager {

	private static final String PREFS_NAME = "videoplaysetting";
	private static final String KEY_LW_RATIO = "lwratio";
	/** The player's own starting mode (VideoPlayerActivity.mCurrentSize). */
	private static final int DEFAULT_LW_RATIO = 1;

	public static void storeLWRatio(Context context, int ratio) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
		editor.putInt(KEY_LW_RATIO, ratio);
		editor.commit();
	}

	public static int getLWRatioValue(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(KEY_LW_RATIO, DEFAULT_LW_RATIO);
	}
}
