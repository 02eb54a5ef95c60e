/*
 * Sends Dropbox commands to the registered device and turns the device's replies into Handler
 * messages for the UI. Each send method builds a request for the device's IP and port. It submits
 * the request through the JNI communication singleton, with this object as the callback and a task
 * type ID from 2501 to 2506, and the recall methods dispatch on that same ID. A link check (2501)
 * chains onward: if the device is linked, it asks for account info (2502); otherwise it pushes
 * stored credentials (2504), and success there asks for account info as well. wsCloudStorageBean
 * is shared across replies, taking the sync flag from 2501 and the user info from 2502.
 */
package com.wd.wifisetting.logic;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.wd.iface.IRecallHandle;
import com.wd.instance.DeviceCommunicateJniLibInstance;
import com.wd.instance.RegistDeviceUserInfoInStance;
import com.wd.jnibean.receivestruct.receivedropboxstruct.DropboxDeveAccount;
import com.wd.jnibean.receivestruct.receivedropboxstruct.DropboxLinkInfo;
import com.wd.jnibean.receivestruct.receivedropboxstruct.DropboxLogout;
import com.wd.jnibean.receivestruct.receivedropboxstruct.DropboxSync;
import com.wd.jnibean.receivestruct.receivedropboxstruct.DropboxUserInfo;
import com.wd.jnibean.sendstruct.senddropboxstruct.DropboxGetDeveAccount;
import com.wd.jnibean.sendstruct.senddropboxstruct.DropboxGetLinkInfo;
import com.wd.jnibean.sendstruct.senddropboxstruct.DropboxGetUserInfo;
import com.wd.jnibean.sendstruct.senddropboxstruct.DropboxSetAccessToken;
import com.wd.jnibean.sendstruct.senddropboxstruct.DropboxSetLogout;
import com.wd.jnibean.sendstruct.senddropboxstruct.DropboxSetSync;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.wifisetting.beans.WSCloudStorageBean;

import java.util.ArrayList;
import java.util.List;

public class WSCloudStorageLogic implements IWifiSettingLogic, IRecallHandle {

    /**
     * Message codes posted to the handler. 17–21 and 26 also serve as operation types for
     * sendGetCloudStorageInfo, and 18, 20 and 21 carry the reply object as Message.obj.
     */
    public static final int SEND_LINKED_DEVICE_INFO = 17;
    public static final int SEND_DEVELOPER_ACCOUNT_INFO = 18;
    public static final int SEND_BACKGROUND_ACCESS_TOKEN_INFO = 19;
    public static final int SEND_LOGOUT_DROPBOX_ACCOUNT_INFO = 20;
    public static final int SEND_DROPBOX_SYNC_INFO = 21;
    public static final int DISPLAY_DROPBOX_AUTH_UI = 22;
    public static final int DISPLAY_DROPBOX_DEVICE_UI = 23;
    public static final int SET_DROPBOX_SYNC = 24;
    public static final int GET_DROPBOX_INFO_ERROR = 25;
    public static final int SEND_DROPBOX_IS_LINKED = 26;
    public static final int GET_DROPBOX_INTERNET_NO_USED = 27;
    public static final int LOGOUT_DROPBOX_ACCOUNT_FAILED = 28;
    public static final int NO_CONNECTED_DROPBOX_DEVICE = 29;//当前没有连接设备
    /**
     * Preference file and keys read in getDropboxIsLinkInfo, which removes the key and secret
     * after reading them, so they are used only once.
     */
    public static final String ACCOUNT_PREFS_NAME = "prefs";
    public static final String ACCESS_KEY_NAME = "ACCESS_KEY";
    public static final String ACCESS_SECRET_NAME = "ACCESS_SECRET";
    /**
     * Compared with the link field of a 2501 reply to decide between fetching account info and
     * pushing stored credentials.
     */
    public static final String LINKED_DEVICE_ACCOUNT = "1";
    public static final String LOGOUT_DROPBOX_ACCOUNT = "1";
    /**
     * Created lazily by whichever reply handler runs first and then reused, so a sync flag stored
     * from a 2501 reply is still present when the bean is published after a 2502 reply.
     */
    private WSCloudStorageBean wsCloudStorageBean;
    /**
     * After each 2502 reply this list and the next both hold exactly one entry, because they are
     * cleared and refilled together.
     */
    private List<WSCloudStorageBean> mWsCloudStorageSyncBeans = new ArrayList<WSCloudStorageBean>();
    private List<DropboxUserInfo> mWsCloudStorageUsedSpaceBeans = new ArrayList<DropboxUserInfo>();
    private Context context;
    /**
     * Every reply path posts to this handler, so it must be supplied through the two-argument
     * constructor before any command is sent.
     */
    private Handler handler = null;

    public WSCloudStorageLogic() {
    }

    public WSCloudStorageLogic(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }


    @Override
    public void viewSendCommand() {

    }

    @Override
    public void viewReceiveMsg(int type) {

    }

    /**
     * Routes by the task type ID given when the command was sent. A 2504 success posts nothing
     * itself and instead starts an account-info request.
     */
    @Override
    public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
        int tastTypeID = tasksend.getTaskSendInfo().getTaskTypeID();
        if (tastTypeID == 2502) {
            getDropboxLinkedDeviceInfo(taskreceive);
        } else if (tastTypeID == 2503) {
            getDeveloperAccountInfo(taskreceive);
        } else if (tastTypeID == 2504) {
            // Goes through the connection check again, so if the device dropped meanwhile the UI
            // gets NO_CONNECTED_DROPBOX_DEVICE instead.
            sendGetCloudStorageInfo(SEND_LINKED_DEVICE_INFO);
        } else if (tastTypeID == 2505) {
            getLogoutAccountInfo(taskreceive);
        } else if (tastTypeID == 2506) {
            getSetSyncInfo(taskreceive);
        } else if (tastTypeID == 2501) {
            getDropboxIsLinkInfo(taskreceive);
        }

    }

    /**
     * Only specific error codes produce a message: 2502 maps two codes and 2505 maps one, while
     * 2501 posts GET_DROPBOX_INFO_ERROR for any code. Other codes, and any error for 2503, 2504 or
     * 2506, post nothing.
     */
    @Override
    public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
        int tastTypeID = tasksend.getTaskSendInfo().getTaskTypeID();
        long errorCode = taskreceive.getErrorinfo().getErrCode();
        if (tastTypeID == 2502) {
            if (errorCode == 20007002L) {
                handler.sendEmptyMessage(DISPLAY_DROPBOX_AUTH_UI);
            } else if (errorCode == 20007000L) {
                handler.sendEmptyMessage(GET_DROPBOX_INTERNET_NO_USED);
            }
        } else if (tastTypeID == 2501) {
            handler.sendEmptyMessage(GET_DROPBOX_INFO_ERROR);
        } else if (tastTypeID == 2505) {
            if (errorCode == 20007001L) {
                handler.sendEmptyMessage(LOGOUT_DROPBOX_ACCOUNT_FAILED);
            }
        }
    }

    /**
     * Posts GET_DROPBOX_INFO_ERROR whatever the task type, the same as recallHandleProcess below.
     */
    @Override
    public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
        handler.sendEmptyMessage(GET_DROPBOX_INFO_ERROR);
    }

    @Override
    public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
        handler.sendEmptyMessage(GET_DROPBOX_INFO_ERROR);
    }


    /**
     * 按操作类型向设备发送Dropbox命令，设备未连接时通知UI
     */
    public void sendGetCloudStorageInfo(int operType) {
        //判断连接状态
        int status = RegistDeviceUserInfoInStance.getInstance().getDeviceStatus();
        // A status of 1 is the only case that sends anything; an operType outside the six listed
        // cases is ignored without any message.
        if (status == 1) {
            switch (operType) {

                case SEND_LINKED_DEVICE_INFO:
                    sendDeviceAccountInfo();

                    break;
                case SEND_DEVELOPER_ACCOUNT_INFO://获取开发者账号
                    sendGetDeveloperInfo();
                    break;
                case SEND_BACKGROUND_ACCESS_TOKEN_INFO://设置设备的AccessToken

                    // This path always sends empty strings; stored credentials are sent only from
                    // getDropboxIsLinkInfo.
                    sendAccessTokenInfo("", "");
                    break;
                case SEND_LOGOUT_DROPBOX_ACCOUNT_INFO://设置设备注销Dropbox账号信息
                    sendLogoutInfo();
                    break;
                case SEND_DROPBOX_SYNC_INFO: //设置Dropbox同步状态
                    sendSetSyncInfo();
                    break;
                case SEND_DROPBOX_IS_LINKED:
                    sendLinkedInfo();
                    break;
            }
        } else {
            handler.sendEmptyMessage(NO_CONNECTED_DROPBOX_DEVICE);
        }

    }

    //发送是否连接Dropbox 数据
    private void sendLinkedInfo() {
        DropboxGetLinkInfo cgetDeveAccount = new DropboxGetLinkInfo(
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        // 2501 is the task type ID read back in the recall methods; each send method pairs its
        // 25xx ID with a matching 21xx value.
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2501, 2101, cgetDeveAccount);
    }

    //发送在线Dropbox 设备连接的账户信息
    private void sendDeviceAccountInfo() {
        DropboxGetUserInfo dropboxGetUserInfo = new DropboxGetUserInfo(
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2502, 2102, dropboxGetUserInfo);
    }

    //发送得到开发者账号
    private void sendGetDeveloperInfo() {
        DropboxGetDeveAccount cgetDeveAccount = new DropboxGetDeveAccount(
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2503, 2103, cgetDeveAccount);
    }

    //发送设置设备的Access Key 和Access Secret
    private void sendAccessTokenInfo(String key, String secret) {
        DropboxSetAccessToken cget = new DropboxSetAccessToken(
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        cget.setOauthAccessToken(key);
        cget.setOauthAccessTokenSecret(secret);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2504, 2104, cget);
    }

    //设置设备注销Dropbox账号信息
    private void sendLogoutInfo() {
        DropboxSetLogout cget = new DropboxSetLogout(
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2505, 2105, cget);
    }

    //设置Dropbox同步状态
    private void sendSetSyncInfo() {
        DropboxSetSync dropboxLinkedDeviceInfo = new DropboxSetSync(
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2506, 2106, dropboxLinkedDeviceInfo);
    }

    //得到在线Dropbox 设备连接的账户信息
    private void getDropboxLinkedDeviceInfo(TaskReceive task) {
        // The cast relies on a 2502 reply carrying a DropboxUserInfo payload.
        DropboxUserInfo rcvData = (DropboxUserInfo) task.getReceiveData();

        // Clearing first makes each reply replace the previous contents rather than add to them.
        // For example, two successive replies still leave one entry per list.
        mWsCloudStorageSyncBeans.clear();
        mWsCloudStorageUsedSpaceBeans.clear();
        if (wsCloudStorageBean == null) {
            wsCloudStorageBean = new WSCloudStorageBean();
        }
        wsCloudStorageBean.setDropboxUserInfo(rcvData);
        mWsCloudStorageSyncBeans.add(wsCloudStorageBean);
        mWsCloudStorageUsedSpaceBeans.add(rcvData);
        // Posted only after both lists are updated, so the UI can read them through the getters as
        // soon as the message arrives.
        handler.sendEmptyMessage(DISPLAY_DROPBOX_DEVICE_UI);


    }

    //得到开发者账号
    private void getDeveloperAccountInfo(TaskReceive task) {
        DropboxDeveAccount data = (DropboxDeveAccount) task.getReceiveData();
        // The reply object travels as msg.obj with what set to 18; the logout and sync handlers
        // below use 20 and 21 the same way.
        Message msg = handler.obtainMessage(SEND_DEVELOPER_ACCOUNT_INFO, data);
        handler.sendMessage(msg);
    }

    //退出Dropbox 账号
    private void getLogoutAccountInfo(TaskReceive task) {
        DropboxLogout data = (DropboxLogout) task.getReceiveData();
        Message msg = handler.obtainMessage(SEND_LOGOUT_DROPBOX_ACCOUNT_INFO, data);
        handler.sendMessage(msg);

    }


    //获取同步状态
    private void getSetSyncInfo(TaskReceive task) {
        DropboxSync data = (DropboxSync) task.getReceiveData();
        Message msg = handler.obtainMessage(SEND_DROPBOX_SYNC_INFO, data);
        handler.sendMessage(msg);
    }

    //获取是否连接Dropbox信息
    private void getDropboxIsLinkInfo(TaskReceive task) {
        DropboxLinkInfo dropboxLinkInfo = (DropboxLinkInfo) task.getReceiveData();
        if (wsCloudStorageBean == null) {
            wsCloudStorageBean = new WSCloudStorageBean();
        }
        // The sync flag is stored before branching, so it is kept whichever path follows.
        wsCloudStorageBean.setSync(dropboxLinkInfo.getmSync());
        if (dropboxLinkInfo.getmLink().equals(LINKED_DEVICE_ACCOUNT)) {
            sendGetCloudStorageInfo(SEND_LINKED_DEVICE_INFO);
        } else {
            SharedPreferences prefs = context.getSharedPreferences(ACCOUNT_PREFS_NAME, 0);
            String key = prefs.getString(ACCESS_KEY_NAME, null);
            String secret = prefs.getString(ACCESS_SECRET_NAME, null);
            // Both values must be present. They are removed from the preferences before sending,
            // so if another 2501 reply comes back unlinked, the auth UI is shown instead of
            // resending.
            if (key != null && secret != null) {
                // 授权成功


                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(ACCESS_KEY_NAME, null);
                editor.putString(ACCESS_SECRET_NAME, null);
                editor.commit();

                // On success the 2504 reply triggers the account-info request, which ends in
                // DISPLAY_DROPBOX_DEVICE_UI.
                sendAccessTokenInfo(key, secret);
            } else {
                handler.sendEmptyMessage(DISPLAY_DROPBOX_AUTH_UI);
            }
        }

    }

    /**
     * Returns the live list, which the next 2502 reply clears and refills.
     */
    public List<WSCloudStorageBean> getWsCloudStorageSyncBeans() {
        return mWsCloudStorageSyncBeans;
    }

    /**
     * Replaces the list object itself; the next 2502 reply clears and fills whatever list was set
     * here.
     */
    public void setWsChooseBeans(List<WSCloudStorageBean> mWsChooseBeans) {
        this.mWsCloudStorageSyncBeans = mWsChooseBeans;
    }

    public List<DropboxUserInfo> getWsCloudStorageUsedSpaceBeans() {
        return mWsCloudStorageUsedSpaceBeans;
    }

    public void setWsCloudStorageUsedSpaceBeans(List<DropboxUserInfo> mWsChooseBeans) {
        this.mWsCloudStorageUsedSpaceBeans = mWsChooseBeans;
    }

}
