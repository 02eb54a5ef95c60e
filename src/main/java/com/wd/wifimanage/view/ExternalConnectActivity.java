/*
 * Joins the Wi-Fi network named in the launching intent and closes once the attempt succeeds or
 * fails. Wi-Fi broadcasts (enable, scan results, supplicant, network-state and connectivity
 * changes) are turned into handler messages, and the handler runs each step on the main thread.
 * The steps go: enable Wi-Fi or scan, match the scan results, connect, then watch. On success the
 * process is bound to Wi-Fi and device auto-registration starts. The receiver and the watchdog
 * runnable share the static fields startConnectWifiTime, getStateTime,
 * isReceiverStatueChangeBroadcast and connecType. The MainFrameHandleInstance Wi-Fi-manager flag
 * is set in onCreate and cleared on every exit path.
 */
package com.wd.wifimanage.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.wd.app.App;
import com.wd.instance.MainFrameHandleInstance;
import com.wd.language.util.Strings;
import com.wd.log.LogRatoc;
import com.wd.registdevice.RegistDeviceUserInfo;
import com.wd.wifimanage.bean.WifiConnectBean;
import com.wd.wifimanage.handler.WifiAdmin;

import ratocnew.wd.activities.R;

/**
 * 新wifi连接界面
 */
public class ExternalConnectActivity extends Activity {

    public static final String TAG7 = "ExternalConnectActivityNew7";
    public static final String TAG6 = "ExternalConnectActivityNew6";
    public static final String TAG8 = "ExternalConnectActivityNew8";

    /**
     * 开启WIFi成功标志
     */
    public static final int HANDLER_MESSAGE_OPEN_WIFI_SUCCESS = 1;
    /**
     * 关闭IFi成功标志
     */
    public static final int HANDLER_MESSAGE_CLOSE_WIFI_SUCCESS = 2;
    /**
     * 标识扫描Wifi完毕消息
     */
    public static final int HANDLER_MESSAGE_WIFI_SCAN_FINISH = 3;

    /**
     * 连接成功消息
     */
    public static final int HANDLER_MESSAGE_CONNECTED_TARGET_WIFI_SUCCESS = 4;
    /**
     * 连接失败消息
     */
    public static final int HANDLER_MESSAGE_CONNECTED_TARGET_WIFI_FAILED = 5;
    /**
     * WifiManager
     */
    private WifiAdmin mWifiAdmin;
    private Toast mToast;
    /**
     * Wifi广播接收器
     */
    private WifiReceiver receiver;
    /**
     * 连接信息
     */

    private WifiConnectBean wifiBean = new WifiConnectBean();
    /**
     * 旧的SSID
     */
    private String oldSSID = "";
    /**
     * 目标SSID
     */
    private String targetSsid = "";
    /**
     * 目标SSID密码
     */
    private String targetSsidPwd = "";
    /**TAG*/
    public static final String TAG4 = "ExternalConnectActivityNew4";
    /**TAG*/
    public static final String TAG5 = "ExternalConnectActivityNew5";
    /**
     * 目标SSID加密类型
     */
    private String targetSsidPwdType = "";
    /**
     *连接类型
     */
    private static int connecType = -1;

    private static int sizeReciverConnectivityAciton = 0; //接收到广播的次数

    private static long startConnectWifiTime = 0; //开始连接WIFI的时间

    /**
     * Time the watchdog last armed its timer; zero means its first window has not yet been armed
     * for the current connect request.
     */
    private static long getStateTime = 0;

    private static boolean isReceiverStatueChangeBroadcast = false; //是否收到状态改变的广播

    /**
     * Messages go through dispatchMessage rather than handleMessage; runnables posted here, such
     * as runCheckCurrentWifiState, carry what 0 and fall to the default branch after running.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what){

                case HANDLER_MESSAGE_OPEN_WIFI_SUCCESS:
                    handlerOpenWifiSuccess();
                    break;
                case HANDLER_MESSAGE_CLOSE_WIFI_SUCCESS:
                    handlerCloseWifiSuccess();
                    break;
                case HANDLER_MESSAGE_WIFI_SCAN_FINISH:
                    handlerWifiScanFinish();
                    break;
                case HANDLER_MESSAGE_CONNECTED_TARGET_WIFI_SUCCESS:
                    handlerConnectWifiSuccess();
                    break;
                case HANDLER_MESSAGE_CONNECTED_TARGET_WIFI_FAILED:
                    handlerConnectWifiFail();
                    break;
                default:
                    break;
            }
        }
    };

    private ProgressBar pb;
    private TextView wifimanager_loading_tv;
    private ConnectivityManager mConnectivityManager;
    private static NetworkInfo mNetworkInfo;

    private RegistDeviceUserInfo mCurRegDevUserInfo;

    /**
     * 连接WIFI成功
     */
    private void handlerConnectWifiSuccess(){
        // Joining sends both a network-state and a connectivity broadcast: the second finds the
        // screen finishing and is not handled again.
        if(isFinishing()){
            return;
        }
        // The check is repeated at handling time with all quotes stripped, so a success message
        // that arrives after the network has changed shows the text and finishes without binding
        // or registering.
        if(targetSsid.equals(mWifiAdmin.getWifiInfoSSID().replace("\"",""))){
            showConnectStatusAlert(R.string.wifi_manager_connect_success);
            bindWifi();
            // then logs in to the device on the joined network
            MainFrameHandleInstance.getInstance().beginAutoRegisterDeviceHandle();
        }
        wifimanager_loading_tv.setText(Strings.getString(R.string.wifi_manager_connect_success,this));
        showProgressWait(false);
        // Removing the watchdog stops it from later posting a failure message for an attempt that
        // has already succeeded.
        mHandler.removeCallbacks(runCheckCurrentWifiState);
        MainFrameHandleInstance.getInstance().setWifiManagerActivity(false);
        finish();
    }

    /**
     * 将系统的网络绑定到刚连接的Wifi上
     */
    private void bindWifi() {
        // bindProcessToNetwork exists only from API 23. On older versions the process keeps the
        // system default route.
        if(Build.VERSION.SDK_INT >= 23) {
            ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            Network[] allNetwork = connManager.getAllNetworks();
            for (Network network : allNetwork) {
                NetworkCapabilities networkCapabilities = connManager.getNetworkCapabilities(network);
                // Binds to the first network, in getAllNetworks order, that has a Wi-Fi transport.
                // This sends the process's sockets over Wi-Fi even when another network, such as
                // mobile data, is the default.
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    connManager.bindProcessToNetwork(network);
                    break;
                }
            }
        }

    }

    /**
     * 连接Wifi失败
     */
    private void handlerConnectWifiFail() {
        showConnectStatusAlert(R.string.wifi_manager_error_password);
        wifimanager_loading_tv.setText(Strings.getString(R.string.wifi_manager_error_password,this));
        showProgressWait(false);
        // Like the success path, this cancels any pending watchdog run so it cannot post a second
        // failure after the screen has closed.
        mHandler.removeCallbacks(runCheckCurrentWifiState);
        MainFrameHandleInstance.getInstance().setWifiManagerActivity(false);
        finish();
    }

    /**
     * 获取intent传递过来的参数
     *
     * @param extras
     */
    private void getIntentData(Bundle extras) {
        // With no extras the target fields keep their empty defaults, and the static connecType
        // keeps whatever value it last held.
        if (extras != null) {
            targetSsid = extras.getString("ssid");
            targetSsidPwd = extras.getString("pwd");
            targetSsidPwdType = extras.getString("pwdType");
            connecType = extras.getInt("actionType", -1);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        MainFrameHandleInstance.getInstance().setWifiManagerActivity(true);
        MainFrameHandleInstance.getInstance().setCurrentContext(this);
        getIntentData(getIntent().getExtras());
        setContentView(R.layout.external_connect);
        // The receiver is registered before initWifiAdmin so that the enable and scan broadcasts
        // triggered there are not missed.
        registerWifiReciver();
        initWifiAdmin();
        pb = findViewById(R.id.wm_view_progressBar);
        wifimanager_loading_tv = findViewById(R.id.wifimanager_loading_tv);
        wifimanager_loading_tv.setSelected(true);
        showProgressWait(true);
        wifimanager_loading_tv.setText(targetSsid);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(receiver != null){
            try{
                // Unregistering inside try tolerates a receiver that is already unregistered,
                // since unregisterReceiver throws in that case.
                unregisterReceiver(receiver);
            }catch (Exception e){
                LogRatoc.writeMsg(e);
            }
        }
        // Leaving the foreground ends the attempt; the overridden finish also clears the manager
        // flag.
        finish();
    }

    /***
     * 初始WifiManager
     */
    private void initWifiAdmin() {
        mWifiAdmin = new WifiAdmin(this); //初始化
        mConnectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        mNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        int wifiStatus = mWifiAdmin.checkState();
        // When Wi-Fi is off, the scan is deferred: the WIFI_STATE_CHANGED broadcast for ENABLED
        // leads to handlerOpenWifiSuccess, which starts it.
        if(wifiStatus == WifiManager.WIFI_STATE_DISABLED || wifiStatus == WifiManager.WIFI_STATE_DISABLING) { //如果Wifi没有打开，则打开Wifi，否则扫描WIFI
            mWifiAdmin.openWifi();
        }else{
            mWifiAdmin.startScan();
        }

        if(mWifiAdmin.isWifiConnect()){
            // An existing connection to the target short-circuits the flow with an immediate
            // success message.
            if(isWifiConnectTargetSsid()){ //如果已经连接上了目标SSID，则直接发送连接成功消息
                mHandler.sendEmptyMessage(HANDLER_MESSAGE_CONNECTED_TARGET_WIFI_SUCCESS);
            }else{ //如果没有连接上目标SSID，则重新扫描Wifi
                mWifiAdmin.startScan();
            }
        }

    }

    private void connectWiFi(){
        LogRatoc.writeMsg(this,16,"连接WiFi，隐藏或者不隐藏");
        // Type 0 connects without checking scan results, because a network that hides its SSID
        // does not show in them. Type 1 needs a scan match. Resetting to -1 makes later
        // scan-result broadcasts do nothing here.
        if(connecType == 0){ //连接隐藏SSID
            LogRatoc.writeMsg(this,16,"连接隐藏WiFi");
            connectWifiSSID();
            connecType = -1;
        }else if(connecType == 1){ //连接不隐藏SSID，根据目标SSID进行匹配
            LogRatoc.writeMsg(this,16,"连接不隐藏WiFi");
            if(checkIsFindSsid()){
                connectWifiSSID();
                connecType = -1;
            }else{
                // When the SSID is not in the scanned list, the attempt fails at once and no
                // watchdog is started.
                mHandler.sendEmptyMessage(HANDLER_MESSAGE_CONNECTED_TARGET_WIFI_FAILED); //进行主动发送失败消息
                connecType = -1;
            }
        }  else if(connecType == -1) {
            return;
        }
    }

    /**
     * 验证是否能匹配到目标SSID
     * @return
     */
    private boolean checkIsFindSsid(){
        // Compares each scanned SSID to targetSsid with exact, case-sensitive equality.
        boolean isFind = false;
        int index = mWifiAdmin.getWifiBeanList().size();
        for(int i = 0 ; i < index; i++){
            WifiConnectBean wifiConnectBean = mWifiAdmin.getWifiBeanList().get(i);
            if(wifiConnectBean.getSSID().equals(targetSsid)){
                isFind = true;
                break;
            }
        }
        return isFind;
    }

    /**
     * 连接隐藏SSID
     *
     */
    private void connectWifiSSID(){
        LogRatoc.writeMsg(this,16,"连接隐藏SSID");
        WifiConnectBean wifiBean = new WifiConnectBean();
        wifiBean.setSSID(targetSsid);
        wifiBean.setPassWord(targetSsidPwd);
        // A target with an empty password builds an unencrypted bean. Any other password marks it
        // as encrypted and passes the security type on.
        if(targetSsidPwd.equals("")){
            wifiBean.setIsEncrypt(false);
            wifiBean.setCapabilities(1);
        }else{
            wifiBean.setIsEncrypt(true);
            String ssidType = targetSsidPwdType;
            // The type label "Mixed WPA/WPA2-PSK" is renamed to "WPA/WPA2 PSK" before it is
            // stored, and every other label passes through unchanged.
            if (ssidType != null && ssidType.equals("Mixed WPA/WPA2-PSK")) {
                ssidType = "WPA/WPA2 PSK";
            }

            wifiBean.setCapabilities(ssidType);
            wifiBean.setCapabilities(5);

        }
        mWifiAdmin.ConnectWifi(wifiBean);

        // The start time is taken after the connect request. The watchdog is posted immediately so
        // its first run can set the grace period, which a zero getStateTime asks for.
        startConnectWifiTime = System.currentTimeMillis(); //记录当前时间
        getStateTime = 0;
        mHandler.post(runCheckCurrentWifiState);
    }

    Runnable runCheckCurrentWifiState = new Runnable() {
        @Override
        public void run() {
            // Each window must see at least one supplicant or network-state broadcast, or the
            // attempt fails. Example: broadcasts keep coming, so runs happen at about 0, 7, 12,
            // 17, 22, 27 and 32 s. At 32 s the 30000 ms limit is passed and failure is sent.
            if(isReceiverStatueChangeBroadcast){
                if(System.currentTimeMillis() - startConnectWifiTime <= 30000) { //如果广播在30秒以内则需要进行回调处理
                    isReceiverStatueChangeBroadcast = false;
                    mHandler.postDelayed(runCheckCurrentWifiState,5000);
                    getStateTime = System.currentTimeMillis();
                }else{ //如果超过了30秒广播还没有回调则认为本次连接失败
                    App.sendCommandHandlerEmptyMessage(mHandler,HANDLER_MESSAGE_CONNECTED_TARGET_WIFI_FAILED);
                }
            }else{
                // The first run, with getStateTime at zero, only arms a 7000 ms window. A later
                // run that finds no new broadcast reports failure.
                if(getStateTime == 0){
                    isReceiverStatueChangeBroadcast = false;
                    mHandler.postDelayed(runCheckCurrentWifiState,7000);
                    getStateTime = System.currentTimeMillis();
                }else {
                    App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_CONNECTED_TARGET_WIFI_FAILED);
                }

            }
        }
    };

    /***
     * --------------------
     * 判断已连接Wifi上设置项
     *
     * ---------------------
     */
    /**
     * 判断当前连接的是否为目标SSID
     */
    public boolean isWifiConnectTargetSsid(){
        boolean ret = false;
        // The raw SSID is kept in oldSSID. A leading quote triggers removal of every quote, so
        // "\"Home\"" becomes "Home" and matches a targetSsid of "Home".
        oldSSID = mWifiAdmin.getWifiInfoSSID();
        if(oldSSID.startsWith("\"")){
            oldSSID = oldSSID.replace("\"","");
        }
        if(oldSSID.equals(targetSsid)){
            ret = true;
        }
        LogRatoc.writeMsg(this,16,"判断是否连接上的是当前的目标SSID Result = "+ret);
        return ret;
    }

    /**
     * 判断WIFI是否已连上
     */
    public boolean isWifiConnect(){
        boolean isWifiConnect = false;
        refreshWifiInfo();
        ConnectivityManager connManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        // When there is an active network, it must be connected and the supplicant must have
        // COMPLETED. When there is none, a COMPLETED supplicant state alone counts as connected.
        NetworkInfo ni = connManager.getActiveNetworkInfo();
        if(ni!= null){
            if(ni !=null && ni.isConnected() && mWifiAdmin.getWifiInfo().getSupplicantState() == SupplicantState.COMPLETED){
                isWifiConnect = true;
            }else{
                isWifiConnect = false;
            }
        }else{
            if(mWifiAdmin.getWifiInfo().getSupplicantState() == SupplicantState.COMPLETED){
                isWifiConnect = true;
            }else{
                isWifiConnect = false;
            }
        }
        LogRatoc.writeMsg(this,16,"判断WIFI是否连上 Result = "+isWifiConnect);
        return isWifiConnect;
    }


    /**
     * 显示输入进度条
     *
     * @param isShow true 展示，false 隐藏
     */
    private void showProgressWait(boolean isShow) {
        if (isShow) {
            pb.setVisibility(View.VISIBLE);
        } else {
            pb.setVisibility(View.GONE);
        }
    }
    /***
     * 处理搜索结束后的消息
     */
    private void handlerWifiScanFinish(){
        // The scan list is rebuilt again here, because the receiver's copy may be older than this
        // queued message.
        mWifiAdmin.addWifiBeanList();
        connectWiFi();
    }

    /**
     * Wifi成功获取数据
     */
    public void handlerGetWifiSuccess(){
        refreshWifiInfo();

    }
    /**
     * 打开WIFi
     */
    public void handlerOpenWifiSuccess(){
        mWifiAdmin.startScan();
    }

    /**
     * 关闭Wifi成功
     */
    public void handlerCloseWifiSuccess(){
        // Wi-Fi turning off clears the cached scan list and ends the screen.
        mWifiAdmin.clearWifiBeanList();
        finish();
    }

    @Override
    public void finish() {
        // Clearing the flag here covers every exit that goes through finish, including onPause and
        // both result handlers.
        MainFrameHandleInstance.getInstance().setWifiManagerActivity(false);
        super.finish();
    }

    /**
     * 刷新Wifi信息
     */
    public void refreshWifiInfo(){
        // 每次打开都获取最新的Wifi信息
        mWifiAdmin.accpetWifiInfo();
    }

    private void showConnectStatusAlert(int strId){
        // A single Toast is reused, so a new status replaces the text of the one already showing
        // instead of queuing another.
        if(mToast !=null){
            mToast.setText(Strings.getString(strId,this));
        }else{
            mToast =  Toast.makeText(this,Strings.getString(strId,this),Toast.LENGTH_LONG);
        }
        mToast.show();
    }

    /**
     *  -----------------
     *  WIFI 相关操作
     *  ---------------
     */
    /**
     * 注册Wifi广播监听
     */
    private void registerWifiReciver(){
        receiver= new WifiReceiver();
        // The same receiver instance is registered under five filters, and one unregisterReceiver
        // call in onPause removes all of them.
        registerReceiver(receiver,new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        registerReceiver(receiver,new IntentFilter(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION));
        registerReceiver(receiver,new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
        registerReceiver(receiver,new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        registerReceiver(receiver,new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Wifi广播接收者
     */
    class WifiReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogRatoc.writeMsg(this,16,"ExternalConnectActivity 收到广播 action为: " + intent.getAction());

            if(intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)){ //对Wifi状态的监听
                // Supplicant and network-state broadcasts count as watchdog activity only once a
                // connect request has stamped startConnectWifiTime.
                if(startConnectWifiTime != 0){
                    isReceiverStatueChangeBroadcast = true;
                }
                refreshWifiInfo();
                // A network-state change reports success only when Wi-Fi is fully connected, per
                // isWifiConnect, and the current SSID equals the target.
                if(isWifiConnect()){
                    if(isWifiConnectTargetSsid()){
                        App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_CONNECTED_TARGET_WIFI_SUCCESS);
                    }
                }

            }else if(intent.getAction().equals(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)){ //接收WIFI连接过程的状态变化
                if(startConnectWifiTime !=0){
                    isReceiverStatueChangeBroadcast = true;
                }

            }else if(intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)){ //接收扫描结果通知
                receiverScanFinish();
            }else if(intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)){ //接收到WIFI状态改变后的回调
                receiverWifiStateChanged();
            }else if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){ //接收到wifi网络连接变化后的通知
                // sizeReciverConnectivityAciton is static, so the count builds up across instances
                // of this screen.
                ++sizeReciverConnectivityAciton;
                intent.getExtras().getBoolean(ConnectivityManager.EXTRA_NO_CONNECTIVITY);
                NetworkInfo tmpInfo = (NetworkInfo)intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
                // In the connectivity path, a network that is still connecting is enough to
                // trigger the SSID check. It does not wait for the supplicant to complete.
                if(tmpInfo.isConnectedOrConnecting()){
                    refreshWifiInfo();
                    if(isWifiConnectTargetSsid()){
                        App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_CONNECTED_TARGET_WIFI_SUCCESS);
                    }

                }

            }


        }
        /**
         * 收到扫描列表广播
         */
        private void receiverScanFinish(){
            LogRatoc.writeMsg(this,16,"收到扫描结束广播处理");
            mWifiAdmin.addWifiBeanList();
            // An empty result list triggers another scan, so nothing is matched until at least one
            // network has been found.
            if(mWifiAdmin.getWifiBeanList().size() == 0 ){ //如果扫描出来的列表没有内容则继续扫描
                mWifiAdmin.startScan();
            }else{
                App.sendCommandHandlerEmptyMessage(mHandler,HANDLER_MESSAGE_WIFI_SCAN_FINISH);
            }

        }
        /**
         * 收到Wifi状态改变广播
         */
        private void receiverWifiStateChanged(){
            LogRatoc.writeMsg(this,16," __receiverWifiStateChanged__ ");
            // The state is read from WifiAdmin, not from the intent extra. ENABLING and DISABLING
            // states are ignored.
            int wifiStatus = mWifiAdmin.checkState();
            if(wifiStatus == WifiManager.WIFI_STATE_ENABLED){
                App.sendCommandHandlerEmptyMessage(mHandler,HANDLER_MESSAGE_OPEN_WIFI_SUCCESS);
            }else if(wifiStatus == WifiManager.WIFI_STATE_DISABLED){
                App.sendCommandHandlerEmptyMessage(mHandler,HANDLER_MESSAGE_CLOSE_WIFI_SUCCESS);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back clears the manager flag before the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            MainFrameHandleInstance.getInstance().setWifiManagerActivity(false);
            onDestroy();
        }

        return super.onKeyDown(keyCode, event);
    }

}
