package com.wd.videoplay.db;

/**
 * One row of the mediavideorecord table: where a video was left, per device and user.
 */
public class VideoPlayRecording {

	private int deviceID;
	private int userID;
	private String playPath = "";
	/** played position in milliseconds, as a decimal string */
	private String playedTime = "0";
	private String lastOpenTime = "";

	public int getDeviceID() {
		return deviceID;
	}

	public void setDeviceID(int deviceID) {
		this.deviceID = deviceID;
	}

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public String getPlayPath() {
		return playPath;
	}

	public void setPlayPath(String playPath) {
		this.playPath = playPath;
	}

	public String getPlayedTime() {
		return playedTime;
	}

	public void setPlayedTime(String playedTime) {
		this.playedTime = playedTime;
	}

	public String getLastOpenTime() {
		return lastOpenTime;
	}

	public void setLastOpenTime(String lastOpenTime) {
		this.lastOpenTime = lastOpenTime;
	}
}
