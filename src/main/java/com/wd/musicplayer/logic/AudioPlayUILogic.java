/*
 * Loads title, artist, album, year and cover art for the playing track, either from a local MP3
 * file or from track bytes fetched over HTTP. The results fill the shared AudioInfoBean and the
 * static album bitmap, and MSG_PLAY_CHANGE_MUSIC is then posted to the UI handler.
 * downloadMuiscInfo starts a thread running AudioPlayThreadHandle, which calls lockDownlaodMusic.
 * The lock lets only one load run at a time, and repeated checks against playingMuiscPath drop
 * results for a track that is no longer playing. mAib must be set through initAib or setAib before
 * a load, because getAudioInfo writes into it directly.
 */
package com.wd.musicplayer.logic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.wd.app.tool.MP3;
import com.wd.instance.RegistDeviceUserInfoInStance;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.log.LogRatoc;
import com.wd.musicplayer.bean.AudioInfoBean;
import com.wd.player.bean.HttpClientDao;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AudioPlayUILogic {
	// Handler message telling the player UI that the current track's info changed
	private static final int MSG_PLAY_CHANGE_MUSIC = 6;

	/**
	 * Held for the whole of lockDownlaodMusic, so loads started from several threads run one after
	 * another.
	 */
	private Lock lock = new ReentrantLock();
	private Handler mHandler;

	private HttpClientDao mClientDao;

	/**
	 * Static and shared. When true, a finished download is discarded without parsing, and
	 * getBitmap skips decoding.
	 */
	public static boolean isContinueDown = false;

	public AudioPlayUILogic(Handler handler) {
		mHandler = handler;
		mClientDao = new HttpClientDao();
	}

	/**
	 * Only recall type 1 has an effect, a UI refresh. Types 2 to 4 and any other value do nothing.
	 */
	public void RecallHandleTaskReceiveInfo(final TaskSend taskSend, final TaskReceive taskReceive) {
		if (taskReceive.getRecallType() == 1) {
			recallHandleSuccess(taskSend, taskReceive);
		} else if (taskReceive.getRecallType() == 3) {
		} else if (taskReceive.getRecallType() == 4) {
		} else if (taskReceive.getRecallType() == 2) {

		}
	}

	private void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
		mHandler.sendEmptyMessage(MSG_PLAY_CHANGE_MUSIC);
	}

	private InputStream is;
	private byte[] buf;

	/**
	 * Reads the whole HTTP body into buf and shuts the client down before parsing. On any
	 * exception the UI is still notified if the path is the playing one.
	 */
	public void sendDownloadAudio(String path, String savePath) {

		try {
			is = mClientDao.getHttpEntity(path, false);

			buf = mClientDao.readByte(is);

			mClientDao.httpShutdown();

			if (path.equals(playingMuiscPath)) {
				if (isContinueDown) {
					is = null;
				} else {
					// With isNotDevice false the file argument is ignored and the MP3 is parsed
					// from buf.
					getAudioInfo("", false);
					// Checked again because the playing path can change while parsing runs.
					if (path.equals(playingMuiscPath)) {
						mHandler.sendEmptyMessage(MSG_PLAY_CHANGE_MUSIC);
					}
				}

			}
		} catch (Exception e) {
			LogRatoc.writeMsg(e);
			if (path.equals(playingMuiscPath)) {
				mHandler.sendEmptyMessage(MSG_PLAY_CHANGE_MUSIC);
			}
		}
	}

	public void downloadMuiscInfo(final String path, final String savePath, final boolean isLocal) {
		// The worker receives the playing path as it is at this moment, not when the thread runs.
		Runnable run = new AudioPlayThreadHandle(this, path, playingMuiscPath, savePath, isLocal);
		Thread thread = new Thread(run);
		thread.start();

	}

	/**
	 * A local path is parsed straight from the file, and parse errors are only logged. A remote
	 * path is downloaded only when the registration status is 1; otherwise the UI is just
	 * notified.
	 */
	public void lockDownlaodMusic(String path, String savePath, boolean isLocal) throws Exception {
		lock.lock();
		try {
			if (isLocal) {
				if (path.equals(playingMuiscPath)) {
					try {
						getAudioInfo(path, true);
					} catch (Exception e) {
						LogRatoc.writeMsg(e);
					}
					mHandler.sendEmptyMessage(MSG_PLAY_CHANGE_MUSIC);
				}
			} else {
				if (RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus() == 1) {
					sendDownloadAudio(path, savePath);
				} else {
					mHandler.sendEmptyMessage(MSG_PLAY_CHANGE_MUSIC);
				}
			}

		} finally {
			lock.unlock();
		}
	}

	/**
	 * The name, duration, file type, size and album ID are set to fixed values. Only title,
	 * artist, album, year and cover come from the MP3.
	 */
	private void getAudioInfo(String file, Boolean isNotDevice) throws Exception {
		MP3 mMp3 = null;
		if (!isNotDevice) {
			mMp3 = new MP3(getBuf());
		} else {
			mMp3 = new MP3(file);
		}

		mAib.setmFileName("1");

		mAib.setmFileTitle(mMp3.getSongInfo().getTitle().trim());

		mAib.setmDuration(0);
		mAib.setmSinger(mMp3.getSongInfo().getArtist().trim());

		mAib.setmAlbum(mMp3.getSongInfo().getAlbum().trim());
		if (mMp3.getSongInfo().getYear() != null) {
			mAib.setmYear(mMp3.getSongInfo().getYear());
		} else {
			mAib.setmYear("undefine");
		}
		mAib.setmFileType("mp3");

		mAib.setmFileSize("undefine");
		mAib.setmAlbumID("");

		// Replaces the static album bitmap with the cover decoded from the tag data.
		getBitmap(mMp3.getBitmapData());
		mMp3.deleteObject();
		mMp3 = null;
	
		System.gc();

	}

	/**
	 * Recycles any previous bitmap first. If data is null or isContinueDown is true, mAlbumsPic is
	 * left null.
	 */
	public void getBitmap(byte[] data) {
		InputStream buffin = null;
		if (mAlbumsPic != null) {
			mAlbumsPic.recycle();
		}

		mAlbumsPic = null;
		if (data != null) {
			try {
				if (!isContinueDown) {

					buffin = new ByteArrayInputStream(data, 0, data.length);
					mAlbumsPic = BitmapFactory.decodeStream(buffin);
				}

			} finally {
				System.gc();
				try {
					if (buffin != null) {
						buffin.close();
					}
				} catch (IOException e) {
					LogRatoc.writeMsg(e);
				}
			}
		}

	}

	// 音乐流
	public void setIs(InputStream is) {
		this.is = is;
	}

	public InputStream getIs() {
		return is;
	}

	// 音乐二进制流
	public void setBuf(byte[] buf) {
		this.buf = buf;
	}

	public byte[] getBuf() {
		return buf;
	}

	/**
	 * Static, so every instance and any reader of this field share one cover image.
	 */
	public static Bitmap mAlbumsPic = null;
	
	private AudioInfoBean mAib;

	public void setAib(AudioInfoBean aib) {
		this.mAib = aib;
	}

	public AudioInfoBean getAib() {
		return mAib;
	}

	public void initAib() {
		mAib = null;
		if (mAlbumsPic != null) {
			if (!mAlbumsPic.isRecycled()) {
				mAlbumsPic.recycle();// 回收图片所占的内存  
			}
		}
		 mAlbumsPic = null;
		 mAib = new AudioInfoBean();
	}

	/**
	 * Compared with equals against request paths, and written and read on different threads.
	 */
	private String playingMuiscPath = "";

	public void setPlayingMuiscPath(String playingMuiscPath) {
		this.playingMuiscPath = playingMuiscPath;
	}

	public String getPlayingMuiscPath() {
		return playingMuiscPath;
	}

}
