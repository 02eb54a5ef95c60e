/*
 * Stand-in for com.google.android.gms.common.images.WebImage (Google Play services, not served):
 * the address of one image.
 */
package com.google.android.gms.common.images;

import android.net.Uri;

public class WebImage {

	private final Uri mUrl;

	public WebImage(Uri url) {
		mUrl = url;
	}

	public Uri getUrl() {
		return mUrl;
	}
}
