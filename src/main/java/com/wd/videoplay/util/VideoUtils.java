package com.wd.videoplay.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Locale;

import android.os.Handler;
import android.widget.ImageView;

import ratocnew.wd.activities.R;

/**
 * Helpers of the video player: time text, names from urls, the 2 GB limit of the smb path and
 * messages to the UI handler.
 */
public class VideoUtils {

	/** Files above 2 GB are played over http instead of smb. */
	private static final long TWO_G_SIZE = 2L * 1024 * 1024 * 1024;

	/**
	 * timeToStr(毫秒转为 mm:ss 或 h:mm:ss)
	 */
	public static String timeToStr(long millis) {
		long seconds = millis < 0 ? 0 : millis / 1000;
		long hours = seconds / 3600;
		if (hours > 0) {
			return String.format(Locale.US, "%d:%02d:%02d", hours, (seconds / 60) % 60, seconds % 60);
		}
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}

	/**
	 * getVideoNameFromUrl(取得url最后一段作为影片名)
	 */
	public static String getVideoNameFromUrl(String url) {
		if (url == null) {
			return "";
		}
		String name = url.substring(url.lastIndexOf('/') + 1);
		try {
			return URLDecoder.decode(name, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return name;
		} catch (IllegalArgumentException e) {
			return name;
		}
	}

	/**
	 * isExceedTwoGFile(文件大小是否超过2G)
	 */
	public static boolean isExceedTwoGFile(String fileSize) {
		try {
			return Long.parseLong(fileSize.trim()) > TWO_G_SIZE;
		} catch (NumberFormatException e) {
			return false;
		} catch (NullPointerException e) {
			return false;
		}
	}

	/**
	 * setIpadVolumeIcon(按音量百分比设置图标: 0 off, 1..25 low, 26..75 mid, else high)
	 */
	public static void setIpadVolumeIcon(ImageView icon, int progress) {
		if (progress == 0) {
			icon.setImageResource(R.drawable.iphone_music_play_sound_off);
		} else if (progress > 0 && progress <= 25) {
			icon.setImageResource(R.drawable.iphone_music_play_sound_low);
		} else if (progress > 25 && progress <= 75) {
			icon.setImageResource(R.drawable.iphone_music_play_sound_mid);
		} else {
			icon.setImageResource(R.drawable.iphone_music_play_sound_high);
		}
	}

	/**
	 * handlerMsgToUI(向UI发送消息, handler 为空时不发送)
	 */
	public static void handlerMsgToUI(Handler handler, int what) {
		if (handler != null) {
			handler.sendEmptyMessage(what);
		}
	}

	public static void handlerMsgToUI(Handler handler, int what, long delayMillis) {
		if (handler != null) {
			handler.sendEmptyMessageDelayed(what, delayMillis);
		}
	}
}
