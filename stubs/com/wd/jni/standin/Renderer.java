/*
 * Part of the stand-in device: the one UPnP renderer that it finds on the network and controls
 * for the app (24xx). A plain stand-in for a player: it keeps what it plays, its play state, its
 * position (which runs with the clock while playing) and its volume; it decodes no media, so the
 * length of a track stays unknown ("00:00:00").
 */
package com.wd.jni.standin;

import com.wd.app.ErrorInfo;
import com.wd.jnibean.receivestruct.receiveupnpstruct.UpnpDeviceInfo;
import com.wd.jnibean.receivestruct.receiveupnpstruct.UpnpDeviceInfoList;
import com.wd.jnibean.receivestruct.receiveupnpstruct.UpnpGetInfo;
import com.wd.jnibean.receivestruct.receiveupnpstruct.UpnpTransportInfo;
import com.wd.jnibean.receivestruct.receiveupnpstruct.UpnpVolumeInfo;
import com.wd.jnibean.sendstruct.sendupnpstruct.GetRpoInfo;
import com.wd.jnibean.sendstruct.sendupnpstruct.GetProTransportInfo;
import com.wd.jnibean.sendstruct.sendupnpstruct.GetRroValume;
import com.wd.jnibean.sendstruct.sendupnpstruct.SetProNext;
import com.wd.jnibean.sendstruct.sendupnpstruct.SetProPause;
import com.wd.jnibean.sendstruct.sendupnpstruct.SetProPlay;
import com.wd.jnibean.sendstruct.sendupnpstruct.SetProPlayUri;
import com.wd.jnibean.sendstruct.sendupnpstruct.SetProPrevious;
import com.wd.jnibean.sendstruct.sendupnpstruct.SetProSeek;
import com.wd.jnibean.sendstruct.sendupnpstruct.SetProStop;
import com.wd.jnibean.sendstruct.sendupnpstruct.SetProVolume;
import com.wd.jnibean.sendstruct.sendupnpstruct.SetRpoNextPlay;

class Renderer {

	private final String mUdn;
	private String mUri;
	private String mNextUri;
	private String mPreviousUri;
	private boolean mPlaying;
	/** position in ms when last stopped, paused or sought, and the clock when playing began */
	private long mPosition;
	private long mPlayedSince;
	private int mVolume = 50;

	Renderer(StandInDevice device) {
		mUdn = "uuid:renderer-" + device.mSerial;
	}

	boolean handle(DeviceTask task) {
		Object para = task.getPara();
		int id = task.getTypeID();
		if (id < 2400 || id > 2413) {
			return false;
		}
		if (id == 2400) {
			UpnpDeviceInfo renderer = new UpnpDeviceInfo();
			renderer.setStrUdn(mUdn);
			renderer.setStrFriendlyName("Living room TV");
			UpnpDeviceInfoList list = new UpnpDeviceInfoList();
			list.getDeviceInfoList().add(renderer);
			task.succeed(list);
			return true;
		}
		if (id != 2401 && !mUdn.equals(udn(para))) {
			task.fail(ErrorInfo.METHOD_NOT_FOUND, "Not Found");
			return true;
		}
		switch (id) {
		case 2402:
			mPreviousUri = mUri;
			play(((SetProPlayUri) para).getUri());
			break;
		case 2403:
			mNextUri = ((SetRpoNextPlay) para).getUri();
			break;
		case 2404:
			if (mUri == null) {
				task.fail(ErrorInfo.METHOD_NOT_ALLOWED, "Method Not Allowed");
				return true;
			}
			if (!mPlaying) {
				mPlaying = true;
				mPlayedSince = System.currentTimeMillis();
			}
			break;
		case 2405:
			mPlaying = false;
			mPosition = 0;
			break;
		case 2406:
			mPosition = position();
			mPlaying = false;
			break;
		case 2407:
			UpnpGetInfo info = new UpnpGetInfo();
			info.setStrRelTime(time(position()));
			info.setStrTrackDuration(time(0));
			task.succeed(info);
			return true;
		case 2408:
			mPosition = millis(((SetProSeek) para).getTarget());
			mPlayedSince = System.currentTimeMillis();
			break;
		case 2409:
			if (mNextUri == null) {
				task.fail(ErrorInfo.METHOD_NOT_ALLOWED, "Method Not Allowed");
				return true;
			}
			mPreviousUri = mUri;
			play(mNextUri);
			mNextUri = null;
			break;
		case 2410:
			String previous = mPreviousUri != null ? mPreviousUri : mUri;
			mPreviousUri = null;
			play(previous);
			break;
		case 2411:
			UpnpVolumeInfo volume = new UpnpVolumeInfo();
			volume.setStrCurrentVolume(String.valueOf(mVolume));
			task.succeed(volume);
			return true;
		case 2412:
			try {
				mVolume = Math.max(0, Math.min(100, Integer.parseInt(((SetProVolume) para).getVolume().trim())));
			} catch (NumberFormatException | NullPointerException e) {
				task.fail(ErrorInfo.METHOD_NOT_ALLOWED, "Method Not Allowed");
				return true;
			}
			break;
		case 2413:
			task.succeed(new UpnpTransportInfo());
			return true;
		default:
			break;
		}
		task.succeed(null);
		return true;
	}

	private static String udn(Object para) {
		if (para instanceof SetProPlayUri) {
			return ((SetProPlayUri) para).getUdn();
		} else if (para instanceof SetRpoNextPlay) {
			return ((SetRpoNextPlay) para).getUdn();
		} else if (para instanceof SetProPlay) {
			return ((SetProPlay) para).getUdn();
		} else if (para instanceof SetProStop) {
			return ((SetProStop) para).getUdn();
		} else if (para instanceof SetProPause) {
			return ((SetProPause) para).getUdn();
		} else if (para instanceof GetRpoInfo) {
			return ((GetRpoInfo) para).getUdn();
		} else if (para instanceof SetProSeek) {
			return ((SetProSeek) para).getUdn();
		} else if (para instanceof SetProNext) {
			return ((SetProNext) para).getUdn();
		} else if (para instanceof SetProPrevious) {
			return ((SetProPrevious) para).getUdn();
		} else if (para instanceof GetRroValume) {
			return ((GetRroValume) para).getUdn();
		} else if (para instanceof SetProVolume) {
			return ((SetProVolume) para).getUdn();
		} else if (para instanceof GetProTransportInfo) {
			return ((GetProTransportInfo) para).getUdn();
		}
		return null;
	}

	private void play(String uri) {
		mUri = uri;
		mPosition = 0;
		mPlaying = uri != null;
		mPlayedSince = System.currentTimeMillis();
	}

	private long position() {
		return mPlaying ? mPosition + System.currentTimeMillis() - mPlayedSince : mPosition;
	}

	private static String time(long millis) {
		long seconds = millis / 1000;
		return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

	/** "HH:MM:SS" (or "MM:SS") in ms; a text that is no time gives 0. */
	private static long millis(String time) {
		long seconds = 0;
		try {
			for (String part : time.trim().split(":")) {
				seconds = seconds * 60 + Integer.parseInt(part);
			}
		} catch (NumberFormatException | NullPointerException e) {
			return 0;
		}
		return seconds * 1000;
	}
}
