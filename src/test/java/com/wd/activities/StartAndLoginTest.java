/*
 * Covers starting the app, automatic login, the login screen, logging out from settings and
 * leaving the home page. AppSession.newDevice prepares the device and AppSession.launch or
 * loggedIn starts the app and returns the AppHost whose runUntil steps it; StandInDevice.get()
 * changes the device's password and addSecondDevice adds a second device to choose from. Results
 * are read from RegistDeviceUserInfoInStance for the logged-in user and device, from dialogShows
 * for error texts and from AppSession.online. Whether the password is remembered carries over
 * between launches in one test, which the second and third launches depend on.
 */
package com.wd.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.wd.host.AppHost;
import com.wd.host.AppSession;
import com.wd.host.Phone;
import com.wd.instance.RegistDeviceUserInfoInStance;
import com.wd.jni.standin.StandInDevice;
import com.wd.jnibean.DeviceInfo;
import com.wd.wifisetting.WifiSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ratocnew.wd.activities.R;

/** Start, automatic login, login screen, logout, exit. */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

	/**
	 * Serial number of the device the current login registered.
	 */
	private static String loggedInSN() {
		return RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceSN();
	}

	/**
	 * True only when the latest dialog is showing and the joined texts of its views contain the
	 * given text anywhere, so it may be part of a longer message.
	 */
	private static boolean dialogShows(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() && AppHost.texts(dialog.getWindow().getDecorView()).toString().contains(text);
	}

	/**
	 * Expected texts come from the app's own resources, so assertions follow whatever language the
	 * app uses.
	 */
	private static String text(int id) {
		return Phone.app().getString(id);
	}

	@Test
	public void startLogsInAsAdminAndShowsTheDevice() {
		AppSession.newDevice("readme.txt", "hello");
		AppHost host = AppSession.loggedIn();
		HomePageActivity home = host.runUntil(HomePageActivity.class, 5000);
		host.run(100);
		assertTrue(AppHost.texts(home.getWindow().getDecorView()).contains(text(R.string.Main_Label_Login_In_Status)));
		assertEquals("admin", RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUname());
		// SD2D00000001 is the first device's serial; the second device added later is
		// SD2D00000002.
		assertEquals("SD2D00000001", loggedInSN());
	}

	@Test
	public void passwordOnDeviceAsksForItAndRemembersIt() {
		AppSession.newDevice();
		// admin now needs "secret", so the automatic login on launch fails.
		StandInDevice.get().setPassword("admin", "secret");
		AppHost host = AppSession.launch();
		LoginActivity login = host.runUntil(LoginActivity.class, 10000);
		// The same error string is expected for the failed automatic login and for a wrong typed
		// password.
		String wrong = text(R.string.IDC_STRING_DEVICE_ERROE_20104220);
		// the failed automatic login hands its error on to the login screen
		host.runUntil(() -> dialogShows(wrong), 5000, "error of the automatic login");
		ShadowDialog.getLatestDialog().dismiss();

		EditText pwd = login.findViewById(R.id.login_userll_inputll_llpw_ll02_etpw);
		pwd.setText("wrong");
		login.findViewById(R.id.login_userll_btnll_okbtn).performClick();
		host.runUntil(() -> dialogShows(wrong), 5000, "error text");
		ShadowDialog.getLatestDialog().dismiss();
		assertFalse(AppSession.online());

		pwd.setText("secret");
		((CheckBox) login.findViewById(R.id.login_userll_checkll_ck)).setChecked(true);
		login.findViewById(R.id.login_userll_btnll_okbtn).performClick();
		host.runUntil(AppSession::online, 5000, "login with the right password");
		host.runUntil(HomePageActivity.class, 5000);

		// the next start logs in by itself with the remembered password
		AppHost next = AppSession.loggedIn();
		next.run(500);
		assertTrue(next.top() instanceof HomePageActivity);
	}

	@Test
	public void twoDevicesOfferAListToChooseFrom() {
		AppSession.newDevice();
		StandInDevice.addSecondDevice();
		AppHost host = AppSession.launch();
		LoginActivity login = host.runUntil(LoginActivity.class, 10000);
		ListView list = login.findViewById(R.id.login_listll_ll01_lv);
		assertEquals(2, list.getAdapter().getCount());
		// The list's order is not relied on: the position of the item whose id is SD2D00000002 is
		// looked up, and a fresh item view is passed with the click.
		int second = ((DeviceInfo) list.getAdapter().getItem(0)).getmId().equals("SD2D00000002") ? 0 : 1;
		list.performItemClick(list.getAdapter().getView(second, null, list), second, second);
		host.runUntil(() -> login.findViewById(R.id.login_userll_btnll_okbtn).isShown(), 5000, "user form");
		// the progress of the device's password request has closed over the form
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		login.findViewById(R.id.login_userll_btnll_okbtn).performClick();
		host.runUntil(AppSession::online, 5000, "login to the second device");
		assertEquals("SD2D00000002", loggedInSN());
	}

	@Test
	public void logoutFromSettingsOpensTheLoginScreen() {
		AppSession.newDevice();
		AppHost host = AppSession.loggedIn();
		HomePageActivity home = host.runUntil(HomePageActivity.class, 5000);
		home.findViewById(R.id.main_centre_settings_ll).performClick();
		WifiSettingActivity settings = host.runUntil(WifiSettingActivity.class, 3000);
		host.run(300);
		ListView logout = settings.findViewById(R.id.ws_main_fourll_lv);
		// Position 0 of this list is the logout entry.
		logout.performItemClick(logout.getAdapter().getView(0, null, logout), 0, 0);
		LoginActivity login = host.runUntil(LoginActivity.class, 3000);
		// the one device's user form is open and logs in again
		host.runUntil(() -> login.findViewById(R.id.login_userll_btnll_okbtn).isShown(), 3000, "user form");
		login.findViewById(R.id.login_userll_btnll_okbtn).performClick();
		host.runUntil(HomePageActivity.class, 5000);
	}

	@Test
	public void nextStartAsksWhenThePasswordWasNotRememberedOrHasChanged() {
		AppSession.newDevice();
		StandInDevice.get().setPassword("admin", "secret");
		AppHost host = AppSession.launch();
		LoginActivity login = host.runUntil(LoginActivity.class, 10000);
		host.run(200);
		((EditText) login.findViewById(R.id.login_userll_inputll_llpw_ll02_etpw)).setText("secret");
		login.findViewById(R.id.login_userll_btnll_okbtn).performClick();
		host.runUntil(AppSession::online, 5000, "login without remembering");

		AppHost next = AppSession.launch();
		LoginActivity again = next.runUntil(LoginActivity.class, 10000);
		next.run(200);
		// The password was not remembered, so the next start leaves the field empty.
		assertEquals("", ((EditText) again.findViewById(R.id.login_userll_inputll_llpw_ll02_etpw)).getText().toString());
		((EditText) again.findViewById(R.id.login_userll_inputll_llpw_ll02_etpw)).setText("secret");
		((CheckBox) again.findViewById(R.id.login_userll_checkll_ck)).setChecked(true);
		again.findViewById(R.id.login_userll_btnll_okbtn).performClick();
		next.runUntil(AppSession::online, 5000, "login remembering the password");

		// the remembered password no longer fits: the login screen shows the device's error
		StandInDevice.get().setPassword("admin", "changed");
		AppHost third = AppSession.launch();
		third.runUntil(LoginActivity.class, 10000);
		third.runUntil(() -> dialogShows(text(R.string.IDC_STRING_DEVICE_ERROE_20104220)), 3000, "error of the remembered login");
	}

	@Test
	public void backOnTheHomePageAsksBeforeExiting() {
		AppSession.newDevice();
		AppHost host = AppSession.loggedIn();
		HomePageActivity home = host.runUntil(HomePageActivity.class, 5000);
		// onKeyDown is called directly; the first back only shows the exit question, Cancel keeps
		// the home page, and a second back answered with OK finishes it.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		host.run(100);
		assertTrue(dialogShows(text(R.string.Explorer_MSG_exit_info)));
		assertFalse(home.isFinishing());
		ShadowDialog.getLatestDialog().findViewById(R.id.custom_bottombtnll_cancelbtn).performClick();
		assertFalse(home.isFinishing());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowDialog.getLatestDialog().findViewById(R.id.custom_bottombtnll_okbtn).performClick();
		assertTrue(home.isFinishing());
	}
}
