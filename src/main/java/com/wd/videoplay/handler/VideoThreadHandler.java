package com.wd.videoplay.handler;

import java.lang.ref.WeakReference;

/**
 * Runnable that calls startSeek on a weakly held video handler. Work type 2 selects the hard
 * handler and 1 the soft one; any other value does nothing.
 */
public class VideoThreadHandler implements Runnable {

	/** 硬解码播放器 */
	protected WeakReference<HardVideoHandler> mHardReference;

	/** 软解码播放器 */
	protected WeakReference<SoftVideoHandler> mSoftReference;

	/** 工作线程类 */
	protected int mWorkType;

	/**
	 * 
	 * VideoThreadHandler
	 * 
	 * @param hwd
	 *            Hardware video handler.
	 * @param taskID
	 *            Thread task id.
	 */
	public VideoThreadHandler(HardVideoHandler hwd, int taskID) {
		mHardReference = new WeakReference<HardVideoHandler>(hwd);
		mWorkType = taskID;
	}

	/**
	 * 
	 * VideoThreadHandler
	 * 
	 * @param swd
	 *            Software video handler.
	 * @param taskID
	 *            Thread task id.
	 */
	public VideoThreadHandler(SoftVideoHandler swd, int taskID) {
		mSoftReference = new WeakReference<SoftVideoHandler>(swd);
		mWorkType = taskID;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		// 硬解码搜索进度条线程类
		if (mWorkType == 2) {
			// Only the reference set by the chosen constructor is non-null; the other stays null.
			if (mHardReference != null) {

				HardVideoHandler hard = mHardReference.get();
				if (hard != null) {
					hard.startSeek();
				}
			}
		}
		// 软解码搜索进度条线程类
		else if (mWorkType == 1) {
			if (mSoftReference != null) {
				SoftVideoHandler soft = mSoftReference.get();
				if (soft != null) {
					soft.startSeek();
				}
			}
		}
	}
}
