/*
 * Generates a home-page thumbnail for a file that lives on a remote device. If the node already
 * has a thumbnail the parser is told of success at once; if it carries video marks 6 or 7 or is
 * already stored locally, a worker thread builds the thumbnail from it. Otherwise the file is
 * first range-downloaded to its local save path through the WebDAV JNI object, and the download
 * callback starts that worker thread. Results reach the parser through
 * delegate.finishGeneThumbImageForFile, which moves it on to the next file.
 */
package com.wd.homepage.Thumb.GenerateThumb;

import com.wd.iface.IRecallHandle;
import com.wd.instance.WifiDiskWebDavJNIDaoImpl;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

public class HomePageThumbImageDeviceGenerateHandle extends HomePageThumbImageGenerateHandle implements IRecallHandle
{
	/**
	 * Each handle owns its own JNI access object and passes itself as the callback for the
	 * download it issues.
	 */
	private WifiDiskWebDavJNIDaoImpl wifiDiskJNIDaoImpl = new WifiDiskWebDavJNIDaoImpl();
	
	//进行FileNode的生成缩略图处理，case 预留
	@Override
	public void beginGenerateThumbImageHandleForFileNode()
	{
		if(fileNode.isExistHomePageThumb())
		{
			delegate.finishGeneThumbImageForFile(true);
			return;
		}
		// Marks 6 and 7 skip the download; these are the marks the base class sends to
		// GetThumbnail with the node's own path rather than a local copy.
		if(fileNode.getFileTypeMarked() == 6 || fileNode.getFileTypeMarked() == 7)
		{
			beginThreadToGeneThumbImageForDownloadedFile();
		}
		else if(fileNode.isExistFileForLocal())
		{
			beginThreadToGeneThumbImageForDownloadedFile();
		}
		else
		{
			String filePath = fileNode.getFileDevPath();
			String SavePath = fileNode.acceptFileLocalSavePath();
			// Nothing more happens here; the next step runs in recallHandleSuccess or
			// recallHandleError when the download reports back.
			downloadRangeFile(filePath, SavePath, 1011);
		}
	}
	
	//完成生成缩略图的处理
	@Override
	public void finishGenerateThumbImageHandle( int isGeneSuccessful)
	{
		// Both failure codes report false, THUMB_SUCCESS reports true, and DEFAULT_THUMB_SUCCESS
		// reports false, so a fallback icon counts as failure and the parser sends no finish
		// broadcast for that index.
		if(isGeneSuccessful==HomePageThumbImageGenerateHandle.THUMB_IMAGE_HANDLE_DEFAULT_THUMB_FAILED||isGeneSuccessful==HomePageThumbImageGenerateHandle.THUMB_IMAGE_HANDLE_THUMB_FAILED)
		{
			delegate.finishGeneThumbImageForFile(false);
		}
		else if(isGeneSuccessful==HomePageThumbImageGenerateHandle.THUMB_IMAGE_HANDLE_THUMB_SUCCESS)
		{
			String savePath = fileNode.acceptFileThumbLocalSavePath();
			String devSavePath = fileNode.acceptFileThumbFolderDeviceSavePath();
			String devSaveName = fileNode.acceptFileThumbDeviceSaveName();
			
			delegate.finishGeneThumbImageForFile(true);
		}
		else if(isGeneSuccessful == HomePageThumbImageGenerateHandle.THUMB_IMAGE_HANDLE_DEFAULT_THUMB_SUCCESS)
		{
			String savePath = fileNode.acceptFileDefaultThumbLocalSavePath();
			String devSavePath = fileNode.acceptFileThumbFolderDeviceSavePath();
			String devSaveName = fileNode.acceptFileDefaultThumbDeviceSaveName();
			
			delegate.finishGeneThumbImageForFile(false);
		}
	}
	
	//开启线程进行图片或视频的解析工作
	private void beginThreadToGeneThumbImageForDownloadedFile()
	{
		// The LOCALFILE work type goes straight to beginGenerateThumbImageHandleForLocalFile,
		// bypassing the existing-thumbnail check already made in
		// beginGenerateThumbImageHandleForFileNode.
		Runnable threadHandle = new HomePageThumbImageGenerateThreadHandle(this, HomePageThumbImageGenerateThreadHandle.THREAD_WORK_TYPE_THUMB_IMAGE_HANDLE_FOR_LOCALFILE);
		Thread thread = new Thread(threadHandle);
		thread.start();
	}
	
	private void downloadRangeFile(String filePathInDevice, String savePathInLocal, int TaskID)
	{
		wifiDiskJNIDaoImpl.sendDownloadRangeCommand(this, filePathInDevice, savePathInLocal, TaskID);
	}

	@Override
	public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive)
	{
		// Only callbacks whose task type ID is 2118 continue; any other ID is ignored here.
		int TaskID = taskSend.getTaskSendInfo().getTaskTypeID();
		if(TaskID==2118)
		{
			beginThreadToGeneThumbImageForDownloadedFile();
		}
	}

	@Override
	public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive)
	{
	
	}

	@Override
	public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive)
	{
		int TaskID = taskSend.getTaskSendInfo().getTaskTypeID();
		if(TaskID==2118)
		{
			// Reporting false still moves the parser on, since finishGeneThumbImageForFile starts
			// the next scan regardless of success.
			delegate.finishGeneThumbImageForFile(false);
		}
	}

	@Override
	public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive)
	{
		// Exceptions are handled exactly like errors.
		recallHandleError(taskSend, taskReceive);
	}
}
