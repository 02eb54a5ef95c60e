package com.wd.iface;

/**
 * 传送文件列表 
 *
 */
public interface IFileListExplorerShareCommand {

	/**
	 * 本地分享操作
	 * 添加到收藏
	 * 专辑收藏
	 * 
	 */
	public void shareToFavorite();
	
	/**
	 * 本地分享操作
	 * 发送到Email分享
	 */
	public void shareToEmail();
	
	/**
	 * 本地分享操作
	 * 发布到Facebook分享
	 */
	public void shareToFacebook();
	
	/**
	 * 本地分享操作
	 * 发布到weixin分享
	 */
	public void shareToWeixin();
	
	/**
	 * 本地分享操作
	 * 发布到weixin朋友圈分享
	 */
	public void shareToWeixinTimeline();
	
	/*
	 * 发布到Weibo分享
	 */
	public void shareToWeibo();
	/*
	 * 本地分享操作
	 * 发布到相册
	 */
	public void shareToPhotos();
	
	/*
	 * 本地分享操作
	 * 用其它应用打开
	 */
	public void shareToOpenIn();
	
	/*
	 * 分享到其它
	 */
	public void shareToOther();
	
}
