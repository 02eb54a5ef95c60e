/*
 * One method per share target, each taking an int fileType; an implementer handles whichever
 * method matches the target that has just completed.
 */
package com.wd.sharepop.handle;

/**
 * 各分享方式完成后的回调
 *
 */
public interface IFinishShareHandle {

	public void finishShareEmail(int fileType);

	public void finishShareFacebook(int fileType);

	public void finishSharePhotos(int fileType);
	
	public void finishShareFavorite(int fileType);
	
	public void finishShareOpenIn(int fileType);
	
	public void finishShareWeibo(int fileType);
	
	public void finishShareWeixin(int fileType);
	
	public void finishShareTimeLine(int fileType);
	
	public void finishShareShare(int fileType);
	
}
