/*
 * Plain bean that describes a track to play: where it plays from, its path, its name and a current
 * file path.
 */
package com.wd.photoplayer.bean;

public class PhoteMusicBean {
	
	/**
	 * Values for mPMPlayWhere. New beans start as PLAY_LOCAL, and the setter takes any int without
	 * checking it against these two values.
	 */
	public static final int PLAY_LOCAL = 1;
	public static final int PLAY_DEVICE = 2;
	
	private int mPMPlayWhere = PLAY_LOCAL;
	/**
	 * The string fields start as empty strings, not null.
	 */
	private String mPMPlayPath = "";
	private String mPMPlayName = "";
	private String mPMFileCurrPath = "";
	
	public int getPMPlayWhere() {
		return mPMPlayWhere;
	}
	public void setPMPlayWhere(int mPMPlayWhere) {
		this.mPMPlayWhere = mPMPlayWhere;
	}
	public String getPMPlayPath() {
		return mPMPlayPath;
	}
	public void setPMPlayPath(String mPMPlayPath) {
		this.mPMPlayPath = mPMPlayPath;
	}
	public String getPMPlayName() {
		return mPMPlayName;
	}
	public void setPMPlayName(String mPMPlayName) {
		this.mPMPlayName = mPMPlayName;
	}
	public String getPMFileCurrPath() {
		return mPMFileCurrPath;
	}
	public void setPMFileCurrPath(String mPMFileCurrPath) {
		this.mPMFileCurrPath = mPMFileCurrPath;
	}
	
	
	
	

}
