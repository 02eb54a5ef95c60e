/*
 * Holds the metadata for one file or folder, which may live in local storage or on a networked
 * device reached over HTTP. It also tracks two separate upload-status codes and how the entry was
 * reached. From the device path (mFileDevPath) it derives device-side thumbnail paths in a sibling
 * ".Thumbs" folder and local cache paths named by the MD5 hex of a key. Local paths use the app's
 * thumbnail or open-file directories. The bitmap getters first check for a cached local image and
 * otherwise fall back to an icon chosen from the file-type code via AdapterType.
 */
package com.wd.filenodesourcemanage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.wd.app.App;
import com.wd.app.AppPathInfo;
import com.wd.app.tool.LoadingLargeBitmap;
import com.wd.app.tool.UtilTools;
import com.wd.backup.Tools.BackupUtils;
import com.wd.instance.RegistDeviceUserInfoInStance;
import com.wd.log.LogRatoc;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class FileNode {

	/**
	 * converToDevicePath keeps everything from the first occurrence of this marker onward as the
	 * device-side path.
	 */
	public static final String FIND_DEVICE_PAHT = "/data/";
	
	public static final String FOLDER_TYPE = "DIR";
	/**
	 * Codes stored in mFileTypeMarked; isFileFolder compares against FILE_TYPE_MARKED_FOLDER, and
	 * the bitmap fallbacks pass the stored code to AdapterType.getPicID to pick an icon.
	 */
	public static final int FILE_TYPE_MARKED_NONE = 0;
	public static final int FILE_TYPE_MARKED_FOLDER = 1;
	
	public static final int FILE_TYPE_MARKED_PIC = 2;
	public static final int FILE_TYPE_MARKED_PIC_NOSUPPORT = 3;
	public static final int FILE_TYPE_MARKED_MUSIC = 4;
	public static final int FILE_TYPE_MARKED_MUSIC_NOSUPPORT = 5;
	public static final int FILE_TYPE_MARKED_MOVIE = 6;
	public static final int FILE_TYPE_MARKED_MOVIE_NOSUPPORT = 7;
	public static final int FILE_TYPE_MARKED_DOCUMENT = 8;
	public static final int FILE_TYPE_MARKED_DOCUMENT_NOSUPPORT = 9;
	public static final int FILE_TYPE_MARKED_TXT = 10;
	public static final int FILE_TYPE_MARKED_XLS = 11;
	public static final int FILE_TYPE_MARKED_PPT  = 12;
	public static final int FILE_TYPE_MARKED_PDF = 13;
	public static final int FILE_TYPE_MARKED_HTML = 14;
	public static final int FILE_TYPE_MARKED_APK_NOSUPPORT = 15;
	public static final int FILE_TYPE_MARKED_CHM_NOSUPPORT = 16;
	public static final int FILE_TYPE_MARKED_SWF_NOSUPPORT = 17;
	public static final int FILE_TYPE_MARKED_ZIP_NOSUPPORT = 18;
	public static final int FILE_TYPE_MARKED_VCF_NOSUPPORT = 19;
	
	
	public static final int FILE_OPT_MARKED_NONE = 0;
	
	
	/**
	 * Codes for dropboxUploadStatus; a new node starts at 3, the outside-folder value.
	 */
	public static final int Dropbox_UPLOAD_FILE_UPLOADING = 0;
	public static final int Dropbox_UPLOAD_FILE_WAITTING = 1;
	public static final int DROPBOX_UPLOAD_FILE_COMPLETED = 2;
	public static final int DROPBOX_OUTSIDE_FOLDER_FILE = 3;
	private int dropboxUploadStatus = 3;
	
	/**
	 * Codes for baiduUploadStatus, numbered the same way as the dropboxUploadStatus codes; a new
	 * node starts at 3.
	 */
	public static final int BAIDU_UPLOAD_FILE_UPLOADING = 0;
	public static final int BAIDU_UPLOAD_FILE_WAITTING = 1;
	public static final int BAIDU_UPLOAD_FILE_COMPLETED = 2;
	public static final int BAIDU_OUTSIDE_FOLDER_FILE = 3;
	private int baiduUploadStatus = 3;
	
	/**
	 * Codes for mfileOriginType, recording which listing the node came from; a new node starts at
	 * 0.
	 */
	public static final int FILE_ORIGIN_TYPE_FROM_NONE = 0;
	public static final int FILE_ORIGIN_TYPE_FROM_DATABASE_TOP25 = 1;
	public static final int FILE_ORIGIN_TYPE_FROM_DATABASE_FAVORITE = 2;
	public static final int FILE_ORIGIN_TYPE_FROM_LOCAL_EXPLORER_ROOT = 3;
	public static final int FILE_ORIGIN_TYPE_FROM_LOCAL_EXPLORER_PATH = 4;
	public static final int FILE_ORIGIN_TYPE_FROM_LOCAL_DLNA_ROOT = 5;
	public static final int FILE_ORIGIN_TYPE_FROM_LOCAL_DLNA_PATH = 6;
	public static final int FILE_ORIGIN_TYPE_FROM_DEVICE_EXPLORER_ROOT = 7;
	public static final int FILE_ORIGIN_TYPE_FROM_DEVICE_EXPLORER_PATH = 8;
	public static final int FILE_ORIGIN_TYPE_FROM_DEVICE_DLNA_ROOT = 9;
	public static final int FILE_ORIGIN_TYPE_FROM_DEVICE_DLNA_PATH = 10;
	
	
	
	/**
	 * converToOrgPath treats any path containing this substring as already carrying host and port,
	 * and leaves it unchanged.
	 */
	public static final String FIND_DEVICE_HTTPPORT_PAHT = ":80";
	
	/**
	 * With mFileDevPath "/data/dir/a.jpg" and mFileName "a.jpg", the device thumbnail is
	 * "/data/dir/.Thumbs/a.jpg.png" and the default variant is
	 * "/data/dir/.Thumbs/a.jpg.default.png".
	 */
	public static final String THUMB_FOLDER = "/.Thumbs";
	public static final String THUMB_SUFFIX = ".png";
	public static final String THUMB_DEFULT = ".default";

	public static final String DCIM = "DCIM";
	
	/**
	 * The no-argument bitmap getters pass 128 to their size-taking overloads.
	 */
	public static final int THUMB_IMAGE_SHOW_MODE_PX_64 = 64;
	public static final int THUMB_IMAGE_SHOW_MODE_PX_96 = 96;
	public static final int THUMB_IMAGE_SHOW_MODE_PX_128 = 128;
	public static final int THUMB_IMAGE_SHOW_MODE_PX_256 = 256;
	public static final int THUMB_IMAGE_SHOW_MODE_PX_ORIGN = 0;
	
	
	/**
	 * Strings start empty rather than null, so the concatenations and toUpperCase calls below work
	 * on a fresh node unless a setter stores null.
	 */
	private String mFileID = "";
	private String mFilePath = "";
	private String mFileName = "";
	/**
	 * Key for every local cache name built through cachePathForKey; it must be non-empty before
	 * any local-path or exists check, or cachePathForKey throws IllegalArgumentException.
	 */
	private String mFileDevPath = "";
	private String mFileType = "";
	private String mFileSize = "";
	private String mFileCreateTime = "";
	private String mLimit = "";
	private int mFileTypeMarked = FILE_TYPE_MARKED_NONE;
	private int mFileOptMarked = FILE_OPT_MARKED_NONE;
	private boolean mIsSelected = false;
	private boolean mIsClicked = false;
	private boolean mIsLocalFile = false;
	private int mfileOriginType = FILE_ORIGIN_TYPE_FROM_NONE;
	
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
		this.mIsSelected= isSelected;
	}
	public boolean isClicked() {
		return mIsClicked;
	}
	public void setClicked(boolean mIsClicked) {
		this.mIsClicked = mIsClicked;
	}
	
	public boolean isLocalFile() {
		return mIsLocalFile;
	}
	public void setLocalFile(boolean isLocalFile) {
		this.mIsLocalFile = isLocalFile;
	}
	public int getfileOriginType() {
		return mfileOriginType;
	}
	public void setfileOriginType(int mfileOriginType) {
		this.mfileOriginType = mfileOriginType;
	}
	
	public FileNode(){
		dropboxUploadStatus = DROPBOX_OUTSIDE_FOLDER_FILE;
		baiduUploadStatus = BAIDU_OUTSIDE_FOLDER_FILE;
	}
	
	public int getDropboxUploadStatus() {
		return dropboxUploadStatus;
	}
	public void setDropboxUploadStatus(int dropboxUploadStatus) {
		this.dropboxUploadStatus = dropboxUploadStatus;
	}
	
	public int getBaiduUploadStatus() {
		return baiduUploadStatus;
	}
	public void setBaiduUploadStatus(int baiduUploadStatus) {
		this.baiduUploadStatus = baiduUploadStatus;
	}
	
	
	/**
	 * Copies every field, including both upload statuses, from another node. String references are
	 * shared, but strings are immutable, so the two nodes cannot affect each other through them. A
	 * null argument throws NullPointerException.
	 */
	public void setFileNodeValue(FileNode fileNode){
		mFileID = fileNode.getFileID() ;
		mFilePath = fileNode.getFilePath() ;
		mFileName = fileNode.getFileName() ;  
		mFileDevPath =  fileNode.getFileDevPath() ;
		mFileType  = fileNode.getFileType();
		mFileSize   = fileNode.getFileSize() ;  
		mFileCreateTime  = fileNode.getFileCreateTime() ;
		mLimit  = fileNode.getLimit();
		mFileTypeMarked  = fileNode.getFileTypeMarked();
		mFileOptMarked  = fileNode.getFileOptMarked() ;
		mIsSelected = fileNode.isSelected();
		mIsClicked = fileNode.isClicked();
		mIsLocalFile = fileNode.isLocalFile();
		mfileOriginType = fileNode.getfileOriginType();
		
		dropboxUploadStatus = fileNode.getDropboxUploadStatus();
		baiduUploadStatus = fileNode.getBaiduUploadStatus();
	}
	
	/**
	 * Returns the text before the last slash: "/data/dir/a.jpg" gives "/data/dir", and "/a.jpg"
	 * gives "". A path with no slash gives null.
	 */
	private  String deleteFileNameFromPath(String path){
		String needPath = null;
		int pathRear = path.lastIndexOf("/");
		if(pathRear==-1){
			return null;
		}else{
			needPath = path.substring(0,pathRear);
		}
		
		return needPath;
	}
	public String converToDevicePath(String path,boolean bLoacl){
		String devPath = path;
		if(!bLoacl){
			//  /data
			int i = devPath.indexOf(FIND_DEVICE_PAHT);
			if(i > -1){
				devPath = devPath.substring(i);
			}
		}
		return devPath;
	}
	
	public String converToOrgPath(String path,boolean bLoacl){
		String devPath = path;
		if(!bLoacl){
			if(devPath.indexOf(FIND_DEVICE_HTTPPORT_PAHT) == -1){
				String httpip = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
				int port = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort();
				devPath = "http://"+httpip+":"+port+path;
			}
			
			
		}
		return devPath;
	}
	
	/**
	 * A local file's device path is passed through UtilTools.getUTF8CodeInfoFromURL. A remote file
	 * maps to the thumbnail directory plus the 32-hex-character MD5 name of mFileDevPath, the same
	 * path isExistFileForLocal checks.
	 */
	public String acceptFileLocalSavePath(){
		String localPath = mFileDevPath;
		if(mIsLocalFile){
			localPath = UtilTools.getUTF8CodeInfoFromURL(localPath);
		}else{
			localPath = AppPathInfo.getThumbPath()+cachePathForKey(mFileDevPath);
		}
		
		return localPath;
	}
	
	/**
	 * Same rule as acceptFileLocalSavePath, but remote files land in the open-file save directory,
	 * matching isExistFileForLocalOpenSave.
	 */
	public String acceptFileLocalOpenSavePath(){
		String localPath = mFileDevPath;
		if(mIsLocalFile){
			localPath = UtilTools.getUTF8CodeInfoFromURL(localPath);
		}else{
			localPath = AppPathInfo.getOpenFileSavePath()+cachePathForKey(mFileDevPath);
		}
		
		return localPath;
	}
	
	/**
	 * Hashes the device thumbnail path rather than the file's own path. The cached thumbnail name
	 * therefore differs from the cached file name in the same directory.
	 */
	public String acceptFileThumbLocalSavePath(){
		String localThumbPath = AppPathInfo.getThumbPath()+cachePathForKey(acceptFileThumbDeviceSavePath());
		
		return localThumbPath;
	}
	
	public String acceptFileDefaultThumbLocalSavePath(){
		String localThumbPath = AppPathInfo.getThumbPath()+cachePathForKey(acceptFileDefaultThumbDeviceSavePath());
		return localThumbPath;
	}
	
	
	/**
	 * Name only, without folder: "a.jpg" gives "a.jpg.png".
	 */
	public String acceptFileThumbDeviceSaveName(){
		String thumbPath = mFileName+THUMB_SUFFIX;
		return thumbPath;
	}
	
	public String acceptFileDefaultThumbDeviceSaveName(){
		String thumbPath = mFileName+THUMB_DEFULT + THUMB_SUFFIX;
		return thumbPath;
	}
	
	public String acceptFileThumbDeviceSavePath(){
		String thumbAllPath = deleteFileNameFromPath(mFileDevPath)+THUMB_FOLDER+"/"+mFileName+THUMB_SUFFIX;
		return thumbAllPath;
	}
	
	public String acceptFileDefaultThumbDeviceSavePath(){
		String thumbAllPath = deleteFileNameFromPath(mFileDevPath)+THUMB_FOLDER+"/"+mFileName+THUMB_DEFULT + THUMB_SUFFIX;
		return thumbAllPath;
	}
	
	/**
	 * Built from mFilePath instead of mFileDevPath, so any host prefix in mFilePath stays in the
	 * result.
	 */
	public String acceptFileThumbDeviceSavePathWithIP(){
		String thumbAllPath = deleteFileNameFromPath(mFilePath)+THUMB_FOLDER+"/"+mFileName+THUMB_SUFFIX;
		return thumbAllPath;
	}
	
	
	public String acceptFileThumbFolderDeviceSavePath(){
		String thumbFolderPath = deleteFileNameFromPath(mFileDevPath)+THUMB_FOLDER;
		return thumbFolderPath;
	}
	
	public String acceptCameraSavePath(){
		String cameraPath = Environment.getExternalStorageDirectory().getPath()+File.separator+DCIM;
		return cameraPath;
	}
	
	/**
	 * Checks the hashed thumbnail-directory path even when mIsLocalFile is true, unlike
	 * acceptFileLocalSavePath.
	 */
	public boolean isExistFileForLocal(){
		File fileManager = new File(AppPathInfo.getThumbPath()+cachePathForKey(mFileDevPath));
		return fileManager.exists();
	}
	
	public boolean isExistFileForLocalOpenSave(){
		File fileManager = new File(AppPathInfo.getOpenFileSavePath()+cachePathForKey(mFileDevPath));
		return fileManager.exists();
	}
	
	public boolean isExistFileThumbForLocal(){
		File fileManager = new File(AppPathInfo.getThumbPath()+cachePathForKey(acceptFileThumbDeviceSavePath()));
		return fileManager.exists();
	}
	
	public boolean isExistFileDefaultThumbForLocal(){
		File fileManager = new File(AppPathInfo.getThumbPath()+cachePathForKey(acceptFileDefaultThumbDeviceSavePath()));
		return fileManager.exists();
	}
	
	/**
	 * The key is acceptFileLocalSavePath() plus ".homepage", hashed again. For a remote file, the
	 * key is itself a cache path, so the file name is the MD5 of that string.
	 */
	public boolean isExistHomePageThumb(){
		File fileManager = new File(AppPathInfo.getThumbPath()+cachePathForKey(acceptFileLocalSavePath()+
				".homepage"));
		return fileManager.exists();
	}
	
	public String acceptFileHomePageThumbPath(){
		String filePath = AppPathInfo.getThumbPath()+cachePathForKey(acceptFileLocalSavePath()+
				".homepage");
		return filePath;
	}
	
	/**
	 * Compares the extension in mFileType without regard to case: "jpg" or "Mp4" give true, while
	 * "webp" or an empty type give false.
	 */
	public boolean isFileNeedMakeThumb(){
		boolean isNeed = false;
		if(mFileType.toUpperCase().equals("PNG")||mFileType.toUpperCase().equals("JPG")
				||mFileType.toUpperCase(Locale.ENGLISH).equals("JPEG")||mFileType.toUpperCase(Locale.ENGLISH).equals("GIF")
				||mFileType.toUpperCase().equals("BMP")||mFileType.toUpperCase().equals("MP3")	
				||mFileType.toUpperCase().equals("MP4")||mFileType.toUpperCase().equals("3GP")
				||mFileType.toUpperCase().equals("MOV")||mFileType.toUpperCase().equals("WMV"))
		{
			isNeed = true;
		}
		return isNeed;
	}
	
	public Bitmap acceptFileThumbImage() {
		return acceptFileThumbImage(THUMB_IMAGE_SHOW_MODE_PX_128);
	}

	/**
	 * Decodes the cached thumbnail if it exists in the thumbnail directory. Otherwise it builds
	 * the type icon from App.mContext and the code in mFileTypeMarked.
	 */
	public Bitmap acceptFileThumbImage(int imagePX) {
		Bitmap bitmap ;
		
		if(isExistFileThumbForLocal()){
			String filePath = acceptFileThumbLocalSavePath();
			bitmap = LoadingLargeBitmap.decodeSampledBitmapFromFile(filePath);
		}else{
			int id = AdapterType.getPicID(getFileTypeMarked());
			bitmap = AdapterType.getShowBitmap(App.mContext, id);
		}

		return bitmap;
	}
	
	public Bitmap acceptFileHomePageThumb() {
		return acceptFileHomePageThumb(THUMB_IMAGE_SHOW_MODE_PX_128);
	}
	
	/**
	 * Same fallback as acceptFileThumbImage, but the cached image is looked up under the
	 * ".homepage" key.
	 */
	public Bitmap acceptFileHomePageThumb(int imagePX) {
		Bitmap bitmap ;
		
		if(isExistHomePageThumb()){
			String filePath = acceptFileHomePageThumbPath();
			bitmap = LoadingLargeBitmap.decodeSampledBitmapFromFile(filePath);
			
		}else{
			
			int id = AdapterType.getPicID(getFileTypeMarked());
			bitmap = AdapterType.getShowBitmap(App.mContext, id);
			
		}

		return bitmap;
	}
	
	/**
	 * Skips the existence check; BitmapFactory.decodeFile returns null when the file is missing or
	 * cannot be decoded.
	 */
	public Bitmap acceptFileDefaultThumbImage() {
		Bitmap bitmap = BitmapFactory.decodeFile(acceptFileDefaultThumbLocalSavePath());

		return bitmap;
		
	}
	
	// MD5 hex digest of the key, used as the cache file name
	public static   String cachePathForKey(String key) {
        // Null or empty keys are rejected here, so callers must set mFileDevPath first.
        if (key == null || key.length() == 0) {
            throw new IllegalArgumentException("String to encript cannot be null or zero length");
        }

        StringBuffer hexString = new StringBuffer();
        
        try {
        	MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so a non-ASCII key hashes according to
            // that charset.
            md.update(key.getBytes());
            byte[] hash =md.digest();
            for (int i=0; i<hash.length; i++) {
                // Pads bytes below 0x10 with a leading zero, so 0x0a becomes "0a" and 0xff stays
                // "ff". The 16 digest bytes always give exactly 32 lowercase characters.
                if ((0xFF & hash[i]) < 0x10) {
                    hexString.append("0" + Integer.toHexString((0xFF & hash[i])));
                }
                else {
                    hexString.append(Integer.toHexString(0xFF & hash[i]));
                }
            }
        }
        catch (NoSuchAlgorithmException e) {
        	// If MD5 is unavailable, the error is logged and an empty string is returned, so the
        	// cache path becomes just the base directory.
        	LogRatoc.writeMsg(e);
        }
        return hexString.toString();
    }
	
	
	
	/**
	 * Maps an extension string to one of the FILE_TYPE_MARKED codes through AdapterType.
	 */
	public int getFileTypeMarkedFormType(String type){
		return AdapterType.getFileTypeMarked(type);
	}
	public String getFileTypeFromName(String name){
		// Takes the text after the last dot: "a.tar.gz" gives "gz". With no dot, lastIndexOf
		// returns -1 and the whole name comes back, so "README" gives "README".
		String prefix = name.substring(name.lastIndexOf(".") + 1); 
		return prefix; 
	}
	
	
	/**
	 * Looks for the bare name directly under BackupUtils.getLocalMediaPath(), joined with "/".
	 */
	public boolean isExistPhotos(String name){
		String photosPath =  BackupUtils.getLocalMediaPath();
		File file = new File(photosPath + "/" + name);
		return file.exists();
	}
	
	/**
	 * Folder detection relies only on mFileTypeMarked, not on whether mFileType equals
	 * FOLDER_TYPE.
	 */
	public boolean isFileFolder(){
		return getFileTypeMarked() == FILE_TYPE_MARKED_FOLDER;
	}
	
}
