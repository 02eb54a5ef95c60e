/*
 * Holds one audio track's tags and file details as plain fields, each filled by its own setter;
 * only title, singer, album and file path have getters. Setters store the value as given with no
 * check, so passing null replaces the empty default.
 */
package com.wd.musicplayer.bean;

/**
 * Tags and path of the track the music player shows. Text fields start empty, never null.
 */
public class AudioInfoBean {

	private String mFileName = "";
	private String mFileTitle = "";
	/**
	 * Stays 0 until setmDuration is called, and keeps whatever unit the caller passes.
	 */
	private int mDuration;
	private String mSinger = "";
	private String mAlbum = "";
	private String mYear = "";
	private String mFileType = "";
	private String mFileSize = "";
	private String mAlbumID = "";
	private String mFilePath = "";

	public void setmFileName(String mFileName) {
		this.mFileName = mFileName;
	}

	public String getmFileTitle() {
		return mFileTitle;
	}

	public void setmFileTitle(String mFileTitle) {
		this.mFileTitle = mFileTitle;
	}

	public void setmDuration(int mDuration) {
		this.mDuration = mDuration;
	}

	public String getmSinger() {
		return mSinger;
	}

	public void setmSinger(String mSinger) {
		this.mSinger = mSinger;
	}

	public String getmAlbum() {
		return mAlbum;
	}

	public void setmAlbum(String mAlbum) {
		this.mAlbum = mAlbum;
	}

	public void setmYear(String mYear) {
		this.mYear = mYear;
	}

	public void setmFileType(String mFileType) {
		this.mFileType = mFileType;
	}

	public void setmFileSize(String mFileSize) {
		this.mFileSize = mFileSize;
	}

	public void setmAlbumID(String mAlbumID) {
		this.mAlbumID = mAlbumID;
	}

	public String getmFilePath() {
		return mFilePath;
	}

	public void setmFilePath(String mFilePath) {
		this.mFilePath = mFilePath;
	}
}
