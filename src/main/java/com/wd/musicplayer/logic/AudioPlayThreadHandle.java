/*
 * Runs on a worker thread and asks an AudioPlayUILogic to load info for one track, but only if
 * that track matched the playing path captured when the task was built. The logic object is held
 * weakly. If it has been collected, the resulting null dereference is caught and logged like any
 * other failure.
 */
package com.wd.musicplayer.logic;

import com.wd.log.LogRatoc;

import java.lang.ref.WeakReference;

public class AudioPlayThreadHandle implements Runnable {

	protected WeakReference<AudioPlayUILogic> mAudioPlay;

	String mAudioPath;
	String mPlayingMuiscPath;
	String mSavePath;
	boolean mIsLocal;

	public AudioPlayThreadHandle(AudioPlayUILogic audioPaly, String audioPath, String playingMuiscPath, String savePath, boolean isLocal) {
		this.mAudioPlay = new WeakReference<AudioPlayUILogic>(audioPaly);
		this.mAudioPath = audioPath;
		this.mPlayingMuiscPath = playingMuiscPath;
		this.mSavePath = savePath;
		this.mIsLocal = isLocal;
	}

	@Override
	public void run() {
		try {

			// Compares against the snapshot taken at construction, not the logic's current playing
			// path.
			if (mAudioPath.equals(mPlayingMuiscPath)) {
				mAudioPlay.get().lockDownlaodMusic(mAudioPath, mSavePath, mIsLocal);
			}
		} catch (InterruptedException e) {
			LogRatoc.writeMsg(e);
		} catch (Exception e) {
			LogRatoc.writeMsg(e);
		}

	}
}
