/*
 * Edit screen for the Wi-Fi SSID: it fills in the current SSID, checks the typed name and sends it
 * through WSModifySSIDLogic. A valid click stores the name in the logic's WifiInfo and queues
 * message 2. The handler for message 2 notifies the parent and picks the 5G or regular command
 * from a static flag on WifiSettingActivity. The logic's viewRefresh callback relays 1002 to the
 * parent by way of message 1.
 */
package com.wd.wifisetting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.wd.app.tool.UtilTools;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;
import com.wd.wifisetting.logic.IWSRecall;
import com.wd.wifisetting.logic.WSModifySSIDLogic;
import com.wd.wifisetting.logic.WifiSettingHandle;

import ratocnew.wd.activities.R;

public class WSModifySSIDCV extends WSModifyCV implements IWSRecall {
    private Context context;

    private WSModifySSIDLogic modifySSIDLogic = null;

    public WSModifySSIDCV(Context context) {
        super(context);
    }

    public WSModifySSIDCV(Context context, AttributeSet attrs) {
        super(context, attrs, WSModifyCV.INPUT_TYPE_ID_SSID);
        this.context = context;
        modifySSIDLogic = new WSModifySSIDLogic(this, context);
        initShowTv();
        setUIListener();
    }

    private void initShowTv() {
        getWs_modify_ll_modifytv().setText(
                Strings.getString(R.string.Settings_Label_SSID_SubHead,
                        LanguageInfo.isAUTO, context));

        // Without WifiInfo the box stays empty. Names longer than 32 characters are cut to their
        // first 32. Because the watcher compares with the full stored SSID, a 40-character name
        // leaves OK enabled after the cut.
        if (WifiSettingHandle.getInstance().getWifiInfo() != null) {
            String ssid = WifiSettingHandle.getInstance().getWifiInfo().getSSID();

            if (ssid.length() > 32)
                ssid = ssid.substring(0, 32);

            getWs_modify_ll_modifyet().setText(ssid);
        }
        uiShow();
    }

    private void setUIListener() {
        getWs_modify_ll02_okbtn().setOnClickListener(onClickListener);
    }

    OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            String name = getWs_modify_ll_modifyet().getText().toString().trim();
            // Validation happens before the SSID is written into the logic, so a rejected name
            // leaves the logic's WifiInfo unchanged.
            if (!UtilTools.isMatchValidator(name)) {
                // 不是限定的格式
                setErrorMsg(Strings.getString(R.string.Settings_MSG_WiFi_SSID_Format, LanguageInfo.isAUTO, context).toString());
                getHandler().sendEmptyMessage(101);
            } else {
                modifySSIDLogic.getWifiInfo().setSSID(name);
                mWSHandler.sendEmptyMessage(2);
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler mWSHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    getHandler().sendEmptyMessage(1002);
                    break;
                case 2:// 开始发送指令
                    getHandler().sendEmptyMessage(102);
                    // The flag is read when the message is handled, not when OK was pressed.
                    if (WifiSettingActivity.isInto5GWiFiSetView == WifiSettingActivity.IsInto5GWiFiSetView.IS_INTO_5G_WIFI_SETVIEW)
                        modifySSIDLogic.viewSend5GCommand();
                    else
                        modifySSIDLogic.viewSendCommand();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void viewRefresh() {
        getHandler().sendEmptyMessage(103);
        mWSHandler.sendEmptyMessage(1);
    }

    @Override
    public void viewShowMsg() {
        getHandler().sendEmptyMessage(103);
    }
}
