/*
 * Reacts to content-change callbacks by re-reading the music stream volume. Only when the volume
 * differs from the last seen value does it store the new value and send
 * HANDLER_SYSTEM_CHANGE_VOLUME through App. The baseline is read in the constructor, and the
 * handler given there both dispatches the callbacks and receives the message.
 */
package com.wd.musicplayer.logic;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.util.Log;

import com.wd.app.App;

public class SettingsContentObserver extends ContentObserver {

	private Context context;
	private int previousVolume;
	private Handler mHandler;
	private int currentVolume;
	public static final int HANDLER_SYSTEM_CHANGE_VOLUME = 10;

	public SettingsContentObserver(Context c, Handler handler) {
		super(handler);
		context = c;
		mHandler = handler;
		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		previousVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	@Override
	public boolean deliverSelfNotifications() {
		return super.deliverSelfNotifications();
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);

		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);

		int delta = previousVolume - currentVolume;

		// Going from previous 7 to current 7 gives delta 0 and sends nothing. Going from 7 to 5
		// gives delta 2, sets previous to 5 and notifies.
		if (delta != 0) {
			previousVolume = currentVolume;
			Log.i("Audio", "Current volume is " + Integer.toString(currentVolume));
			App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_SYSTEM_CHANGE_VOLUME);
		}
	}

	/**
	 * Stays 0 until the first onChange call.
	 */
	public int getCurrentVolume() {
		return currentVolume;
	}

}
