/*
 * Shows a grid of share targets in a popup below an anchor view and, on a tap, hands the chosen
 * files to a local or device share handler. showSharePopupWindow inflates the layout, builds a
 * ShareAdapter whose type code comes from where sharing started and what is selected, then sizes
 * and shows the popup. The files come from fileNodes or, when that list is empty, from the
 * PlayFileBean's single node. The progress view set by the caller is passed to the handler after
 * the popup closes.
 */
package com.wd.sharepop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.wd.app.AppSrceenInfo;
import com.wd.app.AppVendor;
import com.wd.filenodesourcemanage.FileNode;
import com.wd.player.bean.PlayFileBean;
import com.wd.sharepop.adapter.ShareAdapter;
import com.wd.sharepop.handle.ShareFileDeviceHandle;
import com.wd.sharepop.handle.ShareFileHandle;
import com.wd.sharepop.handle.ShareFileLocalHandle;

import java.util.ArrayList;
import java.util.List;

import ratocnew.wd.activities.R;

/**
 * 分享的PopWindow，里面有分享图标的展示
 */
public class SharePopWindowView implements AdapterView.OnItemClickListener,View.OnClickListener {
	
	/**音频播放界面选择分享*/
	public static final int SHARE_FROM_MUSIC_PLAYER =1 ;
	/**图片的播放界面选择分享*/
	public static final int SHARE_FROM_PICTURE_PLAYER =2;
	/**文件管理中选择分享*/
	public static final int SHARE_FROM_EXPLORER =3;
	/**分享命令执行的Handler的类型*/
	public static final int HANDLER_MESSAGE_SHARE_COMMAND_HANDLE = 220;
	
	private Context context;
	private int shareFrom;

	/**
	 * The player constructor leaves this list empty, so getFileNodeFromNodes falls back to the
	 * bean; the explorer constructor replaces it with the caller's list.
	 */
	private List<FileNode> fileNodes = new ArrayList<FileNode>();
	private PlayFileBean bean = new PlayFileBean();
	
	private PopupWindow mPopupWindow;
	private View view;
	/**
	 * Used only by itemClick; the grid itself is wired to this class's onItemClick.
	 */
	private AdapterView.OnItemClickListener itemClickListener;
	
	private ShareAdapter adapter;//内置分享适配器。
	
	private View showProgressView;
	
	public SharePopWindowView(Context context)
	{
		this.context = context;
		// A shareFrom of 0 matches no SHARE_FROM constant, so checkSelectType returns 1 without
		// reading fileNodes.
		this.shareFrom = 0 ;
		this.fileNodes = null;	
		this.bean = null;		
	}	
	/**
	 * 构造方法
	 * @param shareFrom SHARE_FROM_MUSIC_PLAYER :1 SHARE_FROM_PICTURE_PLAYER:2 SHARE_FROM_EXPLORER:3
	 */
	public SharePopWindowView(Context context, Handler handler, int shareFrom, PlayFileBean bean) {
		this.context = context;
		this.shareFrom = shareFrom;
		this.bean = bean;		
	}
	/**
	 *   文件管理中选择分享使用的构造函数
	 */
	public SharePopWindowView(Context context, Handler handler, int shareFrom, List<FileNode> fileNodes)
	{
		this.context = context;
		this.shareFrom = shareFrom;
		this.fileNodes = fileNodes;
	}
	
	/**
	* show 音乐分享，图片分享，或者是文件管理中分享的pop
	*/
	public void showSharePopupWindow(View dropView , int PopBackgroundID){
		// Order matters: initAdapter looks up the grid inside the view inflated here, and
		// initPopWindow reads the adapter's share type.
		initShowLayout();//初始化布局
		initAdapter(dropView ,PopBackgroundID );
		initPopWindow(dropView ,PopBackgroundID );
	}
	/**
	 * 初始化布局
	 */
	@SuppressLint("InflateParams")
	private void initShowLayout(){
		view = null;
		view = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.popup_share, null);	
	}
	/**
	 * 初始化分享适配器
	 */
	private void initAdapter(View dropView , int PopBackgroundID){
		GridView shareGridView = (GridView) view.findViewById(R.id.popup_share_rl_gv);
		adapter = new ShareAdapter(context,checkSelectType());
		shareGridView.setAdapter(adapter);
		shareGridView.setOnItemClickListener(this);
		// A ColorDrawable of color 0 is fully transparent, which hides the grid's selection
		// highlight.
		shareGridView.setSelector(new ColorDrawable(0));//透明
	}
	/**
	 * 初始化Pop窗口
	 */
	private void initPopWindow(View dropView , int PopBackgroundID){
		
		int popupwindowWidth = AppSrceenInfo.getInstance().dip2px(240);
		int popupwindowHeigth;
		// One vendor build gets a taller popup, 330dp instead of 240dp, when the share type is 6;
		// the width is always 240dp.
		if(AppVendor.APP_VENDOR_INFO.toUpperCase().equals("AIGO") && adapter.getShareType() == 6){
			popupwindowHeigth = AppSrceenInfo.getInstance().dip2px( 330);
		}else{
			popupwindowHeigth = AppSrceenInfo.getInstance().dip2px( 240);
		}
		mPopupWindow = new PopupWindow(view, popupwindowWidth, popupwindowHeigth);
		mPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(PopBackgroundID));
		mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
		mPopupWindow.setFocusable(true);//设置可触摸
		mPopupWindow.setOutsideTouchable(true);//popupWindow 外面可以点击
		mPopupWindow.update();
		//显示在下方
		mPopupWindow.showAsDropDown(dropView,-AppSrceenInfo.getInstance().dip2px(240)/2 + dropView.getWidth()/2, 0);
	}
	/**
	 * 查看一下分享选项的类型。
	 */
	private int checkSelectType(){
		// Type 1 is the default for an unknown source; music gives 3, picture gives 2, and
		// explorer depends on the selection.
		int type = 1;
		if(this.shareFrom == SHARE_FROM_MUSIC_PLAYER){
			type = 3;
		}else if(this.shareFrom == SHARE_FROM_PICTURE_PLAYER){
			type = 2;
		}else if(this.shareFrom == SHARE_FROM_EXPLORER){
			type = checkSelectTypeFromExplorer();
		}
		return type;
	}
	/**
	 * 从文件管理器中获取的分享的类型。这个方法很重要
	 */
	private int checkSelectTypeFromExplorer(){
		int type;
		// No files give 1. One file marked 2 or 3 gives 2, one marked 1 gives 5, and any other
		// single file gives 3. Several files give 5 if any is a folder, else 4; e.g. three files
		// with the second a folder stop the loop at index 1 and give 5.
		if(fileNodes.size() == 0){
			type = 1;
		}else if(fileNodes.size() == 1){
			if(fileNodes.get(0).getFileTypeMarked() == 2 || fileNodes.get(0).getFileTypeMarked() == 3){
				type = 2;
			}else{
				if(fileNodes.get(0).getFileTypeMarked() == 1){
					type = 5;
				}else{
					type = 3;
				}
			}
		}else{
			boolean isContainFolder = false;
			for(int i = 0; i < fileNodes.size(); i++){
				FileNode node = fileNodes.get(i);
				if(node.isFileFolder()){
					isContainFolder = true;
					break;
				}
			}
			if(isContainFolder){
				type = 5;
			}else{
				type = 4;
			}
		}
		return type;
	}
	/**
	 * 每个项目的单机事件处理，会向服务器或者本地的线程发送请求
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,long arg3) {	
		// The first node decides local versus device for the whole selection, so a mixed selection
		// is shared as if every file matched the first.
		List<FileNode> nodes = getFileNodeFromNodes();
		
		ShareFileHandle handle;
		if(nodes.get(0).isLocalFile()){
			handle = new ShareFileLocalHandle(context,nodes);	
		}else{
			handle = new ShareFileDeviceHandle(context,nodes);
		}
		// The popup closes before sharing starts; position and the adapter's share type together
		// tell the handler which target was picked.
		mPopupWindow.dismiss();
		handle.setShowProgreeeView(showProgressView);
		handle.share(position,adapter.getShareType());
	}
	/**
	 * 获取节点列表的方法，先从这个对象直接拿，没有的话用播放文件的节点。
	 */
	private List<FileNode> getFileNodeFromNodes(){
		List<FileNode> nodes;
		// When fileNodes is empty, a new one-element list wraps the bean's node, and fileNodes
		// itself is left unchanged.
		if(fileNodes.size() > 0){
			nodes = fileNodes;
		}else{
			nodes = new ArrayList<FileNode>();
			nodes.add(bean.getFileNode());
		}
		return nodes;
		
	}
	
	/**
	 * Forwards to the listener given to setOnItemClickListener and does nothing when none is set;
	 * the grid never calls this method.
	 */
	public void itemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3){
		if(itemClickListener!=null){
			itemClickListener.onItemClick(arg0, arg1, arg2, arg3);
		}
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener){
		this.itemClickListener = onItemClickListener;
	}
	@Override
	public void onClick(View v) {
		// Closes the popup for any view this is registered on; mPopupWindow exists only after
		// showSharePopupWindow has run.
		mPopupWindow.dismiss();
	}

	/**
	 * @return the fileNodes
	 */
	public List<FileNode> getFileNodes() {
		return fileNodes;
	}

	/**
	 * @param fileNodes the fileNodes to set
	 */
	public void setFileNodes(List<FileNode> fileNodes) {
		this.fileNodes = fileNodes;
	}

	/**
	 * @return the bean
	 */
	public PlayFileBean getPlayFIleBean() {
		return bean;
	}

	/**
	 * @param playFileBean the playFileBean to set
	 */
	public void setPlayFileBean(PlayFileBean playFileBean) {
		this.bean = playFileBean;
	}

	public View getShowProgressView() {
		return showProgressView;
	}

	public void setShowProgressView(View showProgressView) {
		// Kept here and handed to the share handler only in onItemClick.
		this.showProgressView = showProgressView;
	}
}
