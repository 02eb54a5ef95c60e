/*
 * Serializes native P2P library calls onto one background worker. The public request methods only
 * wrap their arguments in a P2PCmdInfoBean and append it to mP2PCmdList under this object's lock.
 * The loop started by the constructor drains that list head-first, dispatches on the task type ID
 * to the matching mP2PJni call, and reports to the bean's callback. The singleton is also its own
 * callback for start-up, chaining init, then the web-port query, then the server device list and
 * the binding cycle in P2PBindNodeListInstance. Callbacks run on the worker thread while it still
 * holds the lock, so they may enqueue further commands, which the same drain picks up.
 */
package com.wd.p2p.instance;

import android.os.Build;
import android.util.Log;

import com.wd.app.App;
import com.wd.app.tool.UtilTools;
import com.wd.jni.P2PJNIInterface;
import com.wd.jnibean.P2PBindNodeList;
import com.wd.jnibean.P2POpenWayStatus;
import com.wd.jnibean.TempRemoteInfoFormSN;
import com.wd.log.LogRatoc;
import com.wd.p2p.bean.P2PCmdInfoBean;
import com.wd.p2p.iface.IP2PCmdRecallHandle;

import java.util.ArrayList;
import java.util.List;

public class P2PJniLibInstance implements IP2PCmdRecallHandle {
    
    private static final String TAG = "P2PJniLibInstance";
    
    /**
     * Task type IDs stored in each bean. The worker dispatches on them, and callbacks here and in
     * P2PBindNodeListInstance compare against them to tell which command finished.
     */
    public static final int P2P_CMD_TYPE_ID_INIT_LIB = 1;                //初始化JNI环境
    public static final int P2P_CMD_TYPE_ID_DESTORY_LIB = 2;             //销毁JNI环境
    public static final int P2P_CMD_TYPE_ID_ACCEPT_DEVLIST = 3;          //从服务器获取设备列表  
    public static final int P2P_CMD_TYPE_ID_BIND_DEVICE = 4;             //绑定设备
    public static final int P2P_CMD_TYPE_ID_UNBIND_DEVICE = 5;           //解绑设备    
    public static final int P2P_CMD_TYPE_ID_OPEN_DEVWAY = 6;             //打开设备通道
    public static final int P2P_CMD_TYPE_ID_CLOSE_DEVWAY = 7;            //关闭设备通道
    public static final int P2P_CMD_TYPE_ID_GET_DEVWAY_STATUS = 8;       //获取设备的通道状态  
    public static final int P2P_CMD_TYPE_ID_DEVICE_RESET = 9;            //P2P重置
    public static final int P2P_CMD_TYPE_ID_GET_DEVICE_LICENSE_WITH_SN = 10;  //通过SN获取设备ID和License
    public static final int P2P_CMD_TYPE_ID_GET_PORT = 11;               //获取建立连接的PORT
    public static final int P2P_CMD_TYPE_TO_GET_DEV_VERSION = 12;        //设置设备型号信息
    public static final int P2P_CMD_TYPE_ID_GET_ANDROID_VERSION = 13;    //设置Android版本信息
    
    /**
     * Prefix of the login account built by getP2PAccount. The password constant below is passed
     * unchanged as the init command's second argument.
     */
    private static final String POWER7_ACCOUNT_HEAD = "POWER7_";                                       /**p2p登陆账号头**/
    private static final String POWER7_PASSWD = "P2P_PASSWORD_PLACEHOLDER";                            /**p2p登陆密码**/
    
    public static final String P2P_REOMTE_LOGIN_IP ="127.0.0.1";                                        /**P2p远程服务IP地址**/
    
    /**
     * Starting value of mP2PPort, which keeps it when the web-port query fails or has not yet run.
     */
    public static final int DEVICE_REMOTE_DAFAULT_PORT = 8099;                                          /**P2P默认PORT**/
    
    /**
     * Written only inside this class's callbacks, which the worker runs while holding the instance
     * lock, and read under that same lock in initP2PLib.
     */
    private static boolean isInit = false;                                             
    
    /**
     * Created during class initialization, so the first use of the class also runs the constructor
     * and starts the worker thread.
     */
    private static P2PJniLibInstance mP2PJniLib = new P2PJniLibInstance();                               /**单例模式**/
    
    private int mP2PPort = DEVICE_REMOTE_DAFAULT_PORT;                                                  /**webPort**/
    
    /**
     * Native bridge, called only from the worker thread and one command at a time.
     */
    private P2PJNIInterface mP2PJni = new P2PJNIInterface();                        
    /**
     * Pending commands in arrival order, guarded by this object's monitor. Request methods append,
     * and the worker consumes from index 0.
     */
    private List<P2PCmdInfoBean> mP2PCmdList = new ArrayList<P2PCmdInfoBean>();
    
    /**
     * Public, so each instance built directly starts its own worker with its own queue;
     * getInstance always returns the shared one.
     */
    public P2PJniLibInstance() {
        startP2PCommandLoop();
    }
    
    public static P2PJniLibInstance getInstance() {
        return mP2PJniLib;
    }
    
    /**
     * Entry point of the start-up chain: queues INIT_LIB with the device-derived account and this
     * object as callback, so the success handler below can continue with the port query.
     */
    public void initJniLibInstance(){
    	initP2PLib(getP2PAccount(), POWER7_PASSWD, this);
    }
    
    /**
     * The outcome comes back to this class's callbacks, which act only on INIT_LIB and GET_PORT,
     * so the result of this command is not used.
     */
    public void initSetAndroidVer(){
    	setAndroidVer(this);
    }
    
    /**
     * As with the Android version, the outcome reaches callbacks that ignore this type ID.
     */
    public void initSetDevVer(){
    	setDevVer(this);
    }

    /**
     * Builds the prefix plus "A_" plus an identifier, using the device ID and falling back to the
     * Android ID only when that is null. If the lookup throws, the trace is printed and devid
     * stays null, so Java string concatenation ends the account with the text "null".
     */
    public String getP2PAccount() {
    	String devid = null;
		try {
			devid = UtilTools.getDevicesID(App.mContext);
			if(devid == null)
				devid = UtilTools.getAndroidID(App.mContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
        return POWER7_ACCOUNT_HEAD + "A" + "_" + devid ;
    }
    
    /**
     * Readers before the GET_PORT callback runs get the default port.
     */
    public int getP2PPort() {
        return mP2PPort;
    }
    
    /**
     * Runs on the worker thread under the lock. INIT_LIB success marks the library started and
     * queues GET_PORT, which the current drain executes right after. GET_PORT success stores the
     * port and only then starts the server device list and the first binding cycle, so neither
     * starts if either step fails.
     */
    @Override
    public void recallHandleWithCmdSuccess(P2PCmdInfoBean cmdInfoBean, Object recObject) {
        if (cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_INIT_LIB) {
            isInit = true;
            getRemoteAccessPort(this);            
        }
        else if (cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_GET_PORT) {
        	// The worker passed the port as String.valueOf(nRet): a return of 8100 arrives as
        	// "8100" and is parsed back to 8100 here.
        	mP2PPort = Integer.parseInt((String)recObject);
            P2PServerDeviceListInstance.getInstance().initSerDevListInstance();
    	    P2PBindNodeListInstance.getInstance().startNextBindingThread();
        }
    }

    /**
     * A failed init still sets isInit, so later initP2PLib calls queue nothing, and no port query
     * follows. A failed port query only logs and leaves the default port.
     */
    @Override
    public void recallHandleWithCmdFauil(P2PCmdInfoBean cmdInfoBean) {
        if (cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_INIT_LIB) {
            isInit = true;           
        }
        else if (cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_GET_PORT) {
        	Log.e("", "get port = " + "failed!");
        }
    }
    
    /**
     * Check and append share the lock with the worker. isInit changes only when this instance is
     * the callback, so with another handler, repeated calls keep queuing init.
     */
    public void initP2PLib(String account, String passwd, IP2PCmdRecallHandle recHandleObj) {
        synchronized(this) {
            if (!isInit) {
                P2PCmdInfoBean cmdInfoBean = new P2PCmdInfoBean();
                cmdInfoBean.initCommandInfoBean(P2P_CMD_TYPE_ID_INIT_LIB, account, passwd, recHandleObj);
                mP2PCmdList.add(cmdInfoBean);
            }
        }
    }
    
    /**
     * Like every request method, this only appends a bean and returns; the native call happens
     * later on the worker. Since the worker holds the same lock for a whole drain, a caller on
     * another thread waits until that drain ends.
     */
    public void setDevVer(IP2PCmdRecallHandle recHandleObj) {
        synchronized(this) {
            P2PCmdInfoBean cmdInfoBean = new P2PCmdInfoBean();
            cmdInfoBean.initCommandInfoBean(P2P_CMD_TYPE_TO_GET_DEV_VERSION, recHandleObj);
            mP2PCmdList.add(cmdInfoBean);
        } 
    }
    
    public void setAndroidVer(IP2PCmdRecallHandle recHandleObj) {
        synchronized(this) {
            P2PCmdInfoBean cmdInfoBean = new P2PCmdInfoBean();
            cmdInfoBean.initCommandInfoBean(P2P_CMD_TYPE_ID_GET_ANDROID_VERSION, recHandleObj);
            mP2PCmdList.add(cmdInfoBean);
        } 
    }
    
    /**
     * Queued behind anything already pending. isInit is never cleared, so initP2PLib queues no new
     * init after a destroy.
     */
    public void destroyP2PLib(IP2PCmdRecallHandle recHandleObj) {
        synchronized(this) {
            P2PCmdInfoBean cmdInfoBean = new P2PCmdInfoBean();
            cmdInfoBean.initCommandInfoBean(P2PJniLibInstance.P2P_CMD_TYPE_ID_DESTORY_LIB, recHandleObj);
            mP2PCmdList.add(cmdInfoBean);
        } 
    }
    
    /**
     * On success, the filled P2PBindNodeList reaches the callback as recObject.
     */
    public void acceptP2PServerDeviceList(IP2PCmdRecallHandle recHandleObj) {
        synchronized(this) {
            P2PCmdInfoBean cmdInfoBean = new P2PCmdInfoBean();
            cmdInfoBean.initCommandInfoBean(P2PJniLibInstance.P2P_CMD_TYPE_ID_ACCEPT_DEVLIST, recHandleObj);
            mP2PCmdList.add(cmdInfoBean);
        } 
    }
    
    /**
     * The worker passes both stored parameters to the native bind call. P2PBindNodeListInstance
     * learns the outcome through its callbacks under type ID BIND_DEVICE.
     */
    public void bindDeviceWithP2PServer(String serverDeviceID, String serverDeviceLicense, IP2PCmdRecallHandle recHandleObj) {
        synchronized(this) {
            P2PCmdInfoBean cmdInfoBean = new P2PCmdInfoBean();
            cmdInfoBean.initCommandInfoBean(P2PJniLibInstance.P2P_CMD_TYPE_ID_BIND_DEVICE, 
            		                        serverDeviceID, serverDeviceLicense, recHandleObj);
            mP2PCmdList.add(cmdInfoBean);
        } 
    }
    
    /**
     * Only the device ID is stored; the worker passes just getLParam to the native unbind call.
     */
    public void unBindDeviceWithP2PServer(String serverDeviceID,  IP2PCmdRecallHandle recHandleObj) {
        synchronized(this) {
            P2PCmdInfoBean cmdInfoBean = new P2PCmdInfoBean();
            cmdInfoBean.initCommandInfoBean(P2PJniLibInstance.P2P_CMD_TYPE_ID_UNBIND_DEVICE, serverDeviceID, recHandleObj);
            mP2PCmdList.add(cmdInfoBean);
        } 
    }
    
    /**
     * Reported through the worker's generic path, so success arrives with a null recObject.
     */
    public void openP2PWayWithDevice(String serverDeviceID, String serverDeviceLicense, IP2PCmdRecallHandle recHandleObj) {
        synchronized(this) {
            P2PCmdInfoBean cmdInfoBean = new P2PCmdInfoBean();
            cmdInfoBean.initCommandInfoBean(P2PJniLibInstance.P2P_CMD_TYPE_ID_OPEN_DEVWAY, 
            		                        serverDeviceID, serverDeviceLicense, recHandleObj);
            mP2PCmdList.add(cmdInfoBean);
        } 
    }
    
    public void closeP2PWayWithDevice(String serverDeviceID, String serverDeviceLicense, IP2PCmdRecallHandle recHandleObj) {
        synchronized(this) {
            P2PCmdInfoBean cmdInfoBean = new P2PCmdInfoBean();
            cmdInfoBean.initCommandInfoBean(P2PJniLibInstance.P2P_CMD_TYPE_ID_CLOSE_DEVWAY, 
                                            serverDeviceID, serverDeviceLicense, recHandleObj);
            mP2PCmdList.add(cmdInfoBean);
        } 
    }
    
    /**
     * Same command type as the overload above, with cmdID also given to the bean's initializer;
     * the worker's close branch reads only getLParam and getWParem.
     */
    public void closeP2PWayWithDevice(int cmdID, String serverDeviceID, String serverDeviceLicense, IP2PCmdRecallHandle recHandleObj) {
        synchronized(this) {
            P2PCmdInfoBean cmdInfoBean = new P2PCmdInfoBean();
            cmdInfoBean.initCommandInfoBean(P2PJniLibInstance.P2P_CMD_TYPE_ID_CLOSE_DEVWAY, 
            		                        cmdID, serverDeviceID, serverDeviceLicense, recHandleObj);
            mP2PCmdList.add(cmdInfoBean);
        } 
    }
    
    /**
     * On success the callback receives the P2POpenWayStatus filled by the native call.
     */
    public void getP2PWayConnectStatus(String serverDeviceID, String serverDeviceLicense,  IP2PCmdRecallHandle recHandleObj) {
        synchronized(this) {
            P2PCmdInfoBean cmdInfoBean = new P2PCmdInfoBean();
            cmdInfoBean.initCommandInfoBean(P2PJniLibInstance.P2P_CMD_TYPE_ID_GET_DEVWAY_STATUS, 
                                            serverDeviceID, serverDeviceLicense, recHandleObj);
            mP2PCmdList.add(cmdInfoBean); 
        } 
    }
    
    /**
     * The ID and license are stored, but the worker's reset branch calls the native reset with no
     * arguments and reports to neither callback method.
     */
    public void resetP2PLib(String serverDeviceID, String serverDeviceLicense, IP2PCmdRecallHandle recHandleObj) {
        synchronized(this) {
            P2PCmdInfoBean cmdInfoBean = new P2PCmdInfoBean();
            cmdInfoBean.initCommandInfoBean(P2PJniLibInstance.P2P_CMD_TYPE_ID_DEVICE_RESET, 
                                            serverDeviceID, serverDeviceLicense, recHandleObj);
            mP2PCmdList.add(cmdInfoBean);
        } 
    }
    
    /**
     * On success the callback gets the TempRemoteInfoFormSN filled by the native call.
     */
    public void getDeviceIDAndLicenseWithSN(String sn, IP2PCmdRecallHandle recHandleObj) {
        synchronized(this) {
            P2PCmdInfoBean cmdInfoBean = new P2PCmdInfoBean();
            cmdInfoBean.initCommandInfoBean(P2PJniLibInstance.P2P_CMD_TYPE_ID_GET_DEVICE_LICENSE_WITH_SN, 
                                            sn, "", recHandleObj);
            mP2PCmdList.add(cmdInfoBean);
        } 
    }

    /**
     * Also called from the INIT_LIB success callback on the worker thread; the monitor is
     * re-entrant there, and the new bean joins the list being drained.
     */
    public void getRemoteAccessPort(IP2PCmdRecallHandle recHandleObj) {
        synchronized(this) {
            P2PCmdInfoBean cmdInfoBean = new P2PCmdInfoBean();
            cmdInfoBean.initCommandInfoBean(P2PJniLibInstance.P2P_CMD_TYPE_ID_GET_PORT, 
                                            recHandleObj);
            mP2PCmdList.add(cmdInfoBean);
        } 
    }
    
    /**
     * Runs forever on its own thread: it takes the lock and handles commands from the head until
     * the list is empty. It then releases the lock and sleeps 100 ms before checking again. An
     * InterruptedException ends the loop after logging.
     */
    public void startP2PCommandLoop() {
        Thread th = new Thread(
                new Runnable() {

                    @Override
                    public void run() {
                        try {
                            while (true) {
                                // The lock is held across native calls and callbacks. Request
                                // methods on other threads block until the list is drained, while
                                // callbacks on this thread can still enqueue.
                                synchronized(P2PJniLibInstance.this) {
                                    while (mP2PCmdList.size() != 0) {
                                    	// Because nRet starts at 0, a type ID matching no branch
                                    	// falls through to the generic path and is reported as
                                    	// success with a null result.
                                    	int nRet = 0;
                                    	// The head stays in the list while it is processed, so a
                                    	// command queued by its own callback lands behind it.
                                    	P2PCmdInfoBean cmdInfoBean = mP2PCmdList.get(0);
                                        if (cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_INIT_LIB) {
                                            nRet = mP2PJni.PjsuaInit(cmdInfoBean.getLParam(), cmdInfoBean.getWParem());
                                        }
                                        else if (cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_DESTORY_LIB) {
                                            nRet = mP2PJni.PjsuaDestroy();
                                        }
                                        else if (cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_ACCEPT_DEVLIST) {
                                        	P2PBindNodeList nodeList = new P2PBindNodeList();
                                            nRet = mP2PJni.PjsuaGetlist(nodeList);
                                            
                                            if (nRet == 0) {
                                                // These branches report right away with their own
                                                // result object; the type check further down skips
                                                // them so they are not reported twice.
                                                cmdInfoBean.getP2PRecallHandleObject().recallHandleWithCmdSuccess(cmdInfoBean, nodeList);
                                            }
                                            else {
                                                cmdInfoBean.getP2PRecallHandleObject().recallHandleWithCmdFauil(cmdInfoBean);
                                            }
                                        }
                                        else if (cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_BIND_DEVICE) {
                                            nRet = mP2PJni.PjsuaBind(cmdInfoBean.getLParam(), cmdInfoBean.getWParem());
                                        }
                                        else if (cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_UNBIND_DEVICE) {
                                            nRet = mP2PJni.PjsuaUnbind(cmdInfoBean.getLParam());
                                            
                                        }
                                        else if (cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_OPEN_DEVWAY) {
                                            nRet = mP2PJni.PjsuaDestDeviceInit(cmdInfoBean.getLParam(), cmdInfoBean.getWParem());
                                        }
                                        else if (cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_CLOSE_DEVWAY) {
                                            nRet = mP2PJni.PjsuaDestDeviceDestroy(cmdInfoBean.getLParam(), cmdInfoBean.getWParem());
                                        }
                                        else if (cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_GET_DEVWAY_STATUS) {
                                        	P2POpenWayStatus openWayStatus = new P2POpenWayStatus();
                                            nRet = mP2PJni.PjsuaDestDeviceStatus(openWayStatus, cmdInfoBean.getLParam(), cmdInfoBean.getWParem());
                                            if (nRet == 0) {
                                                cmdInfoBean.getP2PRecallHandleObject().recallHandleWithCmdSuccess(cmdInfoBean, openWayStatus);
                                            }
                                            else {
                                                cmdInfoBean.getP2PRecallHandleObject().recallHandleWithCmdFauil(cmdInfoBean);
                                            }
                                        }
                                        else if (cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_DEVICE_RESET) {
                                            // The return value is ignored, and no callback is made
                                            // for a reset.
                                            mP2PJni.PjsuaDeviceReset();
                                        }
                                        else if (cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_GET_DEVICE_LICENSE_WITH_SN) {
                                        	TempRemoteInfoFormSN remoteInfo = new TempRemoteInfoFormSN();
                                        	nRet = mP2PJni.PjsuaGetDeviceAndLicenseWithSN(remoteInfo, cmdInfoBean.getLParam());
                                            if (nRet == 0) {
                                                cmdInfoBean.getP2PRecallHandleObject().recallHandleWithCmdSuccess(cmdInfoBean, remoteInfo);
                                            }
                                            else {
                                                cmdInfoBean.getP2PRecallHandleObject().recallHandleWithCmdFauil(cmdInfoBean);
                                            }
                                        }
                                        else if (cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_GET_PORT) {
                                            nRet = mP2PJni.PjsuaGetWebPort();
                                            // Any non-negative return counts as a port, 0
                                            // included; negative values report failure.
                                            if (nRet > -1) {
                                                cmdInfoBean.getP2PRecallHandleObject().recallHandleWithCmdSuccess(cmdInfoBean, String.valueOf(nRet));
                                            }
                                            else {
                                                cmdInfoBean.getP2PRecallHandleObject().recallHandleWithCmdFauil(cmdInfoBean);
                                            }
                                        }
                                        else if (cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_GET_ANDROID_VERSION) {
                                            // Sends "android " followed by the OS release string.
                                            nRet = mP2PJni.PjsuaSetAndroidVer("android " + android.os.Build.VERSION.RELEASE);
                                        }
                                        else if (cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_TO_GET_DEV_VERSION) {
                                            // Sends the manufacturer and model joined by one
                                            // space.
                                            nRet = mP2PJni.PjsuaSetDevVer(android.os.Build.MANUFACTURER+" "+android.os.Build.MODEL);
                                        }
                                        
                                        // These commands report their result to the callback themselves
                                        if (cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_ACCEPT_DEVLIST || 
                                        	cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_DEVICE_RESET ||
                                        	cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_GET_DEVICE_LICENSE_WITH_SN ||
                                        	cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_GET_DEVWAY_STATUS ||
                                        	cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_GET_PORT) {
                                            
                                        }
                                        else {
                                            // Reached for every type outside the skip set: 0 means
                                            // success with a null result, and any other value
                                            // means failure. DEVICE_RESET is in the skip set and
                                            // its branch makes no call either, so a reset produces
                                            // no callback.
                                            if (nRet == 0) {
                                                cmdInfoBean.getP2PRecallHandleObject().recallHandleWithCmdSuccess(cmdInfoBean, null);
                                            }
                                            else {
                                                cmdInfoBean.getP2PRecallHandleObject().recallHandleWithCmdFauil(cmdInfoBean);
                                            }
                                        }
                                        // The head is removed only after its callback has
                                        // returned.
                                        mP2PCmdList.remove(cmdInfoBean);
                                    }
                                }
                                // The sleep is outside the synchronized block, so requests queued
                                // during it are picked up on the next pass, within about 100 ms.
                                Thread.sleep(100);
                            }
                        }
                        catch (InterruptedException e) {
                            LogRatoc.writeMsg(e);
                        }
                    }
                    
                }
        );
        // Started from the constructor, so every instance has a worker running before any request
        // is queued.
        th.start();
    }

}
