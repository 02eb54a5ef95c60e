/*
 * Callback reporting the status code of a finished judge check for a given judge type.
 */
package com.wd.backup.transfer.iface;

import com.wd.transfer.judgeenum.JudgeType;

/**
 * 所有的指令验证结束的回调函数
 *
 */
public interface IBackupFinishJudge
{
    public void finishJudgeHandle(JudgeType judgeType, int status);
}
