package com.wd.wifisetting.logic;

import com.wd.bean.RecErrorInfoBean;

/**
 * Bridges the view callback (iwsRecall) and WifiSettingHandle. The no-arg constructor leaves
 * iwsRecall null, so viewReceiveMsg must not get types 1-3 then.
 */
public class WifiSettingLogic implements IWifiSettingLogic {

	private IWSRecall iwsRecall;
	private RecErrorInfoBean errorInfoBean;

	{
		errorInfoBean = new RecErrorInfoBean();
	}
	
	public WifiSettingLogic(IWSRecall isRecall){
		this.iwsRecall = isRecall;
	}

	public WifiSettingLogic(){
		
	}
	/* (non Javadoc)
	 * @Title: viewSendCommand
	 * @see com.wd.wifisetting.logic.IWifiSettingLogic#viewSendCommand()
	 */
	@Override
	public void viewSendCommand() {	
		WifiSettingHandle.getInstance().sendRestartWifiDev(this);
	}

	/* (non Javadoc)
	 * @Title: viewReceiveMsg
	 * @see com.wd.wifisetting.logic.IWifiSettingLogic#viewReceiveMsg(int)
	 */
	@Override
	public void viewReceiveMsg(int returnType) {
		// 1 refreshes the view; 2 and 3 report an error to the view
		if(returnType == 1){
			iwsRecall.viewRefresh();
		} else if(returnType == 3 || 
				returnType == 2){
			// The error is copied into errorInfoBean before viewShowMsg, so it is already stored
			// when the view is told. Other return types are ignored.
			errorInfoBean.cloneObject(
					WifiSettingHandle.getInstance().getErrorInfo()
					);
			iwsRecall.viewShowMsg();
		}
	}
}
