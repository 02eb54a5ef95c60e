package com.wd.jnibean.sendstruct.standardstruct;

/**
 * Address of a WebDAV request: device IP and port, the device path (Opt) and the method
 * (Function).
 */
public class SendWebDavParam {
	private String mIP;
	private int mPort;
	private String mOpt;
	private String mFunction;

	public SendWebDavParam(String ip, int port, String opt, String function) {
		mIP = ip;
		mPort = port;
		mOpt = opt;
		mFunction = function;
	}

	public String getIP() {
		return mIP;
	}

	public int getPort() {
		return mPort;
	}

	public String getOpt() {
		return mOpt;
	}

	public String getFunction() {
		return mFunction;
	}
}
