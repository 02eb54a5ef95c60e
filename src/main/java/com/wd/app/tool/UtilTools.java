package com.wd.app.tool;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import com.wd.log.LogRatoc;

/**
 * 工具类: URL/UTF-8 coding of names and paths, sizes, dates, storage and phone information.
 */
public class UtilTools {

	private static final String CHARSET = "UTF-8";
	/** time text of file nodes: two parts that sort as text */
	private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm";
	/** WebDAV/DLNA time, e.g. "Tue, 06 Jan 2015 15:20:00 GMT" */
	private static final String GMT_FORMAT = "EEE, dd MMM yyyy HH:mm:ss zzz";
	private static final String[] SIZE_UNITS = {"B", "KB", "MB", "GB", "TB"};

	/**
	 * URL编码 of a value sent to the device (every reserved character, space as %20)
	 */
	public static String getUTF8Info2(String info) {
		if (info == null) {
			return null;
		}
		try {
			return URLEncoder.encode(info, CHARSET).replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			LogRatoc.writeMsg(e);
			return info;
		}
	}

	/**
	 * URL编码 of a name or path; "/" stays so that the path can still be split
	 */
	public static String getURLCodeInfoFromUTF8(String info) {
		String code = getUTF8Info2(info);
		return code == null ? null : code.replace("%2F", "/");
	}

	/**
	 * URL解码 of a name or path; text that is not URL coded comes back unchanged
	 */
	public static String getUTF8CodeInfoFromURL(String info) {
		if (info == null) {
			return null;
		}
		try {
			return URLDecoder.decode(info, CHARSET);
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			return info;
		}
	}

	/**
	 * Decodes the %XX sequences only: a "+" stays a plus, as in a local file name
	 */
	public static String getInfoUTF8toStr(String info) {
		if (info == null) {
			return null;
		}
		try {
			return URLDecoder.decode(info.replace("+", "%2B"), CHARSET);
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			return info;
		}
	}

	public static String strSpaceConversionTo20(String info) {
		return info.replace(" ", "%20");
	}

	/**
	 * 文件大小: bytes as "12.30 KB"; text that is not a number comes back unchanged
	 */
	public static String FormetFileSize(String fileSize) {
		try {
			return formatSize(Long.parseLong(fileSize.trim()), 0);
		} catch (RuntimeException e) {
			return fileSize;
		}
	}

	/**
	 * 容量: a size in MB as "500.00 MB", "1.50 GB" ...
	 */
	public static String FormatMBTo(String sizeMB) {
		try {
			return formatSize(Double.parseDouble(sizeMB.trim()), 2);
		} catch (RuntimeException e) {
			return sizeMB;
		}
	}

	/**
	 * 传输速度: bytes per second as "1.20 MB/s"
	 */
	public static String getTransferSpeedStr(int speed) {
		return formatSize(speed, 0) + "/s";
	}

	private static String formatSize(double size, int unitIndex) {
		while (size >= 1024 && unitIndex < SIZE_UNITS.length - 1) {
			size /= 1024;
			unitIndex++;
		}
		if (unitIndex == 0) {
			return (long) size + " " + SIZE_UNITS[0];
		}
		return new DecimalFormat("0.00").format(size) + " " + SIZE_UNITS[unitIndex];
	}

	/**
	 * GMT time of the device as local time text; text in another form comes back unchanged
	 */
	public static String formatGMTDate(String gmtDate) {
		if (gmtDate == null) {
			return null;
		}
		try {
			Date date = new SimpleDateFormat(GMT_FORMAT, Locale.US).parse(gmtDate);
			return new SimpleDateFormat(TIME_FORMAT, Locale.US).format(date);
		} catch (ParseException e) {
			return gmtDate;
		}
	}

	public static String getFileLastModifiedTime(File file) {
		return new SimpleDateFormat(TIME_FORMAT, Locale.US).format(new Date(file.lastModified()));
	}

	/**
	 * 创建文件夹
	 * @return true when the folder exists afterwards
	 */
	public static boolean createFolderInSdcard(String folderPath) {
		File folder = new File(folderPath);
		return folder.isDirectory() || folder.mkdirs();
	}

	/**
	 * 创建空文件 (e.g. .nomedia) in an existing folder
	 */
	public static boolean createFileInfSdcard(String filePath) {
		File file = new File(filePath);
		try {
			return file.exists() || file.createNewFile();
		} catch (IOException e) {
			LogRatoc.writeMsg(e);
			return false;
		}
	}

	/**
	 * Creates the folder and returns its path ending with "/"
	 */
	public static String createFolderPath(String folderPath) {
		createFolderInSdcard(folderPath);
		return folderPath.endsWith("/") ? folderPath : folderPath + "/";
	}

	/**
	 * @return the external storage root, null when no card is mounted
	 */
	public static String getExternalStoragePath() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory().getPath();
		}
		return null;
	}

	/**
	 * 可用空间 (bytes) of the volume that holds the path; a path that does not exist yet is
	 * measured on its nearest existing parent
	 */
	public static long getAvailableStore(String path) {
		File file = new File(path);
		while (file != null && !file.exists()) {
			file = file.getParentFile();
		}
		return file == null ? 0 : file.getUsableSpace();
	}

	public static long getCardMemorySize(String path) {
		return getAvailableStore(path);
	}

	/** text after the last "/" */
	public static String getFileName(String path) {
		return path.substring(path.lastIndexOf("/") + 1);
	}

	/** text before the last "/", "" when there is none */
	public static String getFilePath(String path) {
		int index = path.lastIndexOf("/");
		return index == -1 ? "" : path.substring(0, index);
	}

	/**
	 * True when path is folder itself or lies below it: "/a/b/c" is in "/a/b", "/a/bc" is not
	 */
	public static boolean isPathInFolder(String path, String folder) {
		return path.equals(folder) || path.startsWith(folder.endsWith("/") ? folder : folder + "/");
	}

	/**
	 * True when target lies below folder once both paths are resolved (".." and links)
	 */
	public static boolean isInFolder(File folder, File target){
		if(folder == null){
			return false;
		}
		try {
			String base = folder.getCanonicalPath();
			String path = target.getCanonicalPath();
			// The separator is appended so that a sibling with a longer name, such as "/a/bc", is
			// not counted as inside "/a/b". A null folder or an IOException counts as not inside.
			return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch (IOException e) {
			LogRatoc.writeMsg(e);
			return false;
		}
	}

	/**
	 * Drops "http://host:port" from a device URL, leaving the path on the device
	 */
	public static String subPath(String path) {
		int start = path.indexOf("://");
		if (start == -1) {
			return path;
		}
		int end = path.indexOf("/", start + 3);
		return end == -1 ? "" : path.substring(end);
	}

	/**
	 * @return the extension with its dot (".mp3"), null when the name has none
	 */
	public static String getFileType(String path) {
		int dot = path.lastIndexOf(".");
		if (dot == -1 || dot < path.lastIndexOf("/")) {
			return null;
		}
		return path.substring(dot);
	}

	/** the extension with its dot, "" when there is none */
	public static String getFileTypeFromName(String name) {
		String type = getFileType(name);
		return type == null ? "" : type;
	}

	/** the extension without its dot ("mp3"), "" when there is none */
	public static String getFileTypeWithNoNod(String name) {
		String type = getFileTypeFromName(name);
		return type.length() == 0 ? type : type.substring(1);
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			LogRatoc.writeMsg(e);
			return "";
		}
	}

	public static String getPhoneModel() {
		return Build.MODEL;
	}

	/**
	 * @return the phone's device id, null when it can not be read
	 */
	public static String getDevicesID(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return tm.getDeviceId();
		} catch (Exception e) {
			return null;
		}
	}

	public static String getAndroidID(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static void hideSoftKeyboard(Context context, IBinder windowToken) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(windowToken, 0);
		}
	}

	/**
	 * SSID: 1 to 32 printable ASCII characters
	 */
	public static boolean isMatchValidator(String info) {
		return info.matches("[\\x20-\\x7E]{1,32}");
	}

	/**
	 * host name: letters, digits and "-"
	 */
	public static boolean isMatchValidator2(String info) {
		return info.matches("[A-Za-z0-9-]+");
	}

	/**
	 * password: printable ASCII characters without spaces
	 */
	public static boolean isMatchValidator3(String info) {
		return info.matches("[\\x21-\\x7E]+");
	}
}
