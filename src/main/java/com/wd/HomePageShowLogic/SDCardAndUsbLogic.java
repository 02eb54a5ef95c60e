/*
 * Tracks which removable storage the device reports (SD card, USB device, both or none) and lets
 * the user unmount one of them, reporting through the Handler passed in. sendGetDiskInfoCmd sends
 * task 606 while the home page is showing. Its reply replaces mDiskInfoList, and checkRemoveType
 * drops unnamed entries, sets the static show type from what remains, posts message 9 and queues
 * delayed message 8. removeSDCard and removeUsbDevice pick a disk from that same filtered list and
 * send task 610. The outcome is posted as message 10, with arg1 set to REMOVE_STATUE_SUCCESS or
 * REMOVE_STATUE_FAIL.
 */
package com.wd.HomePageShowLogic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.wd.activities.HomePageActivity;
import com.wd.app.App;
import com.wd.iface.IRecallHandle;
import com.wd.instance.DeviceCommunicateJniLibInstance;
import com.wd.instance.MainFrameHandleInstance;
import com.wd.instance.RegistDeviceUserInfoInStance;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskInfoList;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetDiskInfo;
import com.wd.jnibean.sendstruct.sendstoragestruct.RemoveUsbDevice;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

/**
 * 处理SDCard和Usb状态业务逻辑
 */
public class SDCardAndUsbLogic implements IRecallHandle
{

    /**
     * Holds 30000 ms; it is the delay before message 8 unless the registration status is 2.
     */
    public static final int GET_DISK_INFO_DELAY_FIVE_SECOND = 30 * 1000;
    public static final int GET_DISK_INFO_DELAY_ONE_MINUTE = 60 * 1000; // 1分钟后再次获取
    /**
     * Holds 10000 ms; it is the delay before message 8 after a failed disk query.
     */
    public static final int GET_DISK_INFO_DELAY_TWO_SECOND = 10 * 1000;

    public static final int REMOVE_STATUE_SUCCESS = 1;
    public static final int REMOVE_STATUE_FAIL = 2;

    public static final int SHOW_TYPE_SDCARD_USB = 4;
    public static final int SHOW_TYPE_SDCARD = 1;
    public static final int SHOW_TYPE_USB_DEVICE = 2;
    public static final int SHOW_TYPE_NONE = 3;
    
    /**
     * Static, so it is shared by every instance and reset to SHOW_TYPE_NONE by each two-argument
     * construction.
     */
    private static int mShowType;

    private GetDiskInfo mDiskInfo;
    private DiskInfoList mDiskInfoList;

    private Context mContext;
    private Handler mCmdHandler;
    
    private RemoveUsbDevice removeUsbDevice;

    /**
     * Leaves the list and handler null, so only getShowType and setShowType can be used on an
     * object built this way.
     */
    public SDCardAndUsbLogic()
    {
    }

    public SDCardAndUsbLogic(Context context, Handler handler)
    {
        mContext = context;
        mCmdHandler = handler;
        // Starting with an empty list lets removeSDCard and removeUsbDevice run before the first
        // reply; they find no disk and send nothing.
        mDiskInfoList = new DiskInfoList();
        mShowType = SHOW_TYPE_NONE;
    }

    /**
     * The guard checks getCurShowStatus(), not the device status used in NetAndPowerLogic; when it
     * fails, nothing is sent and no message 8 is queued.
     */
    public void sendGetDiskInfoCmd()
    {

        // 判断用户是否处于当前页
        if (MainFrameHandleInstance.getInstance().getCurrShowActivity() instanceof HomePageActivity
                && RegistDeviceUserInfoInStance.getInstance().getCurShowStatus() == 1)
        {
            mCmdHandler.removeMessages(8);
            mDiskInfo = new GetDiskInfo(RegistDeviceUserInfoInStance.getInstance()
                    .getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
                    RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
                            .getDeviceInfoBean().getPort());

            DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
                    606, 1,
                    mDiskInfo);
        }

    }
    
    private void checkRemoveType()
    {
        
        int size = mDiskInfoList.getmListDiskInfo().size();
        // Walks backward so that removing an entry does not shift the indices still to be visited;
        // entries with an empty second nickname are dropped.
        for (int i = size - 1; i >= 0; i--)
        {
            if (mDiskInfoList.getmListDiskInfo().get(i).getNickySecond()
                    .equals(""))
            {
                mDiskInfoList.getmListDiskInfo().remove(i);
            }
        }

        // By remaining count, 0 gives NONE and 2 gives SDCARD_USB. A single entry gives SDCARD if
        // its name contains "SDCard", otherwise USB_DEVICE if it contains "USB", and otherwise
        // leaves the type as it was. Three or more entries also leave it unchanged.
        if (mDiskInfoList.getmListDiskInfo().size() == 0)
        {
            if (mShowType != SHOW_TYPE_NONE)
            {

                mShowType = SHOW_TYPE_NONE;
            }
        }
        else if (mDiskInfoList.getmListDiskInfo().size() == 1)
        {
            if (mDiskInfoList.getmListDiskInfo().get(0).getNickySecond()
                    .contains("SDCard"))
            {
                if (mShowType != SHOW_TYPE_SDCARD)
                {
                    
                    mShowType = SHOW_TYPE_SDCARD;
                }
            }
            else if (mDiskInfoList.getmListDiskInfo().get(0).getNickySecond()
                    .contains("USB"))
            {
                if (mShowType != SHOW_TYPE_USB_DEVICE)
                {

                    mShowType = SHOW_TYPE_USB_DEVICE;
                }
            }
        }
        else if (mDiskInfoList.getmListDiskInfo().size() == 2)
        {
            if (mShowType != SHOW_TYPE_SDCARD_USB)
            {
                
                mShowType = SHOW_TYPE_SDCARD_USB;
            }
        }

        // 9 refreshes the SD/USB icons from the show type.
        mCmdHandler.sendEmptyMessage(9);
        mCmdHandler.removeMessages(8);
        // Registration status 2 sets the delay before message 8 to 60000 ms; any other status uses
        // 30000 ms.
        if (RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
                .getDevUserInfoBean().getRegStatus() == 2)
        {
            mCmdHandler.sendEmptyMessageDelayed(8,
                    GET_DISK_INFO_DELAY_ONE_MINUTE);
        }
        else
        {
            mCmdHandler.sendEmptyMessageDelayed(8,
                    GET_DISK_INFO_DELAY_FIVE_SECOND);
        }
    
    }

    /**
     * 移除SDCard
     */
    public void removeSDCard()
    {
        // Only the first entry containing "SDCard" is used; if none matches, no command is sent.
        String mDiskname = "";
        for (DiskInfo temp : mDiskInfoList.getmListDiskInfo())
        {
            if (temp.getNickySecond().contains("SDCard"))
            {
                mDiskname = temp.getDiskName();
                break;
            }
        }
        if (!mDiskname.equals(""))
        {
            removeDevice(mDiskname);
        }

    }

    /**
     * 移除USB外置设备
     */
    public void removeUsbDevice()
    {
        String mDiskname = "";
        for (DiskInfo temp : mDiskInfoList.getmListDiskInfo())
        {
            // Any entry without "SDCard" counts as the external device, so the first such entry is
            // removed whether or not its name contains "USB".
            if (!temp.getNickySecond().contains("SDCard"))
            {
                mDiskname = temp.getDiskName();
                break;
            }
        }
        if (!mDiskname.equals(""))
        {
            removeDevice(mDiskname);
        }
    }

    private void removeDevice(String devname)
    {

        // The disk name comes from the list entry, and the reply arrives in the callbacks as task
        // 610.
        removeUsbDevice = new RemoveUsbDevice(devname,
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
                        .getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance
                        .getInstance().getRegestDeviceUserInfo().getDeviceInfoBean()
                        .getPort());

        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
                610,
                1, removeUsbDevice);
    }

    @Override
    public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive)
    {
        if (tasksend.getTaskSendInfo().getTaskTypeID() == 606)
        {
            // The old list is cleared and then replaced by the reply object, which checkRemoveType
            // filters in place.
            mDiskInfoList.clearList();
            mDiskInfoList = (DiskInfoList) taskreceive.getReceiveData();
            checkRemoveType();

        }
        else if (tasksend.getTaskSendInfo().getTaskTypeID() == 610)
        {
            // A successful removal sends a new disk query at once, so the show type updates
            // without waiting for message 8; the home-page guard still applies.
            sendGetDiskInfoCmd();
            mCmdHandler.removeMessages(10);
            Message msg = new Message();
            msg.what = 10;
            msg.arg1 = REMOVE_STATUE_SUCCESS;
            // Both result messages use arg2 -1 and obj App.DEFAULT_Obj, so arg1 alone carries the
            // outcome.
            msg.arg2 = -1;
            msg.obj = App.DEFAULT_Obj;
            mCmdHandler.sendMessage(msg);
        }

    }

    @Override
    public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive)
    {

        if (tasksend.getTaskSendInfo().getTaskTypeID() == 606)
        {
            // A failed query queues message 8 after 10000 ms and leaves the show type at its last
            // value.
            mCmdHandler.removeMessages(8);
            mCmdHandler.sendEmptyMessageDelayed(8,
                    GET_DISK_INFO_DELAY_TWO_SECOND);
        }
        else if (tasksend.getTaskSendInfo().getTaskTypeID() == 610)
        {
            mCmdHandler.removeMessages(10);
            Message msg = new Message();
            msg.what = 10;
            msg.arg1 = REMOVE_STATUE_FAIL;
            msg.arg2 = -1;
            msg.obj = App.DEFAULT_Obj;
            mCmdHandler.sendMessage(msg);
        }
    }

    @Override
    public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive)
    {

    }

    /**
     * Exceptions are handled like errors: a failed poll retries and a failed removal is reported.
     */
    @Override
    public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive)
    {
        recallHandleError(tasksend, taskreceive);
    }

    public int getShowType()
    {
        return mShowType;
    }

    public void setShowType(int showType)
    {
        // checkRemoveType overwrites this on the next successful query, except when one
        // unrecognized entry or three or more entries remain.
        mShowType = showType;
    }
}
