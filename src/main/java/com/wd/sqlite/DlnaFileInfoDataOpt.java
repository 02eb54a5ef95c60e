/*
 * Reads and writes rows of the dlnafileinfo table. A row is found by the triple userID, saveType
 * and filePath, and fileID is its row key. Lookups run a cursor query and map each row through
 * getDlnaFileInfoFromCursor. saveDlnaFileInfo is the upsert entry point: it checks whether the row
 * exists, inserts or updates it, then reads it back to copy its fileID into the caller's bean.
 * deleteOverFileInfoFromTop25WithFileInfo reuses the ordered list query to trim saveType 1 rows
 * down to the 25 with the highest fileIDs. Single database calls lock App.wdSQLite, while the
 * save, the existence check and the trim lock this instance.
 */
package com.wd.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.wd.app.App;
import com.wd.bean.DlnaFileInfoBean;

import java.util.ArrayList;
import java.util.List;

public class DlnaFileInfoDataOpt {
	//获取符合条件的所有数据
	public List<DlnaFileInfoBean> acceptDlnaFileArrayWithFileInfo(int userID,int saveType,int fileType,int isLocal){
		// Each database call here holds the App.wdSQLite monitor, so the open, query and close on
		// the shared helper do not interleave with other methods that lock the same object.
		synchronized(App.wdSQLite){
			List<DlnaFileInfoBean> listDlnaFileInfoBean = new ArrayList<DlnaFileInfoBean>();
			
			SQLiteDatabase sqliteDatabase_Query = App.wdSQLite.getReadableDatabase();
			
			// The four integer filters are concatenated into the SQL text and all must match, so a
			// row that differs only in isLocal is left out.
			String where = "userID=" + userID + " and saveType=" + saveType + " and fileType=" + fileType + " and isLocal=" + isLocal;
			
			// Rows are ordered by fileID, oldest first.
			// deleteOverFileInfoFromTop25WithFileInfo deletes the first entries of this list.
			Cursor cursor = sqliteDatabase_Query.query("dlnafileinfo",null,where,null,null,null,"fileID ASC");
			
			if(cursor == null){
				sqliteDatabase_Query.close();
				return listDlnaFileInfoBean;
			}
			
			// On an empty result moveToFirst leaves the cursor after the last row, so the loop
			// body never runs and an empty list is returned.
			cursor.moveToFirst();
			while(!cursor.isAfterLast()){
				DlnaFileInfoBean dlnaFileInfoBean = getDlnaFileInfoFromCursor(cursor);
				if(dlnaFileInfoBean != null){
					listDlnaFileInfoBean.add(dlnaFileInfoBean);
				}
				
				cursor.moveToNext();
			}
			
			sqliteDatabase_Query.close();
			cursor.close();
			return listDlnaFileInfoBean;
		}
	}
	
	//获取指定的Record
	public DlnaFileInfoBean acceptDlnaFileInfoFromUserIDAndFilePath(int userID,String filePath,int saveType){
		
		synchronized(App.wdSQLite){
			SQLiteDatabase sqliteDatabase_Query = App.wdSQLite.getReadableDatabase();
			DlnaFileInfoBean dlnaFileInfoBean = null;
			
			//构造查询语句
			String where = "userID=" + userID + " and saveType=" + saveType + " and filePath=?";
			
			// String.valueOf turns a null filePath into the text "null", so a null path matches
			// only a row whose stored path is that text.
			Cursor cursor = sqliteDatabase_Query.query("dlnafileinfo",null,where,new String[]{String.valueOf(filePath)},null,null,null);
			if(cursor == null){
				sqliteDatabase_Query.close();
				return null;
			}
			
			cursor.moveToFirst();
			// Only the first matching row is mapped, because of the break. A missing row leaves
			// the result null, which is how isExistRecord tells absence.
			while(!cursor.isAfterLast()){
				dlnaFileInfoBean = getDlnaFileInfoFromCursor(cursor);
				break;
			}
			
			sqliteDatabase_Query.close();
			cursor.close();
			
			return dlnaFileInfoBean;
		}
	}
	
	/**
	 * Maps the cursor's current row to a bean by column name. The caller positions the cursor and
	 * closes it, and a null cursor yields null.
	 */
	public DlnaFileInfoBean getDlnaFileInfoFromCursor(Cursor cursor){
		synchronized(App.wdSQLite){
			if(cursor == null){
				return null;
			}
			
			DlnaFileInfoBean dlnaFileInfoBean = new DlnaFileInfoBean();
			dlnaFileInfoBean.setFileID(cursor.getInt(cursor.getColumnIndex("fileID")));
			dlnaFileInfoBean.setUserID(cursor.getInt(cursor.getColumnIndex("userID")));
			dlnaFileInfoBean.setFilePath(cursor.getString(cursor.getColumnIndex("filePath")));
			dlnaFileInfoBean.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
			dlnaFileInfoBean.setFileSize(cursor.getString(cursor.getColumnIndex("fileSize")));
			dlnaFileInfoBean.setFileTime(cursor.getString(cursor.getColumnIndex("fileTime")));
			dlnaFileInfoBean.setFileType(cursor.getInt(cursor.getColumnIndex("fileType")));
			dlnaFileInfoBean.setSaveType(cursor.getInt(cursor.getColumnIndex("saveType")));
			dlnaFileInfoBean.setIslocal(cursor.getInt(cursor.getColumnIndex("isLocal")));
			dlnaFileInfoBean.setFileOriginType(cursor.getInt(cursor.getColumnIndex("fileOrigin")));
			
			return dlnaFileInfoBean;
		}
	}
	
	public boolean saveDlnaFileInfo(DlnaFileInfoBean dlnaFileInfoBean){
		// Locks this instance rather than the database helper, so the existence check and the
		// insert or update that follows run as one sequence for callers sharing this object. The
		// inner calls still take App.wdSQLite one at a time.
		synchronized(this){
			boolean flg;
			
			// Existence is decided by the same userID, filePath and saveType triple that the
			// update's where clause uses, so an update rewrites exactly the row this check found.
			if(!isExistRecord(dlnaFileInfoBean.getUserID(), dlnaFileInfoBean.getFilePath(),dlnaFileInfoBean.getSaveType())){
				flg = insertDlnaFileInfoRecord(dlnaFileInfoBean);
			}else{
				flg = updateDlnaFileInfoRecord(dlnaFileInfoBean);
			}
			
			if(flg){
				// Reading the row back after the write is how the bean learns its fileID, since
				// neither the insert nor the update method returns it.
				DlnaFileInfoBean newDlnaFileInfoBean = acceptDlnaFileInfoFromUserIDAndFilePath(dlnaFileInfoBean.getUserID(),dlnaFileInfoBean.getFilePath(),dlnaFileInfoBean.getSaveType());
				dlnaFileInfoBean.setFileID(newDlnaFileInfoBean.getFileID());
			}
			
			return flg;
		}
	}
	
	public boolean isExistRecord(int userID,String filePath,int saveType){
		synchronized(this){
			DlnaFileInfoBean dlnaFileInfoBean = acceptDlnaFileInfoFromUserIDAndFilePath(userID,filePath,saveType);
			if(dlnaFileInfoBean != null) return true;
			
			return false;
		}
	}
	
	public boolean insertDlnaFileInfoRecord(DlnaFileInfoBean dlnaFileInfoBean){
		synchronized(App.wdSQLite){
			SQLiteDatabase sqliteDatabase_Insert = App.wdSQLite.getWritableDatabase();
			ContentValues contentValues = new ContentValues();
			
			contentValues.put("userID", dlnaFileInfoBean.getUserID());
			contentValues.put("filePath", dlnaFileInfoBean.getFilePath());
			contentValues.put("fileName", dlnaFileInfoBean.getFileName());
			contentValues.put("fileSize", dlnaFileInfoBean.getFileSize());
			contentValues.put("fileTime", dlnaFileInfoBean.getFileTime());
			contentValues.put("fileType", dlnaFileInfoBean.getFileType());
			contentValues.put("saveType", dlnaFileInfoBean.getSaveType());
			contentValues.put("isLocal", dlnaFileInfoBean.getIslocal());
			contentValues.put("fileOrigin", dlnaFileInfoBean.getFileOriginType());
			
			boolean flg;
			
			// insert returns -1 when SQLite rejects the row, which maps to false; any other value
			// is the new row id.
			long Rowid = sqliteDatabase_Insert.insert("dlnafileinfo",null,contentValues);
			if(Rowid == -1){
				flg = false;
			}else {
				flg = true;
			}
			sqliteDatabase_Insert.close();
			
			return flg;
		}
	}
	
	public boolean updateDlnaFileInfoRecord(DlnaFileInfoBean dlnaFileInfoBean){
		synchronized(App.wdSQLite){
			SQLiteDatabase sqliteDatabase_Update = App.wdSQLite.getWritableDatabase();
			ContentValues contentValues = new ContentValues();
			
			contentValues.put("userID", dlnaFileInfoBean.getUserID());
			contentValues.put("filePath", dlnaFileInfoBean.getFilePath());
			contentValues.put("fileName", dlnaFileInfoBean.getFileName());
			contentValues.put("fileSize", dlnaFileInfoBean.getFileSize());
			contentValues.put("fileTime", dlnaFileInfoBean.getFileTime());
			contentValues.put("fileType", dlnaFileInfoBean.getFileType());
			contentValues.put("saveType", dlnaFileInfoBean.getSaveType());
			contentValues.put("isLocal", dlnaFileInfoBean.getIslocal());
			contentValues.put("fileOrigin", dlnaFileInfoBean.getFileOriginType());
			
			// The row is matched on its lookup triple, not on fileID, so the bean's fileID plays
			// no part in finding the row.
			String where = "userID=" + dlnaFileInfoBean.getUserID() + " and saveType=" + dlnaFileInfoBean.getSaveType() + " and filePath=?";
			
			sqliteDatabase_Update.update("dlnafileinfo", contentValues, where, new String[]{String.valueOf(dlnaFileInfoBean.getFilePath())});
			sqliteDatabase_Update.close();
			
			// The count of updated rows is not checked, so true comes back even when no row
			// matched.
			return true;
		}
	}
	
	public boolean deleteDlnaFileInfoWithFileID(int fileID){
		synchronized(App.wdSQLite){
			SQLiteDatabase sqliteDatabase_Delete = App.wdSQLite.getReadableDatabase();
			
			String where = "fileID=" + fileID;
			
			boolean flg;
			// delete returns the number of removed rows; zero means no row had this fileID,
			// reported as false.
			if(sqliteDatabase_Delete.delete("dlnafileinfo", where, null) == 0){
				flg = false;
			}else {
				flg = true;
			}
			
			sqliteDatabase_Delete.close();
			return flg;
		}
	}
	
	public boolean deleteDlnaFileInfoWithFileInfo(int userID,String filePath,int saveType){
		
		synchronized(App.wdSQLite){
			boolean flg = false;
			
			// The record is looked up first, so a triple with no row returns false without opening
			// a handle for the delete.
			if(acceptDlnaFileInfoFromUserIDAndFilePath(userID,filePath,saveType) != null){
				SQLiteDatabase sqliteDatabase_Delete = App.wdSQLite.getReadableDatabase();
				
				String where = "userID=" + userID + " and saveType=" + saveType + " and filePath=?";
				
				if(sqliteDatabase_Delete.delete("dlnafileinfo", where, new String[]{String.valueOf(filePath)}) == 0){
					flg = false;
				}else {
					flg = true;
				}
				
				sqliteDatabase_Delete.close();
			}
			
			return flg;
			
		}
	}
	
	//删除saveType为1的记录中Top 25以外的数据
	public void deleteOverFileInfoFromTop25WithFileInfo(int userID,int fileType,int isLocal){
		synchronized(this){
			// Fetches saveType 1 rows in ascending fileID order, so the head of the list holds the
			// oldest entries.
			List<DlnaFileInfoBean> listDlnaFile = acceptDlnaFileArrayWithFileInfo(userID,1,fileType,isLocal);
			
			// For example, 30 matching rows give 5: indices 0 to 4, the five lowest fileIDs, are
			// deleted one by one, leaving 25. With 25 or fewer rows the value is zero or less and
			// nothing is removed.
			int countOfOverFile = listDlnaFile.size() - 25; //超出25条的数量
			if(countOfOverFile > 0){
				for(int i=0;i<countOfOverFile;i++){
					DlnaFileInfoBean dlnaFileInfoBean = listDlnaFile.get(i);
					
					deleteDlnaFileInfoWithFileID(dlnaFileInfoBean.getFileID());
				}
			}else{
				return;
			}
		}
	}
}
