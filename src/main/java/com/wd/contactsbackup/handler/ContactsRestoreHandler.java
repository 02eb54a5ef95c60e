/*
 * Restores phone contacts from a backup on a networked device. The first ACL directory entry gives
 * the device root, and the backup folder is built under it. The folder's files are listed, and
 * names that begin with a 14-digit stamp and an underscore are sorted oldest first and shown
 * through the ContactsParserHandler singleton. A chosen file is downloaded to a fixed local path.
 * startRestoreProcessVcf then sets a preference flag and starts an AsyncTask that unfolds VCF
 * lines, adds each card and reports progress, and the flag is cleared when the task ends.
 * deviceRootPath, deviceDefaultPath and devicefileList are inherited state set by earlier replies.
 */
package com.wd.contactsbackup.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.wd.app.App;
import com.wd.app.tool.UtilTools;
import com.wd.contactsbackup.CB_AddInfoToContacts;
import com.wd.contactsbackup.ContactsParserHandler;
import com.wd.contactsbackup.ContactsRecordBean;
import com.wd.instance.DeviceCommunicateJniLibInstance;
import com.wd.instance.RegistDeviceUserInfoInStance;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetFileExists;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.log.LogRatoc;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContactsRestoreHandler extends ContactsHandler{
	/**
	 * Passed unchanged to every addContact call; it stays null when the no-argument constructor is
	 * used.
	 */
	private   String[]  contactsAccount;
	
	public ContactsRestoreHandler(){
		
	}
	
	public ContactsRestoreHandler(String[] contactsAccount){
		this.contactsAccount=contactsAccount;
	}
	
	protected void mSetProgress(int progress) {
		ContactsParserHandler.getInstance().setProgress(progress);
	}
	
	@Override
	protected void getDeviceDefaultPath(TaskReceive taskreceive) {
		// Only the first ACL entry is used. A null or empty list sends message 18 and leaves the
		// path fields as they were, so startContactsHandler then does nothing.
		AclDirList adlist = (AclDirList) taskreceive.getReceiveData();
		if (adlist != null && adlist.getListAclInfo().size() > 0) {
			AclPathInfo rf = (AclPathInfo) adlist.getListAclInfo().get(0);
			deviceRootPath = rf.getPath();
			fileReadableAttribute=rf.getLimit();
			deviceDefaultPath = deviceRootPath + "/Backup/ContactsBackup/";
		}else{
			ContactsParserHandler.getInstance().contactsHandlerOtherMsg(18);
		}
	}

	@Override
	public void startContactsHandler() {
		// Needs getDeviceDefaultPath to have run first; with either path unset no request is sent.
		if (deviceRootPath != null) {
			if (deviceDefaultPath != null && (!deviceDefaultPath.equals(""))) {
				// The existence check is sent as task 619 and its reply comes later; the listing
				// starts at once without waiting for it.
				isFolderExist(deviceDefaultPath);
				startQueryContactsListAfterDomVCF();
			}
		}
	}
	
	public void isFolderExist(String filePath) {
		if (filePath != null && (!filePath.equals(""))) {
			// The path is URL-encoded before sending, and the target IP and port come from the
			// registered device info.
			String codeInfo = UtilTools.getURLCodeInfoFromUTF8(filePath);
			GetFileExists fileExists = new GetFileExists(RegistDeviceUserInfoInStance
			        .getInstance().getRegestDeviceUserInfo().getDeviceInfoBean()
			        .getDeviceIP(), RegistDeviceUserInfoInStance.getInstance()
			        .getRegestDeviceUserInfo().getDeviceInfoBean().getPort(),
			        codeInfo, 0, 1, 0);
			DeviceCommunicateJniLibInstance.getInstance()
			        .sendTaskSendcommand(this,619,0, fileExists);
		}
	}
	
	@Override
	protected void startRestoreShowProgress() {
		ContactsParserHandler.getInstance().showProgress();
	}
	
	protected void startQueryContactsListAfterDomVCF(){
		// The listing result arrives later through handlerContactsList, after the progress view is
		// dismissed.
		super.startQueryContactsListAfterDomVCF();
		ContactsParserHandler.getInstance().dismisProgress();
		queryFileList();
	}
	
	
	@Override
	protected void handlerContactsList() {
		// An empty device listing and a listing with no matching names both give message 19.
		if(devicefileList.size()>0){
			List<ContactsRecordBean> backupFileNames=getFileNames();
			if(backupFileNames.size()>0){
				ContactsParserHandler.getInstance().handlerFileList(15, backupFileNames);
			}else{
				ContactsParserHandler.getInstance().contactsHandlerOtherMsg(19);
			}
		}else{
			ContactsParserHandler.getInstance().contactsHandlerOtherMsg(19);
		}
	}
	
	public void fileListSelectPath(String filePath) {
		// Only downloads the chosen file; the import is started separately by
		// startRestoreProcessVcf.
		downloadContacts(filePath);
	}
	
	private List<ContactsRecordBean> getFileNames(){
		List<ContactsRecordBean> fileNames=new ArrayList<ContactsRecordBean>();
		for(ReceiveWebdavProfindFileInfo receiveInfo:devicefileList){
			try{
				ContactsRecordBean bean=new ContactsRecordBean();
				String name=receiveInfo.getFileName();
				// Checks that the raw name has '_' at index 14. Shorter names fail this test, and
				// a non-numeric 14-character prefix throws in Long.valueOf, which is logged, so
				// that file is skipped.
				if(name.startsWith("_", 14)){
					name=UtilTools.getUTF8CodeInfoFromURL(name);
					bean.setFileName(name);
					String devicePath=receiveInfo.getFilePath();
					bean.setFilePath(devicePath);
					// The stamp is cut from the decoded name, so characters 0 to 13 must parse as
					// a long.
					String timeStr = name.substring(0, 14);
					long time = Long.valueOf(timeStr);
					bean.setmDate(time);
					fileNames.add(bean);
				}
			}catch (Exception e) {
				LogRatoc.writeMsg(e);
			}
		}
		sortFileNames sfn= new sortFileNames();
		Collections.sort(fileNames,sfn);
		return fileNames;
	}
	
	/**
	 * Orders by mDate ascending, so the oldest backup comes first; equal stamps compare as 0.
	 */
	private class sortFileNames implements Comparator<ContactsRecordBean> {
		@Override
		public int compare(ContactsRecordBean lhs, ContactsRecordBean rhs) {
			long time1 = 0, time2 = 0;
			if (lhs.getmDate() != 0) {
				time1 = lhs.getmDate();
			}
			if (rhs.getmDate() != 0) {
				time2 = rhs.getmDate();
			}
			return (time1 > time2 ? 1 : (time1 < time2 ? -1 : 0));
		}
	}
	
	
	/**
	 * The flag is written before the import starts and cleared only in onPostExecute, so it stays
	 * true if the process dies mid-import.
	 */
	public void startRestoreProcessVcf() {
		startRestoreTable();
		startRestoreVcfToContacts(ContactsParserHandler.DIVCEDOWNLOAD_PATH);
	}
	
	/**
	 * 标记还原正在进行，用于下次进入时判断是否异常退出过
	 */
	protected void startRestoreTable() {
		SharedPreferences sPreferences = App.mContext.getSharedPreferences("isExceptionOut",   // 文件名
		        Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = sPreferences.edit();
		mEditor.putBoolean("isException", true);
		// commit writes synchronously, so the flag is saved before the import task is queued.
		mEditor.commit();
	}

	/**
	 * Clears the flag; onPostExecute calls it after both success and failure.
	 */
	public void isAbnormalExit() {
		SharedPreferences sPreferences = App.mContext.getSharedPreferences("isExceptionOut",   // 文件名
		        Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = sPreferences.edit();
		mEditor.putBoolean("isException", false);
		mEditor.commit();
	}
	
	public void downloadContacts(String dwPath) {
		String downloadPath=converToDevicePath(dwPath, false);
		// The file always lands at DIVCEDOWNLOAD_PATH, the same path startRestoreProcessVcf reads.
		wifiDJniDaoImpl.sendDownloadCommand(this, downloadPath, ContactsParserHandler.DIVCEDOWNLOAD_PATH, 18);
	}
	
	@Override
	protected void handlerContactsTaskFinish(String path){
		ContactsParserHandler.getInstance().contactsHandlerSucess(3,path);
		ContactsParserHandler.getInstance().setBackupRestoreStatus(1);
	}
	
	protected void handlerContactsTaskFinish(boolean isSucess){
		if(isSucess){
			// Success reports code 3 and failure code 24; the backup/restore status is set to 1 in
			// both cases.
			ContactsParserHandler.getInstance().contactsHandlerSucess(3,null);
		}else{
			ContactsParserHandler.getInstance().contactsHandlerSucess(24,null);
		}
		ContactsParserHandler.getInstance().setBackupRestoreStatus(1);
	}
	
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		// Replies of task type 2111 send message 25 in place of the base class handling.
		if(tasksend.getTaskSendInfo().getTaskTypeID()==2111){
			ContactsParserHandler.getInstance().contactsHandlerOtherMsg(25);
		}else{
			super.recallHandleSuccess(tasksend, taskreceive);
		}
	}
	
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		ContactsParserHandler.getInstance().showErrorMsg(12);
		super.recallHandleError(tasksend, taskreceive);
	}
	
	public void startRestoreVcfToContacts(String path) {
		try {
			importVcfToContacts ivtcContacts = new importVcfToContacts();
			// Failures in starting the task are only logged; no finish message is sent.
			ivtcContacts.execute(path);
		} catch (Exception e) {
			LogRatoc.writeMsg(e);
		}
	}
	
	private void changeRestoreBtnStatus() {
		ContactsParserHandler.getInstance().contactsHandlerOtherMsg(16);
	}
	
	
	public class importVcfToContacts extends AsyncTask<String, Integer, Integer> {
		/**
		 * Starts true and is set false by any exception in doInBackground; onPostExecute reads it
		 * on the UI thread.
		 */
		private boolean isSuccess = true;
		public boolean getSuccess() {
			return isSuccess;
		}
		public void setSuccess(boolean isSuccess) {
			this.isSuccess = isSuccess;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			changeRestoreBtnStatus();
		}
		
		@Override
		protected Integer doInBackground(String... params) {// 后台执行,不能进行ui操作
			BufferedReader vcfBuffer = null;
			BufferedReader caculateLengthBuf = null;
			try {
				File vcfFile = new File(params[0]);
				vcfBuffer = new BufferedReader(new FileReader(vcfFile));
				// The file is opened twice: one reader only counts lines and the other reads them.
				// Both are closed in finally.
				caculateLengthBuf = new BufferedReader(new FileReader(vcfFile));
				int maxlen = getCountFileLines(caculateLengthBuf);
				ArrayList<String> allFieldList = getAllFieldContent(vcfBuffer, maxlen);
				CB_AddInfoToContacts cbInfo = new CB_AddInfoToContacts();
				while (cbInfo.parseVCard(allFieldList) >= 0) {
					cbInfo.addContact(App.mContext, 0, false,contactsAccount);
					// Integer division comes before the minus one. For example, 50 lines parsed of
					// 200 fields gives 5000/200 - 1 = 24.
					int progressValue = cbInfo.getCurFileLines() * 100 / allFieldList.size() - 1;
					publishProgress(progressValue);
				}
			} catch (final FileNotFoundException e) {
				setSuccess(false);
				LogRatoc.writeMsg(e);
			} catch (Exception e) {
				setSuccess(false);
				LogRatoc.writeMsg(e);
			} finally {
				closeReader(vcfBuffer);
				closeReader(caculateLengthBuf);
			}
			// The result is always null; onPostExecute goes by isSuccess instead.
			return null;
		}

		private void closeReader(BufferedReader reader) {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					LogRatoc.writeMsg(e);
				}
			}
		}

		// 在doInBackground执行完成后，onPostExecute方法将被UI线程调用,result为返回值
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// The in-progress flag is cleared before the outcome is reported.
			isAbnormalExit();
			if (getSuccess()) {
				handlerContactsTaskFinish(null);
			} else {
				handlerContactsTaskFinish(false);
			}
		}

		/**
		 * Reads maxline+1 lines, so the last read is the null at end of file. Each step judges the
		 * previous line against the current one.
		 */
		public ArrayList<String> getAllFieldContent(BufferedReader vCard,int maxline) throws IOException {
			ArrayList<String> allFieldListData = new ArrayList<String>();// 所有字段
			ArrayList<String> lineContentListDatas = new ArrayList<String>();
			String lineContent;
			// 记录当前行，上一行的内容用作判断是否为多行的
			String preParseVcfContent;
			StringBuffer recodeMulData = new StringBuffer();
			for (int j = 0; j < maxline + 1; j++) {
				lineContent = vCard.readLine();
				lineContentListDatas.add(lineContent);
					// 读到文件末尾时，加入最后一行
					if (j == maxline) {
						// At the end the list holds the null last read, so the second-to-last
						// entry is the final real line, added as it stands. With an empty file the
						// index is -1, which throws and marks the import failed.
						allFieldListData.add(lineContentListDatas.get(lineContentListDatas.size() - 2));
						// 首行不做处理
					} else if (j >= 1 && j < maxline) {
						// 对每一行数据判断，看是不是多行，单行数据再筛选
						preParseVcfContent = lineContentListDatas.get(j - 1);
						// 以”PHOTO，空格开头的字段
						if (preParseVcfContent.startsWith("PHOTO")
						        || preParseVcfContent.startsWith(" ")) {
							// Handles PHOTO lines and folded lines that start with a space.
							// Continuation lines are appended with their leading space kept.
							if (recodeMulData == null && preParseVcfContent.startsWith(" ")) {
								recodeMulData = new StringBuffer();
							}
							// 为跨行图像字段 或信息字段，判断下一行，如果上一行非空格开头，同时下一行出现空格
							if (! preParseVcfContent.startsWith(" ")
							        && lineContent.startsWith(" ")) {
								if (recodeMulData == null) {
									recodeMulData = new StringBuffer();
									recodeMulData.append(preParseVcfContent);
								} else {
									recodeMulData.append(preParseVcfContent);
								}
							}
							// 上一行和当前行都为空格开头的，仅仅记录下来
							else if ( preParseVcfContent.startsWith(" ")
							        && lineContent.startsWith(" ")) {
								recodeMulData.append(preParseVcfContent);
							}
							// 上一行为空格开头，当前行不是，说明到了结束行
							else if (preParseVcfContent.startsWith(" ")
							        && !lineContent.startsWith(" ")) {
								recodeMulData.append(preParseVcfContent);
								allFieldListData.add(recodeMulData.toString());
								recodeMulData = null;
							}
						} else {// 单行的部分
								// 上一行或当前行以=开头，视为跨行字段
							if ((preParseVcfContent.startsWith("=") || lineContent
							        .startsWith("="))) {
								// 上一行不以=开头，当前行以=开头，视为多行，此为行头
								if ( !preParseVcfContent.startsWith("=")
								        && lineContent.startsWith("=")) {
									// 保存之前的所有行数值
									if (recodeMulData == null) {
										recodeMulData = new StringBuffer();
										recodeMulData.append(preParseVcfContent);
									} else {
										recodeMulData.append(preParseVcfContent);
									}
								}
								// 上一行和当前行都以=开头，为中间行
								else if (preParseVcfContent.startsWith("=")
								        && lineContent.startsWith("=")) {
									// For quoted-printable soft breaks the leading '=' is
									// stripped. For example, "NOTE:ab", then "=cd", "=ef" and
									// "TEL:1" give the field "NOTE:abcdef", and then "TEL:1" is
									// added on its own.
									preParseVcfContent = preParseVcfContent.substring(1, preParseVcfContent.length());
									recodeMulData.append(preParseVcfContent);
								}
								// 上一行带=,下一行是行末，认为是结尾
								else if (preParseVcfContent.startsWith("=")
								        && !lineContent.startsWith("=")) {
									preParseVcfContent = preParseVcfContent.substring(1, preParseVcfContent.length());
									recodeMulData.append(preParseVcfContent);
									allFieldListData.add(recodeMulData.toString());
									recodeMulData = null;
								}
							}// 纯粹的未跨行单行数据
							else {
								// Empty lines are dropped rather than added as fields.
								if ( preParseVcfContent != null && !preParseVcfContent.equals("")) {
									allFieldListData.add(preParseVcfContent);
								}
							}
						}
					}
				}
			return allFieldListData;
		}
		
		private int getCountFileLines(BufferedReader vcfBuffer) {
			// Reads to end of file; if reading fails, the error is logged and the count so far is
			// returned.
			int countLine = 0;
			String lineStr;
			try {
				lineStr = vcfBuffer.readLine();
				while (lineStr != null) {
					countLine++;
					lineStr = vcfBuffer.readLine();
				}
			} catch (Exception e) {
				LogRatoc.writeMsg(e);
			}
			return countLine;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			// Only the first published value is forwarded to the progress display.
			mSetProgress(values[0]);
		}
	}
	
	/**
	 * With bLoacl true, or when "/data/" is absent, the path is returned unchanged. Otherwise
	 * everything before the first "/data/" is cut, so "/mnt/x/data/a.vcf" becomes "/data/a.vcf".
	 */
	public  String converToDevicePath(String sdPath,boolean bLoacl){
		String devPath=sdPath;
		if(bLoacl==false){
			int i=devPath.indexOf("/data/");
			if(i>-1){
				devPath=devPath.substring(i);
			}
		}
		return devPath;
	} 

}
