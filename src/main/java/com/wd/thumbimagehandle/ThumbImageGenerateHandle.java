/*
 * Produces a thumbnail for one file node on a background thread and reports the outcome to the
 * parser handle that asked for it. beginThreadToGenerateFileThumbImage stores the node, view
 * delegate and parser, then starts a thread that calls beginGenerateThumbImageHandleForFileNode.
 * That method reuses an existing thumbnail or generates one according to the file type. The result
 * is saved either as the real thumbnail or, when no bitmap can be made, as a per-type default
 * image at a separate path. Every path ends in the parser's finishGeneThumbImageForFile, which
 * restarts the parser's selection loop.
 */
package com.wd.thumbimagehandle;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.wd.app.App;
import com.wd.filenodesourcemanage.FileNode;
import com.wd.iface.IThumbImageHandle;
import com.wd.iface.IThumbImageHandleNotifyDelegate;

import ratocnew.wd.activities.R;

public class ThumbImageGenerateHandle implements  IThumbImageHandle{

	/**
	 * File-type tags passed to HandleFileThumb; they only choose which bundled drawable is used
	 * when no thumbnail bitmap can be made.
	 */
	public static final int THUMB_IMAGE_HANDLE_THUMB_FOR_PHOTO         =      80;
	public static final int THUMB_IMAGE_HANDLE_THUMB_FOR_MUSIC         =      81;
	public static final int THUMB_IMAGE_HANDLE_THUMB_FOR_VIDEO         =      82;
	/**
	 * Result codes from HandleFileThumb; only THUMB_SUCCESS counts as success in
	 * finishGenerateThumbImageHandle, so even a saved default thumbnail is reported as false.
	 */
	public static final int THUMB_IMAGE_HANDLE_THUMB_SUCCESS           =      1;
	public static final int THUMB_IMAGE_HANDLE_DEFAULT_THUMB_SUCCESS   =      2;
	public static final int THUMB_IMAGE_HANDLE_THUMB_FAILED            =      3;
	public static final int THUMB_IMAGE_HANDLE_DEFAULT_THUMB_FAILED    =      4;
	
	public FileNode fileNode;
	public IThumbImageHandleNotifyDelegate showThumbView;
	public ThumbImageParserHandle delegate;
	public boolean isGeneSuccessful = false;
	
	public ThumbImageGenerateHandle() {
	}

	/**
	 * The fields must be set before the thread starts, because the thread reads fileNode,
	 * showThumbView and delegate from this object rather than receiving them.
	 */
	@Override
	public void beginThreadToGenerateFileThumbImage(FileNode fileNode, Object showThumbView, ThumbImageParserHandle delegate){
		this.fileNode = fileNode;
		this.showThumbView = (IThumbImageHandleNotifyDelegate)showThumbView;
		this.delegate = delegate;
		ThumbImageGenerateThreadHandle threadHandle = new ThumbImageGenerateThreadHandle(this,
				 ThumbImageGenerateThreadHandle.THREAD_WORK_TYPE_THUMB_IMAGE_HANDLE_FOR_FILENODE);
		Thread thread = new Thread(threadHandle);
		thread.start();
	}
	
	/**
	 * An existing real thumbnail reports true so the view refreshes; an existing default thumbnail
	 * reports false, which skips the refresh but still lets the parser move on.
	 */
	@Override
	public void beginGenerateThumbImageHandleForFileNode(){
		//如果存在文件对应的本地预览图，直接读取加载
		if(this.fileNode.isExistFileThumbForLocal()){
			this.delegate.finishGeneThumbImageForFile(true, this.showThumbView);
		}
		//如果全为默认预览图，优先显示默认预览图
		else if(this.fileNode.isExistFileDefaultThumbForLocal()){
			this.delegate.finishGeneThumbImageForFile(false, this.showThumbView);
		}
		else{
			this.beginGenerateThumbImageHandleForLocalFile();
		}
	}
	
	@Override
	public void finishGenerateThumbImageHandle(int generateResult){
		// Example: a saved default thumbnail returns 2, so success is false; the 0 left by an
		// unmatched type mark is also false.
		boolean success = generateResult == THUMB_IMAGE_HANDLE_THUMB_SUCCESS ? true : false;
		this.delegate.finishGeneThumbImageForFile(success, this.showThumbView);
	}
	
	@Override
	public void beginGenerateThumbImageHandleForLocalFile(){
		
		//生成本地预览图的路径
		String filePath = this.fileNode.acceptFileLocalSavePath();
		String thumbPath = this.fileNode.acceptFileThumbLocalSavePath();
		
		//读取文件封面（2/3：图片，4/5：音乐，6/7：视频）
		int doThumbSuccess = 0;
		// Type marks outside 2 to 7 match no branch and leave doThumbSuccess at 0.
		if(this.fileNode.getFileTypeMarked() == 2 || 
			this.fileNode.getFileTypeMarked() == 3)
		{
			doThumbSuccess = this.generateThumbImageForPictureFile(filePath, thumbPath);
		}
		else if(this.fileNode.getFileTypeMarked() == 4 ||
			this.fileNode.getFileTypeMarked() == 5)
		{
			doThumbSuccess = this.generateThumbImageForMP3File(filePath, thumbPath);
		}
		else if(this.fileNode.getFileTypeMarked() == 6 ||
			this.fileNode.getFileTypeMarked() == 7)
		{
			// Video reads from the node's file path, whereas pictures and music read from the
			// local save path.
			doThumbSuccess = this.generateThumbImageForVideoFile(this.fileNode.getFilePath(), thumbPath);
		}
		
		this.finishGenerateThumbImageHandle(doThumbSuccess);
	}

	
	@Override
	public int generateThumbImageForPictureFile(String filePath, String thumbPath){
		Bitmap bitmap = GenerateThumb.HandlePictureThumb(filePath);
		return this.HandleFileThumb(THUMB_IMAGE_HANDLE_THUMB_FOR_PHOTO, bitmap, filePath, thumbPath);
	}
	
	/*
	 * 处理MP3文件的缩略图
	 */
	@Override
	public int generateThumbImageForMP3File(String filePath, String thumbPath){
		Bitmap bitmap = GenerateThumb.HandleMusicThumb(filePath);
		return this.HandleFileThumb(THUMB_IMAGE_HANDLE_THUMB_FOR_MUSIC, bitmap, filePath, thumbPath);
	}
	
	/*
	 * 处理视频文件的缩略图
	 */
	@Override
	public int generateThumbImageForVideoFile(String filePath, String thumbPath){
		Bitmap bitmap = GenerateThumb.HandleVideoThumb(filePath);
		return this.HandleFileThumb(THUMB_IMAGE_HANDLE_THUMB_FOR_VIDEO, bitmap, filePath, thumbPath);
	}
	
	/**
	 * A non-null bitmap is saved to thumbPath, giving 1 or 3. A null bitmap is replaced by the
	 * bundled drawable for the file type and saved to the node's default thumbnail path, giving 2
	 * or 4. In both cases the bitmap is recycled after saving.
	 */
	private int HandleFileThumb(int fileType, Bitmap bitmap, String filePath, String thumbPath){
		
		int isSuccess = 0;
		
		if(bitmap != null){
			boolean isLocalSave = ThumbSaveHandle.saveThumbImageFile(filePath, thumbPath, bitmap);
			isSuccess = isLocalSave ? ThumbImageGenerateHandle.THUMB_IMAGE_HANDLE_THUMB_SUCCESS : ThumbImageGenerateHandle.THUMB_IMAGE_HANDLE_THUMB_FAILED;
			this.recycleBitmap(bitmap);
		}
		else{
			String defaultThumbPath = this.fileNode.acceptFileDefaultThumbLocalSavePath();
			if(fileType == ThumbImageGenerateHandle.THUMB_IMAGE_HANDLE_THUMB_FOR_MUSIC)
			{
				bitmap = BitmapFactory.decodeResource(App.mContext.getResources(), R.drawable.phone_explorer_music);
			}else if(fileType == ThumbImageGenerateHandle.THUMB_IMAGE_HANDLE_THUMB_FOR_PHOTO)
			{
				bitmap = BitmapFactory.decodeResource(App.mContext.getResources(), R.drawable.phone_image);
			}else if(fileType == ThumbImageGenerateHandle.THUMB_IMAGE_HANDLE_THUMB_FOR_VIDEO)
			{
				bitmap = BitmapFactory.decodeResource(App.mContext.getResources(), R.drawable.phone_movie);
			}
			boolean isLocalSave = ThumbSaveHandle.saveThumbImageFile(filePath, defaultThumbPath, bitmap);
			isSuccess = isLocalSave ? ThumbImageGenerateHandle.THUMB_IMAGE_HANDLE_DEFAULT_THUMB_SUCCESS : ThumbImageGenerateHandle.THUMB_IMAGE_HANDLE_DEFAULT_THUMB_FAILED;
			this.recycleBitmap(bitmap);
		}
		
		return isSuccess;
	}
	
	/**
	 * An already-recycled bitmap is left alone; otherwise it is recycled and a garbage collection
	 * is requested.
	 */
	private void recycleBitmap(Bitmap bitmap){
		if(!bitmap.isRecycled()){
			bitmap.recycle();
			System.gc();
		}
	}

	public void setShowThumbView(IThumbImageHandleNotifyDelegate showThumbView){
		this.showThumbView = showThumbView;
	}
	
}
