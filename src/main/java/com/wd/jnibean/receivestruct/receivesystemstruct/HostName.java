package com.wd.jnibean.receivestruct.receivesystemstruct;

/**
 * Answer of tasks 141 and 142: the device name.
 */
public class HostName {
	private String mName;

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}
}
