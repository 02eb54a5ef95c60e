/*
 * Runs one share action chosen by mWorkType, calling the matching share handler on the logic layer
 * cast to ExplorerFileListLogicLayer. Only the Facebook share waits first, for 2000 ms; if that
 * wait is interrupted, the exception is logged and the handler is not called.
 */
package com.wd.fileshow.explorer.ShowView.HanldeLayer;

import com.wd.basicframe.ShowView.HandleLayer.FileListLogicLayer;
import com.wd.basicframe.ShowView.HandleLayer.FileListThreadHandle;
import com.wd.log.LogRatoc;

public class ExplorerFileShareThreadHandle extends FileListThreadHandle{

	/**
	 * Share work types 0x29 to 0x31 (41 to 49); the upper-case 0X002F is the same literal form and
	 * equals 47.
	 */
	public static final int THREAD_WORK_TYPE_FILE_SHARE_FACEBOOK = 0x0029;//facebook分享
	public static final int THREAD_WORK_TYPE_FILE_SHARE_EMAIL = 0x002A;//email分享
	public static final int THREAD_WORK_TYPE_FILE_SHARE_PHOTO = 0x002B;//photo分享
	public static final int THREAD_WORK_TYPE_FILE_SHARE_FAVORITE = 0x002C;//favorite
	public static final int THREAD_WORK_TYPE_FILE_SHARE_WEIBO = 0x002D;//weibo
	public static final int THREAD_WORK_TYPE_FILE_SHARE_WEIXIN = 0x002E;//weixin
	public static final int THREAD_WORK_TYPE_FILE_SHARE_WEIXIN_TIMELINE = 0X002F;//weixin_timeline
	
	public static final int THREAD_WORK_TYPE_FILE_SHARE_OPEN_IN = 0x0030;//OPEN IN
	public static final int THREAD_WORK_TYPE_FILE_SHARE_OTHER = 0x0031;//OTHER
	
	public ExplorerFileShareThreadHandle(FileListLogicLayer logicLayer, int workType) {
		super(logicLayer, workType);
	}
	
	public void run() {
		// The handler call sits inside the try after the sleep, so an interrupt skips it.
		if (mWorkType == THREAD_WORK_TYPE_FILE_SHARE_FACEBOOK) {
			try {
				Thread.sleep(2000);
				((ExplorerFileListLogicLayer)mLogicLayer.get()).faceBookToShareHandle();
			} catch (InterruptedException ie) {
				LogRatoc.writeMsg(ie);
			}
		}
		else if (mWorkType == THREAD_WORK_TYPE_FILE_SHARE_EMAIL)
			((ExplorerFileListLogicLayer)mLogicLayer.get()).emailToShareHandle();
		
		else if (mWorkType == THREAD_WORK_TYPE_FILE_SHARE_PHOTO)
			((ExplorerFileListLogicLayer)mLogicLayer.get()).photosToShareHandle();	
		
		else if (mWorkType == THREAD_WORK_TYPE_FILE_SHARE_FAVORITE)
			((ExplorerFileListLogicLayer)mLogicLayer.get()).favoriteToShareHandle();	
		
		else if (mWorkType == THREAD_WORK_TYPE_FILE_SHARE_WEIBO)
			((ExplorerFileListLogicLayer)mLogicLayer.get()).weiboToShareHandle();	
		
		else if (mWorkType == THREAD_WORK_TYPE_FILE_SHARE_WEIXIN)
			((ExplorerFileListLogicLayer)mLogicLayer.get()).weixinToShareHandle();	
		else if (mWorkType == THREAD_WORK_TYPE_FILE_SHARE_OPEN_IN)
			((ExplorerFileListLogicLayer)mLogicLayer.get()).openInToShareHandle();
		else if (mWorkType == THREAD_WORK_TYPE_FILE_SHARE_WEIXIN_TIMELINE)
			((ExplorerFileListLogicLayer)mLogicLayer.get()).weixinTimelineToShareHandle();
		else if (mWorkType == THREAD_WORK_TYPE_FILE_SHARE_OTHER)
			((ExplorerFileListLogicLayer)mLogicLayer.get()).otherToShareHandle();
	}

}
