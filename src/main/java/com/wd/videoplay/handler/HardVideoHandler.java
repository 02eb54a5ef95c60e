package com.wd.videoplay.handler;

import android.media.MediaPlayer;
import android.os.Handler;

import com.wd.log.LogRatoc;
import com.wd.videoplay.util.VideoUtils;

/**
 * Hardware-decoding player on android.media.MediaPlayer. startSeek runs on a VideoThreadHandler
 * thread (work type 2) and reports progress to the UI handler while the player plays.
 */
public class HardVideoHandler {

	private final MediaPlayer mMediaPlayer;

	/** UI handler */
	private final Handler handler;

	public HardVideoHandler(MediaPlayer mediaPlayer, Handler uiHandler) {
		mMediaPlayer = mediaPlayer;
		handler = uiHandler;
	}

	/**
	 * Sends 0 (loading done) once, then message 11 every 500 ms until the player stops playing or
	 * is released.
	 */
	public void startSeek() {
		VideoUtils.handlerMsgToUI(handler, 0);
		try {
			while (mMediaPlayer.isPlaying()) {
				Thread.sleep(500);
				VideoUtils.handlerMsgToUI(handler, 11);
			}
		} catch (InterruptedException e) {
			LogRatoc.writeMsg(e);
		} catch (IllegalStateException e) {
			// released while polling
		}
	}
}
