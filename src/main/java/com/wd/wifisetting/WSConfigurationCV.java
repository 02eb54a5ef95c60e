/*
 * Builds the configuration menu list and opens a sub-screen when a row is tapped. The two-argument
 * constructor creates an adapter over an empty bean list and a WSConfigurationLogic bound to this
 * view. It then posts message 2, which the handler forwards to the parent as 102, and then
 * SEND_GET_5G_WIFI_INFO, which asks the logic to send its request. The logic answers through
 * viewRefresh or viewShowMsg. Each sets the static WifiSettingActivity.isConnect5GWiFi flag and
 * posts a list rebuild followed by a 103 notice to the parent. The rebuild adds a 5G row only when
 * that flag is set, so onItemClick maps row positions in two different ways, and the two must be
 * changed together.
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
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;
import com.wd.wifisetting.adapter.WSAdapter;
import com.wd.wifisetting.beans.WSBean;
import com.wd.wifisetting.logic.IWSRecall;
import com.wd.wifisetting.logic.WSConfigurationLogic;

import java.util.ArrayList;

import ratocnew.wd.activities.R;

/**
 * Description： 配置 
 */
public class WSConfigurationCV extends WSCenterView implements IWSRecall {
    /**
     * 发送请求5G获取是否是启动的状态
     */
    public static final int SEND_GET_5G_WIFI_INFO = 11;
    /**
     * ui刷新
     */
    public static final int INIT_UI_REFLUSH = 12;
    /**
     * Context
     */
    private Context context;
    /**
     * 配置的list
     */
    private ArrayList<WSBean> mConfLvbeans = new ArrayList<WSBean>();
    /**
     * 适配器
     */
    private WSAdapter mConfLvAdapter;
    /**
     * 配置逻辑层
     */
    private WSConfigurationLogic mConfigLogic;
    
    /**
     * 通知
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Runs on the looper of the thread that created the view. Codes 2 and 4 are forwarded to
        // the parent handler as 102 and 103, while codes 11 and 12 act on this view.
        public void dispatchMessage(android.os.Message msg) {
            switch (msg.what) {
                case 2: // 通知父界面
                    getHandler().sendEmptyMessage(102);
                    break;
                case 4: // 通知父界面
                    getHandler().sendEmptyMessage(103);
                    break;
                // This is posted rather than called directly from sendCmd, so the request goes out
                // only after message 2 has been forwarded to the parent, because both messages sit
                // in the same queue in order.
                case SEND_GET_5G_WIFI_INFO:
                    mConfigLogic.viewSendCommand();
                    break;
                // Reached after a callback has set the 5G flag, so the rebuilt list includes or
                // leaves out the 5G row to match that flag.
                case INIT_UI_REFLUSH:
                    initUI();
                    break;
                default:
                    break;
            }
        }
    };
   
    @Override
    @SuppressLint("InflateParams") 
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The superclass handling runs first. This view then reacts only to clicks from the main
        // menu list.
        super.onItemClick(parent, view, position, id);
        if (parent.getId() == R.id.ws_main_onell_lv) {
            CenterView mCenterView = null;
            String mCenterViewTitle = "";
            // Positions follow the row order built in addBeansConflvList. With 5G connected: 0
            // WiFi, 1 5G WiFi, 2 LAN, 3 Internet, 4 System. Without it, every row after WiFi moves
            // up by one. For example, position 2 opens LAN in the first case but Internet in the
            // second.
            if (WifiSettingActivity.isConnect5GWiFi == WifiSettingActivity.IsConnect5GWiFi.IS_CONNECT_5G_WIFI) {
                if (position == 0) {
                    mCenterView = (CenterView) getInflater().inflate(
                            R.layout.ws_wifiset, null);
                    mCenterViewTitle = Strings.getString(
                            R.string.Settings_Label_WiFi_Settings, LanguageInfo.isAUTO, context);
                    // Both WiFi rows inflate the same ws_wifiset layout. The only difference
                    // between them is this static flag: NO for position 0 and IS for position 1.
                    WifiSettingActivity.isInto5GWiFiSetView = WifiSettingActivity.IsInto5GWiFiSetView.NO_INTO_5G_WIFI_SETVIEW;
                } else if (position == 1) {
                    mCenterView = (CenterView) getInflater().inflate(
                            R.layout.ws_wifiset, null);
                    mCenterViewTitle = Strings.getString(
                            R.string.Settings_Label_5GWiFi_Settings, LanguageInfo.isAUTO, context);
                    WifiSettingActivity.isInto5GWiFiSetView = WifiSettingActivity.IsInto5GWiFiSetView.IS_INTO_5G_WIFI_SETVIEW;
                } else if (position == 2){
                    mCenterView = (CenterView) getInflater().inflate(
                            R.layout.ws_lanset, null);
                    // Underscores become ampersands, as in the LAN row title built in
                    // addBeansConflvList, so the screen title matches the tapped row.
                    mCenterViewTitle = Strings.getString(
                            R.string.Settings_Label_LAN_Settings, LanguageInfo.isAUTO, context).replace("_", "&");
                } else if (position == 3) {
                    mCenterView = (CenterView) getInflater().inflate(
                            R.layout.ws_internetset, null);
                    mCenterViewTitle = Strings.getString(
                            R.string.Settings_Label_Internet_Settings, LanguageInfo.isAUTO, context);
                } else if (position == 4) {
                    mCenterView = (CenterView) getInflater().inflate(
                            R.layout.ws_systemset, null);
                    mCenterViewTitle = Strings.getString(
                            R.string.Settings_Label_System_Settings, LanguageInfo.isAUTO, context);
                }
                // mCenterView stays null for a position outside the handled range, and then
                // nothing is opened.
                if (mCenterView != null) {
                    mCenterView.setCvTitle(mCenterViewTitle);
                    getNavivageView().addCenterView(mCenterView, getNavivageView());
                    getNavivageView().setTitle(mCenterViewTitle);
                    // The child gets this view's parent handler, not mHandler, so the child's
                    // notices go straight to the parent.
                    mCenterView.setHandler(getHandler());
                }
            } else {
                // Without 5G there is no 5G row, and only position 0 resets isInto5GWiFiSetView;
                // the other rows leave it unchanged.
                if (position == 0) {
                    mCenterView = (CenterView) getInflater().inflate(
                            R.layout.ws_wifiset, null);
                    mCenterViewTitle = Strings.getString(
                            R.string.Settings_Label_WiFi_Settings, LanguageInfo.isAUTO, context);
                    // 设置两总WIFI状态（不进入5G设置界面）
                    WifiSettingActivity.isInto5GWiFiSetView = WifiSettingActivity.IsInto5GWiFiSetView.NO_INTO_5G_WIFI_SETVIEW;
                } else if (position == 1){
                    mCenterView = (CenterView) getInflater().inflate(
                            R.layout.ws_lanset, null);
                    mCenterViewTitle = Strings.getString(
                            R.string.Settings_Label_LAN_Settings, LanguageInfo.isAUTO, context).replace("_", "&");
                } else if (position == 2) {
                    mCenterView = (CenterView) getInflater().inflate(
                            R.layout.ws_internetset, null);
                    mCenterViewTitle = Strings.getString(
                            R.string.Settings_Label_Internet_Settings, LanguageInfo.isAUTO, context);
                } else if (position == 3) {
                    mCenterView = (CenterView) getInflater().inflate(
                            R.layout.ws_systemset, null);
                    mCenterViewTitle = Strings.getString(
                            R.string.Settings_Label_System_Settings, LanguageInfo.isAUTO, context);
                }
                if (mCenterView != null) {
                    mCenterView.setCvTitle(mCenterViewTitle);
                    getNavivageView().addCenterView(mCenterView, getNavivageView());
                    getNavivageView().setTitle(mCenterViewTitle);
                    mCenterView.setHandler(getHandler());
                }
            }
        }
    }

    @Override
    public void viewRefresh() {
        // 连接上5G
        WifiSettingActivity.isConnect5GWiFi = WifiSettingActivity.IsConnect5GWiFi.IS_CONNECT_5G_WIFI;
        // The flag is set before posting, so the rebuild sees it. The rebuild then runs before
        // message 4 sends 103 to the parent.
        mHandler.sendEmptyMessage(INIT_UI_REFLUSH);
        mHandler.sendEmptyMessage(4);
    }

    @Override
    public void viewShowMsg() {
        // 未连接5G网络
        WifiSettingActivity.isConnect5GWiFi = WifiSettingActivity.IsConnect5GWiFi.NO_CONNECT_5G_WIFI;
        // Same sequence as viewRefresh, but it clears the flag, so the rebuilt list has four rows
        // instead of five.
        mHandler.sendEmptyMessage(INIT_UI_REFLUSH);
        mHandler.sendEmptyMessage(4);
    }

    /**
     * Leaves context, the adapter and the logic unset and sends no request; only the two-argument
     * constructor starts the flow.
     */
    public WSConfigurationCV(Context context) {
        super(context);
    }

    /**
     * 构造器
     * @param context
     * @param attrs
     */
    public WSConfigurationCV(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The adapter holds the same list object that addBeansConflvList fills later, so the rows
        // appear only after a callback triggers initUI.
        mConfLvAdapter = new WSAdapter(context, mConfLvbeans, null);
        sendCmd();
    }
    
    /**
     * Description：发送命令初始化逻辑层 <br/> 
     * void<br/>
     */
    private void sendCmd() {
        // The logic receives this view as its IWSRecall, which is how viewRefresh and viewShowMsg
        // get called back.
        mConfigLogic = new WSConfigurationLogic(this);
        // 通知父界面
        mHandler.sendEmptyMessage(2);
        //发送请求是否连接5G
        mHandler.sendEmptyMessage(SEND_GET_5G_WIFI_INFO);
    }
    
    /**
     * Description：初始化配置UI <br/> 
     * void<br/>
     */
    private void initUI() {
        addBeansConflvList();
        // The adapter is attached after the list is filled, and the height is recomputed
        // afterwards, because ListHeightUtils measures the rows the adapter supplies.
        getWs_main_onell_lv().setAdapter(mConfLvAdapter);
        ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
    }

    /**
     * Description：添加beans到配置 <br/> 
     * void<br/>
     */
    private void addBeansConflvList() {
        // The order of the adds below fixes the positions that onItemClick expects. Each row has
        // setHasOnOff(false), so no row carries an on/off switch.
        WSBean mConfbeans = new WSBean();
        mConfbeans.setWSTitle(Strings.getString(
                R.string.Settings_Label_WiFi_Settings, LanguageInfo.isAUTO, context));
        mConfbeans.setHasOnOff(false);
        mConfLvbeans.add(mConfbeans);
        // The 5G row is inserted second only when the flag says 5G is connected.
        if (WifiSettingActivity.isConnect5GWiFi == WifiSettingActivity.IsConnect5GWiFi.IS_CONNECT_5G_WIFI) {
            mConfbeans = new WSBean();
            mConfbeans.setWSTitle(Strings.getString(
                    R.string.Settings_Label_5GWiFi_Settings, LanguageInfo.isAUTO, context));
            mConfbeans.setHasOnOff(false);
            mConfLvbeans.add(mConfbeans);
        }
        mConfbeans = new WSBean();
        String mConfWsTile = Strings.getString(
                R.string.Settings_Label_LAN_Settings, LanguageInfo.isAUTO, context).replace("_", "&");
        mConfbeans.setWSTitle(mConfWsTile);
        mConfbeans.setHasOnOff(false);
        mConfLvbeans.add(mConfbeans);
        
        mConfbeans = new WSBean();
        mConfbeans.setWSTitle(Strings.getString(
                R.string.Settings_Label_Internet_Settings, LanguageInfo.isAUTO, context));
        mConfbeans.setHasOnOff(false);
        mConfLvbeans.add(mConfbeans);
        
        mConfbeans = new WSBean();
        mConfbeans.setWSTitle(Strings.getString(
                R.string.Settings_Label_System_Settings, LanguageInfo.isAUTO, context));
        mConfbeans.setHasOnOff(false);
        mConfLvbeans.add(mConfbeans);
    }
}
