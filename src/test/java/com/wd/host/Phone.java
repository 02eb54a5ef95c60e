/*
 * Sets up Robolectric's shadowed phone services so the app under test finds what a freshly
 * installed app would: setUp grants every permission the package requests, mounts one primary
 * external storage volume, joins the Wi-Fi network named by SSID and gives every media source a
 * three-minute length. connectWifi can also be called alone later in a test to drop or switch
 * networks; it rewrites the Wi-Fi and connectivity shadows first and only then broadcasts
 * CONNECTIVITY_ACTION, so receivers that query the managers already see the new state.
 */
package com.wd.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.UserHandle;
import android.os.storage.StorageManager;

import java.net.InetAddress;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.StorageVolumeBuilder;

/**
 * The phone's part of running the app under Robolectric, and no more: the permissions granted as
 * at install, a connected Wi-Fi network, a mounted storage volume and media playback.
 */
public final class Phone {
	/**
	 * The network setUp joins; tests reconnect to it after dropping Wi-Fi, or compare other names
	 * against it.
	 */
	public static final String SSID = "HomeRouter";

	private Phone() {
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Everything a freshly installed app finds on a phone at home. */
	public static void setUp() {
		grantPermissions();
		mountStorage();
		connectWifi(SSID);
		// media files play for three minutes, wherever they come from
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
	}

	/**
	 * GET_PERMISSIONS makes the package info carry requestedPermissions, the manifest's list,
	 * which is granted whole so no permission check fails during a run.
	 */
	public static void grantPermissions() {
		try {
			PackageInfo info = app().getPackageManager().getPackageInfo(app().getPackageName(),
					PackageManager.GET_PERMISSIONS);
			shadowOf(app()).grantPermissions(info.requestedPermissions);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StorageManager storage = (StorageManager) app().getSystemService(Context.STORAGE_SERVICE);
		// Clearing the list first keeps a single primary volume when setUp runs more than once in
		// a test.
		shadowOf(storage).resetStorageVolumeList();
		// The volume's directory is the one Environment reports, so the storage manager and
		// Environment agree on where files lie.
		shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("primary",
				Environment.getExternalStorageDirectory(), "Internal storage", UserHandle.getUserHandleForUid(0),
				Environment.MEDIA_MOUNTED).setIsPrimary(true).build());
	}

	/** Joins the phone to the named Wi-Fi network (null: no Wi-Fi) and tells the apps. */
	public static void connectWifi(String ssid) {
		WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
		ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		WifiInfo info = ShadowWifiInfo.newInstance();
		NetworkInfo network;
		if (ssid != null) {
			shadowOf(info).setSSID(ssid);
			try {
				// The connection gets the loopback address as its Wi-Fi address.
				shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
			} catch (java.net.UnknownHostException e) {
				throw new IllegalStateException(e);
			}
			network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
					ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
			Network wifiNetwork = ShadowNetwork.newInstance(100);
			NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
			shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
			// The network is registered with a Wi-Fi transport capability, so lookups by
			// capability see it as Wi-Fi as well as lookups by type.
			shadowOf(connectivity).addNetwork(wifiNetwork, network);
			shadowOf(connectivity).setNetworkCapabilities(wifiNetwork, capabilities);
		} else {
			network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
			// Drops networks added by an earlier connect, so nothing looks connected while
			// offline.
			shadowOf(connectivity).clearAllNetworks();
		}
		// When offline the connection info is a bare WifiInfo with no SSID set.
		shadowOf(wifi).setConnectionInfo(info);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network);
		// The active network is null when offline, so a check of getActiveNetworkInfo finds no
		// connection at all rather than a disconnected one.
		shadowOf(connectivity).setActiveNetworkInfo(ssid != null ? network : null);
		Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		change.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, network);
		change.putExtra(ConnectivityManager.EXTRA_NETWORK_TYPE, ConnectivityManager.TYPE_WIFI);
		app().sendBroadcast(change);
	}
}
