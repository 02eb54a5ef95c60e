/*
 * Part of the stand-in device: its system and security tasks (1xx time, host name, device
 * information, firmware, battery, licence, serial; 4xx passwords, user folders, guest lock).
 */
package com.wd.jni.standin;

import com.wd.app.ErrorInfo;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.receivestruct.receivesecuritystruct.UserLock;
import com.wd.jnibean.receivestruct.receivesystemstruct.AutoUpdate;
import com.wd.jnibean.receivestruct.receivesystemstruct.BatteryInfo;
import com.wd.jnibean.receivestruct.receivesystemstruct.DevInfo;
import com.wd.jnibean.receivestruct.receivesystemstruct.HostName;
import com.wd.jnibean.receivestruct.receivesystemstruct.LicenseInfo;
import com.wd.jnibean.receivestruct.receivesystemstruct.SnInfo;
import com.wd.jnibean.receivestruct.receivesystemstruct.TimeInfo;
import com.wd.jnibean.sendstruct.sendsecuritystruct.AlterPwd;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserDirList;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserLock;
import com.wd.jnibean.sendstruct.sendsecuritystruct.SetUserLock;
import com.wd.jnibean.sendstruct.sendsystemstruct.SetHostName;
import com.wd.jnibean.sendstruct.sendsystemstruct.SetTimeInfo;

import java.util.Calendar;
import java.util.TimeZone;

class SystemTasks {

	private final StandInDevice mDevice;
	/** the device clock, as an offset to this machine's clock, and its zone ("GMT+09:00") */
	private long mClockOffset;
	private String mZone = "GMT+00:00";
	/** charge of the device's battery in percent */
	volatile int mBattery = 80;

	SystemTasks(StandInDevice device) {
		mDevice = device;
	}

	boolean handle(DeviceTask task) {
		Object para = task.getPara();
		switch (task.getTypeID()) {
		case 133:
			setTime(((SetTimeInfo) para).getTimeInfo());
			task.succeed(null);
			return true;
		case 141:
			task.succeed(hostName());
			return true;
		case 142:
			String name = DeviceDisk.decode(((SetHostName) para).getHostName());
			if (name == null || name.trim().isEmpty()) {
				task.fail(ErrorInfo.IDC_STRING_DEVICE_ERROE_20103209);
			} else {
				mDevice.mHostName = name.trim();
				task.succeed(hostName());
			}
			return true;
		case 144:
			task.succeed(devInfo());
			return true;
		case 146:
			task.succeed(autoUpdate());
			return true;
		case 147:
			if (!StandInDevice.ADMIN.equals(mDevice.sessionUser())) {
				task.fail(ErrorInfo.IDC_STRING_DEVICE_ERROE_20104201);
				return true;
			}
			mDevice.mLocalFirmware = mDevice.newestFirmware();
			task.succeed(autoUpdate());
			return true;
		case 192:
			BatteryInfo battery = new BatteryInfo();
			battery.setmBattery(String.valueOf(mBattery));
			task.succeed(battery);
			return true;
		case 193:
			LicenseInfo licence = new LicenseInfo();
			licence.setValue(mDevice.mSerial, Integer.toHexString((mDevice.mSerial + mDevice.mac(0)).hashCode()));
			task.succeed(licence);
			return true;
		case 194:
			SnInfo sn = new SnInfo();
			sn.setmSn(mDevice.mSerial);
			task.succeed(sn);
			return true;
		case 404:
			alterPassword(task, (AlterPwd) para);
			return true;
		case 410:
			userFolders(task, ((GetUserDirList) para).getUserName());
			return true;
		case 440:
			guestLock(task, ((GetUserLock) para).getUserName());
			return true;
		case 441:
			SetUserLock lock = (SetUserLock) para;
			if (!StandInDevice.ADMIN.equals(mDevice.sessionUser())) {
				task.fail(ErrorInfo.IDC_STRING_DEVICE_ERROE_20104201);
				return true;
			}
			mDevice.mGuestLocked = lock.getLock();
			guestLock(task, lock.getUserName());
			return true;
		default:
			return false;
		}
	}

	private void setTime(TimeInfo time) {
		if (time == null) {
			return;
		}
		String zone = DeviceDisk.decode(time.getZone());
		if (zone != null && !zone.isEmpty()) {
			mZone = zone;
		}
		Calendar clock = Calendar.getInstance(TimeZone.getTimeZone(mZone));
		clock.set(time.getYear(), time.getMon() - 1, time.getDay(), time.getHour(), time.getMin(), time.getSec());
		mClockOffset = clock.getTimeInMillis() - System.currentTimeMillis();
	}

	Calendar clock() {
		Calendar clock = Calendar.getInstance(TimeZone.getTimeZone(mZone));
		clock.setTimeInMillis(System.currentTimeMillis() + mClockOffset);
		return clock;
	}

	private HostName hostName() {
		HostName name = new HostName();
		name.setName(mDevice.mHostName);
		return name;
	}

	private DevInfo devInfo() {
		DevInfo info = new DevInfo();
		info.setSN(mDevice.mSerial);
		info.setName(StandInDevice.MODEL);
		info.setVersion(mDevice.mLocalFirmware);
		info.setVendor(StandInDevice.VENDOR);
		info.setMac0(mDevice.mac(0));
		info.setMac1(mDevice.mac(1));
		info.setXLSN(mDevice.mSerial);
		info.setModules("webdav,dlna,upnp");
		info.setTypeLine("rlwifidisklan_7620");
		info.setCompatibility("1");
		return info;
	}

	private AutoUpdate autoUpdate() {
		AutoUpdate update = new AutoUpdate();
		update.setLocalFirmwareVersion(mDevice.mLocalFirmware);
		update.setNewFirmwareVersion(mDevice.newestFirmware());
		return update;
	}

	/**
	 * The page sends the new password and its confirmation (WSUserCV): the device takes the
	 * password when both agree. Only the admin changes passwords.
	 */
	private void alterPassword(DeviceTask task, AlterPwd request) {
		String user = request.getUserName();
		if (!mDevice.hasAccount(user)) {
			task.fail(ErrorInfo.IDC_STRING_DEVICE_ERROE_20104030);
		} else if (!StandInDevice.ADMIN.equals(mDevice.sessionUser())) {
			task.fail(ErrorInfo.IDC_STRING_DEVICE_ERROE_20104201);
		} else if (request.getNewPwd() == null || !request.getNewPwd().equals(request.getOldPwd())) {
			task.fail(ErrorInfo.IDC_STRING_DEVICE_ERROE_20104220);
		} else {
			mDevice.changePassword(user, request.getNewPwd());
			task.succeed(null);
		}
	}

	/** The shared folder of the user: read-write for the admin, read-only for the guest. */
	private void userFolders(DeviceTask task, String user) {
		if (!mDevice.hasAccount(user)) {
			task.fail(ErrorInfo.IDC_STRING_DEVICE_ERROE_20104030);
			return;
		}
		AclPathInfo folder = new AclPathInfo();
		folder.setName(DeviceDisk.ROOT_NAME);
		folder.setPath(DeviceDisk.ROOT);
		boolean write = StandInDevice.ADMIN.equals(user);
		folder.setLimit(write ? "rw" : "r");
		AclDirList list = new AclDirList();
		list.getListAclInfo().add(folder);
		if (write) {
			list.getListWriteAclInfo().add(folder);
		}
		task.succeed(list);
	}

	private void guestLock(DeviceTask task, String user) {
		UserLock lock = new UserLock();
		lock.setUserLock(StandInDevice.GUEST.equals(user) && mDevice.mGuestLocked);
		task.succeed(lock);
	}
}
