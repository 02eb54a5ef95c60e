/*
 * Makes a thumbnail for one PlayFileBean and reports the outcome to a PicturePlayerParserHandle.
 * The parser sets mIsNeedThumbImageHandle; beginThreadToGenerateFilePicture then stores the bean
 * and parser and starts a thread. Generation needs a local copy of the picture and reuses a cached
 * thumbnail unless forced. It decodes picture files and falls back to a bundled default image when
 * decoding yields nothing. finishGeneratePictureHandle maps the ThumbExitType to a
 * ThumbHandlerType for the parser, and subclasses override these steps to add device transfers.
 */
package com.wd.picplayer.handler;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.wd.app.App;
import com.wd.picplayer.emue.ThumbExitType;
import com.wd.picplayer.emue.ThumbHandlerType;
import com.wd.picplayer.iface.IPictureHandler;
import com.wd.player.bean.PlayFileBean;
import com.wd.thumbimagehandle.GenerateThumb;
import com.wd.thumbimagehandle.ThumbSaveHandle;

import ratocnew.wd.activities.R;

/**
 * 新建线程，制作缩略图
 */
public class PicturePlayerGenerateHandle implements IPictureHandler{
	private static final String TAG = "PicturePlayerGenerateHandle";
	protected PicturePlayerParserHandle mPicturePlayerParserHandle;
	protected int mCurrentHandleFileIndex;
	protected PlayFileBean mCurrentPlayFileBean;
	/**
	 * Set by the parser before the thread starts; true forces a new thumbnail even when one is
	 * already cached.
	 */
	protected boolean mIsNeedThumbImageHandle;
	/**
	 * Set once a generation attempt runs; the device subclass requires it before uploading.
	 */
	protected boolean mIsMakeThumbImageHandle;
	
	@Override
	public void beginThreadToGenerateFilePicture(PlayFileBean fileBean, int makeFileIndex, PicturePlayerParserHandle handle){
		Log.v(TAG, "Run New Thread To Begin Generate FileNode Picture!");
		mCurrentPlayFileBean = fileBean;
		mPicturePlayerParserHandle = handle;
		PicturePlayerThreadHandle threadHandle = new PicturePlayerThreadHandle(this ,1);
		Thread localThread = new Thread(threadHandle);
		localThread.start();
	}
	
	@Override
	public void finishGeneratePictureHandle(ThumbExitType isGeneSuccessful){
		Log.v(TAG, "Finish Generate Picture Handle, isSuccessful :" + isGeneSuccessful);
		ThumbHandlerType isHandleSuccessful = ThumbHandlerType.Sucess;
		if(isGeneSuccessful == ThumbExitType.NOThumb){
			isHandleSuccessful = ThumbHandlerType.Failed;
		}else if(isGeneSuccessful == ThumbExitType.NoOriginFile){
			isHandleSuccessful = ThumbHandlerType.OriginFileNotExist;
		}
		mPicturePlayerParserHandle.finishGenePictureForFile(isHandleSuccessful);
	}
	
	@Override
	public void beginGeneratePictureHandleForFileNodePicture(){
		Log.v(TAG, "Begin Generate Picture Handle For Local File Node!");
		if(mCurrentPlayFileBean.isExistFileForLocal()){
			Log.v(TAG, "Current FileNode is Local File, Start to Generate Thumb Image!");
			beginGeneratePictureHandleForLocalFile();
		}else{
			Log.v(TAG, "Current FileNode Can't Find Local File! End Thumb Image Handle!");
			finishGeneratePictureHandle(ThumbExitType.NoOriginFile);
		}
	}
	
	@Override
	public void beginGeneratePictureHandleForLocalFile(){
		Log.v(TAG, "Begin Generate Thumb Image Handle For Local File Node!");
		if(mCurrentPlayFileBean.isExistFileForLocal()){
			if(isNeedThumbImage()){
				String originFilePath = mCurrentPlayFileBean.acceptFileLocalSavePath();
				String thumbFilePath = mCurrentPlayFileBean.acceptFileThumbLocalSavePath();
				mIsMakeThumbImageHandle = true;	//标记生成缩略图操作
				Log.v(TAG, "Generate Thumb Image Handle, FileType : " +mCurrentPlayFileBean.getFileType() +
						", FileTypeMard : " +mCurrentPlayFileBean.getFileTypeMarked() + ", FilePath : " + originFilePath + ", ThumbPath : " + thumbFilePath);
				ThumbExitType generalImageResult = ThumbExitType.NOThumb;
				// Only type marks 2 and 3 are decoded. Any other mark leaves the result NOThumb,
				// which the parser receives as Failed.
				if((mCurrentPlayFileBean.getFileTypeMarked() == 2)
						|| (mCurrentPlayFileBean.getFileTypeMarked() == 3)){
					generalImageResult = generateThumbImageForPictureFile(originFilePath, thumbFilePath);
				}
				finishGeneratePictureHandle(generalImageResult);
			}else{
				Log.v(TAG, "Current FileNode Not Need Generate New Thumb Image, Finished");
				finishGeneratePictureHandle(ThumbExitType.HaveDefaultThumb);
			}
		}else{
			Log.v(TAG, "Current FileNode Can't Find Local File! End Thumb Image Handle!");
			finishGeneratePictureHandle(ThumbExitType.NOThumb);
		}
	}

	//判断是否要产生缩略图
	private boolean isNeedThumbImage(){
		boolean isNeedGeneThumb = false;
		if(mIsNeedThumbImageHandle){
			isNeedGeneThumb = true;
		}else{
			if(!mCurrentPlayFileBean.isExistFileThumbForLocal()){
				isNeedGeneThumb = true; //判断缩略图是否存在，若存在缩略图不产生
			}
		}
		return isNeedGeneThumb;
	}

	//获取文件/视频 缩略图
	private ThumbExitType generateThumbImageForPictureFile(String originPath, String thumbPath){
		ThumbExitType isSuccessful = ThumbExitType.NOThumb;
		Bitmap fileThumbBitmap = null;
		// An OutOfMemoryError during decoding is swallowed. The bitmap then stays null and the
		// default thumbnail branch below runs, just as when decoding returns null.
		try{
			fileThumbBitmap = GenerateThumb.HandlePictureThumb(originPath);
			if(fileThumbBitmap != null){
				isSuccessful = HandleFileThumb(fileThumbBitmap, originPath, thumbPath);
			}
		}catch(OutOfMemoryError e){}
		// A decoded bitmap whose save failed is not retried with the default image, so that case
		// returns NOThumb.
		if(fileThumbBitmap == null){
			isSuccessful = HandleFileThumb(null, originPath, thumbPath);
		}
		return isSuccessful;
	}

	//处理文件缩略图
	private ThumbExitType HandleFileThumb(Bitmap fileThumbBitmap, String originPath, String thumbPath){
		// A decoded bitmap is written to the thumb path and yields HaveThumb. With null, the
		// bundled image is written to the separate default thumb path and yields HaveDefaultThumb.
		// The bitmap is recycled whether or not the save worked.
		ThumbExitType isSuccessful = ThumbExitType.NOThumb;
		if(fileThumbBitmap != null){
			if(ThumbSaveHandle.saveThumbImageFile(originPath, thumbPath, fileThumbBitmap)){
				isSuccessful = ThumbExitType.HaveThumb;
			}
			recycleBitmap(fileThumbBitmap);
		}else{
			String defaultThumbPath = mCurrentPlayFileBean.acceptFileDefaultThumbLocalSavePath();
			Bitmap defaulBmp = BitmapFactory.decodeResource(App.mContext.getResources(), R.drawable.phone_image); //加载默认缩略图
			if(ThumbSaveHandle.saveThumbImageFile(originPath, defaultThumbPath, defaulBmp)){
				isSuccessful = ThumbExitType.HaveDefaultThumb;
			}
			recycleBitmap(defaulBmp);	//需要释放内存
		}
		return isSuccessful;
	}

	//处理图片的大小时，需要释放掉位图所占用的资源
	private void recycleBitmap(Bitmap bitmap){
		// Skipping an already recycled bitmap makes a second call on it harmless.
		if (!bitmap.isRecycled()){
			bitmap.recycle();
			System.gc(); //释放位图占用的存储空间
		}
	}

}
