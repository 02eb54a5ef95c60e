/*
 * Thumbnail generation contract: start a pass over file nodes or local files, build a picture,
 * video or MP3 thumbnail into a save path returning an int status, report the finish code, or run
 * one node on a thread that reports to a parser handle.
 */
package com.wd.iface;

import com.wd.filenodesourcemanage.FileNode;
import com.wd.thumbimagehandle.ThumbImageParserHandle;

public interface IThumbImageHandle {
	
	/**
	 * 开始数据处理
	 */
	public void beginGenerateThumbImageHandleForFileNode();
	
	/**
	 * 开始数据处理
	 */
	public void beginGenerateThumbImageHandleForLocalFile();
	
	/**
	 * 完成数据处理
	 */
	public void finishGenerateThumbImageHandle(int iRet);
	
	/**
	 * 生成图片缩略图
	 */
	public int generateThumbImageForPictureFile(String picturePath,String saveFilePath);
	
	/**
	 * 生成视频缩略图
	 */
	public int generateThumbImageForVideoFile(String videoPath,String saveFilePath);
	
	/**
	 * 生成音乐缩略图
	 */
	public int generateThumbImageForMP3File(String mp3FilePath,String saveFilePath);
	
	/**
	 * 开始线程缩略数据处理
	 */
	public void beginThreadToGenerateFileThumbImage(FileNode thumbFile,Object compeletTask,ThumbImageParserHandle backHandle);
	
}
