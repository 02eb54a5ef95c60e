/*
 * Backs up the phone's contacts to the storage device as a VCF file, driven step by step by device
 * callbacks. After the base class reports the root directory, it checks for the Backup folder and
 * then its ContactsBackup subfolder, creating either one when it is absent; each check is sent by
 * isFolderExist and answered through recallHandleSuccess as type 619. It then has the base class
 * write all contacts to ContactsParserHandler.BACKUP_PATH and lists the target folder. When ten or
 * more backups are present it deletes the oldest one, and then it uploads the new file under a
 * generated name. deviceDefaultPath, saveName and pendingLastTime carry state between these
 * asynchronous steps.
 */
package com.wd.contactsbackup.handler;

import com.wd.app.tool.UtilTools;
import com.wd.contactsbackup.ContactsParserHandler;
import com.wd.contactsbackup.ContactsUtils;
import com.wd.instance.DeviceCommunicateJniLibInstance;
import com.wd.instance.RegistDeviceUserInfoInStance;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.FileExists;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetFileExists;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.log.LogRatoc;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ContactsBackupHandler extends ContactsHandler {

	/**
	 * Upload name from ContactsUtils.getFileName, kept until the type 2112 success callback, which
	 * builds the reported path from it.
	 */
	protected String saveName;

	private String pendingLastTime;

	@Override
	public void startContactsHandler() {
		// The root stays null when the directory reply held no entry (see getDeviceDefaultPath),
		// so nothing more is sent.
		if (deviceRootPath == null) {
			return;
		}
		// Only a limit equal to RW, ignoring case, starts the folder checks; the base class's
		// empty default never matches.
		if (fileReadableAttribute.toUpperCase(Locale.getDefault()).equals("RW")) {
			// 如果有备份文件夹 继续查询是否有权限对vcards备份文件夹进行进行读写
			isFolderExist(deviceDefaultPath);
		} else {
			// 如果没有读写权限，提示错误信息
			ContactsParserHandler.getInstance().contactsHandlerOtherMsg(26);
		}
	}

	@Override
	protected void getDeviceDefaultPath(TaskReceive taskreceive) {
		AclDirList aclDirList = (AclDirList) taskreceive.getReceiveData();
		if (aclDirList != null && aclDirList.getListAclInfo().size() > 0) {
			// Only the first ACL entry is used: its path becomes the root and its limit is the
			// permission checked in startContactsHandler.
			AclPathInfo pathInfo=(AclPathInfo) aclDirList.getListAclInfo()
					.get(0);
			deviceRootPath=pathInfo.getPath();
			fileReadableAttribute=pathInfo.getLimit();
			
			// 默认存储路径
			deviceDefaultPath = deviceRootPath
					+ "/Backup/";
		} else {
			// 无Backup文件夹，提示错误信息
			ContactsParserHandler.getInstance().contactsHandlerOtherMsg(18);
			ContactsParserHandler.getInstance().setBackupRestoreStatus(1);
		}
	}

	public void isFolderExist(String path) {
		// 1 表示查询的是文件夹
		int isFolder = 1;
		// A null or empty path returns without sending a request, so no 619 callback arrives and
		// the flow stops.
		if (path==null||path.equals("")) {
			return;
		}
		String pathString = UtilTools.getURLCodeInfoFromUTF8(path);
		// The URL-encoded path is checked on the registered device's IP and port, and the answer
		// comes back as task type 619.
		GetFileExists existsContacts = new GetFileExists(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().
				getDeviceInfoBean().getDeviceIP(),
				RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().
				getDeviceInfoBean().getPort(), pathString, 0L,
				isFolder, 0);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				619, 0,
				existsContacts);
	}

	private void createFolder() {
		// The next step runs from the 2115 branch of recallHandleSuccess, which moves on to the
		// subfolder or to VCF generation.
		wifiDJniDaoImpl.sendMkcolFolderCommand(deviceDefaultPath, this);
	}

	@Override
	protected void setProgress(int value) {
		ContactsParserHandler.getInstance().setProgress(value);
	}

	@Override
	protected void startQueryContactsListAfterDomVCF() {
		// The base call is an empty hook; the listing reply arrives as type 2102, which the base
		// class stores in devicefileList before calling handlerContactsList.
		super.startQueryContactsListAfterDomVCF();
		queryFileList();
	}

	@Override
	protected void handlerContactsList() {
		// 统计符合命名规则的VCF备份文件
		int vcfNumber = 0;
		for (ReceiveWebdavProfindFileInfo info : devicefileList) {
			String name = info.getFileName();
			// A name counts as a backup when it is longer than 14 characters, has '_' at index 14
			// and has a VCF extension in any case; for example 12345678901234_a.vcf counts and
			// a.vcf does not.
			if (name.length() > 14 && name.startsWith("_", 14)
					&& name.substring(name.lastIndexOf(".") + 1, name.length())
							.toUpperCase(Locale.getDefault()).equals("VCF")) {
				// 计算规则备份文件数量
				vcfNumber++;
			}
		}
		// Ten or more backups lead to one deletion first, and its 2114 reply then calls
		// UploadContacts; with fewer, the upload starts at once.
		if (vcfNumber >= 10) {
			// 如果有10个及以上备份的VCF文件,删除时间最久的文件，
			deleteOldestVCF();
		} else {
			// 继续备份
			UploadContacts();
		}
	}

	private void deleteOldestVCF() {
		List<Long> fileTimes = new ArrayList<Long>();
		Iterator<ReceiveWebdavProfindFileInfo> iterator = devicefileList.iterator();
		while (iterator.hasNext()) {
			ReceiveWebdavProfindFileInfo receiveInfo = iterator.next();
			String name = receiveInfo.getFileName();
			if (name.length() > 14 && name.startsWith("_", 14)
					&& name.substring(name.lastIndexOf(".") + 1, name.length())
							.toUpperCase(Locale.getDefault()).equals("VCF")) {
				// The 14-character prefix is read as a number; a prefix that is not all digits is
				// logged and skipped.
				String time = name.substring(0, 14);
				try {
					long timeSize = Long.valueOf(time);
					fileTimes.add(timeSize);
				} catch (Exception e) {
					LogRatoc.writeMsg(e);
				}
			}
		}
		// 获取最小时间，即代表时间最久的VCF
		long minTime = ContactsUtils.getMinTime(fileTimes);
		// The smallest number is turned back into text and compared with the first 14 characters
		// of each listed file; names shorter than 14 are skipped, and only the first match is
		// deleted.
		String minTimeStr = String.valueOf(minTime);
		iterator = devicefileList.iterator();
		while (iterator.hasNext()) {
			ReceiveWebdavProfindFileInfo receiveInfo = iterator.next();
			String fileName = receiveInfo.getFileName();
			if (fileName.length() < 14) {
				continue;
			}
			String fileTime = fileName.substring(0, 14);
			if (minTimeStr.equals(fileTime)) {
				deleteOldestVCFOnDevice(receiveInfo.getFilePath());
				break;
			}
		}
	}

	/**
	 * When the path has no /data/, indexOf gives -1 and Math.max keeps the whole path.
	 */
	protected void deleteOldestVCFOnDevice(String delPath) {
		// A listed path starts with the device's address; the delete takes the path from "/data/" on.
		wifiDJniDaoImpl.deleteFile(delPath.substring(Math.max(0, delPath.indexOf("/data/"))), this);
	}

	public void UploadContacts() {
		// 生成VCF文件上传存储设备
		String lastTime = ContactsUtils.getLastTime();
		// The last time is taken before the upload starts and saved only when the upload succeeds.
		pendingLastTime = lastTime;
		// The upload reads the local file at ContactsParserHandler.BACKUP_PATH and stores it in
		// deviceDefaultPath under saveName.
		saveName = ContactsUtils.getFileName();
		wifiDJniDaoImpl.sendUploadCommand(this,
				ContactsParserHandler.BACKUP_PATH, saveName, deviceDefaultPath);
	}

	@Override
	protected void handlerContactsTaskFinish(String path) {
		// 通知备份完成
		ContactsParserHandler.getInstance().contactsHandlerSucess(0x002, path);
		ContactsParserHandler.getInstance().setBackupRestoreStatus(1);
	}

	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		// Types 619 and 2115 share the folder walk. The first pass on /Backup/ moves
		// deviceDefaultPath to /Backup/ContactsBackup/ and checks again, and the VCF is generated
		// only once the path already names that subfolder. Other types go to the base class, which
		// handles 410 and 2102.
		if (tasksend.getTaskSendInfo().getTaskTypeID() == 619) {
			// 备份文件夹，判断是否存在
			FileExists fileExists = (FileExists) taskreceive.getReceiveData();
			// A flag of 0 leads to createFolder at either level of the walk.
			if (fileExists.getFileFlag() == 0) {
				// 文件夹不存在，创建
				createFolder();
			} else {
				if (!deviceDefaultPath.contains("/Backup/ContactsBackup/")) {
					// 检查ContactsBackup子文件夹是否存在
					deviceDefaultPath = deviceRootPath + "/Backup/ContactsBackup/";
					isFolderExist(deviceDefaultPath);
				} else {
					// 文件夹存在并且有权限，进行生成VCF文件
					ContactsParserHandler.getInstance().contactsHandlerOtherMsg(
							17);
					getVCF(ContactsParserHandler.BACKUP_PATH);
				}
			}
		} else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2115) {
			// 创建成功后，检查ContactsBackup子文件夹
			if (!deviceDefaultPath.contains("/Backup/ContactsBackup/")) {
				deviceDefaultPath = deviceRootPath + "/Backup/ContactsBackup/";
				isFolderExist(deviceDefaultPath);
			} else {
				// 生成VCF文件
				ContactsParserHandler.getInstance().contactsHandlerOtherMsg(17);
				getVCF(ContactsParserHandler.BACKUP_PATH);
			}
		} else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2114) {
			// 删除文件成功后，调用上传文件方法
			UploadContacts();
		} else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2112) {
			// Only this branch saves the last time, so a failed upload leaves the stored value
			// unchanged.
			ContactsUtils.saveLastTime(pendingLastTime);
			// saveName is converted with getUTF8CodeInfoFromURL before it is joined to the folder
			// path for the success report.
			saveName = UtilTools.getUTF8CodeInfoFromURL(saveName);
			handlerContactsTaskFinish(deviceDefaultPath+saveName);
		} else {
			super.recallHandleSuccess(tasksend, taskreceive);
		}
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		// Every error shows message 11 first; the base class then adds a type-specific message and
		// resets the status for every type except 2102.
		ContactsParserHandler.getInstance().showErrorMsg(11);
		super.recallHandleError(tasksend, taskreceive);
	}

}
