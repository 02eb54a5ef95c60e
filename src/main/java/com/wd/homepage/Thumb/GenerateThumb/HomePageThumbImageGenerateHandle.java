/*
 * Base thumbnail job for one FileNode, used unchanged for phone files and extended for device
 * files. beginThreadToGenerateFileThumbImage stores the node and parser, then a worker thread
 * calls beginGenerateThumbImageHandleForFileNode, which either reports an existing thumbnail or
 * picks a generator by the node's type mark. Picture and MP3 generators build a bitmap with
 * HomePageGenerateThumb and hand it to HandleFileThumb, which writes the real thumbnail or a
 * bundled fallback icon and returns one of the four result codes. finishGenerateThumbImageHandle
 * turns that code into the boolean the parser receives. The fileNode and delegate fields must be
 * set before any generate method runs.
 */
package com.wd.homepage.Thumb.GenerateThumb;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.wd.app.App;
import com.wd.filenodesourcemanage.FileNode;

import ratocnew.wd.activities.R;

public class HomePageThumbImageGenerateHandle implements IHomePageThumbImageHandle
{
	//生成缩略图文件
	//完成生成缩略图文件标示，生成成功，默认缩略图成功，生成失败并且无默认缩略图失败
	public static final int THUMB_IMAGE_HANDLE_THUMB_SUCCESS = 1;
	public static final int THUMB_IMAGE_HANDLE_DEFAULT_THUMB_SUCCESS = 2;
	public static final int THUMB_IMAGE_HANDLE_THUMB_FAILED = 3;
	public static final int THUMB_IMAGE_HANDLE_DEFAULT_THUMB_FAILED = 4;
	//需要进行缩略图生成的 分类 标示
	public static final int THUMB_IMAGE_HANDLE_THUMB_FOR_PHOTO = 80;
	public static final int THUMB_IMAGE_HANDLE_THUMB_FOR_MUSIC = 81;
	public static final int THUMB_IMAGE_HANDLE_THUMB_FOR_VIDEO = 82;	
	//获取的 生成缩略图成功的信息
	public boolean isGeneSuccessful = false;
	//进行处理的 fileNode实体
	public FileNode fileNode;	
	//父类对象
	public HomePageThumbImageParserHandle delegate;
	
	public HomePageThumbImageGenerateHandle()
	{

	}
	
	//开启线程进行FileNode的生成缩略图处理
	@Override
	public void beginThreadToGenerateFileThumbImage(FileNode fileNode, final HomePageThumbImageParserHandle delegate)
	{
		// Fields are assigned before the thread starts, so the worker sees them; the thread calls
		// beginGenerateThumbImageHandleForFileNode, which a subclass may override.
		this.fileNode = fileNode;
		this.delegate = delegate;
		Runnable thread = new HomePageThumbImageGenerateThreadHandle(this, HomePageThumbImageGenerateThreadHandle.THREAD_WORK_TYPE_THUMB_IMAGE_HANDLE_FOR_FILENODE);
		new Thread(thread).start();
	}
	
	//进行FileNode的生成缩略图处理，case 预留该类进行扩充
	@Override
	public void beginGenerateThumbImageHandleForFileNode()
	{
		if(fileNode.isExistHomePageThumb())
		{
			delegate.finishGeneThumbImageForFile(true);
			return;
		}
		
		beginGenerateThumbImageHandleForLocalFile();
	}
	
	//完成生成缩略图的处理
	@Override
	public void finishGenerateThumbImageHandle(final int isGeneSuccessful)
	{
		// Only a real thumbnail counts as success; a fallback icon and both failures give false,
		// and the parser then broadcasts nothing for this file but still moves on.
		delegate.finishGeneThumbImageForFile( (isGeneSuccessful == THUMB_IMAGE_HANDLE_THUMB_SUCCESS) );
	}
	
	//对FileNode本地文件的生成缩略图进行处理
	@Override
	public void beginGenerateThumbImageHandleForLocalFile()
	{
		String filePath = fileNode.acceptFileLocalSavePath();
		String thumbPath = fileNode.acceptFileHomePageThumbPath();
		int doThumbSuccess = 0;
		// Marks 2 and 3 are decoded as pictures and 4 and 5 as MP3 artwork; any other mark leaves
		// doThumbSuccess at 0.
		if(fileNode.getFileTypeMarked() == 2 || fileNode.getFileTypeMarked() == 3)
		{
			doThumbSuccess = generateThumbImageForPictureFile(filePath, thumbPath);
		}
		else if(fileNode.getFileTypeMarked() == 4 || fileNode.getFileTypeMarked() == 5)
		{
			doThumbSuccess = generateThumbImageForMP3File(filePath, thumbPath);
		}
		else if(fileNode.getFileTypeMarked() == 6 || fileNode.getFileTypeMarked() == 7)
		{
			// Video uses the node's own file path instead of the local save path, and GetThumbnail
			// writes the file itself, so no fallback icon is written on failure.
			String path = fileNode.getFilePath();
			boolean isOK = GetThumbnail.getVideoThumbnailSavePicture(path, thumbPath);
			if(isOK)
			{
				doThumbSuccess = THUMB_IMAGE_HANDLE_THUMB_SUCCESS;
			}
			else
			{
				doThumbSuccess = THUMB_IMAGE_HANDLE_THUMB_FAILED;
			}
		}
		finishGenerateThumbImageHandle(doThumbSuccess);
	}
	
	//处理FileNode本地的图片 返回成功失败信息
	@Override
	public int generateThumbImageForPictureFile(String originFile, String thumbPathImage)
	{
		Bitmap thumb = HomePageGenerateThumb.HandlePictureThumb(originFile);
		return HandleFileThumb(THUMB_IMAGE_HANDLE_THUMB_FOR_PHOTO, thumb, originFile, thumbPathImage);
	}
	
	//处理FileNode本地的MP3  返回成功失败信息
	@Override
	public int generateThumbImageForMP3File(String originFile, String thumbPathImage)
	{
		Bitmap thumb = HomePageGenerateThumb.HandleMusicThumb(originFile);
		return HandleFileThumb(THUMB_IMAGE_HANDLE_THUMB_FOR_MUSIC, thumb, originFile, thumbPathImage);
	}
	
	//处理FileNode本地的视频文件，返回成功失败信息
	@Override
	public int generateThumbImageForVideoFile(String originFile, String thumbPathImage)
	{
		Bitmap thumb = HomePageGenerateThumb.HandleVideoThumb(originFile);
		return HandleFileThumb(THUMB_IMAGE_HANDLE_THUMB_FOR_VIDEO, thumb, originFile, thumbPathImage);
	}
	
	//处理文件的缩略图  默认代码处理
	private int HandleFileThumb(int fileType, Bitmap thumb, String originFile, String thumbPathImage)
	{
		int isSuccess;
		// A decoded bitmap is saved to thumbPathImage; a null one is replaced by a drawable chosen
		// by fileType and saved to the node's default-thumb path, e.g. an MP3 without artwork ends
		// as DEFAULT_THUMB_SUCCESS (2) when the icon is written.
		if(thumb != null)
		{
			boolean isWriteSuccess = HomePageThumbSaveHandle.saveThumbImageFile(originFile, thumbPathImage, thumb);
			if(isWriteSuccess)
			{
				isSuccess = THUMB_IMAGE_HANDLE_THUMB_SUCCESS;
			}
			else
			{
				isSuccess = THUMB_IMAGE_HANDLE_THUMB_FAILED;
			}
			// The bitmap is recycled whether or not the write succeeded, since it is never
			// returned to the caller.
			recycleBitmap(thumb);
		}
		else
		{
			String defaultThumbImagePath = fileNode.acceptFileDefaultThumbLocalSavePath();
			if(fileType == THUMB_IMAGE_HANDLE_THUMB_FOR_MUSIC)
			{	
				thumb = BitmapFactory.decodeResource(App.mContext.getResources(), R.drawable.phone_explorer_music);
			}
			else if(fileType == THUMB_IMAGE_HANDLE_THUMB_FOR_PHOTO)
			{
				thumb = BitmapFactory.decodeResource(App.mContext.getResources(), R.drawable.phone_image);
			}
			else if(fileType == THUMB_IMAGE_HANDLE_THUMB_FOR_VIDEO)  
			{
				thumb = BitmapFactory.decodeResource(App.mContext.getResources(), R.drawable.phone_movie);
			}

			boolean isWriteSuccess = HomePageThumbSaveHandle.saveThumbImageFile(originFile, defaultThumbImagePath, thumb);
			if(isWriteSuccess)
			{
				isSuccess = THUMB_IMAGE_HANDLE_DEFAULT_THUMB_SUCCESS;
			}
			else
			{
				isSuccess = THUMB_IMAGE_HANDLE_DEFAULT_THUMB_FAILED;
			}
			recycleBitmap(thumb);
		}
		return isSuccess;
	}
	
	//回收bitmap
	private void recycleBitmap(Bitmap thumb)
	{
		// The isRecycled check makes a second call on the same bitmap a no-op; System.gc only
		// requests a collection.
		if(!thumb.isRecycled())
		{
			thumb.recycle();
			System.gc();
		}
	}
	
	public void processVideoThumb(String path)
	{
	}
}
