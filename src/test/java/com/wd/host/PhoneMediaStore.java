/*
 * Answers media-store queries from the files really lying on the shadowed external storage, not
 * from a database: install registers it under MediaStore's authority, and each query walks the
 * storage tree and returns one row per file whose lower-cased name fits the kind of media the
 * URI's path asks for. Other operations fall through to PhoneProvider's empty answers.
 */
package com.wd.host;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

import org.robolectric.Robolectric;

/** The phone's media store: the pictures, videos and songs that lie on its storage. */
public class PhoneMediaStore extends PhoneProvider {

	/** Opens the media store over the files now on the phone's storage. */
	public static void install() {
		Robolectric.setupContentProvider(PhoneMediaStore.class, MediaStore.AUTHORITY);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		String path = uri.getPath();
		// Album queries get an empty cursor; "/video/" gives mp4 or 3gp, "/audio/" gives mp3, any
		// other path pictures in jpg or png.
		String pattern = path.contains("/albums") ? null : path.contains("/video/") ? ".*\\.(mp4|3gp)"
				: path.contains("/audio/") ? ".*\\.mp3" : ".*\\.(jpg|png)";
		// Without a projection, rows carry only the file path.
		String[] columns = projection != null ? projection : new String[] { MediaStore.MediaColumns.DATA };
		MatrixCursor cursor = new MatrixCursor(columns);
		if (pattern != null) {
			add(Environment.getExternalStorageDirectory(), pattern, columns, cursor);
		}
		return cursor;
	}

	private static void add(File dir, String pattern, String[] columns, MatrixCursor cursor) {
		File[] files = dir.listFiles();
		// listFiles gives null for an unreadable folder, which ends that branch instead of
		// failing.
		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].isDirectory()) {
				add(files[i], pattern, columns, cursor);
			} else if (files[i].getName().toLowerCase().matches(pattern)) {
				Object[] row = new Object[columns.length];
				for (int c = 0; c < columns.length; c++) {
					// Ids count rows in walk order, 1, 2, 3, taken before the row is added.
					row[c] = column(columns[c], files[i], cursor.getCount() + 1);
				}
				cursor.addRow(row);
			}
		}
	}

	private static Object column(String name, File file, int id) {
		switch (name) {
		case MediaStore.MediaColumns._ID:
			return id;
		case MediaStore.MediaColumns.DATA:
			return file.getPath();
		case MediaStore.MediaColumns.DISPLAY_NAME:
		case MediaStore.MediaColumns.TITLE:
			return file.getName();
		case MediaStore.MediaColumns.SIZE:
			return file.length();
		case MediaStore.MediaColumns.DATE_MODIFIED:
			// Modification time in seconds, the unit the media store uses; lastModified gives
			// milliseconds.
			return file.lastModified() / 1000;
		default:
			return null;
		}
	}
}
