/*
 * Applies DHCP WAN addressing to the device and checks static IP fields for the view. Behaviour
 * depends on the mode held by WifiSettingHandle. In mode 3 it sends AP info built around the WAN
 * IP from a WSApInfoBean supplied through setWSApInfoBean; in mode 1 it sends Wi-Fi WAN settings;
 * in other modes it sends nothing. Replies come back through viewReceiveMsg, which reloads
 * mWifiWanIP from the same mode-specific source before refreshing the view.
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

public class WSDHCPLogic implements IWifiSettingLogic {
    private Context mContext;
    private WifiWanInfo mWifiWanInfo = null;
    private WifiWanIP mWifiWanIP = null;
    private WSApInfoBean mWSApInfoBean = null;
    private IWSRecall iwsRecall;
    private RecErrorInfoBean errorInfoBean = new RecErrorInfoBean();

    public WSDHCPLogic() {
        initObject();
    }

    public WSDHCPLogic(Context mContext, IWSRecall iwsRecall) {
        this.mContext = mContext;
        this.iwsRecall = iwsRecall;
        initObject();
    }

    private void initObject() {
        // In mode 3 nothing is loaded here; mWifiWanIP and mWSApInfoBean come from
        // setWSApInfoBean, which must be called before viewSendCommand or viewReceiveMsg in that
        // mode.
        if (WifiSettingHandle.getInstance().getWifiMode().getMode() == 3) {

        } else {
            if (WifiSettingHandle.getInstance().getWifiMode().getMode() == 1) {
                mWifiWanIP = WifiSettingHandle.getInstance().getWifiWanInfo().getWanIP();
                mWifiWanInfo = WifiSettingHandle.getInstance().getWifiWanInfo();
            }
        }
    }

    @Override
    public void viewSendCommand() {

        int dhcpType;
        if (WifiSettingHandle.getInstance().getWifiMode().getMode() == 3) {
            dhcpType = 1;
            int active = 0;
            if (WifiSettingHandle.getInstance().isRestartDevice()) {
                active = 0;
            }
            // Sends the AP's current Wi-Fi info unchanged, together with the WAN IP held here,
            // dhcpType 1, active 0, and this object as the receiver.
            WifiSettingHandle.getInstance().sendSetApInfo(mWSApInfoBean.getApInfo().getWifiInfo(), mWifiWanIP, dhcpType, active, true, this);
        } else {
            if (WifiSettingHandle.getInstance().getWifiMode().getMode() == 1) {
                dhcpType = 1;
                // Mode 1 sends only the WAN IP and dhcpType; in modes other than 1 and 3 no
                // command goes out and no reply will follow.
                WifiSettingHandle.getInstance().sendSetWifiWan(mWifiWanIP, dhcpType, this);
            }
        }
    }

    public void viewSendCommand(int type) {
        if (WifiSettingHandle.getInstance().getWifiMode().getMode() == 3) {

        } else {
            if (WifiSettingHandle.getInstance().getWifiMode().getMode() == 1) {

            }
        }
    }

    @Override
    public void viewReceiveMsg(int type) {
        // A successful reply reloads mWifiWanIP so that isCanSaveIpSetting compares against what
        // the device now holds.
        if (type == 1) {
            if (WifiSettingHandle.getInstance().getWifiMode().getMode() == 3) {
                mWifiWanIP = mWSApInfoBean.getApInfo().getWanIP();
            } else {
                if (WifiSettingHandle.getInstance().getWifiMode().getMode() == 1) {
                    mWifiWanIP = WifiSettingHandle.getInstance().getWifiWanInfo().getWanIP();

                }
            }

            iwsRecall.viewRefresh();
        } else {
            // Types 2 and 3 copy the handle's current error info before the view is told; other
            // types are ignored.
            if (type == 3 || type == 2) {
                errorInfoBean.cloneObject(WifiSettingHandle.getInstance().getErrorInfo());
                iwsRecall.viewShowMsg();
            }

        }

    }

    /**
     * Checks ip, subnet and gateway in that order. Each must be non-empty and pass
     * IPAddresValid.isStrError, with subnet checked using true and the others false. The first
     * failure sets the message and later fields are skipped; for example, an empty ip yields the
     * IP error whatever the other fields hold. The DNS fields are optional: empty ones are
     * skipped, and a bad dns2 overwrites the dns1 message with the same text. The method returns
     * an empty string when everything passes.
     */
    public String isCanSettingStatic(String ip, String subnet, String gateway, String dns1, String dns2) {
        String errorInfo = "";
        if (ip.equals("")) {
            errorInfo = Strings.getString(R.string.Settings_MSG_IP_Errors, LanguageInfo.isAUTO, mContext);
        } else {
            if (IPAddresValid.isStrError(ip, false)) {
                errorInfo = Strings.getString(R.string.Settings_MSG_IP_Errors, LanguageInfo.isAUTO, mContext);
            } else {
                // 子网大小
                if (subnet.equals("")) {
                    errorInfo = Strings.getString(R.string.Settings_MSG_Mask_Error, LanguageInfo.isAUTO, mContext);
                } else {
                    if (IPAddresValid.isStrError(subnet, true)) {
                        errorInfo = Strings.getString(R.string.Settings_MSG_Mask_Error, LanguageInfo.isAUTO, mContext);
                    } else {
                        // 默认路由
                        if (gateway.equals("")) {
                            errorInfo = Strings.getString(R.string.Settings_MSG_Gateway_Error, LanguageInfo.isAUTO, mContext);
                        } else {
                            if (IPAddresValid.isStrError(gateway, false)) {
                                errorInfo = Strings.getString(R.string.Settings_MSG_Gateway_Error, LanguageInfo.isAUTO, mContext);
                            } else {
                                // DNS
                                if (!dns1.equals("")) {
                                    if (IPAddresValid.isStrError(dns1, false)) {
                                        errorInfo = Strings.getString(R.string.Settings_MSG_DNS_Error_Prompt, LanguageInfo.isAUTO, mContext);
                                    }

                                }
                                if (!dns2.equals("")) {
                                    if (IPAddresValid.isStrError(dns2, false)) {
                                        errorInfo = Strings.getString(R.string.Settings_MSG_DNS_Error_Prompt, LanguageInfo.isAUTO, mContext);
                                    }

                                }


                            }

                        }
                    }

                }
            }
        }

        return errorInfo;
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

    /**
     * Also overwrites mWifiWanIP with the AP's WAN IP, so calling setWifiWanIP before this has no
     * lasting effect.
     */
    public void setWSApInfoBean(WSApInfoBean mWSApInfoBean) {
        this.mWSApInfoBean = mWSApInfoBean;
        mWifiWanIP = mWSApInfoBean.getApInfo().getWanIP();
    }

    /**
     * Returns true if any of the five strings differs from the stored WAN IP; for example,
     * changing only dns2 gives true, while an exact match on all five gives false. mWifiWanIP must
     * already be set by initObject in mode 1, by setWSApInfoBean, by setWifiWanIP, or by a type-1
     * reply.
     */
    public boolean isCanSaveIpSetting(String ip, String subnet, String gateway, String dns1, String dns2) {
        boolean isContent = false;
        if (!ip.equals(mWifiWanIP.getIP())) {
            isContent = true;
        }
        if (!subnet.equals(mWifiWanIP.getMask())) {
            isContent = true;
        }
        if (!gateway.equals(mWifiWanIP.getGateWay())) {
            isContent = true;
        }
        if (!dns1.equals(mWifiWanIP.getDNS1())) {
            isContent = true;
        }
        if (!dns2.equals(mWifiWanIP.getDNS2())) {
            isContent = true;
        }
        return isContent;

    }

}
