/*
 * Reads and writes rows of the "userinfo" table and maps each row to a UserInfoBean. Each database
 * operation holds the App.wdSQLite monitor, opens the database, runs one query, insert, update or
 * delete, and closes the database before returning. Saving is an upsert keyed on devID plus user
 * name: it checks for an existing row, inserts or updates, then reads the row back so the bean
 * receives its stored userID.
 */
package com.wd.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.wd.app.App;
import com.wd.bean.UserInfoBean;
import com.wd.log.LogRatoc;

import java.util.ArrayList;
import java.util.List;

public class UserInfoDataOpt {
	public UserInfoBean acceptUserInfoFromUserID(int userID){
		// Java monitors are reentrant, so the nested lock taken in getUserInfoFromCursor on the
		// same object does not block.
		synchronized (App.wdSQLite) {
			LogRatoc.writeMsg(this, 512, "UserInfoDataOpt_Accept User Info For userID = " + userID);
			
			UserInfoBean userInfoBean = null;
			
			SQLiteDatabase sqliteDatabase = 
				 App.wdSQLite.getReadableDatabase();
			
			String where = "userID=" + userID;
			
			Cursor cursor = sqliteDatabase.query("userinfo", null, 
					where, null, null, null, null);
			if(cursor == null){
				sqliteDatabase.close();
				return null;
			}
			
			// On an empty result, moveToFirst leaves the cursor after the last row, so null is
			// returned; when several rows match, only the first is used.
			cursor.moveToFirst();
			
			if(!cursor.isAfterLast()){
				
				userInfoBean = getUserInfoFromCursor(cursor);
				
			}
				
			sqliteDatabase.close();
			cursor.close();
			
			return userInfoBean;
		}
	}
	
	public UserInfoBean acceptUserInfoFromDevIDAndUserName(int devID, String userName){
		synchronized(App.wdSQLite){
			
			LogRatoc.writeMsg(this, 512, "UserInfoDataOpt_Accept User Info For devID = " + devID +", UserName = " + userName);
			UserInfoBean userInfoBean = null;
			
			SQLiteDatabase sqliteDatabase = 
				App.wdSQLite.getReadableDatabase();
			
			// user name is bound as an argument, not concatenated into the SQL
			String where = "devID=" + devID + " and userName=?";
			
			Cursor cursor = sqliteDatabase.query("userinfo", null, 
					where, new String[]{String.valueOf(userName)}, null, null, null);
			if(cursor == null){
				sqliteDatabase.close();
				return null;
			}
			
			cursor.moveToFirst();
			if(!cursor.isAfterLast()){
				
				userInfoBean = getUserInfoFromCursor(cursor);
				
			}
			
			sqliteDatabase.close();
			cursor.close();
			
			return userInfoBean;
		}
	}
	
	/**
	 * Never returns null: a null cursor or no matching rows yields an empty list, in the order the
	 * rows were read.
	 */
	public List<UserInfoBean> acceptAllUserInfoFromDevID(int devID){
		synchronized(App.wdSQLite){
			
			LogRatoc.writeMsg(this, 512, "UserInfoDataOpt_Accept All User Info For devID = " + devID);
			
			List<UserInfoBean> listUserInfoBean = new ArrayList<UserInfoBean>();
			UserInfoBean userInfoBean = null;
			
			SQLiteDatabase sqliteDatabase = 
				App.wdSQLite.getReadableDatabase();
				
				String where = "devID=" + devID;
				
				Cursor cursor = sqliteDatabase.query("userinfo", null, 
						where, null, null, null, null);
				if(cursor == null){
					sqliteDatabase.close();
					return listUserInfoBean;
				}
				
				cursor.moveToFirst();
				while(!cursor.isAfterLast()){
					
					userInfoBean = getUserInfoFromCursor(cursor);
					if(userInfoBean != null)
							listUserInfoBean.add(userInfoBean);
					
					cursor.moveToNext();
				}
				
				sqliteDatabase.close();
				cursor.close();
			
			return listUserInfoBean;
		}
	}
	
	/**
	 * Reads whichever row the cursor is on, resolving each column by name. The row's userID goes
	 * to UID, userName to Uname, and isRemPwd to URemPw as an int.
	 */
	public UserInfoBean getUserInfoFromCursor(Cursor cursor){
		synchronized(App.wdSQLite){
			UserInfoBean userInfoBean = null;
			if(cursor == null){
				LogRatoc.writeMsg(this, 512, "UserInfoDataOpt_cursor is null, Error!");
			}
			else
			{
				userInfoBean = new UserInfoBean();
			
				userInfoBean.setUID(cursor.getInt(cursor.getColumnIndex("userID")));
				userInfoBean.setDevID(cursor.getInt(cursor.getColumnIndex("devID")));
				userInfoBean.setUname(cursor.getString(cursor.getColumnIndex("userName")));
				userInfoBean.setUPassword(cursor.getString(cursor.getColumnIndex("userPwd")));
				userInfoBean.setURemPw(cursor.getInt(cursor.getColumnIndex("isRemPwd")));
				
				LogRatoc.writeMsg(this, 512, "UserInfoDataOpt_Conver cursor To UserInfo Object!");
			}
			
			return userInfoBean;
		}
	}
	
	/**
	 * After a successful write, the row is re-read by (devID, userName), and its userID is copied
	 * into the bean. saveRegisterDeviceUserInfo relies on this to obtain the id for the
	 * registration row.
	 */
	public boolean saveUserInfo(UserInfoBean userInfoBean){
		synchronized(this){
			boolean isSuccess;
			
			if(!isExistRecord(userInfoBean.getDevID(), userInfoBean.getUname())){
				isSuccess = insertUserInfoRecord(userInfoBean);
			}
			else
				isSuccess = updateUserInfoRecord(userInfoBean);
			
			if(isSuccess){
				UserInfoBean newUserInfoBean = acceptUserInfoFromDevIDAndUserName
				(userInfoBean.getDevID(), userInfoBean.getUname());
				
				userInfoBean.setUID(newUserInfoBean.getUID());
			}
			
			return isSuccess;
		}
	}
	
	/**
	 * Existence means a row with the same devID and exact user name; the same name under another
	 * devID counts as a different record.
	 */
	public boolean isExistRecord(int devID, String userName){
		synchronized(this){
			boolean isExistRecord = false;
			
			UserInfoBean userInfoBean = acceptUserInfoFromDevIDAndUserName
				(devID, userName);
			if(userInfoBean != null)
				isExistRecord = true;
			else
				isExistRecord = false;
			
			return isExistRecord;
		}
	}
	
	public boolean insertUserInfoRecord(UserInfoBean userInfoBean){
		synchronized(App.wdSQLite){
			
			SQLiteDatabase sqliteDatabase = 
				App.wdSQLite.getWritableDatabase();
			
			ContentValues values = new ContentValues();
			values.put("devID", userInfoBean.getDevID());
			values.put("userName", userInfoBean.getUname());
			values.put("userPwd", userInfoBean.getUPassword());
			values.put("isRemPwd", userInfoBean.getURemPw());
			
			boolean isSuccess;
			
			// SQLiteDatabase.insert returns -1 on failure and otherwise the new row id, which is
			// not kept here; saveUserInfo finds it by reading the row back.
			if(sqliteDatabase.insert("userinfo", null, values) == -1){
				isSuccess = false;
			}else
				isSuccess = true;
			
			sqliteDatabase.close();
			
			return isSuccess;
		}
	}
	
	public boolean updateUserInfoRecord(UserInfoBean userInfoBean){
		synchronized(App.wdSQLite){
			
			SQLiteDatabase sqliteDatabase = App.wdSQLite.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("devID", userInfoBean.getDevID());
			values.put("userName", userInfoBean.getUname());
			values.put("userPwd", userInfoBean.getUPassword());
			values.put("isRemPwd", userInfoBean.getURemPw());
			
			// user name is bound as an argument, not concatenated into the SQL
			String where = "devID=" + userInfoBean.getDevID() + " and userName=?";
			
			// The number of rows changed is not read, so the method reports true whenever update
			// returns, even if no row matched.
			sqliteDatabase.update("userinfo", values, where, new String[]{String.valueOf(userInfoBean.getUname())});
			
			sqliteDatabase.close();
			
			return true;
		}
	}
	
	public boolean deleteUserInfoRecordFromUserId(int userId){
		synchronized(App.wdSQLite){
			SQLiteDatabase sqliteDatabase =
					App.wdSQLite.getWritableDatabase();
			
			String where = "userID='" + userId + "'";
			
			// Succeeds only when at least one row was removed, so an unknown userId gives false.
			boolean isSuccess = sqliteDatabase.delete("userinfo", where, null) != 0;
			
			sqliteDatabase.close();
			
			return isSuccess;
			
		}
	}
}
