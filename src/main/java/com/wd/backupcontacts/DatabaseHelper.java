/*
 * Creates the backup contacts SQLite schema: contactstable with an autoincrement contactsID, plus
 * six detail tables whose contactsID column references it. The two shorter constructors default
 * the cursor factory to null and the version to VERSION. On a version change every table is
 * dropped and onCreate rebuilds the empty schema, so stored contacts are lost.
 */
package com.wd.backupcontacts;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.wd.log.LogRatoc;

public class DatabaseHelper extends SQLiteOpenHelper {
	// 定义数据库版本号
	private static final int VERSION = 1;

	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	public DatabaseHelper(Context context, String name, int version) {
		this(context, name, null, version);
	}

	/**
	 * Uses VERSION, which is 1; opening a database created at a lower version makes
	 * SQLiteOpenHelper call onUpgrade.
	 */
	public DatabaseHelper(Context context, String name) {
		this(context, name, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// A SQLException is only logged, so tables created before the failing statement stay and
		// the database opens with a partial schema.
		try {
			// 联系人表
			db.execSQL("create table IF NOT EXISTS contactstable(contactsID integer primary key autoincrement,namePrefix text,firstName text,middleName text,lastName text,nameSuffix text,phoneticFamilyName text,phoneticMiddleName text,phoneticGivenName text,company text,title text,department text,nickName text,birthday date,image blob,notes text)");
			// 电话表
			db.execSQL("create table IF NOT EXISTS phonetable(phoneID integer primary key autoincrement,contactsID integer REFERENCES contactstable(contactsID),typeID integer,label text,phone text)");
			// 邮箱表
			db.execSQL("create table IF NOT EXISTS emailtable(emailID integer primary key autoincrement,contactsID integer REFERENCES contactstable(contactsID),typeID integer,label text,email text)");
			// 地址表
			db.execSQL("create table IF NOT EXISTS addresstable(addressID integer primary key autoincrement,contactsID integer REFERENCES contactstable(contactsID),typeID integer,label text,country text,province text,city text,street text,postcode text,pobox text,neighborhood text)");
			// 网址表
			db.execSQL("create table IF NOT EXISTS websitetable(websiteID integer primary key autoincrement,contactsID integer REFERENCES contactstable(contactsID),typeID integer,label text,url text)");
			// 即時消息表
			db.execSQL("create table IF NOT EXISTS IMtable(IMID integer primary key autoincrement,contactsID integer REFERENCES contactstable(contactsID),typeID integer,label text,IMType integer,IMLabel text,IMContent text)");
			// 日期表
			db.execSQL("create table IF NOT EXISTS datetable(dateID integer primary key autoincrement,contactsID integer REFERENCES contactstable(contactsID),typeID integer,label text,dateValue date)");

		} catch (SQLException e) {
			LogRatoc.writeMsg(e);
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			// 数据库版本更改时调用
			db.execSQL("DROP TABLE IF EXISTS contactstable");
			// typetable and relationship are dropped as well even though onCreate never creates
			// them; IF EXISTS keeps those statements from failing.
			db.execSQL("DROP TABLE IF EXISTS typetable");
			db.execSQL("DROP TABLE IF EXISTS phonetable");
			db.execSQL("DROP TABLE IF EXISTS emailtable");
			db.execSQL("DROP TABLE IF EXISTS addresstable");
			db.execSQL("DROP TABLE IF EXISTS websitetable");
			db.execSQL("DROP TABLE IF EXISTS IMtable");
			db.execSQL("DROP TABLE IF EXISTS datetable");
			
			db.execSQL("DROP TABLE IF EXISTS relationship");
		} catch (SQLException e) {
			LogRatoc.writeMsg(e);
		}
		// Runs even after a failed DROP, and IF NOT EXISTS then leaves any surviving table in its
		// old layout.
		onCreate(db);
	}
}
