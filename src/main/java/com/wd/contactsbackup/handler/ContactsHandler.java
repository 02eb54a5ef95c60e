/*
 * Base callback handler for the contact backup steps, and the code that turns every phone contact
 * into one VCF file. Device replies arrive through the IRecallHandle methods. Type 410 fills in
 * the device paths through getDeviceDefaultPath and then calls startContactsHandler, and type 2102
 * stores the folder listing and calls handlerContactsList; subclasses override these empty hooks
 * to run their own flow. getVCF starts the ContactToVcf task, which reads each contact's vCard
 * from the contacts provider, decodes quoted-printable values and appends the result to a local
 * file. On success the task calls startQueryContactsListAfterDomVCF.
 */
package com.wd.contactsbackup.handler;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.util.Log;

import com.wd.app.App;
import com.wd.contactsbackup.CB_QuotedPrintable;
import com.wd.contactsbackup.ContactsParserHandler;
import com.wd.iface.IRecallHandle;
import com.wd.instance.WifiDiskWebDavJNIDaoImpl;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.log.LogRatoc;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ContactsHandler implements IRecallHandle {

	public String deviceRootPath;// 存储设备根目录
	/**
	 * Target folder on the device; subclasses set it, and queryFileList lists it.
	 */
	public String deviceDefaultPath;
	protected WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();
	/**
	 * Starts empty rather than null, so a subclass can call toUpperCase on it.
	 */
	public  String fileReadableAttribute="";//权限
	/**
	 * Stays null until a type 2102 reply is handled in endQueryContactsList.
	 */
	protected List<ReceiveWebdavProfindFileInfo> devicefileList = null;

	public void getRootDir() {
		// Starts the flow; the 410 branch of recallHandleSuccess handles the directory reply.
		wifiDJniDaoImpl.getUdirList(this);

	}

	/**
	 * 获取到指定存储路径，并应保存到某个地方
	 * 
	 * @param taskreceive
	 *            需要的数据
	 */
	protected void getDeviceDefaultPath(TaskReceive taskreceive) {

	}

	protected void startContactsHandler() {

	}

	protected void getVCF(String path) {
		// The task opens its output in append mode, so an old file at BACKUP_PATH is deleted
		// first; without this, a new backup would also carry the previous contacts. The file
		// deleted is always BACKUP_PATH, even when path differs.
		File file = new File(ContactsParserHandler.BACKUP_PATH);
		if (file.exists()) {
			// 如果对应文件存在，则删除
			file.delete();
		}
		ContactToVcf ctv = new ContactToVcf();
		// execute runs doInBackground on a worker thread, so getVCF returns before the file is
		// written.
		ctv.execute(path);
	}

	protected void setProgress(int value) {

	}

	protected void queryFileList() {
		// The listing reply comes back as type 2102.
		wifiDJniDaoImpl.queryFileList(deviceDefaultPath, this, 0);
	}

	protected void startQueryContactsListAfterDomVCF() {

	}

	protected void endQueryContactsList(TaskReceive taskreceive) {
		ReceiveWebdavProfindFileList rwpf = new ReceiveWebdavProfindFileList();
		rwpf = (ReceiveWebdavProfindFileList) taskreceive.getReceiveData();
		// The reply's list replaces devicefileList before the subclass hook reads it.
		devicefileList = rwpf.getListAppInfo();
		handlerContactsList();
	}

	protected void handlerContactsList() {

	}

	protected void handlerContactsTaskFinish(String path) {

	}

	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		// For 410, getDeviceDefaultPath must set the paths before startContactsHandler reads them.
		// The empty 619, 2112 and 2114 branches leave those types to the backup subclass, which
		// handles them itself and does not pass them up.
		if (tasksend.getTaskSendInfo().getTaskTypeID() == 410) {
			// 获取到指定存储路径，并应保存到某个地方
			getDeviceDefaultPath(taskreceive);
			startContactsHandler();
		} else if (tasksend.getTaskSendInfo().getTaskTypeID() == 619) {

		} else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2112) {

		} else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2102) {
			endQueryContactsList(taskreceive);
		} else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2114) {

		}
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		// 初始返回错误，停止服务，报告给UI相应的提示
		// 初始化失败，获取存储设备属性失败
		if (tasksend.getTaskSendInfo().getTaskTypeID() == 410) {
			// 无法获取存储设备属性
			ContactsParserHandler.getInstance().showErrorMsg(9);
		} else if (tasksend.getTaskSendInfo().getTaskTypeID() == 619) {
			// 判断存储设备文件夹back是否存在失败
			ContactsParserHandler.getInstance().showErrorMsg(10);
		} else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2112) {
			// 上传数据失败
			ContactsParserHandler.getInstance().showErrorMsg(7);
		} else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2111) {
			// 无创建权限
			ContactsParserHandler.getInstance().showErrorMsg(6);
		} else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2102) {
			// 请求Find列表失败
			ContactsParserHandler.getInstance().showErrorMsg(14);
		} else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2114) {
			// 删除时间最早的文件失败
			ContactsParserHandler.getInstance().showErrorMsg(8);
		}
		if (tasksend.getTaskSendInfo().getTaskTypeID() != 2102) {
			// 查询文件列表失败时不重置状态
			ContactsParserHandler.getInstance().setBackupRestoreStatus(1);
		}
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		// Exceptions get the same messages and status reset as errors.
		recallHandleError(tasksend, taskreceive);
	}

	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
		
	}
	
	
	
	
	/**
	 * Hook called on the UI thread by ContactToVcf.onPreExecute, before any contact is read.
	 */
	protected void startRestoreShowProgress() {
		
	}

	// 将数据概括后的Vcard，转换成手机可识别的.vcf类型文件
	private class ContactToVcf extends AsyncTask<String, Integer, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startRestoreShowProgress();
		}
		
		@SuppressLint("NewApi")
		@Override
		protected Integer doInBackground(String... params) {

			// 获得ContentResolver接口
			ContentResolver mContentResolver = App.mContext
					.getContentResolver();

			// 查询所有联系人，再按lookup key逐个读取其vCard
			Uri uri = ContactsContract.Contacts.CONTENT_URI;
			// If the query gives no usable cursor, getCount throws, cursor is set to null and the
			// task returns null, which onPostExecute treats as success.
			Cursor cursor = mContentResolver.query(uri, null, null, null, null);
			int total = 0;
			try {
				total = cursor.getCount();
			} catch (Exception e) {
				cursor = null;
				LogRatoc.writeMsg(e);
			}
			// moveToFirst returning true means total is at least 1, so the progress division below
			// never divides by zero.
			if (cursor != null && cursor.moveToFirst()) {
				int curno = 0;
				try {
					do {
						// Each contact's lookup key addresses its vCard under CONTENT_VCARD_URI.
						String lookupKey = cursor.getString(cursor
								.getColumnIndex("lookup"));
						Uri vcardUri = Uri.withAppendedPath(
								ContactsContract.Contacts.CONTENT_VCARD_URI,
								lookupKey);
						FileInputStream is = null;
						FileOutputStream mFileOutputStream = null;
						// If one contact fails, the backup stops there and fails as a whole.
						try {
							AssetFileDescriptor fd = App.mContext.getContentResolver()
									.openAssetFileDescriptor(vcardUri, "r");
							is = fd.createInputStream();
							// The whole vCard is read in one read into a buffer sized by the
							// descriptor's declared length, then decoded with the platform default
							// charset.
							byte[] buffers = new byte[(int) fd.getDeclaredLength()];
							is.read(buffers);
							String VCard = new String(buffers);
							// For SHIFT_JIS, result is built by decoding the raw bytes again with
							// that charset, while the quoted-printable pass still scans the
							// default-charset text. Decoded values replace their encoded text
							// inside result.
							String charSet = charsetIsUtf8Coding(VCard);
							if (charSet.equals("UTF-8")) {
								result = new String(VCard);
								decodeQPContent(VCard, charSet);	
							}else {
								result = new String(buffers, charSet);
								decodeQPContent(VCard, charSet);
							}
							// After decoding, the charset parameter is changed to UTF-8 and the
							// encoding parameter is removed; for example
							// ADR;CHARSET=SHIFT_JIS;ENCODING=QUOTED-PRINTABLE:... becomes
							// ADR;CHARSET=UTF-8:...
							result = result.replaceAll(
									";CHARSET=" + charSet,
									";CHARSET=UTF-8");
							result = result.replaceAll(
									";ENCODING=QUOTED-PRINTABLE", "");
							// Append mode writes each contact after the previous one in the same
							// file.
							mFileOutputStream = new FileOutputStream(
									params[0], true);
							// getBytes encodes with the platform default charset.
							mFileOutputStream.write(result.toString()
									.getBytes());
						} catch (Exception e) {
							e.printStackTrace();
							// The finally block below still closes both streams, and the outer
							// finally closes the cursor.
							return 1;
						} finally {
							try {
								if (is != null)
									is.close();
								if (mFileOutputStream != null)
									mFileOutputStream.close();
							} catch (IOException e) {
								LogRatoc.writeMsg(e);
								
							}
						}
						curno++;
						// Progress reaches 98 after the last contact; for example, the 3rd of 50
						// contacts gives 3*98/50 = 5 in integer division.
						int proValue = curno * 98 / total;
						publishProgress(proValue);

					} while (cursor.moveToNext());
				} finally {
					cursor.close();
				}
			}
			// null is the success value; onPostExecute treats any non-null result as failure.
			return null;
		}
		
		/**
		 * 判断该行是否要进行处理
		 */
		
		private boolean judgeIsNeedChangeEncode(String judgeStr){
			// Only these property lines (N, FN, ADR, ORG, SOUND, TITLE, NOTE and any X- extension)
			// are checked for a charset or decoded; other lines, such as TEL, are left unchanged.
			return judgeStr.startsWith("N;")||judgeStr.startsWith("FN;")||judgeStr.startsWith("ADR;")||judgeStr.startsWith("ORG;")
					||judgeStr.startsWith("SOUND;")||judgeStr.startsWith("TITLE;")||judgeStr.startsWith("NOTE;")||judgeStr.startsWith("X-");
		}
		
		/**
		 * 2.判断出vcard的编码格式，是否是shift-JIS格式
		 */
		private String charsetIsUtf8Coding(String VCard){
			// The loop checks every line except the first and the last. One listed property that
			// declares CHARSET=SHIFT_JIS makes the whole card SHIFT_JIS; otherwise UTF-8 is
			// returned.
			String[] splitStrs = VCard.split("\r\n");
			String isUtf8Coding = "UTF-8";
			for (int i = 0; i < splitStrs.length; i++) {
				if (i > 1) {
					String indexNameStr = splitStrs[i - 1];
					if (judgeIsNeedChangeEncode(indexNameStr) && indexNameStr.contains(";CHARSET=")) {
						if (indexNameStr.contains(";CHARSET=SHIFT_JIS")) {
							isUtf8Coding = "SHIFT_JIS";
						}
					}
				}
			}
			return isUtf8Coding;
		}
		
		
		/** 转换后的vCard内容，该对象转换成最终的数据 */
		private String result;

		/**
		 * 3.解码格式标记在其他行时候，需要改变内容
		 */
		public void decodeQPContent(String VCard,String charSet) {
			// Walks each pair of adjacent lines, treating a line that starts with '=' as a
			// continuation of the property line above it.
			String[] splitStrs = VCard.split("\r\n");
			StringBuffer needReplaceOrgContent = new StringBuffer();
			StringBuffer needChangEncodeContent = new StringBuffer();
			for (int i = 0; i < splitStrs.length; i++) {
				if (i >= 1) {
					String indexNameStr = splitStrs[i - 1];
					String indexContentStr = splitStrs[i];
					// BASE64编码排除
					if (indexNameStr.startsWith("PHOTO")
							|| indexNameStr.startsWith(" ")) {
						continue;
					}
					if (indexNameStr.startsWith("=")
							|| indexContentStr
									.startsWith("=")) {
						// A property line followed by a continuation starts a multi-line value.
						// The line is kept for matching, and its text between the first and second
						// ':' starts the encoded value; if that text is empty, nothing is
						// gathered. The null checks recreate buffers cleared by an earlier decode.
						if (!indexNameStr
								.startsWith("=")
								&& indexContentStr
										.startsWith("=")) {
							String multipleContent = indexNameStr
									.split(":")[1];
							if (multipleContent != null
									&& !multipleContent.equals("")) {
								if (needReplaceOrgContent == null) {
									needReplaceOrgContent = new StringBuffer();
									needReplaceOrgContent.append(indexNameStr
											+ "");
								} else {
									needReplaceOrgContent.append(indexNameStr
											+ "");
								}
								if (needChangEncodeContent == null) {
									needChangEncodeContent = new StringBuffer();
									needChangEncodeContent
											.append(multipleContent);
								} else {
									needChangEncodeContent
											.append(multipleContent);
								}
							}
						} else if (indexNameStr
								.startsWith("=")
								&& indexContentStr
										.startsWith("=")) {
							// A middle continuation is added after a CRLF so the kept text still
							// matches result, and its text without the leading '=' is added to the
							// encoded value.
							needReplaceOrgContent.append("\r\n"+indexNameStr + "");
							String addListStr = indexNameStr.substring(1, indexNameStr.length());
							needChangEncodeContent.append(addListStr);
						} else if (indexNameStr
								.startsWith("=")
								&& !indexContentStr
										.startsWith("=")) {
							// The last continuation is added the same way, and then the gathered
							// value is complete.
							needReplaceOrgContent.append("\r\n"+indexNameStr + "");
							String addListStr = indexNameStr.substring(1, indexNameStr.length());
							needChangEncodeContent.append(addListStr);
							// 多行内容的最后一行，整体解码替换
							String allContentStr = needReplaceOrgContent
									.toString();
							// The value is decoded only when the kept lines begin with a listed
							// property and declare quoted-printable. In that case the raw text
							// after the first ':' is replaced in result by the decoded text, and
							// both buffers are cleared; otherwise the buffers keep their text.
							if (judgeIsNeedChangeEncode(allContentStr)
									&& allContentStr
											.contains("ENCODING=QUOTED-PRINTABLE")) {
								String allMulContent = allContentStr
										.split(":")[1];
								String nameContentDetilDecodeStr = CB_QuotedPrintable
										.decode(needChangEncodeContent
												.toString().getBytes(),
												charSet);
								Log.i("****联系人解码****", "地址或组织信息_解码_为： "+ nameContentDetilDecodeStr);
								result = result.replace(allMulContent,nameContentDetilDecodeStr);
								needReplaceOrgContent = null;
								needChangEncodeContent = null;
							}
						}
					} else if (judgeIsNeedChangeEncode(indexNameStr)
							&& indexNameStr
									.contains("ENCODING=QUOTED-PRINTABLE")) {
						// 没有编码换行情况，直接换成行内容
						String[] splitSingleLine = indexNameStr.split(":");
						// A quoted-printable value on a single line is decoded in place by
						// changeEncodeAndReplaceContent; here too, only the text between the first
						// and second ':' is taken.
						String singleContent = splitSingleLine[1];
						if (singleContent != null && !singleContent.equals("")) {
							changeEncodeAndReplaceContent(splitSingleLine[0],charSet, singleContent);
						}
					}	
				}
			}
		}
		
		/**
		 * Rebuilds the exact text title:value and replaces every occurrence of it in result with
		 * title:decoded. The title keeps its parameters until the charset and encoding rewrites in
		 * doInBackground.
		 */
		private void changeEncodeAndReplaceContent(String changeTitle,String charSet,String indexContentStr ){
			String nameContentDetilDecodeStr = CB_QuotedPrintable
					.decode(indexContentStr.getBytes(),
							charSet);
			Log.i("****联系人解码****", "地址或组织信息_解码_为： " + nameContentDetilDecodeStr);
			result = result
					.replace(changeTitle + "" + ":" + indexContentStr,
							changeTitle + ":"
									+ nameContentDetilDecodeStr);
		}
		
		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			// Runs on the UI thread and passes the percentage to the setProgress hook.
			setProgress(values[0]);
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// A contact that could not be read fails the backup as a failed upload does
			if (result != null) {
				ContactsParserHandler.getInstance().showErrorMsg(11);
				ContactsParserHandler.getInstance().showErrorMsg(7);
				ContactsParserHandler.getInstance().setBackupRestoreStatus(1);
				return;
			}
			// The flow goes on to list the device folder only after every contact was written.
			startQueryContactsListAfterDomVCF();
		}

	}

}
