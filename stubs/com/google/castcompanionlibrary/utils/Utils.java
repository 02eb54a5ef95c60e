/*
 * Stand-in for com.google.castcompanionlibrary.utils.Utils (Cast companion library, not served):
 * preference helpers, time text and the MediaInfo to Bundle conversion that the app calls.
 */
package com.google.castcompanionlibrary.utils;

import java.util.ArrayList;
import java.util.Locale;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;

public class Utils {

	public static void saveFloatToPreference(Context context, String key, float value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putFloat(key, value).commit();
	}

	/** Float.MIN_VALUE when nothing is stored. */
	public static float getFloatFromPreference(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getFloat(key, Float.MIN_VALUE);
	}

	/** null when nothing is stored. */
	public static String getStringFromPreference(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
	}

	/** "h:mm:ss", or "mm:ss" under an hour. */
	public static String formatMillis(int millis) {
		// A negative time counts as 0 here, so -5000 gives "00:00"; the Cast companion library's
		// version does not clamp, so its text for a negative time differs from this stub's.
		int seconds = Math.max(millis, 0) / 1000;
		int hours = seconds / 3600;
		if (hours > 0) {
			return String.format(Locale.US, "%d:%02d:%02d", hours, (seconds / 60) % 60, seconds % 60);
		}
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}

	public static Bundle fromMediaInfo(MediaInfo info) {
		if (info == null) {
			return null;
		}
		Bundle wrapper = new Bundle();
		wrapper.putString("movie-urls", info.getContentId());
		wrapper.putString("content-type", info.getContentType());
		wrapper.putInt("stream-type", info.getStreamType());
		MediaMetadata metadata = info.getMetadata();
		if (metadata != null) {
			wrapper.putInt("media-type", metadata.getMediaType());
			wrapper.putString(MediaMetadata.KEY_TITLE, metadata.getString(MediaMetadata.KEY_TITLE));
			wrapper.putString(MediaMetadata.KEY_SUBTITLE, metadata.getString(MediaMetadata.KEY_SUBTITLE));
			wrapper.putString(MediaMetadata.KEY_STUDIO, metadata.getString(MediaMetadata.KEY_STUDIO));
			ArrayList<String> images = new ArrayList<String>();
			for (WebImage image : metadata.getImages()) {
				images.add(image.getUrl().toString());
			}
			wrapper.putStringArrayList("images", images);
		}
		return wrapper;
	}
}
