/*
 * Reads and saves the Wi-Fi channel as a short chain of device requests through WifiSettingHandle.
 * viewSendCommand asks for the channel region. When that succeeds, viewReceiveMsg sends the
 * channel-list request, and the next success refreshes the view. setSaveChannel sends a local copy
 * of the Wi-Fi info carrying the channel chosen through setWiFiInfoChannel. sendCmdId records
 * which request is pending so each reply is read correctly. Each send picks the 2.4G or 5G variant
 * from WifiSettingActivity's static view flag, read at the moment of sending.
 */
package com.wd.wifisetting.logic;

import android.content.Context;

import com.wd.bean.RecErrorInfoBean;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo;
import com.wd.wifisetting.WSChannelCV;
import com.wd.wifisetting.WifiSettingActivity;

/**
 * 通道逻辑控制类
 */

public class WSChannelLogic implements IWifiSettingLogic{

    // 私有变量
    private WSChannelCV wsChannelCV;
    /**
     * Copy of the handle's Wi-Fi info, taken at construction. Only its channel is changed here, so
     * a save resends the other fields as they were copied.
     */
    private WifiInfo mWifiInfo = null;
    private RecErrorInfoBean errorInfoBean;
    private final int GET_REGON = 1;
    private final int GET_CHANNEL_LIST = 2;
    private final int SET_CHANNEL_LIST = 3;
    /**
     * Set just before each send. viewReceiveMsg reads it to decide whether a success means the
     * list request should follow, or the chain is finished.
     */
    private int sendCmdId = GET_REGON;
    //是否选中保存
    private boolean isSaveOk = false;

    /**
     * WSChannelLogic()
     *Describle:
     *      构造函数
     */
    public WSChannelLogic() {
        super();
        errorInfoBean = new RecErrorInfoBean();
        initObject();
    }

    public WSChannelLogic(WSChannelCV wsChannelCV, Context context) {
        errorInfoBean = new RecErrorInfoBean();
        this.wsChannelCV = wsChannelCV;
        initObject();
    }

    /**
     * If the handle has no Wi-Fi info yet, the copy stays as newly constructed.
     */
    private void initObject(){
        mWifiInfo = new WifiInfo();

        if( WifiSettingHandle.getInstance().getWifiInfo() != null) {
            mWifiInfo.setValue(WifiSettingHandle.getInstance().getWifiInfo().getSSID(),
                    WifiSettingHandle.getInstance().getWifiInfo().getPasswd(),
                    WifiSettingHandle.getInstance().getWifiInfo().getSecurity(),
                    WifiSettingHandle.getInstance().getWifiInfo().getMode(),
                    WifiSettingHandle.getInstance().getWifiInfo().getChannel(),
                    WifiSettingHandle.getInstance().getWifiInfo().getEncrypType(),
                    WifiSettingHandle.getInstance().getWifiInfo().getMac());
        }

    }


    /**
     * viewSendCommand()
     *Describle:
     *		发送指令
     */
    @Override
    public void viewSendCommand() {
        // Resets the chain to its first step, so calling again restarts from the region request.
        sendCmdId = GET_REGON;
        if (WifiSettingActivity.isInto5GWiFiSetView != WifiSettingActivity.IsInto5GWiFiSetView.IS_INTO_5G_WIFI_SETVIEW) {
            WifiSettingHandle.getInstance().sendGetChannelRegion(this);
        } else {
            WifiSettingHandle.getInstance().sendGet5GChannelRegion(this);
        }
    }

    private void sendGetChannelList(){
        // Set before sending, so the list reply is not taken for another region reply, which would
        // resend the list request.
        sendCmdId = GET_CHANNEL_LIST;
        if (WifiSettingActivity.isInto5GWiFiSetView != WifiSettingActivity.IsInto5GWiFiSetView.IS_INTO_5G_WIFI_SETVIEW) {
            WifiSettingHandle.getInstance().sendGetRegionList(this);
        } else {
            WifiSettingHandle.getInstance().sendGet5GRegionList(this);
        }
    }

    public void setSaveChannel() {
        sendCmdId = SET_CHANNEL_LIST;
        // The flag is raised when the save is sent, not when the device confirms it. It stays true
        // until setSaveOk(false) is called.
        isSaveOk = true;
        if (WifiSettingActivity.isInto5GWiFiSetView == WifiSettingActivity.IsInto5GWiFiSetView.IS_INTO_5G_WIFI_SETVIEW) {
            WifiSettingHandle.getInstance().sendSet_5G_WiFiInfo(this, mWifiInfo);
        } else {
            WifiSettingHandle.getInstance().sendSetWiFiInfo(this, mWifiInfo);
        }

    }

    /**
     * Example: after viewSendCommand, the first success sees GET_REGON and sends the list request,
     * and the second sees GET_CHANNEL_LIST and refreshes. A save reply also refreshes. An error at
     * any step copies the error info, shows it and ends the chain.
     */
    @Override
    public void viewReceiveMsg(int returnType) {
        // 1: 成功；2、3: 错误/异常
        if (returnType == 1) {
            if (sendCmdId == GET_REGON) {
                sendGetChannelList();
            } else {
                wsChannelCV.viewRefresh();
            }
        } else if (returnType == 3
                || returnType == 2) {
            // 取得Error信息
            errorInfoBean.cloneObject(WifiSettingHandle.getInstance().getErrorInfo());
            wsChannelCV.viewShowMsg();
        }

    }

    /**
     * Changes only the local copy. Nothing reaches the device until setSaveChannel is called.
     */
    public void setWiFiInfoChannel(int _channel) {
        mWifiInfo.setChannel(_channel);
    }


    public boolean isSaveOk() {
        return isSaveOk;
    }

    public void setSaveOk(boolean isSaveOkVal) {
        this.isSaveOk = isSaveOkVal;
    }

}
