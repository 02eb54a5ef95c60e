package com.wd.backup.transfer.handlemode;

import android.util.Log;

import com.wd.app.App;
import com.wd.backup.transfer.iface.IBackupFinishJudge;
import com.wd.backup.transfer.iface.IBackupTaskTransferDelegate;
import com.wd.bean.CopyTaskInfoBean;
import com.wd.instance.WifiDiskWebDavJNIDaoImpl;
import com.wd.language.util.Strings;
import com.wd.notifycode.NotifyCode;
import com.wd.sqlite.SqliteObjInStance;
import com.wd.transfer.judgeenum.JudgeType;

import ratocnew.wd.activities.R;

/**
 * Backup Copy task transfer handle class.
 */
public class BackupTaskTransferHandle implements IBackupFinishJudge{
	// Log tag
	private static String TAG = "WiFiDiskRatoc";
	// Current transfer task
	protected CopyTaskInfoBean mCurTransferFile = null;
	// Pause task
	protected boolean mIsPauseTask = false;
	// Cancel task
	protected boolean mIsCancelTask = false;
	// Task progress
	protected int mCopyTaskTransferSpeed = 0;
	// jni interface
	protected WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();
	// Backup check interface
	protected BackupTaskTransferCheck mTaskTransferCheck = new BackupTaskTransferCheck(this);
	
	// Judge handle type
	public static final int JUDGE_HANDLE_TYPE_DEVICE = 1;
	public static final int JUDGE_HANDLE_TYPE_LOCAL = 2;

	// Backup task transfer handle interface
	protected IBackupTaskTransferDelegate delegate = null;
	
	// Last time
	protected long lastTime = 0l;
	
	/**
	 * Start a thread to transfer the file.
	 * @param copyFile
	 * @param delegate
	 */
	public void beginThreadToTransferFile(CopyTaskInfoBean copyFile, IBackupTaskTransferDelegate delegate) {
		// Stores the task and the delegate before starting the thread, so the check chain sees
		// both.
		this.delegate = delegate;
		mCurTransferFile = copyFile;
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				beginTransferFileHandleProcess();
			}
		});
		thread.start();
	}
	
	/**
	 * Begin transfer file handle process.
	 */
	public void beginTransferFileHandleProcess() {
		startCopyTaskCheck();
	}
	
	/**
	 * Pause current backup task.
	 */
	public void pauseCurrentTask() {
		// Pause also sets the cancel flag. Only mIsPauseTask tells a pause apart from a delete.
		mIsPauseTask = true;
		mIsCancelTask = true;
		sendCancelTaskCommand();
	}
	
	/**
	 * Delete current backup task.
	 */
	public void deleteCurrentTask() {
		mIsPauseTask = false;
		mIsCancelTask = true;
		sendCancelTaskCommand();
	}
	
	/**
	 * Get the destination path handle type.
	 * @return device or local handle type
	 */
	private int getDestHandleType() {
		// Task types 1, 5 and 6 treat the destination as the device. All other types treat it as
		// local.
		int handleType = JUDGE_HANDLE_TYPE_LOCAL;
		
		if (mCurTransferFile.getTaskType() == 5
				|| mCurTransferFile.getTaskType() == 6
				|| mCurTransferFile.getTaskType() == 1
				|| mCurTransferFile.getTaskType() == 1) {
			handleType = JUDGE_HANDLE_TYPE_DEVICE;
		}
		
		return handleType;
	}
	
	/**
	 * Get the original path handle type.
	 * @return device or local handle type
	 */
	private int getOriginHandleType() {
		// Task types 3, 4, 5 and 6 treat the origin as the device. All other types treat it as
		// local.
		int handleType = JUDGE_HANDLE_TYPE_LOCAL;
		
		if (mCurTransferFile.getTaskType() == 5
				|| mCurTransferFile.getTaskType() == 6
				|| mCurTransferFile.getTaskType() == 3
				|| mCurTransferFile.getTaskType() == 4) {
			handleType = JUDGE_HANDLE_TYPE_DEVICE;
		}
		
		return handleType;
	}
	
	/**
	 * Converting judgement types to handle type
	 * @param mJudgeType
	 * @return handle type, 0 for an unknown judgement type
	 */
	public int converJudgeTypeToHandleType(JudgeType mJudgeType) {
		int handleType = 0;
		if (mJudgeType == JudgeType.JUDGE_TYPE_ORIGIN_Copy_File_Operate_Is_Permit) {
			handleType = getOriginHandleType();
		} else if (mJudgeType == JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit) {
			handleType = getDestHandleType();
		} else if (mJudgeType == JudgeType.JUDGE_TYPE_ORIGIN_COPY_FILE_IS_EXIST) {
			handleType = getOriginHandleType();
		} else if (mJudgeType == JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST) {
			handleType = getDestHandleType();
		} else if (mJudgeType == JudgeType.JUDGE_TYPE_ORIGIN_Capacity_Is_Enough) {
			handleType = getOriginHandleType();
		} else if (mJudgeType == JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough) {
			handleType = getDestHandleType();
		}
		return handleType;
	}
	
	/**
	 * judge destination path is permit copy file operate
	 */
	public void judgeDestCopyFileOperateIsPermit() {
		int handleType = converJudgeTypeToHandleType(JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit);
		mTaskTransferCheck.judgeCopyFileOperateIsPermit(JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit, handleType,mCurTransferFile.getSaveFolder());
	}

	/**
	 * judge destination path is exist copy file
	 */
	public void judgeDestCopyFileIsExistHandle() {
		int handleType = converJudgeTypeToHandleType(JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST);
		// The size string must parse as a long, or NumberFormatException is thrown on the transfer
		// thread.
		mTaskTransferCheck.judgeCopyFileIsExistHandle(JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST, handleType, mCurTransferFile.getSaveFolder(), mCurTransferFile.getSaveName(), Long.valueOf(mCurTransferFile.getFileSize()));
	}

	/**
	 * judge destination path is capacity is enough
	 */
	public void judgeDestCapacityIsEnough() {
		int handleType = converJudgeTypeToHandleType(JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough);
		// Same parse rule for the size as the existence check.
		mTaskTransferCheck.judgeCapacityIsEnough(JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough, handleType, Long.parseLong(mCurTransferFile.getFileSize()), mCurTransferFile.getSaveFolder());
	}
	
	/**
	 * When the judgment is completed.
	 * @param mJudgeType
	 * @param permit
	 */
	@Override
	public void finishJudgeHandle(JudgeType mJudgeType, int permit) {
		// Callback that routes each judgement result to its finish method. A judgement type not
		// listed here is ignored.
		if (mJudgeType == JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit) {
			finishDestCopyFileOperateIsPermitJudgeHandle(mJudgeType, permit);
		} else if (mJudgeType == JudgeType.JUDGE_TYPE_ORIGIN_Copy_File_Operate_Is_Permit) {
			finishOriginCopyFileOperateIsPermitJudgeHandle(mJudgeType, permit);
		} else if (mJudgeType == JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST) {
			finishDestCopyFileIsExistJudgeHandle(mJudgeType, permit);
		} else if (mJudgeType == JudgeType.JUDGE_TYPE_ORIGIN_COPY_FILE_IS_EXIST) {
			finishOriginCopyFileIsExistJudgeHandle(mJudgeType, permit);
		} else if (mJudgeType == JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough) {
			finishDestCapacityIsEnoughJudgeHandle(mJudgeType, permit);
		} else if (mJudgeType == JudgeType.JUDGE_TYPE_ORIGIN_Capacity_Is_Enough) {
			finishOriginCapacityIsEnoughJudgeHandle(mJudgeType, permit);
		}
	}
	
	/**
	 * Copy destination path is permit copy file operate
	 * @param mJudgeType
	 * @param permit
	 */
	public void finishDestCopyFileOperateIsPermitJudgeHandle(JudgeType mJudgeType, int permit) {
		// A permit of 10 moves on to the existence check. Any other value shows a permission toast
		// and hands the result to the delegate, which ends the chain without a finish code.
		if (permit == 10) {
			judgeDestCopyFileIsExistHandle();
		} else {
			String showInfo = Strings.getString(R.string.Explorer_MSG_File_Operate_Power_Alart, App.mContext);
			App.get(App.mContext).showToast(showInfo, 0);
			delegate.checkCopyTaskCommandHandle(mJudgeType, permit);
		}
	}
	
	/**
	 * Copy original path is permit copy file operate
	 * @param mJudgeType
	 * @param permit
	 */
	public void finishOriginCopyFileOperateIsPermitJudgeHandle(JudgeType mJudgeType,int permit) {

	}
	
	/**
	 * Copy destination path is exist copy file
	 * @param mJudgeType
	 * @param permit
	 */
	public void finishDestCopyFileIsExistJudgeHandle(JudgeType mJudgeType, int permit) {
		// 10 moves on to the capacity check. 13 logs and reports finish code 0 without copying.
		// Any other value reports finish code 1 and then the check result.
		if (permit == 10) {
			judgeDestCapacityIsEnough();
		} else if (permit == 13) {
			Log.d(TAG, "finishDestCopyFileIsExistJudgeHandle NO_NEED_BACKUP filename = "+mCurTransferFile.getFileName()+" path = "+mCurTransferFile.getFileFolder());
			delegate.finishCopyTaskCommandHandle(0);
		} else {
			delegate.finishCopyTaskCommandHandle(1);
			delegate.checkCopyTaskCommandHandle(mJudgeType, permit);
		}
	}
	
	/**
	 * Copy original path is exist copy file
	 * @param mJudgeType
	 * @param permit
	 */
	public void finishOriginCopyFileIsExistJudgeHandle(JudgeType mJudgeType, int permit) {

	}
	
	/**
	 * Copy destination path is enough capacity
	 * @param mJudgeType
	 * @param permit
	 */
	public void finishDestCapacityIsEnoughJudgeHandle(JudgeType mJudgeType, int permit) {
		// 10 starts the copy. Otherwise it shows a storage toast, reports finish code 1 and then
		// the check result.
		if (permit == 10) {
			startCopyTaskCommand();
		} else {
			String str = Strings.getString(R.string.Explorer_MSG_File_Operate_Storage_Local, App.mContext);
			App.get(App.mContext).showToast(str, 0);
			delegate.finishCopyTaskCommandHandle(1);
			delegate.checkCopyTaskCommandHandle(mJudgeType, permit);
		}
	}
	
	/**
	 * Copy original path is enough capacity
	 * @param mJudgeType
	 * @param permit
	 */
	public void finishOriginCapacityIsEnoughJudgeHandle(JudgeType mJudgeType, int permit) {

	}

	/**
	 * Start copy task check
	 */
	public void startCopyTaskCheck() {
		// The chain runs permission, then existence, then capacity. Each step is started from the
		// previous one's finish callback.
		judgeDestCopyFileOperateIsPermit();
	}

	/**
	 * Start copy task command
	 */
	public void startCopyTaskCommand() {

	}

	/**
	 * Send cancel task command
	 */
	public void sendCancelTaskCommand() {

	}

	/**
	 * Set task progress.
	 * @param speed
	 */
	public void setTaskProgress(int speed) {	
		// Writes progress at most once per 750 ms. Calls 500 and 800 ms after the last write store
		// only the one at 800. Skipped values are dropped. Because lastTime starts at 0, the first
		// call always writes.
		long currentTime = System.currentTimeMillis();
		// Throttle progress updates
		if (currentTime - lastTime > 750l) {
			lastTime = System.currentTimeMillis();
			
			this.mCopyTaskTransferSpeed = speed;
			mCurTransferFile.setProgerss(this.mCopyTaskTransferSpeed);
			SqliteObjInStance.getInstance().getBackupcopyTaskInfoDataOpt().updateCopyTaskInfoRecord(mCurTransferFile);
		
			// Status broadcast first, then the per-file path broadcast, both keyed by the task ID.
			NotifyCode.sendBoradcastNotify("BackupCopyTaskHandleStatusNotification", mCurTransferFile.getTaskID(), 2, -1);
			
			NotifyCode.sendBoradcastNotify("BackupCopyTaskFolderSpeedNotification", mCurTransferFile.getTaskID(), mCurTransferFile.getFileFolder() + "/"+ mCurTransferFile.getFileName());
		}
	}
}
