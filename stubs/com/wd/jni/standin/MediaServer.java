/*
 * Part of the stand-in device: its DLNA media server (518/519 service settings, 2302 lists). A
 * list is a scan of the served folders for media of the asked type, sorted and paged as asked.
 * The device's files are also reached as the app reaches them: its web server (port 80 at its
 * address: the web login check, and each file by its device path) and its SMB share.
 */
package com.wd.jni.standin;

import com.wd.app.ErrorInfo;
import com.wd.jnibean.receivestruct.receivedlnastruct.DlnaFileInfo;
import com.wd.jnibean.receivestruct.receivedlnastruct.DlnaFileList;
import com.wd.jnibean.receivestruct.receiveservicestruct.DlnaInfo;
import com.wd.jnibean.sendstruct.senddlnastruct.DlnaGetFileList;
import com.wd.jnibean.sendstruct.standardstruct.SendDlnaStandardParam;
import com.wd.jnibean.sendstruct.sendservicestruct.SetDlnaInfo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executors;

class MediaServer {

	/** extensions of the media types 1 music, 2 video, 3 picture, 4 document */
	private static final List<List<String>> TYPES = Arrays.asList(
			Arrays.asList("MP3", "OGG", "FLAC", "APE", "AAC", "M4A", "WAV", "AC3", "AIF", "AIFF", "WMA"),
			Arrays.asList("MP4", "MOV", "3GP", "MPG", "MPEG", "MKV", "RM", "RMVB", "WMV", "AVI", "M4V", "TS", "FLV",
					"ASF", "VOB", "MTS", "M2TS"),
			Arrays.asList("JPG", "JPEG", "GIF", "PNG", "BMP", "TIF", "TIFF"),
			Arrays.asList("DOC", "DOCX", "RTF", "TXT", "XLS", "XLSX", "PPT", "PPTX", "PDF"));

	private final StandInDevice mDevice;
	private boolean mEnable = true;
	private String mName;
	private final List<String> mPaths = new ArrayList<>();
	/** the web servers of this process by address; each serves the device of StandInDevice.get() */
	private static final Map<String, HttpServer> sWeb = new HashMap<>();

	MediaServer(StandInDevice device) {
		mDevice = device;
		mName = device.mHostName;
		mPaths.add(DeviceDisk.ROOT);
		startWeb(device.mIp);
	}

	/** Starts the web server of an address once; where the port is taken, the device serves no web. */
	private static synchronized void startWeb(String ip) {
		if (sWeb.containsKey(ip)) {
			return;
		}
		HttpServer web;
		try {
			web = HttpServer.create(new InetSocketAddress(ip, 80), 0);
		} catch (IOException e) {
			return;
		}
		web.setExecutor(Executors.newCachedThreadPool(run -> {
			Thread thread = new Thread(run, "device-web");
			thread.setDaemon(true);
			return thread;
		}));
		web.createContext("/", MediaServer::serveWeb);
		web.start();
		sWeb.put(ip, web);
	}

	/** GET /protocol.csp?fname=security&opt=pwdchk&name=..&pwd1=..: 200 or 401; GET of a device path: the file. */
	private static void serveWeb(HttpExchange exchange) throws IOException {
		StandInDevice device = StandInDevice.get();
		URI uri = exchange.getRequestURI();
		File file = null;
		int status = 404;
		if (uri.getPath().equals("/protocol.csp")) {
			Map<String, String> query = new LinkedHashMap<>();
			for (String pair : String.valueOf(uri.getRawQuery()).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
			status = device.accountMatches(query.get("name"), query.get("pwd1")) ? 200 : 401;
		} else {
			file = device.mDisk.resolve(uri.getRawPath());
			status = file != null && file.isFile() ? 200 : 404;
		}
		boolean content = status == 200 && file != null && file.length() > 0;
		exchange.sendResponseHeaders(status, content ? file.length() : -1);
		try (OutputStream out = exchange.getResponseBody()) {
			if (content) {
				Files.copy(file.toPath(), out);
			}
		}
	}

	/** The file that smb://user:password@ip/share/path names on the device's share, or null. */
	File shareFile(String url) {
		URI uri;
		try {
			uri = new URI(url);
		} catch (URISyntaxException e) {
			return null;
		}
		String user = uri.getRawUserInfo() == null ? "" : uri.getRawUserInfo();
		int colon = user.indexOf(':');
		String path = uri.getRawPath();
		String share = "/" + DeviceDisk.ROOT_NAME;
		if (!"smb".equals(uri.getScheme()) || !mDevice.mIp.equals(uri.getHost()) || colon < 0 || path == null
				|| !mDevice.accountMatches(DeviceDisk.decode(user.substring(0, colon)), DeviceDisk.decode(user.substring(colon + 1)))
				|| !(path.equals(share) || path.startsWith(share + "/"))) {
			return null;
		}
		return mDevice.mDisk.resolve(DeviceDisk.ROOT + path.substring(share.length()));
	}

	boolean handle(DeviceTask task) {
		switch (task.getTypeID()) {
		case 518:
			task.succeed(info());
			return true;
		case 519:
			SetDlnaInfo request = (SetDlnaInfo) task.getPara();
			mEnable = request.getEnable();
			if (request.getDlnaName() != null && !request.getDlnaName().isEmpty()) {
				mName = request.getDlnaName();
			}
			if (request.getDlnaPathList() != null) {
				mPaths.clear();
				mPaths.addAll(request.getDlnaPathList());
			}
			task.succeed(info());
			return true;
		case 2302:
			if (!mEnable) {
				task.fail(ErrorInfo.IDC_STRING_DEVICE_ERROE_20103209);
			} else {
				DlnaGetFileList list = (DlnaGetFileList) task.getPara();
				task.succeed(list(list.getFileType(), list.getSendDlnaStandardParam()));
			}
			return true;
		default:
			return false;
		}
	}

	private DlnaInfo info() {
		DlnaInfo info = new DlnaInfo();
		info.setEnable(mEnable ? 1 : 0);
		info.setDlnaName(mName);
		info.getDlnaPathList().addAll(mPaths);
		return info;
	}

	private DlnaFileList list(int fileType, SendDlnaStandardParam page) {
		Map<String, File> found = new LinkedHashMap<>();
		if (fileType >= 1 && fileType <= TYPES.size()) {
			for (String path : mPaths) {
				scan(mDevice.mDisk.resolve(path), TYPES.get(fileType - 1), found);
			}
		}
		List<File> files = new ArrayList<>(found.values());
		files.sort(order(page.getSortCriteria()));
		int start = (int) Math.min(Math.max(page.getStartingIndex(), 0), files.size());
		int end = page.getRequestedCount() <= 0 ? files.size() : (int) Math.min(files.size(), start + page.getRequestedCount());
		SimpleDateFormat date = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
		date.setTimeZone(TimeZone.getTimeZone("GMT"));
		DlnaFileList list = new DlnaFileList();
		for (File file : files.subList(start, end)) {
			String path = mDevice.mDisk.devicePath(file);
			DlnaFileInfo info = new DlnaFileInfo();
			info.setFileInfoValue(path, DeviceDisk.encode(file.getName()), path, String.valueOf(file.length()),
					String.valueOf(fileType), date.format(new Date(file.lastModified())));
			list.addListAppInfo(info);
		}
		return list;
	}

	private static void scan(File folder, List<String> extensions, Map<String, File> found) {
		File[] children = folder == null ? null : folder.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			File child = children[i];
			String name = child.getName();
			if (name.startsWith(".")) {
				continue;
			}
			if (child.isDirectory()) {
				scan(child, extensions, found);
			} else if (extensions.contains(name.substring(name.lastIndexOf('.') + 1).toUpperCase(Locale.US))) {
				found.put(child.getAbsolutePath(), child);
			}
		}
	}

	/** The order of a sort criterion such as "+dc:title", "-dc:date", "+dc:album", "-dc:size". */
	private static Comparator<File> order(String criteria) {
		String key = criteria == null ? "" : criteria;
		Comparator<File> byName = Comparator.comparing(file -> file.getName().toLowerCase(Locale.US));
		Comparator<File> order;
		if (key.endsWith("date")) {
			order = Comparator.comparingLong(File::lastModified);
		} else if (key.endsWith("size")) {
			order = Comparator.comparingLong(File::length);
		} else if (key.endsWith("album")) {
			// without tags, a file's album is the folder that holds it
			order = Comparator.comparing(file -> file.getParentFile().getName().toLowerCase(Locale.US));
		} else {
			order = byName;
		}
		order = order.thenComparing(byName);
		return key.startsWith("-") ? order.reversed() : order;
	}
}
