package com.wd.videoplay.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;

import ratocnew.wd.activities.R;

/**
 * Asks whether to go on from the video's bookmark. "Resume" sends message 32 to the handler, which
 * seeks to the bookmark; "Start over" only closes the dialog.
 */
public class ReplayVideoDialog extends AlertDialog {

	/** handled by the player: seek to the bookmark */
	private static final int MSG_RESUME = 32;

	public ReplayVideoDialog(Context context, final Handler handler) {
		super(context);
		setMessage(Strings.getString(R.string.videoplay_replay_message, LanguageInfo.isAUTO, context));
		setButton(BUTTON_POSITIVE, Strings.getString(R.string.videoplay_replay_resume, LanguageInfo.isAUTO, context),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						handler.sendEmptyMessage(MSG_RESUME);
					}
				});
		setButton(BUTTON_NEGATIVE, Strings.getString(R.string.videoplay_replay_restart, LanguageInfo.isAUTO, context),
				(DialogInterface.OnClickListener) null);
	}
}
