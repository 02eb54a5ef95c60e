/*
 * Asks the MediaStore for external images and videos and reduces their file paths to the distinct
 * DCIM or Pictures root folders they sit under. get runs the image pass and then the video pass
 * into one list, so a folder found by either appears once. Queries go through a wrapper that
 * returns null instead of throwing when there is no resolver or the provider rejects the query.
 */
package com.wd.backup.Tools;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.wd.app.App;

import java.util.ArrayList;
import java.util.List;

public class LocalSystemCameraPath {
	private static final String TAG = "WiFiDiskRatoc";
	public static final int MEDIASTOTE_IMAGE = 0;
	public static final int MEDIASTOTE_VIDEO = 1;

	/**
	 * Same query with no row limit.
	 */
	public static Cursor query(Context context, Uri uri, String[] projection,
			String selection, String[] selectionArgs, String sortOrder) {
		return query(context, uri, projection, selection, selectionArgs, sortOrder, 0);
	}
	
	public static Cursor query(Context context, Uri uri, String[] projection,
			String selection, String[] selectionArgs, String sortOrder, int limit) {
		Cursor c = null;
		try {
			ContentResolver resolver = context.getContentResolver();
			if (resolver == null) {
				return null;
			}
			// A positive limit is sent as a "limit" query parameter on the URI; 0 or less leaves
			// the URI unchanged.
			if (limit>0) {
				uri = uri.buildUpon().appendQueryParameter("limit", "" + limit).build();
			}
			c = resolver.query(uri, projection, selection, selectionArgs, sortOrder);
		} catch (UnsupportedOperationException ex) {
			return null;
		}
		return c;
	}
	
	/**
	 * Reads the path column of each row; a path containing "/DCIM/" after its first character maps
	 * to its prefix plus "/DCIM/", e.g. "/storage/emulated/0/DCIM/Camera/a.jpg" gives
	 * "/storage/emulated/0/DCIM/"; otherwise "/Pictures/" is tried the same way, and DCIM wins
	 * when both appear.
	 */
	public static void addCameraPathFromMediaStore(int type, List<String> list) {
		Uri mediaUri = null;
		String key = null;
		
		if (type == MEDIASTOTE_IMAGE) {
			mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			key = MediaStore.Images.Media.DATA;
		} else if (type == MEDIASTOTE_VIDEO) {
			mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
			key = MediaStore.Video.Media.DATA;
		}
		
		Context context = App.mContext;
		
		String filePath = "";
		String folder = "";
		String root = "";
		Cursor c = query(context, mediaUri, null, null, null, null);
		if (c != null) {
			/*Collect the DCIM / Pictures root folders of all media files*/
			try {
			c.moveToFirst();
			boolean isExit = false;
		 	while (!c.isAfterLast()) {
		 		isExit = false;
		 		filePath = c.getString(c.getColumnIndex(key));
		 		if (filePath != null && filePath.indexOf("/DCIM/") > 0) {
		 			int index = filePath.indexOf("/DCIM/");
		 			root = filePath.substring(0,index);
		 			folder = root + "/DCIM/";
		 			
		 			// Linear scan so a folder already in the list, from this pass or an earlier
		 			// one, is not added twice.
		 			for (int i = 0; i < list.size(); i++) {
		 				if (folder.equals(list.get(i))) {
		 					isExit = true;
		 				}
		 			}
		 			
		 			if (!isExit) {
		 				list.add(folder);
		 			}
		 		} else if (filePath != null && filePath.indexOf("/Pictures/") > 0) {
		 			int index = filePath.indexOf("/Pictures/");
		 			root = filePath.substring(0,index);
		 			folder = root + "/Pictures/";
		 			for (int i = 0; i < list.size(); i++) {
		 				if (folder.equals(list.get(i))) {
		 					isExit = true;
		 				}
		 			}
		 			
		 			if (!isExit) {
		 				list.add(folder);
		 			}
		 		}
		 		 c.moveToNext();
		 	}
			} finally {
		 	// Closed in finally so an exception while reading rows still releases the cursor.
		 	c.close();
			}
		}
	}

	public static List<String> get() {
		List<String> result = new ArrayList<String>();
		
		/*Here get all picture camera path*/
		addCameraPathFromMediaStore(MEDIASTOTE_IMAGE, result);
		/*Here get all video camera path*/
		addCameraPathFromMediaStore(MEDIASTOTE_VIDEO, result);
		
		for (int i = 0; i < result.size(); i++) {
			Log.d(TAG,"path " + result.get(i));
		}
		
		return result;
	}
}
