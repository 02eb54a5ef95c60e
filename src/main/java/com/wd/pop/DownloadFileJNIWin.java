/*
 * Downloads one remote file from the registered device into a local temporary folder, with a
 * full-screen popup that shows a progress bar. The constructor builds the view and starts the
 * download at once: it clears and recreates the save folder, checks for external storage, free
 * space and the folder, builds the local path, then submits task type 2111 to the device
 * communication library with this object as the callback. The library reports back through the
 * IRecallHandle methods, which post messages to mHandler so that view updates and toasts run on
 * the thread that created this object. Success closes the popup and sends DFW_DOWNLOAD_SUCCESS to
 * the parent handler; failure closes it and shows an error toast. The popup appears only when
 * Open_Menu_PopWin is called.
 */
package com.wd.pop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.wd.app.AppPathInfo;
import com.wd.app.tool.DeleteFile;
import com.wd.app.tool.UtilTools;
import com.wd.bean.RecErrorInfoBean;
import com.wd.filenodesourcemanage.FileNode;
import com.wd.iface.IRecallHandle;
import com.wd.instance.DeviceCommunicateJniLibInstance;
import com.wd.instance.RegistDeviceUserInfoInStance;
import com.wd.jnibean.recallhandle.RecallProgressInfo;
import com.wd.jnibean.sendstruct.sendwebdavstruct.DownloadFile;
import com.wd.jnibean.taskreceive.RecErrorInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;

import java.io.File;

import ratocnew.wd.activities.R;

public class DownloadFileJNIWin implements IRecallHandle {

	/**
	 * Task id sent with every download command made by this class.
	 */
	private static final int DOWNLOAD_FILE_JNI_TASK_ID = 1001;
	
	/** handle info*/
	//**远程下载*/
    private static final int DFW_CHANGE_PB						= 0;
    private static final int DFW_DOWNLOAD_FIAL					= 1;
    /**
     * Public because the parent handler receives this same value once the download succeeds.
     */
    public static final int  DFW_DOWNLOAD_SUCCESS				= 2;
    public static final int  SHOW_ERROR_INFO					= 3;
	
	private PopupWindow mPopupWindow = null;
	private Handler mParentHandler = null;
	
	private Context context;
	private View parent;
	private TextView downloadfile_win_tx_title;
	private TextView downloadfile_win_tx_info;
	private ProgressBar downloadfile_win_pb_progress;
	private ImageButton downloadfile_win_close_bt;//Đóng nút
	
	private View popviewlayout;//toàn bộ cửa sổ chứa View

	/**
	 * Local path the file is saved to; callers read it after success to open the downloaded file.
	 */
	private String mOpenFileUri;
	
	private FileNode mfileNode;
	
    @SuppressLint("HandlerLeak")
	private final Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
            case DFW_CHANGE_PB:
            	showInfo(msg.obj);
                break;
            case DFW_DOWNLOAD_FIAL:
            	Close_Menu_PopWin();
                break;
            case DFW_DOWNLOAD_SUCCESS:
            	Close_Menu_PopWin();
            	mParentHandler.sendEmptyMessage(DownloadFileJNIWin.DFW_DOWNLOAD_SUCCESS);
                break;
            case SHOW_ERROR_INFO:
            	Toast.makeText(context, (String)msg.obj, Toast.LENGTH_SHORT).show();
            	break;
            }
        }
    };

	/**
	 * The download starts before the popup is shown, so a failed check here posts a close that
	 * does nothing (no popup yet) followed by an error toast.
	 */
	public DownloadFileJNIWin(Context context, View parent, Handler parentHandler, FileNode fileNode) {
		this.context = context;
		this.parent = parent;
		mParentHandler  = parentHandler;
		this.mfileNode = fileNode;
		//初始化
		initUI();
		//开始下载
		startDownloadFile();
	}



	public String getOpenFileUri() {
		return mOpenFileUri;
	}

	public void setOpenFileUri(String openFileUri) {
		this.mOpenFileUri = openFileUri;
	}



	//初始化数据
	private void initUI() {
		//只是创建，不是显示！
		popviewlayout = View.inflate(context, R.layout.downloadfile_win, null);
		downloadfile_win_tx_title = (TextView)popviewlayout.findViewById(R.id.downloadfile_win_tx_title);
		downloadfile_win_tx_info = (TextView)popviewlayout.findViewById(R.id.downloadfile_win_tx_info);
		downloadfile_win_pb_progress = (ProgressBar)popviewlayout.findViewById(R.id.downloadfile_win_pb_progress);
		downloadfile_win_close_bt = (ImageButton)popviewlayout.findViewById(R.id.downloadfile_win_close_bt);
		downloadfile_win_close_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Close_Menu_PopWin();
			}
		});
		
		downloadfile_win_tx_title.setText(Strings.getString(R.string.Main_Label_Loading, context));
		downloadfile_win_tx_info.setText("_/_");
		// Only the progress bar moves during a download; the info text stays hidden.
		downloadfile_win_tx_info.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * 开始下载文件
	 * mfileNode是要下载的文件 
	 */
	private void startDownloadFile() {
		//删除指定目录下的文件
		if(!deleteFileSavePathTmpFile()){
			return;
		}
		//判断是否存在外部储存路径,并提示
		if(!isExistExternalStoragePath()){
			return;
		}
		//判断容量是否充足
		if(!judgeCapacityIsEnough()){
			return;
		}
		//判断是否需要创建文件夹
		if(!isNeedCreateDir()){
			return;
		}
		//拼接保存的路径
		int tmpLoc = mfileNode.getFileDevPath().lastIndexOf("/");
		String fileName = mfileNode.getFileDevPath().substring(tmpLoc + 1, mfileNode.getFileDevPath().length());
		// The name is converted by getInfoUTF8toStr before being joined to the temporary save
		// folder.
		this.mOpenFileUri = AppPathInfo.getOpenFileSavePath() + (UtilTools.getInfoUTF8toStr(fileName));
		//发送下载通知给下载模块
		sendDownloadCommand(this, mfileNode.getFileDevPath(), mOpenFileUri, DOWNLOAD_FILE_JNI_TASK_ID);
	}
	
	//显示下载进度
	private void showInfo(Object obj){
        // The message object must be an Integer, as posted by recallHandleProcess, or the cast
        // throws.
        int pos = (Integer)obj;
    	downloadfile_win_pb_progress.setProgress((Integer)pos);
	}
	
	/**
	 * 开启下载文件的窗口
	 */
	public void Open_Menu_PopWin() {
		// A new, non-focusable popup is made on every open, anchored at the centre of parent.
		mPopupWindow = new PopupWindow(popviewlayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,false);
		mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);//parent的位置中心
		mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
		mPopupWindow.update();
	}
	
	/**
	 * 关闭窗口
	 */
	public void Close_Menu_PopWin() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			// Spins until the dismiss has taken effect before the background is cleared.
			while (mPopupWindow.isShowing()) {
			}

			LinearLayout layout = (LinearLayout) popviewlayout.findViewById( R.id.downloadfile_win_layout);
			layout.setBackgroundDrawable(null);
			// Clearing the reference makes a second call a no-op.
			mPopupWindow = null;

			System.gc();
		}
	}
	
	//实现 IRecallHandle接口方法
	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		
		//2111: 文件下载任务类型
		if(tasksend.getTaskSendInfo().getTaskTypeID() == 2111){
			mHandler.sendEmptyMessage(DFW_DOWNLOAD_SUCCESS);
		}
	}

	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
		
		// Progress replies are expected to carry a RecallProgressInfo; the value is handed to the
		// UI thread as the message object.
		Integer iReceive = ((RecallProgressInfo)taskreceive.getReceiveData()).getPorgress();
		/** 执行更新*/
		Message message = new Message();
		message.what = DFW_CHANGE_PB;
		message.obj = iReceive;
		mHandler.sendMessage(message);
	}

	/**
	 * Exceptions reported by the library are ignored, so the popup stays open in that case.
	 */
	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		
		if(tasksend.getTaskSendInfo().getTaskTypeID() == 2111){
			// The popup is closed first; the server error text is then built and shown as a toast.
			mHandler.sendEmptyMessage(DFW_DOWNLOAD_FIAL);
			//获取服务器返回的错误信息
			RecErrorInfo errorInfo = taskreceive.getErrorinfo();
			//封装RecErrorInfoBean
			RecErrorInfoBean recErrorInfoBean = new RecErrorInfoBean();
			recErrorInfoBean.cloneObject(errorInfo);
			//封装需要发送的数据信息
			Message msg = new Message();
			msg.what = SHOW_ERROR_INFO;
			msg.arg1 = -1;
			msg.arg2 = -1;
			//获取显示的字符
			msg.obj = recErrorInfoBean.getEroorCodeString(context);
			//发送显示请求
			mHandler.sendMessage(msg);
		}
	}
	
	/**
	 * 如果临时保存文件夹存在文件，删除
	 * 因为这个文件夹会多次使用。
	 * @return true:操作完成，继续执行， false操作未完成
	 */
	private boolean deleteFileSavePathTmpFile(){
		//删除兼容的 OpenFile路径下的文件, 这个是临时保存文件的路径
		DeleteFile deletefile = new DeleteFile();
		// The temporary folder is reused for every download, so its contents are deleted and the
		// folder is recreated before each one.
		deletefile.deleteFile(AppPathInfo.getOpenFileSavePath());
		//创建文件路径，以便保存文件
		if(!UtilTools.createFolderInSdcard(AppPathInfo.getOpenFileSavePath())){
			return false;
		}
		return true;
	}
	
	/**
	 * 判断sd卡路径是否存在,否，提示
	 * @return true:存在， false:不存在
	 */
	private boolean isExistExternalStoragePath(){
		
		// A null path means there is no external storage, which ends the download with a close and
		// a toast.
		if (UtilTools.getExternalStoragePath() == null) {
			
			mHandler.sendEmptyMessage(DFW_DOWNLOAD_FIAL);
			//没有sd卡
			Message msg = new Message();
			msg.what = SHOW_ERROR_INFO;
			msg.arg1 = -1;
			msg.arg2 = -1;
			msg.obj = Strings.getString(R.string.no_sd_card, LanguageInfo.isAUTO, context);
			//发送显示请求
			mHandler.sendMessage(msg);
			//不能下载文件了
			return false;
		}
		return true;
	}
	
	/**
	 * function: 判断存储空间是否足够，不足则提示
	 * input:  void
	 * return: true:足够， false:不足
	 */
	public boolean judgeCapacityIsEnough() {

		// The size string must parse as a long or this throws; free space is measured on
		// "/sdcard". For example a 500 MB file with 300 MB free fails the check.
		long desFileSize 	= Long.parseLong(mfileNode.getFileSize());
		long availableSize 	= UtilTools.getAvailableStore("/sdcard");
		
		/** 可用空间小于文件大小*/
		if (availableSize < desFileSize) {
			mHandler.sendEmptyMessage(DFW_DOWNLOAD_FIAL);
			//存储空间不足
			Message msg = new Message();
			msg.what = SHOW_ERROR_INFO;
			msg.arg1 = -1;
			msg.arg2 = -1;
			msg.obj = Strings.getString(R.string.sdcard_ins_memory, LanguageInfo.isAUTO, context);
			//发送显示请求
			mHandler.sendMessage(msg);
			//不能下载文件了
			return false;
		}

		return true;
	}
	
	/**
	 * 判断是否需要创建保存文件夹
	 * 用于保存下载的文件
	 * @return false:出现异常
	 */
	public boolean isNeedCreateDir() {

		/** saving path */
		String saveFilePath = AppPathInfo.getOpenFileSavePath();

		try {
			File filefolder = new File(saveFilePath);
			// Only an exception gives false; a false result from mkdirs falls through to the final
			// true.
			if (!filefolder.exists()) {
				// The class-wide lock keeps two instances from creating the folder at the same
				// moment.
				synchronized (DownloadFileJNIWin.class) {
					if (filefolder.mkdirs()) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}
	
	/**
	 * 发送下载文件命令
	 */
	public void sendDownloadCommand(Object guiFace, String strFilePath, String strSavePath, int taskID){
		
		// Device IP and port come from the registered device user info held by its singleton.
		DownloadFile downloadFile= new DownloadFile(strFilePath, 
										RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
										RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		
		downloadFile.setSavePath(strSavePath);
		// 2111 is the download task type that the callbacks above check for; guiFace receives
		// those callbacks.
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(guiFace, 2111, 
				taskID, downloadFile);
	}
	
}
