package com.wd.registdevice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.wd.app.App;
import com.wd.app.AppVendor;
import com.wd.bean.RecErrorInfoBean;
import com.wd.iface.IRecallRegistHandle;
import com.wd.instance.DeviceCommunicateJniLibInstance;
import com.wd.instance.DeviceSearchJniLibInstance;
import com.wd.instance.MainFrameHandleInstance;
import com.wd.instance.RegistDeviceUserInfoInStance;
import com.wd.jnibean.DeviceInfo;
import com.wd.jnibean.DeviceInfoList;
import com.wd.jnibean.receivestruct.receivesystemstruct.DevInfo;
import com.wd.jnibean.registerinfo.ConnectMode;
import com.wd.jnibean.registerinfo.RegisterInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.log.LogRatoc;
import com.wd.p2p.NetChangeHelper;
import com.wd.p2p.instance.P2PJniLibInstance;
import com.wd.registdevice.solepwdregist.GetCustomPwdHttpConnect;
import com.wd.registdevice.solepwdregist.ISolePwdGetInfoRecall;
import com.wd.sqlite.SqliteObjInStance;
import com.wd.vendor.DeviceVendor;

import ratocnew.wd.activities.R;

/***
 * 设备登陆Handle类
 */
public class DeviceRegisterHandler implements ISolePwdGetInfoRecall {


    /**
     * 登陆的调用接口
     */
    private IRecallRegistHandle mIRegistHanderRecall;

    /**
     * 设备比较的Handle
     */
    private DeviceCompareHandler mDevCompateHandle;

    /**
     * 是否需要重新搜索设备
     */
    private boolean mIsNeedResearchDevice = true;

    /**
     * 是否在登陆设备操作中
     */
    private boolean mIsRegisterDevice = false;

    /**
     * 上下文对象
     */
    private Context mContext;


    /**
     * 用户默认的帐号名称
     */
    private static final String DEAFULT_USER_NAME = "admin";

    /**
     * 用户默认的密码
     */
    private static final String DEAFULT_USER_PWD = "";

    /**
     * 登陆阶段用默认的用户名密码
     */
    public static final int REGISTER_STATUS_DEFAULT_USER = 3;

    /**
     * 登陆阶段用输入的用户名密码
     */
    public static final int REGISTER_STATUS_INPUT_USER = 4;

    /**
     * 登陆阶段用户记住的用户名密码
     */
    public static final int REGISTER_STATUS_REMEBER_USER = 1;

    /**
     * 登陆阶段用户记住的设备的用户名密码
     */
    public static final int REGISTER_STATUS_REMEBER_DEVICE = 2;


    /**
     * 显示没有WIFI提示信息
     */
    public static final int SHOW_VIEW_STATUS_NONE_WIFI = 1;

    /**
     * 显示没有设备提示信息
     */
    public static final int SHOW_VIEW_STATUS_NONE_DEVICE = 2;

    /**
     * 显示多台设备提示信息
     */
    public static final int SHOW_VIEW_STATUS_SELECT_DEVICE = 3;

    /**
     * 掉线后自动登陆的状态
     */
    public static final int REGISTER_STATUS_OFFLINE_AUTO = 5;

    /**
     * 显示要输入密码的界面
     */
    public static final int SHOW_VIEW_STATUS_INPUT_PWD = 4;


    /**
     * 登陆设备超时时间
     */
    public static final int REGISTER_DEVICE_TEST_TIMEOUT = 2;

    /**
     * 自动登陆设备超时时间
     */
    public static final int REGISTER_DEVICE_AUTO_TIMEOUT = 2;

    /**
     * 登陆设备超时时间
     */
    public static final int REGISTER_DEVICE_OFFLINE_TIMEOUT = 2;

    /**
     * 没有WIFI连接
     */
    public static final int ALTER_WIFI_CHANGE_SSID_NONE = 1;

    /**
     * WIFI改变成为相同的SSID
     */
    public static final int ALTER_WIFI_CHANGE_SSID_SAME = 0;

    /**
     * WIFI改变成为不同的SSID
     */
    public static final int ALTER_WIFI_CHANGE_SSID_DIFF = 2;

    /**
     * 当前登陆阶段的状态
     */
    private int mRegisterStatus;

    /**
     * 当前登陆阶段记录的SSID名称
     */
    private String mCurRegSSID;

    /**
     * 当前登陆阶段记录的设备用户信息对象
     */
    private RegistDeviceUserInfo mCurRegDevUserInfo;

    /**
     * 当前的端口号
     */
    private int mCurrLoginPort = 80;

    /**
     * 当前的登陆命令对象
     */
    private RegisterInfo mCurRegisterInfo;

    /**
     * 获取自定义密码
     */
    private GetCustomPwdHttpConnect mGetCustomPwdHttpConnect;

    /**
     * Used by netWorkChangeProgress, which passes it the server device ID and license from the
     * current record on each connectivity broadcast.
     */
    private NetChangeHelper mNetChangeHelper;

    /**
     * 构造方法
     *
     * @param context         上下文对象
     * @param iRegistHandRecall 回调函数
     */
    public DeviceRegisterHandler(Context context
            , IRecallRegistHandle iRegistHandRecall) {
        //保存厂商信息
        AppVendor.APP_VENDOR_INFO = context.getString(R.string.app_VENDOR_INFO).toUpperCase();
        // Both statics receive the same upper-cased vendor string from the app resources, and
        // because they are static each new handler overwrites them for the whole process.
        DeviceVendor.DEVICEVENDOR = AppVendor.APP_VENDOR_INFO;
        // The context is kept for system services (WiFi, connectivity) and for sending search
        // commands. initDeviceRegisterValue must run before initAutoRegisterDeviceInfo, because
        // the former sets mCurRegDevUserInfo to null and the latter fills it from the database; in
        // the other order the loaded record would be lost.
        mContext = context;
        //保存回调函数对象
        mIRegistHanderRecall = iRegistHandRecall;

        //初始化登陆状态参数
        initDeviceRegisterValue();
        //初始化自动登陆账号密码对象
        initAutoRegisterDeviceInfo();
        //网络切换处理类
        mNetChangeHelper = new NetChangeHelper(context);

        // Passing this as the ISolePwdGetInfoRecall means a fetched custom password comes back
        // through recallSolePwdHandler.
        mGetCustomPwdHttpConnect = new GetCustomPwdHttpConnect(this);
    }

    /**
     * 初始化设备登陆的局部变量
     */
    private void  initDeviceRegisterValue(){
        //初始化需要重新搜索设备
        mIsNeedResearchDevice = true;

        //初始化是否正在登陆设备
        mIsRegisterDevice = false;

        //初始化清除登陆状态
        mRegisterStatus = REGISTER_STATUS_REMEBER_USER;

        //初始化当前登陆阶段记录的SSID名称
        mCurRegSSID =  "";

        //初始化当前登陆阶段记录的设备用户信息对象
        mCurRegDevUserInfo = null;

        //当前登陆命令对象
        mCurRegisterInfo = null;

        //比较设备对象设置为空
        mDevCompateHandle = null;
    }

    /**
     * 初始化自动登陆数据
     */
    private void initAutoRegisterDeviceInfo(){
        // Whatever the database returns becomes the current record, including null.
        // registerDeviceHandle and registerDeviceForRemeber both check for null before reading
        // from it.
        LogRatoc.writeMsg(this, 8,
                "初始化自动登陆对象");

        //从数据库中提取最后一台设备的登陆用户的信息.
        mCurRegDevUserInfo = SqliteObjInStance.getInstance().acceptLastDeviceRegisterUserInfo();
    }

    /**
     * 改变当前登陆阶段的状态
     *
     * @param registerStatus 当前登陆阶段的状态
     */
    private void alterRegisterStatus(int registerStatus){
        // mRegisterStatus later chooses the branch in regDeivceCommandFailedHandle and is passed
        // to registerFailNotify, so it must be set before the login command is sent.
        LogRatoc.writeMsg(this, 8,
                "修改当前设备的登陆状态; CurStatus = " +mIsRegisterDevice+ ", AlterRegStatus = "+ registerStatus);
        mRegisterStatus = registerStatus;
    }

    /**
     * 修改是否正在进行登陆设备操作的标志
     *
     * @param isRegister 当前登陆状态
     */
    private void alterIsRegisterDeviceStatus(boolean isRegister){
        // Marking a login as running first binds the process to a WiFi network, so that the login
        // traffic that follows goes to the local network the device is on.
        if (isRegister==true){
            bindWifi();
        }
        LogRatoc.writeMsg(this, 8,
                "修改是否正在登陆标志; CurStatus = " +mIsRegisterDevice+ ", AlterStatus = "+ isRegister);
        // Each begin method checks this flag before starting, so while it is true any new login
        // request is dropped rather than queued.
        mIsRegisterDevice = isRegister;
    }

    /**
     * 获取登陆的用户信息对象
     *
     * @return 当前登陆的设备的用户对象.
     */
    public RegistDeviceUserInfo getCurRegDevUserInfo(){
        // May return null when no record was loaded or matched for the device and user name.
        return mCurRegDevUserInfo;
    }

    /**
     * 获取当前登陆的端口号
     */
    public int getCurrLoginPort(){
        // Holds 80 until saveRegisterUserInfo selects the P2P port for a login way other than 1.
        return mCurrLoginPort;
    }


    /**
     * Called for every connectivity broadcast. It does nothing without a current record, helper or
     * context, and it acts only when the shared record's login way is
     * REGISTER_STATUS_REMEBER_DEVICE.
     */
    private void netWorkChangeProgress(){
        if (mCurRegDevUserInfo == null || mNetChangeHelper==null || mContext==null){
            return;
        }
        // Reads the record in the shared singleton, which compareSuccessfulHandle sets to
        // mCurRegDevUserInfo after a successful login.
        if (RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus() != REGISTER_STATUS_REMEBER_DEVICE){
            return;
        }
        //获取设备id和设备的license密钥
        String serverDeviceID = mCurRegDevUserInfo.getRemoteDeviceInfoBean().getServerDevId();
        String serverLicense = mCurRegDevUserInfo.getRemoteDeviceInfoBean().getServerLicense();

        // The helper receives the server ID and license of the remote device bean, not the local
        // device SN.
        mNetChangeHelper.netChange(mContext, serverDeviceID, serverLicense);
    }


    /**
     * 无线切换属性值改变处理
     *
     * @param networkInfo 网络状态信息
     */
    private void receiveWifiNetChangeBroadcastHandle(NetworkInfo networkInfo){
        // The connected state from the broadcast's NetworkInfo alone selects the connected or
        // disconnected path.
        boolean isConnected =
                networkInfo.isConnected();
        LogRatoc.writeMsg(this, 8, "收到wifi改变广播处理 isConnected = "+isConnected);

        // Both paths end in wifiChangeHandle and differ only in whether an SSID is read.
        if (isConnected) {
            handleReachableViaWiFiNotify();
        } else {
            handleNotReachableNotify();
        }
    }

    /**
     * 手机没有连接上无线网络时的处理函数
     */
    private void handleNotReachableNotify() {
        // A lost WiFi connection is treated like a network change with no SSID, so the device goes
        // offline and the saved SSID is cleared.
        LogRatoc.writeMsg(this, 8, "没有wifi设备处理函数");

        //进入掉线处理模式
        wifiChangeHandle(false);
    }

    /**
     * 手机连接上无线网络时的处理函数
     */
    private void handleReachableViaWiFiNotify() {
        // The SSID is read inside wifiChangeHandle so it can be compared with the one saved at the
        // last successful login.
        LogRatoc.writeMsg(this, 8, "WiFi切换后已连接WiFi处理");

        wifiChangeHandle(true);
    }

    /**
     * 重新获取连接设备后处理
     *
     * @param isWifiConnect     是否连接wifi
     */
    private void wifiChangeHandle(boolean isWifiConnect){
        // A null SSID stands for "no WiFi", which alterSaveSSIDString maps to
        // ALTER_WIFI_CHANGE_SSID_NONE.
        String strSSID = null;

        if (isWifiConnect == true){
            //获取当前SSID
            strSSID = getCurSSID();
        }

        //修改保存的SSID名称
        int nWifiChange = alterSaveSSIDString(strSSID);

        // Worked cases with saved SSID "A": connected to "A" returns SAME and nothing happens;
        // connected to "B" returns DIFF, saves "B" and runs both blocks (offline, then search and
        // login again); disconnected returns NONE, clears the saved SSID and runs only the offline
        // block.
        LogRatoc.writeMsg(this, 8, "WiFi切换; nWifiChange = "+nWifiChange+", isWifiConnect = "+isWifiConnect);

        //如果不能连接上WIFI 或者 新连接的WIFI是不同的网络状态, 那么切换到掉线状态
        if (isWifiConnect == false || nWifiChange != ALTER_WIFI_CHANGE_SSID_SAME){
            // Reached for NONE and DIFF. Clearing the device list means that a later
            // registerDeviceHandle finds zero devices and starts a new search instead of using
            // stale addresses.
            LogRatoc.writeMsg(this, 8, "WiFi切换_进入掉线模式");
            // 判断是否需要搜索数据
            mIsNeedResearchDevice = true;
            // The offline notice sets the singleton device status to 2 and tells the callback, but
            // it leaves mIsRegisterDevice unchanged.
            DeviceSearchJniLibInstance.getInstance().clearDeviceList();

            sendNotifyDeviceOfflineHandle();
        }

        //如果成功连接上WIFI 并且新连接的WIFI是不同的网络, 那么重新搜索并登陆设备
        if (isWifiConnect == true && nWifiChange == ALTER_WIFI_CHANGE_SSID_DIFF){
            // For a new network a search is sent right away and the login runs on a separate
            // thread, so the broadcast thread is not blocked.
            LogRatoc.writeMsg(this, 8, "WiFi切换_重新搜索设备处理");
            DeviceSearchJniLibInstance.getInstance().clearDeviceList();
            DeviceSearchJniLibInstance.getInstance().sendSearchDeviceCommand(mContext);
            // The delayed thread reads the shared record and either logs in again with it or falls
            // back to the full automatic login.
            registerDeviceForWifiChange();
        }
    }

    /**
     * On API 23 and above this binds the whole process to the first network that reports the WiFi
     * transport. Below 23, or when no WiFi network is listed, the process binding stays as it was.
     */
    private void bindWifi(){
        //判断是否是6.0及以上的系统
        if (Build.VERSION.SDK_INT >= 23) {
            ConnectivityManager connManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network[] allNet = connManager.getAllNetworks();
            for (Network network : allNet) {
                if (connManager.getNetworkCapabilities(network).hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    // bindProcessToNetwork makes the process's sockets use this network even when
                    // another network such as mobile data is the default.
                    connManager.bindProcessToNetwork(network);
                    return;
                }
            }
        }
    }

    /**
     * wifi切换后登陆设备的线程
     */
    private void registerDeviceForWifiChange() {
        // The one-second pause gives the device and the search sent just before time to settle
        // before the login starts.
        Thread th = new Thread(new Runnable() {
            public void run() {
                //等待设备完成wifi切换
                try {
                    Thread.sleep(1000);
                    // Runs on this worker thread, so everything downstream, including the next
                    // login thread, starts from here.
                    beginWifiChangeAutoRegisterDeviceHandle();
                }catch (InterruptedException e){
                    LogRatoc.writeMsg(e);
                }
            }
        });
        th.start();

        LogRatoc.writeMsg(this, 8, "开始wifi切换后登录设备线程启动");
    }

    /**
     * 开始登陆设备的处理流程
     *
     * @param regWayType 登陆的方式
     * @param devID      登陆的设备ID
     * @param DevIP      登陆的设备IP
     * @param userName   登陆的用户名
     * @param userPwd    登陆的用户密码
     * @param bRem       是否记住
     * @param time       登陆超时时间
     */
    public void beginInputRegisterDeviceHandle(int regWayType, String devID, String DevIP, String userName, String userPwd, boolean bRem, long time){
        // A request that arrives while a login is running is logged and dropped, not queued.
        LogRatoc.writeMsg(this, 8, "输入密码登陆处理; IsRegisterDevice = "+mIsRegisterDevice);

        if (mIsRegisterDevice == false){
            // The flag is set before the command is built, so a second tap during the login is
            // ignored.
            alterIsRegisterDeviceStatus(true);
            registerDeviceForInput(regWayType, devID, DevIP, userName, userPwd, bRem, time);
        }
    }

    /**
     * 开始自动登陆设备处理流程， 线程处理
     * @param isAutoReg      是否自动登陆
     */
    public void beginAutoRegisterDeviceHandleThread(boolean isAutoReg){
        // The automatic flow reads the database and may search, so it runs on its own thread.
        // isAutoReg is captured by the runnable.
        Thread th = new Thread(new Runnable() {
            public void run() {
                LogRatoc.writeMsg(this, 8, "开始自动登录");
                beginAutoRegisterDeviceHandle(isAutoReg);
            }
        });
        th.start();
    }

    /**
     * wifi切换后开始登陆设备处理流程
     */
    public void beginWifiChangeAutoRegisterDeviceHandle(){
        // Uses the record stored in the shared singleton by the last successful login rather than
        // mCurRegDevUserInfo.
        LogRatoc.writeMsg(this, 8, "Begin To WifiChange Device Register Handle!");

        //获取登陆信息
        RegistDeviceUserInfo devUserInfo = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo();

        //提取设备数据
        int regWayType = devUserInfo.getDevUserInfoBean().getRegStatus();
        // deviceID, deviceIP and userName must be non-null here, because equals is called on each
        // of them below.
        String deviceID = devUserInfo.getDeviceInfoBean().getDeviceSN();
        String deviceIP = devUserInfo.getDeviceInfoBean().getDeviceIP();
        String userName = devUserInfo.getUserInfoBean().getUname();
        String userPwd = devUserInfo.getUserInfoBean().getUPassword();
        // A nonzero URemPw means the password was saved as remembered, and that choice is kept for
        // this login.
        boolean isRem = false;

        //如果是记住的密码, 那么标记为记住进行登陆处理
        if (devUserInfo.getUserInfoBean().getURemPw() != 0){
            isRem = true;
        }else{
            isRem = false;
        }

        //如果没有数据, 那么重新进行登录
        if (deviceID.equals("") || deviceIP.equals("") || userName.equals("")){
            LogRatoc.writeMsg(this, 8, "Is Not Have Register Info, Begin To auto Device Register Handle!");
            beginAutoRegisterDeviceHandle(true);
            return;
        }
        //进行登陆处理
        LogRatoc.writeMsg(this, 8, "Is Have Register Info, Begin To WifiChange Device Register Handle!");
        // Goes through the busy check and uses status OFFLINE_AUTO, so a failure leads back to
        // inquireSearchDeviceList rather than to an error report.
        beginOfflineAutoRegisterDeviceHandle(regWayType, deviceID, deviceIP, userName, userPwd, isRem, REGISTER_DEVICE_OFFLINE_TIMEOUT);
    }

    /**
     * 手机连接上无线网络后自动登陆处理
     *
     * @param regWayTpye                登陆类型
     * @param devID                     设备ID
     * @param devIP                     设备IP
     * @param userName                  用户名
     * @param userPwd                   用户密码
     * @param isRem                     是否记住
     * @param time                      超时时间
     */
    private void beginOfflineAutoRegisterDeviceHandle(int regWayTpye, String devID, String devIP, String userName, String userPwd, boolean isRem, long time){
        // Shared entry for logins after a WiFi change; it keeps the same busy-flag rule as the
        // other begin methods.
        LogRatoc.writeMsg(this, 8, "Begin Offline Auto Register Device, isRegisterDevice = "+mIsRegisterDevice);

        // mIsRegisterDevice is the only guard against overlapping logins. It is set before each
        // attempt and cleared by the three sendNotify methods that end a flow (and by an NFC
        // attempt without WiFi).
        if (mIsRegisterDevice == true){
            LogRatoc.writeMsg(this, 8, "Current is Registering Device, Return Task!");
            return;
        }

        // The flag must be set before registerDeviceForOfflineAuto so that a later broadcast
        // cannot start a second login in between.
        alterIsRegisterDeviceStatus(true);
        registerDeviceForOfflineAuto(regWayTpye, devID, devIP, userName, userPwd, isRem, time);
    }

    /**
     * 开始自动登陆设备处理流程
     */
    private void beginAutoRegisterDeviceHandle(boolean isAutoReg){
        // The flag check below is the only gate, so a request made during a running login does
        // nothing.
        LogRatoc.writeMsg(this, 8, "开始自动登陆处理流程, isAutoReg = "+isAutoReg+" isRegisterDevice = "+mIsRegisterDevice);
        //如果没有设备登陆的流程
        if (mIsRegisterDevice == false){
            // Because the flag is set before the WiFi check, every branch below has to clear it.
            // The no-WiFi branch does so through sendNotifyChangeRegisterShowView and the NFC
            // branch does so directly.
            alterIsRegisterDeviceStatus(true);

            //如果有无线网络的处理
            if (isHaveWifiNet()){
                // With WiFi present the login goes on to choose between remembered credentials and
                // a device search.
                registerDeviceHandle(isAutoReg);
            } else if (App.isFromNFCAndSuccess) {
                // The NFC flag is consumed once. Only this attempt without WiFi skips the no-WiFi
                // notice, and it ends the login flow so that later logins run.
                App.isFromNFCAndSuccess = false;
                alterIsRegisterDeviceStatus(false);
                return;
            } else {
                //没有无线网络处理
                sendNotifyChangeRegisterShowView(SHOW_VIEW_STATUS_NONE_WIFI);
            }
        }
    }

    /**
     * 设备登陆处理流程
     */
    private void registerDeviceHandle(boolean isAutoReg){
        // Reloads the last login from the database every time, so the remembered flag reflects the
        // most recent save.
        LogRatoc.writeMsg(this, 8, "开始登陆流程, isAutoReg = "+isAutoReg);
        // Stays false when no record was loaded, which sends the flow to the device list.
        boolean isNeedAutoRegFlag = false;
        //初始化自动登陆对象
        initAutoRegisterDeviceInfo();

        if (mCurRegDevUserInfo != null){
            if (mCurRegDevUserInfo.getUserInfoBean().getURemPw() != 0){
                isNeedAutoRegFlag = true;
            }else{
                isNeedAutoRegFlag = false;
            }
        }
        // Example: isAutoReg true with a remembered record logs in directly as REMEBER_USER
        // without searching, and a failure then starts a search thread. isAutoReg false, or a
        // record that is not remembered, goes to the device list.
        if (isAutoReg==true && isNeedAutoRegFlag==true){
            registerDeviceForRemeber(REGISTER_STATUS_REMEBER_USER);
        }else{
            //提取设备列表
            DeviceInfoList devList = DeviceSearchJniLibInstance.getInstance().getDevicelist();
            DeviceSearchJniLibInstance.getInstance().clearDeviceList();
            int nCount = devList.getmListDeviceInfo().size();
            // A count of zero starts a search and checks again after two seconds. Otherwise the
            // list is inspected at once.
            LogRatoc.writeMsg(this, 8, "开始登陆流程,搜索到的设备列表总数为: "+nCount + ", bNeedResearchDevice ="+mIsNeedResearchDevice);
            //如果有设备在列表中,查询设备列表
            //没有就搜索
            if (nCount == 0){
                //开始搜索设备线程
                startSearchDeviceThread();
            }else{
                //查询是否存在设备
                inquireSearchDeviceList();
            }

            //登陆过程中, 不需要重新搜索设备
            mIsNeedResearchDevice = false;
        }
    }

    /**
     * 开始搜索设备的线程
     */
    private void startSearchDeviceThread() {
        // Sends a search, waits, then inspects the list. It is used both when no devices are known
        // and after a failed REMEBER_USER login.
        Thread th = new Thread(new Runnable() {
            public void run() {
                try {
                    LogRatoc.writeMsg(this, 8, "开始线程搜索设备");
                    DeviceSearchJniLibInstance.getInstance().sendSearchDeviceCommand(mContext);
                    // A fixed 2000 ms wait. The list is read afterwards whether or not any replies
                    // have arrived.
                    Thread.sleep(2000);
                    //查询是否存在设备
                    LogRatoc.writeMsg(this, 8, "开始线程搜索设备_等待2S结束");
                    inquireSearchDeviceList();
                }catch (InterruptedException e){
                    LogRatoc.writeMsg(e);
                }
            }
        });
        th.start();
    }

    /**
     * 查询是否存在设备
     */
    private void inquireSearchDeviceList(){
        //获取设备列表
        DeviceInfoList devList = DeviceSearchJniLibInstance.getInstance().getDevicelist();
        // The device count alone selects the path, and each path either ends the flow with a view
        // notice or continues the login.
        int nCount = devList.getmListDeviceInfo().size();
        LogRatoc.writeMsg(this, 8, "查询是否存在设备;查询到的设备总数为: "+nCount);

        //如果列表中有多台设备, 弹出设备列表选择界面
        //如果列表中只有一台设备, 那么获取自定义密码进行登陆
        //如果列表中没有设备, 那么直接弹出没有设备界面
        if (nCount > 1){
            LogRatoc.writeMsg(this, 8, "登录_多台设备处理流程");
            // More than one device ends the flow and lets the UI offer a choice, which later comes
            // back through beginInputRegisterDeviceHandle.
            sendNotifyChangeRegisterShowView(DeviceRegisterHandler.SHOW_VIEW_STATUS_SELECT_DEVICE);
        }else if (nCount == 1){
            LogRatoc.writeMsg(this, 8, "登录_一台设备处理流程");
                //获取第一台设备
                DeviceInfo mDeviceInfo = (DeviceInfo) devList.getmListDeviceInfo().get(0);
                // With exactly one device a custom password is requested over HTTP. The flag stays
                // set until recallSolePwdHandler continues the login.
                mGetCustomPwdHttpConnect.sendGetCustomPwdCommind(mDeviceInfo);
        }else{
            LogRatoc.writeMsg(this, 8, "登录_没有设备处理流程");
            // Zero devices ends the flow with the no-device view.
            sendNotifyChangeRegisterShowView(DeviceRegisterHandler.SHOW_VIEW_STATUS_NONE_DEVICE);
        }
    }

    /**
     * A null password falls back to onlyOneDeviceRegisterHandle, which looks at the device list
     * again. Otherwise the default user name is used with the fetched password, status
     * DEFAULT_USER (so a failure is reported), login way 1 (so port 80) and the password saved as
     * remembered.
     */
    @Override
    public void recallSolePwdHandler(String pwd, DeviceInfo deviceInfo) {
        if (pwd == null){//自定义密码获取不了使用默认密码登录
            onlyOneDeviceRegisterHandle();
            return;
        }
        //使用自定义密码登录
        alterRegisterStatus(REGISTER_STATUS_DEFAULT_USER);
        alterIsRegisterDeviceStatus(true);
        String devID = deviceInfo.getmId();
        String devIP = deviceInfo.getmIp();
        String userName = DEAFULT_USER_NAME;
        String userPwd = pwd;

        // The password is masked in the log while ID and IP are written in plain text.
        LogRatoc.writeMsg(this, 8, "用唯一密码登陆登录信息为: regWayType = 1 ID = "+devID+", IP = "+devIP+", Name = "+userName+", Pwd = ******");

        //初始化登陆的用户对象
        saveRegisterUserInfo(1, devID, devIP, userName, userPwd, true);

        //发送登陆命令
        sendRegisterCommandToDevice(devID, devIP, userName, userPwd, DeviceRegisterHandler.REGISTER_DEVICE_AUTO_TIMEOUT);
    }

    /**
     * 只有一台设备时的处理方法
     */
    private void onlyOneDeviceRegisterHandle(){
        //检查是否只有一台设备
        DeviceInfoList devList = DeviceSearchJniLibInstance.getInstance().getDevicelist();
        int nCount = devList.getmListDeviceInfo().size();

        if (nCount <=0){
            LogRatoc.writeMsg(this, 8, "登录_没有设备跳转没有设备处理界面");
            sendNotifyChangeRegisterShowView(SHOW_VIEW_STATUS_NONE_DEVICE);
        }else{
            //获取列表中的第一台设备
            DeviceInfo devInfo = (DeviceInfo) devList.getmListDeviceInfo().get(0);
            // A null entry is treated the same as an empty list.
            if (devInfo == null){
                LogRatoc.writeMsg(this, 8, "登录_没有设备跳转没有设备处理界面");
                sendNotifyChangeRegisterShowView(SHOW_VIEW_STATUS_NONE_DEVICE);
                return;
            }

            //设备得到的ID和IP的处理
            String devID = devInfo.getmId();
            String devIP = devInfo.getmIp();

            //查询是否记录了该设备上次登陆的用户名与密码
            mCurRegDevUserInfo = SqliteObjInStance.getInstance().acceptLastDeviceRegisterUserInfoForDevice(devID);


            // Three cases: no saved login for this device uses the default account; a remembered
            // login reuses it with status REMEBER_DEVICE; a saved login that is not remembered
            // asks the user for a password.
            if (mCurRegDevUserInfo == null){
                LogRatoc.writeMsg(this, 8, "单台设备_用默认用户名密码登陆; deviceID = "+devID+" deviceIP"+devIP);
                registerDeviceForDefault(devID, devIP);
            }else if (mCurRegDevUserInfo.getUserInfoBean().getURemPw() != 0){
                LogRatoc.writeMsg(this, 8, "单台设备_用记住的用户名密码登陆; deviceID = "+devID+" deviceIP"+devIP+" saveIP = "+mCurRegDevUserInfo.getDeviceInfoBean().getDeviceIP());
                //更新设备IP
                mCurRegDevUserInfo.getDeviceInfoBean().setDeviceIP(devIP);
                registerDeviceForRemeber(REGISTER_STATUS_REMEBER_DEVICE);
            }else{
                LogRatoc.writeMsg(this, 8, "单台设备_用输入用户名密码登陆; deviceID = "+devID+" deviceIP"+devIP);
                // The INPUT_PWD notice reads the device SN from mCurRegDevUserInfo, which is
                // non-null in this branch.
                sendNotifyChangeRegisterShowView(SHOW_VIEW_STATUS_INPUT_PWD);
            }
        }
    }

    /**
     * 是否有无线网络
     */
    private boolean isHaveWifiNet() {
        // True only when a connection info with a known SSID exists. WifiManager.UNKNOWN_SSID is
        // the placeholder the platform reports when no SSID is available.
        boolean isHave = false;

        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null && wifiManager.getConnectionInfo() != null
                && wifiManager.getConnectionInfo().getSSID() != null
                && !WifiManager.UNKNOWN_SSID.equals(wifiManager.getConnectionInfo().getSSID())) {
            isHave = true;
        }
        return isHave;
    }


    /**
     * 获取SSID名称
     */
    private String getCurSSID() {
        // Unlike isHaveWifiNet, this returns whatever getSSID gives, which can include the
        // UNKNOWN_SSID placeholder. A null result happens only when there is no manager or
        // connection info.
        String strSSID = null;

        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null && wifiManager.getConnectionInfo() != null) {
            strSSID = wifiManager.getConnectionInfo().getSSID();
        }
        return strSSID;
    }

    /**
     * 修改保存的SSID
     *
     * @param newSSID 新SSID
     * @return 改变结果
     */
    private int alterSaveSSIDString(String newSSID){
        // Mutates mCurRegSSID as a side effect: an empty or null input clears it, and a different
        // SSID replaces it.
        LogRatoc.writeMsg(this, 8, "修改保存的SSID名称; CurSSID = "+newSSID+" SaveSSID"+mCurRegSSID);

        //定义返回结果
        int nRet = 0;

        //如果当前没有网络连接, 那么结果返回为没有网络连接
        if (newSSID == null || newSSID.equals("")){
            mCurRegSSID = "";
            nRet = ALTER_WIFI_CHANGE_SSID_NONE;
        }else{
            //如果本次连接是新SSID的连接, 那么保存新SSID名称, 并且结果返回连接网络不同
            if (newSSID.equals(mCurRegSSID) == false){
                // Saving the new SSID makes the next broadcast on the same network return SAME, so
                // it does not trigger a second login.
                mCurRegSSID = newSSID;
                nRet = ALTER_WIFI_CHANGE_SSID_DIFF;
            }
        }
        // nRet keeps its starting value 0, which equals ALTER_WIFI_CHANGE_SSID_SAME, when newSSID
        // matches the saved SSID.
        return nRet;
    }

    /**
     * 比较设备硬件以及软件信息处理
     */
    private void compareProductInfoHandle(){
        //创建设备比较对象
        mDevCompateHandle = new DeviceCompareHandler(this);

        //开始处理线程
        mDevCompateHandle.beginThreadForDevCompareHandle();
    }

    /**
     * 保存登陆成功设备信息
     *
     * @param deviceInfo 设备信息对象
     */
    private void saveRegisterUserInfoForSuccessfulRegister(DevInfo deviceInfo){
        // Copies the fields the device reported, plus the chosen port, onto the current record and
        // writes it to the database. mCurRegDevUserInfo must be non-null at this point.
        LogRatoc.writeMsg(this, 8, "保存登陆设备信息到数据库");

        //记录设备信息
        mCurRegDevUserInfo.getDeviceInfoBean().setDeviceSN(deviceInfo.getSN());
        mCurRegDevUserInfo.getDeviceInfoBean().setDeviceName(deviceInfo.getName());
        mCurRegDevUserInfo.getDeviceInfoBean().setDeviceVersion(deviceInfo.getVersion());
        mCurRegDevUserInfo.getDeviceInfoBean().setDeviceVendor(deviceInfo.getVendor());
        mCurRegDevUserInfo.getDeviceInfoBean().setDeviceMac0(deviceInfo.getMac0());
        mCurRegDevUserInfo.getDeviceInfoBean().setDeviceMac1(deviceInfo.getMac1());
        mCurRegDevUserInfo.getDeviceInfoBean().setDeviceXLSN(deviceInfo.getXLSN());
        mCurRegDevUserInfo.getDeviceInfoBean().setDeviceModules(deviceInfo.getModules());
        mCurRegDevUserInfo.getDeviceInfoBean().setDeviceTypeLine(deviceInfo.getTypeLine());
        mCurRegDevUserInfo.getDeviceInfoBean().setDeviceCompatibility(deviceInfo.getCompatibility());
        // The port stored here is the one saveRegisterUserInfo chose: 80 for login way 1,
        // otherwise the P2P port.
        mCurRegDevUserInfo.getDeviceInfoBean().setPort(mCurrLoginPort);

        //保存设备信息到数据库
        SqliteObjInStance.getInstance().saveRegisterDeviceUserInfo(mCurRegDevUserInfo);
    }

    /**
     * 根据设备ID, 用户名, 密码进行记住的登陆处理
     *
     * @param regStatus 设备登陆状态
     */
    private void registerDeviceForRemeber(int regStatus){
        // Without a record the device list is inspected instead, and that path clears the flag
        // when it shows a view.
        if (mCurRegDevUserInfo == null){
            LogRatoc.writeMsg(this, 8, "用记住的用户名与密码登陆_设备信息为空重新搜索设备");
            inquireSearchDeviceList();
        }else{
            //提取设备数据
            int regWayType = mCurRegDevUserInfo.getDevUserInfoBean().getRegStatus();
            String devID = mCurRegDevUserInfo.getDeviceInfoBean().getDeviceSN();
            String devIP = mCurRegDevUserInfo.getDeviceInfoBean().getDeviceIP();
            String userName = mCurRegDevUserInfo.getUserInfoBean().getUname();
            String userPwd = mCurRegDevUserInfo.getUserInfoBean().getUPassword();

            LogRatoc.writeMsg(this, 8, "用记住的用户名与密码登陆登录信息为: ID = "+devID+", IP = "+devIP+", Name = "+userName+", Pwd = ******");

            //初始化登陆的用户对象
            alterRegisterStatus(regStatus);
            alterIsRegisterDeviceStatus(true);
            // Called with the record's own SN and user name, so the same object is kept and
            // updated, with remember forced to 1.
            saveRegisterUserInfo(regWayType, devID, devIP, userName, userPwd, true);

            //发送登陆命令
            sendRegisterCommandToDevice(devID, devIP, userName, userPwd, REGISTER_DEVICE_AUTO_TIMEOUT);
        }
    }

    /**
     * 根据设备ID与IP进行默认用户名密码登陆处理
     *
     * @param devID 设备ID
     * @param devIP 设备IP
     */
    private void registerDeviceForDefault(String devID, String devIP){
        // Login way 1 makes saveRegisterUserInfo select port 80, and status DEFAULT_USER makes a
        // failure end in registerFailNotify.
        LogRatoc.writeMsg(this, 8, "用默认用户名与密码登陆登录信息为: ID = "+devID+", IP = "+devIP);

        //定义登陆的信息
        String userName = DEAFULT_USER_NAME;
        String userPwd = DEAFULT_USER_PWD;
        alterRegisterStatus(REGISTER_STATUS_DEFAULT_USER);
        alterIsRegisterDeviceStatus(true);

        //初始化登陆的用户对象
        saveRegisterUserInfo(1, devID, devIP, userName, userPwd, true);

        //发送登陆命令
        sendRegisterCommandToDevice(devID, devIP, userName, userPwd, REGISTER_DEVICE_AUTO_TIMEOUT);
    }


    /**
     * 输入用户名密码进行登陆处理
     *
     * @param devID 设备ID
     * @param devIP 设备IP
     * @param userName 用户名
     * @param userPwd  用户密码
     * @param isRem    是否需要记住
     */
    private void registerDeviceForInput(int regWayType, String devID, String devIP, String userName, String userPwd, boolean isRem, long time){
        // The caller's login way, remember choice and timeout pass through unchanged. Status
        // INPUT_USER makes a failure get reported to the UI.
        LogRatoc.writeMsg(this, 8, "用输入用户名与密码登陆登录信息为: ID = "+devID+", IP = "+devIP+", Name = "+userName+", Pwd = ******, isRem = "+isRem);

        //初始化登陆的用户对象
        alterRegisterStatus(REGISTER_STATUS_INPUT_USER);
        alterIsRegisterDeviceStatus(true);
        saveRegisterUserInfo(regWayType, devID, devIP, userName, userPwd, isRem);

        //发送登陆命令
        sendRegisterCommandToDevice(devID, devIP, userName, userPwd, time);
    }

    /**
     * 掉线后根据设备ID, 用户名, 密码进行记住的登陆处理
     *
     * @param regWayTpye                登陆类型
     * @param devID                     设备ID
     * @param devIP                     设备IP
     * @param userName                  用户名
     * @param userPwd                   用户密码
     * @param isRem                     是否记住
     * @param time                      超时时间
     */
    private void registerDeviceForOfflineAuto(int regWayTpye, String devID, String devIP, String userName, String userPwd, boolean isRem, long time){
        // Status OFFLINE_AUTO makes a failure inspect the device list rather than report an error.
        LogRatoc.writeMsg(this, 8, "掉线后用户登陆登录信息为: ID = "+devID+", IP = "+devIP+", Name = "+userName+", Pwd = ******, isRem = "+isRem);

        //初始化登陆的用户对象
        alterRegisterStatus(REGISTER_STATUS_OFFLINE_AUTO);
        alterIsRegisterDeviceStatus(true);
        saveRegisterUserInfo(regWayTpye, devID, devIP, userName, userPwd, isRem);

        //发送登陆命令
        sendRegisterCommandToDevice(devID, devIP, userName, userPwd, time);
    }

    /**
     * 纪录登陆的设备以及用户信息
     *
     * @param regWayType 登陆的方法
     * @param devID      登陆的设备ID
     * @param devIP      登陆的设备IP
     * @param userName   登陆的用户名
     * @param userPwd    登陆的用户密码
     * @param isRem      是否记住
     */
    private void saveRegisterUserInfo(int regWayType, String devID, String devIP, String userName, String userPwd, boolean isRem){
        // devID and userName must be non-null, because compareTo is called on them. The current
        // record is kept when both SN and user name match; otherwise the database record for that
        // pair replaces it. Example: current SN X with user admin, called with X and admin,
        // updates the same object; called with Y, a lookup runs first.
        LogRatoc.writeMsg(this, 8, "记录登录的设备以及用户信息. regWayType = "+regWayType+" devIP = "+devIP+" userName = "+userName+" userPwd = ****** isRem = "+isRem);

        //确认是否获得登陆对象
        if (mCurRegDevUserInfo == null || devID.compareTo(mCurRegDevUserInfo.getDeviceInfoBean().getDeviceSN()) != 0
                                       || userName.compareTo(mCurRegDevUserInfo.getUserInfoBean().getUname()) != 0){
            //根据设备ID与用户名提取数据
            mCurRegDevUserInfo = SqliteObjInStance.getInstance().acceptDeviceRegisterUserInfoForDeviceAndUserName(devID, userName);
        }

        // If the lookup returns null, nothing is recorded here, mCurrLoginPort keeps its previous
        // value, and later steps that read mCurRegDevUserInfo would find it null.
        if (mCurRegDevUserInfo != null){
            //保存对应的登陆信息
            mCurRegDevUserInfo.getDeviceInfoBean().setDeviceSN(devID);
            mCurRegDevUserInfo.getDeviceInfoBean().setDeviceIP(devIP);
            mCurRegDevUserInfo.getUserInfoBean().setUname(userName);
            mCurRegDevUserInfo.getUserInfoBean().setUPassword(userPwd);
            mCurRegDevUserInfo.getUserInfoBean().setURemPw(isRem?1:0);
            mCurRegDevUserInfo.getDevUserInfoBean().setRegStatus(regWayType);

            //设置当前登陆的端口号
            if (regWayType == 1){
                // Login way 1 uses port 80. Any other way, such as a saved value read back from a
                // record, uses the port reported by the P2P library.
                mCurrLoginPort = 80;
            }else{
                mCurrLoginPort = P2PJniLibInstance.getInstance().getP2PPort();
            }
        }

    }

    /**
     * 发送登陆设备的命令
     *
     * @param devID    设备ID
     * @param devIP    设备IP
     * @param userName 登陆用户名
     * @param userPwd  登陆用户密码
     */
    private void sendRegisterCommandToDevice(String devID, String devIP, String userName, String userPwd, long time) {
        // mCurRegisterInfo is replaced for each attempt and read later by the login thread and by
        // compareFailedHandle when it unregisters.
        ConnectMode conMode = new ConnectMode(1, 0, 0);
        mCurRegisterInfo = new RegisterInfo(devID, // deviceSN
                devIP, // IP
                userName, // username
                userPwd, // userpwd
                conMode,// 连接方式
                0, // recnumber 连接的次数
                time, // 连接的超时时间
                30 * 1000,// onlineTime 在线超时时间为30秒
                mCurrLoginPort // 登陆的端口号
        );

        // The password is never logged in plain text.
        LogRatoc.writeMsg(this, 8, "发送登陆命令: ID = "+devID+", IP = "+devIP+", Name = "+userName+", Pwd = ******");

        //开始登陆线程
        startRegisterDeviceThread();
    }

    /**
     * 登陆设备线程
     */
    private void startRegisterDeviceThread(){
        // The JNI login call blocks until it finishes, so it runs on its own thread and reports
        // through regDeviceCommandFinishHandle.
        Thread th = new Thread(new Runnable() {
            public void run() {
                regDeviceCommandHandle();
            }
        });
        th.start();

        LogRatoc.writeMsg(this, 8, "发送登陆命令线程启动");
    }

    /**
     * 发送登陆命令线程
     */
    private void regDeviceCommandHandle(){
        // The JNI call fills taskRec with the result type and any error information.
        TaskReceive taskRec=new TaskReceive();

        LogRatoc.writeMsg(this, 8, "发送登陆命令线程具体处理");
        //发送登陆命令
        DeviceCommunicateJniLibInstance.getInstance().sendRegisterDeviceCommand(mCurRegisterInfo, taskRec);

        //登陆结束后处理
        regDeviceCommandFinishHandle(mCurRegisterInfo.getID(), taskRec);
    }

    /**
     * 登陆结束后处理
     */
    private void regDeviceCommandFinishHandle(String devID, TaskReceive taskRec){
        //获取结果
        int nRecallType = taskRec.getRecallType();
        // Result type 1 means success and 3 or 4 mean failure. Any other value takes neither
        // branch.
        if (nRecallType == 1){
            LogRatoc.writeMsg(this, 8, "登录命令成功回调处理");
            regDeivceCommandSuccessfulHandle(devID, taskRec);
        } else if (nRecallType == 3 || nRecallType == 4) {
            // Logs the error code and text before the failure handling copies them.
            LogRatoc.writeMsg(this, 8, taskRec.getErrorinfo().getErrCode() + ":" + taskRec.getErrorinfo().getErrString());
            LogRatoc.writeMsg(this, 8, "登录命令失败回调处理");
            regDeivceCommandFailedHandle(devID, taskRec);
        }
    }

    /**
     * 登陆成功的处理函数
     *
     * @param devID 设备ID
     * @param taskRec 登陆命令结果集合
     */
    private void regDeivceCommandSuccessfulHandle(String devID, TaskReceive taskRec){
        // Success does not notify yet. The callback waits until the device comparison finishes.
        LogRatoc.writeMsg(this, 8, "登录成功具体处理; DeviceID = "+devID);

        //登陆成功, 那么开始登陆后的身份验证处理
        compareProductInfoHandle();
    }

    /**
     * 登陆失败的处理函数
     *
     * @param devID 设备ID
     * @param taskRec 登陆命令结果集合
     */
    private void regDeivceCommandFailedHandle(String devID, TaskReceive taskRec){
        // The branch chosen depends on mRegisterStatus, which the credential path that sent the
        // command set.
        LogRatoc.writeMsg(this, 8, "登录失败具体处理; DeviceID = "+devID+" mRegisterStatus = "+mRegisterStatus);

        //获取错误信息
        RecErrorInfoBean recErrorInfoBean = new RecErrorInfoBean();
        // The error details go into a separate RecErrorInfoBean through cloneObject before they
        // are passed on.
        recErrorInfoBean.cloneObject(taskRec.getErrorinfo());

        //如果是没有搜索到设备并且使用记住的登陆信息登录失败, 那么进行搜索设备
        if (mRegisterStatus == REGISTER_STATUS_REMEBER_USER){
            LogRatoc.writeMsg(this, 8, "登录失败具体处理_未搜索到设备直接用记录的登录信息登录失败处理");
            // A REMEBER_USER login was tried without a search, so a failure starts a search thread
            // and the flag stays set while it runs.
            startSearchDeviceThread();
        }        
        //如果搜索到设备并且使用记住的登陆登录失败, 那么进行登陆失败的处理
        else if (mRegisterStatus == REGISTER_STATUS_REMEBER_DEVICE){
            LogRatoc.writeMsg(this, 8, "登录失败具体处理_搜索到设备直接用记录的登录信息登录失败处理");
            // A remembered login to a device that was found is reported as an error, which ends
            // the flow.
            sendNotifyRegisterErrorHandle(devID, recErrorInfoBean);
        }
        //如果使用默认的用户名密码进行登陆失败, 那么进行登陆失败处理
        else if (mRegisterStatus == REGISTER_STATUS_DEFAULT_USER){
            LogRatoc.writeMsg(this, 8, "登录失败具体处理_搜索到设备用默认的登录信息登录失败处理");
            sendNotifyRegisterErrorHandle(devID, recErrorInfoBean);
        }
        //如果使用输入的用户名密码进行登陆登录失败, 那么进行登陆失败的处理
        else if (mRegisterStatus == REGISTER_STATUS_INPUT_USER){
            LogRatoc.writeMsg(this, 8, "登录失败具体处理_搜索到设备用输入的登录信息登录失败处理");
            sendNotifyRegisterErrorHandle(devID, recErrorInfoBean);
        }
        //如果掉线后自动登陆失败, 那么重新查询设备
        else if (mRegisterStatus == REGISTER_STATUS_OFFLINE_AUTO){
            LogRatoc.writeMsg(this, 8, "登录失败具体处理_掉线再次登录失败处理");
            // After a failed login following a WiFi change, the refilled device list decides the
            // next step.
            inquireSearchDeviceList();
        }
    }

    /**
     * 根据设备类型比较的处理
     * @param nCompare
     */
    public void compareDeviceProductFinishHandle(int nCompare, DevInfo deviceInfo){
        //匹配失败处理
        if (nCompare == 4){
            // Called by the DeviceCompareHandler built in compareProductInfoHandle. Values 1, 2
            // and 4 are failures; 3 and any other value succeed, and that value is passed on as
            // nMatch.
            compareFailedHandle(nCompare);
        }
        else if (nCompare == 1){
            compareFailedHandle(nCompare);
        }
        else if (nCompare == 2){
            compareFailedHandle(nCompare);
        }
        else if (nCompare == 3){
            compareSuccessfulHandle(nCompare,deviceInfo);
        }else{
            compareSuccessfulHandle(nCompare,deviceInfo);
        }
    }

    /**
     * 匹配成功的处理函数
     * @param nCompare
     */
    private void compareSuccessfulHandle(int nCompare, DevInfo deviceInfo){
        // Order: save the record to the database, store the SSID so the next broadcast on this
        // network returns SAME, publish the record to the singleton with status 1, then notify,
        // which clears the flag.
        LogRatoc.writeMsg(this, 8, "厂商匹配成功处理; DeviceID = "+deviceInfo.getSN()+", isVersionMatch = "+nCompare);

        //保存登陆设备以及用户信息
        saveRegisterUserInfoForSuccessfulRegister(deviceInfo);

        //保存SSID
        alterSaveSSIDString(getCurSSID());

        //保存当前登陆用户信息到单例对象
        RegistDeviceUserInfoInStance.getInstance().setDeviceStatus(1);
        // netWorkChangeProgress and beginWifiChangeAutoRegisterDeviceHandle read this shared
        // record later.
        RegistDeviceUserInfoInStance.getInstance().setRegestDeviceUserInfo(mCurRegDevUserInfo);

        //发送通知正常登陆处理
        sendNotifyRegisterSuccessHandle(mCurRegDevUserInfo.getDeviceInfoBean().getDeviceSN(), nCompare);
    }

    /**
     * 匹配失败的处理函数
     * @param nCompare
     */
    private void compareFailedHandle(int nCompare){
        // Unregisters using mCurRegisterInfo and then clears it, so a later attempt must build a
        // new one in sendRegisterCommandToDevice.
        LogRatoc.writeMsg(this, 8, "厂商匹配失败处理; nError = "+nCompare);

        //注销当前的登陆
        DeviceCommunicateJniLibInstance.getInstance().sendUnRegisterDeviceCommand(mCurRegisterInfo);

        //释放线程读取的对象
        mCurRegisterInfo = null;

        //查询是否存在设备
        // With this device alone on the network, asking again would log in to it again and again
        if (DeviceSearchJniLibInstance.getInstance().getDevicelist().getmListDeviceInfo().size() == 1) {
            sendNotifyChangeRegisterShowView(DeviceRegisterHandler.SHOW_VIEW_STATUS_NONE_DEVICE);
        } else {
            // With zero or several devices, inspecting the list either ends the flow or shows the
            // device choice.
            inquireSearchDeviceList();
        }
    }

    /**
     * 发送通知界面改变
     *
     * @param status 显示内容
     */
    private void sendNotifyChangeRegisterShowView(int status){
        // The flag is cleared before the callback, so the UI may start a new login from within the
        // callback.
        LogRatoc.writeMsg(this, 8, "登录流程出错返回处理; status = "+status+", IsRegisterDevice = "+mIsRegisterDevice);

        alterIsRegisterDeviceStatus(false);

        //改变界面
        if (status == SHOW_VIEW_STATUS_NONE_WIFI){
            LogRatoc.writeMsg(this, 8, "登录流程出错返回处理_弹出没有WiFi提示窗口");
            mIRegistHanderRecall.noWifiNotify();
        }else if (status == SHOW_VIEW_STATUS_NONE_DEVICE){
            LogRatoc.writeMsg(this, 8, "登录流程出错返回处理_显示没有设备界面");
            mIRegistHanderRecall.noDeviceNotify();
        }else if (status == SHOW_VIEW_STATUS_SELECT_DEVICE){
            LogRatoc.writeMsg(this, 8, "登录流程出错返回处理_显示多设备界面");
            mIRegistHanderRecall.multiDeviceNotify();
        }else if (status == SHOW_VIEW_STATUS_INPUT_PWD){
            LogRatoc.writeMsg(this, 8, "登录流程出错返回处理_显示输入密码界面");
            // mCurRegDevUserInfo must be non-null for this status. It is sent only from
            // onlyOneDeviceRegisterHandle when a saved record exists.
            String devID = mCurRegDevUserInfo.getDeviceInfoBean().getDeviceSN();
            mIRegistHanderRecall.needPwdNotify(devID);
        }
    }

    /**
     * 发送通知登陆错误处理
     *
     * @param devID 设备ID
     * @param errInfo 错误信息
     */
    private void sendNotifyRegisterErrorHandle(String devID, RecErrorInfoBean errInfo){
        // Clears the flag and passes mRegisterStatus, so the UI can tell which credential source
        // failed.
        LogRatoc.writeMsg(this, 8, "登陆出错返回处理; devID = "+devID+", ErrCode = "+errInfo.getErrCode());

        alterIsRegisterDeviceStatus(false);
        mIRegistHanderRecall.registerFailNotify(devID, mRegisterStatus, errInfo);
    }

    /**
     * 发送通知登陆正常处理
     *
     * @param devID 设备ID
     * @param nMatch 是否匹配版本
     */
    private void sendNotifyRegisterSuccessHandle(String devID, int nMatch){
        // nMatch is the comparison result from DeviceCompareHandler.
        LogRatoc.writeMsg(this, 8, "登陆出错返回处理; devID = "+devID+", nMatch = "+nMatch);

        alterIsRegisterDeviceStatus(false);
        mIRegistHanderRecall.registerSuccessNotify(devID, nMatch);
    }

    /**
     * 设备掉线处理
     */
    private void sendNotifyDeviceOfflineHandle(){
        // Sets the singleton device status to 2, against 1 after a successful login, and leaves
        // mIsRegisterDevice as it is.
        LogRatoc.writeMsg(this, 8, "设备上线处理; IsRegisterDevice = "+mIsRegisterDevice);

        RegistDeviceUserInfoInStance.getInstance().setDeviceStatus(2);
        mIRegistHanderRecall.deviceOfflineHandle();
    }

    /**
     * 无线网络改变广播接受类
     */
    public static class WifiChangeReceiver extends BroadcastReceiver{
        /**
         * Static, so it holds no handler. It reaches the active one through
         * MainFrameHandleInstance, and does nothing when that returns null.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            LogRatoc.writeMsg(this, 8, "DeviceRegisterHandler 收到广播 action为:"+intent.getAction());
            // Network-state, WiFi-state and "otherNetwork" actions are accepted but take empty
            // branches. Only connectivity broadcasts lead to any action.
            if(intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)){
            }else if(intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)){
            }else if(intent.getAction().equals("otherNetwork")){
            }else if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
            	// Runs for every connectivity broadcast, whatever the network type.
            	if(MainFrameHandleInstance.getInstance().getDeviceRegHandle() != null){
            		MainFrameHandleInstance.getInstance().getDeviceRegHandle().netWorkChangeProgress();
                }
            	
                NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                // Only WiFi network info goes on to SSID comparison and the offline and login
                // handling.
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                	if(MainFrameHandleInstance.getInstance().getDeviceRegHandle() != null){
                		// Skipped while the WiFi management screen is showing, so changing
                		// networks there does not mark the device offline or start a login.
                		if(!MainFrameHandleInstance.getInstance().isWifiManagerActivity()){//如果不是在WiFi管理界面
                			MainFrameHandleInstance.getInstance().getDeviceRegHandle().receiveWifiNetChangeBroadcastHandle(networkInfo);
                		}
                    }
                }
            }
        }
    }

}
