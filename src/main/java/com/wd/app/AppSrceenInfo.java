package com.wd.app;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕信息: screen size and density, and whether the app runs as the phone or the pad version.
 */
public class AppSrceenInfo {

	/** smallest screen width (dp) from which the pad version is used */
	private static final int PAD_SMALLEST_WIDTH_DP = 600;

	private static AppSrceenInfo mAppSrceenInfo = new AppSrceenInfo();

	public int mScreenWidth = 0;		// 屏幕宽(px)
	private float mDensity = 0;
	private boolean mIsPhoneVersion = true;

	public static AppSrceenInfo getInstance() {
		return mAppSrceenInfo;
	}

	/**
	 * 读取屏幕像素值
	 */
	public void initScreenPixValue(Context context) {
		Resources resources = context != null ? context.getResources() : Resources.getSystem();
		DisplayMetrics dm = resources.getDisplayMetrics();
		mScreenWidth = dm.widthPixels;
		mDensity = dm.density;
		Configuration config = resources.getConfiguration();
		int smallestDp = config.smallestScreenWidthDp;
		if (smallestDp == Configuration.SMALLEST_SCREEN_WIDTH_DP_UNDEFINED) {
			smallestDp = (int) (Math.min(dm.widthPixels, dm.heightPixels) / dm.density);
		}
		mIsPhoneVersion = smallestDp < PAD_SMALLEST_WIDTH_DP;
	}

	private void initIfNeed() {
		if (mDensity == 0) {
			initScreenPixValue(App.mContext);
		}
	}

	/**
	 * true: phone version, false: pad version
	 */
	public boolean isPhoneVersion() {
		initIfNeed();
		return mIsPhoneVersion;
	}

	public int dip2px(float dpValue) {
		initIfNeed();
		return (int) (dpValue * mDensity + 0.5f);
	}

	public int dip2px(Context context, float dpValue) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * density + 0.5f);
	}

	/**
	 * 厘米转像素
	 */
	public int changeCMToPX(Context context, float cmValue) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		float xdpi = dm.xdpi > 0 ? dm.xdpi : dm.densityDpi;
		return (int) (cmValue / 2.54f * xdpi + 0.5f);
	}
}
