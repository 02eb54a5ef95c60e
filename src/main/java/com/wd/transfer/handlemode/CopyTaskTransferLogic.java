/*
 * Two helpers for the transfer lists. One returns the current registered user's UID from the
 * RegistDeviceUserInfoInStance singleton. The other replaces the finished and error task arrays
 * with new empty lists.
 */
package com.wd.transfer.handlemode;

import com.wd.bean.CopyTaskInfoBean;
import com.wd.instance.RegistDeviceUserInfoInStance;
import com.wd.instance.TransferFileHandleInStance;

import java.util.ArrayList;

public class CopyTaskTransferLogic {
	public CopyTaskTransferLogic() {
	}

	/**
	 * 返回当前注册用户的ID
	 */
	public int deleteCopyTaskInfoDBAllData(int mAccountID) {
		// The result comes only from the singleton chain; mAccountID is not read.
		int accountId = RegistDeviceUserInfoInStance.getInstance()
				.getRegestDeviceUserInfo().getUserInfoBean().getUID();
		return accountId;
	}

	/** 重新刷新所有的Array */
	public void refreshArray() {
		// 用新的空数组替换出错和完成的任务数组
		ArrayList<CopyTaskInfoBean> m_ErrorTaskArray = new ArrayList<CopyTaskInfoBean>();
		ArrayList<CopyTaskInfoBean> m_FinishTaskArray = new ArrayList<CopyTaskInfoBean>();
		TransferFileHandleInStance.getInstance().getTransferFileParserHandle()
				.setM_FinishTaskArray(m_FinishTaskArray);
		TransferFileHandleInStance.getInstance().getTransferFileParserHandle()
				.setM_ErrorTaskArray(m_ErrorTaskArray);
	}
}
