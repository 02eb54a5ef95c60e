/*
 * Checks the device's firmware version and picks the upgrade path from the reply. sendGetUpgrade
 * and sendSetUpgrade send commands through WifiSettingHandle with this object as the listener.
 * viewReceiveMsg then reads the result by cacheId. For an SD2D device, a successful version reply
 * either starts a firmware upload through HomeUploadFirmwareLogic or sends message 12 to the
 * command handler. Error replies send message 14, except a device-not-exist error on a version
 * query. The cmdType field is the state shared between sending and receiving: it tells
 * viewReceiveMsg which command the reply answers.
 */
package com.wd.HomePageShowLogic;

import android.os.Handler;
import android.os.Message;

import com.wd.activities.HomePageActivity;
import com.wd.app.ErrorInfo;
import com.wd.bean.RecErrorInfoBean;
import com.wd.instance.RegistDeviceUserInfoInStance;
import com.wd.jnibean.receivestruct.receivesystemstruct.AutoUpdate;
import com.wd.log.LogRatoc;
import com.wd.wifisetting.logic.IWifiSettingLogic;
import com.wd.wifisetting.logic.WifiSettingHandle;

public class HomeAutoUpgradeLogic implements IWifiSettingLogic {

	/**
	 * mHandler turns HANDLER_FOR_COMFIRM_UPGRADE into sendSetUpgrade. It turns every upload
	 * outcome (success, fail, no need) into a new version query.
	 */
	public static final int HANDLER_FOR_COMFIRM_UPGRADE = 1;
	public static final int UPLOAD_SUCCESS = 2;
	public static final int UPLOAD_FAIL = 3;
	public static final int UPLOAD_NO_NEED = 4;

	private HomeUploadFirmwareLogic logic;
	private RecErrorInfoBean errorInfoBean = new RecErrorInfoBean();
	private Handler mHandler;

	public final int CMD_SET = 1;
	public final int CMD_GET = 2;
	/**
	 * Set just before each send and read in viewReceiveMsg, since the reply callback only carries
	 * a cacheId. A reply is handled as a version query unless a set command was sent last.
	 */
	private int cmdType = CMD_GET;

	private Handler mCmdHandler;

	public HomeAutoUpgradeLogic(Handler cmdHandler) {
		// This handler is handed to HomeUploadFirmwareLogic below, so messages posted to it with
		// these what codes drive the next command.
		mHandler = new Handler() {
			public void dispatchMessage(Message msg) {
				// Default dispatch (callback or handleMessage) runs first, then the switch acts on
				// msg.what.
				super.dispatchMessage(msg);
				switch (msg.what) {
				case HANDLER_FOR_COMFIRM_UPGRADE:
					sendSetUpgrade();
					break;
				case UPLOAD_SUCCESS:
				case UPLOAD_FAIL:
				case UPLOAD_NO_NEED:
					sendGetUpgrade();
					break;
				}
			};
		};
		mCmdHandler = cmdHandler;
		logic = new HomeUploadFirmwareLogic(mHandler);
		initObj();
	}				

	private void initObj() {
	}

	// 命令
	private AutoUpdate mAutoUpdate = null;

	/**
	 * 是否需要上传固件(FTP升级)
	 * 
	 * @return
	 */
	@SuppressWarnings("hiding")
	private boolean isNeedUploadFirmware() {
		// 1 是否是 RATOC 厂商
		// 2 是否是SD2D 这个机型
		// 3 是否是有新版本
		boolean isRatocVendor = checkVendor();
		boolean isRatocDevice = checkDevice();
		boolean isHaveNewFirmware = checkFirmwareVersion();
		boolean isNeedUploadFirmware = false;
		// All three checks must pass. Any one false means no upload and falls back to the direct
		// upgrade check.
		if (isRatocVendor && isRatocDevice && isHaveNewFirmware) {
			isNeedUploadFirmware = true;
		} else {
			isNeedUploadFirmware = false;
		}
		LogRatoc.writeMsg(this, 16384,
				"固件升级_判断是否需要上传固件: " + isNeedUploadFirmware
						+ " isRatocVendor = " + isRatocVendor
						+ " isRatocDevice = " + isRatocDevice
						+ " isHaveNewFirmware = " + isHaveNewFirmware
						+ " __isNeedUploadFirmware__");
		return isNeedUploadFirmware;
	}

	/**
	 * 验证是不是 RATOC 厂商的设备
	 * 
	 * @return
	 */
	private boolean checkVendor() {
		return RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
				.getDeviceInfoBean().getDeviceVendor().toUpperCase()
				.equals("RATOC");
	}

	/**
	 * 检测是否是SD2D 型号的机器
	 * 
	 * @return
	 */
	private boolean checkDevice() {
		return RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
				.getDeviceInfoBean().getDeviceName().toUpperCase()
				.equals("SD2D");
	}

	/**
	 * 获取固件版本，需要上传的版本
	 * 
	 * @return true 需要上传，false 不需要上传
	 */
	private boolean checkFirmwareVersion() {
		boolean ret = false;
		if (mAutoUpdate != null) {
			// Dots are stripped and the digits compared as one integer. For example, "3.000.050"
			// becomes 3000050, and the built-in "3.000.056" becomes 3000056. A version with
			// non-digits throws NumberFormatException.
			String _NewFw = mAutoUpdate.getNewFirmwareVersion().replace(".", "");
			int newFwVer = Integer.parseInt(_NewFw);
			int upFwVer = Integer.parseInt("3.000.056".replace(
					".", ""));
			LogRatoc.writeMsg(this, 16384, "固件升级_判断是否需要上传固件_命令返回的版本号为: "
					+ newFwVer + " 本地的版本号为: " + upFwVer);
			// Strictly greater, so a device already at 3.000.056 or newer does not need the
			// upload.
			if (upFwVer > newFwVer) {
				ret = true;
			}

		}
		// Stays false when no version reply has been stored yet.
		return ret;
	}

	/**
	 * 发送获取固件版本号命令
	 */
	public void sendGetUpgrade() {
		// First-boot is cleared before each query. Only the device-not-exist error path in
		// viewReceiveMsg sets it back to true.
		HomePageActivity.setFirstBoot(false);
		cmdType = CMD_GET;
		WifiSettingHandle.getInstance().sendGetFWUpgradeVersion(this);
		LogRatoc.writeMsg(this, 16384, "固件升级_获取固件版本号");
	}

	/**
	 * 发送固件升级命令
	 */
	public void sendSetUpgrade() {
		cmdType = CMD_SET;
		WifiSettingHandle.getInstance().sendSetFWUpgradeVersion(this);
	}

	/**
	 * @return true 能升级，false 不能升级
	 */
	public boolean isCanUpgrade() {
		boolean ret = false;
		if (mAutoUpdate != null) {
			// String inequality, not ordering, so any difference between local and new version
			// counts as upgradable.
			if (!mAutoUpdate.getLocalFirmwareVersion().equals(
					mAutoUpdate.getNewFirmwareVersion())) {
				ret = true;
			}
		}
		LogRatoc.writeMsg(this, 16384
				, "固件升级_获取固件版本号成功处理(isCanUpgrade) 是否有升级固件: " + ret);
		return ret;
	}

	@Override
	public void viewSendCommand() {
	}

	@Override
	public void viewReceiveMsg(int cacheId) {
		String curFirmWareName = RegistDeviceUserInfoInStance.getInstance()
				.getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceName();
		LogRatoc.writeMsg(this, 16384
				,"固件升级_当前设备的名称为: " + curFirmWareName);
		if (cacheId == 1) {
			if (cmdType == CMD_GET) {
				LogRatoc.writeMsg(this, 16384, "固件升级_获取固件版本号成功处理");
				mAutoUpdate = WifiSettingHandle.getInstance().getAutoUpdate();
				// Exact, case-sensitive match, unlike checkDevice, which upper-cases first. Other
				// device names get no action on a successful reply.
				if (curFirmWareName != null && curFirmWareName.equals("SD2D")) {
					// 表示为SD2d
					if (isNeedUploadFirmware()) {
						// 需要上传固件，获取根目录路径
						logic.getUdirList();
						LogRatoc.writeMsg(this, 16384, "固件升级_获取固件版本号成功处理_获取根目录路径");
					} else {
						// 不需要上传，直接升级
						if (isCanUpgrade()) {
							mCmdHandler
									.sendEmptyMessage(12);
							LogRatoc.writeMsg(this, 16384, "固件升级_获取固件版本号成功处理_显示升级弹窗");
						}
					}
				}
			}
		} else if (cacheId == 3
				|| cacheId == 2) {
			// The error is copied into errorInfoBean before it is inspected.
			errorInfoBean.cloneObject(WifiSettingHandle.getInstance()
					.getErrorInfo());
			// Only a version query failing with ERROR_CODE_DEVICE_NOEXIST restores first-boot. Any
			// other error, and every failure of a set command, sends message 14.
			if (cmdType == CMD_GET
					&& errorInfoBean.getErrCode() == ErrorInfo.ERROR_CODE_DEVICE_NOEXIST) {
				long curErrorType = WifiSettingHandle.getInstance()
						.getErrorInfo().getErrCode();
				LogRatoc.writeMsg(this, 16384
						, "固件升级_获取固件版本号失败处理, 错误代码为: " + curErrorType);
				HomePageActivity.setFirstBoot(true);
			} else {
				mCmdHandler
						.sendEmptyMessage(14);
			}
		}
	}

	/**
	 * Both getters dereference mAutoUpdate, which is stored only by a successful version reply.
	 * Calling them earlier throws NullPointerException.
	 */
	public String getCurrentVersion() {
		return mAutoUpdate.getLocalFirmwareVersion();
	}

	public String getUpgradeVersion() {
		return mAutoUpdate.getNewFirmwareVersion();
	}
}
