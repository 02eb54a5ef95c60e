/*
 * Stand-in for com.google.android.gms.cast.MediaMetadata (Google Play services, not served): the
 * media type, its strings and its images.
 */
package com.google.android.gms.cast;

import java.util.ArrayList;
import java.util.List;

import android.os.Bundle;

import com.google.android.gms.common.images.WebImage;

public class MediaMetadata {

	public static final int MEDIA_TYPE_MOVIE = 1;
	public static final String KEY_TITLE = "com.google.android.gms.cast.metadata.TITLE";
	public static final String KEY_SUBTITLE = "com.google.android.gms.cast.metadata.SUBTITLE";
	public static final String KEY_STUDIO = "com.google.android.gms.cast.metadata.STUDIO";

	private final int mMediaType;
	private final Bundle mStrings = new Bundle();
	private final List<WebImage> mImages = new ArrayList<WebImage>();

	public MediaMetadata(int mediaType) {
		mMediaType = mediaType;
	}

	public int getMediaType() {
		return mMediaType;
	}

	/**
	 * Stores any key, unlike the Cast library, which throws IllegalArgumentException for an empty
	 * key or a key of a non-string field.
	 */
	public void putString(String key, String value) {
		mStrings.putString(key, value);
	}

	public String getString(String key) {
		return mStrings.getString(key);
	}

	public void addImage(WebImage image) {
		mImages.add(image);
	}

	public List<WebImage> getImages() {
		return mImages;
	}
}
