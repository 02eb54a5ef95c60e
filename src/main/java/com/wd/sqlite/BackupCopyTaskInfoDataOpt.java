/*
 * Stores copy tasks in the backupcopytaskinfo table and maps its rows to and from
 * CopyTaskInfoBean. Rows are found by taskID, by a userID plus status filter, or by a key of
 * userID and the four path columns, whose clause keyWhere builds; CopyTaskInfoDataOpt uses the
 * same clause for its own table. saveCopyTaskInfo ties these together: it looks the key up,
 * inserts or updates, then reads the row back to copy its taskID into the bean. Every database
 * method holds the shared App.wdSQLite monitor, opens the database and closes it before returning,
 * so no handle is kept between calls.
 */
package com.wd.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.wd.app.App;
import com.wd.bean.CopyTaskInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 备份复制任务信息表      backupcopytaskinfo
 *
 */
public class BackupCopyTaskInfoDataOpt {
		
	/**
	 * 加载复制任务列表
	 */
	public List<CopyTaskInfoBean> acceptCopyTaskArrayWithTaskInfo(int userID,int status)
	{
		// Locking the shared App.wdSQLite object keeps this query apart from every other method
		// here that uses the same database helper.
		synchronized (App.wdSQLite) {
			List<CopyTaskInfoBean> listCopyTaskInfo = new ArrayList<CopyTaskInfoBean>();  
			SQLiteDatabase sqliteDatabase = App.wdSQLite.getReadableDatabase();
			String where = "";
			// Status 0 selects all of the user's rows, 6 selects status 4 or 5, 7 selects status
			// 1, 2 or 3, and any other value is matched exactly. For userID 12 and status 6 the
			// clause is "userID=12 and (status=4 or status=5)". deleteCopyTaskArrayWithTaskStatus
			// uses the same mapping.
			if (status == 0) {
				where = "userID=" + userID;
			} else if (status == 6) {
				where = "userID=" + userID + " and (status=4 or status=5)";
			} else if (status == 7) {
				where = "userID=" + userID + " and (status=2 or status=3 or status=1)";
			} else {
				where = "userID=" + userID + " and status="+status;
			}
			
			Cursor copyTaskInfoCursor = sqliteDatabase.query("backupcopytaskinfo", null, where, null, null, null, null);
			if(copyTaskInfoCursor == null)
			{
				sqliteDatabase.close();
				return listCopyTaskInfo; 
			}
			// On an empty result moveToFirst leaves the cursor after the last row, so the loop is
			// skipped and an empty list is returned.
			copyTaskInfoCursor.moveToFirst();
			while(!copyTaskInfoCursor.isAfterLast()){
				// getCopyTaskInfoFromCursor reads the row the cursor is on and does not move it,
				// so the loop has to advance the cursor itself.
				CopyTaskInfoBean copyTaskInfoBean = getCopyTaskInfoFromCursor(copyTaskInfoCursor);
				if(copyTaskInfoBean != null)
					listCopyTaskInfo.add(copyTaskInfoBean);
				copyTaskInfoCursor.moveToNext();
				
			} 
			copyTaskInfoCursor.close();
			sqliteDatabase.close();
			return listCopyTaskInfo;
		}
	}

	/**
	 * 根据文件及保存路径获取复制任务信息
	 */
	public CopyTaskInfoBean acceptCopyTaskInfoFromTaskInfo(int userID,String filePath,String fileName,String savePath,String saveName)
	{
		synchronized (App.wdSQLite) {
			CopyTaskInfoBean copyTaskInfoBean = null;
			SQLiteDatabase sqliteDatabase = App.wdSQLite.getReadableDatabase();
			
			final List<String> args = new ArrayList<String>();
			// keyWhere appends to args in placeholder order, so args must start empty for the
			// values to line up.
			final String where = keyWhere(userID, new String[] { filePath, fileName, savePath, saveName }, args);
			// A null field matches rows that store NULL in that column.
			final String[] whereArgs = args.toArray(new String[args.size()]);
			
			Cursor copyTaskInfoCursor = sqliteDatabase.query("backupcopytaskinfo", null, where, whereArgs, null, null, null);
			if (copyTaskInfoCursor == null) {
				sqliteDatabase.close();
				return null;
			}
			copyTaskInfoCursor.moveToFirst();
			// Only the first matching row is read. No ORDER BY is given, so if several rows share
			// the key, SQLite decides which one comes first.
			if (!copyTaskInfoCursor.isAfterLast()) {
				copyTaskInfoBean = getCopyTaskInfoFromCursor(copyTaskInfoCursor);
			}
			copyTaskInfoCursor.close();
			sqliteDatabase.close();
			return copyTaskInfoBean;
		}
	}
	
	/**
	 * 获取复制任务信息实例根据Cursor
	 */
	public CopyTaskInfoBean getCopyTaskInfoFromCursor(Cursor cursor)
	{
		// Reads the cursor's current row without moving it, so the caller must already have placed
		// it on a row. isFolder is stored as an integer, and any nonzero value becomes true.
		if(cursor == null)
			return null;
		CopyTaskInfoBean copyTaskInfoBean = new CopyTaskInfoBean();
		copyTaskInfoBean.setTaskID(cursor.getInt(cursor.getColumnIndex("taskID")));
		copyTaskInfoBean.setUserID(cursor.getInt(cursor.getColumnIndex("userID")));
		copyTaskInfoBean.setTaskType(cursor.getInt(cursor.getColumnIndex("taskType")));
		copyTaskInfoBean.setOperateType(cursor.getInt(cursor.getColumnIndex("operateTaskType")));
		copyTaskInfoBean.setFileFolder(cursor.getString(cursor.getColumnIndex("fileFolder")));
		copyTaskInfoBean.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
		copyTaskInfoBean.setSaveFolder(cursor.getString(cursor.getColumnIndex("saveFolder")));
		copyTaskInfoBean.setSaveName(cursor.getString(cursor.getColumnIndex("saveName")));
		copyTaskInfoBean.setFileSize(cursor.getString(cursor.getColumnIndex("fileSize")));
		copyTaskInfoBean.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
		copyTaskInfoBean.setFolder(cursor.getInt(cursor.getColumnIndex("isFolder")) == 0 ? false : true);
		copyTaskInfoBean.setProgerss(cursor.getInt(cursor.getColumnIndex("progress")));
		copyTaskInfoBean.setErrorCode(cursor.getInt(cursor.getColumnIndex("errorCode")));
		return copyTaskInfoBean;
	}
	
	/**
	 * 存储复制任务信息记录
	 */
	public synchronized boolean saveCopyTaskInfo(CopyTaskInfoBean copyTaskInfoBean)
	{
		// The method lock covers only this instance. Each database call inside it still takes
		// App.wdSQLite on its own, and that monitor is reentrant.
		boolean isSuccess = false;
		// The key is userID plus fileFolder, fileName, saveFolder and saveName. A match leads to
		// an update of that row; otherwise a new row is inserted.
		if(!isExistRecord(copyTaskInfoBean.getUserID(),copyTaskInfoBean.getFileFolder(),copyTaskInfoBean.getFileName(),copyTaskInfoBean.getSaveFolder(),copyTaskInfoBean.getSaveName())){
			isSuccess = insertCopyTaskInfoRecord(copyTaskInfoBean);
		}
		else{
			isSuccess = updateCopyTaskInfoRecord(copyTaskInfoBean);
		}
			
		if(isSuccess)
		{
			// taskID is never put into the ContentValues, so the value the table gave the row is
			// only known by reading the row back by its key.
			CopyTaskInfoBean newCopyTaskInfoBean = acceptCopyTaskInfoFromTaskInfo(copyTaskInfoBean.getUserID(),copyTaskInfoBean.getFileFolder(),copyTaskInfoBean.getFileName(),copyTaskInfoBean.getSaveFolder(),copyTaskInfoBean.getSaveName());
			copyTaskInfoBean.setTaskID(newCopyTaskInfoBean.getTaskID());
		}
		return isSuccess;
	}
	
	/**
	 * 是否存在该记录
	 */
	public synchronized boolean isExistRecord(int userID,String filePath,String fileName,String savePath,String saveName)
	{
		boolean isExist = false;
		// A record exists when acceptCopyTaskInfoFromTaskInfo finds at least one row for the key,
		// with null fields matching NULL columns.
		CopyTaskInfoBean copyTaskInfoBean = acceptCopyTaskInfoFromTaskInfo(userID,filePath,fileName,savePath,saveName);
		if(copyTaskInfoBean != null)
			isExist = true;
		return isExist;
	}
	
	/**
	 * 增加复制任务信息
	 */
	public boolean insertCopyTaskInfoRecord(CopyTaskInfoBean copyTaskInfoBean)
	{
		synchronized (App.wdSQLite) {
			boolean isSuccess;
			SQLiteDatabase sqliteDatabase = App.wdSQLite.getWritableDatabase();

			ContentValues cv = new ContentValues();
			cv.put("userID", copyTaskInfoBean.getUserID());
			cv.put("taskType", copyTaskInfoBean.getTaskType());
			cv.put("operateTaskType", copyTaskInfoBean.getOperateType());
			cv.put("fileFolder", copyTaskInfoBean.getFileFolder());
			cv.put("fileName", copyTaskInfoBean.getFileName());
			cv.put("saveFolder", copyTaskInfoBean.getSaveFolder());
			cv.put("saveName", copyTaskInfoBean.getSaveName());
			cv.put("fileSize", copyTaskInfoBean.getFileSize());
			cv.put("status", copyTaskInfoBean.getStatus());
			cv.put("isFolder", copyTaskInfoBean.isFolder() ? 1 : 0);
			cv.put("progress", copyTaskInfoBean.getProgerss());
			cv.put("errorCode", copyTaskInfoBean.getErrorCode());

			// SQLiteDatabase.insert returns -1 on error and the new row ID otherwise. The row ID
			// is not kept, because saveCopyTaskInfo reads taskID back by key.
			long insertId = sqliteDatabase.insert("backupcopytaskinfo", null, cv);
			if (insertId == -1) {
				isSuccess = false;
			} else {
				isSuccess = true;
			}
			sqliteDatabase.close();
			return isSuccess;
		}
	}
	
	/**
	 * 更新复制任务信息
	 */
	public boolean updateCopyTaskInfoRecord(CopyTaskInfoBean copyTaskInfoBean)
	{
		synchronized (App.wdSQLite) {
			SQLiteDatabase sqliteDatabase = App.wdSQLite.getWritableDatabase();
			
			ContentValues cv = new ContentValues();
			// All columns are written, including the key columns. The row is matched by those same
			// key values, so they are rewritten unchanged.
			cv.put("userID", copyTaskInfoBean.getUserID());
			cv.put("taskType", copyTaskInfoBean.getTaskType());
			cv.put("operateTaskType", copyTaskInfoBean.getOperateType());
			cv.put("fileFolder", copyTaskInfoBean.getFileFolder());
			cv.put("fileName", copyTaskInfoBean.getFileName());
			cv.put("saveFolder", copyTaskInfoBean.getSaveFolder());
			cv.put("saveName", copyTaskInfoBean.getSaveName());
			cv.put("fileSize", copyTaskInfoBean.getFileSize());
			cv.put("status", copyTaskInfoBean.getStatus());
			cv.put("isFolder", copyTaskInfoBean.isFolder() ? 1 : 0);
			cv.put("progress", copyTaskInfoBean.getProgerss());
			cv.put("errorCode", copyTaskInfoBean.getErrorCode());
			
			List<String> args = new ArrayList<String>();
			String where = keyWhere(copyTaskInfoBean.getUserID(), new String[] { copyTaskInfoBean.getFileFolder(), copyTaskInfoBean.getFileName(), copyTaskInfoBean.getSaveFolder(), copyTaskInfoBean.getSaveName() }, args);
			String[] whereArgs = args.toArray(new String[args.size()]);
			sqliteDatabase.update("backupcopytaskinfo", cv, where, whereArgs);
			sqliteDatabase.close();
			return true;
		}
	}

	/**
	 * Builds the userID and path key clause; null values match NULL columns. CopyTaskInfoDataOpt
	 * matches its rows by the same key.
	 */
	static String keyWhere(int userID, String[] values, List<String> args)
	{
		// values must hold four entries in this column order. For userID 3 and values {"/a", null,
		// "/b", "x"} the result is "userID=3 and fileFolder=? and fileName is null and
		// saveFolder=? and saveName=?", with args ["/a", "/b", "x"]. A null uses "is null" because
		// "= NULL" never matches in SQL.
		String[] columns = { "fileFolder", "fileName", "saveFolder", "saveName" };
		StringBuilder where = new StringBuilder("userID=" + userID);
		for (int i = 0; i < columns.length; i++) {
			if (values[i] == null) {
				where.append(" and ").append(columns[i]).append(" is null");
			} else {
				where.append(" and ").append(columns[i]).append("=?");
				args.add(values[i]);
			}
		}
		return where.toString();
	}

	/**
	 * 删除对应taskID的复制文件任务信息
	 */
	public boolean deleteCopyFileInfoWithTaskID(int taskID)
	{
		synchronized (App.wdSQLite) {
			boolean isSuccess;
			SQLiteDatabase sqliteDatabase = App.wdSQLite.getReadableDatabase();
			String where = "taskID=" + taskID;
			// delete returns the number of rows removed. taskID is matched alone, without userID,
			// so false only means that no row had that taskID.
			int deleteNumber = sqliteDatabase.delete("backupcopytaskinfo", where, null);
			if (deleteNumber == 0) {
				isSuccess = false;
			} else {
				isSuccess = true;
			}
			sqliteDatabase.close();
			return isSuccess;
		}
	}

	public boolean deleteCopyTaskArrayWithTaskStatus(int userID, int status) {
		synchronized (App.wdSQLite) {
			boolean isSuccess;
			SQLiteDatabase sqliteDatabase = App.wdSQLite.getReadableDatabase();
			String where = "";
			// Same status mapping as acceptCopyTaskArrayWithTaskInfo, so a list loaded with a
			// given status and a delete with that status cover the same rows.
			if (status == 0) {
				where = "userID=" + userID;
			} else if (status == 6) {
				where = "userID=" + userID + " and (status=4 or status=5)";
			} else if (status == 7) {
				where = "userID=" + userID + " and (status=2 or status=3 or status=1)";
			} else {
				where = "userID=" + userID + " and status=" + status;
			}
			int deleteNumber = sqliteDatabase.delete("backupcopytaskinfo", where, null);
			if (deleteNumber == 0) {
				isSuccess = false;
			} else {
				isSuccess = true;
			}
			sqliteDatabase.close();
			return isSuccess;
		}
	}
}
