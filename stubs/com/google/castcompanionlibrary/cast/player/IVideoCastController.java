/*
 * Stand-in for com.google.castcompanionlibrary.cast.player.IVideoCastController (Cast companion
 * library, not served): what the controller tells the cast screen.
 */
package com.google.castcompanionlibrary.cast.player;

import android.graphics.Bitmap;

public interface IVideoCastController {

	void setOnVideoCastControllerChangedListener(OnVideoCastControllerListener listener);

	void setLine1(String text);

	void setLine2(String text);

	void setImage(Bitmap bm);

	void setPlaybackStatus(int state);

	void setStreamType(int streamType);

	void updateSeekbar(int position, int duration);

	void updateControllersStatus(boolean enabled);

	void showLoading(boolean visible);

	void closeActivity();

	void adjustControllersForLiveStream(boolean isLive);
}
