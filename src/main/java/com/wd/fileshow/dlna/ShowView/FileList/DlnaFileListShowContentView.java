/*
 * File list content view for DLNA browsing that adds favorite handling and pushing a file to a
 * DLNA renderer or Chromecast. Handler messages arrive in handlerMessageCommandHandler and are
 * routed to the matching handler; unknown codes fall through to the base view. A GOOGLETV_AND_DLNA
 * message stores the chosen file in mFileNode. The DLNA and Chromecast handlers then read that
 * stored node to build their intents. For Chromecast, the file path is turned into a MediaInfo
 * whose MIME type comes from the file extension.
 */
package com.wd.fileshow.dlna.ShowView.FileList;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;
import com.google.cast.refplayer.GoogleTvStickPushControlActivity;
import com.google.castcompanionlibrary.utils.Utils;
import com.wd.app.App;
import com.wd.app.AppPathInfo;
import com.wd.app.tool.UtilTools;
import com.wd.basicframe.ShowView.FileList.FileListShowContentView;
import com.wd.filenodesourcemanage.FileNode;
import com.wd.fileshow.dlna.ShowView.FileList.Adapter.DlnaFileListShowGridAdapter;
import com.wd.fileshow.dlna.ShowView.FileList.Adapter.DlnaFileListShowListAdapter;
import com.wd.fileshow.dlna.ShowView.HandleLayer.DlnaDeviceFileListLogicLayer;
import com.wd.fileshow.dlna.ShowView.HandleLayer.DlnaFileListDataLayer;
import com.wd.fileshow.dlna.ShowView.HandleLayer.DlnaFileListLogicLayer;
import com.wd.fileshow.dlna.ShowView.HandleLayer.DlnaLocalFileListLogicLayer;
import com.wd.fileshow.dlna.push.DlnaPushControlActivity;
import com.wd.language.util.Strings;
import com.wd.player.adapter.GoogleTvStickPoPwindow;

import ratocnew.wd.activities.R;

public class DlnaFileListShowContentView extends FileListShowContentView {
	
	/**
	 * Popup offering the Chromecast push, created once in the constructor and reused for each
	 * file.
	 */
	private GoogleTvStickPoPwindow googleTvStickPoPwindow;
	/**
	 * Message codes for this view's handler; codes 17 and 18 are matched as literals in the
	 * dispatcher.
	 */
	public static final int HANDLER_MESSAGE_FILE_LIST_FAVORITE_OPT	= 51;
	public static final int HANDLER_MESSAGE_FAVORITE_DEL_FILE		= 61;
	public static final int HANDLER_MESSAGE_FAVORITE_REFRESH_ONE	= 71;
	public static final int HANDLER_MESSAGE_GOOGLETV_AND_DLNA		= 81;	
	
	// 用于googletv和dlna
	private FileNode mFileNode;
	
	/**
	 * The popup needs mContext, so it is built only after the base constructor has set that field.
	 */
	public DlnaFileListShowContentView(Context context, boolean isLocal) {
		super(context, isLocal);
		googleTvStickPoPwindow = new GoogleTvStickPoPwindow(mContext);
	}

	/**
	 * Local browsing gets the local logic layer and remote browsing the device logic layer; both
	 * share this view's handler.
	 */
	@Override
	protected void initLogicLayerValue(boolean isLocal) {
		
		if ( isLocal ) {
			mLogicLayerHandle = new DlnaLocalFileListLogicLayer(mHandler);
		} else {
			mLogicLayerHandle = new DlnaDeviceFileListLogicLayer(mHandler);
		}
	}
	
	/**
	 * Tracks whether a case matched, so the base class only sees messages this view did not
	 * consume.
	 */
	@Override
	protected void handlerMessageCommandHandler(Message msg) {
		
		boolean isHandle = true;
		switch (msg.what) {
			case 17:
				handlerMessageForDlna();
				break;
			case 18:
				handlerMessageForGoogleTvStick();
				break;
			case HANDLER_MESSAGE_FILE_LIST_FAVORITE_OPT:
				handlerMessageForFavoriteOpt(msg.arg1,msg.arg2,(FileNode)msg.obj);
				break;
			case HANDLER_MESSAGE_FAVORITE_DEL_FILE:
				handlerMessageForFavoriteDelFile();
				break;
			case HANDLER_MESSAGE_FAVORITE_REFRESH_ONE:
				handlerMessageForFavoriterefreshOne(msg.arg1);
				break;
			case HANDLER_MESSAGE_GOOGLETV_AND_DLNA:
				handlerMessageForGoogleTVAndDlna(msg.arg1,msg.obj);
				break;
			default:
				isHandle = false;
				break;
		}
		if( !isHandle ){
			super.handlerMessageCommandHandler(msg);
		}
	}
	
	/**
	 * The list and grid adapters are built over the same data source array, so either one shows
	 * the same nodes.
	 */
	@Override
	protected void initFileListAdapterValue() {

		mFileListAdapter = new DlnaFileListShowListAdapter(
				mContext, mLogicLayerHandle.getDataSourceFileNodeArray(),
				mHandler);
		mFileListListShowView.setAdapter(mFileListAdapter);

		mFileGridAdapter = new DlnaFileListShowGridAdapter(
				mContext, mLogicLayerHandle.getDataSourceFileNodeArray(),
				mHandler,this.mSetFileListGridView);
		mFileListGridShowView.setAdapter(mFileGridAdapter);
	}
	
	/**
	 * Codes 51 and 53 add the item at nItemIndex to the database, 52 and 54 remove it, and any
	 * other code removes it from the top-25 table. The fileNode argument is not read.
	 */
	protected void handlerMessageForFavoriteOpt(int nCmdID,int nItemIndex,FileNode fileNode) {
		
		if(nCmdID == 51 || nCmdID == 53){
			((DlnaFileListLogicLayer)mLogicLayerHandle).addFileNodeToDataBase(nItemIndex);
		}else if(nCmdID == 52 || nCmdID == 54){
			((DlnaFileListLogicLayer)mLogicLayerHandle).deleteFileNodeFromDataBase(nItemIndex);
		}else{
			((DlnaFileListLogicLayer)mLogicLayerHandle).deleteFileNodeFromTop25DataBase(nItemIndex);
		}
	}
	/**
	 * Reloads every item after a favorite file is deleted.
	 */
	protected void handlerMessageForFavoriteDelFile() {
		updateAllDataInfo();
	}
	/**
	 * Refreshes only the item at the given index.
	 */
	protected void handlerMessageForFavoriterefreshOne(int index) {
		updateSpecItemAllInfo(index);
	}	
	
	/**
	 * Assigns mFileNode, which the DLNA and Google TV handlers read, so it must run before
	 * messages 17 or 18. With the Chromecast switch off, the popup is skipped and the file goes
	 * straight to the DLNA push screen.
	 */
	protected void handlerMessageForGoogleTVAndDlna( int index,Object obj ) {
		// 获取当前文件
		mFileNode = (FileNode)mLogicLayerHandle.getDataSourceFileNodeArray().get(index);
		((DlnaFileListDataLayer)mLogicLayerHandle.getFileDataLayer()).getDlnaFileType();
		// 初始化popwindow
		if(App.CHROMECAST_FUNCTION_SWITCH){
			googleTvStickPoPwindow.initGoogleTvStickPoPwindow((View)obj,R.drawable.chromecast_push_pop,mHandler);
		}else{
			handlerMessageForDlna();
		}

	}
	
	/**
	 * Sends the stored node's device path, UTF-8-decoded name, local flag and type marker to the
	 * push control activity.
	 */
	protected void handlerMessageForDlna() {
		Intent pushControl = new Intent(mContext, DlnaPushControlActivity.class);
		pushControl.putExtra("filePath", mFileNode.getFileDevPath());
		pushControl.putExtra("fileName", UtilTools.getInfoUTF8toStr(mFileNode.getFileName()));
		pushControl.putExtra("fileIsLocal", mFileNode.isLocalFile());
		pushControl.putExtra("fileType", mFileNode.getFileTypeMarked());
		mContext.startActivity(pushControl);
	}
	
	/**
	 * An empty MIME type means the extension is not in getMediaType's table, so a toast is shown
	 * instead of casting.
	 */
	protected void handlerMessageForGoogleTvStick() {
		String media = getMediaType(mFileNode.getFileDevPath());
		if(media.equals("")) {
			Toast.makeText(mContext,Strings.getString(R.string.dialog_contect, mContext),Toast.LENGTH_SHORT).show();
		}else {
			loadRemoteMedia(0, true);
		}
	}

	/**
	 * load media.
	 *
	 * @param position play time
	 * @param autoPlay if true,media autoplay
	 */
	private void loadRemoteMedia(int position, boolean autoPlay) {
		// The MediaInfo is converted by Utils.fromMediaInfo so it can travel as an intent extra
		// alongside the start position and autoplay flag.
		Intent pushControl = new Intent(mContext, GoogleTvStickPushControlActivity.class);
		pushControl.putExtra("media", Utils.fromMediaInfo(buildMediaInfo(mFileNode)));
		pushControl.putExtra("startPoint", position);
		pushControl.putExtra("shouldStart", autoPlay);
		mContext.startActivity(pushControl);

	}

	/**
	 * Takes the text after the last '/'; "a/b/c.mp4" gives "c.mp4", and a string without '/' is
	 * returned whole because lastIndexOf gives -1.
	 */
	private static String getTitle(String url) {
		int i = url.lastIndexOf('/');
		String st = url.substring(i + 1);
		return st;
	}

	/**
	 * Takes the text after the last '.'; "c.mp4" gives "mp4", and a string without '.' is returned
	 * whole.
	 */
	private static String getExternalName(String url) {
		int i = url.lastIndexOf('.');
		String st = url.substring(i + 1);
		return st;
	}

	/**
	 * Builds from mFileNode's device path. It prefixes the path head for type 2, URL-encodes the
	 * result, and titles the media with its last path segment.
	 */
	private MediaInfo buildMediaInfo(FileNode fileNode) {
		
		String url = mFileNode.getFileDevPath();
		url = UtilTools.getUTF8CodeInfoFromURL(AppPathInfo.getPathHead(2)+ url);
		return buildMediaInfo(getTitle(url), "", "", url, "", "");
	}

	/**
	 * The metadata is always typed as a movie and the stream as buffered. The content type is
	 * derived from the URL's extension. Each image URL string is parsed into a WebImage.
	 */
	private static MediaInfo buildMediaInfo(String title, String subTitle, String studio, String url, String imgUrl,
			String bigImageUrl) {

		MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
		movieMetadata.putString(MediaMetadata.KEY_SUBTITLE, subTitle);
		movieMetadata.putString(MediaMetadata.KEY_TITLE, title);
		movieMetadata.putString(MediaMetadata.KEY_STUDIO, studio);
		movieMetadata.addImage(new WebImage(Uri.parse(imgUrl)));
		movieMetadata.addImage(new WebImage(Uri.parse(bigImageUrl)));

		return new MediaInfo.Builder(url).setStreamType(MediaInfo.STREAM_TYPE_BUFFERED).setContentType(getMediaType(url))
				.setMetadata(movieMetadata).build();
	}

	/**
	 * The extension is lowercased so "Clip.MP4" becomes "mp4" and maps to "video/mp4". Extensions
	 * outside the list, including "jpeg", yield "".
	 */
	private static String getMediaType(String url) {
		
		// Maps the file extension to a MIME type; empty if unsupported
		String type = getExternalName(url);
		type = type.toLowerCase();

		if("mp4".equals(type)) {
			type = "video/mp4";
		}else if("webm".equals(type)) {
			type = "video/webm";
		}else if("m4v".equals(type)) {
			type = "video/m4v";
		}else if("mp3".equals(type)) {
			type = "audio/mp3";
		}else if("bmp".equals(type)) {
			type = "image/bmp";
		}else if("gif".equals(type)) {
			type = "image/gif";
		}else if("jpg".equals(type)) {
			type = "image/jpeg";
		}else if("png".equals(type)) {
			type = "image/png";
		}else if("webp".equals(type)) {
			type = "image/webp";
		}else{
			type = "";
		}
		return type;

	}
	
}
