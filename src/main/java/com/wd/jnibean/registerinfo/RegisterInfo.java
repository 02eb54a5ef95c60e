/*
 * Bundles everything one login needs. The constructor alone sets the fields and getters only read
 * them, so an instance does not change after creation. The ConnectMode inside is held by
 * reference.
 */
package com.wd.jnibean.registerinfo;

/**
 * Login of a user on a device: serial, address, user, password, connect mode, retries, connect
 * time-out (s), online time-out (ms) and port.
 */
public class RegisterInfo {
	private String mID;
	private String mIP;
	private String mUserName;
	private String mUserPwd;
	private ConnectMode mConnectMode;
	private int mRecNumber;
	private long mConnectTimeout;
	private long mOnlineTimeout;
	private int mPort;

	/**
	 * Keeps all nine values unchecked, in parameter order. connectTimeout and onlineTimeout are
	 * both long, and retries and port are both int, so swapping either pair compiles without
	 * complaint.
	 */
	public RegisterInfo(String id, String ip, String userName, String userPwd, ConnectMode connectMode,
			int recNumber, long connectTimeout, long onlineTimeout, int port) {
		mID = id;
		mIP = ip;
		mUserName = userName;
		mUserPwd = userPwd;
		mConnectMode = connectMode;
		mRecNumber = recNumber;
		mConnectTimeout = connectTimeout;
		mOnlineTimeout = onlineTimeout;
		mPort = port;
	}

	public String getID() {
		return mID;
	}

	public String getIP() {
		return mIP;
	}

	public String getUserName() {
		return mUserName;
	}

	public String getUserPwd() {
		return mUserPwd;
	}

	public ConnectMode getConnectMode() {
		return mConnectMode;
	}

	public int getRecNumber() {
		return mRecNumber;
	}

	public long getConnectTimeout() {
		return mConnectTimeout;
	}

	public long getOnlineTimeout() {
		return mOnlineTimeout;
	}

	public int getPort() {
		return mPort;
	}
}
