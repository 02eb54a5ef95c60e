/*
 * Turns changes of the music stream volume into a HANDLER_SYSTEM_CHANGE_VOLUME message on the
 * given handler. The constructor records the starting volume. Each onChange compares the live
 * volume with the last value seen, so changes that leave the music volume as it was send nothing.
 */
package com.wd.videoplay.observer;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import com.wd.log.LogRatoc;

public class SettingsContentObserver extends ContentObserver {
    public static final int HANDLER_SYSTEM_CHANGE_VOLUME = 10;
    public static final int HANDLER_UI_CHANGE_VOLUME = 11;

    private Context context;
    private Handler mHandler;

    /**
     * previousVolume is the last value reported; currentVolume stays 0 until the first onChange.
     */
    private int previousVolume, currentVolume;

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

        // For example, if the previous volume is 7 and it is now 5, delta is 2, previousVolume
        // becomes 5 and one message is sent; a second call at 5 sends none.
        int delta = previousVolume - currentVolume;

        if (delta != 0) {
            previousVolume = currentVolume;
            LogRatoc.writeMsg(this, 512,
                    "Current volume is " + Integer.toString(currentVolume));
            mHandler.sendEmptyMessage(HANDLER_SYSTEM_CHANGE_VOLUME);
        }

    }

    /**
     * Returns the value read at the last onChange, not a fresh reading.
     */
    public int getCurrentVolume() {
        return currentVolume;
    }
}
