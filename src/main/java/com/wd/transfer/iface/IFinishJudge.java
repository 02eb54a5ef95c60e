/*
 * Callback through which a judgment reports its type and result code.
 */
package com.wd.transfer.iface;

import com.wd.transfer.judgeenum.JudgeType;

public interface IFinishJudge {
	void finishJudgeHandle(JudgeType judgeType,int judgeResult);
}
