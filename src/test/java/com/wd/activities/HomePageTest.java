/*
 * Drives the home page through AppSession, AppHost and StandInDevice: each test prepares a device,
 * logs in, waits in home() until the status icons show, then clicks views and checks the screens,
 * icons, toasts and dialogs that follow. Some state is static and outlives a test, so the @Before
 * resets battery and LED state, the @After clears two MainFrameHandleInstance flags, and the first
 * firmware test restores a system property and the upgrading flag in finally. The QR tests
 * register a back camera, open CaptureActivity, fire the preview surface callbacks by hand, then
 * feed a preview frame that carries a ZXing-encoded QR code. The music test starts a song through
 * the music tile and list rows before it uses the home page's play control.
 */
package com.wd.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.wd.HomePageShowLogic.NetAndPowerLogic;
import com.wd.dialog.HomeAutoUpgradeDialog;
import com.wd.fileshow.dlna.DlnaFileManageActivity;
import com.wd.fileshow.explorer.ExplorerFileManageActivity;
import com.wd.host.AppHost;
import com.wd.host.AppSession;
import com.wd.host.Phone;
import com.wd.instance.MainFrameHandleInstance;
import com.wd.jni.standin.StandInDevice;
import com.wd.jnibean.DeviceInfo;
import com.wd.qrcode.zxing.activity.CaptureActivity;
import com.wd.qrcode.zxing.camera.CameraManager;
import com.wd.wifimanage.view.ExternalConnectActivity;
import com.wd.wifisetting.WifiSettingActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import ratocnew.wd.activities.R;

/** The home page's tiles, status icons, eject, backup entry, firmware upgrade, QR scanner and music control. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

	/**
	 * Name of the file the upgrade test expects on the device disk once the app has uploaded it;
	 * it ends with 3.000.056, the version the device reports after upgrading, and the test with a
	 * newer offered firmware asserts the file is absent.
	 */
	private static final String FIRMWARE_FILE = "fw-7620-SD-RATOC-REDUI654-SD2D-REDUI654-3.000.056";

	/**
	 * Gives the resource id that Robolectric's shadow recorded when the view's current drawable
	 * was made, so comparing it with an R.drawable id tells which icon is showing.
	 */
	private static int shown(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	/**
	 * Reads the version the device reports right now from its search answers; only the first
	 * answer is used, and get(0) throws if StandInDevice.answerSearch added none.
	 */
	private static String firmware() {
		List<DeviceInfo> answers = new ArrayList<>();
		StandInDevice.answerSearch(answers);
		return answers.get(0).getVersion();
	}

	/**
	 * Two waits of up to 3000 ms each: first for the activity to be on top, then until the power
	 * and SD icons are both shown, so callers never read those icons before they are displayed.
	 */
	private static HomePageActivity home(AppHost host) {
		HomePageActivity home = host.runUntil(HomePageActivity.class, 3000);
		host.runUntil(() -> home.findViewById(R.id.main_bottom_ll_power_status).isShown()
				&& home.findViewById(R.id.main_bottom_ll_ll01_ivmainsd).isShown(), 3000, "status icons");
		return home;
	}

	/** Opens the "more" pop-up: its items. */
	private static GridView more(HomePageActivity home) {
		// Every call clicks the "more" button again and returns the grid of the newest pop-up, so
		// a second call sees the item count as it is after earlier actions.
		home.findViewById(R.id.main_bottom_ll_more).performClick();
		return shadowOf(Phone.app()).getLatestPopupWindow().getContentView().findViewById(R.id.home_page_pop_windows_gv);
	}

	/**
	 * Null unless the latest dialog is a HomeAutoUpgradeDialog that is still showing, which lets
	 * runUntil conditions poll it until the prompt appears.
	 */
	private static Dialog upgradeDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog instanceof HomeAutoUpgradeDialog && dialog.isShowing() ? dialog : null;
	}

	/** The home page's battery and LED state outlives a test: the previous device went away, as the app sees it. */
	@Before
	public void previousDeviceGone() {
		// Fresh instances are created and dropped, so these calls can only matter through state
		// shared beyond the instances.
		new NetAndPowerLogic().setPowerDisconnect();
		new NetAndPowerLogic().setLedDisconnect();
	}

	/** The external connect screen is left running: its flags would outlive the test. */
	@After
	public void leaveExternalConnect() {
		// Both flags go back to false so the next test's home page does not start with them set.
		MainFrameHandleInstance.getInstance().setWifiManagerActivity(false);
		MainFrameHandleInstance.getInstance().setNFCorQRcodeConnectWifi(false);
	}

	@Test
	public void tilesOpenTheirScreens() {
		AppSession.newDevice();
		AppHost host = AppSession.loggedIn();
		HomePageActivity home = home(host);
		// tiles, screens and types are parallel arrays: tile i must open screen i with
		// "DlnaFileTypeKey" equal to types[i]; -1 is also the default passed to getIntExtra, so
		// for the explorer and settings tiles it passes when the extra is absent.
		int[] tiles = { R.id.main_centre_firstline, R.id.main_centre_photo_rl, R.id.main_centre_music_rl,
				R.id.main_centre_documents_ll, R.id.main_centre_explore_ll, R.id.main_centre_settings_ll };
		Class<?>[] screens = { DlnaFileManageActivity.class, DlnaFileManageActivity.class, DlnaFileManageActivity.class,
				DlnaFileManageActivity.class, ExplorerFileManageActivity.class, WifiSettingActivity.class };
		int[] types = { 2, 3, 1, 4, -1, -1 };
		// Each opened screen is finished and the loop waits for the home page to be on top again
		// before clicking the next tile.
		for (int i = 0; i < tiles.length; i++) {
			home.findViewById(tiles[i]).performClick();
			Activity screen = host.runUntil(screens[i].asSubclass(Activity.class), 3000);
			assertEquals(types[i], screen.getIntent().getIntExtra("DlnaFileTypeKey", -1));
			screen.finish();
			host.runUntil(HomePageActivity.class, 3000);
		}
	}

	@Test
	public void statusIconsFollowTheDevice() {
		AppSession.newDevice();
		AppHost host = AppSession.loggedIn();
		HomePageActivity home = home(host);
		ImageView power = home.findViewById(R.id.main_bottom_ll_power_status);
		// A new device starts with a full battery icon, the connected network icon and a shown USB
		// icon.
		assertEquals(R.drawable.dev_power_100, shown(power));
		assertEquals(R.drawable.dev_network_connect, shown((ImageView) home.findViewById(R.id.main_bottom_ll_network_led_status)));
		assertTrue(home.findViewById(R.id.main_bottom_ll_ll01_ivmainusb).isShown());

		// the battery runs low; the next poll, half an hour on, shows it and warns
		StandInDevice.get().setBattery(15);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
		// A level of 15 is expected to show the 25 icon; runUntil is used because the icon may
		// change only after more tasks run following the 31 minutes of idling.
		host.runUntil(() -> shown(power) == R.drawable.dev_power_25, 3000, "low battery icon");
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The battery of the device is low"));
	}

	@Test
	public void ejectFromMoreRemovesTheDisk() {
		AppSession.newDevice();
		AppHost host = AppSession.loggedIn();
		HomePageActivity home = home(host);
		// Three items while both SD card and USB disk are present; position 1 ejects the SD card
		// here, and after that only two items remain.
		assertEquals(3, more(home).getAdapter().getCount());
		// No item view is passed; only position and id, both 1, reach the item listener.
		more(home).performItemClick(null, 1, 1);
		host.runUntil(() -> !home.findViewById(R.id.main_bottom_ll_ll01_ivmainsd).isShown(), 3000, "SD icon gone");
		assertTrue(home.findViewById(R.id.main_bottom_ll_ll01_ivmainusb).isShown());
		assertEquals("The disk can be removed safely", ShadowToast.getTextOfLatestToast());

		// with the card gone the pop-up offers backup and the USB disk
		assertEquals(2, more(home).getAdapter().getCount());
		more(home).performItemClick(null, 1, 1);
		host.runUntil(() -> !home.findViewById(R.id.main_bottom_ll_ll01_ivmainusb).isShown(), 3000, "USB icon gone");
	}

	@Test
	public void backupEntryOpensSettingsInBackupMode() {
		AppSession.newDevice();
		AppHost host = AppSession.loggedIn();
		HomePageActivity home = home(host);
		// Position 0 is the backup entry; run(300) lets the settings screen build its views before
		// its texts are read, and 0 is the default when entrance_flag is absent.
		more(home).performItemClick(null, 0, 0);
		WifiSettingActivity settings = host.runUntil(WifiSettingActivity.class, 3000);
		host.run(300);
		assertEquals(1, settings.getIntent().getIntExtra("entrance_flag", 0));
		assertTrue(AppHost.texts(settings.getWindow().getDecorView()).contains("Backup"));
	}

	@Test
	public void olderFirmwareIsUploadedThenUpgraded() {
		// The property must be set before AppSession.newDevice so the new device reports
		// 3.000.050; finally clears it so later tests get a device that reports 3.000.056.
		System.setProperty("wifidisk.device.firmware", "3.000.050");
		try {
			File disk = AppSession.newDevice();
			// Set before loggedIn so the home page started by that login sees it.
			HomePageActivity.setFirstBoot(true);
			AppHost host = AppSession.loggedIn();
			// Up to 5000 ms for the prompt; by then the firmware file must already be on the disk,
			// since the device's 3.000.050 is older than the file's 3.000.056.
			host.runUntil(() -> upgradeDialog() != null, 5000, "upgrade dialog");
			assertTrue(new File(disk, FIRMWARE_FILE).isFile());
			String text = AppHost.texts(upgradeDialog().getWindow().getDecorView()).toString();
			assertTrue(text, text.contains("3.000.050") && text.contains("3.000.056"));
			// After OK the device reports 3.000.056 and the static upgrading flag stays true,
			// which is why finally sets it back to false.
			upgradeDialog().findViewById(R.id.custom_bottombtnll_okbtn).performClick();
			host.runUntil(() -> firmware().equals("3.000.056"), 3000, "device upgraded");
			assertTrue(HomePageActivity.getUpgrading());
		} finally {
			System.clearProperty("wifidisk.device.firmware");
			HomePageActivity.setUpgrading(false);
		}
	}

	@Test
	public void newerFirmwareOnOfferIsOfferedWithoutUpload() {
		File disk = AppSession.newDevice();
		// The device offers 3.000.060, newer than the app's file, so a prompt appears but nothing
		// is uploaded, and Cancel leaves the device at 3.000.056.
		StandInDevice.get().offerFirmware("3.000.060");
		HomePageActivity.setFirstBoot(true);
		AppHost host = AppSession.loggedIn();
		host.runUntil(() -> upgradeDialog() != null, 5000, "upgrade dialog");
		assertFalse(new File(disk, FIRMWARE_FILE).exists());
		upgradeDialog().findViewById(R.id.custom_bottombtnll_cancelbtn).performClick();
		host.run(300);
		assertEquals("3.000.056", firmware());
	}

	@Test
	public void upToDateDeviceAsksNothing() {
		File disk = AppSession.newDevice();
		HomePageActivity.setFirstBoot(true);
		AppHost host = AppSession.loggedIn();
		home(host);
		host.run(500);
		assertEquals(null, upgradeDialog());
		// Nothing was written to the device disk, and 500 ms after the home page showed no upgrade
		// prompt is up.
		assertEquals(0, disk.list().length);
	}

	@Test
	public void qrCodeOfWifiLeadsToExternalConnect() throws Exception {
		AppHost host = scanner();
		// A WIFI: payload whose S and P fields are expected back as the ssid and pwd extras.
		show("WIFI:S:WiFiDisk-4928;T:WPA;P:11111111;;");
		ExternalConnectActivity connect = host.runUntil(ExternalConnectActivity.class, 3000);
		assertEquals("WiFiDisk-4928", connect.getIntent().getStringExtra("ssid"));
		assertEquals("11111111", connect.getIntent().getStringExtra("pwd"));
	}

	@Test
	public void qrCodeWithoutWifiKeepsScanning() throws Exception {
		AppHost host = scanner();
		// A URL with no Wi-Fi settings only raises a toast and CaptureActivity stays on top; the
		// next frame is still decoded, and a JSON text with ssid, pwd and pwdType keys is accepted
		// too.
		show("http://example.com/");
		host.runUntil(() -> "This QR code holds no Wi-Fi settings".equals(ShadowToast.getTextOfLatestToast()), 3000, "toast");
		assertTrue(host.top() instanceof CaptureActivity);
		show("{\"ssid\":\"WiFiDisk-4928\",\"pwd\":\"11111111\",\"pwdType\":\"WPA2-PSK\"}");
		ExternalConnectActivity connect = host.runUntil(ExternalConnectActivity.class, 3000);
		assertEquals("WiFiDisk-4928", connect.getIntent().getStringExtra("ssid"));
	}

	/** A phone with a back camera, logged in, the QR button pressed and the preview surface made. */
	private static AppHost scanner() {
		// Camera 0 is registered as facing back before the scanner screen opens.
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);
		AppSession.newDevice();
		AppHost host = AppSession.loggedIn();
		home(host).findViewById(R.id.main_bottom_ll_qrcode).performClick();
		CaptureActivity capture = host.runUntil(CaptureActivity.class, 3000);
		SurfaceView preview = capture.findViewById(R.id.capture_preview_sv);
		// The callbacks are copied first so the loop stays valid even if surfaceCreated adds or
		// removes callbacks.
		for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(preview).getFakeSurfaceHolder().getCallbacks())) {
			callback.surfaceCreated(preview.getHolder());
		}
		return host;
	}

	/** The camera's next preview frame shows a QR code of the text. */
	private static void show(String text) throws Exception {
		// CameraManager's private "camera" field is read by reflection to reach the open Camera
		// whose preview callback the frame is handed to.
		Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The code is a square whose side is the preview height, so it fits in the frame's left
		// part and columns past its width stay white.
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height, size.height);
		// Size of a YUV 4:2:0 frame: width*height luma bytes plus half as many chroma bytes, e.g.
		// 640x480 gives 307200 + 153600 = 460800; only the luma part is filled below.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				// A dark module becomes luma 0, everything else 255, which is -1 once cast to
				// byte.
				frame[y * size.width + x] = (byte) (x < code.getWidth() && code.get(x, y) ? 0 : 255);
			}
		}
		// Hands the frame to the preview callback the app registered, as though the camera had
		// delivered it.
		shadowOf(camera).invokePreviewCallback(frame);
	}

	@Test
	public void musicControlPausesAndResumesThePlayer() {
		// The device gets one file, Music/song.mp3, whose content is the text "ID3 song".
		AppSession.newDevice("Music/song.mp3", "ID3 song");
		AppHost host = AppSession.loggedIn();
		home(host).findViewById(R.id.main_centre_music_rl).performClick();
		DlnaFileManageActivity music = host.runUntil(DlnaFileManageActivity.class, 3000);
		host.run(500);
		// The "All Files" row opens the file list; run(1000) gives the files time to load before
		// their rows are searched.
		row(music, "All Files").performClick();
		host.run(1000);
		row(music, "song.mp3").performClick();
		MusicPlayerActivity player = host.runUntil(MusicPlayerActivity.class, 3000);
		host.runUntil(() -> MusicPlayerActivity.mediaPlayer != null && MusicPlayerActivity.mediaPlayer.isPlaying(), 3000, "playing");
		// Leaving the player does not stop the music, because the player is the static
		// MusicPlayerActivity.mediaPlayer, and the home page then shows its play control selected.
		player.findViewById(R.id.top_tool_back_bt).performClick();
		music.finish();
		HomePageActivity home = host.runUntil(HomePageActivity.class, 3000);
		View control = home.findViewById(R.id.main_bottom_ll_musicplayll_musicplayiv);
		assertTrue(control.isShown() && control.isSelected());
		// Each click toggles both playback and the control's selected state.
		control.performClick();
		assertFalse(MusicPlayerActivity.mediaPlayer.isPlaying() || control.isSelected());
		control.performClick();
		assertTrue(MusicPlayerActivity.mediaPlayer.isPlaying() && control.isSelected());
		// Stops the static player so the next test starts without music.
		MusicPlayerActivity.stop_audio_playing();
	}

	/** The row of the shown list that shows the name. */
	private static View row(Activity screen, String name) {
		ListView list = list(screen.getWindow().getDecorView());
		for (int i = 0; i < list.getChildCount(); i++) {
			if (AppHost.texts(list.getChildAt(i)).contains(name)) {
				// The click goes to the row's descendant with id 2, not to the row itself.
				return list.getChildAt(i).findViewById(2);
			}
		}
		// The failure lists every text of the list so a missing name is easy to see.
		throw new AssertionError(name + " not in " + AppHost.texts(list));
	}

	/**
	 * Depth-first search that returns the first shown ListView, or null if there is none; the
	 * instanceof test in the loop condition skips views that have no children.
	 */
	private static ListView list(View view) {
		if (view instanceof ListView && view.isShown()) {
			return (ListView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ListView list = list(((ViewGroup) view).getChildAt(i));
			if (list != null) {
				return list;
			}
		}
		return null;
	}
}
