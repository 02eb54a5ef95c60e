package com.wd.language.util;

import java.util.Locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Texts in the language chosen on the settings language page: "auto" follows the phone,
 * "english" and "japanese" pick res/values and res/values-ja.
 */
public class Strings {

	public static final String LANGUAGE_AUTO = "auto";
	public static final String LANGUAGE_ENGLISH = "english";
	public static final String LANGUAGE_JAPANESE = "japanese";

	/** current language code */
	private static String mLanguageCode = LANGUAGE_AUTO;
	/** resources of the chosen language, null while "auto" */
	private static Resources mLanguageResources = null;

	/**
	 * 初始化语言: applies the choice saved by LanguageInfo
	 */
	public static void initLanguage(Context context) {
		setLanguage(context, LanguageInfo.getInstance().getSetLanguage(context));
	}

	/**
	 * 设置语言
	 * @param code "auto", "english" or "japanese"; anything else counts as "auto"
	 */
	public static synchronized void setLanguage(Context context, String code) {
		Locale locale = null;
		if (LANGUAGE_ENGLISH.equals(code)) {
			locale = Locale.ENGLISH;
		} else if (LANGUAGE_JAPANESE.equals(code)) {
			locale = Locale.JAPANESE;
		}
		if (locale == null) {
			mLanguageCode = LANGUAGE_AUTO;
			mLanguageResources = null;
			return;
		}
		mLanguageCode = code;
		Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		Configuration config = new Configuration(appContext.getResources().getConfiguration());
		config.setLocale(locale);
		mLanguageResources = appContext.createConfigurationContext(config).getResources();
	}

	/**
	 * 取得当前设置语言的文字
	 */
	public static String getString(int id, Context context) {
		return getString(id, LANGUAGE_AUTO.equals(mLanguageCode), context);
	}

	/**
	 * @param isAuto true: the phone's language; false: the language that was set
	 */
	public static String getString(int id, boolean isAuto, Context context) {
		Resources resources = mLanguageResources;
		if (isAuto || resources == null) {
			resources = context.getResources();
		}
		return resources.getString(id);
	}
}
