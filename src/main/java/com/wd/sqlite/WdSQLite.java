/*
 * Opens the app's SQLite database and defines its schema: onCreate creates every table with IF NOT
 * EXISTS, and onUpgrade drops the listed tables and then calls onCreate. A version change
 * therefore discards stored rows rather than migrating them. The two-argument constructor pins the
 * version to VERSION, while the others take it from the caller. The drop statements sit in one try
 * block and the create statements in another, so an SQLException from one statement is logged and
 * skips the statements after it in that block.
 */
package com.wd.sqlite;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.wd.log.LogRatoc;

public class WdSQLite extends SQLiteOpenHelper {
    /**
     * Version used by the two-argument constructor; raising it makes SQLiteOpenHelper call
     * onUpgrade on an existing database, which drops and recreates the listed tables.
     */
    final private static int VERSION = 6;
    
    /**
     * 使用这个构造函数，需要手动指定版本号
     */
    public WdSQLite(Context context, String name, SQLiteDatabase.CursorFactory factory,int version) {
    	// SQLiteOpenHelper only records these values here; the file is opened, and onCreate or
    	// onUpgrade run, on the first getReadableDatabase or getWritableDatabase call.
    	super(context, name, factory, version);
    }
    
    /**
     * 不需要指定CursorFactory，需要手动指定版本号
     */
    public WdSQLite(Context context, String name, int version) {
    	this(context, name, null, version);
    }
    
    /**
     * 已经设定了版本号 不需要指定CursorFactory
     * @param context
     * @param wdSQLite
     */
    
    public WdSQLite(Context context, String wdSQLite) {
    	this(context, wdSQLite, VERSION);
    }
    
    /**
     * 在建表的时候用到
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    	LogRatoc.writeMsg(this, Log.INFO, "create a database");
    	databaseCreateTable(db);
    }
    /**
     * 数据库版本号更新时 会用到
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	LogRatoc.writeMsg(this, Log.INFO, "upgrade a database");
    	// Dropping before recreating matters: because every create uses IF NOT EXISTS, calling
    	// onCreate alone would keep the old table layouts.
    	databaseDeleteTable(db);
    	onCreate(db);
    }
    
    /**
     * 删除数据库表
     * @param db
     */
    public void databaseDeleteTable(SQLiteDatabase db){
    	try{
    		db.execSQL("DROP TABLE IF EXISTS deviceinfo");
    		db.execSQL("DROP TABLE IF EXISTS userinfo");
    		db.execSQL("DROP TABLE IF EXISTS deviceuserinfo");
    		db.execSQL("DROP TABLE IF EXISTS copytaskinfo");
    		db.execSQL("DROP TABLE IF EXISTS backupcopytaskinfo");
    		db.execSQL("DROP TABLE IF EXISTS usertaskinfo");
    		db.execSQL("DROP TABLE IF EXISTS childtaskinfo");
    		db.execSQL("DROP TABLE IF EXISTS dlnafileinfo");
    		db.execSQL("DROP TABLE IF EXISTS remotedeviceinfo");
    		db.execSQL("DROP TABLE IF EXISTS mediamusic"); //媒体音乐数据表
    		db.execSQL("DROP TABLE IF EXISTS mediaphoto");//媒体相册数据表
    		db.execSQL("DROP TABLE IF EXISTS mediavideo"); //媒体视频数据表
    	}
    	catch(SQLException e){
    		// Logged and not rethrown, so onUpgrade continues into onCreate even when a drop
    		// failed.
    		LogRatoc.writeMsg(e);
    	}
    }
    
    /**
     * 创建数据库表
     * @param db
     */
    private void databaseCreateTable(SQLiteDatabase db){
    	try{
    		// IF NOT EXISTS makes repeated runs harmless for tables that are already present.
    		db.execSQL("create table IF NOT EXISTS deviceinfo(" +
    				"devID integer primary key autoincrement," +
    				"deviceSN text, deviceIP text,deviceName text," +
    				"deviceVersion text,deviceVendor text, deviceMac0 text," +
    				"deviceMac1 text,deviceXLSN text,deviceModules text, " +
    				"deviceTypeLine text,deviceCompatibility text)");
    		
    		db.execSQL("create table IF NOT EXISTS userinfo(" +
    				"userID integer primary key autoincrement," +
    				"devID integer, userName text,userPwd text,isRemPwd integer)");
    		
    		db.execSQL("create table IF NOT EXISTS deviceuserinfo(" +
    				"regID integer primary key autoincrement," +
    				"devID integer, userID integer,regStatus integer," +
    				"loginTime datetime)");
    		
    		// copytaskinfo and backupcopytaskinfo declare identical column lists.
    		db.execSQL("create table IF NOT EXISTS copytaskinfo(" +
    				"taskID integer primary key autoincrement," +
    				"userID integer, taskType integer,operateTaskType integer," +
    				"fileFolder text,fileName text,saveFolder text,saveName text, " +
    				"fileSize integer,status integer,isFolder integer," +
    				"progress integer,errorCode integer)");
    		
    		db.execSQL("create table IF NOT EXISTS backupcopytaskinfo(" +
    				"taskID integer primary key autoincrement," +
    				"userID integer, taskType integer,operateTaskType integer," +
    				"fileFolder text,fileName text,saveFolder text,saveName text, " +
    				"fileSize integer,status integer,isFolder integer," +
    				"progress integer,errorCode integer)");
    		
    		// taskID carries no unique constraint; UserTaskInfoDataOpt keeps one row per ID only
    		// by checking before it inserts.
    		db.execSQL("create table IF NOT EXISTS usertaskinfo(" +
    				"parentID integer primary key autoincrement,taskID integer)");
    		
    		db.execSQL("create table IF NOT EXISTS childtaskinfo(" +
    				"childID integer primary key autoincrement,parentID integer," +
    				"taskID integer)");
    		
    		db.execSQL("create table IF NOT EXISTS dlnafileinfo(" +
    				"fileID integer primary key autoincrement,userID integer, " +
    				"filePath text,fileName text,fileSize text, fileTime text," +
    				"fileType integer,saveType integer,isLocal integer,fileOrigin, integer)");
    		
    		db.execSQL("create table IF NOT EXISTS mediavideorecord(" +
    				"vprecordID integer primary key autoincrement,vprecordDevID integer," +
    				"vprecordUserID integer,vprecordPlayPath text," +
    				"vprecordPlayTime text,vprecordOpenTime datetime)");
    		
    		
    		db.execSQL("create table IF NOT EXISTS remotedeviceinfo(" +
    				"remoteDevID integer primary key autoincrement, " +
    				"devID integer,isUnBinding integer,serverDevID text," +
    				"serverLicense text, isFail integer)");
    		//创建媒体音乐数据表***********************************************
    		db.execSQL("create table IF NOT EXISTS mediamusic(" +
    				"musicId integer primary key autoincrement," +
    				"mFileID text, mFilePath text,mFileName text," +
    				"mFileDevPath text,mFileType text,mFileSize text, " +
    				"mFileCreateTime text, mLimit text," +
    				"mFileTypeMarked integer,mFileOptMarked integer," +
    				"mIsSelected integer,mIsClicked integer, "+
    				"mIsLocalFile integer,mfileOriginType integer)");//创建媒体照片数据表************************************************
    		db.execSQL("create table IF NOT EXISTS mediaphoto(" +
    				"photoId integer primary key autoincrement," +
    				"mFileID text, mFilePath text,mFileName text," +
    				"mFileDevPath text,mFileType text,mFileSize text, " +
    				"mFileCreateTime text, mLimit text," +
    				"mFileTypeMarked integer,mFileOptMarked integer," +
    				"mIsSelected integer,mIsClicked integer, "+
    				"mIsLocalFile integer,mfileOriginType integer)");
    		//创建媒体视频数据表************************************************
    		db.execSQL("create table IF NOT EXISTS mediavideo(" +
    				"videoId integer primary key autoincrement," +
    				"mFileID text, mFilePath text,mFileName text," +
    				"mFileDevPath text,mFileType text,mFileSize text, " +
    				"mFileCreateTime text, mLimit text," +
    				"mFileTypeMarked integer,mFileOptMarked integer," +
    				"mIsSelected integer,mIsClicked integer, "+
    				"mIsLocalFile integer,mfileOriginType integer)");
    		
    	}
    	catch(SQLException e){
    		// Logging without rethrowing lets onCreate return normally even when a table was not
    		// created.
    		LogRatoc.writeMsg(e);
    	}
    }
}
