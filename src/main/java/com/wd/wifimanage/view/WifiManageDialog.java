/*
 * Shows a dialog listing nearby Wi-Fi access points. Building it inflates the layout, enables
 * Wi-Fi if it is off, starts a scan and shows whatever list WifiAdmin currently holds. While
 * started, a broadcast receiver re-scans when Wi-Fi reports enabled and rebinds the list on each
 * scan result.
 */
package com.wd.wifimanage.view;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.wd.wifimanage.adapter.WifiManageApListAdapter;
import com.wd.wifimanage.handler.WifiAdmin;

import ratocnew.wd.activities.R;

/**
 * Wifi连接管理器
 */

public class WifiManageDialog extends Dialog {

    private static final String TAG = "WiFiInfo";
    /**
     * WiFi密码错误
     */
    public static final int HANDLER_MESSAGE_GET_WIFI_Pwd_ERROR_COMMAND = 1;
    /**
     * 没有打开WiFi
     */
    public static final int HANDLER_MESSAGE_GET_NO_WIFI_STATE_COMMAND = 2;
    /**
     * WIFI 连接成功
     */
    public static final int HANDLER_MESSAGE_GET_WIFI_SUCCESS_COMMAND = 3;
    public static final int Handler_MESSAGE_REFRESH_WIFI_LIST = 4;

    private Context mContext;
    private ListView mWmViewLv;
    private WifiManageApListAdapter mApListAdapter;
    private ConnectivityManager conManager;
    private WifiAdmin mWifiAdmin;
    private NetworkInfo ni;

    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                default:
                    break;
            }
        }
    };


    private final BroadcastReceiver mWifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                // The state is read from the broadcast's own extra, and a missing extra defaults
                // to UNKNOWN, which is ignored.
                if (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN) == WifiManager.WIFI_STATE_ENABLED) {
                    mWifiAdmin.startScan();
                }
            } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
                mWifiAdmin.addWifiBeanList();
                // Each scan result builds a fresh adapter over the updated WifiAdmin list rather
                // than notifying the existing one.
                mApListAdapter = new WifiManageApListAdapter(mContext, mWifiAdmin.getWifiBeanList(), null);
                mWmViewLv.setAdapter(mApListAdapter);
            }
        }
    };

    public WifiManageDialog(Context context) {
        super(context, R.style.wdDialog);
        this.mContext = context;
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        // The receiver is registered on the dialog's context. onStop unregisters it, so the two
        // calls must stay paired, or unregisterReceiver throws.
        mContext.registerReceiver(mWifiReceiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mContext.unregisterReceiver(mWifiReceiver);
    }

    private void initView() {
        setContentView(R.layout.wm_view);

        initWifiAdmin();
        initListView();
    }

    private void initWifiAdmin() {
        mWifiAdmin = new WifiAdmin(mContext);
        // 如果WiFi没有打开，则把WiFi打开，然后扫描WiFi。
        if (mWifiAdmin.checkState() == WifiManager.WIFI_STATE_DISABLED || mWifiAdmin.checkState() == WifiManager.WIFI_STATE_DISABLING) {
            mWifiAdmin.openWifi();
        }
        // The scan is requested even right after openWifi. An enabled broadcast received while the
        // dialog is started triggers another scan.
        mWifiAdmin.startScan();
    }


    private void initListView() {
        mWmViewLv = findViewById(R.id.wm_view_lv);
        // Before the first scan result, the list shows whatever beans WifiAdmin already holds.
        mApListAdapter = new WifiManageApListAdapter(mContext, mWifiAdmin.getWifiBeanList(), null);
        mWmViewLv.setAdapter(mApListAdapter);
        mWmViewLv.setOnItemClickListener(onItemClickListener);
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        }
    };

}
