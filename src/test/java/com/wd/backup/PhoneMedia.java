package com.wd.backup;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

import org.robolectric.Robolectric;

/** The phone's media store: the pictures and videos that lie on its storage. */
public class PhoneMedia extends ContentProvider {

	/** Registers the media store of the phone. */
	public static void install() {
		Robolectric.setupContentProvider(PhoneMedia.class, MediaStore.AUTHORITY);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		boolean video = uri.getPath().contains("/video/");
		MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.MediaColumns.DATA });
		add(Environment.getExternalStorageDirectory(), video ? ".*\\.(mp4|3gp)" : ".*\\.(jpg|png)", cursor);
		return cursor;
	}

	private static void add(File dir, String pattern, MatrixCursor cursor) {
		File[] files = dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].isDirectory()) {
				add(files[i], pattern, cursor);
			} else if (files[i].getName().toLowerCase().matches(pattern)) {
				cursor.addRow(new Object[] { files[i].getPath() });
			}
		}
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
