/*
 * Immutable: the six parts are set once in the constructor and only read through getters.
 */
package com.wd.jnibean.sendstruct.standardstruct;

/**
 * Address of a device command: http://IP:Port/File?fname=Fname&opt=Opt&function=Function.
 */
public class SendStandardParam {
	private String mIP;
	private int mPort;
	private String mFile;
	private String mFname;
	private String mOpt;
	private String mFunction;

	/**
	 * The last four parameters are all Strings, so the compiler does not check their order (file,
	 * fname, opt, function); GetLanIP, for example, passes protocol.csp, net, wifi_lan_ip, get.
	 */
	public SendStandardParam(String ip, int port, String file, String fname, String opt, String function) {
		mIP = ip;
		mPort = port;
		mFile = file;
		mFname = fname;
		mOpt = opt;
		mFunction = function;
	}

	public String getIP() {
		return mIP;
	}

	public int getPort() {
		return mPort;
	}

	public String getFile() {
		return mFile;
	}

	public String getFname() {
		return mFname;
	}

	public String getOpt() {
		return mOpt;
	}

	public String getFunction() {
		return mFunction;
	}
}
