/*
 * Opens and closes a P2P channel to a remote server device through the JNI singleton, as an
 * asynchronous chain of commands. p2POpenWay starts the process, and each JNI call passes this
 * object as its callback. Replies arrive in recallHandleWithCmdSuccess or
 * recallHandleWithCmdFauil, routed by task type ID: 6 for open, 7 for close and 8 for status
 * query. For close, the command ID tells apart a close the caller asked for from a close made
 * before switching devices. mRemoteOpenWayInfo records which local device ID and remote device
 * currently hold a channel. Final results reach the IP2POpenWayRecallHandle as an open/close flag
 * plus a success/failed code.
 */
package com.wd.p2p;

import com.wd.bean.RegisterDeviceInfoBean;
import com.wd.bean.RemoteDeviceInfoBean;
import com.wd.bean.RemoteDeviceOpenWayInfo;
import com.wd.jnibean.P2POpenWayStatus;
import com.wd.p2p.bean.P2PCmdInfoBean;
import com.wd.p2p.iface.IP2PCmdRecallHandle;
import com.wd.p2p.iface.IP2POpenWayRecallHandle;
import com.wd.p2p.instance.P2PJniLibInstance;

public class P2POpenWayHelper implements IP2PCmdRecallHandle {
    /*
     * 关闭远端 P2P通道类型定义
     */
    private final static int CLOSE_REMOTE_WAY_FOR_LOACL_REGISTER = 1;
    /**
     * Used as the close command ID: 1 means the caller asked to close, so the reply clears the
     * record and reports the result. 2 means an old channel is being closed before a switch, so
     * the reply continues with the new device.
     */
    private final static int CLOSE_REMOTE_WAY_FOR_SERVER_REGISTER = 2;

    /*
     * P2P 命令发送完成状态定义
     */
    public final static int P2P_SEND_CMD_FINISH_SUCCESS = 0;
    public final static int P2P_SEND_CMD_FINISH_FAILED = 1;

    /*
     * P2P 通道状态通知类型 0. 打开通道 1. 关闭通道
     */
    public final static int P2P_OPEN_WAY_FLAG_OPEN = 0;
    public final static int P2P_OPEN_WAY_FLAG_CLOSE = 1;

    /*
     * P2P 操作命令返回状态
     */
    public final static int P2P_OPEN_WAY_OPT_SUCCESS = 0;
    public final static int P2P_OPEN_WAY_OPT_FAILED = 1;

    /*
     * p2p操作命令结果回调对象
     */
    private IP2POpenWayRecallHandle mP2PRecallHandleObject;

    /*
     * 本地注册设备信息对象
     */
    private RegisterDeviceInfoBean mRegDeviceInfoBean;

    /*
     * 远端设备信息
     */
    private RemoteDeviceInfoBean mRemoteBean;

    /*
     * 当前已开启P2P通道的信息
     */
    private RemoteDeviceOpenWayInfo mRemoteOpenWayInfo = new RemoteDeviceOpenWayInfo();

    /**
     * Must run before p2POpenWay, or the later calls meet null fields. Calling it again changes
     * the target but keeps mRemoteOpenWayInfo, so a new local device ID takes the switch path on
     * the next open.
     */
    public void init(RegisterDeviceInfoBean regDeviceInfoBean, RemoteDeviceInfoBean remoteBean, IP2POpenWayRecallHandle recallHandleObj) {
        mRegDeviceInfoBean = regDeviceInfoBean;
        mRemoteBean = remoteBean;
        mP2PRecallHandleObject = recallHandleObj;
    }

    /*
     * P2P打开/关闭通道方法
     */
    public void p2POpenWay(int flag) {
        // A flag other than 0 or 1 does nothing and produces no callback.
        if (flag == P2P_OPEN_WAY_FLAG_CLOSE) {
            BeginCloseP2POpenWayProccess();
        } else if (flag == P2P_OPEN_WAY_FLAG_OPEN) {
            BeginOpenP2POpenWayProccess();
        }
    }

    /*
     * 开始关闭远端P2P通道
     */
    private void BeginCloseP2POpenWayProccess() {
        // Closes the device stored in the record, not mRemoteBean, because the record is what
        // actually holds the channel.
        if (mRemoteOpenWayInfo.isHaveOpenWayInfo()) {
            /*
             * 如果之前建立过通道，则发送关闭远端设备P2P通道命令
             */
            sendCloseP2PWayCmd(CLOSE_REMOTE_WAY_FOR_LOACL_REGISTER,
                    mRemoteOpenWayInfo.getRemoteDeviceInfo().getServerDevId(),
                    mRemoteOpenWayInfo.getRemoteDeviceInfo().getServerLicense());
        } else {
            /*
             * 如果之前没有设备建立P2P通道，则直接返回命令成功
             */
            mP2PRecallHandleObject.recallHandleWithOpenWay(
                    P2P_OPEN_WAY_FLAG_CLOSE, P2P_OPEN_WAY_OPT_SUCCESS);
        }

    }

    /*
     * 开始打开P2P通道
     */
    public void BeginOpenP2POpenWayProccess() {
        // Three cases. If the recorded ID equals the local ID, only the status is queried. If it
        // differs, the new pair is recorded and the old remote is closed with command ID 2. If
        // nothing is recorded, the pair is recorded and the status is queried.
        if (mRemoteOpenWayInfo.isHaveOpenWayInfo()) {
            /*
             * 已经有远端设备开启过通道
             */
            if (mRegDeviceInfoBean.getDevID().equals(
                    mRemoteOpenWayInfo.getDeviceID())) {
                /*
                 * 如果开启通道的设备与本地注册的device id一致，则进行连接监视操作
                 */
                sendGetOpenWayConnectStatusCmd(mRemoteBean.getServerDevId(),
                        mRemoteBean.getServerLicense());
            } else {
                /*
                 * 开启通道设备不一致，关闭远端设备通道
                 */
                RemoteDeviceInfoBean oldRemoteBean = mRemoteOpenWayInfo
                        .getRemoteDeviceInfo();

                /*
                 * 初始化新的本地设备服务器对应信息
                 */
                mRemoteOpenWayInfo.initOpenWayInfo(
                        mRegDeviceInfoBean.getDevID(), mRemoteBean);

                /*
                 * 发送关闭远端P2P通道命令
                 */
                sendCloseP2PWayCmd(CLOSE_REMOTE_WAY_FOR_SERVER_REGISTER,
                        oldRemoteBean.getServerDevId(),
                        oldRemoteBean.getServerLicense());

            }
        } else {
            /*
             * 当前没有设备开启P2P通道，初始化本地设备服务器对应信息
             */
            mRemoteOpenWayInfo.initOpenWayInfo(mRegDeviceInfoBean.getDevID(),
                    mRemoteBean);

            /*
             * 开始监视开启通道状态
             */
            sendGetOpenWayConnectStatusCmd(mRemoteBean.getServerDevId(),
                    mRemoteBean.getServerLicense());
        }
    }

    /*
     * 发送获取P2P通道开启状态
     */
    private void sendGetOpenWayConnectStatusCmd(String serverDeviceID,
                                                String serverDeviceLicense) {
        /*
         * 调用JNI库获取P2P通道状态方法
         */
        P2PJniLibInstance.getInstance().getP2PWayConnectStatus(serverDeviceID,
                serverDeviceLicense, this);
    }

    /*
     * 发送开启通道命令给底层库
     */
    private void sendOpenP2PWayCmd(String serverDeviceID,
                                   String serverDeviceLicense) {
        /*
         * 调用JNI库来执行打开P2P通道操作
         */
        P2PJniLibInstance.getInstance().openP2PWayWithDevice(serverDeviceID,
                serverDeviceLicense, this);
    }

    /*
     * 发送关闭远端P2P通道命令
     */
    private void sendCloseP2PWayCmd(int flag, String serverDeviceID,
                                    String serverDeviceLicense) {
        /*
         * 调用JNI库来执行关闭P2P通道操作
         */
        P2PJniLibInstance.getInstance().closeP2PWayWithDevice(flag,
                serverDeviceID, serverDeviceLicense, this);
    }

    /*
     * 处理开启P2P通道状态监视结果
     */
    private void finishGetOpenWayConnectStatusCmd(int status, Object object) {
        // object is cast to P2POpenWayStatus only on success. When the query fails, the channel is
        // opened directly instead.
        if (status == P2P_SEND_CMD_FINISH_SUCCESS) {
            P2POpenWayStatus openWayStatus = (P2POpenWayStatus) object;
            // Status 1 or 2 counts as connected and is reported at once. Any other value leads to
            // an open command.
            if (openWayStatus.getStatus() == 2
                    || openWayStatus.getStatus() == 1) {
                /*
                 * 表示通道已连接
                 */
                mP2PRecallHandleObject.recallHandleWithOpenWay(
                        P2P_OPEN_WAY_FLAG_OPEN, P2P_OPEN_WAY_OPT_SUCCESS);
            } else {
                /*
                 * 开启通道
                 */
                sendOpenP2PWayCmd(mRemoteBean.getServerDevId(),
                        mRemoteBean.getServerLicense());
            }
        } else {
            /*
             * 开启通道
             */
            sendOpenP2PWayCmd(mRemoteBean.getServerDevId(),
                    mRemoteBean.getServerLicense());
        }
    }

    /**
     * Routes by the task type that was stored in the command bean when the JNI call was made.
     */
    @Override
    public void recallHandleWithCmdSuccess(P2PCmdInfoBean cmdInfoBean,
                                           Object recObject) {
        if (cmdInfoBean.getP2PTaskTypeID() == 6) {
            /*
             * 开启通道命令成功
             */
            mP2PRecallHandleObject.recallHandleWithOpenWay(
                    P2P_OPEN_WAY_FLAG_OPEN, P2P_OPEN_WAY_OPT_SUCCESS);
        } else if (cmdInfoBean.getP2PTaskTypeID() == 7) {
            /*
             * 关闭通道命令成功
             */
            if (cmdInfoBean.getP2PTaskCmdID() == CLOSE_REMOTE_WAY_FOR_LOACL_REGISTER) {
                /*
                 * 清除已经开启的通道信息
                 */
                mRemoteOpenWayInfo.clearOpenWayInfo();

                // Reports success only after the record is cleared, so a later open starts from
                // the no‑channel branch.
                mP2PRecallHandleObject.recallHandleWithOpenWay(
                        P2P_OPEN_WAY_FLAG_CLOSE, P2P_OPEN_WAY_OPT_SUCCESS);
            } else {
                /*
                 * 获取新设备的通道开启状态
                 */
                sendGetOpenWayConnectStatusCmd(mRemoteOpenWayInfo
                                .getRemoteDeviceInfo().getServerDevId(),
                        mRemoteOpenWayInfo.getRemoteDeviceInfo()
                                .getServerLicense());
            }

        } else if (cmdInfoBean.getP2PTaskTypeID() == 8) {
            /*
             * 获取开启P2P通道状态监视完成
             */
            finishGetOpenWayConnectStatusCmd(P2P_SEND_CMD_FINISH_SUCCESS,
                    recObject);
        }
    }

    @Override
    public void recallHandleWithCmdFauil(P2PCmdInfoBean cmdInfoBean) {
        // A failed open clears the record, so the next open records the pair again and queries the
        // status from scratch.
        if (cmdInfoBean.getP2PTaskTypeID() == 6) {
            /*
             * 清除开启通道信息
             */
            mRemoteOpenWayInfo.clearOpenWayInfo();

            /*
             * 开启通道命令失败
             */
            mP2PRecallHandleObject.recallHandleWithOpenWay(
                    P2P_OPEN_WAY_FLAG_OPEN, P2P_OPEN_WAY_OPT_FAILED);
        } else if (cmdInfoBean.getP2PTaskTypeID() == 7) {
            /*
             * 关闭通道命令失败
             */
            if (cmdInfoBean.getP2PTaskCmdID() == CLOSE_REMOTE_WAY_FOR_LOACL_REGISTER) {
                /*
                 * 清除开启通道信息
                 */
                mRemoteOpenWayInfo.clearOpenWayInfo();

                // A failed caller‑requested close still clears the record. In the else branch, a
                // failed close of the old remote goes straight to opening the new device and skips
                // the status query. Only task types 6 and 7 are handled in this method.
                mP2PRecallHandleObject.recallHandleWithOpenWay(
                        P2P_OPEN_WAY_FLAG_CLOSE, P2P_OPEN_WAY_OPT_FAILED);
            } else {
                /*
                 * 发送开启设备通道命令
                 */
                sendOpenP2PWayCmd(mRemoteOpenWayInfo.getRemoteDeviceInfo()
                                .getServerDevId(), mRemoteOpenWayInfo
                        .getRemoteDeviceInfo().getServerLicense());
            }
        }
    }

}
