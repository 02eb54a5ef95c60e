package com.wd.zonemanage;

import com.wd.log.LogRatoc;

import java.lang.ref.WeakReference;

public class SetZoneTimeThreadHandle implements Runnable {

	
	public static final int THREAD_WORK_TYPE_SET_ZONETIME_INFO = 1;
	
	protected int mWorkType;
	protected WeakReference<SetZoneTime> mSetZone;
	
	/**
	 * mWorkType stays 0 here, so run does nothing.
	 */
	public SetZoneTimeThreadHandle(SetZoneTime setZone) {
		mSetZone = new WeakReference<SetZoneTime> (setZone);
	}
	public SetZoneTimeThreadHandle(SetZoneTime setZone, int workType) {
		mSetZone = new WeakReference<SetZoneTime> (setZone);
		mWorkType = workType;
	}
	/* (non Javadoc)  
	 * @Title: run
	 * @see java.lang.Runnable#run()  
	 */
	@Override
	public void run() {
		if (mWorkType == THREAD_WORK_TYPE_SET_ZONETIME_INFO) {
			beginSetTimeInfo();
		}
	}
	/**
	 * Waits one second, then sets the device time zone.
	 */
	protected void beginSetTimeInfo(){
		// Held strongly while waiting: nothing else keeps it, and a collection would lose the time.
		SetZoneTime setZone = mSetZone.get();
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			LogRatoc.writeMsg(e);
		}finally{
			if(setZone != null){
				setZone.beginSetTimeInfo();
			}
		}

	}
}
