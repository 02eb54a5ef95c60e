/*
 * Part of the stand-in device: its disk, a real folder of this machine. The user folder that the
 * device shares, /data/UsbDisk1/Volume1, maps onto that folder; device paths travel URL-encoded
 * (UTF-8 %XX, "/" kept) and are decoded here.
 */
package com.wd.jni.standin;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

class DeviceDisk {

	static final String DISK_NAME = "UsbDisk1";
	static final String ROOT_NAME = "Volume1";
	/** the shared user folder, in the form of the device's paths */
	static final String ROOT = "/data/" + DISK_NAME + "/" + ROOT_NAME;

	private final File mFolder;

	DeviceDisk(File folder) {
		mFolder = folder.getAbsoluteFile();
		mFolder.mkdirs();
	}

	File getFolder() {
		return mFolder;
	}

	/** The file of a device path (encoded or plain), or null for a path outside the user folder. */
	File resolve(String devicePath) {
		String path = decode(devicePath);
		if (path == null) {
			return null;
		}
		while (path.length() > 1 && path.endsWith("/")) {
			path = path.substring(0, path.length() - 1);
		}
		if (!path.equals(ROOT) && !path.startsWith(ROOT + "/")) {
			return null;
		}
		String rest = path.substring(ROOT.length());
		for (String part : rest.split("/")) {
			if (part.equals("..") || part.equals(".")) {
				return null;
			}
		}
		return new File(mFolder, rest);
	}

	/** The device path of a file in the folder, URL-encoded. */
	String devicePath(File file) {
		String rest = file.getAbsolutePath().substring(mFolder.getPath().length()).replace(File.separatorChar, '/');
		return encode(ROOT + rest);
	}

	/** Decodes the %XX sequences only; a "+" stays a plus. */
	static String decode(String text) {
		if (text == null) {
			return null;
		}
		try {
			return URLDecoder.decode(text.replace("+", "%2B"), "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			return text;
		}
	}

	/** Encodes as the app does: every reserved character, space as %20, "/" kept. */
	static String encode(String text) {
		try {
			return URLEncoder.encode(text, "UTF-8").replace("+", "%20").replace("%2F", "/");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}

	/** Deletes a file or a folder with all it holds. */
	static boolean deleteTree(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteTree(child);
			}
		}
		return file.delete();
	}

	/** Bytes of a file or of all files in a folder. */
	static long treeSize(File file) {
		File[] children = file.listFiles();
		if (children == null) {
			return file.length();
		}
		long size = 0;
		for (File child : children) {
			size += treeSize(child);
		}
		return size;
	}
}
