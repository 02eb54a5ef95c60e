/*
 * Sends a forget-network request for the AP held in mWsApInfoBean. Results come through the
 * WiFiCmdRecallHandle callbacks, not viewReceiveMsg. A success for command 2215 with the handle's
 * forgot flag set to 1 requests a fresh AP list and tells the view to refresh with 2215. An error
 * for 2215 stores the error info and shows a message.
 */
package com.wd.wifisetting.logic;

import com.wd.app.tool.WiFiCmdRecallHandle;
import com.wd.bean.RecErrorInfoBean;
import com.wd.wifisetting.beans.WSApInfoBean;

public class WSWifiIpSetLogic implements IWifiSettingLogic,WiFiCmdRecallHandle{

    private static final int WSWIFIIP_DEFAUT=100;
    public static final int WSWIFIIP_FORGET_PW=101;
    private static final int WSWIFIIP_SET_WIFIINFO=102;

    private RecErrorInfoBean errorInfoBean=new RecErrorInfoBean();

    private IWSLogicRecall iwsRecall;
    private int sendCmdType=WSWIFIIP_DEFAUT;

    private WSApInfoBean mWsApInfoBean;

    public WSWifiIpSetLogic(IWSLogicRecall iwsRecall) {
        this.iwsRecall=iwsRecall;
    }

    @Override
    public void viewSendCommand() {
        //发送get命令
        WifiSettingHandle.getInstance().sendGetWiFiInfo(this);
        sendCmdType=WSWIFIIP_SET_WIFIINFO;
    }

    //忘记密码功能
    public void viewForgotPw(){
        // setWsApInfoBean must have been called first. This object is passed twice, once for each
        // callback argument.
        WifiSettingHandle.getInstance().sendForgetNetWork(mWsApInfoBean.getApInfo().getWifiInfo().getSSID(),
                mWsApInfoBean.getApInfo().getDefault(),this,this);
        sendCmdType=WSWIFIIP_FORGET_PW;
    }

    //返回由successRecall/errorRecall处理
    @Override
    public void viewReceiveMsg(int returnType) {
    }

    public RecErrorInfoBean getErrorInfoBean() {
        return errorInfoBean;
    }

    public void setWsApInfoBean(WSApInfoBean mWsApInfoBean) {
        this.mWsApInfoBean = mWsApInfoBean;
    }

    //拦截标准返回
    @Override
    public void successRecall(int commandSendID) {
        // Other command IDs, and 2215 with a forgot flag other than 1, do nothing here.
        if(commandSendID==2215
                &&WifiSettingHandle.getInstance().getApForgotPW()==1){
            WifiSettingHandle.getInstance().sendGetApList(this);
            iwsRecall.viewRefresh(2215);
        }
    }

    @Override
    public void errorRecall(int commandSendID) {
        if(commandSendID==2215){
            errorInfoBean.cloneObject(WifiSettingHandle.getInstance().getErrorInfo());
            iwsRecall.viewShowMsg();
        }
    }
}
