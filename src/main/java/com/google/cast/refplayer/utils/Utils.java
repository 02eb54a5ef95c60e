package com.google.cast.refplayer.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * Messages of the cast screen: an error dialog with an OK button, and short toasts.
 */
public class Utils {

	public static void showErrorDialog(Context context, int resourceId) {
		new AlertDialog.Builder(context).setMessage(context.getString(resourceId))
				.setPositiveButton(android.R.string.ok, null).create().show();
	}

	public static void showToast(Context context, int resourceId) {
		Toast.makeText(context, context.getString(resourceId), Toast.LENGTH_LONG).show();
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
}
