/*
 * Shows the phone-backup screen, with a start/cancel button, a progress bar with a percentage and
 * remaining-time labels, and drives a backup through BackupLogicLayer. A click asks the logic
 * layer for the device root path. The success or error callback for command 410 then posts a
 * message to mHandler, which checks the path and its RW attribute before starting the copy.
 * Progress and results arrive as broadcasts, which TransferReceiver turns into message codes for
 * mHandler, and handlerMessageCommandHandler updates the widgets on that handler's thread. Task
 * lists, the schedule percentage and the cancel flag live in the BackupTransferFileHandleInStance
 * singleton, so a new instance can restore its progress from there.
 */
package com.wd.wifisetting;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wd.app.App;
import com.wd.app.AppSrceenInfo;
import com.wd.app.tool.WiFiCmdRecallHandle;
import com.wd.backup.ShowView.HandleLayer.BackupLogicLayer;
import com.wd.backup.instance.BackupTransferFileHandleInStance;
import com.wd.bean.CopyTaskInfoBean;
import com.wd.dialog.CenterSigleButtonDialog;
import com.wd.instance.MainFrameHandleInstance;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;
import com.wd.log.LogRatoc;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ratocnew.wd.activities.R;

/**
 * The view passes itself to BackupLogicLayer. Its successRecall and errorRecall turn command 410
 * results into a handler message.
 */
public class WSBackupPhoneCV extends CenterView  implements
		View.OnClickListener,WiFiCmdRecallHandle{
	public static final String TAG = "WiFiDiskRatoc";
	private View view;
	private Context mContext;
	private Button start_backup_btn,restore_backup_btn;//开始备份按钮
	private TextView percentagetv;//备份百分比
	
	private TextView remainTitle;
	private TextView remainTime;

	//是否正在备份
	private static boolean isBackingup = false;
	private ProgressBar backupProgressbar;

	private BackupLogicLayer mBackupLogicLayer;
	protected Handler mHandler;
	/**
	 * Created lazily by initCurrentTaskArray and searched by getTaskListItemIdx; it holds a copy
	 * of whichever singleton list was passed last.
	 */
	protected List<CopyTaskInfoBean> mCurrentTaskArray ;

	/**
	 * Message codes for mHandler. The broadcast translators below and successRecall produce them,
	 * and handlerMessageCommandHandler consumes them.
	 */
	private final int HANDLE_MESSEAGE_STATUS_TASK_BEGIN = 31;
	private final int HANDLE_MESSEAGE_STATUS_TASK_SPEED = 32;
	private final int HANDLE_MESSEAGE_STATUS_FINISH_SUCCESS = 33;
	private final int HANDLE_MESSEAGE_STATUS_FINISH_FAUIL = 34;
	private final int HANDLE_MESSEAGE_STATUS_FINISH_CHECK_PATH_FAULL = 35;
	private final int HANDLE_MESSEAGE_STATUS_FINISH_NO_NEED_BACKUP = 36;
	private final int HANDLE_MESSEAGE_STATUS_FINISH = 37;
	private final int HANDLE_MESSEAGE_GET_ROOTPAHT_FINISH = 38;
	
	public WSBackupPhoneCV(Context context) {
		// Only the superclass is set up here: no layout is inflated, and the widgets, handler,
		// logic layer and receiver stay unset.
		super(context);
	}

	public WSBackupPhoneCV(Context context, AttributeSet attrs) {
		super(context, attrs);
		view = getInflater().inflate(
				R.layout.ws_backup_constact_detail, this);
		mContext = context;
		// The order matters. The widgets must exist before initLayout and initLanguage use them,
		// and mHandler must exist before initLogicLayerValue hands it to BackupLogicLayer. The
		// receiver is registered last, once a handler is ready for the messages it posts.
		initWightUI();
		initLayout();
		initLanguage();
		initCommandHandler();
		initLogicLayerValue();
		updateStartCopyAndSettingsGroup();
		registerBoadcastReceiverHandle(mContext);
	}

	protected void handlerMessageCommandHandler(Message msg) {
		switch (msg.what) {
		case HANDLE_MESSEAGE_STATUS_TASK_BEGIN:
			handleMessageuStatusTaskBegin();
			break;
		case HANDLE_MESSEAGE_STATUS_TASK_SPEED:
			handleMessageStatusRefreshTaskSpeed(msg.arg1);
			break;
		case HANDLE_MESSEAGE_STATUS_FINISH_SUCCESS:
			handleMessageStatusFinishTaskSuccess();
			break;
		case HANDLE_MESSEAGE_STATUS_FINISH_FAUIL:
			handleMessageStatusFinishTaskFauil();
			break;
		case HANDLE_MESSEAGE_STATUS_FINISH_CHECK_PATH_FAULL:
		// Both codes fall through to the FINISH case, so a path-check failure or a no-need result
		// resets the UI the same way a normal finish does.
		case HANDLE_MESSEAGE_STATUS_FINISH_NO_NEED_BACKUP:	
			
		case HANDLE_MESSEAGE_STATUS_FINISH:
			finishBackupTask();
			break;
		case HANDLE_MESSEAGE_GET_ROOTPAHT_FINISH:
			startBackupAfterGetRootPath();
			break;
		case 60:
			judgeTypeDestCapaCityNotEnough();
			break;
		default:
			break;
		}
	}
	
	private void updateStartCopyAndSettingsGroup() {
		
		// A transfer thread that is still running means a backup started earlier, so the bar is
		// restored from the singleton's stored schedule instead of starting at zero.
		boolean isWork = BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle()
				.getIsBeginWorkThread();
		if(isWork){
			int schdule = BackupTransferFileHandleInStance.getInstance().getSchdule();
			setProgressBarAndText(schdule);
		}
		
	}
	/**
	 * The receiver is registered again when the view is attached to a window.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mTransferReceiver == null && mContext != null) {
			registerBoadcastReceiverHandle(mContext);
		}
	}

	/**
	 * The receiver is unregistered when the view leaves its window, using the same context it was
	 * registered with.
	 */
	@Override
	protected void onDetachedFromWindow() {
		unRegisterBoadcastReceiverHandle(mContext);
		super.onDetachedFromWindow();
	}

	/**
	 * The receiver is also unregistered here, using the same context it was registered with.
	 */
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		unRegisterBoadcastReceiverHandle(mContext);
	}

	@SuppressLint("HandlerLeak")
	protected void initCommandHandler() {
		
		// Overriding dispatchMessage sends every message straight to handlerMessageCommandHandler,
		// bypassing handleMessage and any message callback. The handler binds to the looper of the
		// thread running the constructor.
		mHandler = new Handler() {

			@Override
			public void dispatchMessage(Message msg) {
				handlerMessageCommandHandler(msg);
			}
		};
	}

	/**
	 * 初始化UI
	 */
	private void initWightUI(){
		start_backup_btn = (Button) view.findViewById(R.id.start_backup_contact_btn);
		restore_backup_btn = (Button) view.findViewById(R.id.restore_backup_contact_btn);
		ImageView backphone = (ImageView) view.findViewById(R.id.backup_phone_icon);
		backphone.setImageResource(R.drawable.backup_phone_icon);

		percentagetv = (TextView) view.findViewById(R.id.backup_percent);
		remainTitle = (TextView) view.findViewById(R.id.backup_remaintime_title);
		remainTime = (TextView) view.findViewById(R.id.backup_remaintime_time);
		
		backupProgressbar = (ProgressBar)this.view.findViewById(R.id.backup_progressbar);
		
		start_backup_btn.setOnClickListener(this);
		
		// Uses the static flag, so a view created mid-backup starts with the cancel label.
		setStartOrStopBtnText(isBackingup);
	}
	
	private void initLayout() {
		restore_backup_btn.setVisibility(View.GONE);
		LinearLayout.LayoutParams startParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		// Phones get 20dp on every side. Other screens keep the 20dp top margin but get 40dp left
		// and right margins. dip2px converts these to pixels for this context.
		if (AppSrceenInfo.getInstance().isPhoneVersion()) {
			startParams.topMargin = AppSrceenInfo.getInstance().dip2px(mContext, 20);
			startParams.rightMargin = AppSrceenInfo.getInstance().dip2px(mContext, 20);
			startParams.leftMargin = AppSrceenInfo.getInstance().dip2px(mContext, 20);
		} else{
			startParams.topMargin = AppSrceenInfo.getInstance().dip2px(mContext, 20);
			startParams.rightMargin = AppSrceenInfo.getInstance().dip2px(mContext, 40);
			startParams.leftMargin = AppSrceenInfo.getInstance().dip2px(mContext, 40);
		}
		start_backup_btn.setLayoutParams(startParams);
		start_backup_btn.setBackgroundResource(R.drawable.draw_ws_btnok);
	}
	
	private void initLanguage(){
		start_backup_btn.setText(Strings.getString(
				R.string.Backup_Label_Start_Backup, mContext));
		restore_backup_btn.setText(Strings.getString(R.string.Backup_Label_Restore_Backup,
				mContext));
		remainTitle.setText(Strings.getString(R.string.Backup_Label_Remaintime_Title,
				mContext));
		remainTime.setText(Strings.getString(R.string.Backup_Label_Remaintime_Title,
				mContext));
	}
	
	protected void initLogicLayerValue() {
		mBackupLogicLayer = new BackupLogicLayer(mHandler, this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.start_backup_contact_btn:
			// Sets the singleton cancel flag before asking the logic layer to cancel. The UI is
			// reset only later, when the BackupCancelNotify broadcast arrives.
			if (isBackingup) {
				BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle()
				.setCancelBacup(true);
				cancelBackupTask();
				isOpenProgress(true);
			} else {
				// Clears any cancel flag left from an earlier run. startBackup only requests the
				// root path; the copy itself begins in startBackupAfterGetRootPath.
				BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle()
				.setCancelBacup(false);
				//获取设备的根目录
				startBackup();
				isOpenProgress(true);
			}
			break;
		}
	}

	/**
	 * 备份按钮的状态处理
	 * 
	 * @param enabled
	 *            true为正在备份， false为未备份
	 */
	private void isBackupButtonHandler(boolean enabled) {
		// Writes the shared static flag, which onClick reads to choose between start and cancel.
		isBackingup = enabled;
		setStartOrStopBtnText(isBackingup);
	}

	
	/**
	 * 根据备份状态设置按钮文字
	 */
	private void setStartOrStopBtnText(boolean enabled) {
		if (enabled) {
			start_backup_btn.setText(Strings.getString(
					R.string.Backup_Label_Cancel_Backup, App.mContext));
		} else {
			start_backup_btn.setText(Strings.getString(
					R.string.Backup_Label_Start_Backup, App.mContext));
		}
	}

	
	/**
	 * Expects a percentage. The text is the same number with a "%" suffix, for example 62 gives
	 * "62%".
	 */
	private void setProgressBarAndText(int value){
		backupProgressbar.setProgress(value);
		percentagetv.setText(String.valueOf(value) + "%");
	}
	
	protected void startBackup() {
		//获取设备的根目录
		getRootPathMethod();
	}
	
	protected void cancelBackupTask() {
		mBackupLogicLayer.cancelBackupTask();
	}
	
	protected void getRootPathMethod() {
		mBackupLogicLayer.getRootPathMethod();
	}
	
	
	protected void finishBackupTask() {
		cancelBackupTaskUIHanlder();
	}
	
	private void judgeTypeDestCapaCityNotEnough() {
		// 目标设备容量不够
	}
	
	/**
	 * Creates a fresh receiver on each call and overwrites the field. onAttachedToWindow checks
	 * for null first so that a receiver registered by the constructor is not registered twice.
	 */
	public void registerBoadcastReceiverHandle(Context mContext) {
		IntentFilter filter = new IntentFilter();
		filter.addAction("BackupCopyTaskHandleStatusNotification");
		filter.addAction("BackupCopyTaskCommandFinishNotification");
		filter.addAction("BackupCopyTaskCheckTaskNotification");
		filter.addAction("BackupStatusNotification");
		filter.addAction("BackupCancelNotify");
		mTransferReceiver = new TransferReceiver();
		mContext.registerReceiver(mTransferReceiver, filter);
	}
	

	/**
	 * The null check and reset make repeated calls harmless, since both detach and finalize call
	 * this.
	 */
	public void unRegisterBoadcastReceiverHandle(Context context) {
		if (mTransferReceiver != null) {
			context.unregisterReceiver(mTransferReceiver);
			mTransferReceiver = null;
		}
	}

	private TransferReceiver mTransferReceiver;

	@Override
	public void successRecall(int commandSendID) {
		switch (commandSendID) {
		case 410:
			// Success and error post the same message, so startBackupAfterGetRootPath decides by
			// whether the data layer has a root path.
			mHandler.sendEmptyMessage(HANDLE_MESSEAGE_GET_ROOTPAHT_FINISH);
			break;
		default:
			break;
		}
	}

	@Override
	public void errorRecall(int commandSendID) {
		switch (commandSendID) {
		case 410:
			mHandler.sendEmptyMessage(HANDLE_MESSEAGE_GET_ROOTPAHT_FINISH);
			break;
		default:
			break;
		}
	}
	
	private void startBackupAfterGetRootPath() {
		String rootPath = mBackupLogicLayer.getBackupDataLayer().getRootPath();
		// 隐藏进度框
		isOpenProgress(false);
		LogRatoc.writeMsg(this, 128,
				"开始备份_获取到的根目录为: " + rootPath);
		if (rootPath == null) {
			showToast(Strings.getString(
					R.string.JudgeStorage_Not_Exist, App.mContext));
		} else {
			// 判断设备的读写属性
			String fileReadableAttribute = mBackupLogicLayer.getBackupDataLayer()
					.getFileReadableAttribute();
			// The attribute is upper-cased with the default locale, so "rw" also passes. Any other
			// value, such as "R", shows the write-protected toast and nothing starts.
			if (!fileReadableAttribute.toUpperCase(Locale.getDefault()).equals(
					"RW")) {
				showToast(Strings.getString(
						R.string.JudgeStorage_Write_Protected, App.mContext));
			} else {
				//设置进度框
				setProgressBarAndText(0);
				isBackupButtonHandler(true);
				//调用发送开始备份指令
				mBackupLogicLayer.startBackupData(rootPath);
				//打开底部进度框
				MainFrameHandleInstance.getInstance().showProgressWin(true);
			}
		}
	}

	private void cancelBackupTaskUIHanlder() {
		setProgressBarAndText(0);
		isBackupButtonHandler(false);
	}
	
	public void initCurrentTaskArray(List<CopyTaskInfoBean> taskArray) {
		// Each call replaces the previous contents with the elements of taskArray. When several
		// calls run in a row, only the last list passed remains.
		if (mCurrentTaskArray == null) {
			mCurrentTaskArray = new ArrayList<CopyTaskInfoBean>();
		}
		mCurrentTaskArray.clear();
		for (int i = 0; i < taskArray.size(); i++) {
			mCurrentTaskArray.add(taskArray.get(i));
		}

	}
	
	public int getTaskListItemIdx(int taskID) {
		// Linear search that returns the index of the first task whose ID matches. It returns -1
		// when nothing matches or no list has been copied yet.
		int result = -1;
		if (mCurrentTaskArray == null) {
			return result;
		}
		for (int i = 0; i < mCurrentTaskArray.size(); i++) {
			if (taskID == mCurrentTaskArray.get(i).getTaskID()) {
				result = i;
				break;
			}
		}
		return result;
	}
	
	protected void handleMessageuStatusTaskBegin() {
	}
	
	/*
	 * 刷新任务进度
	 */
	protected void handleMessageStatusRefreshTaskSpeed(int msgArg1) {
		ArrayList<CopyTaskInfoBean> coppingTaskArray = BackupTransferFileHandleInStance.getInstance()
				.getTransferFileParserHandle().getM_CoppingTaskArray();
		// The task ID from the message is looked up in a copy of the currently copying tasks.
		this.initCurrentTaskArray(coppingTaskArray);
		ArrayList<CopyTaskInfoBean> finishTaskArray = BackupTransferFileHandleInStance.getInstance()
				.getTransferFileParserHandle().getM_FinishTaskArray();
		finishTaskArray.size();
		int allTaskCount = BackupTransferFileHandleInStance.getInstance().getAllTaskCount();
		int coppingTaskCount = coppingTaskArray.size();

		int taskIndex = getTaskListItemIdx(msgArg1);
		// The allTaskCount > 0 guard keeps both divisions from dividing by zero.
		if (taskIndex != -1 && allTaskCount > 0) {
			// The finished tasks give (all - copying) * 100 / all, and the current task adds its
			// progress / all, both in integer division. Example: 4 tasks, 2 still copying, current
			// task at 50 gives 50/4 = 12 plus 2*100/4 = 50, so 62%.
			int progerss = mCurrentTaskArray.get(taskIndex).getProgerss() / allTaskCount
					+ (allTaskCount - coppingTaskCount) * 100 / allTaskCount;
			setProgressBarAndText(progerss);
			// Stored in the singleton so that updateStartCopyAndSettingsGroup can restore the bar
			// after the view is rebuilt.
			BackupTransferFileHandleInStance.getInstance().setSchdule(progerss);
			
		}

	}
	
	protected void handleMessageStatusFinishTaskSuccess() {
		ArrayList<CopyTaskInfoBean> coppingTaskArray = BackupTransferFileHandleInStance.getInstance()
				.getTransferFileParserHandle().getM_CoppingTaskArray();
		this.initCurrentTaskArray(coppingTaskArray);
		ArrayList<CopyTaskInfoBean> finishTaskArray = BackupTransferFileHandleInStance.getInstance()
				.getTransferFileParserHandle().getM_FinishTaskArray();
		// Replaces the copying list copied just above, so mCurrentTaskArray ends up holding the
		// finished tasks.
		this.initCurrentTaskArray(finishTaskArray);
		ArrayList<CopyTaskInfoBean> errorTaskArray = BackupTransferFileHandleInStance.getInstance()
				.getTransferFileParserHandle().getM_ErrorTaskArray();
		debugPrint();
		errorTaskArray.size();
		int coppingTaskCount = coppingTaskArray.size();
		// The bar jumps to 100% only once no task is still copying. A success while others are
		// still copying leaves the bar alone.
		if (coppingTaskCount==0) {
			setProgressBarAndText(100);
			BackupTransferFileHandleInStance.getInstance().setSchdule(100);
		}
	}

	
	
	public void handleMessageStatusFinishTaskFauil() {
		ArrayList<CopyTaskInfoBean> errorTaskArray = BackupTransferFileHandleInStance.getInstance()
				.getTransferFileParserHandle().getM_ErrorTaskArray();
		this.initCurrentTaskArray(errorTaskArray);
		ArrayList<CopyTaskInfoBean> coppingTaskArray = BackupTransferFileHandleInStance.getInstance()
				.getTransferFileParserHandle().getM_CoppingTaskArray();
		this.initCurrentTaskArray(coppingTaskArray);
		coppingTaskArray.size();
		debugPrint();
	}
	
	
	private void transferHandlerStautsNotify(Intent intent) {

		// Reads the task ID from the first extra and the event type from the second, with 0 when
		// an extra is missing.
		int taskid = intent.getIntExtra("BroadcastDefaultParam1Key", 0);
		int type = intent.getIntExtra("BroadcastDefaultParam2Key", 0);
		int what = 0;
		// Types 1 to 4 map to begin, speed, success and failure. Any other type leaves what at 0,
		// which the switch sends to its default branch.
		if (type == 1) {
			what = HANDLE_MESSEAGE_STATUS_TASK_BEGIN;
		} else if (type == 2) {
			what = HANDLE_MESSEAGE_STATUS_TASK_SPEED;
		} else if (type == 3) {
			what = HANDLE_MESSEAGE_STATUS_FINISH_SUCCESS;
		} else if (type == 4) {
			what = HANDLE_MESSEAGE_STATUS_FINISH_FAUIL;
		}
		App.sendCommandHandlerMessage(mHandler, what, taskid, type,
				App.DEFAULT_Obj);
	}
	
	private void transferCommandFinishNotify(Intent intent) {
		int taskid = intent.getIntExtra("BroadcastDefaultParam1Key", 0);
		int type = intent.getIntExtra("BroadcastDefaultParam2Key", 0);
		int errorNum = intent.getIntExtra("BroadcastDefaultParam3Key", 0);
		int what = 0;
		if (type == 1) {
			// The type picks the mapping, and the third extra picks the code within it. For
			// example, type 2 with error 4 gives 122. Unmatched errors give 0.
			what = listIDCopying(errorNum);
		} else if (type == 2) {
			what = listIDFailed(errorNum);
		} else if (type == 3) {
			what = listIDSuccess(errorNum);
		}
		App.sendCommandHandlerMessage(mHandler, what, taskid, type,
				App.DEFAULT_Obj);
	}
	
	private void transferCheckTaskNotify(Intent intent) {
		int taskid = intent.getIntExtra("BroadcastDefaultParam1Key", 0);
		int type = intent.getIntExtra("BroadcastDefaultParam2Key", 0);
		// Passes through only 40, 41, 50, 51, 60 and 61, and every other type becomes 0. Of these,
		// only 60 has its own case in handlerMessageCommandHandler.
		int what = getTransferMsgWhat(type);
		App.sendCommandHandlerMessage(mHandler, what, taskid, type,
				App.DEFAULT_Obj);
	}
	
	private void transferStatusNotify(Intent intent) {
		int taskid = intent.getIntExtra("BroadcastDefaultParam1Key", 0);
		int type = intent.getIntExtra("BroadcastDefaultParam2Key", 0);
		int what = 0;
		// Every status broadcast leads to a UI reset: types 1 and 2 fall through to the FINISH
		// case in the switch, and any other type maps to FINISH directly.
		if (type == 1) {
			what = HANDLE_MESSEAGE_STATUS_FINISH_CHECK_PATH_FAULL;
		} else if (type == 2) {
			what = HANDLE_MESSEAGE_STATUS_FINISH_NO_NEED_BACKUP;
		} else {
			what = HANDLE_MESSEAGE_STATUS_FINISH;
		}
		App.sendCommandHandlerMessage(mHandler, what, taskid, type,
				App.DEFAULT_Obj);
	}
	
	private int getTransferMsgWhat(int type) {
		int what = 0;
		if (type == 40) {
			what = 40;
		} else if (type == 50) {
			what = 50;
		} else if (type == 60) {
			what = 60;
		} else if (type == 41) {
			what = 41;
		} else if (type == 51) {
			what = 51;
		} else if (type == 61) {
			what = 61;
		}
		return what;
	}
	
	
	private int listIDCopying(int error) {
		int what = 0;
		if (error == 2) {
			what = 112;
		} else if (error == 1) {
			what = 111;
		} else if (error == 3) {
			what = 113;
		} else if (error == 4) {
			what = 114;
		}
		return what;
	}
	
	private int listIDFailed(int error) {
		int what = 0;
		if (error == 1) {
			what = 121;
		} else if (error == 4) {
			what = 122;
		}
		return what;
	}
	
	private int listIDSuccess(int error) {
		int what = 0;
		if (error == 1) {
			what = 131;
		} else if (error == 4) {
			what = 132;
		}
		return what;
	}

	private void showToast(String text) {
		if (text != null) {
			// Null text is skipped, for example when Strings.getString returns null.
			App.get(App.mContext).showToast(text, 100);
		}
	}
	
	private void debugPrint() {
		// Logs the sizes of the singleton's copying, success, error and finish lists and the total
		// task count, one line each.
		int coppingTaskArray = BackupTransferFileHandleInStance.getInstance()
				.getTransferFileParserHandle().getM_CoppingTaskArray().size();
		int successTaskArray = BackupTransferFileHandleInStance.getInstance()
				.getTransferFileParserHandle().getM_SuccessTaskArray().size();
		int errorTaskArray = BackupTransferFileHandleInStance.getInstance()
				.getTransferFileParserHandle().getM_ErrorTaskArray().size();
		int finishTaskArray = BackupTransferFileHandleInStance.getInstance()
				.getTransferFileParserHandle().getM_FinishTaskArray().size();
		int allTaskCount = BackupTransferFileHandleInStance.getInstance()
				.getAllTaskCount();
		LogRatoc.writeMsg(this, 128, "coppingTaskArray = "
				+ coppingTaskArray);
		LogRatoc.writeMsg(this, 128, "successTaskArray = "
				+ successTaskArray);
		LogRatoc.writeMsg(this, 128, "errorTaskArray = "
				+ errorTaskArray);
		LogRatoc.writeMsg(this, 128, "finishTaskArray = "
				+ finishTaskArray);
		LogRatoc.writeMsg(this, 128, "allTaskCount = "
				+ allTaskCount);
	}

	public void isOpenProgress(boolean isShow) {
		// Uses the view's own handler from getHandler(), not mHandler. That handler is null while
		// the view is detached from a window, so the request is dropped then.
		Handler handler = getHandler();
		if (handler == null) {
			return;
		}
		if (isShow) {
			handler.sendEmptyMessage(102);
		} else {
			handler.sendEmptyMessage(103);
		}
	}
	
	public class TransferReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each branch but the last turns the action into a message for mHandler. The widgets
			// are then updated on the handler's thread and not inside onReceive.
			if (intent.getAction().equals(
					"BackupCopyTaskHandleStatusNotification")) {
				transferHandlerStautsNotify(intent);
			} else if (intent.getAction().equals(
					"BackupCopyTaskCommandFinishNotification")) {
				transferCommandFinishNotify(intent);
			} else if (intent.getAction().equals(
					"BackupCopyTaskCheckTaskNotification")) {
				transferCheckTaskNotify(intent);
			} else if (intent.getAction().equals(
					"BackupStatusNotification")) {
				transferStatusNotify(intent);
			} else if (intent.getAction().equals(
					"BackupCancelNotify")) {
				// A confirmed cancel resets the bar and button and hides the progress. It clears
				// the singleton cancel flag so the next click starts a new backup, then shows a
				// one-button dialog.
				cancelBackupTaskUIHanlder();
				isOpenProgress(false);
				BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle()
				.setCancelBacup(false);
				CenterSigleButtonDialog dialog = new CenterSigleButtonDialog(
						mContext,
						Strings.getString(
								R.string.Backup_Label_Cancel_Success,
								LanguageInfo.isAUTO, mContext),
						0, null);
				if (!dialog.isShowing()) {
					dialog.show();
				}
			}

		}
	}
	
}
