/*
 * Edit screen for the LAN IP address: it reads the current address from a WSModifyLanLogic, checks
 * the typed address and sends it through the same logic object. The constructor queues
 * WSMIACV_ET_SHOW, so the edit box is filled on a later looper pass. The logic's viewRefresh
 * callback posts 103 to the parent's handler, and then 1003 by way of message 1.
 */
package com.wd.wifisetting;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.wd.app.tool.IPAddresValid;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;
import com.wd.wifisetting.logic.IWSRecall;
import com.wd.wifisetting.logic.WSModifyLanLogic;

import ratocnew.wd.activities.R;

/**
 *
 * LAN IP 视图类
 *
 */
public class WSModifyIPAddressCV extends WSModifyCV implements IWSRecall {
    private Context context;
    private WSModifyLanLogic modifyIpAddressLogic;

    /**
     * Kept apart from message 1, so filling the edit box and refreshing the parent use different
     * cases.
     */
    private static final int WSMIACV_ET_SHOW = 1001;

    public WSModifyIPAddressCV(Context context) {
        super(context);
    }

    public WSModifyIPAddressCV(Context context, AttributeSet attrs) {
        super(context, attrs, INPUT_TYPE_ID_IPADDRESS);
        this.context = context;
        initShowTv();
        setUIListener();
        modifyIpAddressLogic = new WSModifyLanLogic(this);
        // The inherited watcher compares the text that etShow sets with the stored IP and disables
        // OK when they match.
        handler.sendEmptyMessage(WSMIACV_ET_SHOW);
    }

    private void initShowTv() {
        getWs_modify_ll_modifytv().setText(
                Strings.getString(R.string.Settings_MSG_IP, LanguageInfo.isAUTO,
                        context));
        uiShow();
    }

    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    getHandler().sendEmptyMessage(1003);
                    break;
                case WSMIACV_ET_SHOW:
                    etShow();
                    break;

                default:
                    break;
            }
        }
    };

    private void setUIListener() {
        getWs_modify_ll02_okbtn().setOnClickListener(onClickListener);
    }

    OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            String modifymsg = getWs_modify_ll_modifyet().getText().toString()
                    .trim();
            // The checks run in order: an empty string gets its own message, then isStrError with
            // false must report no error. Only after both pass is the IP written into the logic's
            // WifiLanIP object and the command sent.
            if (!modifymsg.equals("")) {
                if (!IPAddresValid.isStrError(modifymsg, false)) {
                    // Queues 102 for the parent before the command is issued.
                    getHandler().sendEmptyMessage(102);
                    modifyIpAddressLogic.getWifiLanIP().setIP(modifymsg);
                    modifyIpAddressLogic.viewSendCommand();
                } else {
                    setErrorMsg(Strings.getString(
                            R.string.Settings_MSG_IP_Errors,
                            LanguageInfo.isAUTO, context).toString());
                    getHandler().sendEmptyMessage(101);
                }
            } else {
                setErrorMsg(Strings.getString(
                        R.string.Settings_MSG_IP_Errors_Empty,
                        LanguageInfo.isAUTO, context).toString());
                getHandler().sendEmptyMessage(101);
            }

        }
    };

    private void etShow() {
        getWs_modify_ll_modifyet().setText(
                modifyIpAddressLogic.getWifiLanIP().getIP());
    }

    @Override
    public void viewShowMsg() {
        getHandler().sendEmptyMessage(103);
    }

    @Override
    public void viewRefresh() {
        getHandler().sendEmptyMessage(103);
        handler.sendEmptyMessage(1);
    }
}
