/*
 * Reads and writes rows of the remotedeviceinfo table. devID links a row to a device record,
 * serverDevID is a second lookup key, and remoteDevID is the row key read back after saves.
 * Queries map rows through getRemoteDeviceInfoFromCursor. saveRemoteDeviceInfo checks for a row
 * with the bean's devID, inserts or updates it, then reads it back to fill in remoteDevID. A
 * second update path changes only isUnBinding for the row found by serverDevID. Each method opens
 * its own database handle from App.wdSQLite and closes it before returning, under a lock on that
 * object; save and the existence check lock this instance instead.
 */
package com.wd.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.wd.app.App;
import com.wd.bean.RemoteDeviceInfoBean;

import java.util.ArrayList;
import java.util.List;

public class RemoteDeviceInfoDataOpt {
	
	public List<RemoteDeviceInfoBean> acceptRemoteDeviceInfoWihtUnBind(int isNeedUnBinding){
		
		synchronized(App.wdSQLite){
			Log.v("RemoteDeviceInfoDataOpt", "Begin accept Device Info For isNeedUnBinding = " + isNeedUnBinding);
			List<RemoteDeviceInfoBean> remDevInfoBeans = new ArrayList<RemoteDeviceInfoBean>();
			
			SQLiteDatabase sqliteRemDevInfoDatabase = App.wdSQLite.getWritableDatabase();
			
			Cursor cursor = null ;
			// A value of 0 selects only rows whose isUnBinding is 0; any other value, such as 1 or
			// -1, drops the filter and returns every row.
			if( isNeedUnBinding == 0 ) {
				String where = "isUnBinding=" + isNeedUnBinding ;
				cursor = sqliteRemDevInfoDatabase.query("remotedeviceinfo",null,where,null,null,null,null);
			}

			else { // 这里是为了查询出全部的数据
				cursor = sqliteRemDevInfoDatabase.query("remotedeviceinfo",null,null,null,null,null,null);
			}
			
			if(cursor == null){
				sqliteRemDevInfoDatabase.close();
				return remDevInfoBeans;
			}
			
			cursor.moveToFirst();
			while(!cursor.isAfterLast()){
				RemoteDeviceInfoBean remDevInfoBean = getRemoteDeviceInfoFromCursor(cursor);
				if(remDevInfoBean != null){
					remDevInfoBeans.add(remDevInfoBean);
				}
				
				cursor.moveToNext();
			}
			cursor.close();
			sqliteRemDevInfoDatabase.close();
			
			return remDevInfoBeans;
		}
	}
	
	public RemoteDeviceInfoBean acceptRemoteDeviceInfoFromDevID(int devID){
		synchronized(App.wdSQLite){
			Log.v("RemoteDeviceInfoDataOpt", "Begin accept Device Info For devID = " + devID);
			SQLiteDatabase sqliteDatabase_Query = App.wdSQLite.getReadableDatabase();
			RemoteDeviceInfoBean remDevInfoBean = null;
			
			//构造查询语句
			String where = "devID=" + devID ;
			
			// devID is concatenated into the SQL as a number. A devID with no row leaves the
			// cursor empty and the method returns null.
			Cursor cursor = sqliteDatabase_Query.query("remotedeviceinfo",null,where,null,null,null,null);
			if(cursor == null){
				sqliteDatabase_Query.close();
				return null;
			}
			
			cursor.moveToFirst();
			// Only the first matching row is kept because of the break, so duplicates sharing a
			// devID after it are ignored.
			while(!cursor.isAfterLast()){
				remDevInfoBean = getRemoteDeviceInfoFromCursor(cursor);
				break;
			}
			cursor.close();
			sqliteDatabase_Query.close();
			
			return remDevInfoBean;
		}
	}
	
	public RemoteDeviceInfoBean acceptRemoteDeviceInfoFromServerDevId(String serverDevId){
		synchronized(App.wdSQLite){
			SQLiteDatabase sqliteDatabase_Query = App.wdSQLite.getReadableDatabase();
			RemoteDeviceInfoBean remDevInfoBean = null;
			
			//构造查询语句
			String where = "serverDevID=?" ;
			
			// serverDevId is bound as a selection argument, and a null id becomes the text "null"
			// through String.valueOf.
			Cursor cursor = sqliteDatabase_Query.query("remotedeviceinfo",null,where,new String[]{String.valueOf(serverDevId)},null,null,null);
			if(cursor == null){
				sqliteDatabase_Query.close();
				return null;
			}
			
			cursor.moveToFirst();
			// The break keeps only the first row with this serverDevID; no match leaves the result
			// null.
			while(!cursor.isAfterLast()){
				remDevInfoBean = getRemoteDeviceInfoFromCursor(cursor);
				break;
			}
			cursor.close();
			sqliteDatabase_Query.close();
			
			return remDevInfoBean;
		}
	}
	
	/**
	 * Maps the cursor's current row by column name. The caller positions the cursor and closes it
	 * afterwards.
	 */
	public RemoteDeviceInfoBean getRemoteDeviceInfoFromCursor(Cursor cursor){
		synchronized(App.wdSQLite){
			Log.v("DeviceInfoDataOpt","Begin Conver cursor To DeviceInfo Object!");
			if(cursor == null){
				Log.v("DeviceInfoDataOpt","cursor is null, Error!");
				return null;
			}
			
			Log.v("RemoteDeviceInfoDataOpt","Conver cursor Value To DeviceInfo Object Value");
			RemoteDeviceInfoBean remDeviceInfoBean = new RemoteDeviceInfoBean();
			remDeviceInfoBean.setRemoteDevId(cursor.getInt(cursor.getColumnIndex("remoteDevID")));
			remDeviceInfoBean.setDevId(cursor.getInt(cursor.getColumnIndex("devID")));
			remDeviceInfoBean.setIsUnBinding(cursor.getInt(cursor.getColumnIndex("isUnBinding")));
			remDeviceInfoBean.setServerDevId(cursor.getString(cursor.getColumnIndex("serverDevID")));
			remDeviceInfoBean.setServerLicense(cursor.getString(cursor.getColumnIndex("serverLicense")));
			remDeviceInfoBean.setIsFail(cursor.getInt(cursor.getColumnIndex("isFail")));
			
			Log.v("RemoteDeviceInfoDataOpt","Finish Conver cursor To DeviceInfo Object!");
			return remDeviceInfoBean;
		}
	}
	
	public boolean saveRemoteDeviceInfo(RemoteDeviceInfoBean remDeviceInfoBean){
		synchronized(this){
			boolean flg = true;
			// A null bean is rejected before any query, so nothing is written and false is
			// returned.
			if(remDeviceInfoBean == null) {
				flg = false;
				return flg;
			}
			// The upsert keys on devID alone, which matches the where clause of the bean-based
			// updateRemoteDeviceInfoRecord.
			if(!isExistRecord(remDeviceInfoBean.getDevId())){
				flg = insertRemoteDeviceInfoRecord(remDeviceInfoBean);
			}else{
				flg = updateRemoteDeviceInfoRecord(remDeviceInfoBean);
			}
			
			if(flg){
				// The row is reread by devID to copy the database-assigned remoteDevID into the
				// caller's bean, since the insert and update methods return only a flag.
				RemoteDeviceInfoBean remNewDeviceInfoBean = acceptRemoteDeviceInfoFromDevID(remDeviceInfoBean.getDevId());
				remDeviceInfoBean.setRemoteDevId(remNewDeviceInfoBean.getRemoteDevId());
			}
			
			return flg;
		}
	}
	
	public boolean isExistRecord(int devId){
		synchronized(this){
			RemoteDeviceInfoBean remDevInfoBean = acceptRemoteDeviceInfoFromDevID(devId);
	
			if(remDevInfoBean != null) return true;
			
			return false;
		}
	}
	
	public boolean insertRemoteDeviceInfoRecord(RemoteDeviceInfoBean remDeviceInfoBean){
		synchronized(App.wdSQLite){
			SQLiteDatabase sqliteRemDevInfoDatabase = App.wdSQLite.getWritableDatabase();
			ContentValues contentValues = new ContentValues();
			
			contentValues.put("devID",remDeviceInfoBean.getDevId());
			contentValues.put("serverDevID", remDeviceInfoBean.getServerDevId());
			contentValues.put("serverLicense",remDeviceInfoBean.getServerLicense());
			contentValues.put("isUnBinding", remDeviceInfoBean.getIsUnBinding());
			contentValues.put("isFail", remDeviceInfoBean.getIsFail());
			
			
			boolean flg;
			
			long Rowid = sqliteRemDevInfoDatabase.insert("remotedeviceinfo",null,contentValues);
			// insert gives -1 when the row is rejected, reported as false; any other value means a
			// row was added.
			if(Rowid == -1){
				flg = false;
			}else {
				flg = true;
			}
			sqliteRemDevInfoDatabase.close();
			
			return flg;
		}
	
	}
	
	public boolean updateRemoteDeviceInfoRecord(RemoteDeviceInfoBean remDeviceInfoBean){
		synchronized(App.wdSQLite){
			SQLiteDatabase sqliteRemDevInfoDatabase = App.wdSQLite.getWritableDatabase();
			ContentValues contentValues = new ContentValues();
			
			contentValues.put("devID",remDeviceInfoBean.getDevId());
			contentValues.put("serverDevID", remDeviceInfoBean.getServerDevId());
			contentValues.put("serverLicense",remDeviceInfoBean.getServerLicense());
			contentValues.put("isUnBinding", remDeviceInfoBean.getIsUnBinding());
			contentValues.put("isFail", remDeviceInfoBean.getIsFail());
			
			String where = "devID=" + remDeviceInfoBean.getDevId();
			
			// The number of updated rows is ignored, so this always returns true.
			sqliteRemDevInfoDatabase.update("remotedeviceinfo", contentValues, where, null);
			sqliteRemDevInfoDatabase.close();
			
			return true;
		}
	}
	
	public boolean updateRemoteDeviceInfoRecord(String serverDevId,int status){
		synchronized(App.wdSQLite){
			
			// The current row is read first so that its devID, serverLicense and isFail are
			// written back unchanged and only isUnBinding takes the new status. The nested call
			// reenters the App.wdSQLite lock already held here and closes its own handle before
			// the writable one is opened.
			RemoteDeviceInfoBean remDeviceInfoBean = acceptRemoteDeviceInfoFromServerDevId(serverDevId);
			
			SQLiteDatabase sqliteRemDevInfoDatabase = App.wdSQLite.getWritableDatabase();
			ContentValues contentValues = new ContentValues();

			contentValues.put("devID",remDeviceInfoBean.getDevId());
			contentValues.put("serverDevID", serverDevId);
			contentValues.put("serverLicense",remDeviceInfoBean.getServerLicense());
			contentValues.put("isUnBinding", status);
			contentValues.put("isFail", remDeviceInfoBean.getIsFail());
			
			String where = "serverDevID=?";
			
			sqliteRemDevInfoDatabase.update("remotedeviceinfo", contentValues, where, new String[]{String.valueOf(serverDevId)});
			sqliteRemDevInfoDatabase.close();
			
			return true;
		}
	}
	
	public boolean deleteRemoteDeviceInfoRecord(int devId){
		synchronized(App.wdSQLite){
			SQLiteDatabase sqliteDatabase_Delete = App.wdSQLite.getWritableDatabase();
			String where = "devID=" + devId;
			// The delete count is discarded, so true is returned whether or not a row with this
			// devID existed.
			sqliteDatabase_Delete.delete("remotedeviceinfo", where, null);
			sqliteDatabase_Delete.close();
			return true;
		}
	}
	
	
}
