/*
 * Stand-in for the Wi-Fi disk device that the native libraries (com.wd.jni) talk to. It does the
 * device's work for real: its disk is a folder of this machine (system property
 * wifidisk.device.disk, default target/device-disk), its address is a setting (system property
 * wifidisk.device.ip, default 127.0.0.1), and its accounts, firmware and settings are kept so
 * that a set changes what the next get returns.
 *
 * Public surface for what happens to a device from outside (launcher and tests): get, reset,
 * addSecondDevice, setPassword, switchOff, switchOn, offerFirmware, setBattery, clock, plugIn3G. The other public
 * members are the way in for the library stand-ins of com.wd.jni.
 */
package com.wd.jni.standin;

import com.wd.app.ErrorInfo;
import com.wd.jnibean.DeviceInfo;
import com.wd.jnibean.registerinfo.RegisterDeviceStatus;
import com.wd.jnibean.registerinfo.RegisterInfo;
import com.wd.jnibean.taskreceive.RecErrorInfo;
import com.wd.jnibean.taskreceive.TaskReceive;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandInDevice {

	static final String MODEL = "SD2D";
	static final String VENDOR = "RATOC";
	static final String ADMIN = "admin";
	static final String GUEST = "guest";
	/** the firmware a fresh device runs (setting wifidisk.device.firmware): the one the app carries */
	private static final String FIRST_FIRMWARE = "3.000.056";

	private static StandInDevice sDevice;
	private static StandInDevice sSecond;
	private static final List<Collection<RegisterDeviceStatus>> sStatusListeners = new CopyOnWriteArrayList<>();

	final String mSerial;
	final String mIp;
	final DeviceDisk mDisk;
	private final Map<String, String> mPasswords = new HashMap<>();
	volatile boolean mGuestLocked;
	volatile String mHostName;
	volatile String mLocalFirmware = System.getProperty("wifidisk.device.firmware", FIRST_FIRMWARE);
	private volatile String mOfferedFirmware = mLocalFirmware;
	private volatile boolean mOn = true;
	/** the user logged in through the library, null when nobody is */
	private volatile String mSessionUser;

	private final SystemTasks mSystem = new SystemTasks(this);
	private final NetSettings mNet;
	private final StorageTasks mStorage;
	private final MediaServer mMedia;
	private final WebDavTasks mWebDav;
	private final Renderer mRenderer;

	private StandInDevice(String serial, File disk) {
		mSerial = serial;
		mIp = System.getProperty("wifidisk.device.ip", "127.0.0.1");
		mDisk = new DeviceDisk(disk);
		mHostName = "WiFiDisk-" + serial.substring(serial.length() - 4);
		mPasswords.put(ADMIN, "");
		mPasswords.put(GUEST, "");
		mNet = new NetSettings(this);
		mStorage = new StorageTasks(this);
		mMedia = new MediaServer(this);
		mWebDav = new WebDavTasks(this);
		mRenderer = new Renderer(this);
	}

	/** The stand-in device, on the folder that the system property names. */
	public static synchronized StandInDevice get() {
		if (sDevice == null) {
			sDevice = new StandInDevice("SD2D00000001", new File(System.getProperty("wifidisk.device.disk", "target/device-disk")));
		}
		return sDevice;
	}

	/** Replaces the device by a fresh one on the given folder (nobody logged in, no second device). */
	public static synchronized StandInDevice reset(File disk) {
		sDevice = new StandInDevice("SD2D00000001", disk);
		sSecond = null;
		return sDevice;
	}

	/** A second device that answers the search too, on a folder beside the first one's. */
	public static synchronized StandInDevice addSecondDevice() {
		if (sSecond == null) {
			sSecond = new StandInDevice("SD2D00000002", new File(get().mDisk.getFolder().getPath() + "-second"));
		}
		return sSecond;
	}

	/** Sets the password of an account (admin or guest), as someone at the device would. */
	public synchronized void setPassword(String user, String password) {
		if (mPasswords.containsKey(user)) {
			mPasswords.put(user, password);
		}
	}

	/** Switches the device off: it goes offline and no longer answers the search. */
	public void switchOff() {
		setOn(false);
	}

	/** Switches the device on again: it comes back online and answers the search. */
	public void switchOn() {
		setOn(true);
	}

	/** Puts a newer firmware version ("x.yyy.zzz") on offer; the upgrade task 147 installs it. */
	public void offerFirmware(String version) {
		mOfferedFirmware = version;
	}

	/** A 3G modem is plugged into the device: its Internet access goes through it. */
	public void plugIn3G() {
		mNet.use3G();
	}

	/** The charge of the device's battery changes to the given percent. */
	public void setBattery(int percent) {
		mSystem.mBattery = percent;
	}

	/** The device's clock now, in the time zone it was set to (as someone at the device reads it). */
	public java.util.Calendar clock() {
		return mSystem.clock();
	}

	// ---- the way in for the library stand-ins ----

	/** Each device that is on answers the search into the given collection. */
	public static void answerSearch(Collection<DeviceInfo> answers) {
		for (StandInDevice device : devices()) {
			if (device.mOn) {
				DeviceInfo info = new DeviceInfo();
				info.setmId(device.mSerial);
				info.setmIp(device.mIp);
				info.setmName(device.mHostName);
				info.setVersion(device.mLocalFirmware);
				info.setmFactory(VENDOR);
				answers.add(info);
			}
		}
	}

	/** The collection gets a status (serial, 1 online / 2 offline) when a logged-in device changes. */
	public static void listenStatus(Collection<RegisterDeviceStatus> statuses) {
		sStatusListeners.add(statuses);
	}

	/** Logs a user in: recall type 1, or 3 with the device's error. */
	public static void register(RegisterInfo info, TaskReceive receive) {
		StandInDevice device = find(info.getID());
		long error = ErrorInfo.ERROR_CODE_HTTP_CONNECT;
		if (device != null && device.mOn && device.mIp.equals(info.getIP())) {
			error = device.login(info.getUserName(), info.getUserPwd());
		}
		receive.setRecallType(error == 0 ? 1 : 3);
		if (error != 0) {
			RecErrorInfo errorInfo = new RecErrorInfo();
			errorInfo.setErrCode(error);
			errorInfo.setErrString("");
			receive.setErrorinfo(errorInfo);
		}
	}

	/** Ends the session on the device of that serial. */
	public static void unregister(String serial) {
		StandInDevice device = find(serial);
		if (device != null) {
			device.mSessionUser = null;
		}
	}

	/** The device's SMB share as the video decoder reaches it: the file of smb://user:password@ip/share/path, or null. */
	public static File shareFile(String url) {
		return get().mMedia.shareFile(url);
	}

	/** Carries out a task on the logged-in device of its serial. */
	public static void carryOut(DeviceTask task) {
		StandInDevice device = find(task.getSerial());
		if (device == null || device.mSessionUser == null) {
			task.fail(ErrorInfo.ERROR_CODE_DEVICE_NOEXIST);
		} else if (!device.mOn) {
			task.fail(ErrorInfo.ERROR_CODE_HTTP_CONNECT);
		} else {
			device.run(task);
		}
	}

	// ---- inside the device ----

	private static synchronized List<StandInDevice> devices() {
		List<StandInDevice> list = new ArrayList<>();
		list.add(get());
		if (sSecond != null) {
			list.add(sSecond);
		}
		return list;
	}

	private static StandInDevice find(String serial) {
		for (StandInDevice device : devices()) {
			if (device.mSerial.equals(serial)) {
				return device;
			}
		}
		return null;
	}

	private synchronized long login(String user, String password) {
		String expected = mPasswords.get(user);
		if (expected == null) {
			return ErrorInfo.IDC_STRING_DEVICE_ERROE_20104030;
		}
		if (GUEST.equals(user) && mGuestLocked) {
			return ErrorInfo.IDC_STRING_DEVICE_ERROE_20104033;
		}
		if (!expected.equals(password == null ? "" : password)) {
			return ErrorInfo.IDC_STRING_DEVICE_ERROE_20104220;
		}
		mSessionUser = user;
		return 0;
	}

	/** The account check of the device's web server and share: on, and the user's password. */
	synchronized boolean accountMatches(String user, String password) {
		return mOn && password != null && password.equals(mPasswords.get(user));
	}

	synchronized boolean hasAccount(String user) {
		return mPasswords.containsKey(user);
	}

	String sessionUser() {
		return mSessionUser;
	}

	/** The guest reads only; the admin reads and writes. */
	boolean sessionCanWrite() {
		return !GUEST.equals(mSessionUser);
	}

	private void setOn(boolean on) {
		if (mOn == on) {
			return;
		}
		mOn = on;
		if (mSessionUser != null) {
			for (Collection<RegisterDeviceStatus> listener : sStatusListeners) {
				RegisterDeviceStatus status = new RegisterDeviceStatus();
				status.setID(mSerial);
				status.setStatus(on ? 1 : 2);
				listener.add(status);
			}
		}
	}

	/** The newest firmware: the one on offer, or a firmware file put on the shared folder's top. */
	String newestFirmware() {
		String newest = mLocalFirmware;
		List<String> candidates = new ArrayList<>();
		candidates.add(mOfferedFirmware);
		String[] names = mDisk.getFolder().list();
		for (int i = 0; names != null && i < names.length; i++) {
			if (names[i].startsWith("fw-") && names[i].contains("-" + MODEL + "-")) {
				candidates.add(names[i].substring(names[i].lastIndexOf('-') + 1));
			}
		}
		for (String version : candidates) {
			if (version.matches("[0-9]+(\\.[0-9]+)*") && versionNumber(version) > versionNumber(newest)) {
				newest = version;
			}
		}
		return newest;
	}

	/** Compares versions as the app does: the digits without the dots. */
	private static long versionNumber(String version) {
		return Long.parseLong(version.replace(".", ""));
	}

	synchronized void changePassword(String user, String password) {
		mPasswords.put(user, password);
	}

	/** A MAC address of the device (0 LAN, 1 Wi-Fi, ...), made from its serial. */
	String mac(int index) {
		int hash = mSerial.hashCode();
		return String.format("00:1C:C2:%02X:%02X:%02X", (hash >> 8) & 0xff, hash & 0xff, index);
	}

	private void run(DeviceTask task) {
		try {
			if (!(mSystem.handle(task) || mNet.handle(task) || mStorage.handle(task) || mMedia.handle(task)
					|| mWebDav.handle(task) || mRenderer.handle(task))) {
				// unknown tasks, and the cloud services (Dropbox 25xx, Baidu 26xx) the device does not run
				task.fail(ErrorInfo.IDC_STRING_DEVICE_ERROE_20103209);
			}
		} catch (RuntimeException e) {
			task.failException(ErrorInfo.ERROR_CODE_COMMAND_EXCEPTION, e);
		}
	}
}
