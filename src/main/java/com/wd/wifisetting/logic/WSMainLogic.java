/*
 * Reads and changes the lock state of the "guest" user through the shared WifiSettingHandle.
 * isGetDisk records whether the last request was a get or a set, but both successful replies read
 * the handle's UserLock and refresh the view. Failures copy the handle's error and show a message.
 */
package com.wd.wifisetting.logic;

import com.wd.bean.RecErrorInfoBean;
import com.wd.jnibean.receivestruct.receivesecuritystruct.UserLock;

public class WSMainLogic implements IWifiSettingLogic {
    /**
     * 错误信息
     */
    private RecErrorInfoBean errorInfoBean = new RecErrorInfoBean();
    /**
     * IWSRecall
     */
    private IWSRecall iwsRecall;
    /**
     * UserLock
     */
    private UserLock mUserLock = null;
    /**
     * 表示是否是获取指令
     */
    private boolean isGetDisk = true;
    /**
     * 设置安全设置指令
     */
    public final int CMD_SET = 0x1;
    /**
     * 获取安全设置指令
     */
    public final int CMD_GET = 0x2;

    /**
     * 构造函数
     *
     * @param iwsRecall
     */
    public WSMainLogic(IWSRecall iwsRecall) {
        this.iwsRecall = iwsRecall;
        initObject();
    }

    public WSMainLogic() {
        initObject();
    }

    /**
     * 初始化object
     */
    private void initObject() {

    }

    /**
     * 发送指令
     */
    @Override
    public void viewSendCommand() {
        // The get and set requests both use the fixed user name "guest", and isGetDisk is updated
        // after each send.
        WifiSettingHandle.getInstance().sendGetUserLock("guest", this);
        isGetDisk = true;
    }

    /**
     * 发送设置指令
     *
     * @param strDiskName
     * @param isLock
     */
    public void sendSetUserLock(String strDiskName, boolean isLock) {
        // The lock flag is sent as given, and the reply stores the resulting UserLock just as a
        // get would.
        WifiSettingHandle.getInstance().sendSetUserLock("guest", isLock, this);
        isGetDisk = false;
    }

    /**
     * 接收JNI返回数据
     *
     * @param returnType 1:返回成功  3:返回错误码  报错需要 展现给用户 错误码
     */
    @Override
    public void viewReceiveMsg(int returnType) {
        if (returnType == 0x1) {
            if (isGetDisk) {
                mUserLock = WifiSettingHandle.getInstance().getUserLock();
            } else {
                mUserLock = WifiSettingHandle.getInstance().getUserLock();
            }
            iwsRecall.viewRefresh();
        } else if (returnType == 0x3 || returnType == 0x2) {
            // Values 0x2 and 0x3 are failures; anything else is ignored.
            errorInfoBean.cloneObject(WifiSettingHandle.getInstance().getErrorInfo());
            iwsRecall.viewShowMsg();
        }
    }

    public UserLock getUserLock() {
        // Null until the first successful reply.
        return mUserLock;
    }

    public void setUserLock(UserLock mUserLock) {
        this.mUserLock = mUserLock;
    }
}
