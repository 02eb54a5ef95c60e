/*
 * Fetches the device serial number. sendGetSNCommand submits a GetSnInfo request with task type
 * 194. Success stores the returned serial and refreshes the view; an error stores a localized
 * failure label and asks the view to show a message. getSN returns whichever string was set last.
 */
package com.wd.wifisetting.logic;

import com.wd.app.App;
import com.wd.iface.IRecallHandle;
import com.wd.instance.DeviceCommunicateJniLibInstance;
import com.wd.instance.RegistDeviceUserInfoInStance;
import com.wd.jnibean.receivestruct.receivesystemstruct.SnInfo;
import com.wd.jnibean.sendstruct.sendsystemstruct.GetSnInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;

import ratocnew.wd.activities.R;

public class WSCreateSNLogic implements IRecallHandle, IWifiSettingLogic {
    private IWSRecall iwsRecall;
    /**
     * Returned by getSN until a 194 reply arrives.
     */
    private String mSN = "SN:  Get failed";

    public WSCreateSNLogic() {
        initObject();
    }

    /**
     * The no-argument constructor leaves iwsRecall null, and viewReceiveMsg dereferences it, so
     * only this form can report replies.
     */
    public WSCreateSNLogic(IWSRecall iwsRecall) {
        this.iwsRecall = iwsRecall;
        initObject();
    }

    private void initObject() {

    }

    public void sendGetSNCommand() {
        GetSnInfo getSN = new GetSnInfo(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 194, 1, getSN);
    }

    @Override
    public void viewSendCommand() {
        sendGetSNCommand();
    }

    @Override
    public void viewReceiveMsg(int type) {
        if (type == 1) {
            iwsRecall.viewRefresh();
        } else {
            if (type == 3 || type == 2) {
                iwsRecall.viewShowMsg();
            }
        }

    }

    @Override
    public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
        int tid = tasksend.getTaskSendInfo().getTaskTypeID();
        // Only replies tagged 194 are handled; other task IDs leave mSN unchanged.
        if (tid == 194) {
            SnInfo rcv = (SnInfo) taskreceive.getReceiveData();

            mSN = rcv.getmSn();
            viewReceiveMsg(1);

        }
    }

    @Override
    public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
        int tid = tasksend.getTaskSendInfo().getTaskTypeID();

        if (tid == 194) {
            // The failure text replaces any serial received earlier.
            mSN = Strings.getString(R.string.Settings_Label_Create_SN_Failed, LanguageInfo.isAUTO,
                    App.mContext);
            viewReceiveMsg(2);
        }
    }

    /**
     * Exception and progress callbacks do nothing, so mSN keeps its previous value and the view is
     * not notified.
     */
    @Override
    public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {

    }

    @Override
    public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {

    }

    public String getSN() {
        return mSN;
    }
}
