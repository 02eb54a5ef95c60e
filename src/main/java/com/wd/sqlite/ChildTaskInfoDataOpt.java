/*
 * Keeps parent-to-child task links as (parentID, taskID) rows in the childtaskinfo table.
 * insertRecord, deleteRecord and updateRecord each call isExistRecord first while holding the
 * shared App.wdSQLite monitor. The nested call takes that monitor again reentrantly, so the check
 * and the write are not interleaved with other holders of the monitor.
 */
package com.wd.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.wd.app.App;

public class ChildTaskInfoDataOpt {

	/**
	 * 是否存在相同记录
	 */
	public boolean isExistRecord(int parentID,int taskID)
	{
		synchronized (App.wdSQLite) {
			SQLiteDatabase sqliteDatabase = App.wdSQLite.getReadableDatabase();
			String where = "parentID=" + parentID +" and taskID="+taskID;
			Cursor result = sqliteDatabase.query("childtaskinfo", null, where, null, null, null, null);
			int count=0;
			// Counts by walking every returned row; any count above zero means the pair is
			// present.
			while (result.moveToNext()) {   
				count++;
			}
			sqliteDatabase.close();
			result.close();
			
			if(count>0){
				return true;
			}
			return false;
		}
	}
	
	public boolean insertRecord(int parentID,int taskID)
	{
		synchronized (App.wdSQLite) {
			// An existing pair is left alone, so this method never adds a second row for the same
			// parentID and taskID.
			if (isExistRecord(parentID, taskID)) {
				return false;
			}

			SQLiteDatabase sqliteDatabase = App.wdSQLite.getWritableDatabase();

			ContentValues cv = new ContentValues();
			cv.put("parentID", parentID);
			cv.put("taskID", taskID);

			sqliteDatabase.insert("childtaskinfo", null, cv);
			sqliteDatabase.close();
			return false;
		}
	}
	
	public boolean deleteRecord(int parentID,int taskID)
	{
		synchronized (App.wdSQLite) {
			// isExistRecord closes the database it reads, so the handle is taken after it
			if (!isExistRecord(parentID, taskID)) {
				return false;
			}
			SQLiteDatabase sqliteDatabase = App.wdSQLite.getWritableDatabase();
			
			final String where = "parentID=" + parentID +" and taskID="+taskID;
			sqliteDatabase.delete("childtaskinfo", where, null);
			sqliteDatabase.close();
			return false;
		}
	}
	
	public boolean updateRecord(int parentID,int taskID)
	{
		synchronized (App.wdSQLite) {
			if (!isExistRecord(parentID, taskID)) {
				return false;
			}

			SQLiteDatabase sqliteDatabase = App.wdSQLite.getWritableDatabase();

			ContentValues cv = new ContentValues();
			cv.put("parentID", parentID);
			cv.put("taskID", taskID);

			// Rows are matched by taskID alone, so every row with this taskID gets the given
			// parentID, not just the pair confirmed above.
			final String where = "taskID=" + taskID;
			sqliteDatabase.update("childtaskinfo", cv, where, null);
			sqliteDatabase.close();
			return false;
		}
	}
}
