package com.wd.picplayer.emue;

/**
 * Result given to finishGenePictureForFile. Failed still moves on to the next file, but sends no
 * view message.
 */
public enum ThumbHandlerType{
	Sucess,				//处理成功
	Failed,				//处理失败
	OriginFileNotExist	//源文件不存在

}
