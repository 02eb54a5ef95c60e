/*
 * Opens a file node by mapping its numeric type mark to an action. Marks 2 to 7 (image, audio and
 * video) open straight from a local path or the device URI. They go either to the app's own
 * players through setPlayerList, which first rewrites a media table, or to an ACTION_VIEW intent.
 * Other marks first need a MIME type and a handling app, and remote ones are fetched through a
 * DownloadFileJNIWin popup whose result reaches mHandler, which reopens the saved copy. Mode 1
 * sends documents to an office app found by package name. Most opens with a nonzero category and
 * an origin other than 1 or 2 are recorded through addFileNodeToTop25.
 */
package com.wd.fileopen;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.wd.activities.MusicPlayerActivity;
import com.wd.app.App;
import com.wd.app.tool.UtilTools;
import com.wd.bean.DlnaFileInfoBean;
import com.wd.filenodesourcemanage.AdapterType;
import com.wd.filenodesourcemanage.FileNode;
import com.wd.filenodesourcemanage.FileNodeArrayManage;
import com.wd.instance.MainFrameHandleInstance;
import com.wd.instance.RegistDeviceUserInfoInStance;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;
import com.wd.log.LogRatoc;
import com.wd.player.bean.PlayFileBean;
import com.wd.player.sqlite.MediaDataOpt;
import com.wd.pop.DownloadFileJNIWin;
import com.wd.sqlite.SqliteObjInStance;

import java.io.File;
import java.util.List;
import java.util.Locale;

import ratocnew.wd.activities.R;

public class FileNodeOpen {

	/**
	 * Anchor view handed to each DownloadFileJNIWin popup.
	 */
	private View parent;

	/**
	 * Created anew for each remote open; mHandler reads its getOpenFileUri() when a what-2 message
	 * arrives, so it must be assigned before its popup is shown.
	 */
	private DownloadFileJNIWin dfw;

	private Context mContext;

	/**
	 * Set by openFile(int) before a download starts and read later by mHandler to choose between
	 * the office app and openFile; openFile() without a mode never changes it, so it keeps the
	 * last value set.
	 */
	private boolean whereUseWpsOpenFiel;

	/**
	 * First installed package found by initOpenFileUseWps, probed as _eng, then _i18n, then
	 * _i18n_hd; it stays null until one is found and is not cleared by a later failed probe.
	 */
	private String wpsPackageName_set;

	/**
	 * Read from currFileNode at the start of each openFile overload; the helper methods take their
	 * own fileTypeMarked parameter, which shadows this field.
	 */
	private int fileTypeMarked;

	/**
	 * Tags, together with the two below, that setPlayerList uses to choose the media table and the
	 * player screen.
	 */
	private final String INTERNAL_MUSIC_APP_OPEN = "MusicOpen";

	private final String INTERNAL_IMAGE_APP_OPEN = "ImageOpen";

	private final String INTERNAL_VIDEO_APP_OPEN = "VideoOpen";

	private FileNode currFileNode = null;
	
	/**
	 * Source of the sibling nodes that FileOpenHandle turns into a playlist.
	 */
	private FileNodeArrayManage mFileNodeArrayManage;

	/**
	 * Only stores its arguments; nothing is opened until an openFile overload is called.
	 */
	public FileNodeOpen(Context mContext, View parent, FileNode tempNode, FileNodeArrayManage mFileNodeArrayManage) {

		this.mContext = mContext;

		this.parent = parent;

		this.currFileNode = tempNode;
		
		this.mFileNodeArrayManage = mFileNodeArrayManage;

	}

	/* 打开文件 */
	
	public void openFile() {

		fileTypeMarked = currFileNode.getFileTypeMarked();

		if (isNotNeedDownloadOpen(fileTypeMarked)) {
			if (currFileNode.isLocalFile()) {
				Uri uri = Uri.fromFile(new File(currFileNode.acceptFileLocalSavePath()));
				openFile(uri, fileTypeMarked);
			} else {
				Uri uri = Uri.parse(currFileNode.getFilePath());
				openFile(uri, fileTypeMarked);
			}
		} else {

			// Any other mark must have a MIME type and a handling app, and a remote node is
			// downloaded first.
			selectIntentMode(fileTypeMarked);
		}

	}

	/**
	 * Mode 1 is the office-app route for documents. For media it means only the in-app players are
	 * used, and a mark that would need an outside app shows the long-click message instead.
	 * mHandler reopens downloaded files with mode 2.
	 */
	public void openFile(int mode) {
		fileTypeMarked = currFileNode.getFileTypeMarked();

		if (isNotNeedDownloadOpen(fileTypeMarked)) {
			if (currFileNode.isLocalFile()) {
				String PathFild = currFileNode.acceptFileLocalSavePath();
				LogRatoc.writeMsg(this, 64, "当前打开的本地文件路径为: " + PathFild);
				// Paths under /mnt/sdcard are moved onto the real external storage root. For
				// example, /mnt/sdcard/Music/a.mp3 becomes /storage/emulated/0/Music/a.mp3 when
				// that is the storage directory; replace() rewrites every occurrence.
				if(UtilTools.isPathInFolder(PathFild, "/mnt/sdcard")){
					String sdcard_path = Environment.getExternalStorageDirectory().toString();
					PathFild = PathFild.replace("/mnt/sdcard", sdcard_path);
				}
				Uri uri = Uri.fromFile(new File(PathFild));
				openFile(mode, uri, fileTypeMarked);
			} else {
				Uri uri = Uri.parse(currFileNode.getFilePath());
				LogRatoc.writeMsg(this, 64, "当前打开的设备文件路径为: " + uri);
				openFile(mode, uri, fileTypeMarked);
			}
		} else {

			if (mode == 1) {

				// The office app must be installed and must accept the file type; each failure
				// shows its own toast.
				if (!initOpenFileUseWps()) {
					showNoWpsError();
				} else if (AdapterType.isWpsSupportFileType(currFileNode.getFileType())) {
					// Makes mHandler send the downloaded copy to the office app rather than to
					// openFile.
					whereUseWpsOpenFiel = true;
					openUseWps(mode, fileTypeMarked);
				} else {
					showWpsNoSupportError();
				}

			} else {
				whereUseWpsOpenFiel = false;
				selectIntentMode(mode, fileTypeMarked);
			}

		}
	}

	/**
	 * Proceeds only when the mark maps to a MIME type; a mark with none does nothing. Any
	 * exception on the launch path becomes a toast whose text depends on mode.
	 */
	public void openUseWps(int mode, int fileTypeMarked) {
		if (!getOpenfileType(fileTypeMarked).equals("")) {
			try {

				useWpsOpenFile();
			} catch (Exception e) {
				if (mode == 1) {
					showNoWpsError();
				} else {
					showError();
				}
				LogRatoc.writeMsg(e);
			}
		}
	}

	/*
	 * 初始化wps资源
	 */
	private boolean initOpenFileUseWps() {
		// Probes three package names in a fixed order and keeps the first installed one; storing
		// the name is a side effect that later launches rely on.
		boolean isHaveWps = true;
		if (isHaveWps("cn.wps.moffice_eng")) {
			wpsPackageName_set = "cn.wps.moffice_eng";
		} else if (isHaveWps("cn.wps.moffice_i18n")) {
			wpsPackageName_set = "cn.wps.moffice_i18n";
		} else if (isHaveWps("cn.wps.moffice_i18n_hd")) {
			wpsPackageName_set = "cn.wps.moffice_i18n_hd";
		} else {
			isHaveWps = false;
		}
		return isHaveWps;
	}

	private void useWpsOpenFile() {

		// Local files launch at once, while remote ones open the download popup, and the launch
		// happens later in mHandler.
		if (initOpenFileUseWps()) {

			if (currFileNode.isLocalFile()) {
				Uri uri = Uri.fromFile(new File(currFileNode.acceptFileLocalSavePath()));

				openWpsFileIntent(wpsPackageName_set,uri);

			} else {
				dfw = new DownloadFileJNIWin(mContext, parent, mHandler, currFileNode);
				dfw.Open_Menu_PopWin();
			}
		} else {
			showNoWpsError();
		}
	}

	/**
	 * Targets an explicit activity in the given package with ACTION_VIEW and two boolean extras.
	 * If that activity does not exist the exception is only logged, so the user sees no message.
	 */
	public void openWpsFileIntent(String wpsPackageName,Uri uri) {

		Intent wpsIntent = new Intent();
		
		Bundle bundle = new Bundle();
		
		bundle.putBoolean(SendSaveBroad, true);
		
		bundle.putBoolean(SEND_CLOSE_BROAD, true);
		
		// NEW_TASK lets startActivity work even when mContext is not an Activity.
		wpsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		wpsIntent.setAction(Intent.ACTION_VIEW);

		wpsIntent.setClassName(wpsPackageName, "cn.wps.moffice.documentmanager.PreStartActivity2");
		
		wpsIntent.setData(uri);
		
		wpsIntent.putExtras(bundle);

		try {
			mContext.startActivity(wpsIntent);
		} catch (ActivityNotFoundException e) {
			LogRatoc.writeMsg(e);
		}
	}

	private static final String SendSaveBroad = "SendSaveBroad";
	private static final String SEND_CLOSE_BROAD = "SendCloseBroad";
	
	
	/**
	 * getPackageInfo throws NameNotFoundException for an absent package; it is logged and the
	 * result stays false.
	 */
	public boolean isHaveWps(String wpsPackageNameAvilible) {
		boolean checkbool = false;

		PackageManager pm = mContext.getPackageManager();
		try {
			PackageInfo pInfo = pm.getPackageInfo(wpsPackageNameAvilible, 0);

			if (pInfo != null) {
				checkbool = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			LogRatoc.writeMsg(e);
		}

		return checkbool;
	}

	/**
	 * An empty MIME type (mark 1, 18 or any unlisted mark) or no matching activity shows the
	 * no-app toast. Otherwise local files open at once and remote ones go through the download
	 * popup.
	 */
	public void selectIntentMode(int fileTypeMarked) {

		String type = getOpenfileType(fileTypeMarked);

		if (type.equals("")) {
			showError();
		} else {
			try {

				if (isHaveOpenApp(type)) {
					if (currFileNode.isLocalFile()) {
						Uri uri = Uri.fromFile(new File(currFileNode.acceptFileLocalSavePath()));
						openFile(uri, fileTypeMarked);
					} else {
						dfw = new DownloadFileJNIWin(mContext, parent, mHandler, currFileNode);
						dfw.Open_Menu_PopWin();
					}
				} else {
					showError();
				}
			} catch (Exception e) {
				showError();
				LogRatoc.writeMsg(e);
			}
		}

	}

	/**
	 * Same flow as the one-argument version; only an exception's toast differs, showing the
	 * long-click message when mode is 1.
	 */
	public void selectIntentMode(int mode, int fileTypeMarked) {
		String type = getOpenfileType(fileTypeMarked);

		if (type.equals("")) {
			showError();
		} else {
			try {

				if (isHaveOpenApp(type)) {
					if (currFileNode.isLocalFile()) {
						Uri uri = Uri.fromFile(new File(currFileNode.acceptFileLocalSavePath()));
						openFile(uri, fileTypeMarked);
					} else {
						dfw = new DownloadFileJNIWin(mContext, parent, mHandler, currFileNode);
						dfw.Open_Menu_PopWin();
					}
				} else {
					showError();
				}
			} catch (Exception e) {
				if (mode == 1)
					showClickError();
				else
					showError();
				LogRatoc.writeMsg(e);
			}
		}

	}

	/**
	 * Builds an ACTION_VIEW intent from the mark, but marks 2, 4 and 6 go to the in-app players
	 * instead. fileDlnaType holds the record category: 1 for audio, 2 for video, 3 for image and 4
	 * for documents.
	 */
	public void openFile(Uri uri, int fileTypeMarked) {

		Intent intent = new Intent(Intent.ACTION_VIEW);
		
		int fileDlnaType = 0;
		
		String playType = "";
		
		boolean isInternalAppOpen = false;
		
		switch (fileTypeMarked) {

		case 2:
		
			isInternalAppOpen = true;
			playType = INTERNAL_IMAGE_APP_OPEN;
			fileDlnaType = 3;
			
			break;
		// Mark 1 adds nothing, so an intent without data is sent and, with fileDlnaType left at 0,
		// no record is written.
		case 1:

			break;
		case 3:
		
			intent.addCategory(Intent.CATEGORY_DEFAULT);
	
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	
			intent.setDataAndType(uri, "image/*");
			
			fileDlnaType = 3;
			
			break;
			
		case 4:
			
			isInternalAppOpen = true;
			
			playType = INTERNAL_MUSIC_APP_OPEN ;
			
			fileDlnaType = 1;

			break;
		case 5:
		
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	
			intent.putExtra("oneshot", 0);
	
			intent.putExtra("configchange", 0);
	
			intent.setDataAndType(uri, "audio/*");
			
			fileDlnaType = 1;
			
			break;
			
		case 6:
			
			isInternalAppOpen = true;
			
			playType = INTERNAL_VIDEO_APP_OPEN ;
			
			fileDlnaType = 2;

			break;
		case 7:
		
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	
			intent.putExtra("oneshot", 0);
	
			intent.putExtra("configchange", 0);
	
			intent.setDataAndType(uri, "video/*");
			fileDlnaType = 2;
			break;
		case 8:
		case 9:
			
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			intent.setDataAndType(uri, "application/msword");
			
			fileDlnaType = 4;

			break;
		case 10:
			
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			intent.setDataAndType(uri, "text/plain");
			
			fileDlnaType = 4;
	
			break;
		case 11:
			
			intent.addCategory(Intent.CATEGORY_DEFAULT);
	
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	
			intent.setDataAndType(uri, "application/vnd.ms-excel");
			
			fileDlnaType = 4;
			
			break;
		case 12:
			
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
			
			fileDlnaType = 4;
	
			break;
		case 13:
			intent.addCategory(Intent.CATEGORY_DEFAULT);
	
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	
			intent.setDataAndType(uri, "application/pdf");
			
			fileDlnaType = 4;
			
			break;
		case 14:
			
			intent.setDataAndType(uri, "text/html");
			
			fileDlnaType = 4;
	
			break;
	
		case 15:
		
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			
			fileDlnaType = 4;
					

			break;
			
		case 16:

			intent.addCategory(Intent.CATEGORY_DEFAULT);
			
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			intent.setDataAndType(uri, "application/x-chm");

			fileDlnaType = 4;
			
			
			break;
			
		case 17:
			
			intent.setDataAndType(uri, "flash/*");
			
			fileDlnaType = 4;
			
			
			break;
			
		case 18:

			fileDlnaType = 4;
			
			break;
			
		// The vCard case leaves fileDlnaType at 0, so in this overload the node is not recorded.
		case 19:

			intent.setDataAndType(uri, "text/x-vcard");
			break;
	
		default:	
			
			MimeTypeMap mime = MimeTypeMap.getSingleton();
			
			String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
			
			String type = mime.getMimeTypeFromExtension(extension.toLowerCase(Locale.getDefault()));
			
			if (type == null) {
				type = "*/*";
			}
			intent.setDataAndType(uri, type);
			
			break;
		}
		
		if (isInternalAppOpen) 
			setPlayerList(playType,uri+"");
		else 
			openFileAsIntent(fileTypeMarked, intent);
		
		// Nodes of origin type 1 or 2 are never recorded, and neither is any mark whose
		// fileDlnaType stayed 0.
		if(currFileNode.getfileOriginType() != 2  &&  
				currFileNode.getfileOriginType() != 1){
			if(fileDlnaType != 0){
				addFileNodeToTop25(currFileNode, fileDlnaType);
			}
		}
	}

	/**
	 * Unlike the two-argument version, mark 19 and unlisted marks get category 4. In mode 1 only
	 * marks 2, 4 and 6 actually open, and everything else shows the long-click toast yet is still
	 * recorded if its category is nonzero.
	 */
	public void openFile(int mode,Uri uri, int fileTypeMarked) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
	
		int fileDlnaType = 0;
		
		String playType = "";
		
		boolean isInternalAppOpen = false;
		
		switch (fileTypeMarked) {

		case 2:
			isInternalAppOpen = true;
			playType = INTERNAL_IMAGE_APP_OPEN;
			
			intent.addCategory(Intent.CATEGORY_DEFAULT);

			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			intent.setDataAndType(uri, "image/*");
			fileDlnaType = 3;
			break;
		case 1:
			
			
			break;
		case 3:
			intent.addCategory(Intent.CATEGORY_DEFAULT);

			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			intent.setDataAndType(uri, "image/*");
			fileDlnaType = 3;
			break;
			
		case 4:
			isInternalAppOpen = true;
			playType = INTERNAL_MUSIC_APP_OPEN ;
			
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			intent.putExtra("oneshot", 0);

			intent.putExtra("configchange", 0);

			intent.setDataAndType(uri, "audio/*");
			fileDlnaType = 1;
			break;
		case 5:
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			intent.putExtra("oneshot", 0);

			intent.putExtra("configchange", 0);

			intent.setDataAndType(uri, "audio/*");
			fileDlnaType = 1;
			break;
		case 6:
			isInternalAppOpen = true;
			playType = INTERNAL_VIDEO_APP_OPEN ;
			
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			intent.putExtra("oneshot", 0);

			intent.putExtra("configchange", 0);

			intent.setDataAndType(uri, "video/*");
			fileDlnaType = 2;
			break;
		case 7:
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			intent.putExtra("oneshot", 0);

			intent.putExtra("configchange", 0);

			intent.setDataAndType(uri, "video/*");
			fileDlnaType = 2;
			break;
		case 8:
		case 9:
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(uri, "application/msword");
			fileDlnaType = 4;
			break;
		case 10:
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(uri, "text/plain");
			fileDlnaType = 4;
			break;
		case 11:
			intent.addCategory(Intent.CATEGORY_DEFAULT);

			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			intent.setDataAndType(uri, "application/vnd.ms-excel");
			fileDlnaType = 4;
			break;
		case 12:
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
			fileDlnaType = 4;
			break;
		case 13:
			intent.addCategory(Intent.CATEGORY_DEFAULT);

			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			intent.setDataAndType(uri, "application/pdf");
			fileDlnaType = 4;
			break;
		case 14:
			intent.setDataAndType(uri, "text/html");
			fileDlnaType = 4;
			break;

		case 15:
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			fileDlnaType = 4;
			break;
		case 16:
			intent.addCategory(Intent.CATEGORY_DEFAULT);

			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			intent.setDataAndType(uri, "application/x-chm");
			fileDlnaType = 4;
			break;
		case 17:
			intent.setDataAndType(uri, "flash/*");
			fileDlnaType = 4;
			break;
		case 18:
			fileDlnaType = 4;
			break;
		case 19:
			intent.addCategory(Intent.CATEGORY_DEFAULT);

			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			intent.setDataAndType(uri, "text/x-vcard");
			fileDlnaType = 4;
			break;

		default:
			MimeTypeMap mimeSingle = MimeTypeMap.getSingleton();
			String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
			String type = mimeSingle.getMimeTypeFromExtension(extension.toLowerCase(Locale.getDefault()));
			if (type == null) {
				type = "*/*";
			}
			intent.setDataAndType(uri, type);
			fileDlnaType = 4;
			break;
		}

		if (mode == 1) {
			if (isInternalAppOpen) 
				setPlayerList(playType,uri+"");
			else 
				showClickError();
		} else 
			openFileAsIntent(fileTypeMarked, intent);
		
		if(currFileNode.getfileOriginType() != 2  &&  
				currFileNode.getfileOriginType() != 1){
			if(fileDlnaType != 0){
				addFileNodeToTop25(currFileNode, fileDlnaType);
			}
		}
	}


	/**
	 * Returns an empty string for 1, 18 and any unlisted mark, which callers read as "cannot be
	 * opened".
	 */
	public String getOpenfileType(int fileTypeMarked) {

		String type = "";
		switch (fileTypeMarked) {
		case 2:
		case 3:
			type = "image/*";
			break;
		case 4:
		case 5:
			type = "audio/*";
			break;
		case 6:
		case 7:
			type = "video/*";
			break;
		case 8:
			type = "application/msword";
			break;
		case 9:
			type = "application/msword";
			break;
		case 10:
			type = "text/plain";
			break;
		case 11:
			type = "application/vnd.ms-excel";
			break;
		case 12:
			type = "application/vnd.ms-powerpoint";
			break;
		case 13:
			type = "application/pdf";
			break;
		case 14:
			type = "text/html";
			break;
		case 15:
			type = "application/vnd.android.package-archive";
			break;
		case 16:
			type = "application/x-chm";
			break;
		case 17:
			type = "flash/*";
			break;
		case 19:
			type = "text/x-vcard";
			break;
		default:

			break;
		}
		return type;
	}

	/**
	 * Asks the package manager for activities that accept ACTION_SEND for this MIME type, through
	 * App.mContext, and reports whether at least one exists.
	 */
	private boolean isHaveOpenApp(String type) {
		Intent it = new Intent();
		it.setAction(Intent.ACTION_SEND);
		it.setType(type);
		it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		PackageManager pm = App.mContext.getPackageManager();
		List<ResolveInfo> resInfo = pm.queryIntentActivities(it, 0);
		int size = resInfo.size();
		if (size == 0) {
			return false;
		}

		return true;
	}

	/**
	 * Marks 2 to 7 open straight from their URI; every other mark goes through selectIntentMode or
	 * the office-app path.
	 */
	private boolean isNotNeedDownloadOpen(int type) {
		boolean needflg = false;
		switch (type) {
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
			needflg = true;
			break;
		default:
			break;
		}
		return needflg;
	}

	
	/**
	 * Rebuilds the chosen media table from the list FileOpenHandle derives from
	 * mFileNodeArrayManage and currFileNode. It then opens the matching player with the node's
	 * index in that list, whether it is local, and its URI string.
	 */
	private void setPlayerList(String playType,String uri){
		Bundle mBundle = new Bundle();
		FileOpenHandle fileOpenHandle = new FileOpenHandle();
		String tableName;
		List<PlayFileBean> nodeList;
		if (playType.equals(INTERNAL_MUSIC_APP_OPEN)) {
			tableName = "mediamusic";
			nodeList = fileOpenHandle.getMp3ToPlayer(mFileNodeArrayManage, currFileNode);
		} else if (playType.equals(INTERNAL_IMAGE_APP_OPEN)) {
			tableName = "mediaphoto";
			nodeList = fileOpenHandle.getPicToPlayer(mFileNodeArrayManage, currFileNode);
		} else {
			tableName = "mediavideo";
			
			nodeList = fileOpenHandle.getVideoToPlayer(mFileNodeArrayManage, currFileNode);
		}

		MediaDataOpt mDataOpt = new MediaDataOpt(tableName);
		// Deleting before inserting leaves the table holding only this list. getCurrOpenFileIdx is
		// read afterwards from the same FileOpenHandle that built it.
		mDataOpt.deleteAllRecord();
		mDataOpt.insertMultiRecord(nodeList);

		int mediaIndex = fileOpenHandle.getCurrOpenFileIdx();

		mBundle.putInt("currentindex", mediaIndex);

		mBundle.putBoolean("isNotDevice", currFileNode.isLocalFile());
		
		mBundle.putString("uri", uri+"");
		
		if (playType.equals(INTERNAL_MUSIC_APP_OPEN)) {
		
			MainFrameHandleInstance.getInstance().showMusicPlayerActivity(mBundle);
			
		}else if(playType.equals(INTERNAL_IMAGE_APP_OPEN) ){
			
			MainFrameHandleInstance.getInstance().showPicturePlayerActivity(mBundle);
			
		}else if(INTERNAL_VIDEO_APP_OPEN.equals(playType)){
			
			// Music is paused before video plays, both by broadcast and through the in-app player.
			closeMusicPlayer(true);
			 // Only the last four characters are compared, ignoring case. For example, "a.mp4"
			 // or "a.MP4" opens in the video player, while "a.mkv" shows the unsupported-format
			 // toast.
			 String suffix = uri.substring(uri.length()-4,uri.length()).toLowerCase(Locale.ROOT);
			   if (".mp4".equals(suffix)){
				   
				   MainFrameHandleInstance.getInstance().showVideoPlayerActivity(mBundle);
					
			   }else{
				   Toast.makeText(mContext, Strings.getString(R.string.not_support_format, mContext), Toast.LENGTH_LONG).show();
			   }
		}
	}
	
	/**
	 * Sends a pause-command broadcast when asked, then pauses MusicPlayerActivity's static
	 * mediaPlayer if it exists and is playing.
	 */
	private void closeMusicPlayer(boolean isExistMusic) {

		if (isExistMusic) {
			Intent freshIntent = new Intent();
			freshIntent.setAction("com.android.music.musicservicecommand.pause");
			freshIntent.putExtra("command", "pause");
			mContext.sendBroadcast(freshIntent);
		}

		if (MusicPlayerActivity.mediaPlayer != null)
			if (MusicPlayerActivity.mediaPlayer.isPlaying()) {
				MusicPlayerActivity.mediaPlayer.pause();
			}
	}
	
	/**
	 * Video marks 6 and 7 pause in-app music first; any exception while showing the intent becomes
	 * the no-app toast.
	 */
	private void openFileAsIntent(int fileTypeMarked,Intent intent){
		try {
			if ((fileTypeMarked == 6 || fileTypeMarked == 7) && 
					   (MusicPlayerActivity.mediaPlayer != null) && (MusicPlayerActivity.mediaPlayer.isPlaying())) {
				   MusicPlayerActivity.mediaPlayer.pause();
			   }
			  MainFrameHandleInstance.getInstance().showDocumentAsIntentActivity(intent);
		} catch (Exception e) {
			showError();
			LogRatoc.writeMsg(e);
		}
	}

	private void showError() {
		App.get(App.mContext).showToastMsg(
				Strings.getString(R.string.Explorer_MSG_No_Application_Open_The_File, App.mContext),
				0);
	}

	/**
	 * Uses the Strings overload that takes LanguageInfo.isAUTO, unlike the other toasts.
	 */
	private void showNoWpsError() {
		App.get(App.mContext).showToastMsg(
				Strings.getString(R.string.Explorer_MSG_No_WpsApplication,
						LanguageInfo.isAUTO, App.mContext), 0);
	}

	private void showWpsNoSupportError() {
		App.get(App.mContext).showToastMsg(
				Strings.getString(R.string.Explorer_MSG_WPS_NOSUPPORT, App.mContext), 0);
	}

	private void showClickError() {
		App.get(App.mContext).showToastMsg(
				Strings.getString(R.string.Explorer_MSG_Long_Click, App.mContext), 0);
	}
	
	/**
	 * Given to each DownloadFileJNIWin; only what 2 is handled. It rebuilds a file URI from dfw's
	 * saved path and takes the mark from the text after the last dot, so "/x/a.b.pdf" gives "pdf".
	 * It then sends the file to the office app, or to openFile with mode 2, which hands every mark
	 * to openFileAsIntent.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {

			switch (msg.what) {
			case 2:

				Uri uri = Uri.fromFile(new File(dfw.getOpenFileUri()));

				String pic_url = uri.toString();

				String temp = pic_url.substring(pic_url.lastIndexOf(".") + 1);

				int fileTypeMarked = AdapterType.getFileTypeMarked(temp);

				if (whereUseWpsOpenFiel) {
					// A null or empty name means initOpenFileUseWps has found no office app for
					// this object.
					if (wpsPackageName_set == null || wpsPackageName_set.equals("")) {
						showNoWpsError();
					} else {
						openWpsFileIntent(wpsPackageName_set,uri);
					}
				} else {

					openFile(2, uri, fileTypeMarked);
				}
				break;
	
			}
		}
	};
	
	/**
	 * Writes a recent-file record with save type 1 for the registered user's UID. An existing
	 * record for the same user, path and save type is deleted first, so a reopened file is
	 * inserted anew rather than duplicated. deleteOverFileInfoFromTop25WithFileInfo then trims
	 * records for this user, category and local flag.
	 */
	private void  addFileNodeToTop25(FileNode file,int fileType){
		int mUserId = RegistDeviceUserInfoInStance.getInstance()
				.getRegestDeviceUserInfo().getUserInfoBean().getUID();

		DlnaFileInfoBean mDlnaFileInfoBean = new DlnaFileInfoBean();
		mDlnaFileInfoBean.setFileName(file.getFileName());
		mDlnaFileInfoBean.setFileOriginType(file.getfileOriginType());
		mDlnaFileInfoBean.setFilePath(file.getFilePath());
		mDlnaFileInfoBean.setFileSize(file.getFileSize());
		mDlnaFileInfoBean.setFileTime(file.getFileCreateTime());
		mDlnaFileInfoBean.setIslocal(file.isLocalFile() ? 1 : 0);
		mDlnaFileInfoBean.setFileType(fileType);
		mDlnaFileInfoBean.setSaveType(1);
		mDlnaFileInfoBean.setUserID(mUserId);

		boolean isexist = SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt()
				.isExistRecord(mUserId, file.getFilePath(),1);

		if (isexist) {
			SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt()
					.deleteDlnaFileInfoWithFileInfo(mUserId, file.getFilePath(),
							1);
		}
		
		SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().insertDlnaFileInfoRecord(mDlnaFileInfoBean);

		SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().deleteOverFileInfoFromTop25WithFileInfo(mUserId,
				fileType,file.isLocalFile() == true ? 1 : 0);
	}
}
