/*
 * Holds two version strings. Nothing here parses or orders them, so deciding whether the newer one
 * differs is left to the caller.
 */
package com.wd.jnibean.receivestruct.receivesystemstruct;

/**
 * Answer of tasks 146 and 147: installed and newest firmware version.
 */
public class AutoUpdate {
	private String mLocalFirmwareVersion;
	private String mNewFirmwareVersion;

	public String getLocalFirmwareVersion() {
		return mLocalFirmwareVersion;
	}

	public void setLocalFirmwareVersion(String localFirmwareVersion) {
		mLocalFirmwareVersion = localFirmwareVersion;
	}

	public String getNewFirmwareVersion() {
		return mNewFirmwareVersion;
	}

	public void setNewFirmwareVersion(String newFirmwareVersion) {
		mNewFirmwareVersion = newFirmwareVersion;
	}
}
