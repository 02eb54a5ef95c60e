/*
 * Reads and writes the 3G WAN settings through the handle. cmdType records whether the last
 * command was a get or a set, so viewReceiveMsg stores the handle's WifiWan3G only after a
 * successful get. Error replies 2 and 3 take the handle's error info and ask the view to show a
 * message.
 */
package com.wd.wifisetting.logic;

import android.content.Context;

import com.wd.bean.RecErrorInfoBean;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWan3G;

public class WSThirdGLogic implements IWifiSettingLogic{
    private RecErrorInfoBean errorInfoBean=new RecErrorInfoBean();
    private IWSRecall iwsRecall;
    private Context mContext;
    public final int CMD_SET=1;
    public final int CMD_GET=2;
    private int cmdType=2;
    private WifiWan3G mWifiWan3G=null;

    public WSThirdGLogic() {
        initObject();
    }

    public WSThirdGLogic(Context context,IWSRecall iwsRecall) {
        this.mContext=context;
        this.iwsRecall=iwsRecall;
        initObject();
    }

    private void initObject(){
    }

    @Override
    public void viewSendCommand() {
        //发送get
        WifiSettingHandle.getInstance().sendGetThirdG(this);
        // Marks the pending command as a get for viewReceiveMsg to read.
        cmdType=CMD_GET;
    }

    public void viewSendSetWan3G(String apn,String pin,String number,String user,String passwd){
        WifiSettingHandle.getInstance().sendSetThirdG(apn,pin,number,user,passwd,this);
        // A successful set reply only refreshes the view, and mWifiWan3G keeps the values from the
        // last get.
        cmdType=CMD_SET;
    }

    //接口状态接收返回数据
    @Override
    public void viewReceiveMsg(int returnType) {
        switch (returnType){
            //设置类型数据返回
            case 1:
                if(cmdType==CMD_GET){mWifiWan3G=WifiSettingHandle.getInstance().getWifiWan3G();}
                iwsRecall.viewRefresh();
                break;
            case 3:
            case 2:
                errorInfoBean.cloneObject(WifiSettingHandle.getInstance().getErrorInfo());
                iwsRecall.viewShowMsg();
                break;
        }
    }

    //视图验证IPstatic是否可以设置返回错误信息,3g跳过
    public String isCanSettingStatic(String settingDNS1,String settingDNS2){
        // No checks are done for 3G, so every input passes with an empty message.
        return "";
    }

    public int getCmdType() {
        return cmdType;
    }

    public void setCmdType(int cmdType) {
        this.cmdType = cmdType;
    }

    public WifiWan3G getWifiWan3G() {
        return mWifiWan3G;
    }

    public void setWifiWan3G(WifiWan3G mWifiWan3G) {
        this.mWifiWan3G = mWifiWan3G;
    }

    /**
     * Needs a prior successful get, because mWifiWan3G is null until one arrives. Any of the five
     * fields differing from the stored value gives true.
     */
    public boolean isCanSaveIpSetting(String editAPN,String editPIN,String editNumber,String editUser,String editPass){
        boolean isSave=false;
        if(!editAPN.equals(mWifiWan3G.getApn())){
            isSave=true;
        }
        if(!editPIN.equals(mWifiWan3G.getPin())){
            isSave=true;
        }
        if(!editNumber.equals(mWifiWan3G.getNumber())){
            isSave=true;
        }
        if(!editUser.equals(mWifiWan3G.getUser())){
            isSave=true;
        }
        if(!editPass.equals(mWifiWan3G.getPasswd())){
            isSave=true;
        }
        return isSave;
    }
}
