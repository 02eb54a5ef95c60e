package com.wd.videoplay.itf;

/**
 * Playback contract implemented by SoftVideoHandler. Times are in milliseconds, so the 20-second
 * seeks use 20000. destory releases the player, so it should be the last call.
 */
public interface VideoHandler {

	/**
	 * 
	 * start(开始播放影片)
	 * 
	 */
	void start();

	/**
	 * 
	 * pause(暂停)
	 * 
	 */
	void pause();

	/** play(继续播放) */
	void play();

	/**
	 *
	 * stop(停止)
	 *
	 */
	void stop();

	/**
	 *
	 * skip(返回)
	 *
	 */
	void skip();

	/**
	 *
	 * move(移动进度条)
	 *
	 */
	void move();

	/**
	 * 
	 * next(播放下一个影片)
	 * 
	 */
	void next();

	/**
	 * 
	 * previous(播放上一个影片)
	 * 
	 */
	void previous();

	/**
	 * 
	 * getDuration(获取影片时长)
	 * 
	 * @return long
	 */
	long getDuration();

	/**
	 * 
	 * getCurrentPosition(获取影片当前的播放点)
	 * 
	 * @return long
	 */
	long getCurrentPosition();

	/**
	 * 
	 * seekTo(设置进度条位置)
	 * 
	 */
	void seekTo(int pos);

	/**
	 * 
	 * isPlaying(是否播放)
	 * 
	 * @return boolean
	 */
	boolean isPlaying();

	/**
	 * 
	 * getBufferPercentage(获取缓冲百分比)
	 * 
	 * @return int
	 */
	int getBufferPercentage();

	/**
	 * 
	 * canPause(是否可暂停)
	 * 
	 * @return boolean
	 */
	boolean canPause();

	/**
	 * 
	 * moveSeekBackward(默认后退20秒)
	 * 
	 * @return boolean
	 */
	boolean moveSeekBackward();

	/**
	 * 
	 * moveSeekForward(默认快进20秒)
	 * 
	 * @return boolean
	 */
	boolean moveSeekForward();

	/**
	 * 
	 * openVideo(打开影片)
	 * 
	 * @param path
	 */
	void openVideo(String path);

	/**
	 * 
	 * destory(销毁控件)
	 * 
	 */
	void destory();

	/**
	 * 
	 * startPlayThread(开启双线程)
	 * 
	 */
	void startPlayThread();
}
