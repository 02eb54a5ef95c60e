package com.wd.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.wd.activities.HomePageActivity;
import com.wd.activities.InitFrameActivity;
import com.wd.instance.RegistDeviceUserInfoInStance;
import com.wd.jni.standin.StandInDevice;
import com.wd.wifisetting.WifiSettingActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import ratocnew.wd.activities.R;

/** Starts the app as its user does, against a stand-in device on a new folder. */
public final class AppSession {
	private AppSession() {
	}

	/** A fresh stand-in device on a new temporary folder, holding the given files (path, text). */
	public static File newDevice(String... files) {
		try {
			File disk = Files.createTempDirectory("device").toFile();
			for (int i = 0; i + 1 < files.length; i += 2) {
				File f = new File(disk, files[i]);
				f.getParentFile().mkdirs();
				Files.write(f.toPath(), files[i + 1].getBytes("UTF-8"));
			}
			StandInDevice.reset(disk);
			return disk;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The app's singletons outlive a test: start as a new process does, with no device online. */
	public static void freshProcess() {
		RegistDeviceUserInfoInStance.getInstance().setDeviceStatus(RegistDeviceUserInfoInStance.DEVICE_STATUS_NONE);
	}

	/** Phone set up, launcher started, nothing waited for. */
	public static AppHost launch() {
		freshProcess();
		Phone.setUp();
		AppHost host = new AppHost(null, null);
		host.start(InitFrameActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		return host;
	}

	/** Launches the app and runs it until the automatic login has put the home page online. */
	public static AppHost loggedIn() {
		AppHost host = launch();
		host.runUntil(HomePageActivity.class, 5000);
		host.runUntil(AppSession::online, 15000, "automatic login");
		return host;
	}

	/** Whether the app holds the device as online. */
	public static boolean online() {
		return RegistDeviceUserInfoInStance.getInstance().getDeviceStatus()
				== RegistDeviceUserInfoInStance.DEVICE_STATUS_ONLINE;
	}

	/** Logged in, then the home page's "more" pop-up and its backup item: settings in backup mode. */
	public static AppHost backupSettings() {
		AppHost host = loggedIn();
		host.top().findViewById(R.id.main_bottom_ll_more).performClick();
		host.run(200);
		PopupWindow more = shadowOf(Phone.app()).getLatestPopupWindow();
		GridView items = more.getContentView().findViewById(R.id.home_page_pop_windows_gv);
		items.performItemClick(items.getChildAt(0), 0, 0);
		host.runUntil(WifiSettingActivity.class, 3000);
		host.run(300);
		return host;
	}
}
