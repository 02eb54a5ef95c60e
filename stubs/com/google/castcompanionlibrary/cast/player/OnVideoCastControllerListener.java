/*
 * Stand-in for com.google.castcompanionlibrary.cast.player.OnVideoCastControllerListener (Cast
 * companion library, not served): what the cast screen tells its controller.
 */
package com.google.castcompanionlibrary.cast.player;

import android.view.View;
import android.widget.SeekBar;

import com.google.castcompanionlibrary.cast.exceptions.NoConnectionException;
import com.google.castcompanionlibrary.cast.exceptions.TransientNetworkDisconnectionException;

public interface OnVideoCastControllerListener {

	void onStopTrackingTouch(SeekBar seekBar);

	void onStartTrackingTouch(SeekBar seekBar);

	void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

	void onConfigurationChanged();

	void onPlayPauseClicked(View v) throws TransientNetworkDisconnectionException, NoConnectionException;
}
