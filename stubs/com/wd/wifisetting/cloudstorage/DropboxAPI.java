/*
 * Stand-in for the Dropbox Android SDK's API entry point (outside sign-in SDK, not shipped here).
 * Only holds the session it was built with.
 */
package com.wd.wifisetting.cloudstorage;

public class DropboxAPI<S extends AndroidAuthSession> {
	private final S mSession;

	public DropboxAPI(S session) {
		this.mSession = session;
	}

	public S getSession() {
		return mSession;
	}
}
