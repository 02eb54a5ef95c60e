/*
 * Launches one of several share actions for a list of file nodes, picked by the tapped position in
 * a share menu, and reports each finish through a main-thread Handler. share() maps the position
 * to an action id with getClickShareIcon and dispatches to a no-argument shareTo* method. Each of
 * those shows the shared progress window and calls a path-taking overload that builds an Android
 * intent, copies a photo or writes a favorite record. Every action but shareToFacebook then posts
 * a FINISH_SHARE_TO_* message, and mHandler hides the progress window and calls the matching
 * finishShare* callback. Only shareToFavorite walks the whole list; every other action uses the
 * first node alone.
 */
package com.wd.sharepop.handle;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.wd.app.App;
import com.wd.app.AppVendor;
import com.wd.app.tool.UtilTools;
import com.wd.backupcontacts.Utils;
import com.wd.bean.DlnaFileInfoBean;
import com.wd.filenodesourcemanage.FileNode;
import com.wd.instance.MainFrameHandleInstance;
import com.wd.instance.RegistDeviceUserInfoInStance;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;
import com.wd.log.LogRatoc;
import com.wd.sqlite.SqliteObjInStance;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ratocnew.wd.activities.R;

public class ShareFileHandle implements IShareFileHandle,IFinishShareHandle{
	protected static final String TAG = "ShareFileHandle";
	protected Context context;
	/**
	 * All nodes picked for sharing; only shareToFavorite iterates them, skipping null entries.
	 */
	protected List<FileNode> fileNodes;
	/**
	 * First element of fileNodes, used by every single-file action and by isFileMoreThan20M.
	 */
	protected FileNode fileNode;
	private int hasWeiBoWeixinType ;
	//define the shareType
	
	public static final int SHARE_TO_FACEBOOK 	= 1;
	public static final int SHARE_TO_EMAIL 		= 2;
	public static final int SHARE_TO_PHOTOS     = 3;
	public static final int SHARE_TO_FAVORITE 	= 4;
	public static final int SHARE_TO_OPEN_IN 	= 5;
	public static final int SHARE_TO_SHARE		= 6;
	public static final int SHARE_TO_WEIXIN		= 7;
	public static final int SHARE_TO_WEIBO		= 8;
	public static final int SHARE_TO_TIME_LINE	= 9;

	/**
	 * Handler message codes, each equal to its SHARE_TO_* action id plus 16 (email 2 becomes 18),
	 * so mHandler can tell which action finished.
	 */
	public static final int FINISH_SHARE_TO_FACEBOOK 	= 17;
	public static final int FINISH_SHARE_TO_EMAIL 		= 18;
	public static final int FINISH_SHARE_TO_PHOTOS     = 19;
	public static final int FINISH_SHARE_TO_FAVORITE 	= 20;
	public static final int FINISH_SHARE_TO_OPEN_IN 	= 21;
	public static final int FINISH_SHARE_TO_SHARE		= 22;
	public static final int FINISH_SHARE_TO_WEIXIN		= 23;
	public static final int FINISH_SHARE_TO_WEIBO		= 24;
	public static final int FINISH_SHARE_TO_TIME_LINE	= 25;	
	
	/**
	 * Result codes carried in Message.arg1 for the photo and favorite finishes and passed on to
	 * finishSharePhotos and finishShareFavorite.
	 */
	public static final int FINISH_SHARE_FAIL = 32;
	public static final int FINISH_SHARE_SUCCESS = 33;
	public static final int FINISH_SHARE_IS_EXIST = 34;
	
	protected int shareType;
	/**
	 * Parent view handed to the progress window on every showProgressBar call; null until
	 * setShowProgreeeView is called, so callers set it before sharing.
	 */
	private View mShowProgreeeView;
	
	/**
	 * Reads element 0 at once, so an empty list throws IndexOutOfBoundsException here rather than
	 * at share time.
	 */
	public ShareFileHandle(Context context, List<FileNode> fileNodes){
		super();
		this.context = context;
		this.fileNodes = fileNodes;
		this.fileNode = fileNodes.get(0);
	}
	
	@Override
	public void share(int pos,int weiboWeixinType) {
		// Ids with no case in the switch fall through silently; in practice getClickShareIcon only
		// returns ids that have a case.
		int clickId = getClickShareIcon(pos,weiboWeixinType);
		switch (clickId) {
		case SHARE_TO_FACEBOOK:
			shareToFacebook();
			break;
		case SHARE_TO_EMAIL:
			shareToEmail();
			break;
		case SHARE_TO_PHOTOS:
			shareToPhotos();
			break;
		case SHARE_TO_FAVORITE:
			shareToFavorite();
			break;
		case SHARE_TO_OPEN_IN:
			shareToOpenIn();
			break;
		case SHARE_TO_SHARE:
			shareToShare();
			break;
		case SHARE_TO_WEIXIN:
			shareToWeixin();
			break;
		case SHARE_TO_WEIBO:
			shareToWeibo();
			break;
		case SHARE_TO_TIME_LINE:
			shareToTimeLine();
			break;
		}
	}
	// maps the clicked position to a share action; AIGO builds put the social options in front
	private int getClickShareIcon(int pos,int shareType){
		ArrayList<Integer> shareOptionIcon = new ArrayList<Integer>();
		shareOptionIcon.add(ShareFileHandle.SHARE_TO_EMAIL);
		shareOptionIcon.add(ShareFileHandle.SHARE_TO_PHOTOS);
		shareOptionIcon.add(ShareFileHandle.SHARE_TO_FAVORITE);
		shareOptionIcon.add(ShareFileHandle.SHARE_TO_OPEN_IN);
		shareOptionIcon.add(ShareFileHandle.SHARE_TO_SHARE);
		// The check uses the parameter named shareType, not the field. Example for a matching
		// vendor with type 5: the base list is [EMAIL, PHOTOS, FAVORITE, OPEN_IN, SHARE]. Adding
		// WEIXIN at 0 gives [WEIXIN, EMAIL, PHOTOS, FAVORITE, OPEN_IN, SHARE]. Adding TIME_LINE at
		// 2 gives [WEIXIN, EMAIL, TIME_LINE, PHOTOS, FAVORITE, OPEN_IN, SHARE], so pos 2 returns
		// TIME_LINE. Type 6 yields [WEIXIN, WEIBO, TIME_LINE, EMAIL, …], and type 2 or any other
		// value keeps the base list.
		if (AppVendor.APP_VENDOR_INFO.toUpperCase(Locale.getDefault()).equals("AIGO")) {
			if (shareType != 2) {
				if (shareType == 3) {
					shareOptionIcon.add(0, ShareFileHandle.SHARE_TO_WEIBO);
				}else if(shareType == 5){
					shareOptionIcon.add(0, ShareFileHandle.SHARE_TO_WEIXIN);
					shareOptionIcon.add(2, ShareFileHandle.SHARE_TO_TIME_LINE);
				}else if(shareType == 6){
					
					shareOptionIcon.add(0, ShareFileHandle.SHARE_TO_WEIXIN);
					shareOptionIcon.add(1, ShareFileHandle.SHARE_TO_WEIBO);
					shareOptionIcon.add(2, ShareFileHandle.SHARE_TO_TIME_LINE);
				}
			}
		}
		// pos must fall within the list built above, which holds five to eight entries; anything
		// else throws IndexOutOfBoundsException.
		return shareOptionIcon.get(pos);
	}
	
	@Override
	public void shareToEmail() {
		// Progress is shown before the intent is built; it is hidden only when mHandler receives
		// FINISH_SHARE_TO_EMAIL.
		showProgressBar(true);
		shareToEmail(UtilTools.getInfoUTF8toStr(fileNode.getFilePath()));
	}

	@Override
	public void shareToOpenIn() {
		showProgressBar(true);
		shareToOpenIn(fileNode.getFilePath(),fileNode.getFileTypeMarked());
	}

	@Override
	public void shareToShare() {
		showProgressBar(true);
		shareToShare(UtilTools.getInfoUTF8toStr(fileNode.getFilePath()));
	}

	@Override
	public void shareToWeibo() {
		showProgressBar(true);
		shareToWeibo(UtilTools.getInfoUTF8toStr(fileNode.getFilePath()));
	}

	@Override
	public void shareToWeixin() {
		showProgressBar(true);
		shareToWeixin(UtilTools.getInfoUTF8toStr(fileNode.getFilePath()));
	}

	@Override
	public void shareToTimeLine() {
		showProgressBar(true);
		shareToTimeLine(UtilTools.getInfoUTF8toStr(fileNode.getFilePath()));
	}

	@Override
	public void shareToPhotos() {
		showProgressBar(true);
		shareToPhotos(UtilTools.getInfoUTF8toStr(fileNode.getFilePath()));
		
	}

	@Override
	public void shareToFacebook() {
		// Shows only a failure toast. It never shows progress or posts a finish message, so there
		// is nothing to hide.
		App.get(App.mContext).showToast(Strings.getString(R.string.Explorer_MSG_Share_Fail, LanguageInfo.isAUTO,context), Toast.LENGTH_SHORT);
	}

	@Override
	public void shareToFavorite() {
		showProgressBar(true);
		int finishCode = 0;
		// The record owner is the logged-in user's UID; each lookup and insert below uses this
		// same id.
		int loginUserID = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID();
		for (int i = 0; i < fileNodes.size(); i++) {
			FileNode node = fileNodes.get(i);
			if (node == null) {
				continue;
			}
			// map the node type to the favorite record type
			int sourceType = node.getFileTypeMarked();
			// Maps node type to record type: 2/3 → 3, 4/5 → 1, 6/7 → 2, anything else → 4. These
			// are the same groups shareToOpenIn opens as image, audio and video.
			int targetType = 4;
			if (sourceType == 2 || sourceType == 3) {
				targetType = 3;
			}else if (sourceType == 4 || sourceType == 5) {
				targetType = 1;
			}else if (sourceType == 6 || sourceType == 7) {
				targetType = 2;
			}
			// Save type 2 must match the value set by setSaveType below. Otherwise this check
			// would not see records inserted here, and duplicates would slip through.
			if(SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().isExistRecord(loginUserID,
					node.getFilePath(), 2)){
				finishCode = ShareFileHandle.FINISH_SHARE_IS_EXIST;
			}else {
				DlnaFileInfoBean nodeInfo = new DlnaFileInfoBean();
				nodeInfo.setFileName(node.getFileName());
				nodeInfo.setFileOriginType(node.getfileOriginType());
				nodeInfo.setFilePath(node.getFilePath());
				nodeInfo.setFileSize(node.getFileSize());
				nodeInfo.setFileTime(node.getFileCreateTime());
				nodeInfo.setIslocal((node.isLocalFile() ? 1 : 0));
				nodeInfo.setFileType(targetType);
				nodeInfo.setSaveType(2);
				nodeInfo.setUserID(loginUserID);
				boolean flag = SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().insertDlnaFileInfoRecord(nodeInfo);
				if (flag) {
					finishCode = FINISH_SHARE_SUCCESS;
				}else{
					// A failed insert still counts as success if the record exists afterwards, for
					// example when the insert failed because the row was already there.
					if(SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().isExistRecord(loginUserID,
							node.getFilePath(), 2)){
						finishCode = FINISH_SHARE_SUCCESS;
					}else {
						finishCode = FINISH_SHARE_FAIL;
					}
				}
			}
		}
		// finishCode is overwritten per node, so the reported result is that of the last non-null
		// node. If every node is null it stays 0, which finishShareFavorite shows as a failure.
		Message msg = new Message();
		msg.what = ShareFileHandle.FINISH_SHARE_TO_FAVORITE;
		msg.arg1 = finishCode;
		msg.arg2 = -1;
		msg.obj = App.DEFAULT_Obj;
		mHandler.sendMessage(msg);
	}
	protected void shareToEmail(String localPath) {
		Log.i(TAG, "Path: " + localPath);
		File shareFile = new File(localPath);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("application/octet-stream");

		intent.putExtra(android.content.Intent.EXTRA_EMAIL, "");
		intent.putExtra(android.content.Intent.EXTRA_TEXT, "");
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareFile));
		 
		startShareActivity(context, intent);
		// Posted right after startActivity returns, so the progress window hides once the chooser
		// opens, not when the mail is sent.
		mHandler.sendEmptyMessage(ShareFileHandle.FINISH_SHARE_TO_EMAIL);
	}

	protected void shareToOpenIn(String path,int type) {
		Uri uri=null;
		if(path.startsWith("http://")){
			uri=Uri.parse(path);
		}else{
			String newPath=UtilTools.getInfoUTF8toStr(path);
			uri=Uri.fromFile(new File(newPath));
		}
		 Intent intent = new Intent(Intent.ACTION_VIEW);
         if (type == 6
                 || type == 7 ) {
             // Video and audio intents get CLEAR_TOP plus "oneshot" and "configchange" extras.
             // Most document types instead get CATEGORY_DEFAULT and NEW_TASK.
             intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
             intent.putExtra("oneshot", 0);
             intent.putExtra("configchange", 0);
             intent.setDataAndType(uri, "video/*");
         } else if (type == 4
                 || type == 5) {
             intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
             intent.putExtra("oneshot", 0);
             intent.putExtra("configchange", 0);
             intent.setDataAndType(uri, "audio/*");
         } else if (type == 17) {
             intent.setDataAndType(uri, "flash/*");
         } else if (type == 2
                 || type == 3) {
             intent.addCategory(Intent.CATEGORY_DEFAULT);
             intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
             intent.setDataAndType(uri, "image/*");
         } else if (type == 8
                 || type == 9) {
             intent.addCategory(Intent.CATEGORY_DEFAULT);
             intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
             intent.setDataAndType(uri, "application/msword");
         } else if (type == 13) {
             intent.addCategory(Intent.CATEGORY_DEFAULT);
             intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
             intent.setDataAndType(uri, "application/pdf");
         } else if (type == 10) {
             intent.addCategory(Intent.CATEGORY_DEFAULT);
             intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
             intent.setDataAndType(uri, "text/plain");
         } else if (type == 11) {
             intent.addCategory(Intent.CATEGORY_DEFAULT);
             intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
             intent.setDataAndType(uri, "application/vnd.ms-excel");
         } else if (type == 12) {
             intent.addCategory(Intent.CATEGORY_DEFAULT);
             intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
             intent.setDataAndType(uri,"application/vnd.ms-powerpoint");
         } else if (type == 14) {
             intent.setDataAndType(uri, "text/html");
         } else if (type == 15) {
             intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
             intent.setDataAndType(uri, "application/vnd.android.package-archive");
         } else if (type == 16) {
             intent.addCategory(Intent.CATEGORY_DEFAULT);
             intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
             intent.setDataAndType(uri, "application/x-chm");
         } else if (type == 19) {
             intent.addCategory(Intent.CATEGORY_DEFAULT);
             intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
             intent.setDataAndType(uri, "text/x-vcard");
         } else if (type == 18) {
           App.get(App.mContext).showToast(Strings.getString(R.string.Explorer_MSG_No_Application_Open_The_File, LanguageInfo.isAUTO,context), Toast.LENGTH_SHORT);
         }else{
			 App.get(App.mContext).showToast(Strings.getString(R.string.Explorer_MSG_No_Application_Open_The_File, LanguageInfo.isAUTO,context), Toast.LENGTH_SHORT);
         }
         // Types 18 and unmapped types never set a MIME type, so getType() stays null. They get
         // only the toast, and no activity is started.
         if (intent.getType()!=null) {
			startShareActivity(context, intent);
		}
             
         // Sent even when nothing was launched, so the progress window shown by shareToOpenIn is
         // always hidden.
         mHandler.sendEmptyMessage(ShareFileHandle.FINISH_SHARE_TO_OPEN_IN);
	}

	protected void shareToShare(String localPath) {
		File file = new File(localPath);
		MimeTypeMap mimetypeMap = MimeTypeMap.getSingleton(); 
		Uri uri = Uri.fromFile(file); 
		String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
		String mimetype = mimetypeMap.getMimeTypeFromExtension(fileExtension.toLowerCase(Locale.getDefault()));
		if(mimetype == null || mimetype.equals("")){
			mimetype = "*/*";
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType(mimetype);
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		startShareActivity(context, intent);
		mHandler.sendEmptyMessage(ShareFileHandle.FINISH_SHARE_TO_SHARE);
	}

	/**
	 * Starts the chosen app; with no app for the intent, the "no application" toast shows instead.
	 */
	private void startShareActivity(Context context, Intent intent) {
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			App.get(App.mContext).showToast(Strings.getString(R.string.Explorer_MSG_No_Application_Open_The_File, LanguageInfo.isAUTO,context), Toast.LENGTH_SHORT);
		}
	}

	protected void shareToWeibo(String localPath) {
		Intent weibo = new Intent(Intent.ACTION_SEND);
		// 设置包名
		weibo.setPackage("com.sina.weibo");
		// 设置数据类型为图片
		weibo.setType("image/*");
		weibo.putExtra(Intent.EXTRA_TITLE, "");
		weibo.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(localPath)));
		// 设置intent标题
		Intent intent = Intent.createChooser(weibo, "title");
		context.startActivity(intent);
		mHandler.sendEmptyMessage(ShareFileHandle.FINISH_SHARE_TO_WEIBO);
	}

	protected void shareToWeixin(String localPath) {
		
		Intent intent = new Intent();
		// An explicit component targets one share screen directly, so no chooser is shown.
		// shareToTimeLine below does the same with a different screen class.
		ComponentName componentName = new ComponentName(
				"com.tencent.mm",
				"com.tencent.mm.ui.tools.ShareImgUI");
		intent.setComponent(componentName);
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(localPath)));
		context.startActivity(intent);
		mHandler.sendEmptyMessage(ShareFileHandle.FINISH_SHARE_TO_WEIXIN);
	}

	protected void shareToTimeLine(String localPath) {
		Intent intent = new Intent();
		ComponentName componentName = new ComponentName(
				"com.tencent.mm",
				"com.tencent.mm.ui.tools.ShareToTimeLineUI");
		intent.setComponent(componentName);
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(localPath)));
		context.startActivity(intent);
		mHandler.sendEmptyMessage(ShareFileHandle.FINISH_SHARE_TO_TIME_LINE);
	}

	protected void shareToPhotos(String localPath) {
		String mFileName = UtilTools.getUTF8CodeInfoFromURL(fileNode.getFileName());
		// Rebuilds the source path as its directory plus the decoded node name. For example,
		// "/sdcard/a/x.jpg" becomes "/sdcard/a/" followed by that name. With no '/', lastIndexOf
		// gives -1 and the prefix is empty.
		int lastindex = localPath.lastIndexOf("/");
		String localFilePath = localPath.substring(0,lastindex+1)+mFileName;
		String cameraPath = fileNode.acceptCameraSavePath();
		String toFilePath = cameraPath+File.separator+mFileName;
		File fromeFile = new File(localFilePath);
		File toFile = new File(cameraPath, mFileName);
		// Copies into the camera save path first; only the copy is registered with the media store
		// below.
		Utils.copyfile(fromeFile, toFile);
		Log.i("文件是否存在", "分享文件是否存在 ： "+fromeFile.exists()+"   保存路径文件是否存在： "+toFile.exists());
		activePhotoShowInCamera(toFilePath, mFileName);
	}
	
	protected void activePhotoShowInCamera(String filePath, String fileName) {
		try {
			// insertImage reads the copied file and throws FileNotFoundException if it is missing.
			// The scanner broadcast then indexes the same path, and success is posted only after
			// both calls return.
			MediaStore.Images.Media.insertImage(context.getContentResolver(), filePath, fileName,	null);
			// @formatter:off
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
					.fromFile(new File(filePath))));
			// @formatter:on
			
			mHandler.sendMessage(getMessage(ShareFileHandle.FINISH_SHARE_TO_PHOTOS,
					ShareFileHandle.FINISH_SHARE_SUCCESS));
		} catch (OutOfMemoryError e) {
			LogRatoc.writeMsg(e);

			mHandler.sendMessage(getMessage(ShareFileHandle.FINISH_SHARE_TO_PHOTOS,
					ShareFileHandle.FINISH_SHARE_FAIL));
		} catch (FileNotFoundException e) {
			LogRatoc.writeMsg(e);

			mHandler.sendMessage(getMessage(ShareFileHandle.FINISH_SHARE_TO_PHOTOS,
					ShareFileHandle.FINISH_SHARE_FAIL));
		} catch (NullPointerException e) {
			LogRatoc.writeMsg(e);

			mHandler.sendMessage(getMessage(ShareFileHandle.FINISH_SHARE_TO_PHOTOS,
					ShareFileHandle.FINISH_SHARE_FAIL));
		}
	}
	protected boolean isFileMoreThan20M(){
		boolean isMoreThan20M = false;
		// getFileSize is parsed as a decimal string, so a non-numeric value throws
		// NumberFormatException. The limit is 20 × 1024 × 1024 = 20,971,520 bytes; a file of
		// exactly that size is not over it.
		long fileSize = Long.parseLong(fileNode.getFileSize());
		long twentyMSize	= 20 *1024 * 1024 ;
		if(fileSize > twentyMSize){
			isMoreThan20M = true;
		}
		return isMoreThan20M;
	}
	
	@SuppressLint("HandlerLeak")
	protected Handler mHandler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case FINISH_SHARE_TO_EMAIL:
				showProgressBar(false);
				break;
			case FINISH_SHARE_TO_PHOTOS:
				showProgressBar(false);
				// arg1 holds FINISH_SHARE_SUCCESS or FINISH_SHARE_FAIL, set through getMessage.
				finishSharePhotos(msg.arg1);
				break;
			case FINISH_SHARE_TO_FAVORITE:
				showProgressBar(false);
				finishShareFavorite(msg.arg1);
				break;
			case FINISH_SHARE_TO_OPEN_IN:
				showProgressBar(false);
				break;
			case FINISH_SHARE_TO_SHARE:
				showProgressBar(false);
				break;
			case FINISH_SHARE_TO_WEIXIN:
				showProgressBar(false);
				break;
			case FINISH_SHARE_TO_WEIBO:
				showProgressBar(false);
				break;	
			case FINISH_SHARE_TO_TIME_LINE:
				showProgressBar(false);
				break;
			}
		}
	};
	
	protected void showProgressBar(boolean visible){
		// Re-attaches the progress window to this handle's view on every call, before showing or
		// hiding it.
		MainFrameHandleInstance.getInstance().alterProgressParentView(mShowProgreeeView);
		MainFrameHandleInstance.getInstance().showProgressWin(visible);
	}
	@Override
	public void finishShareFacebook(int finishCode) {
		
	}

	@Override
	public void finishShareEmail(int finishCode) {
		
	}

	@Override
	public void finishShareFavorite(int finishCode) {
		// FINISH_SHARE_IS_EXIST wins over success; any other code, including 0 and
		// FINISH_SHARE_FAIL, gets the failure toast.
		if (finishCode == FINISH_SHARE_IS_EXIST ) {
			App.get(App.mContext).showToast(Strings.getString(R.string.DLNA_MSG_Add_File_is_Exist, LanguageInfo.isAUTO,context),	Toast.LENGTH_SHORT);
			return;
		}else if(finishCode == FINISH_SHARE_SUCCESS){
			App.get(App.mContext).showToast(Strings.getString(R.string.DLNA_MSG_Add_File_Success, LanguageInfo.isAUTO,context),	Toast.LENGTH_SHORT);
		}else{
			App.get(App.mContext).showToast(Strings.getString(R.string.DLNA_MSG_Add_File_Fail, LanguageInfo.isAUTO,context),	Toast.LENGTH_SHORT);
		}
	}
	@Override
	public void finishShareOpenIn(int finishCode) {
		
	}

	@Override
	public void finishShareShare(int finishCode) {
		
	}

	@Override
	public void finishShareWeibo(int finishCode) {
		
	}

	@Override
	public void finishShareWeixin(int finishCode) {
		
	}

	@Override
	public void finishShareTimeLine(int finishCode) {
		
	}

	@Override
	public void finishSharePhotos(int finishCode) {
		if(finishCode == FINISH_SHARE_SUCCESS){
			App.get(App.mContext).showToast(Strings.getString(R.string.Explorer_MSG_Share_Success, LanguageInfo.isAUTO,context), Toast.LENGTH_SHORT);
		}else{
			App.get(App.mContext).showToast(Strings.getString(R.string.Explorer_MSG_Share_Fail, LanguageInfo.isAUTO,context), Toast.LENGTH_SHORT);
		}
	}
	
	/**
	 * Builds finish messages in the same shape as shareToFavorite: arg2 fixed at -1 and obj set to
	 * App.DEFAULT_Obj.
	 */
	private Message getMessage(int what,int arg1){
		Message msg = new Message();
		msg.what = what;
		msg.arg1 = arg1;
		msg.arg2 = -1;
		msg.obj = App.DEFAULT_Obj;
		return msg;
	}

	public View getShowProgreeeView() {
		return mShowProgreeeView;
	}

	public void setShowProgreeeView(View mShowProgreeeView) {
		this.mShowProgreeeView = mShowProgreeeView;
	}
	
}
