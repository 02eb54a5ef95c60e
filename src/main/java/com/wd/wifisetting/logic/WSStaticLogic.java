/*
 * Backs a static IP form for two device modes read from the handle: mode 3, where AP info is sent,
 * and mode 1, the WISP case named in the code's comment. For mode 1, initObject copies the
 * handle's WAN IP and WAN info, and each successful reply refreshes that IP copy. For mode 3, the
 * IP object comes from setWSApInfoBean, which must run before viewSendCommand, isCanSaveIpSetting
 * or isStaticWifiMode in that mode. isCanSettingStatic checks form strings and returns a localized
 * message, or an empty string when they pass.
 */
package com.wd.wifisetting.logic;

import android.content.Context;

import com.wd.app.tool.IPAddresValid;
import com.wd.bean.RecErrorInfoBean;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanIP;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanInfo;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;
import com.wd.wifisetting.beans.WSApInfoBean;

import ratocnew.wd.activities.R;

public class WSStaticLogic implements IWifiSettingLogic{

    private RecErrorInfoBean errorInfoBean=new RecErrorInfoBean();
    private IWSRecall iwsRecall;
    private Context mContext;
    private WifiWanInfo mWifiWanInfo=null;
    private WifiWanIP mWifiWanIP=null;
    private WSApInfoBean mWSApInfoBean=null;

    public WSStaticLogic() {initObject();}

    public WSStaticLogic(Context context,IWSRecall iwsRecall) {
        this.mContext=context;
        this.iwsRecall=iwsRecall;
        initObject();
    }

    //WISP模式下缓存当前WAN配置
    private void initObject(){
        // The first test adds nothing to the second, so the block runs only when the mode is 1.
        // With mode 3, mWifiWanIP stays null until setWSApInfoBean.
        if(WifiSettingHandle.getInstance().getWifiMode().getMode()!=3
                && WifiSettingHandle.getInstance().getWifiMode().getMode()==1){
            // mWifiWanIP must exist first, because setWanLanIPValue writes into it rather than
            // replacing it.
            mWifiWanIP = new WifiWanIP();
            setWanLanIPValue(WifiSettingHandle.getInstance().getWifiWanInfo().getWanIP());

            mWifiWanInfo=new WifiWanInfo();
            mWifiWanInfo.setMode(WifiSettingHandle.getInstance().getWifiWanInfo().getMode());
            // mWifiWanInfo holds the same IP object, so later setWanLanIPValue updates also show
            // through getWifiWanInfo().getWanIP().
            mWifiWanInfo.setWanIP(mWifiWanIP);
            mWifiWanInfo.setWanPPPOE(WifiSettingHandle.getInstance().getWifiWanInfo().getWanPPPOE());
        }
    }

    @Override
    public void viewSendCommand() {
        //AP 设置
        if(WifiSettingHandle.getInstance().getWifiMode().getMode()==3){
            int changIPInfo = 0;
            int showSSID=0;
            if(WifiSettingHandle.getInstance().isRestartDevice()){
                showSSID=0;
            }
            // In mode 3 the AP's Wi-Fi info comes from mWSApInfoBean. The IP sent is the bean's
            // WAN IP unless setWifiWanIP has replaced it since.
            WifiSettingHandle.getInstance().sendSetApInfo(mWSApInfoBean.getApInfo().getWifiInfo(), mWifiWanIP, changIPInfo, showSSID, true,this);
        }else if (WifiSettingHandle.getInstance().getWifiMode().getMode() == 1) {
        //wisp设置
            int startType = 0;
            // Mode 1 always sends start type 0. Modes other than 1 and 3 send nothing.
            WifiSettingHandle.getInstance().sendSetWifiWan(mWifiWanIP, startType,this);
        }
    }

    /**
     * Sends the WAN setting with a caller-chosen start type, whatever the current mode.
     */
    public void viewSendCommand(int startType){
        WifiSettingHandle.getInstance().sendSetWifiWan(mWifiWanIP, startType,this);
    }

    //接口状态接收返回数据
    @Override
    public void viewReceiveMsg(int returnType) {
        switch (returnType){
            //设置类型数据返回
            case 1:
                if(WifiSettingHandle.getInstance().getWifiMode().getMode()!=3
                        && WifiSettingHandle.getInstance().getWifiMode().getMode()==1){
                    // The copy is refreshed after a success, so isCanSaveIpSetting compares the
                    // form against the values the device last reported.
                    setWanLanIPValue(WifiSettingHandle.getInstance().getWifiWanInfo().getWanIP());
                }
                iwsRecall.viewRefresh();
                break;
            case 3:
            case 2:
                errorInfoBean.cloneObject(WifiSettingHandle.getInstance().getErrorInfo());
                iwsRecall.viewShowMsg();
                break;
        }
    }

    /**
     * Copies five fields into the existing mWifiWanIP, which must not be null.
     */
    private void setWanLanIPValue(WifiWanIP wanIP){
        mWifiWanIP.setIP(wanIP.getIP());
        mWifiWanIP.setMask(wanIP.getMask());
        mWifiWanIP.setGateWay(wanIP.getGateWay());
        mWifiWanIP.setDNS1(wanIP.getDNS1());
        mWifiWanIP.setDNS2(wanIP.getDNS2());
    }

    //视图验证IPstatic是否可以设置返回错误信息
    public String isCanSettingStatic(String setIP,String settingMask,String settingRouter,
                                     String settingDNS1,String settingDNS2){
        // Checks run in order: IP, then mask, then gateway, and each returns its first error at
        // once. A DNS1 error is only stored, so a bad DNS2 replaces it.
        String errorStatic="";
        if(setIP.equals("")){
            errorStatic= Strings.getString(R.string.Settings_MSG_IP_Errors_Empty, LanguageInfo.isAUTO, mContext);
            return errorStatic;
        }else if (IPAddresValid.isStrError(setIP,false)){
            errorStatic= Strings.getString(R.string.Settings_MSG_IP_Errors, LanguageInfo.isAUTO, mContext);
            return errorStatic;
        }
        //mask
        if(settingMask.equals("")){
            // The mask check passes true to isStrError, while the other addresses pass false.
            errorStatic= Strings.getString(R.string.Settings_MSG_Mask_Error_Empty, LanguageInfo.isAUTO, mContext);
            return errorStatic;
        }else if(IPAddresValid.isStrError(settingMask,true)){
            errorStatic= Strings.getString(R.string.Settings_MSG_Mask_Error, LanguageInfo.isAUTO, mContext);
            return errorStatic;
        }
        //gateway
        if(settingRouter.equals("")){
            errorStatic= Strings.getString(R.string.Settings_MSG_Gateway_Error_Empty, LanguageInfo.isAUTO, mContext);
            return errorStatic;
        }else if(IPAddresValid.isStrError(settingRouter,false)){
            errorStatic= Strings.getString(R.string.Settings_MSG_Gateway_Error, LanguageInfo.isAUTO, mContext);
            return errorStatic;
        }
        //DNS1
        if(settingDNS1.equals("")){
            errorStatic= Strings.getString(R.string.Settings_MSG_DNS_Error_Prompt_Empty, LanguageInfo.isAUTO, mContext);
        }else if(IPAddresValid.isStrError(settingDNS1,false)){
            errorStatic= Strings.getString(R.string.Settings_MSG_DNS_Error_Prompt, LanguageInfo.isAUTO, mContext);
        }
        //DNS2,出错时覆盖DNS1的错误信息
        if(!settingDNS2.equals("")){
            if (IPAddresValid.isStrError(settingDNS2,false)){
                errorStatic= Strings.getString(R.string.Settings_MSG_DNS_Alter_Error_Prompt, LanguageInfo.isAUTO, mContext);
                return errorStatic;
            }
        }
        return errorStatic;
    }

    public WifiWanInfo getWifiWanInfo() {
        return mWifiWanInfo;
    }

    public void setWifiWanInfo(WifiWanInfo mWifiWanInfo) {
        this.mWifiWanInfo = mWifiWanInfo;
    }

    public WifiWanIP getWifiWanIP() {
        return mWifiWanIP;
    }

    public void setWifiWanIP(WifiWanIP mWifiWanIP) {
        this.mWifiWanIP = mWifiWanIP;
    }

    public void setWSApInfoBean(WSApInfoBean wsApInfoBean){
        mWSApInfoBean=wsApInfoBean;
        // Replaces mWifiWanIP with the bean's WAN IP object, so later sends and comparisons use
        // it.
        mWifiWanIP = mWSApInfoBean.getApInfo().getWanIP();
    }

    /**
     * Returns true if any of the five fields differs from the held IP. The edit strings must not
     * be null. A null held value never equals a string, so it counts as a change.
     */
    public boolean isCanSaveIpSetting(String editIP,String editMask,String editGateWay,String editDNS1,String editDNS2){
        boolean isSave=false;
        if(!editIP.equals(mWifiWanIP.getIP())){
            isSave=true;
        }
        if(!editMask.equals(mWifiWanIP.getMask())){
            isSave=true;
        }
        if(!editGateWay.equals(mWifiWanIP.getGateWay())){
            isSave=true;
        }
        if(!editDNS1.equals(mWifiWanIP.getDNS1())){
            isSave=true;
        }
        if(!editDNS2.equals(mWifiWanIP.getDNS2())){
            isSave=true;
        }
        return isSave;
    }

    public boolean isStaticWifiMode(){
        if(WifiSettingHandle.getInstance().getWifiMode().getMode()==3){
            // In mode 3, a non-zero DHCP status counts as static. In mode 1, a non-zero WAN mode
            // counts as static. Any other mode returns false.
            return mWSApInfoBean.getApInfo().getDhcpStatus()==0?false:true;
        }else if(WifiSettingHandle.getInstance().getWifiMode().getMode()==1){
            return mWifiWanInfo.getMode()!=0;
        }
        return false;
    }
}
