/*
 * Helpers for phone backup: they build a device label from the model and telephony ID, find the
 * local DCIM folder, classify a copy task as picture or video backup from its save folder, and
 * test folders for subfolders or for files of that kind. checkIsTypeFile is the single extension
 * test that the folder checks and the recursive counter all rely on, and the counter adds into the
 * shared static mPictureAndViedoCount.
 */
package com.wd.backup.Tools;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.wd.app.tool.UtilTools;
import com.wd.bean.CopyTaskInfoBean;

import java.io.File;

public class BackupUtils {
	/**
	 * Running total shared across calls; calcPictureAndViedoCount only adds to it, so it must be
	 * set to 0 before a new count.
	 */
	public static int mPictureAndViedoCount = 0;
	/**
	 * Type codes read by checkCurrentTaskType and checkIsTypeFile; any other value matches no
	 * file.
	 */
	public static int BACKUP_FILE_TYPE_IMAGE = 0;
	public static int BACKUP_FILE_TYPE_VIDEO = 1;
	
	/**
	 * Needs the telephony service from the given context; the ID is returned as the system reports
	 * it.
	 */
	public static String getDevicesID(Context mContext) {
		TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		String devicesIDString = tm.getDeviceId();
		return devicesIDString;
	}
	
	public static String getPhoneModel() {
		String model = Build.MODEL;
		return model;
	}
	
	/**
	 * Joins model and device ID with one space, giving a label of the form "MODEL ID".
	 */
	public static String getBackupDevicePath(Context mContext) {
		String deviceinfo = getPhoneModel() + " " + getDevicesID(mContext);
		return deviceinfo;
	}
	
	/**
	 * Appends "/DCIM" to the external storage path without checking that it exists; with no
	 * storage path, falls back to "/DCIM" only when that directory exists, otherwise returns null.
	 */
	public static String getLocalMediaPath() {
		String mMediaPath = UtilTools.getExternalStoragePath();
		if (mMediaPath == null) {
			File f = new File("/DCIM");
			if (f.isDirectory() && f.exists()) {
				mMediaPath = "/DCIM";
			}
		} else {
			mMediaPath += "/DCIM";
		}
		
		return mMediaPath;
	}
	
	/**
	 * Decodes the save folder, then returns the image code for a path containing "/Backup/Phone
	 * Backup/Pictures", the video code for ".../Videos", or -1; a match counts only when it does
	 * not start at index 0.
	 */
	public static int checkCurrentTaskType(CopyTaskInfoBean copyTask) {
		int type = -1;
		
		String saveFolder = UtilTools.getUTF8CodeInfoFromURL(copyTask.getSaveFolder());
		if (saveFolder.indexOf("/Backup/Phone Backup/Pictures") > 0) {
			type = BackupUtils.BACKUP_FILE_TYPE_IMAGE;
		} else if (saveFolder.indexOf("/Backup/Phone Backup/Videos") > 0) {
			type = BackupUtils.BACKUP_FILE_TYPE_VIDEO;
		}
		
		return type;
	}
	
	/**
	 * True when the task's folder plus name is a directory holding at least one non-hidden
	 * subdirectory, stopping at the first one; a missing path or plain file gives false.
	 */
	public static boolean checkCurrentFolderHasChildFoler(CopyTaskInfoBean copyTask) {
		boolean isHave = false;
		
		File f = new File(UtilTools.getUTF8CodeInfoFromURL(copyTask.getFileFolder()) + "/" + UtilTools.getUTF8CodeInfoFromURL(copyTask.getFileName()));
		if (f != null) {
			if (f.isDirectory()) {
				File[] files = f.listFiles();
				for (int i = 0; files != null && i < files.length; i++) {
					File file = files[i];
					if (file.isDirectory()) {
						if (!file.isHidden()) {
							isHave = true;
							break;
						}
					}
				}
			}
		}
		
		return isHave;
	}
	
	/**
	 * True when any direct child of the task's folder has an extension of the given type;
	 * subfolders are not searched.
	 */
	public static boolean checkCurrentFolderHasNeedFile(CopyTaskInfoBean copyTask, int type) {
		boolean isHave = false;
		
		File f = new File(UtilTools.getUTF8CodeInfoFromURL(copyTask.getFileFolder()) + "/" + UtilTools.getUTF8CodeInfoFromURL(copyTask.getFileName()));
		if (f != null) {
			if (f.isDirectory()) {
				File[] files = f.listFiles();
				for (int i = 0; files != null && i < files.length; i++) {
					File file = files[i];
					if (checkIsTypeFile(file.getName(), type)) {
						isHave = true;
					}
				}
			}
		}
		
		return isHave;
	}
	
	public static boolean checkIsTypeFile(String fName, int type) {
		boolean isTypeFile = false;
		// Text after the last dot, lowercased: "IMG_01.JPG" gives "jpg"; with no dot lastIndexOf
		// is -1, so the whole name is used.
		String FileEnd = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();
		
		if (type == BACKUP_FILE_TYPE_IMAGE) {
			if (FileEnd.equals("jpg")
					|| FileEnd.equals("gif")
					|| FileEnd.equals("png")
					|| FileEnd.equals("jpeg")
					|| FileEnd.equals("bmp")
					|| FileEnd.equals("tif")
					|| FileEnd.equals("raw")) {
					isTypeFile = true;
			}
		} else if (type == BACKUP_FILE_TYPE_VIDEO) {
			if (FileEnd.equals("avi")
					|| FileEnd.equals("mp4")
					|| FileEnd.equals("avchd")
					|| FileEnd.equals("m4v")
					|| FileEnd.equals("mov")
					|| FileEnd.equals("3gp")
					|| FileEnd.equals("rmvb")
					|| FileEnd.equals("mts")
					|| FileEnd.equals("m2ts")) {
					isTypeFile = true;
			}
		}
		
		return isTypeFile;
	}
	
	/**
	 * Walks desPath depth first, skipping hidden directories, and adds one for each file whose
	 * extension is an image or video type; a null or missing path adds nothing.
	 */
	public static void calcPictureAndViedoCount(String desPath) {
		if (desPath != null) {
			File mfile = new File(desPath); 
			if(mfile.exists()){
				File[] files = mfile.listFiles();
				for(int i = 0; files != null && i < files.length; i++){
					File file = files[i];
					if(file.isDirectory()){
						if(!file.isHidden()){
							calcPictureAndViedoCount(file.getPath());
						}
					} else {
						// checkIsTypeFile reads only the text after the last dot, so the full path
						// tests the same extension as the bare name whenever the file name has a
						// dot.
						if (BackupUtils.checkIsTypeFile(file.getPath(), BackupUtils.BACKUP_FILE_TYPE_IMAGE)
							|| BackupUtils.checkIsTypeFile(file.getPath(), BackupUtils.BACKUP_FILE_TYPE_VIDEO)) {
							mPictureAndViedoCount ++;
						}
					}
				}
			}
		}
	}
}
