package com.wd.picplayer.emue;

/**
 * Outcome of one thumbnail attempt. The handlers map it to a ThumbHandlerType for the parser.
 */
public enum ThumbExitType{
	NOThumb, 			//没有产生缩略图
	HaveThumb,		//生成了缩略图
	HaveDefaultThumb,	//生成了默认的缩略图
	/**
	 * The source file is not on local storage. The base handler reports it as OriginFileNotExist.
	 */
	NoOriginFile
}
