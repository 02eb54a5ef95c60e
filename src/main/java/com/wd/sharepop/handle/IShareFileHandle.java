/*
 * Share actions for a selected file: share receives the two app support codes, and each shareTo
 * method starts sharing to one target, returning nothing.
 */
package com.wd.sharepop.handle;

/**
 * 设备分享文件接口，有本地文件分享，设备文件分享
 *
 */
public interface IShareFileHandle {
	
	/**
	 * 选择分享方式
	 * @param shareTypeWeiBo WeiBo 支持类型  
	 * @param shareTypeWeiXin  WeiXin支持类型
	 */
	public void share(int shareTypeWeiBo, int shareTypeWeiXin);
	
	public void shareToEmail();
	
	public void shareToFacebook();

	public void shareToPhotos();
	
	public void shareToFavorite();
	
	public void shareToOpenIn();
	
	public void shareToWeibo();
	
	public void shareToWeixin();
	
	public void shareToTimeLine();
	
	public void shareToShare();
}
