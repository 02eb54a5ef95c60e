/*
 * Holds the result of a device command as a numeric error code and an error text, filled either by
 * setters or from a RecErrorInfo by cloneObject. isError reports whether either part is set.
 * getEroorCodeString turns the pair into text for display: it keeps the received text unless the
 * code is one it recognises, in which case it loads a localized resource through Strings with
 * LanguageInfo.isAUTO.
 */
package com.wd.bean;

import android.content.Context;

import com.wd.app.ErrorInfo;
import com.wd.jnibean.taskreceive.RecErrorInfo;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;

import ratocnew.wd.activities.R;

public class RecErrorInfoBean {
	
	
	/** the error code for the app error after send command */
	private long mErrCode = 0;
	/** the message for describe the error */
	private String mErrString = "";


	public long getErrCode() {
		return mErrCode;
	}


	public void setErrCode(long mErrCode) {
		this.mErrCode = mErrCode;
	}


	public String getErrString() {
		return mErrString;
	}


	public void setErrString(String mErrString) {
		this.mErrString = mErrString;
	}


	/**
	 * Counts as an error when the code is non-zero or the text is not empty. For example, code 0
	 * with text "" is no error, but code 0 with text "timeout" is one. It calls equals on
	 * mErrString, so the text must not be null.
	 */
	public boolean isError(){
		return ( mErrCode != 0 || !mErrString.equals("") );
	}
	
	
	
	/**
	 * A null argument leaves the current code and text unchanged. Otherwise both are overwritten
	 * together, so no value from the earlier error remains.
	 */
	public void cloneObject(final RecErrorInfo recErrorInfo){
		if( recErrorInfo != null ){
			mErrCode = recErrorInfo.getErrCode();
			mErrString = recErrorInfo.getErrString();
		}
	}
	
	/**
	 * 获取error code的Sring
	 * @param context
	 * @return
	 */
	public String getEroorCodeString(final  Context context){
		// The result starts as the received text and is only replaced when a branch below matches
		// the code.
		String strErrOr = mErrString;
		// With no text, an unrecognised code falls through every branch and the method returns "".
		// For example, code 20104201 with text "" returns the localized 20104201 message.
		if(mErrString.equals("")){
			if( mErrCode == ErrorInfo.IDC_STRING_DEVICE_ERROE_20104030 
					|| mErrCode == ErrorInfo.ERROR_CODE_NO_USERNAME_LOGIN ){
				// The 20104030 code and the no-username login code share one message.
				strErrOr = Strings.getString(R.string.IDC_STRING_DEVICE_ERROE_20104030,
									LanguageInfo.isAUTO , 
									context);
			}else if( mErrCode == ErrorInfo.IDC_STRING_DEVICE_ERROE_20104201 ){
				strErrOr = Strings.getString(R.string.IDC_STRING_DEVICE_ERROE_20104201,
									LanguageInfo.isAUTO , 
									context);
			}else if( mErrCode == ErrorInfo.IDC_STRING_DEVICE_ERROE_20104220 ){ 
				strErrOr = Strings.getString(R.string.IDC_STRING_DEVICE_ERROE_20104220,
									LanguageInfo.isAUTO , 
									context);
				
			}else if( mErrCode == ErrorInfo.IDC_STRING_DEVICE_ERROE_20000001 //设备未连接 
					|| mErrCode == ErrorInfo.ERROR_CODE_DEVICE_NOEXIST 
					|| mErrCode == ErrorInfo.ERROR_CODE_HTTP_CONNECT 
					|| mErrCode == ErrorInfo.ERROR_CODE_HTTP_HEADER_REQUIRE 
					|| mErrCode == ErrorInfo.ERROR_CODE_HTTP_HEADER_RESPONSE 
					|| mErrCode == ErrorInfo.ERROR_CODE_HTTP_CONTEXT_RECEIVE 
					|| mErrCode == ErrorInfo.ERROR_CODE_UPLOAD_FILE_OPEN 
					|| mErrCode == ErrorInfo.ERROR_CODE_UPLOAD_FILE_FRONT
					|| mErrCode == ErrorInfo.ERROR_CODE_UPLOAD_FILE_BODY
					|| mErrCode == ErrorInfo.ERROR_CODE_UPLOAD_FILE_STREAM
					|| mErrCode == ErrorInfo.ERROR_CODE_UPLOAD_FILE_BEHIND
					|| mErrCode == ErrorInfo.ERROR_CODE_DOWN_FILE_OPEN 
					|| mErrCode == ErrorInfo.ERROR_CODE_COMMAND_EXCEPTION){
				// Device-missing, HTTP, upload, download-open and command-exception codes all show
				// the single device-not-connected message.
				strErrOr = Strings.getString(R.string.IDC_STRING_DEVICE_ERROE_20000001,
									LanguageInfo.isAUTO , 
									context);
					
			}else if( mErrCode == ErrorInfo.ERROR_CODE_DOWN_FILE_RECEIVE ){
				// When there is no text, a download-receive failure shows the HTTP header response
				// message, not the not-connected one.
				strErrOr = Strings.getString(R.string.ERROR_CODE_HTTP_HEADER_RESPONSE,
									LanguageInfo.isAUTO , 
									context);
			}else if( mErrCode == ErrorInfo.IDC_STRING_DEVICE_ERROE_20103209 ){
				strErrOr = Strings.getString(R.string.IDC_STRING_DEVICE_ERROE_20103209,
									LanguageInfo.isAUTO , 
									context);
				
			}else if( mErrCode == ErrorInfo.ERROR_CODE_HTTP_HEADER_RESPONSE ){
				strErrOr = Strings.getString(R.string.ERROR_CODE_HTTP_HEADER_RESPONSE,
									LanguageInfo.isAUTO , 
									context);
			}else if( mErrCode == ErrorInfo.IDC_STRING_DEVICE_ERROE_20104033 ){
				strErrOr = Strings.getString(R.string.Login_MSG_Guest_Close,
									LanguageInfo.isAUTO , 
									context);
			}
				
		}else{
			//如果是有错误string下的错误码..
			if( mErrCode == ErrorInfo.METHOD_NOT_ALLOWED ){
				// With text present, METHOD_NOT_ALLOWED is shown with the 20104201 message instead
				// of the received text.
				strErrOr = Strings.getString(R.string.IDC_STRING_DEVICE_ERROE_20104201,
						LanguageInfo.isAUTO , 
						context);
			}else if (mErrCode == ErrorInfo.METHOD_NOT_FOUND ){
				strErrOr = Strings.getString(R.string.IDC_METHOD_NOT_FOUND,
						LanguageInfo.isAUTO , 
						context);
			}else if ( mErrCode == ErrorInfo.IDC_STRING_DEVICE_ERROE_20000005 ){
				// The 20000005 code takes its text from userPassError, which returns "", so the
				// received text is replaced by an empty string.
				strErrOr = userPassError(context);
			}else if(mErrCode == ErrorInfo.IDC_STRING_DEVICE_ERROE_20000001 //设备未连接 
					|| mErrCode == ErrorInfo.ERROR_CODE_DEVICE_NOEXIST 
					|| mErrCode == ErrorInfo.ERROR_CODE_HTTP_CONNECT 
					|| mErrCode == ErrorInfo.ERROR_CODE_HTTP_HEADER_REQUIRE 
					|| mErrCode == ErrorInfo.ERROR_CODE_HTTP_HEADER_RESPONSE 
					|| mErrCode == ErrorInfo.ERROR_CODE_HTTP_CONTEXT_RECEIVE 
					|| mErrCode == ErrorInfo.ERROR_CODE_UPLOAD_FILE_OPEN 
					|| mErrCode == ErrorInfo.ERROR_CODE_UPLOAD_FILE_FRONT
					|| mErrCode == ErrorInfo.ERROR_CODE_UPLOAD_FILE_BODY
					|| mErrCode == ErrorInfo.ERROR_CODE_UPLOAD_FILE_STREAM
					|| mErrCode == ErrorInfo.ERROR_CODE_UPLOAD_FILE_BEHIND
					|| mErrCode == ErrorInfo.ERROR_CODE_DOWN_FILE_OPEN 
					|| mErrCode == ErrorInfo.ERROR_CODE_DOWN_FILE_RECEIVE
					|| mErrCode == ErrorInfo.ERROR_CODE_COMMAND_EXCEPTION){
				// This list also includes the download-receive code, so when text is present that
				// failure shows the not-connected message.
				strErrOr = Strings.getString(R.string.IDC_STRING_DEVICE_ERROE_20000001,
									LanguageInfo.isAUTO , 
									context);
				}
		}
		return strErrOr;
	}
	
	
	
	/**
	 * 密码错误时的状态
	 * @return
	 */
	private String userPassError(final Context context){
		String strTip = "";
		return strTip;
		
	}
	
}
