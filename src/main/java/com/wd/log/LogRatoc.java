/*
 * Front end for logging. Tagged messages and exception traces are passed to the LogManagerRatoc
 * singleton, and the MODE_ constants name the area of the app a message comes from.
 */
package com.wd.log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

/**
 * 日志输出
 * 
 * 
 */
public class LogRatoc {
	/**
	 * Every other mode here is a distinct power of two. This one is 2048 + 1 = 2049, so its lowest
	 * bit is the same as MODE_COMMUNICATION_LIB.
	 */
	public static final int MODE_VIDEO = 2048 + 1;// 视频接口调用
	public static final int MODE_COMMUNICATION_LIB = 1;// 通信库调用

	public static final int MODE_SEARCH_LIB = 2;// 搜索库调用

	public static final int MODE_SQLITE = 4;// sqlite数据库

	public static final int MODE_WIFI = 16;// WIFI管理

	public static final int MODE_THUMBNAIL = 32;// 缩略图管理

	public static final int MODE_FILE_DATA = 64;// 文件数据管理

	public static final int MODE_BACKUP = 128;// 备份文件本地管理

	public static final int MODE_FRAMEWORK_UI = 256;// Framework UI管理

	public static final int MODE_QRCODE = 1024;// 二维码管理

	public static final int MODE_MORE_UI = 512;// 更多界面管理

	public static final int MODE_LOGIN = 8;

	public static final int MODE_PICTURE = 4096;// 图片管理

	public static final int MODE_P2P_GETUI = 8192;// 网络设定不是界面的校验

	public static final int MODE_UPDATE = 16384;// 升级

	public static final int MODE_GET_DISK_INFO = 32768;// 更新磁头信息

	public static final int MODE_P2P_LOGFILE = 65536;// log日志记录

	public static final int MODE_TRANSFER = 262144;// Transfer

	public static final int MODE_OPTIMIZE_WIFI = 131072;// WIFI优化

	/**
	 * 输出日志
	 * 
	 * @param whichClass
	 *            出力元クラス
	 * @param debugMode
	 *            调试模式
	 * @param msg
	 *            メッセージ
	 */
	public static void writeMsg(Object whichClass, int debugMode, String msg) {
		// debugMode is not checked here; all three arguments go to LogManagerRatoc unchanged.
		LogManagerRatoc.getInstance().Log(whichClass, debugMode, msg);
	}

	/**
	 * 输出异常信息
	 * 
	 * @param err
	 */
	public static void writeMsg(Throwable err) {
		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		// The loop then appends each nested cause's own trace in turn until getCause returns null.
		// So an error with one cause yields the main trace followed by that cause's trace.
		err.printStackTrace(printWriter);
		Throwable cause = err.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		// Closing flushes the PrintWriter into the StringWriter before its text is read.
		printWriter.close();
		String errMsg = writer.toString();
		LogManagerRatoc.getInstance().Log(errMsg);
	}

}
