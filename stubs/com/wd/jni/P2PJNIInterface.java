/*
 * Stand-in for the native remote-access (P2P) library com.wd.jni.P2PJNIInterface, which the app
 * reaches through P2PJniLibInstance. The remote-access feature is switched off in the app
 * (App.P2P_FUNCTION_SWITCH), so this stand-in only constructs and answers failure to every call:
 * non-zero, and -1 for the port.
 */
package com.wd.jni;

import com.wd.jnibean.P2PBindNodeList;
import com.wd.jnibean.P2POpenWayStatus;
import com.wd.jnibean.TempRemoteInfoFormSN;

public class P2PJNIInterface {

	private static final int FAILED = -1;

	public int PjsuaInit(String account, String password) {
		return FAILED;
	}

	public int PjsuaDestroy() {
		return FAILED;
	}

	public int PjsuaGetlist(P2PBindNodeList nodeList) {
		return FAILED;
	}

	public int PjsuaBind(String serverDeviceID, String serverDeviceLicense) {
		return FAILED;
	}

	public int PjsuaUnbind(String serverDeviceID) {
		return FAILED;
	}

	public int PjsuaDestDeviceInit(String serverDeviceID, String serverDeviceLicense) {
		return FAILED;
	}

	public int PjsuaDestDeviceDestroy(String serverDeviceID, String serverDeviceLicense) {
		return FAILED;
	}

	public int PjsuaDestDeviceStatus(P2POpenWayStatus status, String serverDeviceID, String serverDeviceLicense) {
		return FAILED;
	}

	public int PjsuaDeviceReset() {
		return FAILED;
	}

	public int PjsuaGetDeviceAndLicenseWithSN(TempRemoteInfoFormSN remoteInfo, String sn) {
		return FAILED;
	}

	/** The local port of the remote access; -1: none. */
	public int PjsuaGetWebPort() {
		return FAILED;
	}

	public int PjsuaSetAndroidVer(String version) {
		return FAILED;
	}

	public int PjsuaSetDevVer(String version) {
		return FAILED;
	}
}
