/*
 * Holds an editable copy of the Wi-Fi settings taken field by field from the WifiSettingHandle
 * singleton, so that the security choice and password can change locally until a set command is
 * sent. The constructor copies the current values and builds four choice entries whose selected
 * flag matches the copied security code. viewSendCommand sends the copy as a 5 GHz or normal set
 * command, chosen by the activity's static flag. viewReceiveMsg reports the reply to the IWSRecall
 * callback.
 */
package com.wd.wifisetting.logic;

import android.content.Context;

import com.wd.bean.RecErrorInfoBean;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;
import com.wd.wifisetting.WifiSettingActivity;
import com.wd.wifisetting.beans.WSChooseBean;

import java.util.ArrayList;
import java.util.List;

import ratocnew.wd.activities.R;

public class WSSecurityLogic implements IWifiSettingLogic{

    private RecErrorInfoBean errorInfoBean=new RecErrorInfoBean();
    private IWSRecall iwsRecall;
    private WifiInfo mWifiInfo=null;
    private List<WSChooseBean> mWsChooseBeans=new ArrayList<WSChooseBean>();
    private Context context;

    public WSSecurityLogic() {initObject();}

    public WSSecurityLogic(IWSRecall iwsRecall,Context context) {
        this.iwsRecall = iwsRecall;
        this.context=context;
        initObject();
    }

    /**
     * The copy must be filled before the choice list is built, because getIsSelectThisSecurityMode
     * reads the security code from mWifiInfo.
     */
    private void initObject(){
        mWifiInfo= new WifiInfo();
        // Fields go into a new WifiInfo, so isWifiInfoSecurityChange can compare the local value
        // against the handle's own value.
        mWifiInfo.setValue(
                WifiSettingHandle.getInstance().getWifiInfo().getSSID(),
                WifiSettingHandle.getInstance().getWifiInfo().getPasswd(),
                WifiSettingHandle.getInstance().getWifiInfo().getSecurity(),
                WifiSettingHandle.getInstance().getWifiInfo().getMode(),
                WifiSettingHandle.getInstance().getWifiInfo().getChannel(),
                WifiSettingHandle.getInstance().getWifiInfo().getEncrypType(),
                WifiSettingHandle.getInstance().getWifiInfo().getMac());
        getSecuritywsChooseBeans();
    }

    /**
     * Only the local copy changes, and the password is sent with the next viewSendCommand.
     */
    public void setWifiInfo(String passwd){
        if (mWifiInfo!=null){mWifiInfo.setPasswd(passwd);}
    }

    //接口状态进入发送数据
    @Override
    public void viewSendCommand() {
        // The same mWifiInfo is sent on either path; only the handle method differs, chosen by the
        // static flag the activity keeps.
        if (WifiSettingActivity.isInto5GWiFiSetView == WifiSettingActivity.IsInto5GWiFiSetView.IS_INTO_5G_WIFI_SETVIEW){
            //发送set-5g命令
            WifiSettingHandle.getInstance().sendSet_5G_WiFiInfo(this,mWifiInfo);
        }else{
            //发送set命令
            WifiSettingHandle.getInstance().sendSetWiFiInfo(this,mWifiInfo);
        }
    }

    //接口状态接收返回数据
    @Override
    public void viewReceiveMsg(int returnType) {
        // Code 1 is a successful set reply and only refreshes the view. Codes 2 and 3 both report
        // an error. Any other code is ignored.
        switch (returnType){
            //设置类型数据返回
            case 1:
                iwsRecall.viewRefresh();
                break;
            case 3:
            case 2:
                // The handle's current error info goes into this object's bean before the view is
                // told to show a message.
                errorInfoBean.cloneObject(WifiSettingHandle.getInstance().getErrorInfo());
                iwsRecall.viewShowMsg();
                break;
        }
    }

    //加密方式选项列表
    private void getSecuritywsChooseBeans(){
        WSChooseBean wsChooseBean = new WSChooseBean();
        // Each entry's value is the numeric security code it stands for. There is no entry for
        // code 1, which WSWiFiSetLogic shows as OPENWEP, so a copied security of 1 leaves all four
        // entries unselected.
        wsChooseBean.setChSelect(getIsSelectThisSecurityMode(0));
        wsChooseBean.setWSChTitle(Strings.getString(R.string.Settings_Label_None, LanguageInfo.isAUTO, context));
        wsChooseBean.setWSChValue(0);
        mWsChooseBeans.add(wsChooseBean);

        WSChooseBean wsChooseBean1 = new WSChooseBean();
        wsChooseBean1.setChSelect(getIsSelectThisSecurityMode(2));
        wsChooseBean1.setWSChTitle("WPA-PSK");
        wsChooseBean1.setWSChValue(2);
        mWsChooseBeans.add(wsChooseBean1);

        WSChooseBean wsChooseBean2 = new WSChooseBean();
        wsChooseBean2.setChSelect(getIsSelectThisSecurityMode(3));
        wsChooseBean2.setWSChTitle("WPA2-PSK");
        wsChooseBean2.setWSChValue(3);
        mWsChooseBeans.add(wsChooseBean2);

        WSChooseBean wsChooseBean3 = new WSChooseBean();
        wsChooseBean3.setChSelect(getIsSelectThisSecurityMode(4));
        wsChooseBean3.setWSChTitle("Mixed WPA/WPA2-PSK");
        wsChooseBean3.setWSChValue(4);
        mWsChooseBeans.add(wsChooseBean3);
    }

    private boolean getIsSelectThisSecurityMode(int security){
        return security==mWifiInfo.getSecurity();
    }

    /**
     * Changes only the copy, and the selected flags in mWsChooseBeans are not recomputed to match.
     */
    public void setWiFiInfoSecurity(int security){
        mWifiInfo.setSecurity(security);
    }

    public boolean isWifiInfoSecurityChange(){
        // Returns true when the local code differs from the handle's. For example, handle 3 and
        // local 2 gives false == true, which is false, so the result is true.
        return (mWifiInfo.getSecurity()==WifiSettingHandle.getInstance().getWifiInfo().getSecurity())==true?false:true;
    }

    public boolean isDisable(){
        // Code 0 is the "None" entry in the choice list.
        return mWifiInfo.getSecurity()==0;
    }


    public List<WSChooseBean> getWsChooseBeans() {
        return mWsChooseBeans;
    }

    public void setWsChooseBeans(List<WSChooseBean> mWsChooseBeans) {
        this.mWsChooseBeans = mWsChooseBeans;
    }
}
