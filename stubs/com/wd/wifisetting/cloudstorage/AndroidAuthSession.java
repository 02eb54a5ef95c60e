/*
 * Stand-in for the Dropbox Android SDK's sign-in session (outside sign-in SDK, not shipped here).
 * The Dropbox page is switched off (App.DROPBOX_FUNCTION_SWITCH); this session signs nobody in:
 * startAuthentication opens no web sign-in and stores no access token.
 */
package com.wd.wifisetting.cloudstorage;

import android.content.Context;

public class AndroidAuthSession {
	private final AppKeyPair mAppKeyPair;

	public AndroidAuthSession(AppKeyPair appKeyPair) {
		this.mAppKeyPair = appKeyPair;
	}

	public void startAuthentication(Context context) {
		// no sign-in service here: nothing is signed in and no token is saved
	}
}
