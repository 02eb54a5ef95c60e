/*
 * Generates thumbnails for pictures kept on a device reached through the WebDav JNI object,
 * extending the local flow. When the picture has no local copy, it is first fetched to its local
 * save path. A newly made thumbnail is then sent back to the device: the device thumb folder is
 * listed, created if the listing fails, and the thumbnail is uploaded into it. Each command passes
 * this object as its callback, so each step continues in recallHandleSuccess or recallHandleError,
 * which branch on the task type ID and end by reporting a ThumbHandlerType to the parser handle.
 */
package com.wd.picplayer.handler;

import android.util.Log;

import com.wd.iface.IRecallHandle;
import com.wd.instance.WifiDiskWebDavJNIDaoImpl;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.picplayer.emue.ThumbExitType;
import com.wd.picplayer.emue.ThumbHandlerType;

/**
 * 新建线程，制作缩略图
 */
public class PicturePlayerDeviceGenerateHandle extends PicturePlayerGenerateHandle implements IRecallHandle{
	private static final String TAG = "PicturePlayerDeviceGenerateHandle";
	/**
	 * Each handle has its own JNI accessor, and every command sent through it reports back to this
	 * object's recall methods.
	 */
	private WifiDiskWebDavJNIDaoImpl mWifiDiskJNIDaoImpl = new WifiDiskWebDavJNIDaoImpl();

	@Override
	public void beginGeneratePictureHandleForFileNodePicture(){
		Log.v(TAG, "Begin Generate Picture Handle For Device File Node!");
		String filePath = mCurrentPlayFileBean.getFileDevPath();
		String savePath = mCurrentPlayFileBean.acceptFileLocalSavePath();
		if(!mCurrentPlayFileBean.isExistFileForLocal()){
			Log.v(TAG, "Current FileNode is not Exist Pciture in Local Cache! Start Download Form Device!");
			downloadRangeFile(filePath, savePath);
		}else{
			Log.v(TAG, "Current FileNode is Local File! Start Generate Thumb Image!");
			super.beginGeneratePictureHandleForLocalFile();
		}
	}
	
	@Override
	public void finishGeneratePictureHandle(ThumbExitType isGeneSuccessful){
		Log.v(TAG, "Finish Generate Thumb Image Handle, isSuccessful :" + isGeneSuccessful);
		if(isGeneSuccessful == ThumbExitType.HaveThumb && mIsMakeThumbImageHandle){
			Log.v(TAG, "Generate Thumb Image is success, Need Upload Thumb Image to Device!");
			String thumbFolderPath = mCurrentPlayFileBean.acceptFileThumbFolderDeviceSavePath();
			// Depth 0 asks only about the folder itself. An error callback leads to folder
			// creation and a success callback leads to the upload.
			getFileListForPath(thumbFolderPath, 0);
		}else if(isGeneSuccessful == ThumbExitType.HaveDefaultThumb){
			Log.v(TAG, "Get Thumb Image is Successful = " + isGeneSuccessful + " Not Need Upload Thumb Image, Finish Generate Thumb Thread!");
			mPicturePlayerParserHandle.finishGenePictureForFile(ThumbHandlerType.Sucess);
		}else{
			Log.v(TAG, "Get Thumb Image is Successful = " + isGeneSuccessful + " Not Need Upload Thumb Image, Finish Generate Thumb Thread!");
			mPicturePlayerParserHandle.finishGenePictureForFile(ThumbHandlerType.Sucess);
		}
	}

	//处理缩略图上传到设备端
	public void thumbImageUploadToDeviceHandle(){
		String filePath = mCurrentPlayFileBean.acceptFileThumbLocalSavePath();
		String saveName = mCurrentPlayFileBean.acceptFileThumbDeviceSaveName();
		String savePath = mCurrentPlayFileBean.acceptFileThumbFolderDeviceSavePath();
		Log.v(TAG, "Generate Thumb Image is Successfule, Update Thumb Image File To Device. filePath :" + filePath + ",savePath :" + savePath + ", saveName :" + saveName);
		uploadRangeFile(filePath, savePath, saveName, 9);
	}
	
	//处理服务器上传缩略图文件夹不存在的处理函数
	private void thumbImageFolderIsNotExistHandle(){
		String thumbFolderPath = mCurrentPlayFileBean.acceptFileThumbFolderDeviceSavePath();
		Log.v(TAG, "Thumb Image Save Folder is Not Exist, Create Thumb Image Folder, thumbFolderPath : " + thumbFolderPath);
		createNewFolder(thumbFolderPath);
	}
		
	//获取文件夹列表信息
	private void getFileListForPath(String filePath, int depath){
		Log.v(TAG, "Send Prop Find File List Info Command!");
		mWifiDiskJNIDaoImpl.getFileListWithDepth(filePath, this, depath);
	}
		
	//发送创建文件夹命令
	private void createNewFolder(String createFolderPath){
		Log.v(TAG, "Send Create Child Folder Info Command!");
		mWifiDiskJNIDaoImpl.sendMkcolFolderCommand(createFolderPath, this);
	}
	
	//上传文件
	private void uploadRangeFile(String filePath, String savePath, String saveName, int cmdId){
		Log.v(TAG, "Send Range Upload File Info Command!");
		Log.v(TAG, "filePath " + filePath);
		Log.v(TAG, "savePath " + savePath);
		Log.v(TAG, "saveName " + saveName);
		mWifiDiskJNIDaoImpl.sendUploadRangeFile(this, filePath, savePath, saveName, 0l, 1, cmdId);
	}
		
	//下载文件
	private void downloadRangeFile(String filePath, String savePath){
		mWifiDiskJNIDaoImpl.sendDownloadRangeCommand(this, filePath, savePath, 1011);
	}

	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive receive){
		Log.v(TAG, "Handle Command Recall For Successful");
		if(tasksend.getTaskSendInfo().getTaskTypeID() == 2101){
			thumbImageUploadToDeviceHandle();
		}else if(tasksend.getTaskSendInfo().getTaskTypeID() == 2115){
			thumbImageUploadToDeviceHandle();
		}else if(tasksend.getTaskSendInfo().getTaskTypeID() == 2118){
			beginGeneratePictureHandleForLocalFile();
		}else if(tasksend.getTaskSendInfo().getTaskTypeID() == 2120){
			mPicturePlayerParserHandle.finishGenePictureForFile(ThumbHandlerType.Sucess);
		}
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive receive){
		Log.v(TAG, "Handle Command Recall For Error");
		if(tasksend.getTaskSendInfo().getTaskTypeID() == 2101){
			thumbImageFolderIsNotExistHandle();
		}else if(tasksend.getTaskSendInfo().getTaskTypeID() == 2115){
			mPicturePlayerParserHandle.finishGenePictureForFile(ThumbHandlerType.Failed);
		}else if(tasksend.getTaskSendInfo().getTaskTypeID() == 2118){
			//文件在设备端不存在，下载错误
			mPicturePlayerParserHandle.finishGenePictureForFile(ThumbHandlerType.Failed);
		}else if(tasksend.getTaskSendInfo().getTaskTypeID() == 2120){
			mPicturePlayerParserHandle.finishGenePictureForFile(ThumbHandlerType.Sucess);
		}
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive receive){
		Log.v(TAG, "Handle Command Recall For Exception");
		// Exceptions take the same branches as errors.
		recallHandleError(tasksend, receive);
	}

	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive receive){
		// Progress is only logged; only the success and error callbacks end the handling.
		Log.v(TAG, "Handle Command Recall For Process");
	}

}
