/*
 * Reads and saves the user's language choice in the private preferences file "set_language", under
 * the key "language". The loaded preferences are shared through App.languageRecord, and the result
 * of the last read is shared through the static isAUTO flag. getSetLanguage loads the file, so it
 * must run before setLanguage can save anything.
 */
package com.wd.language.util;

import android.content.Context;

import com.wd.app.App;

public class LanguageInfo {


	
	/**
	 * Every getSetLanguage call overwrites this flag, and it is true only when no specific
	 * language is stored.
	 */
	public static boolean isAUTO = true;
	public static LanguageInfo languageInfo = new LanguageInfo();
	private final String DEFAULT_AUTO = "auto";
	private final String DEFAULT_EN = "english";//默认英文
	private final String SET_LANGUAGE = "set_language";//当前语言标签名
	private final String LANGUAGE_CODE = "language";//当前语言代码
	


	public static LanguageInfo getInstance() {
		return languageInfo;
	}

	public String getSetLanguage(Context context) {
		String mLanguageCode = "";
		getLanguageRecord(context);
		mLanguageCode = App.languageRecord.getString(LANGUAGE_CODE, "");
		isAUTO = false;
		// Example: a stored "english" returns "english" with isAUTO false. A missing key makes
		// getString return "", which becomes "auto" with isAUTO true.
		if((mLanguageCode.equals("")) || (mLanguageCode.equals(DEFAULT_AUTO))){
			mLanguageCode = DEFAULT_AUTO;
			isAUTO = true;
		}
		return mLanguageCode;
	}
	
	 /**
     * 
     * 设置，保存语言代码
     * ．
     */
	public void setLanguage(String language){
		// Nothing is saved until getLanguageRecord has loaded the preferences. commit writes
		// synchronously.
		if (App.languageRecord != null) {
			App.languageRecord.edit()
				  .putString(LANGUAGE_CODE, language)
				  .commit();
		}
	}
	
	/**
     * 
     * 获取语言设置的保存记录
     * .
     */
	public void getLanguageRecord(Context context){
		App.languageRecord = context.getSharedPreferences(SET_LANGUAGE, Context.MODE_PRIVATE); 
	}

	
	
}
