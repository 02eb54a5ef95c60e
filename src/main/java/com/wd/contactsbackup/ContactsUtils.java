/*
 * Static helpers for contacts backup: the smallest and largest value in a list of times, timestamp
 * strings for display and for file names, and SharedPreferences access for the last saved name and
 * the interrupted-restore flag. startRestoreTable sets the flag to true, isAbnormalExit sets it
 * back to false, and ContactsParserHandler reads it when a UI callback is attached. Every
 * preference helper needs App.mContext to be set.
 */
package com.wd.contactsbackup;

import android.content.Context;
import android.content.SharedPreferences;

import com.wd.app.App;
import com.wd.app.tool.UtilTools;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class ContactsUtils {

	/**
	 * Linear scan from the first element, so the list must not be empty, or get(0) throws
	 * IndexOutOfBoundsException; for [5, 2, 9] min goes 5, 2, 2.
	 */
	public static long getMinTime(List<Long> longs) {

		long min = longs.get(0);
		for (int i = 1; i < longs.size(); i++) {

			if (longs.get(i) < min) {

				min = longs.get(i);

			}

		}

		return min;
	}

	/**
	 * Same scan as getMinTime with the comparison reversed; for [5, 2, 9] max goes 5, 5, 9.
	 */
	public static long getMaxTime(List<Long> longs) {

		long max = longs.get(0);
		for (int i = 1; i < longs.size(); i++) {

			if (longs.get(i) > max) {

				max = longs.get(i);

			}

		}

		return max;

	}

	/**
	 * Formats the current time to the minute with slashes between date parts and a 24-hour clock,
	 * for display as the last backup time.
	 */
	public static String getLastTime() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat sdftime = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA);
		return sdftime.format(date).toString();
	}

	/**
	 * Builds a 14-digit timestamp, an underscore, the phone model and ".vcf", then passes the
	 * whole name through UtilTools.getURLCodeInfoFromUTF8 and returns that result.
	 */
	public static String getFileName() {

		StringBuffer sBuffer = new StringBuffer();
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
		String fileName = sdf.format(date).toString();
		sBuffer.append(fileName);
		String phoneMode = UtilTools.getPhoneModel();
		sBuffer.append("_" + phoneMode + ".vcf");
		String saveName = UtilTools.getURLCodeInfoFromUTF8(sBuffer.toString());
		return saveName;
	}

	/**
	 * Stores the value under LASTNAME_FIELD in the LASTNAME_DATANAME file; commit writes it
	 * synchronously.
	 */
	public static void saveLastTime(String lastname) {

		 SharedPreferences sPreferences = App.mContext.getSharedPreferences(ContactsParserHandler.LASTNAME_DATANAME, Context.MODE_PRIVATE);
		 SharedPreferences.Editor mEditor = sPreferences.edit();
		 mEditor.putString(ContactsParserHandler.LASTNAME_FIELD, lastname);
		 mEditor.commit();
	

	}

	/**
	 * Returns "" when no value has been saved yet.
	 */
	public static String getLastTimeFromData() {

		String saveLastName="";
		
		SharedPreferences prefs = App.mContext.getSharedPreferences(ContactsParserHandler.LASTNAME_DATANAME, Context.MODE_PRIVATE);
		saveLastName = prefs.getString(ContactsParserHandler.LASTNAME_FIELD, "");
		
		return saveLastName;
	}
	
	/**恢复过程中异常退出*/
	public static void startRestoreTable(){
		// Sets the flag to true when a restore starts; if it is not cleared before the app exits,
		// the next setContactsHandlerWithUI reports a restore that was cut off.
		SharedPreferences isExceptionPrefs = App.mContext.getSharedPreferences(ContactsParserHandler.isExceptionOut, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = isExceptionPrefs.edit();
		mEditor.putBoolean(ContactsParserHandler.isExceptionField, true);
		mEditor.commit();
	}
	
	/**
	 * Writes false to the flag, with the same effect as
	 * ContactsParserHandler.setAbnormalExitFalse.
	 */
	public static void isAbnormalExit(){
		SharedPreferences isExceptionPrefs = App.mContext.getSharedPreferences(ContactsParserHandler.isExceptionOut, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = isExceptionPrefs.edit();
		mEditor.putBoolean(ContactsParserHandler.isExceptionField, false);
		mEditor.commit();
	}


}
