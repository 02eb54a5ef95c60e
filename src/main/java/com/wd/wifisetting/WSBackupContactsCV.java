/*
 * Drives the contacts backup and restore screen: the two-argument constructor inflates the layout,
 * wires both buttons and registers this view as the UI callback of the ContactsParserHandler
 * singleton. The interface callbacks at the end turn each event into a Message for mhandle, whose
 * handleMessage updates widgets, shows dialogs and starts the next step, such as beginning a
 * backup or a restore with the chosen account. Two flags, isBackupContactFlag and
 * isRestoreContactFlag, record which operation is running; onClick reads them, message 17 or 16
 * sets them and confirmBackupText or confirmRestoreText clears them.
 */
package com.wd.wifisetting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.wd.backupcontacts.AccountSelectDialog;
import com.wd.backupcontacts.GetContactsInfo;
import com.wd.contactsbackup.ContactBackupDialog;
import com.wd.contactsbackup.ContactsParserHandler;
import com.wd.contactsbackup.ContactsRecordBean;
import com.wd.contactsbackup.ContactsUtils;
import com.wd.contactsbackup.iface.IContactsHandlerWithUI;
import com.wd.dialog.CenterSigleButtonDialog;
import com.wd.dialog.RestoreFileSelectDialog;
import com.wd.instance.MainFrameHandleInstance;
import com.wd.instance.RegistDeviceUserInfoInStance;
import com.wd.language.util.Strings;
import com.wd.log.LogRatoc;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import ratocnew.wd.activities.R;

/**
 * 联系人备份的详细界面控制类
 * 
 * @Package com.wd.wifisetting
 * @Class WSBackupContactsCV.java
 */
public class WSBackupContactsCV extends CenterView implements View.OnClickListener,
		IContactsHandlerWithUI {

	private static final String TAG = "WSBackupContactsCV";
	/**
	 * These codes are handled by mhandle: SHOW_BACKUP and SHOW_RESTORE reset the buttons and zero
	 * the progress bar, and SHOW_RESTORE_EXCEPTION opens the abnormal-exit dialog. The values 11
	 * and 12 are also the numbers passed to CenterSigleButtonDialog in upLoadFileSuccess and
	 * restoreSuccess.
	 */
	public static final int SHOW_BACKUP = 11;// 更新进入手动备份的UI
	public static final int SHOW_RESTORE = 12;// 进入恢复数据
	public static final int SHOW_RESTORE_EXCEPTION = 13;// 恢复异常

	private View view;
	private Button start_backup_btn;
	private Button restore_backup_btn;
	private ImageView animationImg;
	private TextView percentagetv;
	private TextView remainTitle;
	private TextView remainValue;
	private TextView remainTime;
	private ProgressBar backupProgressbar;
	private LinearLayout backup_remaintime;

	private Context mContext;
	private GetContactsInfo getContactsInfo = null;
	/**
	 * Read once during construction; startBackup re-reads it only after finding it zero, and a
	 * confirmation dialog opens only while it is above zero.
	 */
	private int backupCount = 0;
	private boolean isBackupContactFlag = false;
	private boolean isRestoreContactFlag = false;
	/**
	 * Kept so that showToast reuses one Toast and only swaps its text.
	 */
	private Toast mToast;

	/**
	 * Only the superclass is set up here, so view, the widgets and mContext stay null.
	 */
	public WSBackupContactsCV(Context context) {
		super(context);
	}

	public WSBackupContactsCV(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with this as the root attaches the layout to this view and returns this, so
		// view and this are the same object.
		view = getInflater().inflate(R.layout.ws_backup_constact_detail, this);
		mContext = context;
		// The widgets must exist before initLanguage sets their texts and before
		// initBackupContactsInfo hands percentagetv and backupProgressbar to GetContactsInfo.
		initWightUI();
		initLanguage();
		initBackupContactsInfo();
		// Passes the inflated view to the shared main frame instance, the same instance whose
		// showProgressWin calls appear in mhandle.
		MainFrameHandleInstance.getInstance().alterProgressParentView(view);

	}

	/**
	 * 初始化控件
	 * 
	 * @return void
	 */
	private void initWightUI() {
		start_backup_btn = (Button) view
				.findViewById(R.id.start_backup_contact_btn);
		restore_backup_btn = (Button) view
				.findViewById(R.id.restore_backup_contact_btn);
		animationImg = (ImageView) view
				.findViewById(R.id.backup_animation_progress_img);
		percentagetv = (TextView) view.findViewById(R.id.backup_percent);
		backup_remaintime = (LinearLayout) view
				.findViewById(R.id.backup_remaintime);
		remainTitle = (TextView) view.findViewById(R.id.backup_remaintime_title);
		remainValue = (TextView) view.findViewById(R.id.backup_remaintime_value);
		remainTime = (TextView) view.findViewById(R.id.backup_remaintime_time);
		backupProgressbar = (ProgressBar) view
				.findViewById(R.id.backup_progressbar);

		start_backup_btn.setOnClickListener(this);
		restore_backup_btn.setOnClickListener(this);

	}

	/**
	 * 初始化语言
	 * 
	 * @return void
	 */
	private void initLanguage() {

		// Both calls clear their flag and enable both buttons, so the screen starts idle.
		confirmRestoreText();
		confirmBackupText();
		remainTitle.setText(Strings.getString(
				R.string.Backup_Label_Remaintime_Title, mContext));
		remainTime.setText(Strings.getString(
				R.string.Backup_Label_Remaintime_Title, mContext));
	}

	/**
	 * 初始化信息
	 * 
	 * @return void
	 */
	private void initBackupContactsInfo() {
		// From here on, parser events reach this view through the interface methods below, which
		// post to mhandle.
		ContactsParserHandler.getInstance().setContactsHandlerWithUI(this);
		// mhandle is already non-null here, because field initializers run after super() and
		// before the rest of the constructor body.
		getContactsInfo = new GetContactsInfo(mContext, mhandle, percentagetv,
				backupProgressbar);
		backupCount = getContactsInfo.getCount();
		String date = ContactsUtils.getLastTimeFromData();
		// An empty date leaves the last-backup row as the layout sets it; any other value is shown
		// and the row is made visible.
		if (!"".equals(date)) {
			remainValue.setText(date);
			backup_remaintime.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置备份取消状态
	 * 
	 * @return void
	 */
	private void cancelBackupText() {
		// Marks a backup as running: the flag goes up and both buttons are disabled until
		// confirmBackupText runs.
		isBackupContactFlag = true;
		start_backup_btn.setEnabled(false);
		restore_backup_btn.setEnabled(false);

	}

	/**
	 * 设置恢复取消状态
	 * 
	 * @return void
	 */
	private void cancelRestoreText() {
		// Marks a restore as running, disabling both buttons until confirmRestoreText runs.
		isRestoreContactFlag = true;
		start_backup_btn.setEnabled(false);
		restore_backup_btn.setEnabled(false);

	}

	/**
	 * 设置备份未开始状态
	 * 
	 * @return void
	 */
	private void confirmBackupText() {
		// Returns to the idle backup state; it re-enables both buttons but clears only the backup
		// flag.
		isBackupContactFlag = false;
		start_backup_btn.setText(Strings.getString(
				R.string.Backup_Label_Start_Backup, mContext));

		start_backup_btn.setEnabled(true);
		restore_backup_btn.setEnabled(true);
	}

	/**
	 * 设置恢复未开始状态
	 * 
	 * @return void
	 */
	private void confirmRestoreText() {
		isRestoreContactFlag = false;
		restore_backup_btn.setText(Strings.getString(
				R.string.Backup_Label_Restore_Backup, mContext));
		start_backup_btn.setEnabled(true);
		restore_backup_btn.setEnabled(true);
	}

	/**
	 * 开始备份
	 * 
	 * @return void
	 */
	private void startBackup() {
		// The icon animation starts before the checks, so it plays even when the backup is
		// refused.
		showDelItemView(animationImg, Directory.LEFT_IN);
		// Only a device status equal to 1 lets a backup proceed; any other value shows a toast and
		// restores the idle label.
		if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1) {
			if (backupCount > 0) {
				// Mode 1 marks a backup confirmation; mhandle uses mode 2 for restore confirmation
				// and mode 3 for the abnormal-exit prompt.
				cbdDialog = new ContactBackupDialog(mContext, mhandle,
						R.string.ContactBackup_MSG_confirom_backup,
						1);
				cbdDialog.dialogShow();
			} else {
				LogRatoc.writeMsg(this, 128, "需要备份总数为: " + backupCount);
				showToast(R.string.Backup_Label_No_Address_Contacts);
				confirmBackupText();
				// Re-reads the count so that a later click sees contacts added since construction.
				backupCount = getContactsInfo.getCount();
			}
		} else {
			showToast(R.string.Backup_Label_LogDevice_Backup);
			confirmBackupText();
		}
	}

	/**
	 * 开始恢复
	 * 
	 * @return void
	 */
	private void startRestoreBackup() {
		showDelItemView(animationImg, Directory.RIGNTH_IN);

		// Same device status gate as startBackup; on success the account picker opens, and message
		// 255 in mhandle takes the selected account.
		if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1) {
			showAccountSelectDialog();
		} else {
			showToast(R.string.Backup_Label_LogDevice_Restore);
			confirmRestoreText();
		}
	}

	/**
	 * 弹出恢复账户选择框
	 * 
	 * @return void
	 */
	private void showAccountSelectDialog() {
		// The popup gets view for placement and mhandle for its result.
		AccountSelectDialog accountPop = new AccountSelectDialog(mContext,
				view, mhandle);
		accountPop.Open_Menu_PopWin();
	}

	private ContactBackupDialog cbdDialog;

	/**
	 * 点击事件 -- 开始备份和恢复
	 */
	@Override
	public void onClick(View arg0) {
		// Each button starts its own operation only when neither flag is set. Example: if a
		// restore is running and confirmBackupText has re-enabled the buttons, a backup click only
		// shows the restoring-wait toast.
		switch (arg0.getId()) {
		case R.id.start_backup_contact_btn:
			if (!isRestoreContactFlag) {
				if (!isBackupContactFlag) {
					startBackup();// 默认提示开始备份
				} else {
					cancelBackup();
				}
			} else {
				showToast(R.string.Backup_Label_Restoring_Wait);
			}
			break;
		case R.id.restore_backup_contact_btn:
			if (!isBackupContactFlag) {
				if (!isRestoreContactFlag) {
					startRestoreBackup();// 默认提示开始恢复
				} else {
					cancelRestoreBackup();
				}
			} else {
				showToast(R.string.Backup_Label_Backuping_Wait);
			}
			break;
		default:
			break;
		}
	}

	private void cancelBackup() {
	}

	private void cancelRestoreBackup() {
	}

	/**
	 * Picks the icon and the animation resource in showDelItemView.
	 */
	public enum Directory {
		LEFT_IN, RIGNTH_IN,

	}

	/**
	 * 设置图标的动画效果
	 * 
	 * @param v
	 *            视图源动画的控件
	 * @param direction
	 *            动画的方向
	 */
	private void showDelItemView(ImageView v, Directory direction) {
		Animation animation = null;

		if (direction == Directory.LEFT_IN) {
			// LEFT_IN shows the backup icon with push_left_in; RIGNTH_IN shows the restore icon
			// with push_left_out.
			v.setImageResource(R.drawable.backup_progress_icon);
			animation = AnimationUtils.loadAnimation(v.getContext(),
					R.anim.push_left_in);
		} else if (direction == Directory.RIGNTH_IN) {
			v.setImageResource(R.drawable.restore_backup_progress_icon);
			animation = AnimationUtils.loadAnimation(v.getContext(),
					R.anim.push_left_out);
		}
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		// The animation plays once and then repeats 1000 more times, so it keeps running through a
		// long operation.
		animation.setRepeatCount(1000);
		v.startAnimation(animation);
	}

	/**
	 * 显示Toast
	 * 
	 * @param stringId
	 * @return void
	 */
	private synchronized void showToast(final int stringId) {
		// Synchronized so two callers cannot both create a Toast; after the first call the text of
		// the existing one is replaced and it is shown again.
		if (mToast != null) {
			mToast.setText(Strings.getString(stringId, mContext));
		} else {
			String showInfo = Strings.getString(stringId, mContext);
			mToast = Toast.makeText(mContext, showInfo, Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

	ProgressDialog pDialog;

	/**
	 * 读取联系人信息的等待处理窗口
	 */
	public void showProgressDialog() {
		// Message 4 lands here; each call builds a new dialog and replaces the reference, so
		// dismisProgress closes only the most recent one.
		pDialog = new ProgressDialog(mContext);
		pDialog.setTitle(Strings.getString(
				R.string.ContactBackup_MSG_waittip, mContext));
		// Touches outside the dialog do not close it.
		pDialog.setCanceledOnTouchOutside(false);
		pDialog.show();
	}

	/**
	 * 关闭读取联系人信息的等待处理窗口
	 * 
	 * @return void
	 */
	public void dismisProgress() {
		// The check covers message 5 arriving before any message 4.
		if (pDialog != null) {
			pDialog.dismiss();
		}
	}

	/**
	 * 响应框
	 */
	private CenterSigleButtonDialog finishConformDialog;

	/**
	 * 异常退出情况处理
	 */
	private void cancelExceptionStore() {
		// Reached through message 23; it delegates to ContactsUtils.isAbnormalExit and ignores any
		// return value.
		ContactsUtils.isAbnormalExit();

	}

	/**
	 * 还原进度条百分比
	 * 
	 * @return void
	 */
	private void restoreTextProgressbar() {
		// Used by SHOW_BACKUP and SHOW_RESTORE to return the bar and the label to the idle 0%.
		backupProgressbar.setProgress(0);
		percentagetv.setText("0%");
	}

	/**
	 * 在进度条上实时显示当前百分比
	 * 
	 * @param value
	 * @return void
	 */
	private void setTextProgressbar(int value) {
		// The value arrives as arg1 of message 1 from setProgress; for example 45 sets the bar to
		// 45 and the label to "45%", and both success handlers write 100.
		backupProgressbar.setProgress(value);
		percentagetv.setText(value + "%");
	}

	/**
	 * 主要处理采用线程处理完成之后和UI的更新显示
	 */
	@SuppressLint("HandlerLeak")
	public Handler mhandle = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Every case runs on the handler's thread, so widgets can be touched here. Codes 6 to
			// 10, 14, 18, 19 and 26 show error toasts, and only 6, 14, 18 and 19 also hide the
			// main frame progress window.
			switch (msg.what) {
			case 2:// 备份完成
				upLoadFileSuccess(msg);
				break;

			case 3:// 恢复完成
				restoreSuccess();
				break;

			case 1:// 更新百分比
				// arg1 carries the percentage posted by setProgress.
				int value = msg.arg1;
				setTextProgressbar(value);
				break;

			case 4:
				showProgressDialog();
				break;
			case 5:
				dismisProgress();
				break;
			case 6:
				MainFrameHandleInstance.getInstance().showProgressWin(false);
				showToast(R.string.ContactBackup_MSG_ERROR_download);
				break;
			case 7:
				showToast(R.string.ContactBackup_MSG_ERROR_upload);
				break;
			case 8:
				showToast(R.string.ContactBackup_MSG_ERROR_delete);
				break;
			case 9:
				showToast(R.string.ContactBackup_MSG_ERROR_queryroot);
				break;
			case 10:
				showToast(R.string.ContactBackup_MSG_ERROR_queryfile);
				break;
			case SHOW_BACKUP:
				confirmBackupText();
				restoreTextProgressbar();
				break;
			case SHOW_RESTORE:
				confirmRestoreText();
				restoreTextProgressbar();
				break;
			case SHOW_RESTORE_EXCEPTION:
				restoreHaveExcepton();
				break;
			case 14:
				MainFrameHandleInstance.getInstance().showProgressWin(false);
				showToast(R.string.ContactBackup_MSG_ERROR_queryfilelist);
				break;
			// The progress window is hidden before the file picker opens, and obj carries the list
			// of backup records.
			case 15:// 文件列表获取成功
				MainFrameHandleInstance.getInstance().showProgressWin(false);
				selectFilePath(msg);
				break;

			// 16 and 17 put the screen into the running state for restore and for backup.
			case 16:
				cancelRestoreText();
				break;
			case 17:
				cancelBackupText();
				break;

			case 18:
				MainFrameHandleInstance.getInstance().showProgressWin(false);
				showToast(R.string.JudgeStorage_Not_Exist);
				break;
			case 19:
				MainFrameHandleInstance.getInstance().showProgressWin(false);
				showToast(R.string.ContactBackup_MSG_noFilelist);
				break;
			case 20:
				// 20 begins the backup in the parser handler, and 21 continues a restore by
				// processing the vcf data.
				ContactsParserHandler.getInstance().StartBackup();
				break;
			case 21:
				ContactsParserHandler.getInstance()
						.startRestoreProcessVcf();
				break;
			case 22:
				// 22 runs the restore entry again, with the same device check and account picker.
				startRestoreBackup();
				break;
			case 23:
				cancelExceptionStore();
				break;
			case 255:// 已选择恢复账户
				// The order matters: getAccount must store msg.obj before StartRestore reads
				// account, otherwise the previous selection, or null the first time, would be
				// used.
				MainFrameHandleInstance.getInstance().showProgressWin(true);
				getAccount(msg);
				ContactsParserHandler.getInstance().StartRestore(account);
				break;
			case 24:
				restoreFail();
				break;
			case 25:
				MainFrameHandleInstance.getInstance().showProgressWin(false);
			
				// Hides the progress window and asks the user to confirm the restore in mode 2.
				cbdDialog = new ContactBackupDialog(mContext, mhandle,
						R.string.ContactBackup_MSG_confirom_restore,
						2);
				cbdDialog.dialogShow();
				break;
			case 26:
				showToast(R.string.JudgeStorage_Write_Protected);
				break;
			default:
				break;
			}
		}

		// Holds the most recent account selection across messages.
		private String[] account;

		/**
		 * 获取账户类型
		 * 
		 * @param msg
		 * @return void
		 */
		private void getAccount(Message msg) {
			// obj must be a String array; a null obj stores null.
			account = (String[]) msg.obj;
		}

		/**
		 * 显示文件选择框界面
		 * 
		 * @param msg
		 * @return void
		 */
		private void selectFilePath(Message msg) {

			// mContext is null only when the one-argument constructor was used; then no picker is
			// shown.
			if (mContext != null) {

				// obj must be an ArrayList of ContactsRecordBean; handlerFileList forwards the
				// List it receives as obj.
				ArrayList<ContactsRecordBean> fileNameBeans = (ArrayList<ContactsRecordBean>) msg.obj;
				List<String> names = new LinkedList<String>();

				// names is built so that names.get(i) is the file name of fileNameBeans.get(i),
				// and the dialog receives both lists in that order.
				for (int i = 0; i < fileNameBeans.size(); i++) {
					String name = fileNameBeans.get(i).getFileName();
					names.add(i, name);
				}

				RestoreFileSelectDialog dialog = new RestoreFileSelectDialog(
						mContext, R.style.wdDialog, mhandle, fileNameBeans,
						names);
				dialog.show();
			}

		}

		/**
		 * 数据恢复异常处理
		 * 
		 * @return void
		 */
		private void restoreHaveExcepton() {
			// Mode 3 marks the abnormal-exit prompt raised by SHOW_RESTORE_EXCEPTION.
			cbdDialog = new ContactBackupDialog(mContext, mhandle,
					R.string.ContactBackup_MSG_isAbnormalExitTip,
					3);
			cbdDialog.dialogShow();
		}

		/**
		 * 数据恢复成功
		 * 
		 * @return void
		 */
		private void restoreSuccess() {
			// Shows completion at 100% before the dialog opens.
			percentagetv.setText("100%");
			backupProgressbar.setProgress(100);
			String showContent = Strings.getString(
					R.string.Backup_Label_Restore_Success, mContext);

			// Falls back to the main frame's current context when this view's context is not a
			// WifiSettingActivity or that activity is finishing.
			if ((mContext instanceof WifiSettingActivity)
					&& !((Activity) mContext).isFinishing()) {
				finishConformDialog = new CenterSigleButtonDialog(mContext,
						showContent, 12, mhandle);
			} else {
				finishConformDialog = new CenterSigleButtonDialog(
						MainFrameHandleInstance.getInstance()
								.getCurrentContext(), showContent,
						12, mhandle);
			}

			finishConformDialog.show();
			// The idle state is restored now, and the queued SHOW_RESTORE later runs
			// confirmRestoreText again and zeroes the bar, so the 100% lasts only until that
			// message is handled.
			confirmRestoreText();
			mhandle.sendEmptyMessage(WSBackupContactsCV.SHOW_RESTORE);
		}

		/**
		 * 数据恢复失败处理
		 */
		public void restoreFail() {
			// SHOW_RESTORE is queued first, while the label drops to 0% and the buttons reset at
			// once.
			mhandle.sendEmptyMessage(WSBackupContactsCV.SHOW_RESTORE);
			percentagetv.setText("0%");
			confirmRestoreText();
			// 恢复失败，那么需要删除临时文件
			if (ContactsParserHandler.getInstance() != null) {
				ContactsParserHandler.getInstance()
						.deleteTempRestoreContactsFile();
			}
			// 弹出恢复失败的提示信息
			Toast.makeText(
					MainFrameHandleInstance.getInstance().getCurrentContext(),
					Strings.getString(R.string.Backup_Label_Restore_Failed,
							MainFrameHandleInstance.getInstance()
									.getCurrentContext()), Toast.LENGTH_SHORT)
					.show();
		}

		/**
		 * 完成备份任务
		 * 
		 * @param msg
		 * @return void
		 */
		private void upLoadFileSuccess(Message msg) {

			percentagetv.setText("100%");
			backupProgressbar.setProgress(100);

			// Reloads the last-backup date now that the backup has finished.
			remainValue.setText(ContactsUtils.getLastTimeFromData());

			// obj holds the path passed to contactsHandlerSucess; it is appended to the success
			// text.
			String filepath = (String) msg.obj;

			String showContent = Strings.getString(
					R.string.ContactBackup_MSG_backup_success, mContext)
					+ filepath;
			if ((mContext instanceof WifiSettingActivity)
					&& !((Activity) mContext).isFinishing()) {
				finishConformDialog = new CenterSigleButtonDialog(mContext,
						showContent,
						11, mhandle);
			} else {
				finishConformDialog = new CenterSigleButtonDialog(
						MainFrameHandleInstance.getInstance()
								.getCurrentContext(), showContent,
						11, mhandle);
			}

			finishConformDialog.show();
			// Queues the reset to idle at 0% through SHOW_BACKUP, which runs after this handler
			// returns.
			mhandle.sendEmptyMessage(WSBackupContactsCV.SHOW_BACKUP);
			// 备份成功之后需要删除之前备份的临时文件
			if (ContactsParserHandler.getInstance() != null) {
				ContactsParserHandler.getInstance()
						.deleteTempBackupContactsFile();
			}

		}

	};

	// 获取联系人备份完成后的情况
	@Override
	public void contactsHandlerSucess(int typeid, String path) {
		// typeid becomes the message code unchanged, so the caller picks the case, for example 2
		// for backup done; only case 2 reads the path.
		Message msg = Message.obtain();
		msg.what = typeid;
		msg.obj = path;
		mhandle.sendMessage(msg);
	}

	// 设置备份过程中进度
	@Override
	public void setProgress(int value) {
		// The widgets are updated later in handleMessage on the handler's thread, not in the
		// caller's thread.
		Message msg = Message.obtain();
		msg.what = 1;
		msg.arg1 = value;
		mhandle.sendMessage(msg);
	}

	@Override
	public void isRestoreExceptionExit() {
		mhandle.sendEmptyMessage(WSBackupContactsCV.SHOW_RESTORE_EXCEPTION);

	}

	/**
	 * 显示等待进度
	 */
	@Override
	public void showProgress() {
		mhandle.sendEmptyMessage(4);
	}

	@Override
	public void dismissProgress() {
		mhandle.sendEmptyMessage(5);
	}

	@Override
	public void showErrorMsg(int errorid) {
		// errorid is used directly as the message code; a code with no case in handleMessage falls
		// to default and does nothing.
		mhandle.sendEmptyMessage(errorid);
	}

	@Override
	public void handlerFileList(int msgid, List<ContactsRecordBean> fileNames) {
		// The list travels in obj; case 15 casts it to an ArrayList for the file picker.
		Message msg = Message.obtain();
		msg.what = msgid;
		msg.obj = fileNames;
		mhandle.sendMessage(msg);
	}

	/**
	 * 将其他消息转交给Handler处理
	 */
	@Override
	public void contactsHandlerOtherMsg(int msgid) {
		// Any code is forwarded unchanged, so it takes effect only if handleMessage has a case for
		// it.
		mhandle.sendEmptyMessage(msgid);
	}
}
