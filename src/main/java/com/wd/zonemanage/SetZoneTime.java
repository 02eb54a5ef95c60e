/*
 * Reads the phone's current local date and time, packs it with a GMT offset string into a
 * TimeInfo, and sends it as a set-time task to the registered device's IP through the JNI command
 * instance. Replies come back through the IRecallHandle methods. Success and error only log when
 * the task type ID matches the one sent, progress is ignored, and exceptions go down the error
 * path. beginSetTimeInfo is the one public entry point.
 */
package com.wd.zonemanage;

import android.text.format.Time;

import com.wd.app.tool.UtilTools;
import com.wd.iface.IRecallHandle;
import com.wd.instance.DeviceCommunicateJniLibInstance;
import com.wd.instance.RegistDeviceUserInfoInStance;
import com.wd.jnibean.receivestruct.receivesystemstruct.TimeInfo;
import com.wd.jnibean.sendstruct.sendsystemstruct.SetTimeInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.log.LogRatoc;

import java.util.Date;

/**
 * @ClassName SetZoneTime  
 * @Description 设置时间
 */
public class SetZoneTime implements IRecallHandle {

	private final static String TAG = "WiFiDiskRatoc";
	private final static String ZONE = "GMT";

	/**
	 * Called by SetZoneTimeThreadHandle after its one-second wait; it only delegates.
	 */
	public void beginSetTimeInfo() {
			accpectCurrTimeInfo();
	}

	private void accpectCurrTimeInfo() {

		TimeInfo timeInfo = new TimeInfo();
		Time t= new Time();   
		t.setToNow(); 
		int year = t.year;
		// Time months run 0-11; the device expects 1-12
		int month = 0;
		if (t.month != 12) {
			month = t.month + 1;
		}
		int date = t.monthDay;
		int hour = t.hour;
		int minute = t.minute;
		int second = t.second;

		timeInfo.setYear(year);
		timeInfo.setMon(month);
		timeInfo.setDay(date);
		timeInfo.setHour(hour);
		timeInfo.setMin(minute);
		timeInfo.setSec(second);
        
		// The zone string comes from the system's default offset; the argument passed here is not
		// used in the calculation.
		timeInfo.setZone(getZone(0L));
		sendSetTimeInfo(timeInfo);
	}
	
	/**
	 * Builds "GMT±HH:MM" from Date.getTimezoneOffset, which gives the minutes to add to local time
	 * to reach GMT. At GMT+05:30 the offset is -330, so remainder is -30 and trade is -5, giving
	 * "GMT+05:30". At GMT-03:00 the offset of 180 gives "GMT-03:00". The text then goes through
	 * UtilTools.getUTF8Info2 before it is returned.
	 */
	private String getZone(long tMinutes) {
		String tZone =null;
		Date date = new Date();
		
		long offset = date.getTimezoneOffset();
		long  remainder = offset%60;
		long trade = offset/60;
		
		// a positive offset means the local zone is behind GMT
		String charM = "+";
		if(offset>0){
			charM = "-";
		}
		// Math.abs is needed because Java's / and % keep the sign of a negative offset, and %02d
		// would otherwise print "-5".
		String strRemainder = String.format("%02d", Math.abs(remainder));
		String strTrade = String.format("%02d", Math.abs(trade));
		
		tZone =UtilTools.getUTF8Info2(ZONE+charM+strTrade+":"+strRemainder);
		
		return tZone;
	}


	private void sendSetTimeInfo(TimeInfo timeInfo) {
		// The target address comes from the registered device user info, so that chain must be
		// filled in before a send.
		SetTimeInfo setTimeInfo = new SetTimeInfo(
				RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP()
				);
		setTimeInfo.setTimeInfo(timeInfo);
		// The success and error callbacks check this same task type ID to pick out replies to this
		// request.
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(
				this, 
				133, 
				setTimeInfo
				);
	}
	/* (non Javadoc)
	 * @Title: recallHandleSuccess
	 * @param tasksend
	 * @param taskreceive 
	 * @see com.wd.iface.IRecallHandle#recallHandleSuccess(com.wd.jnibean.tasksend.TaskSend, com.wd.jnibean.taskreceive.TaskReceive)
	 */
	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		if(tasksend.getTaskSendInfo().getTaskTypeID() == 133){
			LogRatoc.writeMsg(this, 512, "设置时区成功回调处理");
		}

	}

	/* (non Javadoc)
	 * @Title: recallHandleProcess
	 * @param tasksend
	 * @param taskreceive 
	 * @see com.wd.iface.IRecallHandle#recallHandleProcess(com.wd.jnibean.tasksend.TaskSend, com.wd.jnibean.taskreceive.TaskReceive)
	 */
	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
		
	}

	/* (non Javadoc)
	 * @Title: recallHandleError
	 * @param tasksend
	 * @param taskreceive 
	 * @see com.wd.iface.IRecallHandle#recallHandleError(com.wd.jnibean.tasksend.TaskSend, com.wd.jnibean.taskreceive.TaskReceive)
	 */
	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		if(tasksend.getTaskSendInfo().getTaskTypeID() == 133){
			LogRatoc.writeMsg(this, 512, "设置时区失败回调处理");
		}
	}

	/* (non Javadoc)
	 * @Title: recallHandleException
	 * @param tasksend
	 * @param taskreceive 
	 * @see com.wd.iface.IRecallHandle#recallHandleException(com.wd.jnibean.tasksend.TaskSend, com.wd.jnibean.taskreceive.TaskReceive)
	 */
	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		// Exceptions share the error handling, so they get the same log entry.
		recallHandleError(tasksend, taskreceive);

	}

}
