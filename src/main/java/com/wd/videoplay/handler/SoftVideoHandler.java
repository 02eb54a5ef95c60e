/*
 * Drives a software-decoded LibGoodPlayer for a video screen and reports its state to the UI as
 * numbered messages on the handler given to the constructor. The constructor sets up the shared
 * player and registers a listener with the EventHandler singleton, and openVideo stores the url
 * and reads it. When the player reports playing, the listener posts 12 to an inner handler. That
 * handler starts a thread that runs startSeek, and startSeek posts 11 to the UI every half second
 * until destory clears bFinished. destory must run last: it unregisters the listener, ends the
 * loop and releases the player.
 */
package com.wd.videoplay.handler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.jaltero.libgoodplayer.EventHandler;
import com.jaltero.libgoodplayer.LibGoodPlayer;
import com.jaltero.libgoodplayer.LibGoodPlayerException;
import com.jaltero.libgoodplayer.WeakHandler;
import com.wd.activities.VideoPlayerActivity;
import com.wd.log.LogRatoc;
import com.wd.videoplay.itf.VideoHandler;
import com.wd.videoplay.util.VideoUtils;

@SuppressLint("HandlerLeak")
public class SoftVideoHandler implements VideoHandler {


	/**
	 * Current context.
	 */
	private Context mContext;

	/**
	 * Player event dispatcher.
	 */
	private EventHandler em = null;
	/**
	 * Receives raw player events from the EventHandler singleton; it is registered in initObject
	 * and removed in destory.
	 */
	private Handler eventHandler;// 事件监听

	/**
	 * UI handler.
	 */
	private Handler handler;

	/**
	 * Media url.
	 */
	private String url;

	/**
	 * Whether the seek update loop keeps running.
	 */
	private volatile boolean bFinished = false;

	/**
	 * Thread running startSeek; startPlayThread checks it so that only one update loop is alive at
	 * a time.
	 */
	private Thread seekThread = null;

	/**
	 * Soft video player instance.
	 */
	public LibGoodPlayer mLibVLC;

	/**
	 * Stays null if player setup throws; in that case the event listener is never registered
	 * either.
	 */
	private ShowSeekBarHandler showSeekBarHandler = null;

	private static final String TAG = "SoftVideoHandler";


	@Override
	public void startPlayThread() {

		/* 初始化并调用VideoThreadHandler开启双线程播放 器 */
		if (seekThread != null && seekThread.isAlive()) {
			return;
		}
		// Work type 1 makes VideoThreadHandler.run call startSeek on this object through a weak
		// reference.
		VideoThreadHandler threadHandle = new VideoThreadHandler(this, 1);
		Thread thread = new Thread(threadHandle);
		thread.start();
		seekThread = thread;


	}


	public SoftVideoHandler(Context mContext, Handler mVideoPlayerHandler) {
		eventHandler = new VideoPlayerEventHandler((VideoPlayerActivity) this.mContext);
		this.mContext = mContext;
		this.handler = mVideoPlayerHandler;
		this.initObject();

	}

	/**
	 * 
	 * initObject(初始化播放器)
	 * 
	 */
	private void initObject() {
		try {
			mLibVLC = LibGoodPlayer.getInstance();
			mLibVLC.init(mContext);//初始化创建播放器 实例
			// Forces a network caching of "5000"; the library is restarted only when the setting
			// differs, so an instance that already matches is reused as it is.
			if (!mLibVLC.getNetworkCaching().equals("5000")) {
				mLibVLC.setNetworkCaching("5000");
				LibGoodPlayer.restart(mContext);
			}


		} catch (LibGoodPlayerException e) {
			// After this early return em and showSeekBarHandler stay null, and no player events
			// are received.
			LogRatoc.writeMsg(e);
			return;
		}

		em = EventHandler.getInstance();
		em.addHandler(eventHandler);

		showSeekBarHandler = new ShowSeekBarHandler((VideoPlayerActivity) mContext);
	}

	/**
	 * Blocks its calling thread, so it is meant to run on seekThread. It sets bFinished first so
	 * that destory can end the loop. Each pass sleeps 500 ms and then posts 11, so the loop stops
	 * at most one sleep after bFinished is cleared.
	 */
	public void startSeek() {
		bFinished = true;
		// 加载中
		VideoUtils.handlerMsgToUI(handler, 0);

		while (bFinished) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				// An interrupt is only logged; the loop keeps going while bFinished is true.
				LogRatoc.writeMsg(e);
			}
			if (handler != null) {
				handler.sendEmptyMessage(11);
			}
		}

	}

	/* (non-Javadoc)
	 * @see com.wd.videoplay.itf.VideoHandler#start()
	 */
	@Override
	public void start() {
		// Reads the stored url, so openVideo must have set it first.
		mLibVLC.readMedia(this.url, false);
		VideoUtils.handlerMsgToUI(handler, 100);
	}

	/* (non-Javadoc)
	 * @see com.wd.videoplay.itf.VideoHandler#pause()
	 */
	@Override
	public void pause() {
		if (mLibVLC != null) {
			mLibVLC.pause();
			VideoUtils.handlerMsgToUI(handler, 1);
		}

	}

	/* (non-Javadoc)
	 * @see com.wd.videoplay.itf.VideoHandler#play()
	 */
	public void play() {
		if (mLibVLC != null) {
			mLibVLC.play();
			// 如果开始时间等于结束时间则重新开始
			if (VideoUtils.timeToStr(getCurrentPosition()).equals(VideoUtils.timeToStr(getDuration()))) {
				start();
			}
			VideoUtils.handlerMsgToUI(handler, 0);
		}

	}

	/* (non-Javadoc)
	 * @see com.wd.videoplay.itf.VideoHandler#stop()
	 */
	@Override
	public void stop() {
		if (mLibVLC != null) {
			mLibVLC.stop();
		}
	}

	/* (non-Javadoc)
	 * @see com.wd.videoplay.itf.VideoHandler#skip()
	 */
	@Override
	public void skip() {
		 

	}


	/* (non-Javadoc)
	 * @see com.wd.videoplay.itf.VideoHandler#move()
	 */
	@Override
	public void move() {

	}

	/**
	 * Next and previous only post message 6 or 7 with 500L to the UI handler; the UI side picks
	 * the item.
	 */
	@Override
	public void next() {
		// 下一个影片
		VideoUtils.handlerMsgToUI(handler, 6, 500L);
	}

	@Override
	public void previous() {
		// 上一个影片
		VideoUtils.handlerMsgToUI(handler, 7, 500L);
	}

	/* (non-Javadoc)
	 * @see com.wd.videoplay.itf.VideoHandler#getDuration()
	 */
	@Override
	public long getDuration() {
		long time = 0;
		if (mLibVLC != null) {
			time = mLibVLC.getLength();
		}
		return time;
	}

	@Override
	public long getCurrentPosition() {
		long time = 0;
		if (mLibVLC != null) {
			time = mLibVLC.getTime();
		}
		return time;
	}

	@Override
	public void seekTo(int pos) {
		if (mLibVLC != null) {
			mLibVLC.setTime(pos);
		}

	}

	@Override
	public boolean isPlaying() {
		boolean isPlay = false;
		if (mLibVLC != null) {
			isPlay = mLibVLC.isPlaying();
		}
		return isPlay;
	}

	@Override
	public int getBufferPercentage() {
		// Always 0; buffering progress arrives instead as messages 8 and 9 from the event
		// listener.
		return 0;
	}

	/**
	 * Reports the playing state, so pausing is allowed only while playing.
	 */
	@Override
	public boolean canPause() {
		boolean isPause = false;
		if (mLibVLC != null) {
			isPause = mLibVLC.isPlaying();
		}
		return isPause;
	}

	/**
	 * Steps back 20000 ms, clamped at 0: from 15000 ms the target is 15000 - 20000 = -5000, which
	 * becomes 0. It returns true when the player is null or not seekable, false only for a length
	 * of 0 or less, and posts 2 after seeking.
	 */
	@Override
	public boolean moveSeekBackward() {
		if (mLibVLC != null) {
			if (!mLibVLC.isSeekable()) {
				return true;
			}
			if (this.getDuration() <= 0) {
				return false;
			}
			long time = getCurrentPosition() - 20000;
			if (time < 0) {
				time = 0;
			}
			mLibVLC.setTime(time);
			VideoUtils.handlerMsgToUI(handler, 2);
		}
		return true;
	}

	/**
	 * Steps forward 20000 ms, clamped at the length: at 95000 ms of 100000 the target 115000
	 * becomes 100000, and 3 is posted. Every path returns false.
	 */
	@Override
	public boolean moveSeekForward() {
		if (mLibVLC != null) {
			if (!mLibVLC.isSeekable()) {
				return false;
			}
			if (this.getDuration() <= 0) {
				return false;
			}
			long time = getCurrentPosition() + 20000;
			if (getDuration() != -1 && time > getDuration()) {
				time = getDuration();
			}
			mLibVLC.setTime(time);
			VideoUtils.handlerMsgToUI(handler, 3);
		}
		return false;
	}

	@Override
	public void openVideo(String url) {
		this.url = url;
		start();
	}

	@Override
	public void destory() {
		// Unregistering first stops new player events from reaching the UI during teardown.
		if (em != null) {
			em.removeHandler(eventHandler);
		}
		// Ends the startSeek loop on its next pass.
		this.bFinished = false;
		this.stop();
		if (mLibVLC != null) {
			mLibVLC.finalize();
			// After this the null-checked getters return 0 or false.
			mLibVLC = null;
		}

		mContext = null;
		em = null;
	}

	/**
	 * VLC播放返回事件监听
	 */
	private class VideoPlayerEventHandler extends
			WeakHandler<VideoPlayerActivity> {
		public VideoPlayerEventHandler(VideoPlayerActivity owner) {
			super(owner);
		}

		@Override
		public void handleMessage(Message msg) {
			// Each event carries its code as the "event" int in the bundle; the case comments name
			// each code.
			switch (msg.getData().getInt("event")) {
			case 260: // playing
				LogRatoc.writeMsg(this, 512, "SoftVideoHandler_MediaPlayerPlaying");
				// Reaches startPlayThread through showSeekBarHandler.
				VideoUtils.handlerMsgToUI(showSeekBarHandler, 12);
				break;
			case 261: // paused
				LogRatoc.writeMsg(this, 512, "SoftVideoHandler_MediaPlayerPaused");
				break;
			case 262: // stopped
				LogRatoc.writeMsg(this, 512, "SoftVideoHandler_MediaPlayerStopped");
				break;
			case 265: // end reached
				LogRatoc.writeMsg(this, 512, "SoftVideoHandler_MediaPlayerEndReached");
				// Drops a pending 12 so the update loop does not start after the end; message 4
				// then tells the UI.
				showSeekBarHandler.removeMessages(12);
				handler.sendEmptyMessage(4);
				break;
			case 266: // encountered error
				LogRatoc.writeMsg(this, 512, "SoftVideoHandler_MediaPlayerEncounteredError");
				handler.sendEmptyMessage(5);
				break;
			case 259: // buffering
				// The buffering level arrives as a float in "data" and is truncated: 45.7 becomes
				// 45 and is sent as message 8 with arg1 45. A level of 90 or more sends 9 instead,
				// with no value.
				int progress = (int)msg.getData().getFloat("data");
				if(progress >= 90)
				{
					handler.sendEmptyMessage(9);
				}
				else
				{
					Message msg2= handler.obtainMessage(8);
					msg2.arg1 = progress;
					handler.sendMessage(msg2);
				}
				break;
			default:
				break;
			}
		}
	}
	
	private class ShowSeekBarHandler extends WeakHandler<VideoPlayerActivity> {

		public ShowSeekBarHandler(VideoPlayerActivity owner) {
			super(owner);
		}

		@Override
		public void handleMessage(Message msg) {
			// The owner is held weakly; once it is gone, messages are dropped.
			VideoPlayerActivity activity = getOwner();
			if (activity == null) {
				return;
			}

			switch (msg.what) {
			

			case 12:
				startPlayThread();
				break;
			default:
				break;
		
			}
		}
	}

	
}
