/*
 * Holds the file list a browser screen shows, as one ordered list of FileNode entries, plus a
 * separate list that name searches filter. Public loaders turn each source into nodes through one
 * shared builder, addFileNodeToArray, and most of them clear the list first. Sources include DLNA
 * lists, WebDAV PROPFIND results, ACL folder lists, database rows, transfer tasks, mount beans,
 * local directories and the Android MediaStore. Single nodes can be inserted in name order, with
 * folders kept ahead of files. Later calls read selection state, rename or delete entries, or pick
 * out nodes of one media type for the players.
 */
package com.wd.filenodesourcemanage;

import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.wd.app.App;
import com.wd.app.AppPathInfo;
import com.wd.app.tool.UtilTools;
import com.wd.basicframe.ShowView.showsortstyle.ShowSortStyle;
import com.wd.bean.CopyTaskInfoBean;
import com.wd.bean.DlnaFileInfoBean;
import com.wd.jnibean.receivestruct.receiveBaidustruct.BaiduPathInfo;
import com.wd.jnibean.receivestruct.receivedlnastruct.DlnaFileInfo;
import com.wd.jnibean.receivestruct.receivedlnastruct.DlnaFileList;
import com.wd.jnibean.receivestruct.receivedropboxstruct.DropboxPathInfo;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;
import com.wd.mount.MountFileBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ratocnew.wd.activities.R;

/**
 * Both lists are owned by this object and handed out live by their getters. Bulk loaders, lookups,
 * rename and delete take mNodeArrayReadLock around their work; the selection helpers, isExistFile
 * and the search-list setters read or write without it.
 */
public class FileNodeArrayManage {
	/**
	 * A ReentrantLock is needed because some locked methods call others that lock again, such as
	 * delFileNodeArrayValueFromTransferTaskList calling deleteFileNodeWithFileName.
	 */
	private Lock mNodeArrayReadLock = new ReentrantLock();
	private List<FileNode> mFileNodeArray = new ArrayList<FileNode>();
	/**
	 * Nodes put here are built by setSearchFileNodeArray, and searchFileNodeArray copies matching
	 * ones into mFileNodeArray by reference, so both lists then share those node objects.
	 */
	private List<FileNode> mSearchFileNodeArray = new ArrayList<FileNode>();
	/**
	 * Mode values read by the DLNA, PROPFIND and local-directory loaders: 1 adds folders only; any
	 * other value adds folders and then files.
	 */
	public static final int PROPFIND_ADD_NODE_MODE_FOLDER_ONLY = 1;
	public static final int PROPFIND_ADD_NODE_MODE_FILE_ALL = 2;
	/**
	 * Return values of getStatus for zero, one, or two or more selected nodes.
	 */
	public static final int HAS_SELECT_NONE_ITEM = 10;
	public static final int HAS_SELECT_SINGLE_ITEM = 11;
	public static final int HAS_SELECT_MULTIPLE_ITEM = 12;

	public FileNodeArrayManage() {
	};

	/**
	 * get the nodeArray.
	 */

	public List<FileNode> getFileNodeArray() {
		// Returns the live list, so callers that change it bypass the lock.
		return this.mFileNodeArray;
	}

	/**
	 * set the nodeArray.
	 */
	public void setFileNodeArray(List<FileNode> fileNodeArray) {
		// Only the node references move into the existing list; the nodes themselves are shared
		// with the caller's list.
		mNodeArrayReadLock.lock();
		mFileNodeArray.clear();
		for (FileNode fNode : fileNodeArray) {
			mFileNodeArray.add(fNode);
		}
		mNodeArrayReadLock.unlock();
	}
	
	/**
	 * set the search nodeArray from copies of the given nodes.
	 */
	public void setSearchFileNodeArray(List<FileNode> fileNodeArray) {
		// Each node is rebuilt with setFileNodeValue into a new FileNode, so selection flags later
		// set on the visible list are set on these new objects.
		mSearchFileNodeArray.clear();
		for (FileNode fNode : fileNodeArray) {
			FileNode searchFileNode = new FileNode();
			searchFileNode.setFileNodeValue(fNode);
			mSearchFileNodeArray.add(searchFileNode);
		}
	}
	
	/**
	 * add a copy of the node to the search nodeArray.
	 */
	public void setSearchFileNodeArray(FileNode fileNode) {
		 
		FileNode searchFileNode = new FileNode();
		searchFileNode.setFileNodeValue(fileNode);
		mSearchFileNodeArray.add(searchFileNode);
	}
	
	/**
	 * delete the nodes named in the copyTaskInfoList.
	 */
	public void delFileNodeArrayValueFromTransferTaskList(List<CopyTaskInfoBean> taskList) {
		// Each task removes only the first node whose name equals the task's file name;
		// deleteFileNodeWithFileName locks again, which the reentrant lock allows.
		mNodeArrayReadLock.lock();	
		for (int i = 0; i < taskList.size();i++) {
			CopyTaskInfoBean copyTaskInfoBean = taskList.get(i);
			deleteFileNodeWithFileName(copyTaskInfoBean.getFileName());
		}
		mNodeArrayReadLock.unlock();
	}
	
	/**
	 * set the FileNode array from copyTaskInfoList.
	 */
	public void addFileNodeArrayValueFromTransferTaskList(List<CopyTaskInfoBean> taskList) {
		mNodeArrayReadLock.lock();
	 
		// Nodes go through addFileOrFolderToArray, so they land in sorted position rather than at
		// the end, and a name already listed is not added twice.
		for (int i = 0; i < taskList.size(); i++) {
			FileNode fileNode = converCopyTaskInfoToFileNode(taskList.get(i));
			addFileOrFolderToArray(fileNode);
		}
		mNodeArrayReadLock.unlock();
	}
	
	/**
	 * convert the CopyTaskInfo to FileNode.
	 */
	private FileNode converCopyTaskInfoToFileNode(CopyTaskInfoBean copyTaskInfo) {
		// The path is built from the save folder and save name, then converToOrgPath and
		// converToDevicePath derive the stored path and device path from it using the local flag.
		String filePath = copyTaskInfo.getSaveFolder() + "/" + copyTaskInfo.getSaveName();
		// Task types 3, 4, 7 and 8 count as local and get origin type 4; every other task type
		// gets origin type 8.
		boolean isLocal = copyTaskInfo.getTaskType() == 3
				|| copyTaskInfo.getTaskType() == 4
				|| copyTaskInfo.getTaskType() == 7
				|| copyTaskInfo.getTaskType() == 8;

		int fileOriginType = isLocal ? 4 : 8;
		FileNode fileNode = new FileNode();
		fileNode.setFileID("");
		
		String saveFilePath = fileNode.converToOrgPath(filePath, isLocal); 
		fileNode.setFilePath(saveFilePath);
		fileNode.setFileName(copyTaskInfo.getSaveName());
		fileNode.setFileDevPath(fileNode.converToDevicePath(filePath, isLocal));
		if (copyTaskInfo.isFolder()) {
			fileNode.setFileType("DIR");
		} else {
			fileNode.setFileType(fileNode.getFileTypeFromName(copyTaskInfo.getSaveName()));
		}
		fileNode.setFileSize(copyTaskInfo.getFileSize());
		fileNode.setFileCreateTime("");
		fileNode.setLimit("");
		// Unlike the other builders, the type mark here comes from FileNode's own
		// getFileTypeMarkedFormType, not from AdapterType.
		fileNode.setFileTypeMarked(fileNode.getFileTypeMarkedFormType(fileNode
				.getFileType()));
		fileNode.setLocalFile(isLocal);
		fileNode.setfileOriginType(fileOriginType);
		return fileNode;
	}
	

	/**
	 * set the fileNodeArray data from database.
	 */

	public void setFileNodeArrayValueFromDataBase(List<DlnaFileInfoBean> fileList) {
		mNodeArrayReadLock.lock();
		// The list is rebuilt from scratch, so an empty fileList leaves it empty.
		mFileNodeArray.clear();
		for (int i = 0; i < fileList.size(); ++i) {
			DlnaFileInfoBean dlnaFileInfoBean = fileList.get(i);
			addDlnaFileInfoBeanToArrayFromDataBase(dlnaFileInfoBean);
		}
		mNodeArrayReadLock.unlock();
	}

	/**
	 * add the DlnaFileInfo to filenodearray from database.
	 */
	private void addDlnaFileInfoBeanToArrayFromDataBase(
			DlnaFileInfoBean dlnaFileInfoBean) {
		String id = "";
		String path = dlnaFileInfoBean.getFilePath();
		String name = dlnaFileInfoBean.getFileName();
		String size = dlnaFileInfoBean.getFileSize();
		String time = dlnaFileInfoBean.getFileTime();
		String type = getFileType(name);
		// A nonzero islocal value means local; only save type 1 maps to origin 1, every other save
		// type to origin 2.
		boolean isLocal = dlnaFileInfoBean.getIslocal() == 0 ?false:true;
		int originType = dlnaFileInfoBean.getSaveType() == 1 ? 1 : 2;
		addFileNodeToArray(id, path, name, type, size, time, "", isLocal,
				originType);
	}

	/**
	 * set the fileNodeArray data from dlnaFileList.
	 */

	public void setFileNodeArrayValueFromDlnaInfo(DlnaFileList pFileList,
			int mode, boolean isPageObtain) {
		mNodeArrayReadLock.lock();

		// With isPageObtain true, the new page is appended to what earlier pages loaded, so a
		// paged listing builds up over several calls.
		if (!isPageObtain) {
			mFileNodeArray.clear();
		}

		// In the non-paged case the list has already been cleared, so a null result leaves an
		// empty list.
		if (pFileList == null) {
			mNodeArrayReadLock.unlock();
			return;
		}

		if (mode == PROPFIND_ADD_NODE_MODE_FOLDER_ONLY) {
			addDlnaFileListNodeInfoToArray(pFileList.getListFolderInfo(),
					true);

		} else {
			// Folders are added before files, so in the combined mode every folder precedes every
			// file.
			addDlnaFileListNodeInfoToArray(pFileList.getListFolderInfo(),
					true);
			addDlnaFileListNodeInfoToArray(pFileList.getListAppInfo(), false);
		}

		mNodeArrayReadLock.unlock();

	}

	/**
	 * add the DlnaFileList to filenodearray.
	 */

	private void addDlnaFileListNodeInfoToArray(List<DlnaFileInfo> pFileList,
			boolean bFolder) {

		for (int i = 0; i < pFileList.size(); i++) {
			DlnaFileInfo dlnaFileInfo = pFileList.get(i);
			addDlnaFileInfoToArray(dlnaFileInfo, bFolder);
		}
	}

	/**
	 * add the DlnaFileInfo to filenodearray.
	 */
	private void addDlnaFileInfoToArray(DlnaFileInfo pFileInfo, boolean bFolder) {
		String id = pFileInfo.getFileID();
		// The path gets the head that AppPathInfo.getPathHead(2) returns, and the time is
		// reformatted by UtilTools.formatGMTDate.
		String path = AppPathInfo.getPathHead(2) + pFileInfo.getFilePath();
		String name = pFileInfo.getFileName();
		String size = pFileInfo.getFileSize();
		String time = UtilTools.formatGMTDate(pFileInfo.getFileTime());
		String type = getFileType(name);
		// The folder flag overrides the extension-based type, so a folder named "x.mp3" still
		// becomes "DIR".
		if (bFolder) {
			type = "DIR";
		}
		addFileNodeToArray(id, path, name, type, size, time, "", false,
				10);
	}

	/**
	 * set the fileNodeArray data from dropboxinfo.
	 */

	public void setFileNodeArrayValueFromDropBoxFolder(
			DropboxPathInfo droPathInfo) {

		// Adds one DIR node at the end without clearing the list or taking the lock; a null info
		// or empty path leaves the list unchanged.
		if (droPathInfo == null || droPathInfo.getPath().equals(""))
			return;

		String id = "";
		String path = droPathInfo.getPath();
		String name = "DropBox";
		String size = "0";
		String time = "";
		String limit = "";
		String type = "DIR";
		addFileNodeToArray(id, path, name, type, size, time, limit, false,
				7);

	}

	/**
	 * set the fileNodeArray data from baidupathinfo.
	 */

	public void setFileNodeArrayValueFromBaiduFolder(BaiduPathInfo pathInfo) {

		// Like the Dropbox variant, this appends one node without clearing or locking, and a null
		// or empty path is ignored.
		if (pathInfo == null || pathInfo.getPath().equals(""))
			return;

		String id = "";
		String path = pathInfo.getPath();
		// The display name is the localized Baidu label, looked up from the string resources with
		// the app context.
		String name = Strings.getString(R.string.Settings_Label_baidu,
				LanguageInfo.isAUTO, App.mContext);
		String size = "0";
		String time = "";
		String limit = "";
		String type = "DIR";
		addFileNodeToArray(id, path, name, type, size, time, limit, false,
				7);

	}

	/**
	 * set the nodeArray from the acl dir list.
	 */

	public void setFileNodeArrayValueFromAclDirList(AclDirList pUDirList) {
		mNodeArrayReadLock.lock();

		// The list is cleared before the null check, so a null result still empties the list.
		mFileNodeArray.clear();

		if (pUDirList == null) {
			mNodeArrayReadLock.unlock();
			return;
		}

		for (int i = 0; i < pUDirList.getListAclInfo().size(); i++) {
			AclPathInfo aclPathInfo = pUDirList.getListAclInfo().get(i);
			addUserDirToArray(aclPathInfo);
		}

		mNodeArrayReadLock.unlock();

	}

	/**
	 * Each ACL entry becomes a folder node that keeps the entry's access limit string and gets
	 * origin type 7.
	 */
	private void addUserDirToArray(AclPathInfo pFolderInfo) {
		String id = "";
		String path = pFolderInfo.getPath();
		String name = pFolderInfo.getName();
		String size = "0";
		String time = "";
		String limit = pFolderInfo.getLimit();
		String type = "DIR";
		addFileNodeToArray(id, path, name, type, size, time, limit, false,
				7);
	}

	/**
	 * set the nodeArray from the webdav propfind list.
	 */

	public void setFileNodeArrayValueFromPropFind(
			ReceiveWebdavProfindFileList pFileList, int mode) {
		mNodeArrayReadLock.lock();

		// Unlike the DLNA loader, this always clears first, so there is no paged accumulation.
		mFileNodeArray.clear();

		if (pFileList == null) {
			mNodeArrayReadLock.unlock();
			return;
		}

		if (mode == PROPFIND_ADD_NODE_MODE_FOLDER_ONLY) {
			addFileListNodeInfoToArray(pFileList.getListFolderInfo(), true);

		} else {
			addFileListNodeInfoToArray(pFileList.getListFolderInfo(), true);
			addFileListNodeInfoToArray(pFileList.getListAppInfo(), false);
		}

		mNodeArrayReadLock.unlock();

	}

	private void addFileListNodeInfoToArray(
			List<ReceiveWebdavProfindFileInfo> pFileList, boolean bFolder) {

		for (int i = 0; i < pFileList.size(); ++i) {
			ReceiveWebdavProfindFileInfo fileInfo = pFileList.get(i);
			addProfindFileToArray(fileInfo, bFolder);
		}
	}

	/**
	 * The limit comes from the entry's user permission string; nodes are marked non-local with
	 * origin type 8.
	 */
	private void addProfindFileToArray(ReceiveWebdavProfindFileInfo pFileInfo,
			boolean bFolder) {
		String id = "";
		String path = pFileInfo.getFilePath();
		String name = pFileInfo.getFileName();
		String size = pFileInfo.getFileSize();
		String time = pFileInfo.getFileTime();
		String limit = pFileInfo.getFileUserPerm();
		String type = getFileType(name);
		if (bFolder) {
			type = "DIR";
		}
		addFileNodeToArray(id, path, name, type, size, time, limit, false,
				8);

	}

	/**
	 * Clears the list and then fills it with matching files found anywhere below the given
	 * entries.
	 */
	public void addLocalAllFileInfoToArray(File[] files, int dlnaFileType) {
		mNodeArrayReadLock.lock();
		mFileNodeArray.clear();
		if (files == null) {
			mNodeArrayReadLock.unlock();
			return;
		}
		addLocalAllFileInfo(files, dlnaFileType);
		mNodeArrayReadLock.unlock();
	}

	/**
	 * Walks recursively; only files are added, never the directories themselves, and each gets
	 * origin type 6 and the local flag.
	 */
	public void addLocalAllFileInfo(File[] files, int dlnaFileType) {
		if (files == null || files.length <= 0) {
			return;
		}
		for (File f : files) {

			// Hidden entries are skipped, and for a directory the whole subtree is skipped.
			if (f.isHidden()) { // 跳过隐藏文件或目录
				continue;
			}

			// 如果是目录，则继续循环
			if (f.isDirectory()) {
				// listFiles can return null for an unreadable folder; the null check at the top of
				// the recursive call covers that.
				File[] newFileList = new File(f.getAbsolutePath()).listFiles();
				addLocalAllFileInfo(newFileList, dlnaFileType);
			} else {

				// 文件
				if (f.getPath().contains(AppPathInfo.getThumbPath()))
					continue;

				// The filter keeps only files whose mark matches the requested kind: 1 keeps mark
				// 4, 2 keeps mark 6, 3 keeps mark 2, and 4 keeps marks 8, 10, 11, 12, 13 and 14.
				// Any other value keeps every file.
				if (dlnaFileType == 1) {
					if (getFileTypeMarked(getFileType(f.getName())) == 4)
						addFileInfoToArray(f, false,
								6);
				} else if (dlnaFileType == 2) {
					if (getFileTypeMarked(getFileType(f.getName())) == 6)
						addFileInfoToArray(f, false,
								6);
				} else if (dlnaFileType == 3) {
					if (getFileTypeMarked(getFileType(f.getName())) == 2)
						addFileInfoToArray(f, false,
								6);
				} else if (dlnaFileType == 4) {
					if (getFileTypeMarked(getFileType(f.getName())) == 8
							|| getFileTypeMarked(getFileType(f.getName())) == 10
							|| getFileTypeMarked(getFileType(f.getName())) == 13
							|| getFileTypeMarked(getFileType(f.getName())) == 12
							|| getFileTypeMarked(getFileType(f.getName())) == 11
							|| getFileTypeMarked(getFileType(f.getName())) == 14)
						addFileInfoToArray(f, false,
								6);
				} else {
					addFileInfoToArray(f, false, 6);
				}
			}
		}

	}

	/**
	 * Clears the list and fills it from the MediaStore: 1 loads audio, 2 video, 3 images; any
	 * other value leaves the list empty.
	 */
	public void addLocalAllFileInfoToArray(int dlnaFileType) {
		mNodeArrayReadLock.lock();
		mFileNodeArray.clear();

		if (dlnaFileType == 1) {
			getMusicData();
		} else if (dlnaFileType == 2) {
			getVideoData();
		} else if (dlnaFileType == 3) {
			getPicData();
		}

		mNodeArrayReadLock.unlock();
	}

	/**
	 * Queries MediaStore images, collects distinct paths, then appends one local node per path
	 * with origin type 6. It neither clears the list nor takes the lock itself, so callers do
	 * that, as addLocalAllFileInfoToArray does.
	 */
	public void getPicData() {
		String fileData;
		String shortFileData;
		String[] ImageColumns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.TITLE, };
		DlnaFileList picDataList = new DlnaFileList();
		Cursor Image_cursor = App.mContext
				.getContentResolver()
				.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ImageColumns, null,
						null, null);

		if (Image_cursor != null) {
			while (Image_cursor.moveToNext()) {

				String ID = Image_cursor.getString(Image_cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
				fileData = Image_cursor.getString(Image_cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));

				shortFileData = Image_cursor.getString(Image_cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE));

				// Rows without a data path, or whose path contains the thumbnail compare path, are
				// ignored.
				if (fileData == null || fileData.contains(AppPathInfo.getCompareThumbPath()))
					continue;
				boolean isFileData = true;
				// skip a file already listed under its "/legacy/" or "/0/" alias
				if (picDataList.getListAppInfo().size() != 0) {
					// For a path such as "/storage/emulated/legacy/DCIM/a.jpg" the alias
					// "/storage/emulated/0/DCIM/a.jpg" is built, and the row is dropped if a path
					// equal to that alias is already collected.
					if (fileData.contains("/legacy/")
							|| fileData.contains("/0/")) {
						String result = "";
						if (fileData.contains("/legacy/")) {
							result = fileData.replace("/legacy/", "/0/");
						} else if (fileData.contains("/0/")) {
							result = fileData.replace("/0/", "/legacy/");
						}
						for (int i = 0; i < picDataList.getListAppInfo().size(); i++) {
							if (result.equals(picDataList.getListAppInfo()
									.get(i).getFilePath())) {
								isFileData = false;
								break;
							}
						}
					}
				}
				if (isFileData) {
					DlnaFileInfo dlnaFileInfo = new DlnaFileInfo();
					// The stored path has the default external storage root swapped for
					// "/mnt/sdcard", and the extension is the text after the last dot.
					String sdFileData = changeDefSDCardToMnt(fileData);
					String filetype = sdFileData.substring(sdFileData
							.lastIndexOf(".") + 1);
					dlnaFileInfo.setFileInfoValue(ID, shortFileData,
							sdFileData, "", filetype, "");
					picDataList.addListAppInfo(dlnaFileInfo);
				}
			}
			// The cursor is closed only after every row has been read.
			Image_cursor.close();
		}
		for (DlnaFileInfo dlna : picDataList.getListAppInfo()) {
			File file = new File(dlna.getFilePath());
			addFileInfoToArray(file, false, 6);
		}
	}

	/**
	 * Same flow as getPicData but over MediaStore audio; the duplicate flag is reset for each row
	 * before the alias check.
	 */
	public void getMusicData() {
		String fileData;
		String shortFileData;
		boolean isFileData = true;
		// 媒体数据库
		String[] AideoColumns = { MediaStore.Audio.Media._ID,
				MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, };
		DlnaFileList musicDataList = new DlnaFileList();
		Cursor video_cursor = App.mContext
				.getContentResolver()
				.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
						AideoColumns, null, null, null);
		if (video_cursor != null) {
			while (video_cursor.moveToNext()) {
				String ID = video_cursor.getString(video_cursor
						.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
				fileData = video_cursor.getString(video_cursor
						.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
				shortFileData = video_cursor.getString(video_cursor
						.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));

				if (fileData == null || fileData.contains(AppPathInfo.getCompareThumbPath()))
					continue;

				// Reset per row so a row skipped as a duplicate does not cause the next row to be
				// dropped as well.
				isFileData = true;
				// Drops a row when its "/legacy/" or "/0/" alias path was already collected.
				if (musicDataList.getListAppInfo().size() != 0) {
					if (fileData.contains("/legacy/")
							|| fileData.contains("/0/")) {
						String result = "";
						if (fileData.contains("/legacy/")) {
							result = fileData.replace("/legacy/", "/0/");
						} else if (fileData.contains("/0/")) {
							result = fileData.replace("/0/", "/legacy/");
						}
						for (int i = 0; i < musicDataList.getListAppInfo()
								.size(); i++) {
							if (result.equals(musicDataList.getListAppInfo()
									.get(i).getFilePath())) {
								isFileData = false;
								break;
							}
						}
					}
				}
				if (isFileData) {
					DlnaFileInfo dlnaFileInfo = new DlnaFileInfo();
					String sdFileData = changeDefSDCardToMnt(fileData);
					String filetype = sdFileData.substring(sdFileData
							.lastIndexOf(".") + 1);
					dlnaFileInfo.setFileInfoValue(ID, shortFileData,
							sdFileData, "", filetype, "");
					musicDataList.addListAppInfo(dlnaFileInfo);
				}
			}
			video_cursor.close();
		}

		for (DlnaFileInfo dlna : musicDataList.getListAppInfo()) {
			File file = new File(dlna.getFilePath());
			addFileInfoToArray(file, false, 6);
		}

	}

	/**
	 * Same flow as getPicData but over MediaStore video, appending local nodes with origin type 6.
	 */
	public void getVideoData() {
		String fileData;
		String shortFileData;
		boolean isFileData = true;
		// 媒体数据库
		String[] VideoColumns = { MediaStore.Video.Media._ID,
				MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE, };
		DlnaFileList videoDataList = new DlnaFileList();
		Cursor video_cursor = App.mContext
				.getContentResolver()
				.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
						VideoColumns, null, null, null);
		if (video_cursor != null) {
			while (video_cursor.moveToNext()) {
				String ID = video_cursor.getString(video_cursor
						.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
				fileData = video_cursor.getString(video_cursor
						.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
				shortFileData = video_cursor.getString(video_cursor
						.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
				if (fileData == null || fileData.contains(AppPathInfo.getCompareThumbPath()))
					continue;
				isFileData = true;
				// skip a file already listed under its "/legacy/" or "/0/" alias
				if (videoDataList.getListAppInfo().size() != 0) {
					if (fileData.contains("/legacy/")
							|| fileData.contains("/0/")) {
						String result = "";
						if (fileData.contains("/legacy/")) {
							result = fileData.replace("/legacy/", "/0/");
						} else if (fileData.contains("/0/")) {
							result = fileData.replace("/0/", "/legacy/");
						}
						for (int i = 0; i < videoDataList.getListAppInfo()
								.size(); i++) {
							if (result.equals(videoDataList.getListAppInfo()
									.get(i).getFilePath())) {
								isFileData = false;
								break;
							}
						}
					}
				}
				if (isFileData) {
					DlnaFileInfo dlnaFileInfo = new DlnaFileInfo();
					String sdFileData = changeDefSDCardToMnt(fileData);
					String filetype = sdFileData.substring(sdFileData
							.lastIndexOf(".") + 1);
					dlnaFileInfo.setFileInfoValue(ID, shortFileData,
							sdFileData, "", filetype, "");
					videoDataList.addListAppInfo(dlnaFileInfo);
				}
			}
			video_cursor.close();
		}

		for (DlnaFileInfo dlna : videoDataList.getListAppInfo()) {
			File file = new File(dlna.getFilePath());
			addFileInfoToArray(file, false, 6);
		}
	}

	/**
	 * Rewrites only paths that start with the external storage root. For example, with root
	 * "/storage/emulated/0", "/storage/emulated/0/Music/x.mp3" becomes "/mnt/sdcard/Music/x.mp3";
	 * other paths are returned unchanged.
	 */
	private String changeDefSDCardToMnt(String fileData) {
		// 修改获取到的默认SDCARD路径为Mnt
		String returnFileData = fileData;
		String defaultSDCard = Environment.getExternalStorageDirectory()
				.toString();
		if (returnFileData.startsWith(defaultSDCard)) {
			String sdcard = "/mnt/sdcard";
			returnFileData = fileData.replace(defaultSDCard, sdcard);
		}
		return returnFileData;
	}

	/**
	 * Clears the list, then adds one local node per mount bean with the given origin type; a null
	 * list leaves it empty.
	 */
	public void addLocalFileInfoToArray(ArrayList<MountFileBean> mountFileBeans,
			int originType) {
		mNodeArrayReadLock.lock();
		mFileNodeArray.clear();

		if (mountFileBeans == null) {
			mNodeArrayReadLock.unlock();
			return;
		}
		for (MountFileBean mountFileBean : mountFileBeans)
			addFileInfoToArray(mountFileBean, true, originType);
		mNodeArrayReadLock.unlock();

	}

	private void addFileInfoToArray(MountFileBean mountFileBean,
			boolean isFolder, int originType) {
		String id = "";
		// Path and name pass through UtilTools.getURLCodeInfoFromUTF8, and type, size, time and
		// limit are taken from the bean as given.
		String path = UtilTools.getURLCodeInfoFromUTF8(mountFileBean
				.getMFBPath());
		String name = UtilTools.getURLCodeInfoFromUTF8(mountFileBean
				.getMFBName());
		String size = mountFileBean.getMFBSize();
		String time = mountFileBean.getMFBTime();
		String limit = mountFileBean.getMFBLimit();
		String type = mountFileBean.getMFBType();
		addFileNodeToArray(id, path, name, type, size, time, limit, true,
				originType);
	}

	public void addLocalFileInfoToArray(File[] files, int originType) {
		// Mode 2 loads folders and files, and sort type -1 keeps the order in which the array was
		// given.
		addLocalFileInfoToArray(files, originType, 2, -1);
	}

	public void addLocalFileInfoToArray(File[] files, int originType,
			int sortType) {
		addLocalFileInfoToArray(files, originType, 2, sortType);
	}

	/**
	 * Clears the list, then adds folders before files, each group optionally sorted by
	 * ShowSortStyle.
	 */
	private void addLocalFileInfoToArray(File[] files, int originType,
			int mode, int sortType) {

		mNodeArrayReadLock.lock();

		mFileNodeArray.clear();

		if (files == null) {
			mNodeArrayReadLock.unlock();
			return;
		}

		// 定义两个List一个放Folder,另一个放File
		List<File> filelist = new ArrayList<File>();
		List<File> filefolder = new ArrayList<File>();

		// Anything for which isFile is false, directories included, goes into the folder group;
		// hidden entries are dropped.
		for (File f : files) {
			if (f.isHidden()) { // 跳过隐藏文件或目录
				continue;
			}
			if (f.isFile()) {
				filelist.add(f);
			} else {
				filefolder.add(f);
			}
		}

		// Each group is sorted separately, so the folders-first order survives whatever sort type
		// is used.
		if (sortType != -1) {
			ShowSortStyle.doSortForFile(filefolder, sortType);
			ShowSortStyle.doSortForFile(filelist, sortType);
		}
		if (mode == PROPFIND_ADD_NODE_MODE_FOLDER_ONLY) {
			addFileListInfoToArray(filefolder, true, originType);

		} else {
			addFileListInfoToArray(filefolder, true, originType);
			addFileListInfoToArray(filelist, false, originType);
		}
		mNodeArrayReadLock.unlock();
	}

	 

	private void do_sort(List<File> files) {
		if (files.isEmpty()) {
			return;
		}
		Collections.sort(files, new Comparator<File>() {
			@Override
			public int compare(File object1, File object2) {
				return object1
						.getPath()
						.substring(
								object1.getPath().lastIndexOf("/"))
						.toLowerCase()
						.compareTo(
								object2.getPath()
										.substring(
												object1.getPath()
														.lastIndexOf("/"))
										.toLowerCase());
			}
		});
	}

	private void addFileListInfoToArray(List<File> files, boolean bFolder,
			int originType) {
		for (File f : files) {
			addFileInfoToArray(f, bFolder, originType);
		}
	}

	/**
	 * Size is File.length() as text, and the limit is "rw" when the file is writable, otherwise
	 * "r". The node is always marked local.
	 */
	private void addFileInfoToArray(File file, boolean isFolder, int originType) {

		String id = "";
		String path = UtilTools.getURLCodeInfoFromUTF8(file.getPath());
		String name = UtilTools.getURLCodeInfoFromUTF8(file.getName());
		String size = file.length() + "";
		String time = UtilTools.getFileLastModifiedTime(file);
		String limit = null;

		if (file.canWrite()) {
			limit = "rw";
		} else {
			limit = "r";
		} 
		String type = getFileType(name);
		if (isFolder) {
			type = "DIR";
		}
		addFileNodeToArray(id, path, name, type, size, time, limit, true,
				originType);

	}

	/**
	 * The shared builder: it appends to the end of mFileNodeArray without sorting or locking, so
	 * callers that need the lock hold it. The device path comes from converToDevicePath and the
	 * type mark from AdapterType.
	 */
	private void addFileNodeToArray(String id, String path, String name,
			String type, String size, String time, String limit,
			boolean isLocal, int fileOriginType) {

		FileNode curFileNode = new FileNode();
		curFileNode.setFileID(id);
		curFileNode.setFilePath(path);
		curFileNode.setFileName(name);
		curFileNode.setFileDevPath(curFileNode.converToDevicePath(path, isLocal));
		curFileNode.setFileType(type);
		curFileNode.setFileSize(size);
		curFileNode.setFileCreateTime(time);
		curFileNode.setLimit(limit);
		curFileNode.setFileTypeMarked(getFileTypeMarked(type));
		curFileNode.setLocalFile(isLocal);
		curFileNode.setfileOriginType(fileOriginType);

		mFileNodeArray.add(curFileNode);
	}

	/**
	 * get the fileNode at index.
	 */

	public FileNode getObjectAtIndex(int index) {
		// Returns null instead of throwing when the index is negative or past the end.
		mNodeArrayReadLock.lock();

		FileNode fNode = null;

		int count = mFileNodeArray.size();
		if (index >= 0 && index < count) {
			fNode = mFileNodeArray.get(index);
		}

		mNodeArrayReadLock.unlock();

		return fNode;
	}
	
	
	/**
	 * fill the nodeArray with the search nodes whose name contains the search content.
	 */
	public void searchFileNodeArray(String searchContent) {
		mNodeArrayReadLock.lock();
		// The visible list is cleared first, so an empty search list leaves nothing visible.
		mFileNodeArray.clear();
		if(mSearchFileNodeArray == null || mSearchFileNodeArray.size() <= 0) {
			mNodeArrayReadLock.unlock();
			return;
		}
		for (int i = 0; i < mSearchFileNodeArray.size(); i++) {
			FileNode searchFileNode = mSearchFileNodeArray.get(i);
			// The name is decoded with getInfoUTF8toStr and matched case-insensitively as a
			// substring; for example, "Re" matches "report.pdf". An empty query matches every
			// node.
			if (UtilTools
					.getInfoUTF8toStr(searchFileNode.getFileName())
					.toLowerCase()
					.contains(searchContent.toLowerCase())) {
				// The same node object is added, not a copy, so selecting it here also changes it
				// in the search list.
				mFileNodeArray.add(searchFileNode);
			} else if (searchContent.equalsIgnoreCase("")) {
				mFileNodeArray.add(searchFileNode);
			}
		}
		 
		mNodeArrayReadLock.unlock();
	}

	/**
	 * set all fileNode select status is true.
	 */

	public void selectAll() {

		for (FileNode node : mFileNodeArray) {
			node.setSelected(true);
		}
	}

	/**
	 * set all fileNode select status is false.
	 */

	public void unSelect() {
		for (FileNode node : mFileNodeArray) {
			node.setSelected(false);
		}
	}

	/**
	 * set all fileNode clicked status is false.
	 */
	public void unClickAll() {
		for (FileNode node : mFileNodeArray) {
			node.setClicked(false);
		}
	}

	/**
	 * add a fileNode to mFileNodeArray. add file or folder.
	 */

	public void addFileOrFolderToArray(FileNode fileNode) {

		// Mark 1 is the folder mark, matching what getFileTypeMarked returns for "DIR".
		int type = fileNode.getFileTypeMarked();

		if (type == 1) {
			addFolderToArray(fileNode);
		} else {
			addFileToArray(fileNode);
		}
	}

	/**
	 * add a fileNode to mFileNodeArray.
	 */

	public void addFileToArray(FileNode fileNode) {
		addFileNodeForSequence(fileNode);
	}

	/**
	 * add a folderNode to mFileNodeArray.
	 */

	public void addFolderToArray(FileNode fileNode) {
		addFolderNodeForSequence(fileNode);
	}

	 
	/**
	 * 添加一个新的文件夹.
	 * 
	 */

	public void addNewFolderInfoToArray(String name, String path,
			boolean isLocal, int originType) {

		// Builds a folder node whose path is path + "/" + name, with size "0" and an empty time
		// and limit, then inserts it into the folder block in name order.
		FileNode curFileNode = new FileNode();
		curFileNode.setFileID("");
		String folderPath = path + "/" + name;
		curFileNode.setFilePath(folderPath);
		curFileNode.setFileName(name);
		curFileNode.setFileDevPath(curFileNode.converToDevicePath(folderPath, isLocal));
		curFileNode.setFileType("DIR");
		curFileNode.setFileSize("0");
		curFileNode.setFileCreateTime("");
		curFileNode.setLimit("");
		curFileNode.setFileTypeMarked(getFileTypeMarked("DIR"));
		curFileNode.setLocalFile(isLocal);
		curFileNode.setfileOriginType(originType);

		addFolderNodeForSequence(curFileNode);

	}

	/**
	 * Only non-folder nodes are compared. The new node goes right after the first one whose name
	 * sorts at or before it, and nothing is added if that scan meets an equal name first. For
	 * example, with files "b" and "d", adding "c" gives b, c, d, while "a" matches none and is
	 * appended at the end.
	 */
	private void addFileNodeForSequence(FileNode fileNode) {
		boolean bInsert = false;
		FileNode tmpNode;
		int nCount = mFileNodeArray.size();
		for (int i = 0; i < nCount; i++) {
			tmpNode = mFileNodeArray.get(i);
			if (!tmpNode.getFileType().equals("DIR")) {
				if (fileNode.getFileName().equals(tmpNode.getFileName())) {
					bInsert = true;
					break;
				} else if (fileNode.getFileName().compareTo(
						tmpNode.getFileName()) >= 0) {
					mFileNodeArray.add(i + 1, fileNode);
					bInsert = true;
					break;
				}
			}
		}
		if (!bInsert) {
			mFileNodeArray.add(fileNode);
		}
	}

	/**
	 * Scans only the leading run of "DIR" nodes and stops at the first non-folder. Without a
	 * match, the node goes at the index where the scan stopped, which is the end of the folder
	 * block, so folders stay ahead of files.
	 */
	private void addFolderNodeForSequence(FileNode fileNode) {
		boolean bInsert = false;
		FileNode tmpNode;
		int nCount = mFileNodeArray.size();
		int nIndex = 0;
		for (nIndex = 0; nIndex < nCount; nIndex++) {
			tmpNode = mFileNodeArray.get(nIndex);

			if (tmpNode.getFileType().equals("DIR")) {
				// An equal folder name counts as already present, and nothing is added.
				if (fileNode.getFileName().equals(tmpNode.getFileName())) {
					bInsert = true;
					break;
				} else if (fileNode.getFileName().compareTo(
						tmpNode.getFileName()) >= 0) {
					mFileNodeArray.add(nIndex + 1, fileNode);
					bInsert = true;
					break;
				}
			} else {
				break;
			}
		}
		if (!bInsert) {
			mFileNodeArray.add(nIndex, fileNode);
		}
	}

	/**
	 * 根据文件被输入的文件名修改对应文件名称.
	 */
	public int alterFileNameInfoToArray(String oldName, String newName) {
		mNodeArrayReadLock.lock();

		int nIndex = -1;

		FileNode tmpNode;
		int nCount = mFileNodeArray.size();
		int i = 0;
		// Only the first node whose name equals oldName is changed, and its index is returned; -1
		// means no match.
		for (i = 0; i < nCount; i++) {
			tmpNode = mFileNodeArray.get(i);
			if (tmpNode.getFileName().equals(oldName)) {
				// The new path and device path are rebuilt by appending newName to what
				// UtilTools.getFilePath returns for the old ones.
				String filePath = UtilTools.getFilePath(tmpNode.getFilePath())
						+ "/" + newName;

				String fileDevPath = UtilTools.getFilePath(tmpNode
						.getFileDevPath()) + "/" + newName;
				tmpNode.setFileName(newName);
				tmpNode.setFilePath(filePath);
				tmpNode.setFileDevPath(fileDevPath);

				// The type mark changes only when the extension text differs. For example, "a.jpg"
				// renamed to "a.png" is re-marked through AdapterType, while a rename from "a.jpg"
				// to "b.jpg" keeps mark 2.
				String oldFileType = oldName.substring(oldName
						.lastIndexOf(".") + 1);
				if (newName.contains(".")) {

					String newFileType = newName.substring(newName
							.lastIndexOf(".") + 1);
					if (!oldFileType.equals(newFileType)) {
						int type = AdapterType.getFileTypeMarked(newFileType);
						tmpNode.setFileTypeMarked(type);
					}
				} else {
					// A new name without a dot resets a non-folder to mark 0; folders keep mark 1.
					if (tmpNode.getFileTypeMarked() != 1)
						tmpNode.setFileTypeMarked(0);
				}
				nIndex = i;
				break;
			}
		}

		mNodeArrayReadLock.unlock();
		return nIndex;
	}

	/**
	 * get the selected fileNode index.
	 * 
	 * @return the selected fileNode index.
	 */
	public int getSelectFileNodeIndex() {
		// Counts positions while iterating, so it returns the index of the first selected node, or
		// -1 when none is selected.
		int index = -1;
		for (FileNode fNode : mFileNodeArray) {
			index++;
			if (fNode.isSelected()) {
				return index;
			}
		}
		return -1;
	}

	/**
	 * get selected fileNode.
	 */
	public FileNode getSelectFileNode() {
		// Returns the first selected node in list order, or null when nothing is selected.
		mNodeArrayReadLock.lock();

		FileNode fileNode = null;

		for (FileNode fNode : mFileNodeArray) {
			if (fNode.isSelected()) {
				fileNode = fNode;
				break;
			}
		}
		mNodeArrayReadLock.unlock();
		return fileNode;
	}

	/**
	 * get all selected fileNodes.
	 */
	public List<FileNode> getAllSelectedFileNode() {
		mNodeArrayReadLock.lock();

		// A new list holding the same node objects, so the caller can keep it after the visible
		// list is cleared.
		List<FileNode> fileNodeArray = new ArrayList<FileNode>();

		for (FileNode fNode : mFileNodeArray) {
			if (fNode.isSelected()) {
				fileNodeArray.add(fNode);
			}
		}

		mNodeArrayReadLock.unlock();
		return fileNodeArray;
	}

	/**
	 * delete fileNode from array by fileName.
	 */

	public void deleteFileNodeWithFileName(String fileName) {
		mNodeArrayReadLock.lock();

		// Stops after the first name match, so duplicates with the same name stay in the list.
		for (int i = 0; i < mFileNodeArray.size(); i++) {
			if (mFileNodeArray.get(i).getFileName().equals(fileName)) {
				mFileNodeArray.remove(i);
				break;
			}
		}

		mNodeArrayReadLock.unlock();
	}

	/**
	 * delete fileNode from array.
	 */

	public void deleteFileNode(FileNode fileNode) {
		mNodeArrayReadLock.lock();

		// List.remove(Object) drops the first element that FileNode's equals treats as equal.
		mFileNodeArray.remove(fileNode);

		mNodeArrayReadLock.unlock();
	}

	/**
	 * get the mp3 fileNodes for the mp3player.
	 */
	public List<FileNode> getMp3ToPlayer() {
		mNodeArrayReadLock.lock();
		List<FileNode> fileNodeArray = new ArrayList<FileNode>();

		for (FileNode fNode : mFileNodeArray) {

			// Mark 4 selects the audio nodes; the picture and video variants below use marks 2 and
			// 6.
			if (fNode.getFileTypeMarked() == 4) {
				fileNodeArray.add(fNode);
			}
		}
		mNodeArrayReadLock.unlock();
		return fileNodeArray;
	}

	/**
	 * get the pic fileNodes for the picplayer.
	 */
	public List<FileNode> getPicToPlayer() {
		mNodeArrayReadLock.lock();
		List<FileNode> fileNodeArray = new ArrayList<FileNode>();

		for (FileNode fNode : mFileNodeArray) {

			if (fNode.getFileTypeMarked() == 2) {

				fileNodeArray.add(fNode);
			}
		}
		mNodeArrayReadLock.unlock();
		return fileNodeArray;
	}

	/**
	 * get the video fileNodes for the videoplayer.
	 */
	public List<FileNode> getVideoToPlayer() {
		mNodeArrayReadLock.lock();
		List<FileNode> fileNodeArray = new ArrayList<FileNode>();
		for (FileNode fNode : mFileNodeArray) {

			if (fNode.getFileTypeMarked() == 6) {
				fileNodeArray.add(fNode);
			}
		}
		mNodeArrayReadLock.unlock();
		return fileNodeArray;
	}

	/**
	 * 根据当前选中文件个数返回选择状态.
	 * 
	 */
	public int getStatus() {

		int result = -1;
		// A count of 0 gives HAS_SELECT_NONE_ITEM, 1 gives HAS_SELECT_SINGLE_ITEM and anything
		// higher gives HAS_SELECT_MULTIPLE_ITEM.
		result = selectedItemCount() == 0 ? HAS_SELECT_NONE_ITEM
				: (selectedItemCount() == 1 ? HAS_SELECT_SINGLE_ITEM
						: HAS_SELECT_MULTIPLE_ITEM);

		return result;
	}

	public int selectedItemCount() {
		int itemCount = 0;
		if (mFileNodeArray != null) {

			for (FileNode fileNode : mFileNodeArray) {
				if (fileNode.isSelected())
					itemCount++;
			}

		}
		return itemCount;
	}

	public void setFileNodeArrayValueFromLocalPath(String path,int mode){
		
	}
	/**
	 * True as soon as one selected node carries the folder mark 1.
	 */
	public boolean isChooseFolder() {
		boolean isFolder = false;
		for (FileNode fileNode : mFileNodeArray) {
			if (fileNode.isSelected()
					&& fileNode.getFileTypeMarked() == 1) {
				isFolder = true;
				break;
			}
		}
		return isFolder;
	}

	/**
	 * True when any selected node has a mark other than 2 or 3; an empty selection gives false.
	 */
	public boolean isChooseOtherFile() {
		boolean isOtherFilee = false;

		for (FileNode fileNode : mFileNodeArray) {
			if (fileNode.isSelected()
					&& fileNode.getFileTypeMarked() != 2
					&& fileNode.getFileTypeMarked() != 3) {
				isOtherFilee = true;
				break;
			}
		}
		return isOtherFilee;
	}
	
	/**
	 * The limit is 20 * 1024 * 1024 = 20971520 bytes, compared against the node's size string. A
	 * size that is not a plain integer makes Long.parseLong throw NumberFormatException.
	 */
	public boolean isChooseFileMoreThan20M() {
		boolean isMoreThan20M = false;
		for (FileNode fileNode : mFileNodeArray) {
			if (fileNode.isSelected()) {
				Log.i("FileSize", "file size is " + fileNode.getFileSize());
				Log.i("FileSize", "max value is " + Long.toString(Long.MAX_VALUE));
				if (Long.parseLong(fileNode.getFileSize()) > 20 * 1024 * 1024){
					isMoreThan20M = true;
					break;
				} 
			}
		}
		return isMoreThan20M;
	}


	private int getFileTypeMarked(String type) {
		int result = AdapterType.getFileTypeMarked(type);
		return result;
	}

	/**
	 * Returns the text after the last dot, such as "gz" for "a.tar.gz". A name without a dot
	 * yields the whole name, because lastIndexOf gives -1.
	 */
	private String getFileType(String name) {
		String prefix = name.substring(name.lastIndexOf(".") + 1);
		return prefix;
	}
	
	/**
	 * Exact, case-sensitive name comparison over the visible list, without the lock.
	 */
	public boolean isExistFile(String strName){
		boolean isExist = false;
		for (int i = 0; i < mFileNodeArray.size(); i++) {
			if (mFileNodeArray.get(i).getFileName().equals(strName)) {
				isExist = true;
				break;
			}
		}
		return isExist;
	}
	
	/**
	 * Appends one local node per entry without clearing or locking, using the same decoded path as
	 * both path and device path.
	 */
	public void addLocalDlnaFileNodeToArrayManage(DlnaFileList list) {
		for (DlnaFileInfo info : list.getListAppInfo()) {
			String id = info.getFileID();
			String type = info.getFileType();
			String path = UtilTools
					.getURLCodeInfoFromUTF8(info.getFilePath());
			String name = UtilTools.getURLCodeInfoFromUTF8(info
					.getFileName());
			FileNode node = new FileNode();
			node.setFileID(id);			
			node.setFileName(name);
			node.setFileType(type);	
			node.setFilePath(path);			
			node.setFileDevPath(path);
			node.setLocalFile(true);
			// TIFF, TIF, JPG, PNG and GIF get mark 2, MP3 gets mark 4, and MP4, 3GP and MOV get
			// mark 6; any other type keeps whatever mark a new FileNode starts with.
			if (node.getFileType().toUpperCase(Locale.ENGLISH).equals("TIFF")
					|| node.getFileType().toUpperCase(Locale.ENGLISH).equals("TIF")
					|| node.getFileType().toUpperCase().equals("JPG")
					|| node.getFileType().toUpperCase().equals("PNG")
					|| node.getFileType().toUpperCase(Locale.ENGLISH).equals("GIF"))
				node.setFileTypeMarked(2);
			else if (node.getFileType().toUpperCase().equals("MP3"))
				node.setFileTypeMarked(4);
			else if (node.getFileType().toUpperCase().equals("MP4")
					|| node.getFileType().toUpperCase().equals("3GP")
					|| node.getFileType().toUpperCase().equals("MOV"))
				node.setFileTypeMarked(6);

			this.mFileNodeArray.add(node);
		}
	}
	
	/**
	 * get the search nodeArray.
	 */
	public List<FileNode> getSearchFileNodeArray() {
		// Returns the live search list, which setSearchFileNodeArray fills and searchFileNodeArray
		// reads.
		return mSearchFileNodeArray;
	}

}
