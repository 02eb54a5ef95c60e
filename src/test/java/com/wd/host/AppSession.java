package com.wd.host;

import android.content.Intent;

import com.wd.activities.HomePageActivity;
import com.wd.activities.InitFrameActivity;
import com.wd.instance.RegistDeviceUserInfoInStance;
import com.wd.jni.standin.StandInDevice;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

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

	/** Phone set up, launcher started, nothing waited for. */
	public static AppHost launch() {
		// the app's singletons outlive a test: start as a new process does, with no device online
		RegistDeviceUserInfoInStance.getInstance().setDeviceStatus(RegistDeviceUserInfoInStance.DEVICE_STATUS_NONE);
		Phone.setUp();
		AppHost host = new AppHost(null, null);
		host.start(InitFrameActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		return host;
	}

	/** Launches the app and runs it until the automatic login has put the home page online. */
	public static AppHost loggedIn() {
		AppHost host = launch();
		host.runUntil(HomePageActivity.class, 5000);
		host.runUntil(() -> RegistDeviceUserInfoInStance.getInstance().getDeviceStatus()
				== RegistDeviceUserInfoInStance.DEVICE_STATUS_ONLINE, 15000, "automatic login");
		return host;
	}
}
