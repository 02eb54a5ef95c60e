/*
 * Stand-in for com.jaltero.libgoodplayer.LibGoodPlayer, the native video decoder (a renderer) that
 * the app binds through JNI. It draws nothing: it keeps the play state, the play time (on the
 * uptime clock) and the media length (read from an MP4 file's header when the url is a local
 * file, or a file on the stand-in device's SMB share), and posts the events that SoftVideoHandler
 * handles through EventHandler.
 */
package com.jaltero.libgoodplayer;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import com.wd.jni.standin.StandInDevice;

public class LibGoodPlayer {

	private static LibGoodPlayer sInstance;
	private static String sNetworkCaching = "";

	private Handler mClock;
	private String mUrl;
	private boolean mPlaying;
	/** Play time at mStartUptime, in ms. */
	private long mTimeBase;
	private long mStartUptime;
	private long mLength;
	private int mVideoWidth;
	private int mVideoHeight;
	private IVideoPlayer mVideoPlayer;

	private final Runnable mEndReached = new Runnable() {
		@Override
		public void run() {
			if (mPlaying && mLength > 0 && getTime() >= mLength) {
				mTimeBase = mLength;
				mPlaying = false;
				post(EventHandler.MediaPlayerEndReached, null);
			} else {
				scheduleEnd();
			}
		}
	};

	private LibGoodPlayer() {
	}

	public static synchronized LibGoodPlayer getInstance() throws LibGoodPlayerException {
		if (sInstance == null) {
			sInstance = new LibGoodPlayer();
		}
		return sInstance;
	}

	public void init(Context context) throws LibGoodPlayerException {
		if (mClock == null) {
			mClock = new Handler(Looper.getMainLooper());
		}
	}

	public String getNetworkCaching() {
		return sNetworkCaching;
	}

	public void setNetworkCaching(String networkCaching) {
		sNetworkCaching = networkCaching;
	}

	/** Applies changed settings: the media in hand is dropped and the decoder starts afresh. */
	public static void restart(Context context) {
		synchronized (LibGoodPlayer.class) {
			if (sInstance != null) {
				sInstance.stopClock();
				sInstance.mUrl = null;
			}
		}
	}

	/** Opens the url and starts playing it from the beginning. */
	public void readMedia(String url, boolean noVideo) {
		stopClock();
		mUrl = url;
		mLength = 0;
		mVideoWidth = 0;
		mVideoHeight = 0;
		Uri uri = Uri.parse(url);
		if ("file".equals(uri.getScheme()) || "smb".equals(uri.getScheme())) {
			File file = "file".equals(uri.getScheme()) ? new File(uri.getPath()) : StandInDevice.shareFile(url);
			if (file == null || !file.isFile()) {
				post(EventHandler.MediaPlayerEncounteredError, null);
				return;
			}
			readMp4Header(file);
		}
		Bundle b = new Bundle();
		b.putFloat("data", 100f);
		post(EventHandler.MediaPlayerBuffering, b);
		mTimeBase = 0;
		startClock();
		notifySize();
	}

	public void play() {
		if (mUrl != null && !mPlaying) {
			if (mLength > 0 && mTimeBase >= mLength) {
				mTimeBase = 0;
			}
			startClock();
		}
	}

	public void pause() {
		if (mPlaying) {
			mTimeBase = getTime();
			stopClock();
			post(EventHandler.MediaPlayerPaused, null);
		}
	}

	public void stop() {
		stopClock();
		mTimeBase = 0;
		post(EventHandler.MediaPlayerStopped, null);
	}

	public long getLength() {
		return mLength;
	}

	public long getTime() {
		long time = mTimeBase;
		if (mPlaying) {
			time += SystemClock.uptimeMillis() - mStartUptime;
		}
		if (mLength > 0 && time > mLength) {
			time = mLength;
		}
		return time;
	}

	public void setTime(long time) {
		if (time < 0) {
			time = 0;
		}
		if (mLength > 0 && time > mLength) {
			time = mLength;
		}
		mTimeBase = time;
		mStartUptime = SystemClock.uptimeMillis();
		if (mPlaying) {
			scheduleEnd();
		}
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	public boolean isSeekable() {
		return mLength > 0;
	}

	public void attachSurface(Surface surface, IVideoPlayer player) {
		mVideoPlayer = player;
		notifySize();
	}

	public void detachSurface() {
		mVideoPlayer = null;
	}

	/** Releases the decoder; the next getInstance makes a new one. */
	@Override
	public void finalize() {
		stopClock();
		mUrl = null;
		mVideoPlayer = null;
		synchronized (LibGoodPlayer.class) {
			if (sInstance == this) {
				sInstance = null;
			}
		}
	}

	private void startClock() {
		mStartUptime = SystemClock.uptimeMillis();
		mPlaying = true;
		post(EventHandler.MediaPlayerPlaying, null);
		scheduleEnd();
	}

	private void stopClock() {
		mPlaying = false;
		if (mClock != null) {
			mClock.removeCallbacks(mEndReached);
		}
	}

	private void scheduleEnd() {
		if (mClock != null) {
			mClock.removeCallbacks(mEndReached);
			if (mLength > 0) {
				mClock.postDelayed(mEndReached, Math.max(0, mLength - getTime()));
			}
		}
	}

	private void post(int event, Bundle b) {
		EventHandler.getInstance().callback(event, b);
	}

	private void notifySize() {
		if (mVideoPlayer != null && mVideoWidth * mVideoHeight != 0) {
			mVideoPlayer.setSurfaceSize(mVideoWidth, mVideoHeight, mVideoWidth, mVideoHeight, 1, 1);
		}
	}

	/** Reads the length (mvhd) and the first track size (tkhd) of an MP4 file, where present. */
	private void readMp4Header(File file) {
		RandomAccessFile in = null;
		try {
			in = new RandomAccessFile(file, "r");
			readBoxes(in, 0, in.length());
		} catch (IOException e) {
			// not an MP4 file: length and size stay unknown
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// nothing to do
				}
			}
		}
	}

	private void readBoxes(RandomAccessFile in, long start, long end) throws IOException {
		long pos = start;
		while (pos + 8 <= end) {
			in.seek(pos);
			long size = in.readInt() & 0xffffffffL;
			int type = in.readInt();
			int header = 8;
			if (size == 1) {
				size = in.readLong();
				header = 16;
			} else if (size == 0) {
				size = end - pos;
			}
			if (size < header) {
				return;
			}
			String name = new String(new byte[] { (byte) (type >> 24), (byte) (type >> 16), (byte) (type >> 8), (byte) type }, "ISO-8859-1");
			if (name.equals("moov") || name.equals("trak")) {
				readBoxes(in, pos + header, pos + size);
			} else if (name.equals("mvhd")) {
				int version = in.readUnsignedByte();
				in.skipBytes(3 + (version == 1 ? 16 : 8));
				long timescale = in.readInt() & 0xffffffffL;
				long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
				if (timescale > 0) {
					mLength = duration * 1000 / timescale;
				}
			} else if (name.equals("tkhd") && mVideoWidth * mVideoHeight == 0) {
				in.seek(pos + size - 8);
				mVideoWidth = in.readInt() >>> 16;
				mVideoHeight = in.readInt() >>> 16;
			}
			pos += size;
		}
	}
}
