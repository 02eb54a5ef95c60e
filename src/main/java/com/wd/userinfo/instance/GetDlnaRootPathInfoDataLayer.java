/*
 * Asks the registered device, through the JNI communication instance, for the user's directory
 * access list as task type 410, and gets the answer back through the IRecallHandle callbacks. On
 * success the list is kept in mAclDirList and stored on the registered user info. On error or
 * exception only the local field is cleared. getDlnaFileList returns null until a success callback
 * arrives.
 */
package com.wd.userinfo.instance;

import com.wd.iface.IRecallHandle;
import com.wd.instance.DeviceCommunicateJniLibInstance;
import com.wd.instance.RegistDeviceUserInfoInStance;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserDirList;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.registdevice.RegistDeviceUserInfo;

public class GetDlnaRootPathInfoDataLayer implements IRecallHandle
{
    private AclDirList mAclDirList;

    public void getDlanRootPathInfo()
    {
        // The request uses the user name, device IP and port of the currently registered device
        // user.
        GetUserDirList GUDirList = new GetUserDirList(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUname(),
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());

        // Task id 410 is the one each callback checks, so callbacks for other tasks are ignored.
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 410, GUDirList);
    }

    @Override
    public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive)
    {
        if (tasksend.getTaskSendInfo().getTaskTypeID() == 410)
        {
            // Treats the received data for task 410 as an AclDirList.
            mAclDirList = (AclDirList) taskreceive.getReceiveData();
            RegistDeviceUserInfo reDeviceUserInfo = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo();
            reDeviceUserInfo.setmAclDirList(mAclDirList);
        }
    }

    @Override
    public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive)
    {
        if (tasksend.getTaskSendInfo().getTaskTypeID() == 410)
        {
            // Clears only this field; the list already stored on the registered user info is left
            // as it was.
            mAclDirList = null;

        }
    }

    @Override
    public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive)
    {
        // Exceptions are handled the same way as errors.
        recallHandleError(tasksend, taskreceive);
    }

    @Override
    public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive)
    {
    }

    public AclDirList getDlnaFileList()
    {
        return mAclDirList;
    }

    public void setDlnaFileList(AclDirList aclDirList)
    {
        mAclDirList = aclDirList;
    }
}
