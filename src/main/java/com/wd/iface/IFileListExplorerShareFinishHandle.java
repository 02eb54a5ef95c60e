package com.wd.iface;

/**
 * 处理WD分享
 *
 */
public interface IFileListExplorerShareFinishHandle {

	/**
	 * 添加到收藏处理完成
	 */
	public void finishShareToFavorite(int iRet);
	
	/**
	 * Email分享处理完成
	 * @param iRet
	 */
	public void finishShareToEmail(int iRet);
	
	/**
	 * weixin分享处理完成
	 * @param iRet
	 */
	public void finishShareToWeixin(int iRet);
	
	/**
	 * weixin朋友圈分享处理完成
	 * @param iRet
	 */
	public void finishShareToWeixinTimeline(int iRet);
	
	/*
	 * 	Facebook分享处理
	 */
	public void finishShareToFacebook(int iRet);
	
	/*
	 * 	Weibo分享处理
	 */
	public void finishShareToWeibo(int iRet);
	
	/*
	 * 	相册分享处理
	 */
	public void finishShareToPhotos(int iRet);
	
	/*
	 * 	用其它应用打开处理
	 */
	public void finishShareToOpenIn(int iRet);
	
	
}
