/*
 * Shows the mode choices held by WSModeLogic in a list, tracks which one the user picks, and sends
 * the new mode only when it differs from the current one. The constructor builds the logic, binds
 * its bean list to the adapter, and keeps the bean that is selected at that moment as the
 * baseline. Item clicks move the selection, store the chosen value in the logic and switch the OK
 * button on or off, and OK sends the command. Results come back through the IWSRecall callbacks,
 * which post codes to the parent's handler.
 */
package com.wd.wifisetting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.wd.app.tool.ListHeightUtils;
import com.wd.wifisetting.adapter.WSChooseAdapter;
import com.wd.wifisetting.beans.WSChooseBean;
import com.wd.wifisetting.logic.IWSRecall;
import com.wd.wifisetting.logic.WSModeLogic;

import ratocnew.wd.activities.R;

public class WSModeCV extends WSCenterView implements IWSRecall {
    private WSModeLogic modeLogic;

    private WSChooseAdapter wsChooseAdapter;

    private Context context;

    private WSChooseBean mWSChoosebean;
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
                modeLogic.viewSendCommand();
                break;
            default:
                break;
            }
        }
    };

    public WSModeCV(Context context) {
        super(context);
    }

    public WSModeCV(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must be set before sendCmd, which hands this context to the logic. The adapter below
        // needs the logic's bean list, so the order of these calls matters.
        this.context = context;
        sendCmd();
        wsChooseAdapter = new WSChooseAdapter(context,
                modeLogic.getWsChooseBeans(), null);
        getWs_main_onell_lv().setAdapter(wsChooseAdapter);
        ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
        setUIListener();
        initUI();
        // Keeps the first bean flagged as selected as the baseline for onItemClick. This class
        // never reassigns the field afterwards, so every later click is compared with the mode
        // that was present at construction.
        for (WSChooseBean bean : modeLogic.getWsChooseBeans()) {
            if (bean.isChSelect()) {
                mWSChoosebean = bean;
                break;
            }
        }
    }

    private void initUI() {
        getWs_main_okll().setVisibility(View.VISIBLE);
        getWs_main_okll_okbtn().setEnabled(false);
    }

    private void setUIListener() {
    }

    private void sendCmd() {
        modeLogic = new WSModeLogic(this, context);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // Clearing every bean first means only the clicked bean is selected after setChSelect
        // below. Example: with the baseline at position 0, clicking position 0 keeps OK disabled
        // and clicking position 1 enables it.
        allnotSelect();
        WSChooseBean objBean = (WSChooseBean) arg0.getItemAtPosition(position);
        if (mWSChoosebean.equals(objBean)) {
            getWs_main_okll_okbtn().setEnabled(false);
        } else {
            getWs_main_okll_okbtn().setEnabled(true);
        }
        objBean.setChSelect(true);
        modeLogic.setWiFiInfoMode(objBean.getWSChValue());
        wsChooseAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.ws_main_okll_okbtn:
                // Sends only when the logic reports that the chosen mode has changed. The parent's
                // onClick runs afterwards for every view id.
                if (modeLogic.isWifiInfoModeChange()) {
                    getHandler().sendEmptyMessage(102);
                    modeLogic.viewSendCommand();
                }
                break;
        }
        super.onClick(arg0);
    }

    @Override
    public void viewShowMsg() {
        getHandler().sendEmptyMessage(103);
    }

    @Override
    public void viewRefresh() {
        getHandler().sendEmptyMessage(103);
        mWSHandler.sendEmptyMessage(1);
    }

    private void allnotSelect() {
        for (WSChooseBean bean : modeLogic.getWsChooseBeans()) {
            bean.setChSelect(false);
        }
    }
}
