/*
 * Fetches the LAN IP settings through the shared WifiSettingHandle and keeps the returned
 * WifiLanIP for the view. The view is told to refresh on success or to show a message on failure.
 */
package com.wd.wifisetting.logic;

import com.wd.bean.RecErrorInfoBean;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiLanIP;

public class WSLANSetLogic implements IWifiSettingLogic {
    /**
     * LanIP
     */
    private WifiLanIP wifiLanIP;
    /**
     * iWSRecall
     */
    private IWSRecall iwsRecall;
    /**
     * 错误信息
     */
    private RecErrorInfoBean errorInfoBean = new RecErrorInfoBean();

    /**
     * 构造函数
     * @param iwsRecall
     */
    public WSLANSetLogic(IWSRecall iwsRecall){
        this.iwsRecall = iwsRecall;
    }

    /**
     * Leaves the callback null, and viewReceiveMsg calls it on every success or failure reply.
     */
    public WSLANSetLogic(){

    }
    /**
     * 发送指令
     */
    @Override
    public void viewSendCommand() {
        WifiSettingHandle.getInstance().sendGetWiFiLanIP(this);
    }

    /**
     * 接收JNI返回数据
     * @param returnType 1:返回成功  3:返回错误码  报错需要 展现给用户 错误码
     */
    @Override
    public void viewReceiveMsg(int returnType) {
        // The handle's WifiLanIP is taken as it is before the refresh. Values 0x2 and 0x3 are
        // failures, and other values are ignored.
        if(returnType == 0x1){
            wifiLanIP = WifiSettingHandle.getInstance().getWifiLanIP();
            iwsRecall.viewRefresh();
        }else if(returnType == 0x3 || returnType == 0x2){
            errorInfoBean.cloneObject(WifiSettingHandle.getInstance().getErrorInfo());
            iwsRecall.viewShowMsg();
        }
    }

    /**
     * 获取错误信息Bean
     * @return
     */
    public RecErrorInfoBean getErrorInfoBean() {
        return errorInfoBean;
    }

    /**
     * 获取LanIP
     * @return
     */
    public WifiLanIP getWifiLanIP() {
        return wifiLanIP;
    }

    /**
     * 设置LanIP
     * @param wifiLanIP
     */
    public void setWifiLanIP(WifiLanIP wifiLanIP) {
        this.wifiLanIP = wifiLanIP;
    }

    public void setWifiLanIP(){
        // Takes the current WifiLanIP from the handle without sending a request.
        this.wifiLanIP = WifiSettingHandle.getInstance().getWifiLanIP();
    }
}
