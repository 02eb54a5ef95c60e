/*
 * Polls the device for its internet LED state (task 2232) and battery charge (task 192) while the
 * home page is showing, and reports changes to the Handler passed in. Each request is sent only
 * when HomePageActivity is current and the device status is 1. The success callback stores the
 * value in static fields, posts message 1 for an LED change, 2 for a battery-level change and 5
 * for a charge of 20 or less, and queues delayed message 3 (LED) or 4 (battery). Errors with
 * either of two codes clear hasLed or hasPower, so sendGetLedAndPowerStatus skips that query from
 * then on; other errors and exceptions queue the message again after 10 s. All of this state is
 * static and shared by every instance.
 */
package com.wd.HomePageShowLogic;

import android.content.Context;
import android.os.Handler;

import com.wd.activities.HomePageActivity;
import com.wd.app.ErrorInfo;
import com.wd.iface.IRecallHandle;
import com.wd.instance.DeviceCommunicateJniLibInstance;
import com.wd.instance.MainFrameHandleInstance;
import com.wd.instance.RegistDeviceUserInfoInStance;
import com.wd.jnibean.receivestruct.receivesystemstruct.BatteryInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.LedStatus;
import com.wd.jnibean.sendstruct.sendsystemstruct.GetBatteryInfo;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetLedStatus;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

/**
 * 处理Led灯状态和电量服务器端逻辑
 */
public class NetAndPowerLogic implements IRecallHandle
{

    public static final String TAG = "NetAndPower";
    public static final int GET_LED_STATUS_DELAY_TWO_MINUTES = 120 * 1000; // 2分钟后再次获取
    public static final int GET_LED_STATUS_ERROR_DELAY = 10 * 1000; // 发送失败时，延迟10秒钟后再次获取

    public static final int GET_POWER_STATUS_DELAY_TEN_MINUTES = 600 * 1000; // 10分钟后再次获取
    /**
     * Holds 300000 ms, five minutes; used both for a low charge of 20 or less and for level 1.
     */
    public static final int GET_POWER_STATUS_DELAY_TWO_MINUTES = 300 * 1000; // 5分钟后再次获取
    public static final int GET_POWER_STATUS_DELAY_THIRTY_MINUTES = 1800 * 1000; // 30分钟后再次获取
    public static final int GET_POWER_STATUS_ERROR_DELAY = 10 * 1000; // 发送失败时，延迟10秒钟后再次电池信息

    /**
     * Cleared once a battery request fails with error code 20100000 or
     * IDC_STRING_DEVICE_ERROR_20101602; no code in this class sets it back to true.
     */
    private static boolean hasPower = true;// 机器有电池信息标识位
    private static boolean hasLed = true;// 机器有Led灯信息标识位

    /**
     * Starts at -2, so a first reply with any other value posts message 1; setNetLoginLedStatus
     * forces 0 and setLedDisconnect forces 1.
     */
    private static int led_status = -2;// Led灯状态
    private static int power_status = 0;// 电量状态(0~100)
    /**
     * Starts at -1, outside the 0-4 range that calcPowerLevel returns, so the first successful
     * battery reply always posts message 2; setPowerDisconnect resets it to 0.
     */
    private static int powerLevel = -1;// 电池电量等级

    private GetBatteryInfo mGetBatteryInfo;
    private BatteryInfo mBatteryInfo;

    private GetLedStatus mGetLedStatus;
    private LedStatus mLedStatus;

    private Handler mCmdHandler;
    private Context mContext;

    /**
     * Leaves the handler null, while the send methods and callbacks all use mCmdHandler; this form
     * therefore suits only the getters and calcPowerLevel.
     */
    public NetAndPowerLogic()
    {
    }

    public NetAndPowerLogic(Context context, Handler handler)
    {
        mContext = context;
        mCmdHandler = handler;
    }

    /**
     * 发送“获取Led状态”和“获取电量状态”命令
     */
    public void sendGetLedAndPowerStatus()
    {
        // Each query is skipped for good once an error reply has cleared its flag.
        if (hasLed)
        {
            sendGetLedStatus();
        }
        if (hasPower)
        {
            sendGetPowerStatus();
        }
    }

    /**
     * 发送“获取Led状态”命令
     */
    public void sendGetLedStatus()
    {
        // If the home page is not current or the device status is not 1, nothing is sent and no
        // retry message is queued.
        if (MainFrameHandleInstance.getInstance().getCurrShowActivity() instanceof HomePageActivity
                && RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1)
        {
            mCmdHandler.removeMessages(2232);
            mGetLedStatus = new GetLedStatus(RegistDeviceUserInfoInStance.getInstance()
                    .getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
                    RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
                            .getDeviceInfoBean().getPort());

            DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
                    2232, 1,
                    mGetLedStatus);
        }

    }

    /**
     * 发送“获取电量状态”命令
     */
    public void sendGetPowerStatus()
    {
        if (MainFrameHandleInstance.getInstance().getCurrShowActivity() instanceof HomePageActivity
                && RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1)
        {
            mCmdHandler.removeMessages(192);
            mGetBatteryInfo = new GetBatteryInfo(RegistDeviceUserInfoInStance.getInstance()
                    .getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
                    RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
                            .getDeviceInfoBean().getPort());

            DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
                    192,
                    0, mGetBatteryInfo);
        }

    }

    /**
     * 外网状态下设置“获取Led状态”状态操作
     */
    public void setNetLoginLedStatus()
    {
        // Marks the LED as 0 without asking the device and posts message 1 only if that changes
        // the stored value; after that only the battery query is sent, not the LED one.
        if (led_status != 0)
        {
            led_status = 0;
            mCmdHandler.sendEmptyMessage(1);
        }
        if (hasPower)
        {
            sendGetPowerStatus();
        }
    }

    @Override
    public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive)
    {
        if (tasksend.getTaskSendInfo().getTaskTypeID() == 192)
        {
            mBatteryInfo = (BatteryInfo) taskreceive.getReceiveData();
            // The battery value arrives as a string; a string that is not an integer makes
            // parseInt throw NumberFormatException out of this callback.
            power_status = Integer.parseInt(mBatteryInfo.getmBattery());
            int tmpLevel = calcPowerLevel(power_status);
            // Dropping the pending message 4 first leaves exactly one queued after this reply, or
            // none when the level is 0 and the charge is above 20, which means above 100.
            mCmdHandler.removeMessages(4);
            if (tmpLevel != powerLevel)
            {
                powerLevel = tmpLevel;
                mCmdHandler.removeMessages(2);
                mCmdHandler.sendEmptyMessage(2);

            }

            // Example: a charge of 18 gives level 1, posts message 5 and queues message 4 after
            // 300000 ms; a charge of 60 gives level 3 and queues it after 1800000 ms.
            if (power_status <= 20)
            { // 电量低
                mCmdHandler.removeMessages(5);
                mCmdHandler.sendEmptyMessage(5);
                mCmdHandler.sendEmptyMessageDelayed(4,
                        GET_POWER_STATUS_DELAY_TWO_MINUTES);
            }
            else
            {
                // Level 1 here means a charge of 21-25; level 0 matches no branch, so no further
                // message 4 is queued.
                if (powerLevel == 3 || powerLevel == 4)
                {
                    mCmdHandler.sendEmptyMessageDelayed(
                            4,
                            GET_POWER_STATUS_DELAY_THIRTY_MINUTES);
                }
                else if (powerLevel == 2)
                {
                    mCmdHandler.sendEmptyMessageDelayed(
                            4,
                            GET_POWER_STATUS_DELAY_TEN_MINUTES);
                }
                else if (powerLevel == 1)
                {
                    mCmdHandler.sendEmptyMessageDelayed(
                            4,
                            GET_POWER_STATUS_DELAY_TWO_MINUTES);
                }
            }

        }
        else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2232)
        {
            mLedStatus = (LedStatus) taskreceive.getReceiveData();
            // Message 1 is posted only on a change, but message 3 is queued again 120000 ms ahead
            // after every reply.
            if (mLedStatus.getInternetLedStatus() != led_status)
            {
                led_status = mLedStatus.getInternetLedStatus();
                mCmdHandler.removeMessages(1);
                mCmdHandler.sendEmptyMessage(1);
            }
            // send message delay
            mCmdHandler.removeMessages(3);
            mCmdHandler.sendEmptyMessageDelayed(3,
                    GET_LED_STATUS_DELAY_TWO_MINUTES);
        }

    }

    @Override
    public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive)
    {
        if (tasksend.getTaskSendInfo().getTaskTypeID() == 192)
        {
            // Either of these two codes disables battery polling for every instance; any other
            // code queues message 4 again after 10000 ms.
            if (taskreceive.getErrorinfo().getErrCode() == 20100000L
                    || taskreceive.getErrorinfo().getErrCode() == ErrorInfo.IDC_STRING_DEVICE_ERROR_20101602)
            {
                hasPower = false;
            }
            else
            {
                mCmdHandler.removeMessages(4);
                mCmdHandler.sendEmptyMessageDelayed(4,
                        GET_POWER_STATUS_ERROR_DELAY);
            }
        }
        else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2232)
        {
            // Same rule as the battery branch, applied to hasLed and message 3.
            if (taskreceive.getErrorinfo().getErrCode() == 20100000L
                    || taskreceive.getErrorinfo().getErrCode() == ErrorInfo.IDC_STRING_DEVICE_ERROR_20101602)
            {
                hasLed = false;
            }
            else
            {
                mCmdHandler.removeMessages(3);
                mCmdHandler.sendEmptyMessageDelayed(3,
                        GET_LED_STATUS_ERROR_DELAY);
            }
        }
    }

    @Override
    public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive)
    {

    }

    /**
     * Exceptions retry after 10 s, as errors without a known code do.
     */
    @Override
    public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive)
    {
        // Unlike recallHandleError, no error code is checked here, so an exception never clears
        // hasPower or hasLed.
        if (tasksend.getTaskSendInfo().getTaskTypeID() == 192)
        {
            mCmdHandler.removeMessages(4);
            mCmdHandler.sendEmptyMessageDelayed(4,
                    GET_POWER_STATUS_ERROR_DELAY);
        }
        else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2232)
        {
            mCmdHandler.removeMessages(3);
            mCmdHandler.sendEmptyMessageDelayed(3,
                    GET_LED_STATUS_ERROR_DELAY);
        }
    }

    // 100-75|4, 75-50|3, 50-25|2, 25-0|1
    public int calcPowerLevel(int powervalue)
    {
        // Boundary values: 76 gives 4, 75 gives 3, 50 gives 2, and 25 and 0 both give 1; anything
        // below 0 or above 100 matches no branch and returns 0.
        int tmp = 0;
        if (powervalue > 75 && powervalue <= 100)
        {
            tmp = 4;
        }
        else if (powervalue > 50 && powervalue <= 75)
        {
            tmp = 3;
        }
        else if (powervalue > 25 && powervalue <= 50)
        {
            tmp = 2;
        }
        else if (powervalue >= 0 && powervalue <= 25)
        {
            tmp = 1;
        }

        return tmp;
    }

    public int getLedStatus()
    {
        return led_status;
    }

    public int getPowerStatus()
    {
        return power_status;
    }

    public int getPowerLevel()
    {
        return powerLevel;
    }

    public void setPowerDisconnect()
    {
        // Level 0 makes the next reply with a charge of 0-100 count as a change, so message 2 is
        // posted again.
        powerLevel = 0;
    }

    public void setLedDisconnect()
    {
        // Set to 1 so the next reply reporting any other LED value posts message 1.
        led_status = 1;
    }

}
