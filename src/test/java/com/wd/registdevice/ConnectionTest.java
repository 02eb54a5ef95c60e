package com.wd.registdevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.ListView;

import com.wd.activities.AlertDialogActivity;
import com.wd.activities.HomePageActivity;
import com.wd.activities.InitFrameActivity;
import com.wd.app.App;
import com.wd.host.AppHost;
import com.wd.host.AppSession;
import com.wd.host.Phone;
import com.wd.jni.standin.StandInDevice;
import com.wd.wifimanage.view.ExternalConnectActivity;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ratocnew.wd.activities.R;
import valsadex.wd.nfcwifiassistant.ChooiceWiFiActivity;

/** Alerts, going offline and back, external connect. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {

	@Before
	public void freshProcess() {
		AppSession.freshProcess();
	}

	/**
	 * Looks through every text in the top activity's window, not just one view.
	 */
	private static boolean shows(AppHost host, int text) {
		return AppHost.texts(host.top().getWindow().getDecorView()).contains(Phone.app().getString(text));
	}

	private static boolean dialogShows(int text) {
		// Only the latest dialog counts, and only while it is showing.
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing()
				&& AppHost.texts(dialog.getWindow().getDecorView()).contains(Phone.app().getString(text));
	}

	@Test
	public void noDeviceAndNoWifiShowTheirAlerts() {
		AppSession.newDevice();
		StandInDevice.get().switchOff();
		AppHost host = AppSession.launch();
		// With the device switched off the launcher ends on the alert activity.
		host.runUntil(AlertDialogActivity.class, 10000);
		host.runUntil(() -> dialogShows(R.string.Login_MSG_No_Device), 5000, "no device alert");
		// OK on the no-device alert hands on the Wi-Fi settings intent and leaves the home page on
		// top.
		ShadowDialog.getLatestDialog().findViewById(R.id.custom_bottombtnll_okbtn).performClick();
		host.run(100);
		assertEquals(Settings.ACTION_WIFI_SETTINGS, host.handedOn.get(host.handedOn.size() - 1).getAction());
		assertTrue(host.top() instanceof HomePageActivity);

		AppSession.newDevice();
		// setUp joins the home network, so the Wi-Fi is dropped after it, before the launch.
		Phone.setUp();
		Phone.connectWifi(null);
		AppHost noWifi = new AppHost(null, null);
		// A plain ACTION_MAIN without the launcher category is enough to start the launcher
		// activity.
		noWifi.start(InitFrameActivity.class, new Intent(Intent.ACTION_MAIN));
		noWifi.runUntil(AlertDialogActivity.class, 10000);
		noWifi.runUntil(() -> dialogShows(R.string.Login_MSG_No_WiFi), 5000, "no Wi-Fi alert");
	}

	@Test
	public void deviceSwitchedOffShowsOfflineUntilItIsBack() {
		AppSession.newDevice();
		AppHost host = AppSession.loggedIn();
		host.runUntil(HomePageActivity.class, 5000);
		StandInDevice.get().switchOff();
		host.runUntil(() -> shows(host, R.string.Main_Label_Login_Out_Status), 3000, "offline view");
		StandInDevice.get().switchOn();
		host.runUntil(() -> shows(host, R.string.Main_Label_Login_In_Status), 3000, "device view again");
	}

	@Test
	public void wifiLostOrChangedGoesOfflineAndLogsInAgain() {
		AppSession.newDevice();
		AppHost host = AppSession.loggedIn();
		host.runUntil(HomePageActivity.class, 5000);
		Phone.connectWifi(null);
		host.runUntil(() -> shows(host, R.string.Main_Label_Login_Out_Status), 3000, "offline view");
		Phone.connectWifi(Phone.SSID);
		host.runUntil(() -> shows(host, R.string.Main_Label_Login_In_Status), 8000, "logged in again");

		// Switching networks while online must first show offline and then log in again, so both
		// waits are needed.
		Phone.connectWifi("OtherRouter");
		host.runUntil(() -> !AppSession.online(), 3000, "offline on the new network");
		host.runUntil(() -> shows(host, R.string.Main_Label_Login_In_Status), 8000, "logged in on the new network");
	}

	@Test
	public void backOnTheBandChoiceLeavesWifiChangesFollowed() {
		AppSession.newDevice();
		AppHost host = AppSession.loggedIn();
		host.runUntil(HomePageActivity.class, 5000);
		// The band choice is started and left at once with back; the rest checks that Wi-Fi
		// changes still reach the app afterwards.
		host.start(ChooiceWiFiActivity.class, new Intent().putExtra("ssid", "Disk-1234")).onBackPressed();
		host.runUntil(HomePageActivity.class, 1000);
		Phone.connectWifi(null);
		host.runUntil(() -> shows(host, R.string.Main_Label_Login_Out_Status), 3000, "offline view");
		Phone.connectWifi(Phone.SSID);
		host.runUntil(() -> shows(host, R.string.Main_Label_Login_In_Status), 8000, "logged in again");
	}

	@Test
	public void externalConnectJoinsTheNetworkAndLogsIn() {
		AppSession.newDevice();
		Phone.setUp();
		App.mContext = null; // started by another app in a new process
		AppHost host = new AppHost(null, null);
		ChooiceWiFiActivity choose = host.start(ChooiceWiFiActivity.class, new Intent()
				.putExtra("ssid", "Disk-1234").putExtra("pwd", "pass1234").putExtra("pwdType", "WPA2-PSK").putExtra("actionType", 1));
		ListView list = choose.findViewById(R.id.chooice_wifi_list);
		// Row 1's view is built by the adapter, since the list holds no laid-out children.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		host.runUntil(ExternalConnectActivity.class, 5000);

		// the phone's scan finds the chosen network; the app adds it and the phone joins it
		WifiManager wifi = (WifiManager) Phone.app().getSystemService(Context.WIFI_SERVICE);
		ScanResult found = new ScanResult();
		found.SSID = "Disk-5G-1234";
		found.BSSID = "02:00:00:00:00:01";
		found.capabilities = "[WPA2-PSK-CCMP][ESS]";
		shadowOf(wifi).setScanResults(Collections.singletonList(found));
		// Setting scan results alone is not seen by the app; the broadcast makes it read them.
		Phone.app().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		host.runUntil(() -> wifi.getConfiguredNetworks().size() > 0, 5000, "network added");
		WifiConfiguration added = wifi.getConfiguredNetworks().get(0);
		// WifiConfiguration keeps SSID and pre-shared key in double quotes, as Android expects for
		// text values.
		assertEquals("\"Disk-5G-1234\"", added.SSID);
		assertEquals("\"pass1234\"", added.preSharedKey);
		// The shadowed phone does not join by itself, so the test reports the join.
		Phone.connectWifi("Disk-5G-1234");
		host.runUntil(AppSession::online, 8000, "login after joining");
		assertTrue(host.top() instanceof HomePageActivity);
	}

	/** A second join in the same run gets the same wait; a join that the phone reports twice is taken once. */
	@Test
	public void eachExternalConnectWaitsForTheJoinAndTakesItOnce() {
		AppSession.newDevice();
		AppHost host = AppSession.loggedIn();
		join(host, "Disk-5G-1234", false);
		// The second join is reported twice, to check it is taken only once.
		join(host, "Disk-2G-1234", true);
	}

	private static void join(AppHost host, String ssid, boolean reportedTwice) {
		WifiManager wifi = (WifiManager) Phone.app().getSystemService(Context.WIFI_SERVICE);
		ScanResult found = new ScanResult();
		found.SSID = ssid;
		found.BSSID = "02:00:00:00:00:01";
		found.capabilities = "[WPA2-PSK-CCMP][ESS]";
		// Scan results are in place before the activity starts, so its first scan broadcast finds
		// the network.
		shadowOf(wifi).setScanResults(Collections.singletonList(found));
		ExternalConnectActivity connect = host.start(ExternalConnectActivity.class, new Intent().putExtra("ssid", ssid)
				.putExtra("pwd", "pass1234").putExtra("pwdType", "WPA2-PSK").putExtra("actionType", 1));
		Phone.app().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		host.run(1000);
		// A second after the scan the activity still waits: finding the network does not finish
		// it, only the join does.
		assertFalse(ssid, connect.isFinishing());
		// Counting toasts before the join checks that the join, however many times reported, gives
		// exactly one.
		int toasts = ShadowToast.shownToastCount();
		Phone.connectWifi(ssid);
		if (reportedTwice) { // as a network state too, with the supplicant done
			// The second report is a network-state change, with the connection's supplicant state
			// COMPLETED.
			shadowOf(wifi.getConnectionInfo()).setSupplicantState(SupplicantState.COMPLETED);
			Phone.app().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
		}
		host.run(300);
		assertTrue(ssid, connect.isFinishing());
		assertEquals(ssid, toasts + 1, ShadowToast.shownToastCount());
		assertEquals(Phone.app().getString(R.string.wifi_manager_connect_success), ShadowToast.getTextOfLatestToast());
		host.runUntil(AppSession::online, 8000, "logged in after joining");
	}

	@Test
	public void externalConnectToANetworkOutOfReachFails() {
		AppSession.newDevice();
		Phone.setUp();
		AppHost host = new AppHost(null, null);
		// The extras come through the launcher activity, which has to pass them on to external
		// connect.
		host.start(InitFrameActivity.class, new Intent().putExtra("ssid", "Far-5G-0001")
				.putExtra("pwd", "x").putExtra("pwdType", "WPA2-PSK").putExtra("actionType", 1));
		ExternalConnectActivity connect = host.runUntil(ExternalConnectActivity.class, 5000);
		WifiManager wifi = (WifiManager) Phone.app().getSystemService(Context.WIFI_SERVICE);
		ScanResult near = new ScanResult();
		near.SSID = Phone.SSID;
		// The scan finds only the home router, never the asked network, so the app gives up with a
		// wrong-password toast and adds no network.
		shadowOf(wifi).setScanResults(Collections.singletonList(near));
		Phone.app().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		host.run(300);
		assertTrue(connect.isFinishing());
		assertEquals(Phone.app().getString(R.string.wifi_manager_error_password), ShadowToast.getTextOfLatestToast());
		assertTrue(wifi.getConfiguredNetworks().isEmpty());
		// Three more seconds check that no login comes later.
		host.run(3000);
		assertFalse(AppSession.online());
	}
}
