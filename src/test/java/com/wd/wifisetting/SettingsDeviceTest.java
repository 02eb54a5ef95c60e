package com.wd.wifisetting;

import static com.wd.wifisetting.SettingsPages.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.PopupWindow;

import com.wd.activities.HomePageActivity;
import com.wd.activities.LoginActivity;
import com.wd.app.tool.UtilTools;
import com.wd.host.AppHost;
import com.wd.host.AppSession;
import com.wd.host.Phone;
import com.wd.jni.standin.StandInDevice;
import com.wd.jnibean.DeviceInfo;
import com.wd.pop.WaittingWin;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import ratocnew.wd.activities.R;

/** User, host name, disks, online upgrade and the restart on leaving. */
@RunWith(RobolectricTestRunner.class)
public class SettingsDeviceTest {

	@After
	public void closeSettings() {
		// This runs even after a failed assertion, so a half-edited screen from one test never
		// reaches the next.
		SettingsPages.closeLast();
	}


	/** The host name is kept; after a new admin password the next login needs it. */
	@Test
	public void hostNameAndAdminPassword() {
		SettingsPages s = SettingsPages.open();
		s.tap("WiFi Disk Configuration").tap("System Settings");
		s.tap("Host Name").type(R.id.ws_modify_ll_modifyet, "Den").click(R.id.ws_modify_ll02_okbtn);
		// A save that is accepted returns to the System Settings page; a refused one would leave
		// the edit page on top.
		assertTrue(s.page() instanceof WSSystemSetCV);
		assertTrue(s.tap("Host Name").texts().contains("Den"));
		s.back().tap("User").type(R.id.ws_user_info_ll_ll_pwll_etll_pwet, "secret1")
				.type(R.id.ws_user_info_ll_ll_confpwll_etll_confpwet, "secret1").click(R.id.ws_user_info_ll_btnll_okbtn);
		assertTrue(s.page() instanceof WSSystemSetCV);

		s.back().back().tap("Logout");
		// After logout, the login form still holds the old password, so the first login attempt
		// must be refused.
		LoginActivity login = s.host.runUntil(LoginActivity.class, 3000);
		s.host.runUntil(() -> login.findViewById(R.id.login_userll_btnll_okbtn).isShown(), 3000, "user form");
		login.findViewById(R.id.login_userll_btnll_okbtn).performClick();
		// The error text is taken from resources, so the check follows the app's current language.
		String wrong = Phone.app().getString(R.string.IDC_STRING_DEVICE_ERROE_20104220);
		s.host.runUntil(() -> dialog().contains(wrong), 5000, "the old password refused");
		ShadowDialog.getLatestDialog().dismiss();
		((EditText) login.findViewById(R.id.login_userll_inputll_llpw_ll02_etpw)).setText("secret1");
		// The second attempt, with "secret1" typed in, must reach the home page within 5000 ms.
		login.findViewById(R.id.login_userll_btnll_okbtn).performClick();
		s.host.runUntil(HomePageActivity.class, 5000);
	}

	/** One card per disk with the figures of the file system that holds the device's folder. */
	@Test
	public void diskCardsShowTheDeviceFolder() {
		File disk = AppSession.newDevice();
		SettingsPages s = new SettingsPages(AppSession.loggedIn());
		s.tap("WiFi Disk Configuration").tap("System Settings").tap("Disk Info");
		// Total space in bytes divided twice by 1024 gives megabytes, formatted the way the card
		// shows them. Both cards sit on the same device folder, so they share one total.
		String total = UtilTools.FormatMBTo(String.valueOf(disk.getTotalSpace() / 1024 / 1024));
		List<String> texts = s.texts();
		// The first card fills indexes 0 to 3, with the "Available" line at 3, so the second
		// card's name starts at index 4.
		assertEquals(Arrays.asList("USB Disk", total), texts.subList(0, 2));
		assertEquals(Arrays.asList("SDCard", total), texts.subList(4, 6));
		assertTrue(texts.get(3).startsWith("Available"));
	}

	/** An offered firmware is installed behind the waiting window, which holds the screen until it ends. */
	@Test
	public void onlineUpgradeBehindTheWaitingWindow() throws Exception {
		SettingsPages s = SettingsPages.open();
		s.tap("WiFi Disk Configuration").tap("System Settings").tap("Online Update");
		// With no firmware on offer, the page shows only the cannot-update label.
		assertEquals(Arrays.asList(Phone.app().getString(R.string.Settings_Label_Can_Not_Updata)), s.texts());
		StandInDevice.get().offerFirmware("3.100.000");
		// Going back and opening the page again reloads it, so the new offer appears.
		s.back().tap("Online Update");
		assertTrue(s.texts().toString().contains("3.100.000"));

		s.click(R.id.ws_upgrade_ll02_okbtn);
		PopupWindow wait = Shadows.shadowOf(Phone.app()).getLatestPopupWindow();
		assertTrue(wait.isShowing());
		// The window counts down from five minutes (300 s), so a text containing 299 shows the
		// countdown has started.
		s.host.runUntil(() -> AppHost.texts(wait.getContentView()).toString().contains("299"), 5000, "the countdown");
		// The back key must not leave the upgrade page while the waiting window is up.
		s.pressBack();
		assertTrue(s.page() instanceof WSOLUpgradeCV);
		List<DeviceInfo> answers = new ArrayList<>();
		// A device search answered now reports the new version, which shows the install reached
		// the device while the window was still shown.
		StandInDevice.answerSearch(answers);
		assertEquals("3.100.000", answers.get(0).getVersion());

		// the five minutes of the window, cut short
		Field window = WifiSettingActivity.class.getDeclaredField("waittingWin");
		window.setAccessible(true);
		((WaittingWin) window.get(s.activity)).currTime = 2;
		s.host.runUntil(() -> !wait.isShowing(), 5000, "the end of the waiting window");
		s.leave();
	}

	/** Leaving after a host name change just closes; after an SSID change the device restarts. */
	@Test
	public void leavingAfterAChangeThatNeedsItRestartsTheDevice() {
		SettingsPages s = SettingsPages.open();
		s.tap("WiFi Disk Configuration").tap("System Settings").tap("Host Name")
				.type(R.id.ws_modify_ll_modifyet, "Den").click(R.id.ws_modify_ll02_okbtn);
		// After only a host name change, leaving must reach the home page with no restart prompt.
		s.leave();

		s = new SettingsPages(s.host);
		s.tap("WiFi Disk Configuration").tap("WiFi Settings").tap("SSID")
				.type(R.id.ws_modify_ll_modifyet, "MyDisk").click(R.id.ws_modify_ll02_okbtn);
		// The two backs return to the top settings page, and the back key then tries to leave,
		// which brings up the restart prompt after the SSID change.
		s.back().back().pressBack();
		assertTrue(dialog().contains(Phone.app().getString(R.string.Settings_MSG_Restart_Device)));
		s.click(ShadowDialog.getLatestDialog().findViewById(R.id.ws_wifirestart_btnll_okbtn));
		s.host.runUntil(HomePageActivity.class, 5000);
		// The device must first go offline and then return, each within 5000 ms; checking only for
		// online would pass before the restart happened.
		s.host.runUntil(() -> !AppSession.online(), 5000, "the device going down");
		s.host.runUntil(AppSession::online, 5000, "the device back");
	}

	/** Refused input: each page says why, and the device keeps what it had. */
	@Test
	public void refusedInputChangesNothing() {
		SettingsPages s = SettingsPages.open();
		s.tap("WiFi Disk Configuration").tap("WiFi Settings");
		s.tap("SSID").type(R.id.ws_modify_ll_modifyet, "Café").click(R.id.ws_modify_ll02_okbtn);
		assertTrue(dialog().contains(Phone.app().getString(R.string.Settings_MSG_WiFi_SSID_Format)));
		ShadowDialog.getLatestDialog().dismiss();
		// "short" has five characters, below the eight that a WPA2-PSK passphrase needs.
		s.back().tap("Security").tap("WPA2-PSK").type(R.id.ws_security_pw_enteret, "short")
				.click(R.id.ws_security_okll_okbtn);
		assertTrue(dialog().contains(Phone.app().getString(R.string.Settings_Label_WiFi_Security)));
		ShadowDialog.getLatestDialog().dismiss();
		s.back().back().tap("WiFi Settings");
		assertEquals(Arrays.asList("SSID", "SD2D-0001", "Channel", "Auto", "Mode", "11b/g/n", "Security", "Mixed WPA/WPA2-PSK"),
				s.texts());

		s.back().tap("System Settings").tap("User").type(R.id.ws_user_info_ll_ll_pwll_etll_pwet, "secret1")
				.type(R.id.ws_user_info_ll_ll_confpwll_etll_confpwet, "secret2").click(R.id.ws_user_info_ll_btnll_okbtn);
		assertTrue(dialog().contains(Phone.app().getString(R.string.Settings_user_pwdconfim)));
		// Mismatched passwords keep the User page on top, so nothing is sent.
		assertTrue(s.page() instanceof WSUserCV);
	}

	/** Offline: with the device gone, the settings offer only the phone's own pages. */
	@Test
	public void offlineDeviceLeavesOnlyThePhoneSettings() {
		AppSession.newDevice();
		AppHost host = AppSession.loggedIn();
		StandInDevice.get().switchOff();
		// The settings are opened only after the session has seen the device go offline, so the
		// screen is built for the offline state.
		host.runUntil(() -> !AppSession.online(), 3000, "offline");
		SettingsPages s = new SettingsPages(host);
		assertEquals(Arrays.asList("Cache", "Language", "About"), s.texts());
	}
}
