package com.wd.app;

/**
 * Error codes of RecErrorInfo.getErrCode(). Codes named with a number are the device's own; the
 * others come from the connection layer (ERROR_CODE_*) or mirror the HTTP status (METHOD_*).
 * bean/RecErrorInfoBean turns them into texts.
 */
public class ErrorInfo {
	/** the device is not connected */
	public static final long IDC_STRING_DEVICE_ERROE_20000001 = 20000001L;
	/** wrong user name or password at login */
	public static final long IDC_STRING_DEVICE_ERROE_20000005 = 20000005L;
	/** the device refused the request */
	public static final long IDC_STRING_DEVICE_ERROE_20103209 = 20103209L;
	/** the user does not exist */
	public static final long IDC_STRING_DEVICE_ERROE_20104030 = 20104030L;
	/** guest access is turned off */
	public static final long IDC_STRING_DEVICE_ERROE_20104033 = 20104033L;
	/** access denied */
	public static final long IDC_STRING_DEVICE_ERROE_20104201 = 20104201L;
	/** wrong user name or password */
	public static final long IDC_STRING_DEVICE_ERROE_20104220 = 20104220L;
	/** the device has no battery */
	public static final long IDC_STRING_DEVICE_ERROR_20101602 = 20101602L;

	/** login with an unknown user name */
	public static final long ERROR_CODE_NO_USERNAME_LOGIN = 30000001L;
	/** no logged-in device with the task's serial */
	public static final long ERROR_CODE_DEVICE_NOEXIST = 30000002L;
	public static final long ERROR_CODE_HTTP_CONNECT = 30000003L;
	public static final long ERROR_CODE_HTTP_HEADER_REQUIRE = 30000004L;
	public static final long ERROR_CODE_HTTP_HEADER_RESPONSE = 30000005L;
	public static final long ERROR_CODE_HTTP_CONTEXT_RECEIVE = 30000006L;
	public static final long ERROR_CODE_UPLOAD_FILE_OPEN = 30000007L;
	public static final long ERROR_CODE_UPLOAD_FILE_FRONT = 30000008L;
	public static final long ERROR_CODE_UPLOAD_FILE_BODY = 30000009L;
	public static final long ERROR_CODE_UPLOAD_FILE_STREAM = 30000010L;
	public static final long ERROR_CODE_UPLOAD_FILE_BEHIND = 30000011L;
	public static final long ERROR_CODE_DOWN_FILE_OPEN = 30000012L;
	public static final long ERROR_CODE_DOWN_FILE_RECEIVE = 30000013L;
	public static final long ERROR_CODE_COMMAND_EXCEPTION = 30000014L;

	/** the WebDAV method is not allowed on the path (HTTP 405) */
	public static final long METHOD_NOT_ALLOWED = 405L;
	/** the path does not exist (HTTP 404) */
	public static final long METHOD_NOT_FOUND = 404L;
}
