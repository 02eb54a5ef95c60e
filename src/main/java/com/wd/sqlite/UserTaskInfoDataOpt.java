/*
 * Tracks task IDs in the usertaskinfo table through an existence check, insert, delete and update,
 * each run while holding the lock on App.wdSQLite. Every write first calls isExistRecord, which
 * opens and closes its own handle, and then opens a fresh writable handle. Java monitors are
 * reentrant, so taking the same lock again inside does not deadlock. Insert runs only for an
 * absent ID, delete and update only for a present one, and each returns false when skipped.
 */
package com.wd.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.wd.app.App;

public class UserTaskInfoDataOpt {
    public UserTaskInfoDataOpt(){
    }
	
		public boolean isExistRecord(int taskID){
			synchronized (App.wdSQLite) {
				boolean isExist = false;
		    	SQLiteDatabase WDSqliteDB = App.wdSQLite.getReadableDatabase();
		    	String whereString = "taskID="+taskID;
		    	String[] columns = null;
		    	Cursor cursor = WDSqliteDB.query("usertaskinfo", columns, whereString, null, null, null, null);
		    	int rows_num = 0; 
		    	// Counts matching rows by stepping the cursor; one or more means the ID is
		    	// present.
		    	while (cursor.moveToNext()) {
					rows_num++;
				}
		    	
		    	WDSqliteDB.close();
		    	cursor.close();
		    	
		    	if (rows_num>0) {
					isExist = true;
				}
		    	
		    	return isExist;
			}
		}
			
		public boolean insertRecord(int taskID){
			synchronized (App.wdSQLite) {
				boolean isFinish = false;
				if (!this.isExistRecord(taskID)) {
					SQLiteDatabase WDSqliteDB = App.wdSQLite.getWritableDatabase();
			    	ContentValues wdValues = new ContentValues();
			    	wdValues.put("taskID", taskID);
			    	// insert returns -1 on failure, so any other row ID counts as success.
			    	isFinish = WDSqliteDB.insert("usertaskinfo", null, wdValues) != -1;
			        	
			    	WDSqliteDB.close();
				}
				
		    	return isFinish;
			}
		}
		
		public boolean deleteRecord(int taskID){
			synchronized (App.wdSQLite) {
				boolean isFinish = false;
				
		    	if (this.isExistRecord(taskID)) {
		    		// isExistRecord closes the database, so open it afterwards
		    		SQLiteDatabase WDSqliteDB = App.wdSQLite.getWritableDatabase();
		    		String whereString = "taskID="+taskID;
			    	// delete returns the number of rows removed, so zero means nothing was
			    	// deleted.
			    	isFinish = WDSqliteDB.delete("usertaskinfo", whereString, null) != 0;
			    	WDSqliteDB.close();
				}
		    	
		    	return isFinish;
			}
		}
		
		public boolean updateRecord(int taskID){
			synchronized (App.wdSQLite) {
				boolean isFinish = false;
				if (this.isExistRecord(taskID)) {
					SQLiteDatabase WDSqliteDB = App.wdSQLite.getWritableDatabase();
			    	ContentValues wdValues = new ContentValues();
			    	wdValues.put("taskID", taskID);
			    	String whereString = "taskID="+taskID;
			    	// Writes back the same taskID, so the row's contents do not change; true means
			    	// at least one row matched.
			    	isFinish = WDSqliteDB.update("usertaskinfo", wdValues, whereString, null) != 0;
			        	
			    	WDSqliteDB.close();
				}
				
				return isFinish;
			}
		}
    
}
