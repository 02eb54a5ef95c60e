package com.wd.wifisetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.wd.app.AppPathInfo;
import com.wd.host.AppHost;
import com.wd.host.AppSession;
import com.wd.host.Phone;
import com.wd.jni.standin.StandInDevice;
import com.wd.wifisetting.beans.WSChooseBean;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystem;

import ratocnew.wd.activities.R;

/** Settings: cache, language, about, device time. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAppTest {

	@Test
	public void cacheSizeIsKeptAndClearCacheEmptiesTheThumbnailFolder() throws Exception {
		SettingsPages settings = SettingsPages.open().tap("Cache").tap("1G");
		// The null default makes the check fail if nothing was written, rather than pass on a
		// default value.
		assertEquals("1G", Phone.app().getSharedPreferences("set_cache", 0).getString("cache", null));
		settings.back().tap("Cache");
		ListView sizes = settings.page().findViewById(R.id.ws_main_onell_lv);
		// The "1G" row is expected at position 1 of the size list, so reopening Cache must show
		// the stored choice as selected.
		assertTrue(((WSChooseBean) sizes.getItemAtPosition(1)).isChSelect());

		File thumbs = new File(AppPathInfo.getThumbPath());
		thumbs.mkdirs();
		// A 64-byte file makes the folder non-empty, so there is something for the clear to
		// delete.
		Files.write(new File(thumbs, "t.jpg").toPath(), new byte[64]);
		settings.click(R.id.ws_main_okll_okbtn);
		// The folder must still exist but be empty; the test polls up to 3000 ms because the clear
		// does not finish inside the click.
		settings.host.runUntil(() -> thumbs.isDirectory() && thumbs.list().length == 0, 3000, "thumbnails cleared");
	}

	@Test
	public void japaneseShowsJapaneseTextsAndEnglishSwitchesBack() {
		SettingsPages settings = SettingsPages.open().tap("Language").tap("日本語").back();
		assertTrue(screen(settings.host).toString(), screen(settings.host).containsAll(List.of("設定", "キャッシュ", "言語")));
		settings.back();
		assertTrue(screen(settings.host).contains("設定"));

		// A new SettingsPages taps the Settings tile again, which is now found by its Japanese
		// label.
		settings = new SettingsPages(settings.host).tap("言語").tap("English").back();
		assertTrue(screen(settings.host).toString(), screen(settings.host).containsAll(List.of("Settings", "Cache", "Language")));
		// The choice is stored in lowercase under the "language" key.
		assertEquals("english", Phone.app().getSharedPreferences("set_language", 0).getString("language", null));
	}

	@Test
	@Config(qualifiers = "ja")
	public void autoFollowsThePhoneAndAStoredChoiceIsAppliedAtStart() {
		AppSession.newDevice();
		// With the "ja" qualifier and no stored choice, the texts follow the phone's locale.
		assertTrue(screen(AppSession.loggedIn()).contains("設定"));
		Phone.app().getSharedPreferences("set_language", 0).edit().putString("language", "english").commit();
		// The stored "english" outweighs the Japanese phone locale once the next login starts the
		// app.
		assertTrue(screen(AppSession.loggedIn()).contains("Settings"));
	}

	@Test
	public void aboutShowsTheDeviceFirmwareAndTheAppVersion() throws Exception {
		// This property gives the firmware text the About page must show; it is cleared in finally
		// so other tests do not see it.
		System.setProperty("wifidisk.device.firmware", "3.000.070");
		try {
			SettingsPages settings = SettingsPages.open().tap("About");
			String app = Phone.app().getPackageManager().getPackageInfo(Phone.app().getPackageName(), 0).versionName;
			assertTrue(settings.texts().toString(), settings.texts().containsAll(List.of("3.000.070", app)));
		} finally {
			System.clearProperty("wifidisk.device.firmware");
		}
	}

	@Test
	public void loginSetsTheDeviceTimeAndZoneFromThePhone() {
		TimeZone phoneZone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
		try {
			AppSession.newDevice();
			AppHost host = AppSession.loggedIn();
			// the time is sent a second after the login: a collection meanwhile must not lose it
			System.gc();
			// Tokyo is UTC+9 with no daylight saving, so the device zone must read "GMT+09:00";
			// the wait allows up to 8000 ms.
			host.runUntil(() -> StandInDevice.get().clock().getTimeZone().getID().equals("GMT+09:00"), 8000,
					"device zone set");
			Calendar clock = StandInDevice.get().clock();
			// the phone's clock is Robolectric's
			assertTrue(clock.getTime().toString(), Math.abs(clock.getTimeInMillis() - ShadowSystem.currentTimeMillis()) < 5000);
		} finally {
			TimeZone.setDefault(phoneZone);
		}
	}

	/**
	 * This reads the whole window of the top activity, not just the settings body, so headers are
	 * included.
	 */
	private static List<String> screen(AppHost host) {
		return AppHost.texts(host.top().getWindow().getDecorView());
	}
}
