/*
 * Callback a copy task uses to report its final status and each judgment result.
 */
package com.wd.transfer.iface;

import com.wd.transfer.judgeenum.JudgeType;

public interface ICopyTaskTransferDelegate {
	void finishCopyTaskCommandHandle(int handleStatus);
	void checkCopyTaskCommandHandle(JudgeType judgeType,int judgeStatus);
}
