/*
 * Reads and bulk-writes PlayFileBean rows in one SQLite table, chosen at construction from the
 * video, music or photo tables. Each database method locks on the shared App.wdSQLite helper,
 * opens the database, does its work and closes the database before returning, so no connection is
 * held between calls. queryMediaFileNode walks a cursor and turns each row into a new bean through
 * getCopyPlayFileBeanCursor. insertMultiRecord binds every bean into one compiled insert inside a
 * single transaction, and deleteAllRecord empties the table. The single-record insert, delete and
 * update methods return false without touching the database.
 */
package com.wd.player.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.wd.app.App;
import com.wd.filenodesourcemanage.FileNode;
import com.wd.player.bean.PlayFileBean;
import com.wd.player.sqlite.iface.IMediaDataOpt;

import java.util.ArrayList;
import java.util.List;

public class MediaDataOpt implements IMediaDataOpt {

	/**当前的操作的表*/
	private String mCurrOptTable = TABLE_MEDIAPHOTO;
	
	/** 播放表*/
	public static final String TABLE_MEDIAVIDEO = "mediavideo";
	/** 播放表*/
	public static final String TABLE_MEDIAMUSIC = "mediamusic";
	/** 播放表*/
	public static final String TABLE_MEDIAPHOTO = "mediaphoto";
	
	/** constructor */
	public MediaDataOpt(String currOptTable) {

		// The name is placed as given into the query and into the insert SQL, so it must name an
		// existing table that has every column listed in insertMultiRecord; the three constants
		// above are the values used for that.
		mCurrOptTable = currOptTable;
	}
	
	/**
	 * function: 查询所有文件
	 * input:  none
	 * return: List<PlayFileBean>
	 */
	@Override
	public List<PlayFileBean> queryMediaFileNode() {

		// Locking on the shared helper keeps a query in one instance from running while another
		// instance closes the same database at the end of its own call.
		synchronized (App.wdSQLite) {
			List<PlayFileBean> listPlayFileBeans = new ArrayList<PlayFileBean>();
			
			SQLiteDatabase sqliteDatabase = App.wdSQLite.getReadableDatabase();
			/** 查表*/
			Cursor cursor = sqliteDatabase.query(mCurrOptTable, null, null, null, null, null, null);
			
			// A null cursor still closes the database and returns an empty list rather than null.
			if (null == cursor) {
				/** 关闭数据库*/
				sqliteDatabase.close();
				return listPlayFileBeans;
			}
			
			/** 遍历数据库*/
			cursor.moveToFirst();
			// On an empty table moveToFirst finds no row and isAfterLast is already true, so the
			// loop is skipped and an empty list is returned.
			while (!cursor.isAfterLast()) {
				
				PlayFileBean playFileBean = null;
				/** 获取数据库中的数据,并获取到该文件的拷贝*/
				playFileBean = getCopyPlayFileBeanCursor(cursor);
				// getCopyPlayFileBeanCursor returns null only for a null cursor, so every row read
				// here ends up in the list.
				if (playFileBean != null) {
					/** 添加到集合中*/
					listPlayFileBeans.add(playFileBean);
				}
				
				/** 移动指针*/
				cursor.moveToNext();
			}
			/** 关闭游标*/
			cursor.close();
			/** 关闭数据库*/
			sqliteDatabase.close();
			
			return listPlayFileBeans;
		}
	}
	
	/**
	 * function: 插入多条记录
	 * input:  List<PlayFileBean>
	 * return: boolean
	 */
	@Override
	public boolean insertMultiRecord(List<PlayFileBean> playFileBeans) {
		synchronized (App.wdSQLite) {
			SQLiteDatabase db = App.wdSQLite.getWritableDatabase();
			// The column order here must match bind indexes 1 to 14 below; moving a column means
			// renumbering every bind after it.
			String sql = "insert into " + mCurrOptTable + "(mFileID,mFilePath,mFileName,mFileDevPath,mFileType," +
					"mFileSize,mFileCreateTime,mLimit,mFileTypeMarked,mFileOptMarked,mIsSelected,mIsClicked,mIsLocalFile,mfileOriginType) " + 
					" values(?,?,?,?,?," +
							"?,?,?,?,?," +
							"?,?,?,?)";
			SQLiteStatement stat = db.compileStatement(sql);
			
			// Every row goes into one transaction: if any bind or insert throws,
			// setTransactionSuccessful is skipped and endTransaction rolls back the whole batch
			// before the exception propagates.
			db.beginTransaction();
			try {
				for (PlayFileBean fileNode : playFileBeans) {
					
					// bindString throws IllegalArgumentException on a null value, so a bean with
					// any null string field aborts and rolls back the batch.
					stat.bindString(1, fileNode.getFileID());
					stat.bindString(2, fileNode.getFilePath());
					stat.bindString(3, fileNode.getFileName());
					stat.bindString(4, fileNode.getFileDevPath());
					stat.bindString(5, fileNode.getFileType());
					stat.bindString(6, fileNode.getFileSize());
					stat.bindString(7, fileNode.getFileCreateTime());
					stat.bindString(8, fileNode.getLimit());
					stat.bindLong(9, fileNode.getFileTypeMarked());
					stat.bindLong(10, fileNode.getFileOptMarked());
					// Booleans are stored as 1 or 0, which is how getCopyPlayFileBeanCursor reads
					// mIsLocalFile back.
					stat.bindLong(11, fileNode.isSelected() ? 1 : 0);
					stat.bindLong(12, fileNode.isClicked() ? 1 : 0);
					stat.bindLong(13, fileNode.isLocalFile() ? 1 : 0);
					stat.bindLong(14, fileNode.getfileOriginType());
					
					/** 执行插入*/
					stat.executeInsert();
				}
				
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
				stat.close();
				/** 关闭数据库*/
				db.close();
			}
		}

		// The result is true whenever no exception escapes, including for an empty list, which
		// commits an empty transaction.
		return true;
	}
	@Override
	public boolean insertRecord(FileNode fileNode) {
		return false;
	}

	/**
	 * function: 删除所有记录
	 * input:  none
	 * return: boolean
	 */
	@Override
	public boolean deleteAllRecord() {
		synchronized (App.wdSQLite) {
			SQLiteDatabase sqliteDatabase = App.wdSQLite.getReadableDatabase();
			
			/** 删除表的所有记录*/
			boolean isSuccess = sqliteDatabase.delete(mCurrOptTable, "",null) != 0;
			
			/** 关闭数据库*/
			sqliteDatabase.close();	
			
			return isSuccess;
		}
	}

	/**
	 * function: 删除单条记录
	 * input:  FileNode
	 * return: boolean
	 */
	@Override
	public boolean deleteRecord(FileNode fileNode) {
		return false;
	}
	
	/**
	 * function: 更新记录
	 * input:  FileNode
	 * return: boolean
	 */
	@Override
	public boolean updateRecord(FileNode fileNode) {
		return false;
	}
	
	/**
	 * function: 读取游标当前行并返回其拷贝
	 * input:  Cursor
	 * return: PlayFileBean
	 */
	private PlayFileBean getCopyPlayFileBeanCursor(Cursor cursor) {
		
		// This lock is on the instance and is separate from the App.wdSQLite lock that callers
		// already hold.
		synchronized (this) {
			PlayFileBean playFileBean = null;
			if (cursor == null) {
				return playFileBean;
			}
			
			playFileBean = new PlayFileBean();
			playFileBean.setFileID(cursor.getString(cursor.getColumnIndex("mFileID")));
			playFileBean.setFilePath(cursor.getString(cursor.getColumnIndex("mFilePath")));
			playFileBean.setFileName(cursor.getString(cursor.getColumnIndex("mFileName")));
			playFileBean.setFileDevPath(cursor.getString(cursor.getColumnIndex("mFileDevPath")));
			playFileBean.setFileType(cursor.getString(cursor.getColumnIndex("mFileType")));
			
			playFileBean.setFileSize(cursor.getString(cursor.getColumnIndex("mFileSize")));
			playFileBean.setFileCreateTime(cursor.getString(cursor.getColumnIndex("mFileCreateTime")));
			playFileBean.setLimit(cursor.getString(cursor.getColumnIndex("mLimit")));
			playFileBean.setFileTypeMarked(cursor.getInt(cursor.getColumnIndex("mFileTypeMarked")));
			playFileBean.setFileOptMarked(cursor.getInt(cursor.getColumnIndex("mFileOptMarked")));
			
			// Selected and clicked are reset to false on every read, whatever was stored for them,
			// so that state does not survive a reload.
			playFileBean.setSelected(false);
			playFileBean.setClicked(false);
			// Only a stored value of exactly 1 gives true; 0 or any other number gives false.
			playFileBean.setLocalFile(cursor.getInt(cursor.getColumnIndex("mIsLocalFile"))== 1 ? true : false);
			playFileBean.setfileOriginType(cursor.getInt(cursor.getColumnIndex("mfileOriginType")));
			
			return playFileBean;
		}
	}
}
