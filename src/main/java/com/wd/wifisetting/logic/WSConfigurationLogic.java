/*
 * Loads Wi-Fi info through WifiSettingHandle and tells the view to refresh or show a message.
 * viewSendCommand requests 5G Wi-Fi info with this object as the receiver, and the handle's later
 * viewReceiveMsg call re-reads its cached WifiInfo or error info.
 */
package com.wd.wifisetting.logic;

import com.wd.bean.RecErrorInfoBean;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo;

public class WSConfigurationLogic implements IWifiSettingLogic {
    private WifiInfo wifiInfo;
    private IWSRecall iwsRecall;
    private RecErrorInfoBean errorInfoBean = new RecErrorInfoBean();


    public WSConfigurationLogic() {

    }

    public WSConfigurationLogic(IWSRecall iwsRecall) {
        this.iwsRecall = iwsRecall;
        wifiInfo = WifiSettingHandle.getInstance().getWifiInfo();

    }

    @Override
    public void viewReceiveMsg(int type) {
        // Type 1 counts as failure when the info is null or when both MAC and SSID are empty;
        // types 2 and 3 copy the handle's error info first, and other types are ignored.
        if (type == 1) {
            wifiInfo = WifiSettingHandle.getInstance().getWifiInfo();
            if (wifiInfo == null) {
                iwsRecall.viewShowMsg();
            } else {
                if (wifiInfo == null) {
                    iwsRecall.viewShowMsg();
                } else {
                    if (wifiInfo.getMac().equals("") && wifiInfo.getSSID().equals("")) {
                        iwsRecall.viewShowMsg();
                    } else {
                        iwsRecall.viewRefresh();
                    }
                }

            }

        } else if (type == 3 || type == 2) {
            errorInfoBean.cloneObject(WifiSettingHandle.getInstance().getErrorInfo());
            iwsRecall.viewShowMsg();
        }

    }

    @Override
    public void viewSendCommand() {
        WifiSettingHandle.getInstance().sendGet_5G_WiFiInfo(this);
    }


}
