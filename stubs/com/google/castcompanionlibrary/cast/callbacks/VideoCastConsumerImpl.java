/*
 * Stand-in for com.google.castcompanionlibrary.cast.callbacks.VideoCastConsumerImpl (Cast
 * companion library, not served): the cast callbacks, each doing nothing until overridden.
 */
package com.google.castcompanionlibrary.cast.callbacks;

import android.support.v7.media.MediaRouter;

import com.google.android.gms.cast.ApplicationMetadata;

public class VideoCastConsumerImpl {

	public void onApplicationConnected(ApplicationMetadata appMetadata, String sessionId, boolean wasLaunched) {
	}

	public void onApplicationDisconnected(int errorCode) {
	}

	public void onDisconnected() {
	}

	public void onRemoteMediaPlayerMetadataUpdated() {
	}

	public void onFailed(int resourceId, int statusCode) {
	}

	public void onConnectionSuspended(int cause) {
	}

	public void onConnectivityRecovered() {
	}

	public void onCastDeviceDetected(MediaRouter.RouteInfo info) {
	}

	public void onDataMessageReceived(String message) {
	}
}
