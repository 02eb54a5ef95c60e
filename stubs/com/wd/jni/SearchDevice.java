/*
 * Stand-in for the native search library com.wd.jni.SearchDevice (finding devices on the LAN),
 * which the app reaches through DeviceSearchJniLibInstance. Each stand-in device of
 * com.wd.jni.standin that is on answers a search.
 */
package com.wd.jni;

import com.wd.jni.standin.StandInDevice;
import com.wd.jnibean.DeviceInfo;
import com.wd.jnibean.DeviceInfoList;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class SearchDevice {

	private final BlockingQueue<DeviceInfo> mAnswers = new LinkedBlockingQueue<>();

	public int InitSearchDeviceDll(boolean debug, String logPath) {
		return 0;
	}

	public int ExitSearchDeviceDll() {
		return 0;
	}

	/** Sends one search; the devices that are on answer it. */
	public int SendSearchMessage(boolean broadcast, String phoneIp) {
		StandInDevice.answerSearch(mAnswers);
		return 0;
	}

	/** Blocks until devices have answered, then puts each one into the list. */
	public int RecallDeviceInfo(DeviceInfoList list) {
		try {
			DeviceInfo answer = mAnswers.take();
			while (answer != null) {
				list.addDeviceInfo(answer);
				answer = mAnswers.poll();
			}
			return 0;
		} catch (InterruptedException e) {
			return -1;
		}
	}
}
