/*
 * Shows the WAN IP settings in the inherited WSConfNetCV form with read-only fields, and resends
 * them through WSDHCPLogic when OK is pressed. The two-argument constructor labels the five
 * fields, creates the logic, fills the fields from it, disables editing, and wires the OK button.
 * A click posts 2, forwarded to the parent as 102, and calls viewSendCommand. viewRefresh sends
 * 103 to the parent and posts 1, which forwards 1005. viewShowMsg sends only 103. setApInfo swaps
 * the logic's bean and reloads the fields. As a TextWatcher, onTextChanged enables OK only when
 * isCanSaveIpSetting accepts the five values.
 */
package com.wd.wifisetting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;
import com.wd.wifisetting.beans.WSApInfoBean;
import com.wd.wifisetting.logic.IWSRecall;
import com.wd.wifisetting.logic.WSDHCPLogic;

import ratocnew.wd.activities.R;

/**
 * Description：DHCP
 */
public class WSDHCPCV extends WSConfNetCV implements IWSRecall,
        TextWatcher {
    /**
     * Ctx
     */
    private Context context;

    /**
     * DHCP Logic
     */
    private WSDHCPLogic dhcpLogic;

    /**
     * Leaves context and dhcpLogic unset, so setApInfo and onTextChanged need the two-argument
     * constructor.
     */
    public WSDHCPCV(Context context) {
        super(context);
    }

    public WSDHCPCV(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initUI();
        initObj();
        setUIListener();
    }

    /**
     * Description： 初始化UI <br/>
     * void<br/>
     */
    private void initUI() {
        // The label order (IP, mask, gateway, first DNS, second DNS) matches the order loadDHCPUI
        // and onTextChanged use for the edit fields.
        getWs_confnet_infoll_firsttv().setText(Strings.getString(R.string.Settings_Label_IP,LanguageInfo.isAUTO,context));
        getWs_confnet_infoll_secondtv().setText(Strings.getString(R.string.Settings_Label_Mask,LanguageInfo.isAUTO,context));
        getWs_confnet_infoll_thridtv().setText(Strings.getString(R.string.Settings_Label_GateWay,LanguageInfo.isAUTO,context));
        getWs_confnet_infoll_fourthtv().setText(Strings.getString(R.string.Settings_Label_Frist_DNS,LanguageInfo.isAUTO,context));
        getWs_confnet_infoll_fifthtv().setText(Strings.getString(R.string.Settings_Label_Second_DNS,LanguageInfo.isAUTO,context));

        uiShow();
    }

    /**
     * Description：初始化逻辑层并加载数据 <br/>
     * void<br/>
     */
    private void initObj() {
        // 逻辑初始化
        dhcpLogic = new WSDHCPLogic(context, this);

        // Fills the fields as soon as the logic exists. If it has no IP bean yet, the fields keep
        // their current text.
        loadDHCPUI();

        // 根据自动分配按钮后，设置连接方式后，相关信息变成不可编辑状态
        getWs_confnet_infoll_firstet().setEnabled(false);
        getWs_confnet_infoll_secondet().setEnabled(false);
        getWs_confnet_infoll_thridet().setEnabled(false);
        getWs_confnet_infoll_fourthet().setEnabled(false);
        getWs_confnet_infoll_fifthet().setEnabled(false);
        
        // OK starts enabled and is disabled only when the WAN info exists and its mode equals 1.
        // If getWifiWanInfo returns null, OK stays enabled.
        getWs_confnet_infoll02_okbtn().setEnabled(true);
        if(null != dhcpLogic.getWifiWanInfo()) {
            if(dhcpLogic.getWifiWanInfo().getMode() == 1) {
                getWs_confnet_infoll02_okbtn().setEnabled(false);
            }
        }
    }

    /**
     * Description：设置UI的监听事件 <br/>
     * void<br/>
     */
    private void setUIListener() {
        getWs_confnet_infoll02_okbtn().setOnClickListener(onClickListener);
    }

    /**
     * Description：加载DHCP数据到UI <br/>
     * void<br/>
     */
    private void loadDHCPUI() {
        // All five fields come from the single IP bean. When that bean is null, nothing is
        // overwritten.
        if (dhcpLogic.getWifiWanIP() != null) {
            getWs_confnet_infoll_firstet().setText(
                    dhcpLogic.getWifiWanIP().getIP());
            getWs_confnet_infoll_secondet().setText(
                    dhcpLogic.getWifiWanIP().getMask());
            getWs_confnet_infoll_thridet().setText(
                    dhcpLogic.getWifiWanIP().getGateWay());
            getWs_confnet_infoll_fourthet().setText(
                    dhcpLogic.getWifiWanIP().getDNS1());
            getWs_confnet_infoll_fifthet().setText(
                    dhcpLogic.getWifiWanIP().getDNS2());
        }
    }

    /** 按钮点击事件监听 */
    OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Message 2 is only posted, but viewSendCommand is called at once, so the command goes
            // out before the parent receives 102.
            sendWifiWanInfo();
        }
    };

    /**
     * Description：发送wifiwan IP配置信息 <br/>
     * void<br/>
     */
    private void sendWifiWanInfo() {
        // 通知父界面
        handler.sendEmptyMessage(2);
        // 发送命令
        dhcpLogic.viewSendCommand();
    }

    /** 接受消息 */
    @SuppressLint("HandlerLeak") 
    private Handler handler = new Handler() {
        // Runs on the creating thread's looper. Codes 1 and 2 forward 1005 and 102 to the parent,
        // and code 3 resends the command.
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1: // 通知父界面
                    getHandler().sendEmptyMessage(1005);
                    break;
                case 2: // 通知父界面
                    getHandler().sendEmptyMessage(102);
                    break;
                case 3:
                    dhcpLogic.viewSendCommand();
                    break;
                default:
                    break;
            }
        }
    };

    // ====================请求回调接口=======================
    @Override
    public void viewRefresh() {
        // After 103, message 1 forwards 1005 to the parent; this comes only from the refresh path.
        getHandler().sendEmptyMessage(103);
        handler.sendEmptyMessage(1);
 
    }

    @Override
    public void viewShowMsg() {
        // The message path sends only 103, so the parent never gets 1005 here.
        getHandler().sendEmptyMessage(103);
    }

    /**
     * Description：设置Apinfo <br/>
     * 
     * @param wSApInfoBean void<br/>
     */
    public void setApInfo(WSApInfoBean wSApInfoBean) {
        // The new bean replaces the one inside the logic, and loadDHCPUI then shows its IP values.
        dhcpLogic.setWSApInfoBean(wSApInfoBean);

        // 加载DHCP的相关信息
        loadDHCPUI();
    }

    // 相关约束
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The IP and mask are trimmed but the gateway and DNS values are not. All five are passed
        // as they are to isCanSaveIpSetting.
        String ip = getWs_confnet_infoll_firstet().getText().toString().trim();
        String mask = getWs_confnet_infoll_secondet().getText().toString()
                .trim();
        String gateway = getWs_confnet_infoll_thridet().getText().toString();
        String dns1 = getWs_confnet_infoll_fourthet().getText().toString();
        String dns2 = getWs_confnet_infoll_fifthet().getText().toString();

        // 判断ip信息能否保存
        if (dhcpLogic.isCanSaveIpSetting(ip, mask, gateway, dns1, dns2)) {
            // The OK button follows the validation result each time any watched text changes.
            getWs_confnet_infoll02_okbtn().setEnabled(true);
        } else {
            getWs_confnet_infoll02_okbtn().setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
