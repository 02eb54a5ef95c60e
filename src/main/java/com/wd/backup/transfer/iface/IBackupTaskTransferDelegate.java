/*
 * Callbacks used by a backup transfer to report its finish, check and cancel statuses.
 */
package com.wd.backup.transfer.iface;

import com.wd.transfer.judgeenum.JudgeType;

public interface IBackupTaskTransferDelegate
{
    public void finishCopyTaskCommandHandle(int status);
    
    public void checkCopyTaskCommandHandle(JudgeType judgeType, int status);
    
    public void cancelBakcupTask(int status);
}
