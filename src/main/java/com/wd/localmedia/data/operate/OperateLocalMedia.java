package com.wd.localmedia.data.operate;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;

import com.wd.log.LogRatoc;

/**
 * Keeps the phone's media library in step with files that the app writes or deletes.
 */
public class OperateLocalMedia {
	private static OperateLocalMedia mInstance = null;

	public static synchronized OperateLocalMedia getInstance() {
		if (mInstance == null) {
			mInstance = new OperateLocalMedia();
		}
		return mInstance;
	}

	/**
	 * Has the media scanner add or refresh the file at path.
	 */
	public void updateMediaSqlite(Context context, String path) {
		MediaScannerConnection.scanFile(context, new String[] { path }, null, null);
	}

	/**
	 * Removes the media library's rows of a deleted file, or of everything under a deleted folder.
	 */
	public void updateDeleteMediaSqlite(Context context, String path) {
		try {
			context.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
					MediaStore.MediaColumns.DATA + "=? OR " + MediaStore.MediaColumns.DATA + " LIKE ? ESCAPE '\\'",
					new String[] { path, escapeLike(path) + "/%" });
		} catch (Exception e) {
			LogRatoc.writeMsg(e);
		}
	}

	private static String escapeLike(String s) {
		return s.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
	}
}
