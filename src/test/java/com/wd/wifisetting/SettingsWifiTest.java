/*
 * Robolectric tests that drive the app's settings screens through SettingsPages: they tap rows by
 * their text, type into fields by view id, and read back the texts of the current page. Each test
 * starts from SettingsPages.open, which the LAN test calls with extra strings. Each tap returns
 * the helper, so the steps chain in the order of navigation. What the device keeps is checked by
 * leaving a page and opening it again. StandInDevice.get() switches the device off and on, or
 * plugs in a 3G modem, partway through a test. The private join and mark helpers serve the
 * wireless test.
 */
package com.wd.wifisetting;

import static com.wd.wifisetting.SettingsPages.dialog;
import static com.wd.wifisetting.SettingsPages.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.wd.activities.HomePageActivity;
import com.wd.host.AppHost;
import com.wd.host.Phone;
import com.wd.instance.RegistDeviceUserInfoInStance;
import com.wd.jni.standin.StandInDevice;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import ratocnew.wd.activities.R;

/** The settings menu, the guest switch, and the device's network pages. */
@RunWith(RobolectricTestRunner.class)
public class SettingsWifiTest {

	@After
	public void closeSettings() {
		// An @After method runs even when a test fails, so no settings screen is carried into the
		// next test; what closeLast closes is up to SettingsPages.
		SettingsPages.closeLast();
	}

	/** On a pad: the menu stays beside a stack of pages; the guest switch is kept by the device. */
	@Test
	@Config(qualifiers = "sw720dp-w1280dp-h800dp-land")
	public void padMenuBesidePagesAndGuestSwitch() {
		SettingsPages s = SettingsPages.open();
		// The menu is taken from the navigation view's list-or-grid getter rather than from
		// s.page(). On this pad layout it must be the main menu, and the page beside it starts as
		// the configuration page.
		CenterView menu = ((NavivageView) s.activity.findViewById(R.id.ws_nav_wsnv_nav)).getCv_listorgrid();
		assertTrue(menu instanceof WSMainCV);
		assertTrue(s.page() instanceof WSConfigurationCV);
		// Two taps push two pages and two backs pop them, ending on the first page again while the
		// menu stays in place.
		s.tap("System Settings").tap("Host Name");
		assertTrue(s.page() instanceof WSModifyHostNameCV);
		s.back().back();
		assertTrue(s.page() instanceof WSConfigurationCV);

		// The guest row is looked up in the menu, not in the page. It starts on, and one click
		// turns it off.
		View guest = SettingsPages.rowList(menu, "Guest User").findViewById(R.id.ws_list_item_onoffiv);
		assertEquals(R.drawable.draw_ws_on, shows(guest));
		s.click(guest);
		assertEquals(R.drawable.draw_ws_off, shows(guest));
		// After leaving, a fresh SettingsPages is built on the same host, so the off state checked
		// next must come from what was kept, not from the old view.
		s.leave();

		CenterView reopened = ((NavivageView) new SettingsPages(s.host).activity.findViewById(R.id.ws_nav_wsnv_nav)).getCv_listorgrid();
		assertEquals(R.drawable.draw_ws_off,
				shows(SettingsPages.rowList(reopened, "Guest User").findViewById(R.id.ws_list_item_onoffiv)));
	}

	/** On a pad: the menu's HOME leaves the settings with a page open; Back on a later settings page steps back one page. */
	@Test
	@Config(qualifiers = "xlarge-land")
	public void padBackAfterHomeStepsBackOnePage() {
		SettingsPages s = SettingsPages.open().tap("System Settings");
		// HOME is found inside the navigation view and clicked while System Settings is open; the
		// host must then show HomePageActivity on top.
		s.click(s.activity.findViewById(R.id.ws_nav_wsnv_nav).findViewById(R.id.explore_topll_ll01_btnhome));
		assertTrue(s.host.top() instanceof HomePageActivity);
		s = new SettingsPages(s.host).tap("System Settings");
		// Settings were reopened one page deep, so Back must pop that page and leave the activity
		// unfinished.
		s.pressBack();
		assertFalse(s.activity.isFinishing());
		assertTrue(s.page() instanceof WSConfigurationCV);
	}

	/** No REFRESH on the settings menu or the channel page: only the wireless Internet page has one. */
	@Test
	public void noRefreshOnTheMenuOrTheChannelPage() {
		SettingsPages s = SettingsPages.open();
		// isShown is false when the view or any of its parents is hidden, so a hidden bar passes
		// as well as a hidden button.
		assertFalse(s.page().findViewById(R.id.explore_btn_refresh).isShown());
		s.tap("WiFi Disk Configuration").tap("WiFi Settings").tap("Channel");
		assertFalse(s.page().findViewById(R.id.explore_btn_refresh).isShown());
	}

	/** SSID, mode, security, region and channel of 2.4G, mode and channel of 5G, read again from the device. */
	@Test
	public void wifiOfBothBandsIsKeptByTheDevice() {
		SettingsPages s = SettingsPages.open();
		s.tap("WiFi Disk Configuration").tap("WiFi Settings");
		// Each change is confirmed with its page's own OK button. SSID and security have their own
		// buttons; mode and channel share the main OK.
		s.tap("SSID").type(R.id.ws_modify_ll_modifyet, "MyDisk").click(R.id.ws_modify_ll02_okbtn);
		s.tap("Mode").tap("802.11n").click(R.id.ws_main_okll_okbtn);
		s.tap("Security").tap("WPA2-PSK").type(R.id.ws_security_pw_enteret, "newpass99").click(R.id.ws_security_okll_okbtn);
		// Region is chosen from within the channel page and confirmed, then channel 11 is picked
		// on that same page.
		s.tap("Channel").tap("Region").tap("US").click(R.id.ws_main_okll_okbtn);
		s.tap("11").click(R.id.ws_main_okll_okbtn);
		// back() returns to the settings list so the 5G page can be opened.
		s.back().tap("5G WiFi Settings");
		s.tap("Mode").tap("11a/n").click(R.id.ws_main_okll_okbtn);
		s.tap("Channel").tap("40").click(R.id.ws_main_okll_okbtn);

		s.back().tap("WiFi Settings");
		// texts() gives each label then its value in row order, so this list also fixes the row
		// order SSID, Channel, Mode, Security.
		assertEquals(Arrays.asList("SSID", "MyDisk", "Channel", "11", "Mode", "802.11n", "Security", "WPA2-PSK"), s.texts());
		assertTrue(s.tap("Channel").texts().containsAll(Arrays.asList("Region", "US")));
		s.back().back().tap("5G WiFi Settings");
		// The 5G SSID and security were left untouched, so these are the values the device started
		// with.
		assertEquals(Arrays.asList("SSID", "SD2D-0001-5G", "Channel", "40", "Mode", "11a/n", "Security", "Mixed WPA/WPA2-PSK"),
				s.texts());
	}

	/** A 5G SSID that the device fails to set leaves the page's entry working for the next try. */
	@Test
	public void failed5GSsidSetKeepsThePageWorking() {
		SettingsPages s = SettingsPages.open();
		s.tap("WiFi Disk Configuration").tap("5G WiFi Settings").tap("SSID");
		// The device is off only around the OK click, so that set fails; it is on again before the
		// second entry.
		StandInDevice.get().switchOff();
		s.type(R.id.ws_modify_ll_modifyet, "Offline").click(R.id.ws_modify_ll02_okbtn);
		StandInDevice.get().switchOn();
		s.type(R.id.ws_modify_ll_modifyet, "Online");
		// Reading the text back shows the field still takes input after the failed set.
		assertEquals("Online", ((EditText) s.activity.findViewById(R.id.ws_modify_ll_modifyet)).getText().toString());
	}

	/** The LAN page shows the device's LAN address; DLNA service, name and folders are kept. */
	@Test
	public void lanSummaryAndDlnaServiceWithItsFolders() {
		SettingsPages s = SettingsPages.open("Music/a.mp3", "x", "Movies/b.mp4", "y");
		s.tap("WiFi Disk Configuration").tap("LAN&DLNA Settings");
		// The LAN page must list whatever the registered device info returns from getDeviceMac1.
		assertTrue(s.texts().contains(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
				.getDeviceInfoBean().getDeviceMac1()));
		s.tap("DLNA Service");
		assertTrue(s.texts().contains("Volume1"));
		// The existing folder is deleted before one is added, so after saving only Volume1/Music
		// may remain.
		s.click(R.id.ws_dlna_service_info_directory_del_iv1).click(R.id.ws_dlna_service_info_directory_add_btn);
		// The folder picker is a PopupWindow, so it is taken from Robolectric's latest popup, not
		// from the activity's views.
		PopupWindow picker = Shadows.shadowOf(Phone.app()).getLatestPopupWindow();
		ListView folders = picker.getContentView().findViewById(R.id.ws_dlna_service_dir_select_lv);
		// The folder list fills later; runUntil runs the host until the condition holds, with 5000
		// as its limit and a label for what was awaited.
		s.host.runUntil(() -> AppHost.texts(folders).contains("Volume1"), 5000, "the shared folder");
		// The arrow on the first row opens Volume1 to list its subfolders.
		s.click(folders.getChildAt(0).findViewById(R.id.ws_dlna_service_dir_item_intoiv));
		s.host.runUntil(() -> AppHost.texts(folders).contains("Music"), 5000, "its folders");
		// Music is matched by its text, not by a fixed position, and selected with
		// performItemClick.
		for (int i = 0; i < folders.getChildCount(); i++) {
			if (AppHost.texts(folders.getChildAt(i)).contains("Music")) {
				folders.performItemClick(folders.getChildAt(i), i, i);
			}
		}
		s.click(picker.getContentView().findViewById(R.id.ws_dlna_service_dir_select_ok_btn));
		s.type(R.id.ws_dlna_service_info_name_et, "MyMedia").click(R.id.ws_dlna_service_info_save_btn);
		assertTrue(s.page() instanceof WSLANSetCV);

		s.tap("DLNA Service");
		assertTrue(s.texts().containsAll(Arrays.asList("MyMedia", "Volume1/Music")));
		// Volume1 on its own must be gone, which shows that the delete was saved too.
		assertFalse(s.texts().contains("Volume1"));
		// Switching the service off and saving leaves only the title row and Save when the page is
		// opened again.
		s.click(R.id.ws_dlna_service_info_control_iv).click(R.id.ws_dlna_service_info_save_btn);
		s.tap("DLNA Service");
		assertEquals(Arrays.asList("DLNA Service", "Save"), s.texts());
	}

	/** The LAN page's list grows to its rows, so the DLNA row is not cut off. */
	@Test
	public void lanPageShowsTheWholeDlnaRow() {
		SettingsPages s = SettingsPages.open();
		s.tap("WiFi Disk Configuration").tap("LAN&DLNA Settings");
		ListView list = s.page().findViewById(R.id.ws_main_onell_lv);
		// The row's bottom, in the list's coordinates, must not exceed the list's height; the
		// message gives both numbers on failure.
		assertTrue(s.row("DLNA Service").getBottom() + " > " + list.getHeight(),
				s.row("DLNA Service").getBottom() <= list.getHeight());
	}

	/** Wireless: Internet on/off, the wireless mode, joining 2.4G and 5G access points, IP settings, forget. */
	@Test
	public void internetThroughAnAccessPoint() {
		SettingsPages s = SettingsPages.open();
		s.tap("WiFi Disk Configuration").tap("Internet Settings");
		// Internet Access is toggled off; after reopening, the page must show only that row.
		s.click(s.row("Internet Access").findViewById(R.id.ws_list_item_onoffiv));
		s.back().tap("Internet Settings");
		assertEquals(Arrays.asList("Internet Access"), s.texts());
		// It is toggled back on and the mode is changed to Wireless; run(500) lets the access
		// point list fill.
		s.click(s.row("Internet Access").findViewById(R.id.ws_list_item_onoffiv));
		s.tap("Wired").tap("Wireless").click(R.id.ws_main_okll_okbtn);
		s.host.run(500);
		assertTrue(s.texts().containsAll(Arrays.asList("Wireless", "HomeRouter", "CafeFree", "HomeRouter-5G")));

		// A wrong password leaves an error icon. Joining the 5G point gives a check and exactly
		// one row for it, and a retry on the 2.4G point with the right password checks that row.
		join(s, "HomeRouter", "wrong-pass");
		assertEquals(R.drawable.wl_check_error, shows(mark(s, "HomeRouter")));
		join(s, "HomeRouter-5G", "router-pass");
		assertEquals(R.drawable.phone_check, shows(mark(s, "HomeRouter-5G")));
		assertEquals(1, Collections.frequency(s.texts(), "HomeRouter-5G"));
		join(s, "HomeRouter", "router-pass");
		assertEquals(R.drawable.phone_check, shows(mark(s, "HomeRouter")));

		// The arrow opens the row's IP page. Static is chosen, and the four fields are typed
		// through the static view so that the id lookup stays inside it.
		s.click(s.row("HomeRouter").findViewById(R.id.ws_listaplist_item_arrowsll));
		s.click(R.id.ws_wifiipset_infoll02_staticbtn);
		View fixed = s.page().findViewById(R.id.ws_wifiipset_infoll03_staticcv);
		s.type(fixed, R.id.ws_confnet_infoll_firstet, "192.168.5.20").type(fixed, R.id.ws_confnet_infoll_secondet, "255.255.255.0")
				.type(fixed, R.id.ws_confnet_infoll_thridet, "192.168.5.1").type(fixed, R.id.ws_confnet_infoll_fourthet, "192.168.5.1");
		s.click(fixed.findViewById(R.id.ws_confnet_infoll02_okbtn));
		assertTrue(s.page() instanceof WSInternetSetCV);
		s.click(s.row("HomeRouter").findViewById(R.id.ws_listaplist_item_arrowsll));
		// Only three values are checked because the last two fields were both given 192.168.5.1.
		assertTrue(s.texts().containsAll(Arrays.asList("192.168.5.20", "255.255.255.0", "192.168.5.1")));

		// Forgetting returns to the Internet page and hides the row's check mark; tapping the row
		// then asks again with the Join WiFi dialog.
		s.click(R.id.ws_wifiipset_infoll_forgetnetworkbtn);
		assertTrue(s.page() instanceof WSInternetSetCV);
		assertEquals(View.INVISIBLE, mark(s, "HomeRouter").getVisibility());
		s.tap("HomeRouter");
		assertTrue(dialog().contains("Join WiFi"));
	}

	/** Wired and 3G: static address and DHCP of the wired WAN, then the 3G account once a modem is in. */
	@Test
	public void internetThroughTheWireAndThrough3G() {
		SettingsPages s = SettingsPages.open();
		s.tap("WiFi Disk Configuration").tap("Internet Settings").tap("Static IP");
		// The same four fields, typed here without a scoping view, then OK marks Static IP as the
		// chosen row.
		s.type(R.id.ws_confnet_infoll_firstet, "10.0.0.20").type(R.id.ws_confnet_infoll_secondet, "255.0.0.0")
				.type(R.id.ws_confnet_infoll_thridet, "10.0.0.1").type(R.id.ws_confnet_infoll_fourthet, "10.0.0.1")
				.click(R.id.ws_confnet_infoll02_okbtn);
		assertEquals(View.VISIBLE, s.row("Static IP").findViewById(R.id.ws_listchoose_item_checkiv).getVisibility());
		assertTrue(s.tap("Static IP").texts().containsAll(Arrays.asList("10.0.0.20", "255.0.0.0", "10.0.0.1")));
		// Confirming DHCP moves the check mark from Static IP to DHCP.
		s.back().tap("DHCP").click(R.id.ws_confnet_infoll02_okbtn);
		assertEquals(View.VISIBLE, s.row("DHCP").findViewById(R.id.ws_listchoose_item_checkiv).getVisibility());
		assertEquals(View.INVISIBLE, s.row("Static IP").findViewById(R.id.ws_listchoose_item_checkiv).getVisibility());

		// The modem is plugged in before the Internet page is reopened; 3G is then looked up
		// inside the list ws_main_threell_lv rather than across the whole page.
		StandInDevice.get().plugIn3G();
		s.back().tap("Internet Settings").tap(R.id.ws_main_threell_lv, "3G");
		// Only the first and third fields are typed, and both values are read back after
		// reopening.
		s.type(R.id.ws_confnet_infoll_firstet, "apn.example").type(R.id.ws_confnet_infoll_thridet, "*99#")
				.click(R.id.ws_confnet_infoll02_okbtn);
		assertTrue(s.page() instanceof WSInternetSetCV);
		assertTrue(s.tap(R.id.ws_main_threell_lv, "3G").texts().containsAll(Arrays.asList("apn.example", "*99#")));
	}

	/**
	 * Taps the row, sets the password in the latest dialog, and confirms it. It then runs the host
	 * for 500 so the result reaches the list before the caller reads the row's mark.
	 */
	private static void join(SettingsPages s, String ssid, String password) {
		s.tap(ssid);
		Dialog ask = ShadowDialog.getLatestDialog();
		((android.widget.EditText) ask.findViewById(R.id.ws_wifipwinput_inputll_pwet)).setText(password);
		s.click(ask.findViewById(R.id.ws_wifipwinput_buttonll_okbtn));
		s.host.run(500);
	}

	/**
	 * The row's check image; callers read its drawable with shows() or its visibility.
	 */
	private static View mark(SettingsPages s, String ssid) {
		return s.row(ssid).findViewById(R.id.ws_listaplist_item_checkiv);
	}
}
