/*
 * Finds or produces a thumbnail for the inherited fileNode and reports the outcome through
 * delegate.finishGeneThumbImageForFile. Each device step is an asynchronous WebDAV JNI command
 * tagged with a command ID: 1010 to 1013 for downloads, and 1020 and 1021 for uploads. The recall
 * callbacks branch on the task type and command ID to pick the next step. The search order is
 * local thumbnail, local default, device thumbnail, device default and a listing of the thumbnail
 * folder. After that comes the original file and local generation, whose result is uploaded back.
 */
package com.wd.thumbimagehandle;

import com.wd.iface.IRecallHandle;
import com.wd.instance.WifiDiskWebDavJNIDaoImpl;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

//处理图片缩略图的显示，例如：设备中缩略图文件夹的创建、缩略图的产生和上传等一系列操作
public class ThumbImageDeviceGenerateHandle extends ThumbImageGenerateHandle
		implements IRecallHandle {
	/**
	 * Every command passes this object as the callback receiver, so all results come back through
	 * the recall methods below.
	 */
	private WifiDiskWebDavJNIDaoImpl wifiDiskJNIDaoImpl = null;

	public ThumbImageDeviceGenerateHandle() {
		wifiDiskJNIDaoImpl = new WifiDiskWebDavJNIDaoImpl();
	}

	@Override
	public void beginGenerateThumbImageHandleForFileNode() {
		// Local files end the chain at once with no device traffic; a local default thumbnail
		// reports false.
		if (fileNode.isExistFileThumbForLocal()) 
		{			
			delegate.finishGeneThumbImageForFile(true, showThumbView);
		} else 
		{
			if (fileNode.isExistFileDefaultThumbForLocal()) 
			{				
				delegate.finishGeneThumbImageForFile(false, showThumbView);
			} else {				
				fileThumbImageIsExistTestInDeviceHandle();
			}
		}
	}

	@Override
	public void finishGenerateThumbImageHandle(int isGeneSuccessful) {
		// 1 uploads the generated thumbnail as 1020, and 2 uploads the default image as 1021. 3
		// and 4, and any other value, report failure.
		if (isGeneSuccessful != 1 && isGeneSuccessful != 2) {
			// 缩略图未能产生
			delegate.finishGeneThumbImageForFile(false, showThumbView);
		} else {
			if (isGeneSuccessful == 1) {
				// 缩略图文件已经产生，执行缩略图上传操作
				String localSavePath = fileNode
						.acceptFileThumbLocalSavePath();
				// Both uploads target the device thumbnail folder; the outcome arrives later as
				// task type 2120 in a recall method.
				String saveFolderPath = fileNode
						.acceptFileThumbFolderDeviceSavePath();
				String saveFileName = fileNode.acceptFileThumbDeviceSaveName();
				// 上传保存在本地的缩略图文件
				uploadRangeFile(localSavePath, saveFolderPath, saveFileName,
						1020);
			} else if (isGeneSuccessful == 2) {
				// 需要上传和本地缩略图文件对应的默认图片
				String localSavePath = fileNode
						.acceptFileDefaultThumbLocalSavePath();
				String saveFolderPath = fileNode
						.acceptFileThumbFolderDeviceSavePath();
				String saveFileName = fileNode
						.acceptFileDefaultThumbDeviceSaveName();
				// 上传保存在本地的默认缩略图片
				uploadRangeFile(localSavePath, saveFolderPath, saveFileName,
						1021);
			}
		}
	}

	private void thumbImageFolderIsNotExistHandle() {
		// 缩略图文件夹不存在，创建新的缩略图文件夹
		String saveFolderPath = fileNode.acceptFileThumbFolderDeviceSavePath();
		// Reached when task type 2101 fails; the result of the folder command comes back through
		// the recall methods.
		createNewFolder(saveFolderPath);
	}

	private void fileThumbImageIsNotExistFromDeviceHandle() {
		String filePath = fileNode.getFileDevPath();
		String localSavePath = fileNode.acceptFileLocalSavePath();

		if (fileNode.isExistFileForLocal()) // 判断文件是否存在与本地中
		{
			beginThreadToGeneThumbImageForDownloadedFile();// 开启线程产生缩略图
		} else {
			// File types 6 and 7 are generated without downloading the original; the null pair
			// sent to recallHandleSuccess routes straight to the generation thread.
			if ((fileNode.getFileTypeMarked() != 6)
					&& (fileNode.getFileTypeMarked() != 7)) {
				// 下载设备中的文件到本地，用于产生缩略图
				downloadRangeFile(filePath, localSavePath,
						1011);

			} else {
				// 不下载文件，直接开启线程产生缩略图
				recallHandleSuccess(null, null);
			}
		}
	}

	private void fileThumbImageIsExistFromDeviceHandle() {
		// 下载设备中的缩略图文件
		String thumbDevicePath = fileNode.acceptFileThumbDeviceSavePath();
		String thumbLocalSavePath = fileNode.acceptFileThumbLocalSavePath();
		// 下载设备中文件对应的缩略图到本地
		downloadRangeFile(thumbDevicePath, thumbLocalSavePath,
				1012);
	}

	private void fileThumbImageIsExistTestInDeviceHandle() {
		// 判断设备中文件的缩略图是否存在
		String devicePath = fileNode.acceptFileThumbDeviceSavePath();
		String localSavePath = fileNode.acceptFileThumbLocalSavePath();
		// The download doubles as an existence test: success for 1010 means the thumbnail is now
		// local, and an error moves on to the default thumbnail check.
		downloadRangeFile(devicePath, localSavePath,
				1010);
	}

	private void fileDefaultThumbImageIsExistTestInDeviceHandle() {
		// 判断设备中文件对应的默认缩略图是否存在
		String devicePath = fileNode.acceptFileDefaultThumbDeviceSavePath();
		String localSavePath = fileNode.acceptFileDefaultThumbLocalSavePath();
		// An error for 1013 leads to listing the thumbnail folder; success reports false.
		downloadRangeFile(devicePath, localSavePath,
				1013);
	}

	private void beginThreadToGeneThumbImageForDownloadedFile() {
		// Generation runs on a new thread, so the decoding work does not block the thread that
		// delivered the callback.
		ThumbImageGenerateThreadHandle thumbImageGenerateThread = new ThumbImageGenerateThreadHandle(this, 2);
		Thread threadHandle = new Thread(thumbImageGenerateThread);
		threadHandle.start();		
	}

	private void getFileListForPath(String path, int depth) {
		// 根据路径和深度获取文件列表信息
		wifiDiskJNIDaoImpl.getFileListWithDepth(path, this, depth);
	}

	private void createNewFolder(String devicePath) {
		// 发送创建目录的命令
		wifiDiskJNIDaoImpl.sendMkcolFolderCommand(devicePath,
				this);
	}

	private void downloadRangeFile(String devicePath, String localSavePath,
			int taskCmd) {
		// 发送下载范围文件命令
		wifiDiskJNIDaoImpl.sendDownloadRangeCommand(this, devicePath,
				localSavePath, taskCmd);
	}

	private void uploadRangeFile(String localPath, String devicePath,
			String fileName, int taskCmd) {
		// 上传文件到指定位置
		wifiDiskJNIDaoImpl.sendUploadRangeFile(this, localPath,
				devicePath, fileName, 0L, 1, taskCmd);
	}

	@Override
	public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
		// The null pair is the internal signal from fileThumbImageIsNotExistFromDeviceHandle and
		// must be tested first, because every later branch dereferences taskSend.
		if (taskSend == null && taskReceive == null) {
			// 启动子线程来产生对应的缩略图保存
			beginThreadToGeneThumbImageForDownloadedFile();
		} else if (taskSend.getTaskSendInfo().getTaskTypeID() == 2101) {
			// 文件目录获取成功，说明设备中存在对应的文件夹
			fileThumbImageIsNotExistFromDeviceHandle();
		} else if (taskSend.getTaskSendInfo().getTaskTypeID() == 2115) {
			// 文件列表获取成功，说明设备中存在文件夹
			fileThumbImageIsNotExistFromDeviceHandle();
		} else if (taskSend.getTaskSendInfo().getTaskTypeID() == 2118) { // 文件下载范围成功
			// Download successes: 1011 means the original is now local and a thumbnail must be
			// generated; any other command, such as 1012, reports success.
			if (taskSend.getTaskSendInfo().getTaskCmdID() == 1010) {
				// 设备中存在缩略图文件，已下载到本地
				delegate.finishGeneThumbImageForFile(true, showThumbView);
			} else if (taskSend.getTaskSendInfo().getTaskCmdID() == 1013) {
				// 设备中缩略图文件不存在，但默认的缩略图文件存在
				delegate.finishGeneThumbImageForFile(false, showThumbView);
			} else if (taskSend.getTaskSendInfo().getTaskCmdID() == 1011) {
				// 缩略图不存在，默认的缩略图也不存在，此时需要产生缩略图，然后上传保存到设备
				beginThreadToGeneThumbImageForDownloadedFile();
			} else
			{
				// 文件下载范围为正常缩略图
				delegate.finishGeneThumbImageForFile(true, showThumbView);
			}

		} else if (taskSend.getTaskSendInfo().getTaskTypeID() == 2120) { // 上传文件成功，设置对应的图片显示
			boolean isSuccessful = false;
			// Only an upload of a generated thumbnail (1020) reports true; uploading the default
			// image (1021) reports false.
			if (taskSend.getTaskSendInfo().getTaskCmdID() == 1020) {
				isSuccessful = true;
			}
			delegate.finishGeneThumbImageForFile(isSuccessful,
					showThumbView);
		}
	}

	@Override
	public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
		if (taskSend.getTaskSendInfo().getTaskTypeID() == 2101) {
			// 文件目录获取错误，目录中文件夹不存在
			thumbImageFolderIsNotExistHandle();
		} else if (taskSend.getTaskSendInfo().getTaskTypeID() == 2115) {
			// 文件列表获取失败，说明不存在文件，不需要进行缩略图的处理了
			delegate.finishGeneThumbImageForFile(false, showThumbView);
		} else if (taskSend.getTaskSendInfo().getTaskTypeID() == 2118) {
			if (taskSend.getTaskSendInfo().getTaskCmdID() == 1010) {
				// 设备中缩略图文件不存在，判断默认的缩略图文件是否存在
				fileDefaultThumbImageIsExistTestInDeviceHandle();
			} else if (taskSend.getTaskSendInfo().getTaskCmdID() == 1013) {
				// 默认的缩略图文件不存在，存在的可能，缩略图文件夹不存在
				String thumbFolderPath = fileNode
						.acceptFileThumbFolderDeviceSavePath();
				// Lists the thumbnail folder: success (2115) proceeds toward generation, and
				// failure ends with false.
				getFileListForPath(thumbFolderPath, 0);
			} else 
			{
				// 下载范围文件出错
				delegate.finishGeneThumbImageForFile(false, showThumbView);
			}
		} else if (taskSend.getTaskSendInfo().getTaskTypeID() == 2120) {
			// 上传文件出错
			boolean isSuccessful = false;
			if (taskSend.getTaskSendInfo().getTaskCmdID() == 1020) {
				isSuccessful = true;
			}
			delegate.finishGeneThumbImageForFile(isSuccessful,
					showThumbView);
		}
	}

	@Override
	public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {
		// 返回任务执行错误
		recallHandleError(taskSend, taskReceive);
	}

	@Override
	public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {

	}
}
