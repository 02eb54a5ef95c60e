/*
 * A settings panel for the device's DLNA service: an on/off switch, a service name field and up to
 * five shared directories, saved together with one Save button. It hands requests to
 * WSDlnaServiceLogic, which calls back through the IWSRecall methods viewRefresh and viewShowMsg.
 * Those callbacks, and the directory picker popup, post message codes to mHandler, and mHandler
 * does the UI work. mSelectListPaths holds the directory paths as the device stores them. Each row
 * shows the path with its root path swapped for the root's name, and deleting a row swaps it back
 * to find the stored path.
 */
package com.wd.wifisetting;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wd.app.App;
import com.wd.app.tool.UtilTools;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;
import com.wd.wifisetting.logic.IWSRecall;
import com.wd.wifisetting.logic.WSDlnaServiceLogic;

import java.util.ArrayList;
import java.util.List;

import ratocnew.wd.activities.R;

/**
 * Listens for clicks on its own controls and implements IWSRecall so the logic object can report
 * replies and errors back to it.
 */
public class WSDlnaServiceCV  extends CenterView implements View.OnClickListener ,IWSRecall  {

	// 控件
	private ImageView mIvControl ; //开启 or 关闭dlna 服务
	private TextView mTvLabelControl ; //dlna 服务--文本标签控件
	private TextView mTvLabelName ; //name --文本标签控件
	private TextView mTvLabelDir ; //shared directory--文本标签控件
	
	private EditText mEtName ; //DLNA Service  name 编辑
	
	private Button mBtnAdd ; //点击出现选择窗口
	
	private RelativeLayout mRlName ; //控制是否打开name
	private RelativeLayout mRlDir ; //控制是否打开shared directory
	
	private RelativeLayout mRlDir1 ; //控制第1个目录是否显示
	private RelativeLayout mRlDir2 ; //控制第2个目录是否显示
	private RelativeLayout mRlDir3 ; //控制第3个目录是否显示
	private RelativeLayout mRlDir4 ; //控制第4个目录是否显示
	private RelativeLayout mRlDir5 ; //控制第5个目录是否显示
	
	private TextView mTvDir1 ; //第一个选择目录显示控件
	private TextView mTvDir2 ; //第2个选择目录显示控件
	private TextView mTvDir3 ; //第3个选择目录显示控件
	private TextView mTvDir4 ; //第4个选择目录显示控件
	private TextView mTvDir5 ; //第5个选择目录显示控件
	
	private ImageView mIvDel1 ; //第一个选择目录显示控件——删除  
	private ImageView mIvDel2 ; //第2个选择目录显示控件——删除  
	private ImageView mIvDel3 ; //第3个选择目录显示控件——删除  
	private ImageView mIvDel4 ; //第4个选择目录显示控件——删除  
	private ImageView mIvDel5 ; //第5个选择目录显示控件——删除  
	
	private Button mBtnSave ;	//点击按钮——保存信息
	
	
	
	/**
	 * Set by the switch in onClick and by each get reply in viewRefresh. Save sends this value, so
	 * toggling alone changes nothing on the device.
	 */
	private boolean isOpen ; //保存dlna 服务 开关状态
	/**
	 * Static, so every instance shares it. Only a get reply with enable equal to 1 writes it.
	 * setUIOpenDlnaService reads it to decide whether Save stays visible when the list is empty.
	 */
	private static boolean isHaveDlnaPath = false ;//保存dlna 服务是否有目录路径
	/**
	 * Set when Save is pressed. The next non-get reply in viewRefresh reads it, closes the
	 * progress indicator, goes back to the main screen, and clears it.
	 */
	private boolean isSaveDirPath ; //记录是否已发送保存命令
	
	
	
	//保存选择的路径列表
	private List<String> mSelectListPaths = new ArrayList<String>() ;
	
	//传递父类
	private View parentView ; 
	private Context mContext ;
	
	
	
	//选择路径对象
	private WSDlnaServiceSelectDirView mSelectDirView ;
	
	//选择路径用的常量
	public static final int WSDLNA_SERVICE_SELECT_DIR_SUCCESS = 9 ;
	
	//刷新画面
	private final int WSDLNA_SERVICE_REFRESH_UI = 1 ;
	private final int WSDLNA_SERVICE_SHOW_PG = 2 ;				//显示进度条
	private final int WSDLNA_SERVICE_CLOSE_PG = 3 ; 				//关闭进度条
	private final int WSDLNA_SERVICE_BACK = 4 ; 					//返回显示主界面

	private final int WSDLNA_SERVICE_OPEN_REFRESH_UI = 7 ; 		//根据dlna 开启或关闭界面
	private final int WSDLNA_SERVICE_CLOSE_REFRESH_UI = 8 ; 		//根据dlna 开启或关闭界面


	
	//dlna 开关状态
	public final int DLNA_SERVICE_OPEN =  1 ;
	
	
	//选择路径list 的长度，超过最大长度，显示对话框，告诉用户
	private static final int DLNA_SERVICE_DIRECTORY_MAXIMUM = 5 ;
	

	
	
	/**
	 * Created in initObj. It holds the latest DLNA info, the send type of the last command and the
	 * root path/name table used to convert paths.
	 */
	private WSDlnaServiceLogic mDlnaServicelogic ;
	public WSDlnaServiceCV(Context context) {
		super(context);
	}
	public WSDlnaServiceCV(Context context, AttributeSet attrs) {
		super(context, attrs);



		

		// Inflating with this view as root attaches the layout here and returns this same view.
		// That view becomes the parent handed to the directory picker.
		parentView= getInflater().inflate(R.layout.ws_dlna_service_info, this);
		this.mContext = context ;
		
		
		// Only queued here; the handler runs it after the constructor returns.
		mHandler.sendEmptyMessage(WSDLNA_SERVICE_SHOW_PG) ;
		initObj() ;		//初始化对象
		// The get request goes out before the views are looked up. The reply only reaches the UI
		// through handler messages, so the views exist when it is shown.
		sendCmd()  ;		//发送获取dlna 的名字 ,目录 
		initUI() ;	//初始化界面
		hideView() ; //隐藏布局是否开启的所有界面
		setLabelUIText() ;	//Label界面语言转换	
		SetListener() ;	//添加监听

		
		
	}
	
	
	//初始化UI界面
	private void initUI(){
		mRlName = (RelativeLayout)findViewById(R.id.ws_dlna_service_info_name_ll) ;
		mRlDir = (RelativeLayout)findViewById(R.id.ws_dlna_service_info_directory_ll) ;
		
		mTvLabelControl = (TextView)findViewById(R.id.ws_dlna_service_info_control_tv) ;
		mIvControl = (ImageView)findViewById(R.id.ws_dlna_service_info_control_iv) ;
		// Starts in the off state until a get reply switches it.
		mIvControl.setBackgroundResource(R.drawable.phone_off);
		
		mTvLabelName = (TextView)findViewById(R.id.ws_dlna_service_info_name_tv) ;
		mEtName = (EditText)findViewById(R.id.ws_dlna_service_info_name_et) ;
		
		mTvLabelDir = (TextView)findViewById(R.id.ws_dlna_service_info_directory_tv) ;
		mBtnAdd = (Button)findViewById(R.id.ws_dlna_service_info_directory_add_btn) ;
		// The Add button is labelled here; the other labels are set in setLabelUIText.
		mBtnAdd.setText(Strings.getString(R.string.Settings_Label_Dlna_Service_Directory_Add, LanguageInfo.isAUTO, mContext)) ;
		
		mRlDir1 = (RelativeLayout)findViewById(R.id.ws_dlna_service_info_directory_show_rl1) ;
		mRlDir2 = (RelativeLayout)findViewById(R.id.ws_dlna_service_info_directory_show_rl2) ;
		mRlDir3 = (RelativeLayout)findViewById(R.id.ws_dlna_service_info_directory_show_rl3) ;
		mRlDir4 = (RelativeLayout)findViewById(R.id.ws_dlna_service_info_directory_show_rl4) ;
		mRlDir5 = (RelativeLayout)findViewById(R.id.ws_dlna_service_info_directory_show_rl5) ;
		
		mTvDir1 = (TextView)findViewById(R.id.ws_dlna_service_info_directory_show_tv1) ;
		mTvDir2 = (TextView)findViewById(R.id.ws_dlna_service_info_directory_show_tv2) ;
		mTvDir3 = (TextView)findViewById(R.id.ws_dlna_service_info_directory_show_tv3) ;
		mTvDir4 = (TextView)findViewById(R.id.ws_dlna_service_info_directory_show_tv4) ;
		mTvDir5 = (TextView)findViewById(R.id.ws_dlna_service_info_directory_show_tv5) ;
		
		mIvDel1 = (ImageView)findViewById(R.id.ws_dlna_service_info_directory_del_iv1) ;
		mIvDel2 = (ImageView)findViewById(R.id.ws_dlna_service_info_directory_del_iv2) ;
		mIvDel3 = (ImageView)findViewById(R.id.ws_dlna_service_info_directory_del_iv3) ;
		mIvDel4 = (ImageView)findViewById(R.id.ws_dlna_service_info_directory_del_iv4) ;
		mIvDel5 = (ImageView)findViewById(R.id.ws_dlna_service_info_directory_del_iv5) ;
		
		mBtnSave = (Button)findViewById(R.id.ws_dlna_service_info_save_btn) ;
		
		
		
	}


	private void setLabelUIText(){
		mTvLabelControl.setText(Strings.getString(R.string.Settings_Label_Dlna_Service, LanguageInfo.isAUTO, mContext)) ;
		mTvLabelName.setText(Strings.getString(R.string.Settings_Label_Dlna_Service_Name, LanguageInfo.isAUTO, mContext)) ;
		mTvLabelDir.setText(Strings.getString(R.string.Settings_Label_Dlna_Service_Directory, LanguageInfo.isAUTO, mContext)) ;
		mBtnSave.setText(Strings.getString(R.string.Settings_Button_Save, LanguageInfo.isAUTO, mContext)) ;
	}
	
	

	/**
	 * All clicks go to onClick. The five directory text views are registered but onClick ignores
	 * them.
	 */
	private void SetListener(){

		mIvControl.setOnClickListener(this) ;
		mBtnAdd.setOnClickListener(this) ;
		
		mTvDir1.setOnClickListener(this) ;
		mTvDir2.setOnClickListener(this) ;
		mTvDir3.setOnClickListener(this) ;
		mTvDir4.setOnClickListener(this) ;
		mTvDir5.setOnClickListener(this) ;
		
		mIvDel1.setOnClickListener(this) ;
		mIvDel2.setOnClickListener(this) ;
		mIvDel3.setOnClickListener(this) ;
		mIvDel4.setOnClickListener(this) ;
		mIvDel5.setOnClickListener(this) ;
		
		mBtnSave.setOnClickListener(this) ;
	}

	/**
	 * Does not touch mBtnSave, so Save keeps whatever visibility it last had.
	 */
	private void hideView(){
		mRlName.setVisibility(View.GONE) ;
		mRlDir.setVisibility(View.GONE) ;
	}
	/**
	 * Makes Save visible. Callers then hide it again where the list is empty.
	 */
	private void showView(){
		mRlName.setVisibility(View.VISIBLE) ;
		mRlDir.setVisibility(View.VISIBLE) ;
		mBtnSave.setVisibility(View.VISIBLE) ;
	}

	@Override
	public void onClick(View arg0) {

		//开启或关闭dlna链接
		if(arg0.getId() == R.id.ws_dlna_service_info_control_iv){
			if(isOpen){
				//关闭dlna 服务
				mHandler.sendEmptyMessage(WSDLNA_SERVICE_CLOSE_REFRESH_UI) ;
				isOpen = false ;
			}else{
				//打开dlna 服务
				mHandler.sendEmptyMessage(WSDLNA_SERVICE_OPEN_REFRESH_UI) ;
				isOpen = true ;
			}
		}
		//点击保存按钮 
		else if(arg0.getId()==R.id.ws_dlna_service_info_save_btn){
			mHandler.sendEmptyMessage(WSDLNA_SERVICE_SHOW_PG) ;
			String name =  mEtName.getText().toString() ;
			// Passes the live list itself, so later edits to mSelectListPaths would also reach the
			// list that was passed.
			List<String>paths =  mSelectListPaths ;
			// Set before sending, so the reply handled in viewRefresh is treated as the end of a
			// save.
			isSaveDirPath = true ;
			sendSetDlnaService(isOpen, name, paths) ;
			
			
		}
		//点击目录文本，不做处理
		else if(arg0.getId()==R.id.ws_dlna_service_info_directory_show_tv1 
			|| arg0.getId()==R.id.ws_dlna_service_info_directory_show_tv2 
			|| arg0.getId()==R.id.ws_dlna_service_info_directory_show_tv3 
			|| arg0.getId()==R.id.ws_dlna_service_info_directory_show_tv4 
			|| arg0.getId()==R.id.ws_dlna_service_info_directory_show_tv5 
				){
			
		}
		//点击添加
		else if(arg0.getId()==R.id.ws_dlna_service_info_directory_add_btn){
			// The limit matches the five directory rows. At five entries the picker is not opened
			// and only a toast is shown.
			if(mSelectListPaths!=null && mSelectListPaths.size() >= DLNA_SERVICE_DIRECTORY_MAXIMUM){
				
						Toast.makeText(App.mContext, Strings.getString(R.string.Settings_MSG_Dlna_Directory_Maximum, LanguageInfo.isAUTO, App.mContext), Toast.LENGTH_SHORT).show() ;
						
			}else{
				// A new picker is made on each press. It receives mHandler, and the handler
				// expects the chosen path back as a String in msg.obj under
				// WSDLNA_SERVICE_SELECT_DIR_SUCCESS.
				mSelectDirView = new WSDlnaServiceSelectDirView(mContext, parentView, mHandler) ;
				mSelectDirView.Open_Menu_PopWin() ;
			}
		}
		//点击删除目录 按钮
		else if(arg0.getId()==R.id.ws_dlna_service_info_directory_del_iv1 
				|| arg0.getId()==R.id.ws_dlna_service_info_directory_del_iv2 
				|| arg0.getId()==R.id.ws_dlna_service_info_directory_del_iv3 
				|| arg0.getId()==R.id.ws_dlna_service_info_directory_del_iv4 
				|| arg0.getId()==R.id.ws_dlna_service_info_directory_del_iv5 
					){
			// The view id picks which row's displayed text is turned back into a stored path and
			// removed.
			delDirPath(arg0.getId()) ;
			
		}
		
	}
	
	
	
	
	
	//获取页面刷新Handle
	public Handler mHandler = new Handler(){
		// Overrides dispatchMessage, not handleMessage; the super call runs first, then the
		// switch. The progress and back codes are forwarded to the host handler returned by
		// getHandler().
		@Override
		public void dispatchMessage(Message msg) {

			super.dispatchMessage(msg);
			switch (msg.what) {
			case  WSDLNA_SERVICE_SHOW_PG:
				//通知页面显示进度条
				getHandler().sendEmptyMessage(102);  
				break ;

				
			case  WSDLNA_SERVICE_CLOSE_PG:
				//通知页面关闭进度条
				getHandler().sendEmptyMessage(103);  
				break ;
				
			case WSDLNA_SERVICE_BACK:
				//通知显示主界面页面
				getHandler().sendEmptyMessage(1003);
				break ;
			case WSDLNA_SERVICE_OPEN_REFRESH_UI:
				setUIOpenDlnaService() ;
				break ;
			case WSDLNA_SERVICE_CLOSE_REFRESH_UI:
				setUICloseDlnaService() ;
				break ;
			case WSDLNA_SERVICE_SELECT_DIR_SUCCESS:
				// Only the directory picker posts this code, and msg.obj must be the chosen path
				// as a String.
				selectDirSuccess((String) msg.obj) ;
				
				break ;
			}
		}
	};
	

	//初始化对象
	private void initObj(){
		// Must run before sendCmd, which uses this object.
		mDlnaServicelogic = new WSDlnaServiceLogic(this) ;
	}
	
	//发送服务命令
	private void sendSetDlnaService(boolean isOpen,String name,List<String>paths){
		mDlnaServicelogic.sendSetDlnaService(isOpen, name, paths) ;
	}
	//发送获取信息命令
	private void sendCmd(){
		mDlnaServicelogic.sendGetDlnaService() ;
	
	}
	
	
	
	//根据接收到的信息，开启dlna 服务是设置显示界面 
	private void setUIOpenDlnaService(){
		// Does nothing when no DLNA info has arrived, so in that case the progress indicator is
		// not closed here.
		if(mDlnaServicelogic.getmDlnaInfo() !=null ? true : false) {
			
			//显示当前的 dlna 名字
			String name = mDlnaServicelogic.getmDlnaInfo().getDlnaName() ;
			//显示当前的dlna 目录列表
			List<String>paths = mDlnaServicelogic.getmDlnaInfo().getDlnaPathList() ;
			// From here the list in use is the one getDlnaPathList returned, and add and delete
			// edit that list.
			mSelectListPaths = paths ;
			
			showView() ;

			
			mEtName.setText(name) ;
			
			// Both branches redraw the rows; only Save differs. With an empty list, Save stays
			// visible if the last get reply had directories, so clearing them all can still be
			// saved.
			if(paths.size()>0){
				mBtnSave.setVisibility(View.VISIBLE) ;
				changeShowView(paths) ;
			}else{
				changeShowView(paths) ;
				if(isHaveDlnaPath){
					mBtnSave.setVisibility(View.VISIBLE) ;
				}else{
					mBtnSave.setVisibility(View.GONE) ;
				}
			}
			
			// The on icon and the close-progress message are applied only once the info is
			// present.
			mIvControl.setBackgroundResource(R.drawable.phone_on);
			mHandler.sendEmptyMessage(WSDLNA_SERVICE_CLOSE_PG) ;
			
		}
		
	}
	
	
	//修改路径名称到名字
	private String changePathToName(String origPath){
		// Checks every root entry and keeps the result of the last root whose path occurs anywhere
		// in origPath. For example, root path /mnt/sda1 named USB1 turns /mnt/sda1/Music into
		// USB1/Music. Returns null when no root path occurs.
		String changePath = null ;
		List<AclPathInfo> rootPathAndName = mDlnaServicelogic.getRootArrayData() ;
		for(int i=0 ; i< rootPathAndName.size() ; i++){
			String name = rootPathAndName.get(i).getName() ;
			String path = rootPathAndName.get(i).getPath() ;
			
			if(origPath.indexOf(path) != -1){
				changePath = origPath.replace(path, name) ;
			}
			
		}
		
		return changePath ;
		
	}
	
	//修改名字到路径
	private String changeNameToPath(String origPath){
		String changePath = null ;
		List<AclPathInfo> rootPathAndName = mDlnaServicelogic.getRootArrayData() ;
		for(int i=0 ; i< rootPathAndName.size() ; i++){
			String name = rootPathAndName.get(i).getName() ;
			String path = rootPathAndName.get(i).getPath() ;
			
			int nameIndex = origPath.indexOf(name) ;
			if(nameIndex != -1){
				changePath = origPath.substring(0, nameIndex) + path + origPath.substring(nameIndex + name.length()) ;
			}
			
		}
		
		return changePath ;
		
	}

	//改变页面显示
	private void changeShowView(List<String> paths){

		// Every entry is marked shown, so the flag list is as long as paths. showTextViewNew uses
		// the two lists together by index.
		List<Boolean> isShowList = new ArrayList<Boolean>() ;
		for(int i=0;i<paths.size() ; i++){
			isShowList.add(true) ;
		}
		
		showTextViewNew(isShowList,paths) ;
		
	}

	
	
	

	//显示文本框
	private void showTextViewNew(List<Boolean> isListShow ,List<String>paths){
		
		// Rows past the end of the list are hidden, and any paths past the fifth are not shown.
		// For example, three paths fill rows one to three and hide rows four and five.
		if(isListShow.size()>=1 && isListShow.get(0)){
			showTextView(true, mRlDir1, mTvDir1,paths.get(0));
		}else{
			showTextView(false, mRlDir1, mTvDir1,"");
		}
		
		if(isListShow.size()>=2 && isListShow.get(1)){
			showTextView(true, mRlDir2, mTvDir2,paths.get(1));
		}else{
			showTextView(false, mRlDir2, mTvDir2,"");
		}

		if(isListShow.size()>=3 && isListShow.get(2)){
			showTextView(true, mRlDir3, mTvDir3,paths.get(2));
		}else{
			showTextView(false, mRlDir3, mTvDir3,"");
		}
		if(isListShow.size()>=4 && isListShow.get(3)){
			showTextView(true, mRlDir4, mTvDir4,paths.get(3));
		}else{
			showTextView(false, mRlDir4, mTvDir4,"");
		}


		if(isListShow.size()>=5 && isListShow.get(4)){
			showTextView(true, mRlDir5, mTvDir5,paths.get(4));
		}else{
			showTextView(false, mRlDir5, mTvDir5,"");
		}
	
	}


	
	
	//根据参数，显示或隐藏目录选择框
	private void showTextView(boolean isShow , RelativeLayout rl ,TextView tv,String str){
		if(isShow){
			rl.setVisibility(View.VISIBLE) ;
			// Shows the root-name form. delDirPath later reads this text back to find the stored
			// path.
			tv.setText(changePathToName(str)) ;
		}else{
			rl.setVisibility(View.GONE) ;
		}
	}
	
	//根据接收到的信息，关闭dlna 服务是设置显示界面 
	private void setUICloseDlnaService() {

		// Only the UI changes. isOpen was already set by the caller.
		mIvControl.setBackgroundResource(R.drawable.phone_off);
		hideView() ;
		mHandler.sendEmptyMessage(WSDLNA_SERVICE_CLOSE_PG) ;

	}


	

	//选择目录成功，需要提示目录名称到主界面
	private void selectDirSuccess(String path){
		// The picker's path is converted with getInfoUTF8toStr before any comparison, so stored
		// entries and the choice are compared in the same form.
		String selectPath =UtilTools.getInfoUTF8toStr(path);
		boolean isContainOrEqual = false ;
		boolean isAdd = false ;
		// Walks backwards so remove(i) does not shift entries that have not been visited yet.
		for(int i = mSelectListPaths.size()-1 ; i>=0 ; i--){
			// The choice lies inside or equals an existing entry, so it is already covered and is
			// not added.
			if(UtilTools.isPathInFolder(selectPath, mSelectListPaths.get(i))){
				isContainOrEqual = true ;
				
			}else if(UtilTools.isPathInFolder(mSelectListPaths.get(i), selectPath)){
				//如果原有的含有选中的就替换
				mSelectListPaths.remove(i) ;
				
				// The choice is added once even when it contains several existing entries. For
				// example, [/a/x, /a/y] with /a chosen becomes [/a].
				if(!isAdd){
					mSelectListPaths.add(selectPath) ;
					isAdd = true ;
				}
			}
			
			
		}
		//如果list 不存在相同或 相近的对象 就添加
		if(!isContainOrEqual && !isAdd){
			mSelectListPaths.add(selectPath) ;
		}
		
		// The popup opened in onClick is closed here, so this relies on mSelectDirView having been
		// set there.
		mSelectDirView.Close_Menu_PopWin() ;
		showView() ;
		// Save is shown only while at least one directory is selected.
		if(mSelectListPaths.size()>0){
			mBtnSave.setVisibility(View.VISIBLE) ;
			changeShowView(mSelectListPaths) ;
		}else{
			changeShowView(mSelectListPaths) ;
			mBtnSave.setVisibility(View.GONE) ;
		}
	}

	
	
	
	
	//从列表中删除对应目录，并刷新界面
	private void delDirPath(int id){
		String path = "" ;
		switch(id){
			case R.id.ws_dlna_service_info_directory_del_iv1:
				path = mTvDir1.getText().toString() ;
				break ;
			case R.id.ws_dlna_service_info_directory_del_iv2:
				path = mTvDir2.getText().toString() ;
				break ;
			case R.id.ws_dlna_service_info_directory_del_iv3:
				path = mTvDir3.getText().toString() ;
				break ;
			case R.id.ws_dlna_service_info_directory_del_iv4:
				path = mTvDir4.getText().toString();
				break ;
			case R.id.ws_dlna_service_info_directory_del_iv5:
				path = mTvDir5.getText().toString() ;
				break ;
		}

		String newPath = "" ;
		// An empty label skips the conversion, and removing an empty string leaves the list
		// unchanged.
		if(!path.equals("")){
			newPath = changeNameToPath(path) ;
		}
		
		// Removes by string equality. If the displayed name does not convert back to exactly a
		// stored entry, nothing is removed.
		mSelectListPaths.remove(newPath) ;
		// The redraw goes through setUIOpenDlnaService, which reads the path list again from
		// mDlnaServicelogic and sets the on icon again.
		mHandler.sendEmptyMessage(WSDLNA_SERVICE_OPEN_REFRESH_UI) ;
	}

	//刷新业务
	@Override
	public void viewRefresh() {
		//判断发送属性，1为获取服务
		switch(mDlnaServicelogic.getSendType()){
		
			case 1:
			
				// Enable equal to 1 means on. isOpen and the UI follow the device, not the switch
				// state the user last chose.
				if(mDlnaServicelogic.getmDlnaInfo().getEnable()==1){
					isOpen = true ;
					boolean isHaveData = mDlnaServicelogic.getmDlnaInfo() !=null ? true : false ;
					if(isHaveData){
						@SuppressWarnings("unused")
						String name = mDlnaServicelogic.getmDlnaInfo().getDlnaName() ;
						List<String>paths = mDlnaServicelogic.getmDlnaInfo().getDlnaPathList() ;
						if(paths.size()>0){
							// Recorded here for setUIOpenDlnaService, which decides on the Save
							// button later when the directory list is empty.
							isHaveDlnaPath = true ;
						}else{
							isHaveDlnaPath = false ;
						}
					}
					
					mHandler.sendEmptyMessage(WSDLNA_SERVICE_OPEN_REFRESH_UI) ;
				}else{
					isOpen = false ;
					mHandler.sendEmptyMessage(WSDLNA_SERVICE_CLOSE_REFRESH_UI) ;
				}
				// Runs in both branches. The queued UI message runs after this, so the redraw sees
				// the newly assigned list.
				mSelectListPaths = mDlnaServicelogic.getmDlnaInfo().getDlnaPathList() ;
				break ;
			default:
				// A reply to any other command: after a save it closes progress and returns to the
				// main screen. Otherwise it queries again while the service is on, or shows the
				// closed state.
				if(isSaveDirPath){
					mHandler.sendEmptyMessage(WSDLNA_SERVICE_CLOSE_PG) ;
					mHandler.sendEmptyMessage(WSDLNA_SERVICE_BACK) ;
					isSaveDirPath = false ;
				}else if(isOpen){
					mDlnaServicelogic.sendGetDlnaService() ;
				}else{
					mHandler.sendEmptyMessage(WSDLNA_SERVICE_CLOSE_REFRESH_UI) ;
				}
		}
		
	}

	@Override
	public void viewShowMsg() {
		// Called by the logic object when it reports a message instead of data. Only the progress
		// indicator is closed, and the screen keeps its current state.
		mHandler.sendEmptyMessage(WSDLNA_SERVICE_CLOSE_PG) ;
	}
}
