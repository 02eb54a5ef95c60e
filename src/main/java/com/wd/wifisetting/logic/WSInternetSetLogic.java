/*
 * Drives the internet-connection settings screen: it sends requests through the shared
 * WifiSettingHandle singleton, passing itself along, and turns each reply into lists the view
 * reads. sendCmdId is the one piece of state tying a reply to its request, so every send method
 * sets it first and viewReceiveMsg branches on it. A mode query chains into the fetch for the
 * selected mode: wireless fetches the 2.4G list, then the 5G list, and merges them; wired builds
 * the WAN choice list; otherwise a single 3G entry is built. Success ends in viewRefresh on the
 * view callback, while failures copy the handle's error and show it.
 */
package com.wd.wifisetting.logic;

import android.content.Context;

import com.wd.app.AppVendor;
import com.wd.app.tool.UtilTools;
import com.wd.bean.RecErrorInfoBean;
import com.wd.jnibean.receivestruct.receivewifinetstruct.ApInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.InternetStatus;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiApList;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiMode;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanIP;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanInfo;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;
import com.wd.wifisetting.WSInternetSetCV;
import com.wd.wifisetting.beans.WSApInfoBean;
import com.wd.wifisetting.beans.WSWireInfoBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ratocnew.wd.activities.R;

public class WSInternetSetLogic implements IWifiSettingLogic {
    /**
     * 接口
     */
    private WSInternetSetCV wsInternetSetCV;
    /**
     * Activity上下文
     */
    private Context context;
    /**
     * 错误信息
     */
    private RecErrorInfoBean errorInfoBean = new RecErrorInfoBean();
    /**
     * Wifi工作模式
     */
    private WifiMode mWifiMode = new WifiMode();
    /**
     * 无线Ap列表
     */
    private WifiApList mWifiApList = null;
    /**
     * 5G 无线Ap列表
     */
    private WifiApList mWifiApList5G = null;
    /**
     * 有线WAN信息
     */
    private WifiWanInfo mWifiWanInfo = null;
    /**
     * 保存的AP
     */
    private WSApInfoBean mSaveApInfo = null;
    /**
     * 上网状态设置
     */
    private InternetStatus mInternetStatus = new InternetStatus();
    /**
     * 无线Ap列表(UI)
     */
    private List<WSApInfoBean> mWSApInfoList = new ArrayList<WSApInfoBean>();
    /**
     * 有线Ap列表(UI)
     */
    private List<WSWireInfoBean> mWSWireList = new ArrayList<WSWireInfoBean>();
    /**
     * 3G选择列表
     */
    private List<WSWireInfoBean> mWSThirdGList = new ArrayList<WSWireInfoBean>();
    /**
     * 获取当前工作模式
     */
    public final int GET_WIFI_MODE = 0x1;
    /**
     * 获取无线Ap列表
     */
    public final int GET_AP_LIST = 0x2;
    /**
     * 获取无线5G Ap列表
     */
    public final int GET_AP_LIST_5G = 0x3;
    /**
     * 获取有线Ap列表
     */
    public final int GET_WIFI_WAN = 0x4;
    /**
     * 获取3G
     */
    public final int GET_THIRD_G = 0x5;
    /**
     * 获取上网链接
     */
    public final int GET_INTERNET_STATUS = 0x6;
    /**
     * 设置上网链接
     */
    public final int SET_INTERNET_STATUS = 0x7;
    /**
     * 设置无线Ap
     */
    public final int SET_AP = 0x8;
    /**
     * 设置无线5G Ap
     */
    public final int SET_AP_5G = 0x9;
    /**
     * 表示哪个动作发出JNI
     */
    private int sendCmdId = 0x1;
    /**
     * 2.4G Ap列表请求是否已重发
     */
    private boolean mApListResent = false;

    /**
     * 构造函数
     *
     * @param wsInternetSetCV
     * @param context
     */
    public WSInternetSetLogic(WSInternetSetCV wsInternetSetCV, Context context) {
        // Both are used later: viewReceiveMsg calls back into the view, and the label builders
        // look up localized strings with the context.
        this.wsInternetSetCV = wsInternetSetCV;
        this.context = context;
    }

    /**
     * Leaves the view callback and context null, and viewReceiveMsg and the label builders both
     * use them.
     */
    public WSInternetSetLogic() {
    }

    /**
     * 发送指令（哪个子界面发指令的就调用）
     */
    @Override
    public void viewSendCommand() {
        // sendCmdId is set before each send because viewReceiveMsg uses it to tell which reply it
        // is handling. Only the latest request is remembered, so a second send before the first
        // reply changes how that reply is read.
        sendCmdId = GET_WIFI_MODE;
        // Starts the chain: the mode reply goes on to fetch the list for the selected internet
        // mode.
        WifiSettingHandle.getInstance().sendGetWiFiMode(this);
    }

    /**
     * 获取当前连接状态
     */
    public void sendGetInternetStatus() {
        sendCmdId = GET_INTERNET_STATUS;
        WifiSettingHandle.getInstance().sendGetInternetStatus(this);
    }

    /**
     * 设置当前连接状态
     */
    public void sendSetInternetStatus(int status) {
        // A set reply is handled like a get reply: the status is read back from the handle.
        sendCmdId = SET_INTERNET_STATUS;
        WifiSettingHandle.getInstance().sendSetInternetStatus(this, status);
    }

    /**
     * 请求无线Ap列表
     */
    public void viewSendGetApList() {
        // The reply to this request triggers the 5G request before the merged list is built.
        sendCmdId = GET_AP_LIST;
        WifiSettingHandle.getInstance().sendGetApList(this);
    }

    /**
     * 请求无线5G Ap列表
     */
    public void viewSendGetApList5G() {
        sendCmdId = GET_AP_LIST_5G;
        WifiSettingHandle.getInstance().sendGetApList5G(this);
    }

    /**
     * 请求有线Ap列表
     */
    public void viewSendGetWiFiWan() {
        sendCmdId = GET_WIFI_WAN;
        WifiSettingHandle.getInstance().sendGetWiFiWan(this);
    }

    /**
     * 请求3G
     */
    public void viewSendGetThirdG() {
        sendCmdId = GET_THIRD_G;
        WifiSettingHandle.getInstance().sendGetThirdG(this);
    }

    /**
     * 设置无线Ap
     */
    public void setApInfoJNI(String pwd) {
        // Needs a saved AP from setSaveApInfo first. The password is written into that AP's
        // WifiInfo, which is then sent.
        sendCmdId = SET_AP;
        getSaveApInfo().getApInfo().getWifiInfo().setPasswd(pwd);
        int active = 1;
        // active is sent as 0 instead of 1 while the handle reports a device restart.
        if (WifiSettingHandle.getInstance().isRestartDevice()) {
            active = 0;
        }
        WifiSettingHandle.getInstance().sendSetApInfo(getSaveApInfo().getApInfo().getWifiInfo(), new WifiWanIP(), 1, active, false, this);
    }

    /**
     * 设置无线5G Ap
     */
    public void setApInfoJNI5G(String pwd) {
        // Same as setApInfoJNI, but tagged SET_AP_5G and sent through the 5G call, so the reply
        // refreshes the 5G list.
        sendCmdId = SET_AP_5G;
        getSaveApInfo().getApInfo().getWifiInfo().setPasswd(pwd);
        int active = 1;
        if (WifiSettingHandle.getInstance().isRestartDevice()) {
            active = 0;
        }
        WifiSettingHandle.getInstance().sendSetApInfo5G(getSaveApInfo().getApInfo().getWifiInfo(), new WifiWanIP(), 1, active, false, this);
    }

    /**
     * 接收JNI返回数据
     *
     * @param returnType 1:返回成功  3:返回错误码  报错需要 展现给用户 错误码
     */
    @Override
    public void viewReceiveMsg(int returnType) {
        // Success (0x1) branches on the request type. 0x2 and 0x3 are treated as failures, and any
        // other value is ignored.
        if (returnType == 0x1) {
            if (sendCmdId == GET_WIFI_MODE) {
                // The mode is copied into the existing WifiMode rather than replacing it. The view
                // refreshes its mode-specific part before the follow-up fetch starts.
                cloneWifiMode(WifiSettingHandle.getInstance().getWifiMode());
                wsInternetSetCV.viewRefreshSpecificView();
                // Mode 3 is checked first, then 1, then 2. If none is selected, no follow-up
                // request is sent.
                if (WifiSettingHandle.getInstance().getIsSelectThisInternetMode(3)) {
                    viewSendGetApList();
                } else if (WifiSettingHandle.getInstance().getIsSelectThisInternetMode(1)) {
                    viewSendGetWiFiWan();
                } else if (WifiSettingHandle.getInstance().getIsSelectThisInternetMode(2)) {
                    viewSendGetThirdG();
                }
            } else if (sendCmdId == GET_INTERNET_STATUS || sendCmdId == SET_INTERNET_STATUS) {
                mInternetStatus = new InternetStatus();
                // Getting and setting the status both end by reading the handle's current status
                // and refreshing.
                mInternetStatus = WifiSettingHandle.getInstance().getInternetStatus();
                wsInternetSetCV.viewRefresh();
            } else {
                // Other replies are interpreted by the mode selected now. In wireless mode the
                // request id picks the list to refresh; in mode 1 the WAN info is reread;
                // otherwise the 3G entry is rebuilt.
                if (WifiSettingHandle.getInstance().getIsSelectThisInternetMode(3)) {
                    if (sendCmdId == GET_AP_LIST) {
                        // A successful 2.4G reply resets the retry flag, so the next failure gets
                        // its own retry.
                        mApListResent = false;
                        if (mWifiApList != null) {
                            // The old list is emptied before the handle's list is taken;
                            // getApinfoHandle had appended 5G entries to it.
                            mWifiApList.clearListApInfo();
                        }
                        mWifiApList = WifiSettingHandle.getInstance().getWifiApList();
                        // the list is shown once the 5G access points have followed
                        viewSendGetApList5G();
                    } else if (sendCmdId == GET_AP_LIST_5G) {
                        if (mWifiApList5G != null) {
                            mWifiApList5G.clearListApInfo();
                        }
                        mWifiApList5G = WifiSettingHandle.getInstance().getWifiApList5G();
                        getApinfoHandle();
                    } else if (sendCmdId == SET_AP) {
                        // After a 2.4G AP is set, the 2.4G list is reread and the merge is rebuilt
                        // with the 5G list kept as it is.
                        if (mWifiApList != null) {
                            mWifiApList.clearListApInfo();
                        }
                        mWifiApList = WifiSettingHandle.getInstance().getWifiApList();
                        getApinfoHandle();
                    } else if (sendCmdId == SET_AP_5G) {
                        if (mWifiApList5G != null) {
                            if (mWifiApList != null) {
                                // Before the 5G list is replaced, entries matching it are removed
                                // from the 2.4G list, where getApinfoHandle appended them. This
                                // keeps the next merge from showing them twice.
                                mWifiApList.getApInfoList().removeAll(mWifiApList5G.getApInfoList());
                            }
                            mWifiApList5G.clearListApInfo();
                        }
                        mWifiApList5G = WifiSettingHandle.getInstance().getWifiApList5G();
                        getApinfoHandle();
                    }
                } else if (WifiSettingHandle.getInstance().getIsSelectThisInternetMode(1)) {
                    mWifiWanInfo = WifiSettingHandle.getInstance().getWifiWanInfo();
                    getWireInfoHandle();
                } else {
                    getThirdGInfoHandle();
                }
                // Runs for every reply in this branch, including the 2.4G list reply while the 5G
                // request is still pending.
                wsInternetSetCV.viewRefresh();
            }
        } else if (returnType == 0x3 || returnType == 0x2) {
            // A failed 2.4G list request is sent again once. If that also fails, the error is shown.
            if (sendCmdId == GET_AP_LIST && !mApListResent) {
                mApListResent = true;
                viewSendGetApList();
            } else if (sendCmdId == GET_AP_LIST_5G && mWifiApList != null) {
                getApinfoHandle();
                wsInternetSetCV.viewRefresh();
            } else {
                // Clearing the flag here lets a later 2.4G request be retried once again.
                mApListResent = false;
                // The error is copied into this object's bean, so getErrorInfoBean returns the
                // same object holding the latest error.
                errorInfoBean.cloneObject(WifiSettingHandle.getInstance().getErrorInfo());
                wsInternetSetCV.setErrorMsg(errorInfoBean.getEroorCodeString(context));
                wsInternetSetCV.viewShowMsg();
            }
        }
    }

    /**
     * Wifi工作模式拷贝
     *
     * @param wifiMode
     */
    public void cloneWifiMode(WifiMode wifiMode) {
        // Only the mode is copied into the object getWifiMode returns, so callers holding that
        // reference see the new mode. A null on either side leaves it unchanged.
        if (mWifiMode != null && wifiMode != null) {
            mWifiMode.setMode(wifiMode.getMode());
        }
    }

    /**
     * 无线Ap列表拷贝
     *
     * @param mWifiApList
     */
    public void cloneWifiApList(WifiApList mWifiApList) {

    }

    /**
     * 获取无线Ap列表处理
     */
    private void getApinfoHandle() {
        // The UI list is rebuilt in place, so a list obtained from getWSApInfoList stays current.
        mWSApInfoList.clear();
        WifiApList mWifiApList5GTep = null;
        if (mWifiApList5G != null) {
            // The 5G entries are copied to a temporary list and then appended to the 2.4G list, so
            // mWifiApList itself grows to hold both bands.
            mWifiApList5GTep = new WifiApList();
            for (int i = 0; i < mWifiApList5G.getApInfoList().size(); i++) {
                ApInfo apInfo = mWifiApList5G.getApInfoList().get(i);
                mWifiApList5GTep.addListApInfo(apInfo);
            }
        }

        // Without a 2.4G list nothing is shown, even if 5G entries exist.
        if (mWifiApList5GTep != null && mWifiApList != null) {
            for (int i = 0; i < mWifiApList5GTep.getApInfoList().size(); i++) {
                mWifiApList.addListApInfo(mWifiApList5GTep.getApInfoList().get(i));
            }
        }

        if (mWifiApList != null) {
            for (int i = 0; i < mWifiApList.getApInfoList().size(); i++) {
                WSApInfoBean wsApInfoBean = new WSApInfoBean();
                wsApInfoBean.setApInfo(mWifiApList.getApInfoList().get(i));
                // Every bean starts unjoined, so isHaveJoining is false right after a rebuild.
                wsApInfoBean.setJoin(false);
                // Entries with an empty SSID are dropped. The others have their SSID converted by
                // UtilTools.getInfoUTF8toStr and written back into the shared ApInfo, replacing
                // the raw value.
                if (!wsApInfoBean.getApInfo().getWifiInfo().getSSID().equals("")) {
                    String SSID = UtilTools.getInfoUTF8toStr(wsApInfoBean.getApInfo().getWifiInfo().getSSID());
                    wsApInfoBean.getApInfo().getWifiInfo().setSSID(SSID);
                    mWSApInfoList.add(wsApInfoBean);
                }
            }
            do_sort("", mWSApInfoList);
        }
    }

    /**
     * 获取有线Ap列表处理
     */
    private void getWireInfoHandle() {
        mWSWireList.clear();
        // With no WAN info the list stays empty.
        if (mWifiWanInfo != null) {
            // The PPPOE entry comes first and is added only when AppVendor.havePPPOEllimit() is
            // true. Each entry is checked when the WAN mode matches it: 2 for PPPOE, 0 for static,
            // 1 for DHCP. For example, mode 1 with PPPOE allowed gives PPPOE, Static, DHCP, with
            // only DHCP checked.
            if (AppVendor.havePPPOEllimit()) {
                WSWireInfoBean wsWireInfoBeanPPPOE = new WSWireInfoBean();
                wsWireInfoBeanPPPOE.setWSTitle(Strings.getString(R.string.Settings_Label_PPPOE, LanguageInfo.isAUTO, context));
                wsWireInfoBeanPPPOE.setWSCheck(mWifiWanInfo.getMode() == 2);
                mWSWireList.add(wsWireInfoBeanPPPOE);
            }

            WSWireInfoBean wsWireInfoBeanStatic = new WSWireInfoBean();
            wsWireInfoBeanStatic.setWSTitle(Strings.getString(R.string.Settings_Label_Static, LanguageInfo.isAUTO, context));
            wsWireInfoBeanStatic.setWSCheck(mWifiWanInfo.getMode() == 0);
            mWSWireList.add(wsWireInfoBeanStatic);

            WSWireInfoBean wsWireInfoBeanDHCP = new WSWireInfoBean();
            wsWireInfoBeanDHCP.setWSTitle(Strings.getString(R.string.Settings_Label_DHCP, LanguageInfo.isAUTO, context));
            wsWireInfoBeanDHCP.setWSCheck(mWifiWanInfo.getMode() == 1);
            mWSWireList.add(wsWireInfoBeanDHCP);
        }
    }

    /**
     * 获取3G列表处理
     */
    private void getThirdGInfoHandle() {
        mWSThirdGList.clear();
        // The 3G list always holds one checked entry.
        WSWireInfoBean wsWireInfoBean3G = new WSWireInfoBean();
        wsWireInfoBean3G.setWSTitle(Strings.getString(R.string.Settings_Label_3G_Mode, LanguageInfo.isAUTO, context));
        wsWireInfoBean3G.setWSCheck(true);
        mWSThirdGList.add(wsWireInfoBean3G);
    }

    /**
     * 获取当前工作模式
     *
     * @return 字符串
     */
    public String getInternetMode() {
        String internetMode = "";
        // Modes -1 and 0 both give "NONE". Modes 1, 3 and 2 give the localized wired, wireless and
        // 3G labels, and any other value gives an empty string.
        if (mWifiMode.getMode() == -1) {
            internetMode = "NONE";
        } else if (mWifiMode.getMode() == 0) {
            internetMode = "NONE";
        } else if (mWifiMode.getMode() == 1) {
            internetMode = Strings.getString(R.string.Settings_Label_Wired, LanguageInfo.isAUTO, context);
        } else if (mWifiMode.getMode() == 3) {
            internetMode = Strings.getString(R.string.Settings_Label_Wireless, LanguageInfo.isAUTO, context);
        } else if (mWifiMode.getMode() == 2) {
            internetMode = Strings.getString(R.string.Settings_Label_3G_Mode, LanguageInfo.isAUTO, context);
        }
        return internetMode;
    }

    /**
     * 是否有等待加入SSID
     *
     * @return
     */
    public boolean isHaveJoining() {
        // Returns true as soon as any bean is marked joining.
        for (int i = 0; i < mWSApInfoList.size(); i++) {
            if (mWSApInfoList.get(i).isJoin()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取错误信息Bean
     *
     * @return
     */
    public RecErrorInfoBean getErrorInfoBean() {
        return errorInfoBean;
    }

    /**
     * 获取当前工作模式信息
     *
     * @return
     */
    public WifiMode getWifiMode() {
        return mWifiMode;
    }

    /**
     * 设置当前工作模式信息
     *
     * @param mWifiMode
     */
    public void setWifiMode(WifiMode mWifiMode) {
        this.mWifiMode = mWifiMode;
    }

    /**
     * 获取无线Ap列表
     *
     * @return
     */
    public WifiApList getWifiApList() {
        return mWifiApList;
    }

    /**
     * 设置无线Ap列表
     *
     * @param mWifiApList
     */
    public void setWifiApList(WifiApList mWifiApList) {
        this.mWifiApList = mWifiApList;
    }

    /**
     * 获取有线WAN信息
     *
     * @return
     */
    public WifiWanInfo getWifiWanInfo() {
        return mWifiWanInfo;
    }

    /**
     * 设置有线WAN信息
     *
     * @param mWifiWanInfo
     */
    public void setWifiWanInfo(WifiWanInfo mWifiWanInfo) {
        this.mWifiWanInfo = mWifiWanInfo;
    }

    /**
     * 获取无线Ap列表UI
     *
     * @return
     */
    public List<WSApInfoBean> getWSApInfoList() {
        return mWSApInfoList;
    }

    /**
     * 设置无线 Ap列表UI
     *
     * @param mWSApInfoList
     */
    public void setWSApInfoList(List<WSApInfoBean> mWSApInfoList) {
        this.mWSApInfoList = mWSApInfoList;
    }

    /**
     * 获取无线5G Ap列表
     *
     * @return
     */
    public WifiApList getWifiApList5G() {
        return mWifiApList5G;
    }

    /**
     * 设置无线5G Ap列表
     *
     * @param mWifiApList5G
     */
    public void setWifiApList5G(WifiApList mWifiApList5G) {
        this.mWifiApList5G = mWifiApList5G;
    }

    /**
     * 获取有线Ap列表UI
     *
     * @return
     */
    public List<WSWireInfoBean> getWSWireList() {
        return mWSWireList;
    }

    /**
     * 设置有线Ap列表UI
     *
     * @param mWSWireList
     */
    public void setWSWireList(List<WSWireInfoBean> mWSWireList) {
        this.mWSWireList = mWSWireList;
    }

    /**
     * 获取3G选择列表UI
     *
     * @return
     */
    public List<WSWireInfoBean> getWSThirdGList() {
        return mWSThirdGList;
    }

    /**
     * 排序
     *
     * @param bywhat
     */
    private void do_sort(String bywhat, List<WSApInfoBean> wSApInfoList) {
        if (!wSApInfoList.isEmpty()) {
            Collections.sort(wSApInfoList, new Comparator<WSApInfoBean>() {
                @Override
                public int compare(WSApInfoBean object1, WSApInfoBean object2) {
                    // Default values are compared as text in reverse, so a bean whose default is
                    // "1" comes before one with "0", and "9" comes before "10". Collections.sort
                    // is stable, so beans with equal values keep the 2.4G-then-5G order of the
                    // merge.
                    return ("" + object2.getApInfo().getDefault()).compareTo("" + object1.getApInfo().getDefault());
                }
            });
        }
    }

    /**
     * 获取保存的AP
     *
     * @return
     */
    public WSApInfoBean getSaveApInfo() {
        return mSaveApInfo;
    }

    /**
     * 设置保存的AP
     *
     * @param mSaveApInfo
     */
    public void setSaveApInfo(WSApInfoBean mSaveApInfo) {
        // setApInfoJNI and setApInfoJNI5G read this AP, so it must be set before either is called.
        this.mSaveApInfo = mSaveApInfo;
    }

    /**
     * 获取发送id
     *
     * @return
     */
    public int getSendCmdId() {
        return sendCmdId;
    }

    /**
     * 设置发送id
     *
     * @param sendCmdId
     */
    public void setSendCmdId(int sendCmdId) {
        // Changing the id changes how the next reply is dispatched in viewReceiveMsg.
        this.sendCmdId = sendCmdId;
    }

    /**
     * 获取上网状态
     *
     * @return
     */
    public InternetStatus getInternetStatus() {
        return mInternetStatus;
    }

    /**
     * 设置上网状态
     *
     * @param mInternetStatus
     */
    public void setInternetStatus(InternetStatus mInternetStatus) {
        this.mInternetStatus = mInternetStatus;
    }
}
