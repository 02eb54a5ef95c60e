package com.jaltero.libgoodplayer;

import java.util.ArrayList;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Hands the player's events to every registered handler. Each message carries the event id as
 * int "event" in its data bundle, plus the event's own values (e.g. float "data" for buffering).
 */
public class EventHandler {

	public static final int MediaPlayerBuffering = 259;
	public static final int MediaPlayerPlaying = 260;
	public static final int MediaPlayerPaused = 261;
	public static final int MediaPlayerStopped = 262;
	public static final int MediaPlayerEndReached = 265;
	public static final int MediaPlayerEncounteredError = 266;

	private static EventHandler mInstance;

	private final ArrayList<Handler> mEventHandler = new ArrayList<Handler>();

	private EventHandler() {
	}

	public static synchronized EventHandler getInstance() {
		if (mInstance == null) {
			mInstance = new EventHandler();
		}
		return mInstance;
	}

	public synchronized void addHandler(Handler handler) {
		if (handler != null && !mEventHandler.contains(handler)) {
			mEventHandler.add(handler);
		}
	}

	public synchronized void removeHandler(Handler handler) {
		mEventHandler.remove(handler);
	}

	/** Called by the player for each event. */
	public synchronized void callback(int event, Bundle b) {
		for (Handler handler : mEventHandler) {
			Bundle data = b == null ? new Bundle() : new Bundle(b);
			data.putInt("event", event);
			Message msg = Message.obtain(handler);
			msg.setData(data);
			handler.sendMessage(msg);
		}
	}
}
