/*
 * Each method takes a database from App.wdSQLite, works on the rows matched by play path, device
 * and user, and closes the database before leaving the lock. savePlayRecording writes a resume
 * point, queryPlayRecording reads it back as a long and deletePlayRecording removes it.
 */
package com.wd.videoplay.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.wd.app.App;

/**
 * Reads and writes the video bookmarks in the mediavideorecord table. One row per play path,
 * device and user. All database work locks on App.wdSQLite, like the other DataOpt classes.
 */
public class VideoPlayRecordingDataOpt {

	private static final String TABLE = "mediavideorecord";
	private static final String WHERE = "vprecordPlayPath=? and vprecordDevID=? and vprecordUserID=?";

	/**
	 * function: 保存播放记录 (有则更新, 无则插入)
	 */
	public void savePlayRecording(VideoPlayRecording recording) {
		synchronized (App.wdSQLite) {
			SQLiteDatabase db = App.wdSQLite.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("vprecordDevID", recording.getDeviceID());
			values.put("vprecordUserID", recording.getUserID());
			values.put("vprecordPlayPath", recording.getPlayPath());
			values.put("vprecordPlayTime", recording.getPlayedTime());
			values.put("vprecordOpenTime", recording.getLastOpenTime());
			String[] args = whereArgs(recording.getPlayPath(), recording.getDeviceID(), recording.getUserID());
			// Updates first and inserts only when no row matched, so each key keeps one row; a
			// matched row gets all five values replaced.
			if (db.update(TABLE, values, WHERE, args) == 0) {
				db.insert(TABLE, null, values);
			}
			db.close();
		}
	}

	/**
	 * function: 查询播放记录
	 * return: 已播放的毫秒数, 无记录时为 0
	 */
	public long queryPlayRecording(String playPath, int devID, int userID) {
		synchronized (App.wdSQLite) {
			long playedTime = 0;
			SQLiteDatabase db = App.wdSQLite.getReadableDatabase();
			Cursor cursor = db.query(TABLE, new String[] { "vprecordPlayTime" }, WHERE,
					whereArgs(playPath, devID, userID), null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					try {
						// Only the first matching row is read; a stored value that is not a whole
						// number gives 0, as does having no row.
						playedTime = Long.parseLong(cursor.getString(0));
					} catch (NumberFormatException e) {
						playedTime = 0;
					}
				}
				cursor.close();
			}
			db.close();
			return playedTime;
		}
	}

	/**
	 * function: 删除播放记录
	 */
	public void deletePlayRecording(String playPath, int devID, int userID) {
		synchronized (App.wdSQLite) {
			SQLiteDatabase db = App.wdSQLite.getWritableDatabase();
			db.delete(TABLE, WHERE, whereArgs(playPath, devID, userID));
			db.close();
		}
	}

	private String[] whereArgs(String playPath, int devID, int userID) {
		// The order must match the three placeholders in WHERE: path, then device, then user.
		return new String[] { playPath, String.valueOf(devID), String.valueOf(userID) };
	}
}
