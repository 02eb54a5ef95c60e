/*
 * Writes one contact and its detail rows into the backup SQLite database that DatabaseHelper
 * opens. insertContactstable inserts the main row and returns its generated contactsID. The other
 * inserts take that ID and store it as contactsID on each detail row, which links the row back to
 * the contact. Each method opens a writable database and closes it before it returns, so no
 * connection is held between calls.
 */
package com.wd.backupcontacts;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public class DatabaseDao {
	
	SQLiteDatabase mydb = null;
	DatabaseHelper datahelper = null;
	
	public DatabaseDao(DatabaseHelper datahelper){
		// 将连接对象指定给datahelper对象
		this.datahelper = datahelper;
	}
	
	public int insertContactstable(ContactBean contact) throws Exception {
		
		// A fresh writable handle is opened on every call, and this local hides the field of the
		// same name.
		SQLiteDatabase mydb = datahelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("namePrefix", contact.getNamePrefix());
		values.put("firstName", contact.getFirstName());
		values.put("middleName", contact.getMiddleName());
		values.put("lastName", contact.getLastName());
		values.put("nameSuffix", contact.getNameSuffix());
		values.put("phoneticFamilyName", contact.getPhoneticFamilyName());
		values.put("phoneticMiddleName", contact.getPhoneticMiddleName());
		values.put("phoneticGivenName", contact.getPhoneticGivenName());
		values.put("company", contact.getCompany());
		values.put("title", contact.getTitle());
		values.put("department", contact.getDepartment());
		values.put("nickName", contact.getNickName());
		// A null birthday is stored as SQL NULL; otherwise its toString text goes into the date
		// column.
		if (contact.getBirthday() == null) {
			values.putNull("birthday");
		}else{
			Log.d("",contact.getBirthday().toString());
			values.put("birthday", contact.getBirthday().toString());
		}
		
		values.put("image", contact.getImage());
		values.put("notes", contact.getNotes());
		
		long flag;
		// insertOrThrow raises SQLException on failure instead of returning -1, and the exception
		// leaves the method before close runs.
		flag = mydb.insertOrThrow("contactstable", "contactsID",
				values);
		
		mydb.close();
		if(flag==-1)
			Log.d("", "insert操作失败");
		else
			Log.d("", "insert操作成功--id:" + flag);
		
		// The row ID is the autoincrement contactsID, narrowed to int for the detail inserts.
		return (int)flag;
	}

	/**
	 * Generic writer for detail tables that have contactsID, typeID, label and one value column:
	 * tablename picks the table and contrnt names the value column, as with "phonetable" and
	 * "phone". An empty list opens no database. insert returns -1 on failure and that result is
	 * ignored, so a bad row is skipped without notice.
	 */
	public void insertContent(int contactsID, String tablename, String contrnt,ArrayList<PublicBean> content) throws Exception {
		if(content.size()>0){
			SQLiteDatabase mydb = datahelper.getWritableDatabase();
			for (PublicBean publicBean : content) {
				ContentValues values = new ContentValues();
				values.put("contactsID", contactsID);
				values.put("typeID", publicBean.getTypeID());
				values.put("label", publicBean.getLabel());
				values.put(contrnt, publicBean.getContent());
				mydb.insert(tablename, null, values);
			}
			mydb.close();
		}
	}
	
	public void insertDates(int contactsID, ArrayList<DateBean> dates) throws Exception {
		if(dates.size()>0){
			SQLiteDatabase mydb = datahelper.getWritableDatabase();
			for (DateBean dateBean : dates) {
				ContentValues values = new ContentValues();
				values.put("contactsID", contactsID);
				values.put("typeID", dateBean.getTypeID());
				values.put("label", dateBean.getLabel());
				// Each DateBean needs a non-null date, because its toString text is what gets
				// stored.
				values.put("dateValue", dateBean.getDate().toString());
				mydb.insert("datetable", null, values);
			}
			
			mydb.close();
		}
	}
	
	public void insertIMS(int contactsID, ArrayList<IMBean> ims) throws Exception {
		if(ims.size()>0){
			SQLiteDatabase mydb = datahelper.getWritableDatabase();
			for (IMBean imBean : ims) {
				ContentValues values = new ContentValues();
				values.put("contactsID", contactsID);
				values.put("typeID", imBean.getTypeID());
				values.put("label", imBean.getLabel());
				// IMType is the integer column in IMtable; IMLabel and IMContent are text.
				values.put("IMType", imBean.getIMType());
				values.put("IMLabel", imBean.getIMLabel());
				values.put("IMContent", imBean.getIMContent());
				mydb.insert("IMtable", null, values);
			}
			
			mydb.close();
		}
	}

	public void insertAddress(int contactsID, ArrayList<AddressBean> addresss) throws Exception {
		if(addresss.size()>0){
			SQLiteDatabase mydb = datahelper.getWritableDatabase();
			for (AddressBean addressBean : addresss) {
				ContentValues values = new ContentValues();
				values.put("contactsID", contactsID);
				values.put("typeID", addressBean.getTypeID());
				values.put("label", addressBean.getLabel());
				values.put("country", addressBean.getCountry());
				values.put("province", addressBean.getProvince());
				values.put("city", addressBean.getCity());
				values.put("street", addressBean.getStreet());
				values.put("postcode", addressBean.getPostcode());
				values.put("pobox", addressBean.getPobox());
				values.put("neighborhood", addressBean.getNeighborhood());
				mydb.insert("addresstable", null, values);
			}
			mydb.close();
		}
	}
}
