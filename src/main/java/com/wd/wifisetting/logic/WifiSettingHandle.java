/*
 * Sends Wi-Fi, WAN, host, disk, user-lock, region, link and DLNA requests to the native layer,
 * then caches whatever each reply carries so screens can read it through getters. Each send method
 * takes a fresh command ID, records the calling object under that ID in cmdList, and hands the
 * request to WifiDiskSetingJNIDaoImpl with this handler as the callback. When a reply arrives,
 * recallHandleSuccess or errorAndExceptionHandle branches on the reply's task type ID to update or
 * clear a cached field. Either path then removes the caller's entry by command ID and calls its
 * viewReceiveMsg. Some successful replies also set the restart flag and append section names to
 * mRestartList, which sendRestartWifiDev later passes on.
 */
package com.wd.wifisetting.logic;

import com.wd.app.tool.WiFiCmdRecallHandle;
import com.wd.iface.IRecallHandle;
import com.wd.instance.WifiDiskSetingJNIDaoImpl;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.UserLock;
import com.wd.jnibean.receivestruct.receiveservicestruct.DlnaInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskInfoList;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskPartInfoList;
import com.wd.jnibean.receivestruct.receivesystemstruct.AutoUpdate;
import com.wd.jnibean.receivestruct.receivesystemstruct.HostName;
import com.wd.jnibean.receivestruct.receivewifinetstruct.ChannelRegionInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.ChannelRegionList;
import com.wd.jnibean.receivestruct.receivewifinetstruct.InternetStatus;
import com.wd.jnibean.receivestruct.receivewifinetstruct.LinkSSIDInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiApList;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiLanIP;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiMode;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWan3G;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanIP;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanPPPOE;
import com.wd.jnibean.taskreceive.RecErrorInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the single IRecallHandle for every command it sends, so reply handling is keyed only on
 * task type ID and command ID, never on which method sent the request.
 */
public class WifiSettingHandle implements IRecallHandle {
    // 回调处理的结果类型
    public static final int WS_RECALLHANDLESUCCESS = 1;
    public static final int WS_RECALLHANDLEERROR = 2;
    /**
     * errorAndExceptionHandle reports WS_RECALLHANDLEERROR for both error and exception callbacks.
     */
    public static final int WS_RECALLHANDLEEXCEPTION = 3;
    public static final int WS_RECALLHANDLEPROCESS = 4;
    
    /**
     * Created on the first getInstance call and dropped by destoryWifiSettingHandle; the
     * constructor is public, so instances made with new do not share this state.
     */
    private static WifiSettingHandle wifiSettingHandle = null;
    
    /**
     * Every send method passes this handler and its command ID to this DAO, which calls back into
     * the recallHandle methods.
     */
    private WifiDiskSetingJNIDaoImpl wifiDiskSetingJNIDaoImpl = null;
    
    /**
     * Pending commands, one HashMap per send holding the command ID under "ID" and the caller
     * under "VIEW". An entry is removed when its success, error or exception reply is handled; a
     * process callback leaves it in place.
     */
    private ArrayList<Map<String, Object>> cmdList = new ArrayList<Map<String, Object>>();
    
    /** The last command ID handed out by getCommandID. */
    private int mLastCmdID = 0;
    
    /**
     * Set only on the failure path, just before the view is told of the error, and never cleared
     * by a later success, so it holds the error of the most recent failed reply.
     */
    private RecErrorInfo mErrorInfo = null;    
    /** 保存WifiInfo(SSID,Channel,Security,etc)数据. */
    private WifiInfo mWifiInfo = null;
    
    /** 保存WifiInfoLanIP(Ip,GateWay,Mask,DNS,    etc)数据. */
    private WifiLanIP mWifiLanIP = null;
    
    
    /** 保存WifiMode数据. */
    private WifiMode mWifiMode = null;
    
    /** 保存WifiApList数据. */
    private WifiApList mWifiApList = null;
    
    /**The member variable used to save WifiApList of 5G data*/
    private WifiApList mWifiApList5G = null;
    
    /** 保存WifiWanInfo数据. */
    private WifiWanInfo mWifiWanInfo = null;
    
    /** 保存WifiWan3G数据. */
    private WifiWan3G mWifiWan3G = null;
    
    
    /** 保存HostName数据. */
    private HostName mHostName = null;
    
    /** 保存AutoUpdate数据. */
    private AutoUpdate mAutoUpdate = null;
    
    /** 保存DiskInfoList数据. */
    private DiskInfoList mDiskInfoList = null;
    
    /** 保存DiskPartInfoList数据. */
    private DiskPartInfoList mDiskPartInfoList = null;
    
    /** 保存WifiWanInfoPPPOE数据. */
    private WifiWanInfo mWifiWanInfoPPPOE = null;
    
    /** 保存UserLock数据. */
    private UserLock mUserLock = null;
    
    /**
     * These section names are appended to mRestartList by successful setting replies, and the list
     * is handed to the device restart request.
     */
    private final String wifi_phymode = "wifi_phymode";
    
    private final String wifi_lan_ip = "wifi_lan_ip";
    
    private final String wifi_ap = "wifi_ap";
    
    //Reset 5G configuration information
    private final String wifi_ap_5g = "wifi_ap_5g";
    
    private final String wifi_wan = "wifi_wan";
    
    private final String wifi_client = "wifi_client";
    
    private final String wifi_client_clear = "wifi_client_clear";
    
    /**
     * Grows as setting replies succeed and is passed by reference to sendRestartWifiDev. A 2231
     * reply clears it whether it succeeds or fails. Only wifi_client is checked for duplicates, so
     * two successful 2204 replies leave wifi_ap in the list twice.
     */
    private List<String> mRestartList = new ArrayList<String>();
    
    /**
     * Raised by setting replies and by setRestartDevice; lowered only when a 2231 reply arrives or
     * through setRestartDevice(false).
     */
    private boolean isRestartDevice = false;
    
    /**
     * Written by sendSetApInfo and sendSetApInfo5G, and read and reset to false only when a 2214
     * or 2241 reply succeeds; a failed reply leaves it as it was.
     */
    private boolean isSetLANIp = false;
    //记录点击Forgot AP 的值 0没有点击，1成功，2失败
    private int apForgotPW = 0;
    /**
     * Registered by sendForgetNetWork and kept afterwards; a 2215 reply calls its successRecall or
     * errorRecall with 2215.
     */
    private WiFiCmdRecallHandle mWiFiCmdRecallHandle;
    
    /**
     * Null until a 2208 or 2209 reply succeeds, when it takes the country of the received
     * ChannelRegionInfo; a failed 2208 reply sets it to an empty string.
     */
    private String mCountryRegion;
    
    private ChannelRegionInfo mChannelRegionInfo;
    
    private ChannelRegionList channelRegionList;
    
    /**
     * The caller matched to the reply being handled. It is overwritten on every success or failure
     * reply, so it refers only to the most recent one.
     */
    private IWifiSettingLogic iWifiSettingLogic;
    
    private InternetStatus mInternetStatus = null;
    
    /**
     * @Fields mDlnaInfo : 保存DLNA服务信息
     */
    private DlnaInfo mDlnaInfo = null;
    
    /**The member variable used to save setting from view by user*/
    private LinkSSIDInfo mLinkSsidInfo;
    
    /** 保存文件权限信息. */
    private AclDirList adlist;
    
    /**
     * @Title: getInstance
     * @Description: get the single instance of WifiSettingHandle
     */
    public static WifiSettingHandle getInstance() {
        // Lazily creates the shared handler on the first call and returns that same object until
        // destoryWifiSettingHandle clears it.
        if (null == wifiSettingHandle) {
            wifiSettingHandle = new WifiSettingHandle();
        }
        return wifiSettingHandle;
    }
    
    public void destoryWifiSettingHandle() {
        // Drops only the static reference. The old object keeps its cached data and pending
        // commands, and the next getInstance builds a new handler with a new DAO.
        wifiSettingHandle = null;
    }
    
    public WifiSettingHandle() {
        // Each handler owns its own DAO, so commands sent through different instances report back
        // to different handlers.
        wifiDiskSetingJNIDaoImpl = new WifiDiskSetingJNIDaoImpl();
    }
    
    /**
     * @Description: send 'GetWifiInfo' command to app inferface
     */
    public void sendGetWiFiInfo(Object object) {
        // Every send method follows this order: take a new ID, register the caller under it, then
        // forward the ID to the DAO. Registering first means the caller is already in cmdList when
        // the reply comes back carrying the same ID as its task command ID.
        int cmdID = getCommandID();
        addCmdFromView(object, cmdID);
        wifiDiskSetingJNIDaoImpl.sendGetWifiInfo(this, cmdID);
    }
    
    /**
     * @param object
     * @Description: send "GetWifiInfo" command to app interface of 5G
     */
    public void sendGet_5G_WiFiInfo(Object object) {
        int cmdID = getCommandID();
        addCmdFromView(object, cmdID);
        wifiDiskSetingJNIDaoImpl.sendGet_5G_WifiInfo(this, cmdID);
    }
    
    /**
     * @Description: send 'SetWifiInfo' command to app inferface
     */
    public void sendSetWiFiInfo(Object object, WifiInfo wifiInfo) {
        int cmdID = getCommandID();
        addCmdFromView(object, cmdID);
        // The WifiInfo is forwarded as given; on success the cache takes the WifiInfo returned in
        // the reply, not this argument.
        wifiDiskSetingJNIDaoImpl.sendSetWifiInfo(wifiInfo, this, cmdID);
    }
    
    /**
     * @param object
     * @param mWifiInf
     * @Description: send "SetWiFiInfo" command to app of 5G
     */
    public void sendSet_5G_WiFiInfo(Object object, WifiInfo mWifiInf) {
        int cmdID = getCommandID();
        addCmdFromView(object, cmdID);
        // The 5G variant goes through its own DAO method. A 2244 success writes the same mWifiInfo
        // field that the 2.4G replies use.
        wifiDiskSetingJNIDaoImpl.sendSet_5G_WifiInfo(mWifiInf, this, cmdID);
    }
    
    /**
     * @Description: send 'GetWifiLanIP' command to app inferface
     */
    public void sendGetWiFiLanIP(Object object) {
        int cmdID = getCommandID();
        addCmdFromView(object, cmdID);
        wifiDiskSetingJNIDaoImpl.sendGetLanIP(this, cmdID);
    }
    
    /**
     * @Description: send 'SetWifiLanIP' command to app inferface
     * @param wifiLanIP
     */
    public void sendSetWanIP(WifiLanIP wifiLanIP, Object object) {
        int cmdID = getCommandID();
        addCmdFromView(object, cmdID);
        // Forwards the WifiLanIP to the DAO's sendSetLanIP.
        wifiDiskSetingJNIDaoImpl.sendSetLanIP(wifiLanIP, this, cmdID);
    }
    
    /**
     * @Description: send 'GetWifiMode' command to app inferface
     */
    public void sendGetWiFiMode(Object object) {
        int cmdID = getCommandID();
        addCmdFromView(object, cmdID);
        wifiDiskSetingJNIDaoImpl.sendGetWifiMode(this, cmdID);
    }
    
    /**
     * @Description: send 'SetWifiMode' command to app inferface
     * @param mode
     */
    public void sendSetWiFiMode(int mode, Object object) {
        int cmdID = getCommandID();
        addCmdFromView(object, cmdID);
        // The mode integer is passed through unchanged. getIsSelectThisInternetMode later compares
        // list positions against the mode held in the cached reply.
        wifiDiskSetingJNIDaoImpl.sendSetWifiMode(mode, this, cmdID);
    }
    
    /**
     * @Description: send 'GetApList' command to app inferface
     */
    public void sendGetApList(Object object) {
        int cmdID = getCommandID();
        addCmdFromView(object, cmdID);
        wifiDiskSetingJNIDaoImpl.sendGetApList(this, cmdID);
    }
    
    /**
     * @param object
     * @Description:send "GetApList" command of 5G to app inferface
     */
    public void sendGetApList5G(Object object) {
        int cmdID = getCommandID();
        addCmdFromView(object, cmdID);
        wifiDiskSetingJNIDaoImpl.sendGetApList5G(this, cmdID);
    }
    
    /**
     * @Description: send 'GetWifiWan' command to app inferface
     */
    public void sendGetWiFiWan(Object object) {
        int cmdID = getCommandID();
        addCmdFromView(object, cmdID);
        wifiDiskSetingJNIDaoImpl.sendGetWifiWan(this, cmdID);
    }
    
    /**
     * @Description: send 'GetThirdG' command to app inferface
     */
    public void sendGetThirdG(Object object) {
        int cmdID = getCommandID();
        addCmdFromView(object, cmdID);
        wifiDiskSetingJNIDaoImpl.sendGetThirdG(this, cmdID);
    }
    
    /**
     * @Description: send 'SetThirdG' command to app inferface
     * @param apn
     * @param pinCode
     * @param dialNumber
     * @param account
     * @param password
     * @param object
     */
    public void sendSetThirdG(String apn, String pinCode, String dialNumber,
        String account, String password, Object object) {
        int cmdID = getCommandID();
        addCmdFromView(object, cmdID);
        // The five strings are forwarded in the same order, with the handler and command ID after
        // them.
        wifiDiskSetingJNIDaoImpl.sendSetThirdG(apn, pinCode, dialNumber,
            account, password, this, cmdID);
    }
    
    /**
     * @param name
     * @param oldPassword
     * @param newPassword
     * @param object
     */
    public void sendSetAlterPwd(String name, String oldPassword,
        String newPassword, Object object) {
        int cmdID = getCommandID();
        addCmdFromView(object, cmdID);
        // This DAO call takes the command ID before the handler, unlike the Wi-Fi calls above.
        wifiDiskSetingJNIDaoImpl.sendSetAlterPwd(name, oldPassword,
            newPassword, cmdID, this);
    }
    
    /**
     * @param object
     * @Description: send "GetHostName" command to app inferface
     */
    public void sendGetHostName(Object object) {
        int cmdID = getCommandID();
        addCmdFromView(object, cmdID);
        wifiDiskSetingJNIDaoImpl.sendGetHostName(cmdID, this);
    }
    
    /**
     * @param hostName
     * @param object
     * @Description: send "SetHostName" command to app inferface
     */
    public void sendSetHostName(String hostName, Object object) {
        int cmdID = getCommandID();
        addCmdFromView(object, cmdID);
        wifiDiskSetingJNIDaoImpl.sendSetHostName(hostName, cmdID, this);
    }
    
    /**
     * @param object
     * @Description: send "GetFWUpgradeVersion" command to app inferface
     */
    public void sendGetFWUpgradeVersion(Object object) {
        int cmdID = getCommandID();
        addCmdFromView(object, cmdID);
        wifiDiskSetingJNIDaoImpl.sendGetFWUpgradeVersion(cmdID, this);
    }
    
    /**
     * @param object
     * @Description: send "SetFWUpgradeVersion" command to app inferface
     */
    public void sendSetFWUpgradeVersion(Object object) {
        int cmdID = getCommandID();
        addCmdFromView(object, cmdID);
        wifiDiskSetingJNIDaoImpl.sendSetFWUpgradeVersion(cmdID, this);
    }
    
    /**
     * @param object
     */
    public void sendGetDiskInfo(Object object) {
        int cmdID = getCommandID();
        addCmdFromView(object, cmdID);
        wifiDiskSetingJNIDaoImpl.sendGetDiskInfo(cmdID, this);
    }
    
    /**
     * @param strDiskName
     * @param object
     */
    public void sendAcceptPartInfo(String strDiskName, Object object) {
        int cmdID = getCommandID();
        addCmdFromView(object, cmdID);
        wifiDiskSetingJNIDaoImpl.sendAcceptPartInfo(strDiskName, cmdID, this);
    }
    
    /**
     * @Description:send "SetWifiWan"command to app interface
     * @param wifiWanIP
     * @param tag
     * @param object
     */
    public void sendSetWifiWan(WifiWanIP wifiWanIP, int tag, Object object) {
        int cmdID = getCommandID();
        addCmdFromView(object, cmdID);
        // The tag is passed through to the DAO and is not examined here.
        wifiDiskSetingJNIDaoImpl.sendSetWifiWan(wifiWanIP, tag, cmdID, this);
    }
    
    /**
     * @param object
     * @Description:send "GetPPPOEinfo" command
     */
    public void sendGetPPPOEinfo(Object object) {
        int cmdID = getCommandID();
        addCmdFromView(object, cmdID);
        wifiDiskSetingJNIDaoImpl.sendGetPPPOEinfo(cmdID, this);
    }
    
    /**
     * @param wanPPPOE
     * @param tag
     * @param object
     * @Description:send "SetPPPOE" command
     */
    public void sendSetPPPOEinfo(WifiWanPPPOE wanPPPOE, int tag, Object object) {
        int cmdID = getCommandID();
        addCmdFromView(object, cmdID);
        // The PPPoE structure and tag are forwarded as given. The handler has no branch for its
        // reply type beyond the shared view notification.
        wifiDiskSetingJNIDaoImpl.sendSetPPPOE(wanPPPOE, tag, cmdID, this);
    }
    
    /**
     * @param wifiInfo
     * @param wifiWanIP
     * @param ishxmode wifi工作模式
     * @param selectIndex 接口下标
     * @param object
     * @param:发送Ap设置页面的SsId,Pwd，Channel,
     *              Encry,地址池范围，AP需要显示的
     */
    public void sendSetApInfo(WifiInfo wifiInfo, WifiWanIP wifiWanIP,
        int ishxmode, int selectIndex, boolean isSetLanIp, Object object) {
        // Stored before the send so it is already set when the reply arrives. The flag is shared
        // with sendSetApInfo5G, so a second call before the reply replaces the first value.
        isSetLANIp = isSetLanIp;
        int cmdID = getCommandID();
        addCmdFromView(object, cmdID);
        wifiDiskSetingJNIDaoImpl.sendSetApInfo(wifiInfo, wifiWanIP, ishxmode,
            selectIndex, cmdID, this);
    }
    
    
    /**Send setting data from view to interface*/
    public void sendSetApInfo5G(WifiInfo wifiInfo, WifiWanIP wifiWanIP,
        int ishxmode, int selectIndex, boolean isSetLanIp, Object object) {
        // Same shared isSetLANIp flag as sendSetApInfo; a 2241 success clears it in the same way
        // as 2214.
        isSetLANIp = isSetLanIp;
        int cmdID = getCommandID();
        addCmdFromView(object, cmdID);
        wifiDiskSetingJNIDaoImpl.sendSetApInfo5G(wifiInfo, wifiWanIP, ishxmode,
            selectIndex, cmdID, this);
    }
    
    /**
     * @param object
     */
    public void sendForgetNetWork(String ssid, int ShowType, Object object,
        WiFiCmdRecallHandle tag) {
        // The ShowType value becomes apForgotPW. When the 2215 reply succeeds, wifi_client_clear
        // is queued and the restart flag set only if it is 1. With ShowType 0 only the callback
        // fires; on failure apForgotPW becomes 2.
        mWiFiCmdRecallHandle = tag;
        setApForgotPW(ShowType);
        int cmdID = getCommandID();
        addCmdFromView(object, cmdID);
        wifiDiskSetingJNIDaoImpl.sendForgotNetwork(ssid, cmdID, this);
        
    }
    
    /**
     * @param userName
     * @param object
     * @Description:send "GetUserLock" command to app inferface
     */
    public void sendGetUserLock(String userName, Object object) {
        int cmdID = getCommandID();
        addCmdFromView(object, cmdID);
        wifiDiskSetingJNIDaoImpl.sendGetUserLock(userName, cmdID, this);
    }
    
    /**
     * @param userName
     * @param isLock
     * @param object
     * @Description:send "SetUserLock" to app inferface
     */
    public void sendSetUserLock(String userName, Boolean isLock, Object object) {
        int cmdID = getCommandID();
        addCmdFromView(object, cmdID);
        wifiDiskSetingJNIDaoImpl.sendSetUserLock(userName, isLock, cmdID, this);
    }
    
    /**
     * @param object
     * @Description:send "RestartWifiDev" command to app inferface
     */
    public void sendRestartWifiDev(Object object) {
        int cmdID = getCommandID();
        addCmdFromView(object, cmdID);
        // Sends the live mRestartList with whatever sections earlier replies queued. The list is
        // emptied only when the 2231 reply is handled, not here.
        wifiDiskSetingJNIDaoImpl.sendRestartWifiDev(cmdID, this, mRestartList);
    }
    
    /**
     * @Description: send 'getRegionList' command to app inferface
     */
    public void sendGetRegionList(Object object) {
        int cmdID = getCommandID();
        addCmdFromView(object, cmdID);
        wifiDiskSetingJNIDaoImpl.sendGetRegionList(this, cmdID);
    }
    
    /**
     * The method is used to send 'get5GRegionList' command to app interface
     */
    public void sendGet5GRegionList(Object object) {
        int cmdID = getCommandID();
        addCmdFromView(object, cmdID);
        wifiDiskSetingJNIDaoImpl.sendGet5GRegionList(this, cmdID);
    }
    
    /**
     * @Description: send 'getChannelRegion' command to app inferface
     */
    public void sendGetChannelRegion(Object object) {
        int cmdID = getCommandID();
        addCmdFromView(object, cmdID);
        wifiDiskSetingJNIDaoImpl.sendGetChannelRegionInfo(this, cmdID);
    }
    
    /**
     * @Description: send 'setChannelRegion' command to app inferface
     */
    public void sendSetChannelRegion(String country, Object object) {
        int cmdID = getCommandID();
        addCmdFromView(object, cmdID);
        // The country string is forwarded unchanged; a successful 2209 reply refreshes
        // mCountryRegion from the returned data.
        wifiDiskSetingJNIDaoImpl.sendSetChannelRegion(country, this, cmdID);
    }
    
    /**
     * The method is used to send "get5GChannelRegion" command to app interface
     */
    public void sendGet5GChannelRegion(Object object) {
        int cmdID = getCommandID();
        addCmdFromView(object, cmdID);
        wifiDiskSetingJNIDaoImpl.sendGet5GChannelRegionInfo(this, cmdID);
    }
    
    /**
     * The method is used to send "set5GChannelRegion" command to app interface
     */
    public void sendSet5GChannelRegion(String country, Object object) {
        int cmdID = getCommandID();
        addCmdFromView(object, cmdID);
        wifiDiskSetingJNIDaoImpl.sendSet5GChannelRegion(country, this, cmdID);
    }
    
    /**Send get wifi link to interface*/
    public void sendGetLinkSsid(Object object) {
        int cmdID = getCommandID();
        addCmdFromView(object, cmdID);
        wifiDiskSetingJNIDaoImpl.sendGetLinkSsid(this, cmdID);
    }
    
    /**Send the AP SSID received to interface*/
    public void sendSetLinkSsid(Object object, String apName, String apKey,
        int selectMode, int encryType) {
        int cmdID = getCommandID();
        addCmdFromView(object, cmdID);
        // The SSID name, key, mode and encryption type go to the DAO in this order, after the
        // handler and ID.
        wifiDiskSetingJNIDaoImpl.sendSetLinkSsid(this, cmdID, apName, apKey,
            selectMode, encryType);
    }
    
    /**
     * The method is used to send " get InternetStatus" command to app interface
     */
    public void sendGetInternetStatus(Object object) {
        int cmdID = getCommandID();
        addCmdFromView(object, cmdID);
        wifiDiskSetingJNIDaoImpl.sendGetInternetStatus(this, cmdID);
    }
    
    /**
     * The method is used to send ' set InternetStatus(Client and AP mode)' command to app interface
     */
    public void sendSetInternetStatus(Object object, int selectMode) {
        int cmdID = getCommandID();
        addCmdFromView(object, cmdID);
        // The selectMode integer is passed through unchanged; a 2243 success replaces
        // mInternetStatus with the returned status.
        wifiDiskSetingJNIDaoImpl.sendSetInternetStatus(this, cmdID, selectMode);   
    }
    
    /**
     * @Title: sendGetDlnaService
     * @Description: send "GetDlnaService" command to app interface
     * @param object
     */
    public void sendGetDlnaService(Object object) {
        int cmdID = getCommandID();
        addCmdFromView(object, cmdID);
        wifiDiskSetingJNIDaoImpl.sendGetDlnaService(this, cmdID);
    }
    /**
     * @Title: sendGetRootDir
     * @Description: send "GetRootArray" command to app interface
     * @param object
     */
    public void sendGetRootDir(Object object) {
        int cmdID = getCommandID();
        addCmdFromView(object, cmdID);
        wifiDiskSetingJNIDaoImpl.sendGetRootArray(this, cmdID);
    }
    /**
     * @Title: sendSetDlnaService
     * @Description: setDlnaService
     * @param object
     * @param flag
     * @param mediaName
     * @param root
     */
    public void sendSetDlnaService(Object object, boolean flag, String mediaName, List<String> root) {
        int cmdID = getCommandID();
        addCmdFromView(object, cmdID);
        // The root list is passed through to the DAO, and a 519 success replaces mDlnaInfo.
        wifiDiskSetingJNIDaoImpl.sendSetDlnaService(this, cmdID, flag, mediaName, root);
    }
    @Override
    public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
        // Branches on the task type ID of the request; each reply updates at most one cached
        // field, with some also touching the restart state.
        if (tasksend.getTaskSendInfo().getTaskTypeID() == 2203) {
            mWifiInfo = null;
            mWifiInfo = (WifiInfo)taskreceive.getReceiveData();
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2204) {
            // A setting reply refreshes the cache and queues its section. Here wifi_ap is appended
            // on every success with no duplicate check, and the restart flag is raised.
            mWifiInfo = (WifiInfo)taskreceive.getReceiveData();
            setRestartDevice(true);
            mRestartList.add(wifi_ap);
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2205) {
            mWifiLanIP = (WifiLanIP)taskreceive.getReceiveData();
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2206) {
            mWifiLanIP = (WifiLanIP)taskreceive.getReceiveData();
            setRestartDevice(true);
            // Queues wifi_lan_ip and raises the restart flag on each success, as the 2204 branch
            // does for wifi_ap.
            mRestartList.add(wifi_lan_ip);
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2201) {
            mWifiMode = (WifiMode)taskreceive.getReceiveData();
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2202) {
            mWifiMode = (WifiMode)taskreceive.getReceiveData();
            setRestartDevice(true);
            // Queues wifi_phymode; the WifiMode in the reply replaces the cached mode that
            // getIsSelectThisInternetMode reads.
            mRestartList.add(wifi_phymode);
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2213) {
            mWifiApList = (WifiApList)taskreceive.getReceiveData();
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2240) {
            mWifiApList5G = (WifiApList)taskreceive.getReceiveData();
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2221) {
            mWifiWanInfo = (WifiWanInfo)taskreceive.getReceiveData();
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2233) {
            mWifiWan3G = (WifiWan3G)taskreceive.getReceiveData();
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2234) {
            mWifiWan3G = (WifiWan3G)taskreceive.getReceiveData();
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 404) {
            
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 141) {
            // Both 141 and 142 replies go through setHostName, so getHostName returns whichever
            // came last.
            setHostName((HostName)taskreceive.getReceiveData());
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 142) {
            setHostName((HostName)taskreceive.getReceiveData());
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 146) {
            // Both 146 and 147 replies store AutoUpdate through the setter. The failure path has
            // no branch for either, so a failure keeps the previous value.
            setAutoUpdate((AutoUpdate)taskreceive.getReceiveData());
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 147) {
            setAutoUpdate((AutoUpdate)taskreceive.getReceiveData());
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 606) {
            mDiskInfoList = (DiskInfoList)taskreceive.getReceiveData();
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 605) {
            mDiskPartInfoList = (DiskPartInfoList)taskreceive.getReceiveData();
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2222) {
            mWifiWanInfo = (WifiWanInfo)taskreceive.getReceiveData();
            setRestartDevice(true);
            // Queues wifi_wan and shares mWifiWanInfo with the 2221 branch.
            mRestartList.add(wifi_wan);
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2223) {
            // The PPPoE reply is cast to WifiWanInfo and kept apart from mWifiWanInfo, in
            // mWifiWanInfoPPPOE.
            mWifiWanInfoPPPOE = (WifiWanInfo)taskreceive.getReceiveData();
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2214) {
            mWifiApList = (WifiApList)taskreceive.getReceiveData();
            
            // Every successful 2214 reply queues wifi_client in the restart list once. Only the two
            // checks below raise the restart flag.
            if (!isExistWifiClient()) {
                mRestartList.add(wifi_client);
            }
            if (isRestartDevice) {
                setRestartDevice(true);
                if (!isExistWifiClient()) {
                    mRestartList.add(wifi_client);
                }
            }
            
            // Consumes the flag set by sendSetApInfo or sendSetApInfo5G. For example, with
            // isSetLANIp true the flag becomes false, the restart flag is raised, and wifi_client
            // is already queued by the first check.
            if (isSetLANIp) {
                isSetLANIp = false;
                setRestartDevice(true);
                
                if (!isExistWifiClient()) {
                    mRestartList.add(wifi_client);
                }
            }
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2241) {
            
            // Same restart handling as 2214, but the list goes to mWifiApList5G, and the
            // isSetLANIp flag is shared with the 2.4G branch.
            mWifiApList5G = (WifiApList)taskreceive.getReceiveData();
            
            if (!isExistWifiClient()) {
                mRestartList.add(wifi_client);
            }
            if (isRestartDevice) {
                setRestartDevice(true);
                if (!isExistWifiClient()) {
                    mRestartList.add(wifi_client);
                }
            }
            
            if (isSetLANIp) {
                isSetLANIp = false;
                setRestartDevice(true);
                
                if (!isExistWifiClient()) {
                    mRestartList.add(wifi_client);
                }
            }
            
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 440) {
            mUserLock = (UserLock)taskreceive.getReceiveData();
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 441) {
            mUserLock = (UserLock)taskreceive.getReceiveData();
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2215) {
            // Only apForgotPW equal to 1 queues wifi_client_clear and raises the restart flag. The
            // registered callback is told of the success in every case.
            if (getApForgotPW() == 1) {
                mRestartList.add(wifi_client_clear);
                setRestartDevice(true);
            }
            if (mWiFiCmdRecallHandle != null) {
                mWiFiCmdRecallHandle.successRecall(2215);
            }
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2231) {
            // The 2231 reply empties the restart list and lowers the flag, so sections queued
            // afterwards start a new list.
            mRestartList.clear();
            isRestartDevice = false;
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2208) {//2g get
            // 2208 and 2209 both replace mChannelRegionInfo and copy its country into
            // mCountryRegion.
            mChannelRegionInfo = (ChannelRegionInfo)taskreceive.getReceiveData();
            mCountryRegion = mChannelRegionInfo.getCountry();
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2207) {
            // The region list is kept whole and returned by getChannelRegionList.
            channelRegionList = (ChannelRegionList)taskreceive.getReceiveData();
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2209) {
            mChannelRegionInfo = (ChannelRegionInfo)taskreceive.getReceiveData();
            mCountryRegion = mChannelRegionInfo.getCountry();
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2235) {
            // Replaces any LinkSSIDInfo set through setLinkSsidInfo or left by a failed reply.
            mLinkSsidInfo = (LinkSSIDInfo)taskreceive.getReceiveData();
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2236) {
            
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2242) {
            // 2242 and 2243 replies both replace the cached InternetStatus.
            mInternetStatus = (InternetStatus)taskreceive.getReceiveData();
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2243) {
            mInternetStatus = (InternetStatus)taskreceive.getReceiveData();
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 518) {
            mDlnaInfo = (DlnaInfo) taskreceive.getReceiveData();
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 519) {
            mDlnaInfo = (DlnaInfo) taskreceive.getReceiveData();
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 410) {
            adlist = (AclDirList)taskreceive.getReceiveData();
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2245) {
            // 2245 and 2244 also write mWifiInfo, so getWifiInfo returns whichever of the 2203,
            // 2204, 2245 and 2244 replies succeeded last.
            mWifiInfo = null;
            mWifiInfo = (WifiInfo)taskreceive.getReceiveData();
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2244) {
            mWifiInfo = (WifiInfo)taskreceive.getReceiveData();
            setRestartDevice(true);
            // Queues wifi_ap_5g and raises the restart flag on each success, with no duplicate
            // check.
            mRestartList.add(wifi_ap_5g);
        }
         //handle view for ui
        int cmdId = tasksend.getTaskSendInfo().getTaskCmdID();
        // Runs for every type ID, including 404, 2236 and types with no branch. getSendCmdObject
        // removes the matching entry. The object passed to the send method must be a non-null
        // IWifiSettingLogic, or the cast or the call fails.
        iWifiSettingLogic = (IWifiSettingLogic) getSendCmdObject(cmdId);
        iWifiSettingLogic.viewReceiveMsg(WS_RECALLHANDLESUCCESS);
    }
    
    @Override
    public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
        // Errors and exceptions share one handler, so the view cannot tell them apart from the
        // code it receives.
        errorAndExceptionHandle(tasksend, taskreceive);
        
    }
    
    @Override
    public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
        // Same path as recallHandleError: cached data is cleared by type ID and the view receives
        // WS_RECALLHANDLEERROR.
        errorAndExceptionHandle(tasksend, taskreceive);
    }
    
    /**
     * Progress callbacks change no state and notify no view; the command's entry stays in cmdList
     * until a final reply arrives.
     */
    @Override
    public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
            
    }
    
    /**
     * @Title: errorAndExceptionHandle
     * @Description: errorAndExceptionHandle
     * @param tasksend
     * @param taskreceive
     */
    private void errorAndExceptionHandle(TaskSend tasksend,
        TaskReceive taskreceive) {
        // On failure, most read types clear their cache so getters return null, while most setting
        // types such as 2204, 2206 and 2202 keep the last good value. The restart list is touched
        // only for 2231.
        if (tasksend.getTaskSendInfo().getTaskTypeID() == 2203) {
            mWifiInfo = null;
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2204) {
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2205) {
            mWifiLanIP = null;
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2206) {
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2201) {
            mWifiMode = null;
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2202) {
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2213) {
            mWifiApList = null;
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2240) {
            mWifiApList5G = null;
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2221) {
            mWifiWanInfo = null;
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2233) {
            mWifiWan3G = null;
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2234) {
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 404) {
            
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 141) {
            // Only a failed 141 reply clears the host name; a failed 142 reply keeps it.
            setHostName(null);
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 142) {
            
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 606) {
            mDiskInfoList = null;
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 605) {
            mDiskPartInfoList = null;
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2222) {
            // A failed 2222 reply clears mWifiWanInfo, even though the value came from an earlier
            // successful read.
            mWifiWanInfo = null;
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2223) {
            mWifiWanInfoPPPOE = null;
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2214) {
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2241) {
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 440) {
            mUserLock = null;
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 441) {
            mUserLock = null;
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2215) {
            // Records a failed forget as 2 before the callback runs, so a later success check on
            // the value 1 does not match.
            setApForgotPW(2);
            if (mWiFiCmdRecallHandle != null) {
                mWiFiCmdRecallHandle.errorRecall(2215);
            }
            
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2231) {
            // Handled the same as a success: the restart list and flag are reset even when the
            // restart request failed.
            mRestartList.clear();
            isRestartDevice = false;
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2208) {
            mChannelRegionInfo = null;
            // After a failed 2208 reply getmCountryRegion returns an empty string rather than
            // null.
            mCountryRegion= "";
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2207) {
            channelRegionList = null;
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2209) {
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2235) {
            // A failed 2235 reply leaves a new empty LinkSSIDInfo rather than null, so
            // getLinkSsidInfo returns non-null afterwards.
            mLinkSsidInfo = new LinkSSIDInfo();
            
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2236) {
            
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2242) {
            mInternetStatus = null;
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2243) {
            mInternetStatus = null;
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 518) {
            mDlnaInfo = null;
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 519) {
            mDlnaInfo = null;
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 410) {
            adlist = null;
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2245) {
            mWifiInfo = null;
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2244) {
        }
        //handle view for ui
        iWifiSettingLogic = (IWifiSettingLogic) getSendCmdObject(tasksend.getTaskSendInfo().getTaskCmdID());
        // The error info is stored before the view is notified, so viewReceiveMsg can read it
        // through getErrorInfo.
        mErrorInfo = taskreceive.getErrorinfo();
        iWifiSettingLogic.viewReceiveMsg(WS_RECALLHANDLEERROR);
        
    }
    
    /**
     * @Description: 是否为选择的wifi模式;
     */
    public boolean getIsSelectThisInternetMode(int ListPosition) {
        // Compares a list position with the cached mode. For example, a cached mode of 2 makes
        // position 2 true and position 1 false; with no cached mode every position is false.
        if (null != mWifiMode) {
            if (ListPosition == mWifiMode.getMode()) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * @Title: getSendCmdObject
     * @Description: get the view from cmdList which contains cmdID and remove its entry
     * @param cmdID
     * @return Object
     */
    private Object getSendCmdObject(int cmdID) {
        // Scans cmdList in order and converts each stored ID from its Integer form through
        // toString and parseInt before comparing. The matched entry is removed, so each command ID
        // is answered only once.
        Object obj = null;
        int index = -1;
        for (int i = 0; i < cmdList.size(); i++) {
            int cmdId = Integer
                .parseInt(cmdList.get(i).get("ID").toString());
            if (cmdId == cmdID) {
                obj = cmdList.get(i).get("VIEW");
                index = i;
                break;
            }
        }
        cmdList.remove(index);
        return obj;
    }
    
    /**
     * @Title: addCmdFromView
     * @Description: save the view together with its cmdID into cmdList
     * @param object
     * @param cmdID
     */
    private void addCmdFromView(Object object, int cmdID) {
        // A new map per command keeps the ID and the caller together until the reply removes them.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("ID", cmdID);
        map.put("VIEW", object);
        cmdList.add(map);
    }
    
    private int getCommandID() {
        // The ID is one more than the last ID handed out, so it never matches a pending command.
        // The same number comes back in the reply as its task command ID.
        return ++mLastCmdID;
    }
    
    /**
     * @return the mErrorInfo
     */
    public RecErrorInfo getErrorInfo() {
        // Holds the error from the latest failed reply; successes leave it unchanged.
        return mErrorInfo;
    }
    
    public WifiInfo getWifiInfo() {
        // Filled by any of the 2.4G or 5G info replies; null before the first one and after a
        // failed 2203 or 2245 reply.
        return mWifiInfo;
    }
    
    public WifiLanIP getWifiLanIP() {
        return mWifiLanIP;
    }
    
    public WifiMode getWifiMode() {
        return mWifiMode;
    }
    
    public WifiApList getWifiApList() {
        // Replaced by 2213 and 2214 successes; only a failed 2213 reply clears it.
        return mWifiApList;
    }
    
    /**The method is used to obtain WifiAplist of 5G*/
    public WifiApList getWifiApList5G() {
        return mWifiApList5G;
    }
    
    public WifiWanInfo getWifiWanInfo() {
        return mWifiWanInfo;
    }
    
    public WifiWan3G getWifiWan3G() {
        return mWifiWan3G;
    }
    
    public boolean isRestartDevice() {
        // Reports the accumulated flag; mRestartList holds the sections gathered since the last
        // 2231 reply.
        return isRestartDevice;
    }
    
    public void setRestartDevice(boolean isRestartDevice) {
        // Changes only the flag; mRestartList is neither cleared nor extended.
        this.isRestartDevice = isRestartDevice;
    }
    
    public HostName getHostName() {
        return mHostName;
    }
    
    public void setHostName(HostName mHostName) {
        // Also called with null by the failure path for type 141.
        this.mHostName = mHostName;
    }
    
    public AutoUpdate getAutoUpdate() {
        return mAutoUpdate;
    }
    
    public void setAutoUpdate(AutoUpdate mAutoUpdate) {
        // Set from 146 and 147 replies; no failure path resets it.
        this.mAutoUpdate = mAutoUpdate;
    }
    
    public DiskInfoList getDiskInfoList() {
        return mDiskInfoList;
    }
    
    public DiskPartInfoList getDiskPartInfoList() {
        return mDiskPartInfoList;
    }
    
    public WifiWanInfo getWifiWanInfoPPPOE() {
        return mWifiWanInfoPPPOE;
    }
    
    public UserLock getUserLock() {
        return mUserLock;
    }
    
    /**
     * Scans the restart list for the wifi_client name; an empty list returns false at once.
     */
    private boolean isExistWifiClient() {
        if (mRestartList.size() > 0) {
            for (int i = 0; i < mRestartList.size(); i++) {
                if (mRestartList.get(i).toString().equals(wifi_client)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * @return the apForgotPW
     */
    public int getApForgotPW() {
        // Holds the ShowType given to sendForgetNetWork until a failed 2215 reply sets it to 2.
        return apForgotPW;
    }
    
    /**
     * @param apForgotPW the apForgotPW to set
     */
    public void setApForgotPW(int apForgotPW) {
        this.apForgotPW = apForgotPW;
    }
    
    /**
     * @return the mCountryRegion
     */
    public String getmCountryRegion() {
        // Null before any region reply; afterwards the country of the last 2208 or 2209 success,
        // or an empty string after a failed 2208 reply.
        return mCountryRegion;
    }
    
    /**
     * @return the channelRegionList
     */
    public ChannelRegionList getChannelRegionList() {
        // Replaced by a 2207 success and cleared to null by a 2207 failure.
        return channelRegionList;
    }
    
    public LinkSSIDInfo getLinkSsidInfo() {
        return mLinkSsidInfo;
    }
    
    /**
     * @param mLinkSsidInfo
     */
    public void setLinkSsidInfo(LinkSSIDInfo mLinkSsidInfo) {
        // A later 2235 reply overwrites the value set here, whether the reply succeeds or fails.
        this.mLinkSsidInfo = mLinkSsidInfo;
    }
    
    /**
     * The method is used to obtain getInternetStatus
     */
    public InternetStatus getInternetStatus() {
        // Null until a 2242 or 2243 reply succeeds, and null again after either fails.
        return mInternetStatus;
    }
    
    /**
     * @Title: getDlnaInfo
     * @Description: get mDlnaInfo
     * @return DlnaInfo
     */
    public DlnaInfo getDlnaInfo() {
        // Set by 518 and 519 successes and cleared by either failing.
        return mDlnaInfo;
    }

    /**
     * @Title: getAdlist
     * @Description: getAdlist
     * @return AclDirList
     */
    public AclDirList getAdlist() {
        // Filled by a 410 success and cleared to null by a 410 failure.
        return adlist;
    }
}
