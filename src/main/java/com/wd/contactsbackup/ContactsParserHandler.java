/*
 * Single shared controller that starts a contacts backup or restore, remembers which one is
 * running, and passes progress, success, error and file-list events on to a UI callback.
 * StartBackup and StartRestore each set the status, create a fresh handler object and call its
 * getRootDir. Later restore steps are forwarded only while the current handler is a restore
 * handler. Every forwarding method except setProgress calls the UI callback without a null check,
 * so setContactsHandlerWithUI must run first. A SharedPreferences flag records whether a restore
 * was cut off, and the path constants fix where the vcf files live.
 */
package com.wd.contactsbackup;

import android.content.Context;
import android.content.SharedPreferences;

import com.wd.app.App;
import com.wd.app.AppPathInfo;
import com.wd.app.tool.UtilTools;
import com.wd.contactsbackup.handler.ContactsBackupHandler;
import com.wd.contactsbackup.handler.ContactsHandler;
import com.wd.contactsbackup.handler.ContactsRestoreHandler;
import com.wd.contactsbackup.iface.IContactsHandlerWithUI;

import java.io.File;
import java.util.List;

public class ContactsParserHandler {

	/* backup and restore msg */
	public static final int STATUS_TYPE_NONE = 1;
	public static final int STATUS_TYPE_BACKUP = 2;
	public static final int STATUS_TYPE_RESTORE = 3;
	/**
	 * Instance field holding one of the STATUS_TYPE_ values; the progress value below is static
	 * instead.
	 */
	public int mBackupRestoreStatus = STATUS_TYPE_NONE;
	/**
	 * Static, so its value is shared no matter which instance writes it.
	 */
	public static int mBackupRestoreProcess = 0; 
	
	
	
	/* tag */
	public static final String TAG = "ContactsController";
	
	public static final String BACKUP_PATH_ROOT = "/Backup/ContactsBackup/";
	
	/**
	 * Created while the class is loading, before the path constants below have values; the
	 * constructor must not read them, as they are still null at that point.
	 */
	private static ContactsParserHandler instance = new ContactsParserHandler();

	/**
	 * Computed once, when the class loads, from AppPathInfo.
	 */
	public static final String BACKUP_PATH_1 = AppPathInfo.getContactsBackupSavePath();
	public static final String DIVCEDOWNLOAD_PATH_1 = AppPathInfo.getContactsRestoreSavePath();
	public static final String TTEMP_PATH_1 = AppPathInfo.getContactTempSavePath();

	// vcf file path
	public static final String BACKUP_PATH = UtilTools.createFolderPath(BACKUP_PATH_1) + "contacts.vcf";
	public static final String DIVCEDOWNLOAD_PATH = UtilTools.createFolderPath(DIVCEDOWNLOAD_PATH_1) + "download.vcf";
	public static final String TEMP_PATH = UtilTools.createFolderPath(TTEMP_PATH_1) + "temp.vcf";
	
	public static final String DEVICE_BACKUP_PATH = "/Backup/";
	public static final String LASTNAME_DATANAME = "lastnamedata";
	public static final String LASTNAME_FIELD = "lastname";
	/**是否异常退出*/
	public static final String isExceptionOut = "isExceptionOut";
	/**是否异常退出定义字段*/
	public static final String isExceptionField = "isException";

	/* backup progress */
	public static final int UPDATEPROGRESS = 1;
	// upload backup contacts_vcf success
	public static final int UPLOAD_BACKUPCONTACT_VCF_SUCCESS = 2;
	// download vcf success
	public static final int RESTORE_VCF_SUCCESS = 3;
	
	/**
	 * Message codes that handlers pass to contactsHandlerOtherMsg or showErrorMsg for the UI to
	 * act on.
	 */
	public static final int SHOWPROGRESS = 4;
	public static final int DISMISPROGERSS = 5;
	public static final int DOWNLOADFAIL_ERROR = 6;
	public static final int UPLOADFAIL_ERROR = 7;
	public static final int DELETEFAIL_ERROR = 8;
	public static final int QUERYROOTFILEFAIL_ERROR = 9;
	public static final int QUERYFILEFAIL_ERROR = 10;
	
	
	public static final int QUERYFILELISTFAIL_ERROR = 14;
	public static final int GETFILELISTSUCCESS = 15;
	public static final int CHANGERESTOREBTNSTATUS = 16;
	public static final int CHANGEBACKUPBTNSTATUS = 17;
	public static final int NODIVICE = 18;
	public static final int NOFILELIST = 19;
	
	
	/**
	 * Codes posted by ContactBackupDialog when its OK or Cancel button is pressed.
	 */
	public static final int DIALOG_BACKUP_OK_HANDLER = 20;
	public static final int DIALOG_RESTORE_OK_HANDLER = 21;
	public static final int DIALOG_ERRORRESTORE_OK_HANDLER = 22;
	public static final int DIALOG_ERRORRESTORE_CANCEL_HANDLER = 23;
	
	// download vcf error
	public static final int RESTORE_VCF_FAIL = 24;
	
	/** 使用让用户选择的文件列表的师傅下载了文件*/
	public static final int DOWNLOAD_VCF_SUCCESS = 25;
	public static final int FILE_CANNOT_WRITE = 26;
	
	private ContactsHandler mContactsHandler = null;
	private IContactsHandlerWithUI mIContactsHandlerWithUI = null;

	/**
	 * The field is already set at class load, so the null check only acts as a fallback.
	 */
	public static ContactsParserHandler getInstance() {
		if (instance == null) {
			instance = new ContactsParserHandler();
		}
		return instance;
	}

	private ContactsParserHandler() {

	}

	/**
	 * Attaching the callback also checks right away for a restore that was cut off, so the UI can
	 * offer to deal with it.
	 */
	public void setContactsHandlerWithUI(IContactsHandlerWithUI iContactsHandlerWithUI) {
		mIContactsHandlerWithUI = iContactsHandlerWithUI;
		isRestoreExceptionExit();
	}
	/**
	 * Reads the flag, which defaults to false; it is ignored while this instance is itself
	 * restoring, so a restore in progress is not reported as an abnormal exit.
	 */
	private void isRestoreExceptionExit(){
		SharedPreferences isExceptionPrefs = App.mContext.getSharedPreferences(isExceptionOut, Context.MODE_PRIVATE);
		boolean isException = isExceptionPrefs.getBoolean(isExceptionField,false);
			
		if(getBackupRestoreStatus()==ContactsParserHandler.STATUS_TYPE_RESTORE){
			isException = false;
		}
		
		
		
		if(isException){
			
			// The callback was assigned just before this check, so a null callback throws here
			// when the flag is set.
			mIContactsHandlerWithUI.isRestoreExceptionExit();
			
		}
	}

	

	/**
	 * Replaces any earlier handler without stopping it.
	 */
	public void StartBackup() {
		setBackupRestoreStatus(STATUS_TYPE_BACKUP);
		mContactsHandler = new ContactsBackupHandler();
		mContactsHandler.getRootDir();
	}

	/**
	 * Passes the chosen account to the restore handler before it starts looking at the device
	 * root.
	 */
	public void StartRestore(String[] account) {
		setBackupRestoreStatus(STATUS_TYPE_RESTORE);
		mContactsHandler = new ContactsRestoreHandler(account);
		mContactsHandler.getRootDir();

	}

	/**
	 * Does nothing when no handler exists yet or the current one is a backup handler.
	 */
	public void startRestoreProcessVcf() {
		if (mContactsHandler instanceof ContactsRestoreHandler) {
			((ContactsRestoreHandler) mContactsHandler).startRestoreProcessVcf();
		}
	}

	/**
	 * Progress is stored even when no UI is attached, so a UI that attaches later can read it
	 * through getBackupRestoreProcess.
	 */
	public void setProgress(int progress) {
		setBackupRestoreProcess(progress);
		if(mIContactsHandlerWithUI!=null){
			mIContactsHandlerWithUI.setProgress(progress);
		}
		
		
	}

	public void contactsHandlerSucess(int typeid, String scenectype) {
		
		mIContactsHandlerWithUI.contactsHandlerSucess(typeid, scenectype);
	}

	/**
	 * Creates a restore handler with no account and leaves the backup or restore status unchanged.
	 */
	public void startRestoreVcfToContacts(String batchfile) {
		mContactsHandler = new ContactsRestoreHandler();
		((ContactsRestoreHandler) mContactsHandler).startRestoreVcfToContacts(batchfile);
		
	}

	public void showProgress() {
		
		mIContactsHandlerWithUI.showProgress();
	}

	public void dismisProgress() {
		
		mIContactsHandlerWithUI.dismissProgress();
	}
	
	public void showErrorMsg(int errorType){
		
		mIContactsHandlerWithUI.showErrorMsg(errorType);
	}

	public void handlerFileList(int msgid, List<ContactsRecordBean> fileNames) {
		
		mIContactsHandlerWithUI.handlerFileList(msgid, fileNames);
	}

	public void contactsHandlerOtherMsg(int msgid) {
		
		mIContactsHandlerWithUI.contactsHandlerOtherMsg(msgid);
	}

	/**
	 * Removes the local backup vcf and the temp vcf if they exist; the results of delete are not
	 * checked.
	 */
	public void deleteTempBackupContactsFile() {

		File delTempFile = new File(ContactsParserHandler.BACKUP_PATH);

		if (delTempFile.exists()) {

			delTempFile.delete();
		}

		File tempBackupContactsFile = new File(ContactsParserHandler.TEMP_PATH);

		if (tempBackupContactsFile.exists()) {

			tempBackupContactsFile.delete();

		}
	}
	/**
	 * Same as the backup cleanup, but removes the downloaded restore vcf together with the shared
	 * temp vcf.
	 */
	public void deleteTempRestoreContactsFile() {

		File delTempFile = new File(ContactsParserHandler.DIVCEDOWNLOAD_PATH);

		if (delTempFile.exists()) {

			delTempFile.delete();
		}

		File tempBackupContactsFile = new File(ContactsParserHandler.TEMP_PATH);

		if (tempBackupContactsFile.exists()) {

			tempBackupContactsFile.delete();

		}
	}

	/**
	 * Passes on the user's file choice only to a restore handler; otherwise the path is dropped.
	 */
	public void fileListSelectPath(String path) {
		if (mContactsHandler != null) {
			if (mContactsHandler instanceof ContactsRestoreHandler) {
				((ContactsRestoreHandler) mContactsHandler).fileListSelectPath(path);
			}
		}
	}
	
	/**
	 * Clears the flag that ContactsUtils.startRestoreTable sets; commit writes it synchronously,
	 * before returning.
	 */
	public void setAbnormalExitFalse(){
		SharedPreferences isExceptionPrefs = App.mContext.getSharedPreferences(ContactsParserHandler.isExceptionOut, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = isExceptionPrefs.edit();
		mEditor.putBoolean(ContactsParserHandler.isExceptionField, false);
		mEditor.commit();
	}

	public int getBackupRestoreStatus() {
		return mBackupRestoreStatus;
	}

	public void setBackupRestoreStatus(int backupRestoreStatus) {
		this.mBackupRestoreStatus = backupRestoreStatus;
	}

	public int getBackupRestoreProcess() {
		return mBackupRestoreProcess;
	}

	public void setBackupRestoreProcess(int backupRestoreProcess) {
		this.mBackupRestoreProcess = backupRestoreProcess;
	}

}
