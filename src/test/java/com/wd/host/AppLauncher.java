package com.wd.host;

import android.content.Intent;

import com.wd.activities.InitFrameActivity;
import com.wd.jni.standin.StandInDevice;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: runs the app from its launcher activity against the stand-in
 * device (disk folder: system property wifidisk.device.disk), printing each screen and saving a
 * PNG of it under target/screens/. Not a test: surefire runs it only when named with -Dtest.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
	@Test
	public void run() {
		StandInDevice.get();
		Phone.setUp();
		AppHost host = new AppHost(System.out, new File("target/screens"));
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		host.start(InitFrameActivity.class, launch);
		host.run(Long.getLong("wifidisk.run.ms", 8000));
		host.reportAgain();
	}
}
