/*
 * Stand-in for com.google.castcompanionlibrary.cast.player.VideoCastControllerFragment (Cast
 * companion library, not served). The Chromecast feature is switched off, so there is never a
 * session: seeking does nothing and play/pause reports no connection.
 */
package com.google.castcompanionlibrary.cast.player;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.SeekBar;

import com.google.castcompanionlibrary.cast.exceptions.NoConnectionException;

public class VideoCastControllerFragment extends Fragment implements OnVideoCastControllerListener {

	public static VideoCastControllerFragment newInstance(Bundle extras) {
		VideoCastControllerFragment fragment = new VideoCastControllerFragment();
		fragment.setArguments(extras);
		return fragment;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onConfigurationChanged() {
	}

	@Override
	public void onPlayPauseClicked(View v) throws NoConnectionException {
		throw new NoConnectionException();
	}
}
