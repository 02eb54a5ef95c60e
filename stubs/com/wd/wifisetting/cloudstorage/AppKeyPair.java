/*
 * Stand-in for the Dropbox Android SDK's app key pair (outside sign-in SDK, not shipped here).
 * Holds the app key and secret that the device hands out.
 */
package com.wd.wifisetting.cloudstorage;

public class AppKeyPair {
	public final String key;
	public final String secret;

	public AppKeyPair(String key, String secret) {
		this.key = key;
		this.secret = secret;
	}
}
