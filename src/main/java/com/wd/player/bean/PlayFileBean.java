/*
 * Holds one file's metadata, copied to and from a FileNode, and works out where its copies and
 * thumbnails live. On the device, thumbnails sit in a ".Thumbs" folder beside the file, named
 * after the file plus ".png" or ".default.png". Local cache names are the MD5 hex of a device
 * path, placed under the thumbnail or open-file directory from AppPathInfo. The existence checks
 * and image loaders rebuild the same names, so they must all change together. Files marked local
 * skip the cache and resolve to their decoded device path.
 */
package com.wd.player.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.wd.app.App;
import com.wd.app.AppPathInfo;
import com.wd.app.tool.UtilTools;
import com.wd.backup.Tools.BackupUtils;
import com.wd.filenodesourcemanage.AdapterType;
import com.wd.filenodesourcemanage.FileNode;
import com.wd.log.LogRatoc;

import java.io.File;
import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class PlayFileBean   implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private String mFileID;                   //文件ID
	private String mFilePath;                 //文件路径
	private String mFileName;                 //文件名称
	private String mFileDevPath;              //文件在设备中的路径
	private String mFileType;                 //文件类型
	private String mFileSize;                 //文件大小
	private String mFileCreateTime;           //文件创建时间
	private String mLimit;                    //文件限制
	private int mFileTypeMarked;              //文件类型标记
	private int mFileOptMarked;               //文件操作标记
	private boolean mIsSelected;
	private boolean mIsClicked;
	private boolean mIsLocalFile;
	private int     mfileOriginType;
	
	
	public PlayFileBean(){
		// Every string starts empty rather than null. The path helpers still need a real
		// mFileDevPath, though: on a fresh non-local bean, cachePathForKey("") throws
		// IllegalArgumentException.
		mFileID = "";                   //文件ID
		mFilePath = "";                 //文件路径
		mFileName = "";                 //文件名称
		mFileDevPath = "";              //文件在设备中的路径
		mFileType = "";                 //文件类型
		mFileSize = "";                 //文件大小
		mFileCreateTime = "";           //文件创建时间
		mLimit = "";                    //文件限制
		mFileTypeMarked = 0;              //文件类型标记
		mFileOptMarked = 0;               //文件操作标记
		mIsSelected = false;
		mIsClicked = false;
		mIsLocalFile = false;
		mfileOriginType = 0;
	}
	
	/**
	 * Remote files play from mFilePath as stored. Local files play from the decoded device path
	 * returned by acceptFileLocalSavePath.
	 */
	public String getPlayFilePath(){
		String acceptFilePath = "";
		if (!isLocalFile()){
			acceptFilePath = getFilePath();
		} else {
			acceptFilePath = acceptFileLocalSavePath();
		}
		return acceptFilePath;
	}
	
	public String getPlayFileThumbPath(){
		String acceptFilePath = "";
		// Both branches return the cached thumbnail path, so local and remote files are treated
		// alike here.
		if (!isLocalFile()){
			acceptFilePath = acceptFileThumbLocalSavePath();
		} else {
			acceptFilePath = acceptFileThumbLocalSavePath();
		}
		return acceptFilePath;
	}
	
	
	public String getFileID() {
		return mFileID;
	}
	public void setFileID(String mFileID) {
		this.mFileID = mFileID;
	}
	
	public String getFilePath() {
		return mFilePath;
	}
	public void setFilePath(String mFilePath) {
		this.mFilePath = mFilePath;
	}
	
	public String getFileName() {
		return mFileName;
	}
	public void setFileName(String mFileName) {
		this.mFileName = mFileName;
	}
	
	public String getFileDevPath() {
		return mFileDevPath;
	}
	public void setFileDevPath(String mFileDevPath) {
		this.mFileDevPath = mFileDevPath;
	}
	
	public String getFileType() {
		return mFileType;
	}
	public void setFileType(String mFileType) {
		this.mFileType = mFileType;
	}
	
	public String getFileSize() {
		return mFileSize;
	}
	public void setFileSize(String mFileSize) {
		this.mFileSize = mFileSize;
	}
	
	public String getFileCreateTime() {
		return mFileCreateTime;
	}
	public void setFileCreateTime(String mFileCreateTime) {
		this.mFileCreateTime = mFileCreateTime;
	}
	
	public String getLimit() {
		return mLimit;
	}
	public void setLimit(String mLimit) {
		this.mLimit = mLimit;
	}
	
	public int getFileTypeMarked() {
		return mFileTypeMarked;
	}
	public void setFileTypeMarked(int mFileTypeMarked) {
		this.mFileTypeMarked = mFileTypeMarked;
	}
	
	public int getFileOptMarked() {
		return mFileOptMarked;
	}
	public void setFileOptMarked(int mFileOptMarked) {
		this.mFileOptMarked = mFileOptMarked;
	}
	
	public boolean isSelected() {
		return mIsSelected;
	}
	public void setSelected(boolean isSelected) {
		this.mIsSelected = isSelected;
	}
	
	public boolean isClicked() {
		return mIsClicked;
	}
	public void setClicked(boolean isClicked) {
		this.mIsClicked = isClicked;
	}
	
	public boolean isLocalFile(){
		return this.mIsLocalFile;
	}
	
	public void setLocalFile(boolean isLocalFile){
		this.mIsLocalFile = isLocalFile;
	}
	public int getfileOriginType(){
		return this.mfileOriginType;
	}
	
	public void setfileOriginType(int fileOriginType){
		this.mfileOriginType = fileOriginType;
	}
	
	
	/**
	 * 对其他的文件节点的值进行赋值
	 * @param fileNode
	 */
	public void setFileNodeValue(FileNode fileNode){
		// Copies all fourteen fields, so fileNode must not be null. getFileNode does the reverse
		// copy.
		this.mFileID = fileNode.getFileID();
		this.mFilePath = fileNode.getFilePath();
		this.mFileName = fileNode.getFileName();
		this.mFileDevPath = fileNode.getFileDevPath();
		this.mFileType = fileNode.getFileType();
		this.mFileSize = fileNode.getFileSize();
		this.mFileCreateTime = fileNode.getFileCreateTime();
		this.mLimit = fileNode.getLimit();
		this.mFileTypeMarked = fileNode.getFileTypeMarked();
		this.mFileOptMarked = fileNode.getFileOptMarked();
		this.mIsSelected = fileNode.isSelected();
		this.mIsClicked = fileNode.isClicked();
		this.mIsLocalFile = fileNode.isLocalFile();
		this.mfileOriginType = fileNode.getfileOriginType();
	}
	
	private String deleteFileNameFromPath(String pathIn){
		// Cuts off the last path segment, so "/data/a/b.jpg" gives "/data/a". A path without "/"
		// gives null, which the thumbnail builders join as the text "null", producing
		// "null/.Thumbs/b.jpg.png".
		int lastPath = pathIn.lastIndexOf("/");
        if (lastPath == -1) {
            return null;
        }
        pathIn = pathIn.substring(0, lastPath);
		return pathIn;
	}
	
	public String converToDevicePath(String netWorkPath, boolean isThumb){
		String devicePath = netWorkPath;
		// For a non-thumb path, drops everything before the first "/data/", so "abc/data/x.jpg"
		// becomes "/data/x.jpg". Thumb paths, and paths without "/data/", come back unchanged.
		if (!isThumb){
			int startid = devicePath.indexOf("/data/");
			if(startid>-1) {
				devicePath = devicePath.substring(startid);
			}
		}
		return devicePath;
	}
	
	
	public String acceptFileLocalSavePath(){
		// For a remote file with mFileType "jpg", this gives the thumbnail directory + 32 hex
		// chars + ".jpg".
		String acceptPath = mFileDevPath;
	    if (mIsLocalFile) {
	    	//判断是本地文件还是网路上的文件
	    	//这里的getFileDevPath其实是返回文件URI，本地文件不需要缓存，直接返回文件路径
	    	acceptPath = UtilTools.getUTF8CodeInfoFromURL(acceptPath);
		} else {
			//网络上文件 返回编码后的路径
			acceptPath = AppPathInfo.getThumbPath() + cachePathForKey(mFileDevPath) + "." + mFileType;
		}
		return acceptPath;
	}
	
	/**
	 * 返回打开的文件 的本地存储路径
	 */
	public String acceptFileOpenSavePath(){
		// Uses the same hashed name as acceptFileLocalSavePath but under the open-file directory,
		// so one device path maps to one name in both places.
		String acceptPath = mFileDevPath;
	    if (mIsLocalFile) {
	    	//判断是本地文件还是网路上的文件
	    	//这里的getFileDevPath其实是返回文件URI，本地文件不需要缓存，直接返回文件路径
	    	acceptPath = UtilTools.getUTF8CodeInfoFromURL(acceptPath);
		} else {
			//网络上文件 返回编码后的路径
			acceptPath = AppPathInfo.getOpenFileSavePath() + cachePathForKey(mFileDevPath) + "." + mFileType;
		}
		return acceptPath;
	}
	
	public String acceptFileThumbLocalSavePath(){
		String acceptPath = "";
		String deviceThumbPath = acceptFileThumbDeviceSavePath();
		// Hashes the device thumbnail path, not the file path, and adds no extension.
		// isExistFileThumbForLocal builds this same path.
		acceptPath = AppPathInfo.getThumbPath() + cachePathForKey(deviceThumbPath);
		return acceptPath;
	}
	
	public String acceptFileDefaultThumbLocalSavePath(){
		String acceptPath = "";
		String deviceDefaultThumbPath = acceptFileDefaultThumbDeviceSavePath();
		// Works the same way for the ".default.png" thumbnail, which
		// isExistFileDefaultThumbForLocal checks.
		acceptPath = AppPathInfo.getThumbPath() + cachePathForKey(deviceDefaultThumbPath);
		return acceptPath;
	}
	
	public String acceptFileThumbDeviceSaveName(){
		String thumbPath = "";
		thumbPath = mFileName + ".png";
		return thumbPath;
	}
	
	public String acceptFileDefaultThumbDeviceSaveName(){
		String thumbPath = "";
		thumbPath = mFileName + ".default.png";
		return thumbPath;
	}
	
	public String acceptFileThumbDeviceSavePath(){
		String thumbPath = "";
		// For mFileDevPath "/data/a/b.jpg" and name "b.jpg", this gives
		// "/data/a/.Thumbs/b.jpg.png".
		thumbPath = deleteFileNameFromPath(mFileDevPath) + "/.Thumbs/" + mFileName + ".png";
		return thumbPath;
	}
	
	public String acceptFileDefaultThumbDeviceSavePath(){
		String thumbPath = "";
		thumbPath = deleteFileNameFromPath(mFileDevPath) + "/.Thumbs/" + mFileName + ".default.png";
		return thumbPath;
	}
	
	/**
	 * 获取缩略图在设备端带地址的完整路径
	 */
	public String acceptFileThumbDeviceSavePathWithIP(){
		// Unlike acceptFileThumbDeviceSavePath, this starts from mFilePath, so the result keeps
		// whatever address prefix that path carries.
		String acceptThumbPath = deleteFileNameFromPath(mFilePath) + "/.Thumbs/" + mFileName + ".png";
		return acceptThumbPath;
	}
	
	/**
	 * 获取缩略图在NAS端存储的位置
	 */
	public String acceptFileThumbFolderDeviceSavePath(){
		String folderPath = deleteFileNameFromPath(mFileDevPath) + "/.Thumbs";
		return folderPath;
	}
	
	public boolean isExistFileForLocal() {
		// The two existence checks test the local and open-file paths above. For a local file,
		// both test the decoded device path.
		File fileManager = new File(acceptFileLocalSavePath());
		return fileManager.exists();
	}
	
	public boolean isExistFileForLocalOpenSave() {
		File fileManager = new File(acceptFileOpenSavePath());
		return fileManager.exists();
	}
	
	/**
	 * 判断缩略图是否在本地存在
	 */
	public boolean isExistFileThumbForLocal(){
		File fileManager = new File(AppPathInfo.getThumbPath()+cachePathForKey(acceptFileThumbDeviceSavePath()));
		return fileManager.exists();
	}
	
	/**
	 * 判断默认缩略图是否在本地存在
	 */
	public boolean isExistFileDefaultThumbForLocal(){
		File fileManager = new File(AppPathInfo.getThumbPath()+cachePathForKey(acceptFileDefaultThumbDeviceSavePath()));
		return fileManager.exists();
	}
	
	/**
	 * 是文件是否需要制作缩略图
	 */
	public boolean isFileNeedMakeThumb(){
		boolean isNeed = false;
		// Compares the upper-cased type against a fixed list of image, audio and video extensions,
		// so "jpg" and "Jpg" both match. An empty type returns false and a null one throws.
		if (mFileType.toUpperCase(Locale.ENGLISH).equals("PNG")||mFileType.toUpperCase(Locale.ENGLISH).equals("TIFF")
				||mFileType.toUpperCase(Locale.ENGLISH).equals("TIF")
				||mFileType.toUpperCase(Locale.getDefault()).equals("JPG")
				||mFileType.toUpperCase(Locale.getDefault()).equals("JPEG")
				||mFileType.toUpperCase(Locale.ENGLISH).equals("GIF")
				||mFileType.toUpperCase(Locale.getDefault()).equals("PNG")
				 //支持MP3解码
				||mFileType.toUpperCase(Locale.getDefault()).equals("MP3")
				//支持MP4解码
				||mFileType.toUpperCase(Locale.getDefault()).equals("MP4")
			    //支持3GP解码
				||mFileType.toUpperCase(Locale.getDefault()).equals("3GP")
			    //支持MOV解码
				||mFileType.toUpperCase(Locale.getDefault()).equals("MOV")
			    //支持WMV解码
				||mFileType.toUpperCase(Locale.getDefault()).equals("WMV")
				) {
			isNeed = true;
		}
		return isNeed;
	}
	
	/** 获取文件对应的图片 如果是图片，取缩略图，如果不是图片，取指定的文件类型图片
	 */
	public Bitmap acceptFileThumbImage(){
		Bitmap iconItem = null;
		// Decodes the cached thumbnail when its file exists, and otherwise falls back to the icon
		// AdapterType maps from the type mark. A cached file that cannot be decoded still yields
		// null.
		if (isExistFileThumbForLocal()){
			iconItem = BitmapFactory.decodeFile(acceptFileThumbLocalSavePath());
		} else {
			int iconItemID = AdapterType.getPicID(getFileTypeMarked());
			iconItem = AdapterType.getShowBitmap(App.mContext, iconItemID);
		}
		return iconItem;
	}
	/**
	 * 获取默认缩略图
	 */
	public Bitmap acceptFileDefaultThumbImage(){
		// There is no existence check here: BitmapFactory.decodeFile returns null when the file is
		// missing or cannot be decoded.
		Bitmap iconItem = BitmapFactory.decodeFile(acceptFileDefaultThumbLocalSavePath());
		return iconItem;
	}
	
	
	/** A hashing method that changes a string (like a URL) into a hash suitable for using as a disk filename.
	 * @param key The key used to store the file
	 * @return A unique hash code for the given key
	 */
	public  static String  cachePathForKey(String key) {
		// Null and empty keys are rejected. Any other key becomes the MD5 of its bytes in the
		// platform charset, written as 32 lowercase hex chars.
		if (key == null || key.length() == 0)
			throw new IllegalArgumentException("String to encript cannot be null or zero length");

		StringBuffer hexString = new StringBuffer();
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(key.getBytes());
			byte[] hash = md.digest();
			for (int i = 0; i < hash.length; i++) {
				// Pads bytes below 0x10 so each byte gives exactly two chars: 0x0a becomes "0a",
				// while 0xff stays "ff".
				if ((0xFF & hash[i]) < 0x10) {
					hexString.append("0" + Integer.toHexString((0xFF & hash[i])));
				} else {
					hexString.append(Integer.toHexString(0xFF & hash[i]));
				}
			}
		} catch (NoSuchAlgorithmException e) {
			LogRatoc.writeMsg(e);
		}
		return hexString.toString();
	}
	
	public int getFileTypeMarkedFormType(String type) {
		// Delegates to AdapterType, so this bean's own fields play no part in the result.
		return AdapterType.getFileTypeMarked(type);
	}
	
	//通过文件名称拿到文件类型
    public String getFileTypeFromName(String filename) {
    	String filetype = "";
		// Takes the text after the last dot, so "a.tar.gz" gives "gz". A name with no dot gives
		// the whole name, since -1 + 1 is 0, and a trailing dot gives an empty string.
		filetype = filename.substring(filename.lastIndexOf(".") + 1);
		return filetype;
	}
    
    /**
     * 判断对应的文件是否存在
     * @param fileName 文件名称
     */
    public boolean isExistPhotos(String fileName) 
    {
    	// Looks in the backup media directory, not in the thumbnail or open-file cache.
    	String name = BackupUtils.getLocalMediaPath();
    	File file = new File(name + "/" +  fileName);
    	return file.exists();
    }
    
	public FileNode getFileNode(){
		FileNode fileNode = new FileNode();
		fileNode.setFileID(this.getFileID());
		fileNode.setFilePath(this.getFilePath());
		fileNode.setFileName(this.getFileName());
		fileNode.setFileDevPath(this.getFileDevPath());
		fileNode.setFileType(this.getFileType());
		fileNode.setFileSize(this.getFileSize());
		fileNode.setFileCreateTime(this.getFileCreateTime());
		fileNode.setLimit(this.getLimit());
		fileNode.setFileTypeMarked(this.getFileTypeMarked());
		fileNode.setFileOptMarked(this.getFileOptMarked());
		fileNode.setSelected(this.isSelected());
		fileNode.setClicked(this.isClicked());
		fileNode.setLocalFile(this.isLocalFile());
		fileNode.setfileOriginType(this.getfileOriginType()); 
		// This bean has no upload status fields, so every returned node gets 3 for both statuses.
		fileNode.setDropboxUploadStatus(3);
		fileNode.setBaiduUploadStatus(3);
		return fileNode;
	}
}
