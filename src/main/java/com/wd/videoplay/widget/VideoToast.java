package com.wd.videoplay.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Toast;

import ratocnew.wd.activities.R;

/**
 * Short toast in the middle of the video, e.g. for the display-ratio mode. Its text view is
 * R.id.message in the view that getView returns.
 */
public class VideoToast extends Toast {

	public VideoToast(Context context) {
		super(context);
		setView(LayoutInflater.from(context).inflate(R.layout.videoplay_toast, null));
		setDuration(Toast.LENGTH_SHORT);
		setGravity(Gravity.CENTER, 0, 0);
	}
}
