/*
 * Shows the backup summary when a backup-status broadcast arrives. On the BackupStatusNotification
 * action it reads the file counters from the shared backup transfer instance and builds localized
 * success and failure lines. It then either broadcasts a cancel notice, or shows the summary
 * dialog and hides the progress window.
 */
package com.wd.registdevice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.wd.backup.instance.BackupTransferFileHandleInStance;
import com.wd.instance.MainFrameHandleInstance;
import com.wd.language.util.Strings;
import com.wd.notifycode.NotifyCode;

import ratocnew.wd.activities.R;

/**
 * 备份完成之后传送已经完成信息
 * 
 * 
 */
public class BackupFinishedBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		if(intent.getAction().equals("BackupStatusNotification"))
		{
			MainFrameBackupStautsNotify(intent,context);
		}
	}
	
	/**
	 * 主要进行备份执行结束，提示消息到MainFrame
	 * @param msg
	 * @param context
	 */
	private void MainFrameBackupStautsNotify(Intent msg,Context context){
		
		//不用备份文件个数
		int noNeedBackupNum = 0;
		
		//上传成功文件个数
		int updateSuccessNum = BackupTransferFileHandleInStance.getInstance().getmBackupFinishFileCount() - (noNeedBackupNum = BackupTransferFileHandleInStance.getInstance().getmBackupNoNeedBackupFileCount());
		
		// 任务列表总数目来减去上传成功个数 与 不用备份数目
		int updateFailedNum = BackupTransferFileHandleInStance.getInstance().getBackupFileCount() - updateSuccessNum - noNeedBackupNum;
		
		// Failures come to total minus finished, because success plus skipped equals finished;
		// with total 10, finished 8 and skipped 3 this gives success 5 and failed 2. A finished
		// count above the total gives a negative value, which is made positive here.
		if(updateFailedNum < 0)
		{
			updateFailedNum = -updateFailedNum;
		}
		
		String strFiles = Strings.getString(R.string.Backup_Msg_backup_files, context);
		
		String strSuccessSum = Strings.getString(R.string.Backup_Msg_backup_success, context) + " : " + updateSuccessNum +" " + strFiles;
		String strFailedSum  = Strings.getString(R.string.Backup_Msg_backup_faild, context) +  " : " + updateFailedNum + " " + strFiles;
		
		// Cancellation is checked before the dialog, so a cancelled backup only broadcasts
		// BackupCancelNotify with -1 arguments and never shows the counts.
		if(BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle().isCancelBacup())
		{
			NotifyCode.sendBoradcastNotify("BackupCancelNotify", -1, -1, -1);
		}
		else if(strSuccessSum != null && strFailedSum != null)
		{
			MainFrameHandleInstance.getInstance().showBackupDialog(strSuccessSum, strFailedSum);
			MainFrameHandleInstance.getInstance().showProgressWin(false);
		}
		
	}
}
