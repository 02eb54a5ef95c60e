/*
 * Shows a popup that lets the user browse folders on the device and pick one, then hands the
 * chosen path to the caller's handler. The constructor builds the logic and adapter, queues the
 * progress bar and asks for the root list. The logic and the adapter both hold mHandler, and
 * replies come back to it as codes 1–3. Those replies rebuild the shared dirBeans list from either
 * the root ACL entries or a child folder listing. mCurrentFilePath follows the folder on screen
 * and, together with rootPaths, drives how Back walks upward. OK sends the selected bean's path to
 * mCmdHandler.
 */
package com.wd.wifisetting;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wd.app.tool.UtilTools;
import com.wd.instance.RegistDeviceUserInfoInStance;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;
import com.wd.wifisetting.adapter.WSDlnaServiceDirAdapter;
import com.wd.wifisetting.beans.WSDlnaServiceDirBean;
import com.wd.wifisetting.logic.WSDlnaServiceSelectDirViewLogic;

import java.util.ArrayList;
import java.util.List;

import ratocnew.wd.activities.R;

public class WSDlnaServiceSelectDirView implements android.widget.AdapterView.OnItemClickListener, android.view.View.OnClickListener{

	private Context mContext;
	private Handler mCmdHandler;//上层handler，在此更换内容后发送到上层；
	private PopupWindow mSelectDirPopWin=null;
	private View popviewlayout;
	private View parent;
	
	private Button mBtnBack, mBtnOk;
	private TextView mTvTitle;
	private ProgressBar mPb;
	
	private ListView mLvDir;//文件夹目录列表；
	private WSDlnaServiceDirAdapter mAdapter;
	private List<WSDlnaServiceDirBean> dirBeans = new ArrayList<WSDlnaServiceDirBean>();//子文件夹列表；
	private WSDlnaServiceSelectDirViewLogic mLogic;
	
	private String mCurrentFilePath;//当前列出的文件夹路径
	/**
	 * Paths of the root entries, rebuilt by each root reply; backToProviousDir treats the parent
	 * of the first entry as the level where browsing stops.
	 */
	private List<String> rootPaths = new ArrayList<String>();
	
	/**
	 * Message codes dispatched by mHandler; the logic reports with 1 and 2, and code 3 carries a
	 * folder path in obj.
	 */
	public static final int HANDLER_FINISH_GET_ROOT_PATH = 1;
	public static final int HANDLER_FINISH_GET_FOLDER_PATH = 2;
	public static final int HANDLER_SEND_GET_CHILD_FOLDER = 3;
	public static final int HANDLER_SHOW_PROGRESSBAR = 4;
	public static final int HANDLER_CLOSE_PROGRESSBAR = 5;
	
	/**
	 * Created with no looper argument, so it runs on the looper of the thread that constructs this
	 * view; every list and progress bar change goes through it.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch(msg.what){
			case HANDLER_FINISH_GET_ROOT_PATH:
				handlerFinishGetRootPath();
				break;
			case HANDLER_FINISH_GET_FOLDER_PATH:
				handlerFinishGetFolderPath();
				break;
			case HANDLER_SEND_GET_CHILD_FOLDER:
				// The path is stored before the request goes out, so Back works from the folder
				// being opened even before its listing arrives.
				mCurrentFilePath = (String) msg.obj;
				mLogic.sendGetChildFileList(mCurrentFilePath);
				showProgressbar();
				break;
			case HANDLER_SHOW_PROGRESSBAR:
				showProgressbar();
				break;
			case HANDLER_CLOSE_PROGRESSBAR:
				closeProgresbar();
				break;
			default:
				break;
			}
		}
	};

	public WSDlnaServiceSelectDirView(Context context, View parent, Handler cmdHandler) {
		this.mContext =context;
		this.mCmdHandler = cmdHandler;
		this.parent = parent;
		initData();
		initUI();
	}
	
	private void initUI(){
		popviewlayout = View.inflate(mContext, R.layout.ws_dlna_service_dir_select, null);
		
		mBtnBack =(Button)popviewlayout.findViewById(R.id.ws_dlna_service_dir_select_back_btn);
		mBtnOk = (Button)popviewlayout.findViewById(R.id.ws_dlna_service_dir_select_ok_btn);
		mTvTitle = (TextView)popviewlayout.findViewById(R.id.ws_dlna_service_dir_select_title_tv);
		mPb = (ProgressBar)popviewlayout.findViewById(R.id.ws_dlna_service_dir_select_pb);
		
		mBtnBack.setText(Strings.getString(R.string.Login_Button_Back, LanguageInfo.isAUTO, mContext));
		mBtnOk.setText(Strings.getString(R.string.Login_Button_OK, LanguageInfo.isAUTO, mContext));
		mTvTitle.setText(Strings.getString(R.string.Settings_Label_Dlna_Service_Directory_Select, LanguageInfo.isAUTO, mContext));
		
		mBtnBack.setOnClickListener(this);
		mBtnOk.setOnClickListener(this);
		
		mLvDir = (ListView)popviewlayout.findViewById(R.id.ws_dlna_service_dir_select_lv);
		mLvDir.setAdapter(mAdapter);
		mLvDir.setOnItemClickListener(this);
		
        // Setting a background drawable is what lets the focusable popup react to outside touches
        // and dismiss on older platform versions.
        mSelectDirPopWin = new PopupWindow(popviewlayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
        mSelectDirPopWin.setFocusable(true);
        mSelectDirPopWin.setBackgroundDrawable(new BitmapDrawable());
	}
	
	public void Open_Menu_PopWin(){
		mSelectDirPopWin.showAtLocation(parent, Gravity.CENTER, 0, 0);
		mSelectDirPopWin.setAnimationStyle(R.style.PopupAnimation);
		mSelectDirPopWin.update();
		mSelectDirPopWin.setOutsideTouchable(true);
	}
	
	/**
	 * Only acts while the popup is showing: it dismisses, spins until isShowing reports false,
	 * clears the layout background and drops the popup reference.
	 */
	public void Close_Menu_PopWin(){
		if (mSelectDirPopWin != null && mSelectDirPopWin.isShowing()) {
			mSelectDirPopWin.dismiss();
			
			while(mSelectDirPopWin.isShowing()){
			}
			
			LinearLayout layout =(LinearLayout)popviewlayout.findViewById(R.id.select_save_path_layout);
			layout.setBackgroundDrawable(null);
			
			mSelectDirPopWin = null;
		}
	}
	
	private void initData(){
		mLogic = new WSDlnaServiceSelectDirViewLogic(mHandler);
		
		mAdapter = new WSDlnaServiceDirAdapter(mContext,dirBeans, mHandler);

		// sendEmptyMessage only queues the message, so showProgressbar runs after the constructor
		// has finished initUI and mPb exists; a direct call here would find mPb still null. It is
		// queued before the request, so the reply's message cannot come first and leave the
		// progress bar over the list.
		mHandler.sendEmptyMessage(HANDLER_SHOW_PROGRESSBAR);

		mLogic.sendGetRootArray();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The tapped row is marked first, then every other marked row is cleared, so at most one
		// folder stays selected.
		mAdapter.getItem(arg2).setIsSelected(true);;
		checkOnlyOneSelect(arg2);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.ws_dlna_service_dir_select_back_btn){
			backToProviousDir();
		}else if(v.getId() == R.id.ws_dlna_service_dir_select_ok_btn){
			selectDirOk();
		}
	}
	
	//确认当前列出的，只有唯一选项；
	private void checkOnlyOneSelect(int index){
		for(int i=0;i<mAdapter.getCount();i++){
			if(mAdapter.getItem(i).getIsSelected()){
				if(mAdapter.getItem(i).getIsSelected()==true && i!=index){
					mAdapter.getItem(i).setIsSelected(false);;
				}
			}
		}
	}
	
	/**
	 * An empty root list returns early, leaving the old rows, rootPaths and current path as they
	 * were.
	 */
	private void handlerFinishGetRootPath(){
		closeProgresbar();
		List<AclPathInfo> paths = mLogic.getAdlist().getListWriteAclInfo();
		if(paths.size()== 0){
			return;
		}
		
		rootPaths.clear();
		for(int i=0;i< mLogic.getAdlist().getListWriteAclInfo().size();i++){
			rootPaths.add(mLogic.getAdlist().getListWriteAclInfo().get(i).getPath());
		}
		
		// The current path becomes the parent of the first root, e.g. "/share/Public" gives
		// "/share".
		mCurrentFilePath = rootPaths.get(0).substring(0, rootPaths.get(0).lastIndexOf("/"));
		
		dirBeans.clear();
		for(int i=0;i< paths.size();i++){
			WSDlnaServiceDirBean bean = new WSDlnaServiceDirBean();
			bean.setStrName(paths.get(i).getName());
			bean.setStrPath(paths.get(i).getPath());
			dirBeans.add(bean);
		}
		mAdapter.notifyDataSetChanged();
	}
	
	private void handlerFinishGetFolderPath(){
		closeProgresbar();
		ReceiveWebdavProfindFileList rwpf = mLogic.getRwpf();
		List<ReceiveWebdavProfindFileInfo> folderList = rwpf.getListFolderInfo();
		String ip = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
		int port = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort();
		String httpHead = "http://"+ip+":"+port;
		if(folderList.size()!=0){
			dirBeans.clear();
			for(int i = 0;i<folderList.size();i++){
				WSDlnaServiceDirBean bean = new WSDlnaServiceDirBean();
				bean.setStrName(UtilTools.getInfoUTF8toStr(folderList.get(i).getFileName()));
				String path;
				if(folderList.get(i).getFilePath().startsWith(httpHead)){
					path = folderList.get(i).getFilePath().replace(httpHead, "");
				}else{
					path = folderList.get(i).getFilePath();
				}
				bean.setStrPath(path);
				dirBeans.add(bean);
			}
		}else{
			dirBeans.clear();
		}
		mAdapter.notifyDataSetChanged();
	}
	
	//返回前一文件夹（当前已经是子文件夹依然按返回，执行获取父文件夹操作）
	private void backToProviousDir(){
		// Before any root reply there is nothing to climb to, so Back just closes the popup.
		if(mLogic.getAdlist()==null || rootPaths==null ||rootPaths.size()<=0){
			Close_Menu_PopWin();
			return;
		}
		
		// Worked example with roots "/s/A" and "/s/B". From "/s/A/x", Back requests "/s/A".
		// Another Back matches a root, so the root list is re-requested and the reply sets the
		// current path to "/s". A further Back equals this parent path and closes the popup.
		String rootProviousPath = rootPaths.get(0).substring(0, rootPaths.get(0).lastIndexOf("/"));
		
		//当前路径为根目录想要的路径
		boolean isRootPath = false;
		for(int i = 0;i<rootPaths.size();i++){
			if(mCurrentFilePath.equals(rootPaths.get(i))){
				isRootPath = true;
				break;
			}
		}
		
		if(isRootPath){
			mLogic.sendGetRootArray();
			return;
		}else{
			//是根路径的上一级路径
			if(mCurrentFilePath.equals(rootProviousPath)){
				Close_Menu_PopWin();
				return;
			}else{
				String proviousDir = mCurrentFilePath.substring(0, mCurrentFilePath.lastIndexOf("/"));
				
				//已经是根路径的上一级路径
				if(proviousDir.equals(rootProviousPath)){
					Close_Menu_PopWin();
					return;
				}else{
					// This request does not show the progress bar, unlike code 3.
					mLogic.sendGetChildFileList(proviousDir);
					mCurrentFilePath = proviousDir;
					return;
				}
			}
		}
	}

	//按保存，保存选择的目录，列表中是哪个path；
	private void selectDirOk(){
		// With no rows, or no selected row, nothing is sent; otherwise only the first selected
		// row's path is sent.
		if(dirBeans.size()==0){
			return;
		}
		
		for(int i=0;i<dirBeans.size();i++){
			if(dirBeans.get(i).getIsSelected()){
				sendSelectDirSuccess(dirBeans.get(i).getStrPath());
				return;
			}
		}
	}
	
	private void sendSelectDirSuccess(String path){
        // The path goes to the caller as what 9 with both args set to -1.
        Message msg = new Message();
        msg.what = 9;
        msg.arg1 = -1;
        msg.arg2 = -1;
        msg.obj = path;
        
        mCmdHandler.sendMessage(msg);
	}
	
	/**
	 * The progress bar and the list swap visibility, so only one of them is on screen at a time.
	 */
	private void showProgressbar(){
		mPb.setVisibility(View.VISIBLE);
		mLvDir.setVisibility(View.GONE);
	}
	
	private void closeProgresbar(){
		mPb.setVisibility(View.GONE);
		mLvDir.setVisibility(View.VISIBLE);
	}
}
