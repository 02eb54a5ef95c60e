package com.wd.app.tool;

import java.io.File;

/**
 * 删除本地文件或文件夹
 */
public class DeleteFile {

	/**
	 * Deletes the file, or the folder with all that it holds.
	 */
	public void deleteFile(String path) {
		deleteFile(new File(path));
	}

	private void deleteFile(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child);
			}
		}
		file.delete();
	}
}
