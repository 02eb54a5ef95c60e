/*
 * Takes one copy task through a chain of checks before the transfer. beginThreadToTransferFile
 * stores the task and delegate and, on a new thread, starts with the destination permission check.
 * Each judge method maps its check to local or device handling from the task code and asks
 * CopyTaskTransferCheck. Results come back through finishJudgeHandle, where status 10 moves on
 * from permission to existence, then to capacity, then to startCopyTaskCommand. A failed
 * permission or capacity check shows a toast and finishes the task with code 1. An existing file
 * is resolved by the task's replace type. In this class the transfer and cancel commands and the
 * origin-side handlers are empty.
 */
package com.wd.transfer.handlemode;

import android.widget.Toast;

import com.wd.app.App;
import com.wd.bean.CopyTaskInfoBean;
import com.wd.instance.TransferFileHandleInStance;
import com.wd.instance.WifiDiskWebDavJNIDaoImpl;
import com.wd.language.util.Strings;
import com.wd.notifycode.NotifyCode;
import com.wd.sqlite.SqliteObjInStance;
import com.wd.transfer.iface.ICopyTaskTransferDelegate;
import com.wd.transfer.iface.IFinishJudge;
import com.wd.transfer.judgeenum.JudgeType;

import java.util.ArrayList;

import ratocnew.wd.activities.R;

public class CopyTaskTransferHandle implements IFinishJudge {
	/** 与任务相关的变量 */
	protected boolean mIsPauseTask = false;
	protected boolean mIsCancelTask = false;
	protected CopyTaskInfoBean mCurTransferFile;
	/**
	 * Holds the last value given to setTaskProgress or setCopyTaskTransferSpeed.
	 */
	protected int mCopyTaskTransferSpeed = 0;
	/**  任务委托回调 */
	protected ICopyTaskTransferDelegate delegate;
	/** 与wifi相关操作类 */
	protected WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();
	/** 任务处理类 */
	protected CopyTaskTransferCheck mTaskTransferCheck = new CopyTaskTransferCheck(
			this);
	/** 处理的类型 */
	public final static int JUDGE_HANDLE_TYPE_DEVICE = 1;
	public final static int JUDGE_HANDLE_TYPE_LOCAL = 2;
	public final static int JUDGE_HANDLE_TYPE_SYSTEM = 3;

	/** 开始线程进行 文件的传输 */
	public void beginThreadToTransferFile(final CopyTaskInfoBean copyFile,
			ICopyTaskTransferDelegate delegate) {
		// Both fields are set before start(), so the new thread sees them; the method returns at
		// once.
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

	/** 开始线程进行 文件的传输 handle流程 */
	public void beginTransferFileHandleProcess() {
		startCopyTaskCheck();
	}

	/** 删除当前文件处理 */
	public void endTransferFileHandleProcess() {
		deleteCurrentTask();
	}

	/** 暂停当前任务 */
	public void pauseCurrentTask() {
		mIsPauseTask = true;
		mIsCancelTask = true;
		sendCancelTaskCommand();
	}

	/** 删除当前任务 */
	public void deleteCurrentTask() {
		mIsPauseTask = false;
		mIsCancelTask = true;
		sendCancelTaskCommand();
	}

	/*------------------调用条件判断------------------------*/

	/** 获取目标地在处理的类型 */
	private int getDestHandleType() {
		int handleType;
		if (mCurTransferFile.getTaskType() == 5
				|| mCurTransferFile.getTaskType() == 6
				|| mCurTransferFile.getTaskType() == 1
				|| mCurTransferFile.getTaskType() == 2) {
			handleType = JUDGE_HANDLE_TYPE_DEVICE;
		} else {
			handleType = JUDGE_HANDLE_TYPE_LOCAL;
		}
		return handleType;
	}

	/** 获取源目在处理的类型 */
	private int getOriginHandleType() {
		int handleType;
		if (mCurTransferFile.getTaskType() == 5
				|| mCurTransferFile.getTaskType() == 6
				|| mCurTransferFile.getTaskType() == 3
				|| mCurTransferFile.getTaskType() == 4) {
			handleType = JUDGE_HANDLE_TYPE_DEVICE;
		} else {
			handleType = JUDGE_HANDLE_TYPE_LOCAL;
		}
		return handleType;
	}

	/** judgeType 转换为处理的类型 */
	public int converJudgeTypeToHandleType(JudgeType judgeType) {
		int handleType = 0;
		if (judgeType == JudgeType.JUDGE_TYPE_ORIGIN_Copy_File_Operate_Is_Permit) {
			handleType = getOriginHandleType();
		} else if (judgeType == JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit) {
			handleType = getDestHandleType();
		} else if (judgeType == JudgeType.JUDGE_TYPE_ORIGIN_COPY_FILE_IS_EXIST) {
			handleType = getOriginHandleType();
		} else if (judgeType == JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST) {
			handleType = getDestHandleType();
		} else if (judgeType == JudgeType.JUDGE_TYPE_ORIGIN_Capacity_Is_Enough) {
			handleType = getOriginHandleType();
		} else if (judgeType == JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough) {
			handleType = getDestHandleType();
		}
		return handleType;
	}

	// 1. 判断源路径是否有操作权限
	public void judgeOriginCopyFileOperateIsPermit() {
		int handleType = converJudgeTypeToHandleType(JudgeType.JUDGE_TYPE_ORIGIN_Copy_File_Operate_Is_Permit);
		mTaskTransferCheck.judgeCopyFileOperateIsPermit(
				JudgeType.JUDGE_TYPE_ORIGIN_Copy_File_Operate_Is_Permit,
				handleType, mCurTransferFile.getFileFolder());
	}

	// 2. 判断目标路径是否有操作权限
	public void judgeDestCopyFileOperateIsPermit() {
		int handleType = converJudgeTypeToHandleType(JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit);
		mTaskTransferCheck.judgeCopyFileOperateIsPermit(
				JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit,
				handleType, mCurTransferFile.getSaveFolder());

	}

	// 3. 判断源路径的文件是否存在
	public void judgeOriginCopyFileIsExistHandle() {
		int handleType = converJudgeTypeToHandleType(JudgeType.JUDGE_TYPE_ORIGIN_COPY_FILE_IS_EXIST);
		mTaskTransferCheck.judgeCopyFileIsExistHandle(
				JudgeType.JUDGE_TYPE_ORIGIN_COPY_FILE_IS_EXIST, handleType,
				mCurTransferFile.getFileFolder(), mCurTransferFile.getFileName());

	}

	// 4 .判断目标路径的文件是否存在
	public void judgeDestCopyFileIsExistHandle() {
		int handleType = converJudgeTypeToHandleType(JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST);
		mTaskTransferCheck.judgeCopyFileIsExistHandle(
				JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST, handleType,
				mCurTransferFile.getSaveFolder(), mCurTransferFile.getSaveName());
	}

	// 5.判断源路径的容量是否满足
	public void judgeOriginCapacityIsEnough() {
		int handleType = converJudgeTypeToHandleType(JudgeType.JUDGE_TYPE_ORIGIN_Capacity_Is_Enough);
		// Long.parseLong throws NumberFormatException if the stored size is null or not a decimal
		// number. This origin check pairs the source folder with the save name.
		mTaskTransferCheck.judgeCapacityIsEnough(
				JudgeType.JUDGE_TYPE_ORIGIN_Capacity_Is_Enough,
				handleType,
				Long.parseLong(mCurTransferFile.getFileSize()),
				mCurTransferFile.getFileFolder(), mCurTransferFile.getSaveName());
	}

	// 6.判断目标路径的容量是否满足
	public void judgeDestCapacityIsEnough() {
		int handleType = converJudgeTypeToHandleType(JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough);
		mTaskTransferCheck.judgeCapacityIsEnough(
				JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough,
				handleType,
				Long.parseLong(mCurTransferFile.getFileSize()),
				mCurTransferFile.getSaveFolder(), mCurTransferFile.getSaveName());
	}

	/** 根据判断类型分发判断结果 */
	@Override
	public void finishJudgeHandle(JudgeType judgeType, int status) {
		if (judgeType == JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit) {
			finishDestCopyFileOperateIsPermitJudgeHandle(judgeType, status);
		} else if (judgeType == JudgeType.JUDGE_TYPE_ORIGIN_Copy_File_Operate_Is_Permit) {
			finishOriginCopyFileOperateIsPermitJudgeHandle(judgeType, status);
		} else if (judgeType == JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST) {
			finishDestCopyFileIsExistJudgeHandle(judgeType, status);
		} else if (judgeType == JudgeType.JUDGE_TYPE_ORIGIN_COPY_FILE_IS_EXIST) {
			finishOriginCopyFileIsExistJudgeHandle(judgeType, status);
		} else if (judgeType == JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough) {
			finishDestCapacityIsEnoughJudgeHandle(judgeType, status);
		} else if (judgeType == JudgeType.JUDGE_TYPE_ORIGIN_Capacity_Is_Enough) {
			finishOriginCapacityIsEnoughJudgeHandle(judgeType, status);
		}
	}

	/** 目标地址是否可以进行操作 */
	public void finishDestCopyFileOperateIsPermitJudgeHandle(
			JudgeType judgeType, int status) {
		// On failure the toast shows first, then the failed check is reported on the current task,
		// and then the task is finished with code 1.
		if (status == 10) {
			// With permission granted, the chain moves on to the target existence check.
			judgeDestCopyFileIsExistHandle();
		} else
		// 没有权限，此时需要中断任务
		{
			String showInfo = Strings
					.getString(
							R.string.Explorer_MSG_File_Operate_Power_Alart,
							App.mContext);
			App.get(App.mContext).showToast(showInfo, Toast.LENGTH_SHORT);
			delegate.checkCopyTaskCommandHandle(judgeType, status);
			delegate.finishCopyTaskCommandHandle(1);
		}
	}

	/** 源地址是否可以进行操作 */
	public void finishOriginCopyFileOperateIsPermitJudgeHandle(
			JudgeType judgeType, int status) {
	}

	/** 目标文件存在处理 */
	public void finishDestCopyFileIsExistJudgeHandle(JudgeType judgeType,
			int status) {
		// 目标文件已存在时按替换类型处理
		if (status == 10) {
			// Status 10 means the check passed, so the chain moves to the capacity check.
			// Otherwise the replace type decides: 0 reports code 12 and stops the chain, 1 carries
			// on as an override, and 2 cancels. ReplaceFileDialog's buttons later call
			// judgeDestCapacityIsEnough or caneclCopyFilebyExist to resume.
			judgeDestCapacityIsEnough();
		} else {
			if (mCurTransferFile.getReplaceType() == 0) {
				// 回调通知目标文件已存在
				delegate.checkCopyTaskCommandHandle(judgeType, 12);
			} else if (mCurTransferFile.getReplaceType() == 1) {
				judgeDestCapacityIsEnough();
			} else if (mCurTransferFile.getReplaceType() == 2) {
				// 取消拷贝该任务
				caneclCopyFilebyExist();
			}
		}
	}

	/** 源文件存在处理 */
	public void finishOriginCopyFileIsExistJudgeHandle(JudgeType judgeType,
			int status) {
	}

	/** 目标地空间容量 存在处理 */
	public void finishDestCapacityIsEnoughJudgeHandle(JudgeType judgeType,
			int status) {
		// On failure the toast shows first, then the failed check is reported on the current task,
		// and then the task is finished with code 1.
		if (status == 10) {
			// Only a passing capacity check reaches the transfer itself.
			startCopyTaskCommand();
		} else
		// 空间不足，此时需要中断任务
		{
			String showInfo = Strings.getString(
					R.string.Explorer_MSG_File_Operate_Storage_Local,
					App.mContext);
			App.get(App.mContext).showToast(showInfo, Toast.LENGTH_SHORT);
			delegate.checkCopyTaskCommandHandle(judgeType, status);
			delegate.finishCopyTaskCommandHandle(1);
		}
	}

	/** 源地空间容量 存在处理 */
	public void finishOriginCapacityIsEnoughJudgeHandle(JudgeType judgeType,
			int status) {
	}

	/** 真正的进行传输 */
	public void startCopyTaskCommand() {
	}

	/** 第一步检查判断 */
	public void startCopyTaskCheck() {
		// 先判断目标地址是否可以操作
		judgeDestCopyFileOperateIsPermit();
	}

	/** 任务取消 */
	public void sendCancelTaskCommand() {
	}

	// 修正数据库中当前的拷贝进度
	public void setTaskProgress(int progress) {
		mCopyTaskTransferSpeed = progress;
		mCurTransferFile.setProgerss(mCopyTaskTransferSpeed);
		// 更新数据库
		SqliteObjInStance.getInstance().getCopyTaskInfoDataOpt()
				.updateCopyTaskInfoRecord(mCurTransferFile);

		// 发送拷贝任务进行的通知广播
		NotifyCode.sendBoradcastNotify(
				"CopyTaskHandleStatusNotification",
				mCurTransferFile.getTaskID(),
				2, -1);
		NotifyCode.sendBoradcastNotify(
				"CopyTaskFolderSpeedNotification",
				mCurTransferFile.getTaskID(),
				mCurTransferFile.getFileFolder() + "/"
						+ mCurTransferFile.getFileName());
	}

	/** 拷贝进度 */
	public int getCopyTaskTransferSpeed() {
		return mCopyTaskTransferSpeed;
	}

	public void setCopyTaskTransferSpeed(int copyTaskTransferSpeed) {
		this.mCopyTaskTransferSpeed = copyTaskTransferSpeed;
	}

	/** 为同一批次的任务设置替换类型 */
	public void checkBachReplace(int replaceType) {
		// Edits the shared list of tasks being copied. Every task whose batch equals the current
		// one gets the type, and the list is then stored back.
		ArrayList<CopyTaskInfoBean> copylist = TransferFileHandleInStance
				.getInstance().getTransferFileParserHandle()
				.getM_CoppingTaskArray();
		for (int i = 0; i < copylist.size(); i++) {
			if (copylist.get(i).getBatch() == mCurTransferFile.getBatch()) {
				copylist.get(i).setReplaceType(replaceType);
			}
		}
		TransferFileHandleInStance.getInstance().getTransferFileParserHandle()
				.setM_CoppingTaskArray(copylist);
	}

	/** 取消存在文件的拷贝 */
	public void caneclCopyFilebyExist() {
		// Code 4 ends the current task as skipped. Unlike the failure paths, no toast is shown and
		// no check status is reported.
		delegate.finishCopyTaskCommandHandle(4);
	}
}
