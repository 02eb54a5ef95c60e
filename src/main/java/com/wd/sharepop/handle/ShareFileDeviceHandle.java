/*
 * Shares a file stored on a device by first making sure a local copy exists. Most shareTo methods
 * show a progress bar and look for an existing local copy. If one exists, the method passes its
 * path to the superclass method for that target. Otherwise it stores a numeric code in the
 * inherited shareType field and starts a ranged download, with this object as the callback.
 * recallHandleSuccess renames the downloaded file and reads shareType to resume the same target,
 * while failures post a message to mHandler chosen by that code. Because the code lives in one
 * field, a second share started before the callback arrives replaces the target of the first.
 */
package com.wd.sharepop.handle;

import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import com.wd.app.App;
import com.wd.app.AppPathInfo;
import com.wd.app.tool.UtilTools;
import com.wd.filenodesourcemanage.AdapterType;
import com.wd.filenodesourcemanage.FileNode;
import com.wd.iface.IRecallHandle;
import com.wd.instance.WifiDiskWebDavJNIDaoImpl;
import com.wd.jnibean.sendstruct.sendwebdavstruct.DownloadRangeFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;

import java.io.File;
import java.util.List;

import ratocnew.wd.activities.R;

public class ShareFileDeviceHandle extends ShareFileHandle implements IRecallHandle{
	public ShareFileDeviceHandle(Context context, List<FileNode> fileNodeList) {
		super(context, fileNodeList);
	}

	/**
	 * There is no local copy or download step here; the superclass handles this target directly,
	 * as it also does for shareToFavorite.
	 */
	@Override
	public void shareToFacebook() {
		super.shareToFacebook();
	}

	@Override
	public void shareToEmail() {

		// The size check runs before the progress bar, so an oversized file only shows the prompt
		// toast.
		if (this.isFileMoreThan20M()) {
			App.get(App.mContext).showToast(Strings.getString(R.string.Explorer_MSG_Share_To_Email_Prompt, LanguageInfo.isAUTO, context), Toast.LENGTH_SHORT);
			return;
		}
		showProgressBar(true);
		String sendFileLocalPath = isExistLocalTmpFile();
		// An empty path means no local copy was found. Codes pair with targets as 2 email, 3
		// photos, 5 open-in, 6 share, 7 weixin, 8 weibo and 9 timeline, and each code must be
		// handled the same way in recallHandleSuccess, recallHandleError and downlaodFile.
		if (sendFileLocalPath.equals("")) {
			shareType = 2;
			downlaodFile();
			return;
		}
		shareToEmail(sendFileLocalPath);
	}
	
	
	@Override
	public void shareToFavorite() {
		super.shareToFavorite();
	}

	@Override
	public void shareToOpenIn() {
		showProgressBar(true);
		String sendFileLocalPath = isExistLocalTmpFile();
		if (sendFileLocalPath.equals("")) {
			shareType = 5;
			downlaodFile();
			return;
		}
		// Here the file type comes from the node; after a download it is derived from the file
		// extension instead.
		super.shareToOpenIn(sendFileLocalPath, fileNode.getFileTypeMarked());
	}
	
	@Override
	public void shareToShare() {
		showProgressBar(true);
		String sendFileLocalPath = isExistLocalTmpFile();
		if (sendFileLocalPath.equals("")) {
			shareType = 6;
			downlaodFile();
			return;
		}
		super.shareToShare(sendFileLocalPath);
	}

	@Override
	public void shareToWeibo() {
		showProgressBar(true);
		String sendFileLocalPath = isExistLocalTmpFile();
		if (sendFileLocalPath.equals("")) {
			shareType = 8;
			downlaodFile();
			return;
		}
		super.shareToWeibo(sendFileLocalPath);
	}
	
	@Override
	public void shareToWeixin() {
		showProgressBar(true);
		String sendFileLocalPath = isExistLocalTmpFile();
		if (sendFileLocalPath.equals("")) {
			shareType = 7;
			downlaodFile();
			return;
		}
		super.shareToWeixin(sendFileLocalPath);
	}

	@Override
	public void shareToTimeLine() {
		showProgressBar(true);
		String sendFileLocalPath = isExistLocalTmpFile();
		if (sendFileLocalPath.equals("")) {
			shareType = 9;
			downlaodFile();
			return;
		}
		super.shareToTimeLine(sendFileLocalPath);
	}
	
	@Override
	public void shareToPhotos() {
		showProgressBar(true);
		String sendFileLocalPath = isExistLocalTmpFile();
		if (sendFileLocalPath.equals("")) {
			// Code 3 also makes downlaodFile save into the camera save path rather than the local
			// save path.
			shareType = 3;
			downlaodFile();
			return;
		}
		super.shareToPhotos(sendFileLocalPath);
	}

	/**
	 * 实现下载文件的回调接口
	 */
	@Override
	public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
		// Both paths are read back from the DownloadRangeFile parameter that was sent with the
		// request, not from fileNode.
		String localPath = ((DownloadRangeFile) taskSend.getTaskSendInfo().getTaskPara()).getSavePath();
		String devFilePath = ((DownloadRangeFile) taskSend.getTaskSendInfo().getTaskPara()).getSendWebDavParam().getOpt();
		// Example: device path /a/b/pic.jpg gives fileName pic.jpg and fileSource jpg. A name with
		// no dot yields the whole name as fileSource, since lastIndexOf returns -1 and
		// substring(0) keeps everything; fileSource is empty only for a name ending in a dot,
		// which gets type 0.
		String fileName = devFilePath.substring(devFilePath.lastIndexOf("/") + 1);
		String fileSource = fileName.substring(fileName.lastIndexOf(".") + 1);
		int fileType;
		if (fileSource.equals("")){
			fileType = 0;
		}else {
			fileType = AdapterType.getFileTypeMarked(fileSource);
		}
		
		// The download is renamed to its device file name before sharing. For code 3 that renamed
		// path goes unused, and the photo path is rebuilt from the camera save path and the node's
		// name.
		String sendFileLocalPath = renameLocalSaveFile(localPath, fileName);

		if (shareType == 2) {
			shareToEmail(sendFileLocalPath);
		}else if (shareType == 8) {
			shareToWeibo(sendFileLocalPath);
		}else if (shareType == 7) {
			shareToWeixin(sendFileLocalPath);
		}else if (shareType == 5) {
			shareToOpenIn(sendFileLocalPath, fileType);
		}else if (shareType == 9) {
			shareToTimeLine(sendFileLocalPath);
		}else if (shareType == 6) {
			shareToShare(sendFileLocalPath);
		}else if (shareType == 3) {
			String imageName = fileNameOnly(UtilTools.getUTF8CodeInfoFromURL(fileNode.getFileName()));
			String imagePath = fileNode.acceptCameraSavePath()+ File.separator+imageName;
			activePhotoShowInCamera(imagePath, imageName);
		}
	}

	@Override
	public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
		taskReceive.getErrorinfo().getErrCode();
		// 2118: 分段下载文件命令
		if (taskSend.getTaskSendInfo().getTaskTypeID() == 2118) {
			// Only a failure of that task type posts a message, with arg1 32, arg2 -1, and a what
			// value picked from shareType: 2→18, 3→19, 5→21, 6→22, 7→23, 8→24, 9→25. An unmatched
			// code leaves what at 0.
			Message msg = new Message();
			msg.arg1 = 32;
			msg.arg2 = -1; //没有进度
			msg.obj = App.DEFAULT_Obj;
			if (shareType == 2) {
				msg.what = 18;
			}else if (shareType == 8) {
				msg.what = 24;
			}else if (shareType == 7) {
				msg.what = 23;
			}else if (shareType == 5) {
				msg.what = 21;
			}else if (shareType == 9) {
				msg.what = 25;
			}else if (shareType == 6) {
				msg.what = 22;
			}else if (shareType == 3) {
				msg.what = 19;
			}
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Exceptions take the same path as errors, so the handler receives one kind of message for
	 * either.
	 */
	@Override
	public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {
		recallHandleError(taskSend, taskReceive);

	}

	/**
	 * Progress updates are ignored.
	 */
	@Override
	public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {

	}

	/**
	 * Checks four locations in order and takes the first file that exists: the thumbnail directory
	 * plus the name, the open-file directory plus the name, the node's local save path, then its
	 * local open save path. The last two are renamed to the plain file name in their own directory
	 * before use. Returns an empty string when none exist, which callers read as a need to
	 * download.
	 */
	private String isExistLocalTmpFile() {
		String sendFileLocalPath = "";
		String fileName = fileNameOnly(UtilTools.getInfoUTF8toStr(fileNode.getFileName()));
		String localSavePath =  fileNode.acceptFileLocalSavePath();
		String localOpenSavePath = fileNode.acceptFileLocalOpenSavePath();
		String localSourceSavePath = AppPathInfo.getThumbPath() + fileName;
		String localSourceOpenSavepPath = AppPathInfo.getOpenFileSavePath() + fileName;
		File file = new File(localSourceSavePath);
		if (file.exists()) {
			sendFileLocalPath = localSourceSavePath;
		}else {
			file = new File(localSourceOpenSavepPath);
			if (file.exists()) {
				sendFileLocalPath = localSourceOpenSavepPath;
			}else {
				file = new File(localSavePath);
				if (file.exists()) {
					sendFileLocalPath = renameLocalSaveFile(localSavePath, fileName);
				}else {
					file = new File(localOpenSavePath);
					if (file.exists()) {
						sendFileLocalPath = renameLocalSaveFile(localOpenSavePath, fileName);
					}
				}
			}
		}
		return sendFileLocalPath;
	}
	
	/**
	 * The directory is everything before the last '/', passed through getInfoUTF8toStr; for
	 * example /x/cache/tmp1 with the name pic.png becomes that directory plus /pic.png. The
	 * renameTo result is not checked, so the new path is returned either way.
	 */
	private String renameLocalSaveFile(String localSavePath, String newFileName) {
		File file = new File(localSavePath);
		String saveDir = localSavePath.substring(0, localSavePath.lastIndexOf("/"));

		String savePath = UtilTools.getInfoUTF8toStr(saveDir) + "/" + fileNameOnly(UtilTools.getInfoUTF8toStr(newFileName));
		File newFile = new File(savePath);
		file.renameTo(newFile);
		return savePath;
	}

	/**
	 * Keeps only the text after the last '/': dir/a.txt gives a.txt, and a name without '/' is
	 * returned whole. A bare . or .. becomes empty, so the result is never a current or parent
	 * directory reference.
	 */
	private static String fileNameOnly(String name) {
		String base = name.substring(name.lastIndexOf('/') + 1);
		if (base.equals(".") || base.equals("..")) {
			return "";
		}
		return base;
	}
	
	/**
	 * Where the file is saved depends on shareType: code 3 goes to the camera save path plus the
	 * plain file name, which recallHandleSuccess rebuilds to show the photo, and every other code
	 * uses the node's local save path. This object receives the result callbacks.
	 */
	private void downlaodFile() {
		String devFilePath = fileNode.getFileDevPath();
		String localPath;
		if (shareType == 3) {
			localPath = fileNode.acceptCameraSavePath() + File.separator + fileNameOnly(fileNode.getFileName());
		}else {
			localPath = fileNode.acceptFileLocalSavePath();
		}
		new WifiDiskWebDavJNIDaoImpl().sendDownloadRangeCommand(this, devFilePath, localPath, 1011);
	}
}
