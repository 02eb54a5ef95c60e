/*
 * Stand-in for com.google.castcompanionlibrary.cast.VideoCastManager (Cast companion library, not
 * served). The Chromecast feature is switched off: the manager never finds a receiver, so it is
 * never connected, calls that need a session throw NoConnectionException, and the media route
 * menu item is hidden.
 */
package com.google.castcompanionlibrary.cast;

import java.util.ArrayList;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.cast.MediaStatus;
import com.google.castcompanionlibrary.cast.callbacks.VideoCastConsumerImpl;
import com.google.castcompanionlibrary.cast.exceptions.CastException;
import com.google.castcompanionlibrary.cast.exceptions.NoConnectionException;
import com.google.castcompanionlibrary.cast.exceptions.TransientNetworkDisconnectionException;

public class VideoCastManager {

	private static VideoCastManager sInstance;

	private final String mApplicationId;
	private Context mContext;
	private int mFeatures;
	private boolean mStopOnDisconnect;
	private int mUiCounter;
	private final ArrayList<VideoCastConsumerImpl> mConsumers = new ArrayList<VideoCastConsumerImpl>();

	private VideoCastManager(Context context, String applicationId) {
		mContext = context;
		mApplicationId = applicationId;
	}

	/**
	 * targetActivity and dataNamespace are ignored in this stub, while the library uses them; a
	 * later call returns the first instance unchanged.
	 */
	public static synchronized VideoCastManager initialize(Context context, String applicationId,
			Class<?> targetActivity, String dataNamespace) {
		if (sInstance == null) {
			sInstance = new VideoCastManager(context, applicationId);
		}
		return sInstance;
	}

	/**
	 * Only stores the mask, while the library starts the features it names, such as notifications
	 * or lock screen controls.
	 */
	public void enableFeatures(int features) {
		mFeatures = features;
	}

	public void setContext(Context context) {
		mContext = context;
	}

	public void clearContext(Context context) {
		if (mContext == context) {
			mContext = null;
		}
	}

	public void setStopOnDisconnect(boolean stopOnDisconnect) {
		mStopOnDisconnect = stopOnDisconnect;
	}

	/** No receiver was ever connected, so there is no session to resume. */
	public void reconnectSessionIfPossible(Context context, boolean showDialog) {
	}

	public boolean isConnected() {
		return false;
	}

	public String getDeviceName() {
		return null;
	}

	public double getVolume() throws TransientNetworkDisconnectionException, NoConnectionException {
		throw new NoConnectionException();
	}

	public void setVolume(double volume) throws CastException, TransientNetworkDisconnectionException, NoConnectionException {
		throw new NoConnectionException();
	}

	public void incrementVolume(double delta) throws CastException, TransientNetworkDisconnectionException, NoConnectionException {
		throw new NoConnectionException();
	}

	/**
	 * Fixed at idle in this stub, since there is never a remote player.
	 */
	public int getPlaybackStatus() {
		return MediaStatus.PLAYER_STATE_IDLE;
	}

	public void stop() throws CastException, TransientNetworkDisconnectionException, NoConnectionException {
		throw new NoConnectionException();
	}

	public synchronized void addVideoCastConsumer(VideoCastConsumerImpl consumer) {
		if (consumer != null && !mConsumers.contains(consumer)) {
			mConsumers.add(consumer);
		}
	}

	public synchronized void removeVideoCastConsumer(VideoCastConsumerImpl consumer) {
		mConsumers.remove(consumer);
	}

	public synchronized void incrementUiCounter() {
		mUiCounter++;
	}

	public synchronized void decrementUiCounter() {
		if (mUiCounter > 0) {
			mUiCounter--;
		}
	}

	/** No route can be chosen, so the route button stays hidden. */
	public MenuItem addMediaRouterButton(Menu menu, int menuResourceId) {
		MenuItem item = menu.findItem(menuResourceId);
		if (item != null) {
			item.setVisible(false);
		}
		return item;
	}

	public void stopNotificationService() {
	}
}
