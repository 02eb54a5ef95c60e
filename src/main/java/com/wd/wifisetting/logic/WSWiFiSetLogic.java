/*
 * Fetches 2.4 GHz or 5 GHz Wi-Fi settings through the handle and turns the numeric codes in them
 * into display text. The constructor and each successful reply take the handle's current WifiInfo,
 * so the getters show whatever the last get returned. Error replies are copied into errorInfoBean
 * and shown through the callback. The mapping methods return an empty string for codes they do not
 * know.
 */
package com.wd.wifisetting.logic;

import android.content.Context;

import com.wd.bean.RecErrorInfoBean;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;

import ratocnew.wd.activities.R;

public class WSWiFiSetLogic implements IWifiSettingLogic{

    /**
     * 2.4 GHz mode labels used by getWifiLanMode for codes 1 to 4.
     */
    public static final String ws_mode_11bgn="11b/g/n";
    public static final String ws_mode_150mbps="802.11n";
    public static final String ws_mode_54mbps="802.11g";
    public static final String ws_mode_11mbps="802.11b";

    /**
     * 5 GHz mode labels used by get5GWifiLanMode for codes 1 to 4.
     */
    public static final String ws_mode_11vht_ac_an="11ac/n";
    public static final String ws_mode_11vht_ac_an_a="11ac/a/n";
    public static final String ws_mode_11a_n_mixed="11a/n";
    public static final String ws_mode_11a_only="11a";

    public static final String ws_security_openwep="OPENWEP";
    public static final String ws_security_wpapsk="WPA-PSK";
    public static final String ws_security_wpa2psk="WPA2-PSK";
    public static final String ws_security_mixed="Mixed WPA/WPA2-PSK";
    private RecErrorInfoBean errorInfoBean=new RecErrorInfoBean();

    private IWSRecall iwsRecall;
    private WifiInfo wifiInfo;

    /**
     * wifiInfo stays null until setWifiInfo or a successful reply, and the display getters read
     * it.
     */
    public WSWiFiSetLogic() {}

    public WSWiFiSetLogic(IWSRecall iwsRecall) {
        this.iwsRecall=iwsRecall;
        // Takes the handle's current WifiInfo so the display getters work before the first reply
        // arrives.
        wifiInfo= WifiSettingHandle.getInstance().getWifiInfo();
    }

    //接口状态进入发送数据
    @Override
    public void viewSendCommand() {
            //发送get命令
            WifiSettingHandle.getInstance().sendGetWiFiInfo(this);
    }

    //接口状态进入发送数据
    public void viewSend_5GWiFi_Command(){
        //发送get-5g命令
        WifiSettingHandle.getInstance().sendGet_5G_WiFiInfo(this);
    }

    //接口状态接收返回数据
    @Override
    public void viewReceiveMsg(int returnType) {
        switch (returnType){
            //设置类型数据返回
            case 1:
                wifiInfo= WifiSettingHandle.getInstance().getWifiInfo();
                iwsRecall.viewRefresh();
                break;
            case 3:
            case 2:
                errorInfoBean.cloneObject(WifiSettingHandle.getInstance().getErrorInfo());
                iwsRecall.viewShowMsg();
                break;
        }
    }

    public RecErrorInfoBean getErrorInfoBean() {
        return errorInfoBean;
    }

    public WifiInfo getWifiInfo() {
        return wifiInfo;
    }

    public void setWifiInfo(WifiInfo mWifiInfo) {
        this.wifiInfo = mWifiInfo;
    }

    public void setWifiInfo(){this.wifiInfo= WifiSettingHandle.getInstance().getWifiInfo();}

    /**
     * Codes 0 to 4 map to labels, with 0 as localized "None" text. Any other code gives "".
     */
    public String getSecurityMode(Context context){
        String temp="";
        if(getWifiInfo().getSecurity()==0){
            temp= Strings.getString(R.string.Settings_Label_None, LanguageInfo.isAUTO, context);
        }else if(getWifiInfo().getSecurity()==1){
            temp=ws_security_openwep;
        }else if(getWifiInfo().getSecurity()==2){
            temp=ws_security_wpapsk;
        }else if(getWifiInfo().getSecurity()==3){
            temp=ws_security_wpa2psk;
        }else if(getWifiInfo().getSecurity()==4){
            temp=ws_security_mixed;
        }
        return temp;
    }

    public String getWifiLanMode(){
        String temp="";
        //2.4g模式名称
        temp=getWifiInfo().getMode()==1?ws_mode_11mbps:temp;
        temp=getWifiInfo().getMode()==2?ws_mode_54mbps:temp;
        temp=getWifiInfo().getMode()==3?ws_mode_150mbps:temp;
        temp=getWifiInfo().getMode()==4?ws_mode_11bgn:temp;
        return temp;
    }

    public String get5GWifiLanMode(Context context){
        String temp="";
        //5g模式名称
        temp=getWifiInfo().getMode()==1?ws_mode_11a_only:temp;
        temp=getWifiInfo().getMode()==2?ws_mode_11a_n_mixed:temp;
        temp=getWifiInfo().getMode()==3?ws_mode_11vht_ac_an_a:temp;
        temp=getWifiInfo().getMode()==4?ws_mode_11vht_ac_an:temp;
        return temp;
    }

    public String getChannel(Context context){
        String temp="";
        //信道0为自动
        temp=getWifiInfo().getChannel()==0? Strings.getString(R.string.Settings_Label_Auto, LanguageInfo.isAUTO, context):(temp+(getWifiInfo().getChannel()));
        return temp;
    }

    /**
     * Matches getSecurityMode(Context), except that code 0 gives the fixed text "NONE" instead of
     * a localized label.
     */
    public String getSecurityMode(){
        String temp="";
        if(getWifiInfo().getSecurity()==0){
            temp="NONE";
        }else if(getWifiInfo().getSecurity()==1){
            temp=ws_security_openwep;
        }else if(getWifiInfo().getSecurity()==2){
            temp=ws_security_wpapsk;
        }else if(getWifiInfo().getSecurity()==3){
            temp=ws_security_wpa2psk;
        }else if(getWifiInfo().getSecurity()==4){
            temp=ws_security_mixed;
        }
        return temp;
    }

}
