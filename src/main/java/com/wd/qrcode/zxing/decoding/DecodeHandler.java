/*
 * Decodes camera preview frames into barcode results on a worker looper and reports back to the
 * capture activity's handler. A decode message carries the frame bytes, with width and height in
 * arg1 and arg2. The handler builds a luminance source, rotating the frame first in portrait mode,
 * and runs one MultiFormatReader configured with the hints given at construction. A result that
 * passes a format and vendor check is posted as decode_succeeded; a frame with no result is posted
 * as decode_failed. A quit message stops this thread's looper.
 */
package com.wd.qrcode.zxing.decoding;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.wd.app.AppSrceenInfo;
import com.wd.app.AppVendor;
import com.wd.log.LogRatoc;
import com.wd.qrcode.zxing.activity.CaptureActivity;
import com.wd.qrcode.zxing.camera.CameraManager;
import com.wd.qrcode.zxing.camera.PlanarYUVLuminanceSource;

import java.util.Hashtable;

import ratocnew.wd.activities.R;

final class DecodeHandler extends Handler {

	
	@SuppressWarnings("unused")
	private static final String TAG = DecodeHandler.class.getSimpleName();

	private final CaptureActivity activity;
	private final MultiFormatReader multiFormatReader;

	DecodeHandler(CaptureActivity activity,
			Hashtable<DecodeHintType, Object> hints) {
		multiFormatReader = new MultiFormatReader();
		multiFormatReader.setHints(hints);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case R.id.decode:
			// The frame array is cast from message.obj, and arg1 and arg2 carry its width and
			// height in that order.
			decode((byte[]) message.obj, message.arg1, message.arg2);
			break;
		case R.id.quit:
			// Quitting this looper ends the decode thread's message loop, so no frames queued
			// after it are handled.
			Looper.myLooper().quit();
			break;
		}
	}

	/**
	 * Decode the data within the viewfinder rectangle. For efficiency, reuse
	 * the same reader objects from one decode to the next.
	 * 
	 * @param data
	 *            The YUV preview frame.
	 * @param width
	 *            The width of the preview frame.
	 * @param height
	 *            The height of the preview frame.
	 */
	private void decode(byte[] data, int width, int height) {
		@SuppressWarnings("unused")
		long start = System.currentTimeMillis();
		
		Result rawResult = null;
		PlanarYUVLuminanceSource source = null;
		
		if (!AppSrceenInfo.getInstance().isPhoneVersion()) {// 如果在横屏状态下，直接使用
			source = CameraManager.get().buildLuminanceSource(data, width,
					height);
		} else {// 如果在竖屏状态下，需要将data旋转90度
			byte[] rotatedData = new byte[data.length];
			// Rotates the luminance plane 90 degrees clockwise: source pixel (x, y) lands at row
			// x, column height-1-y of rows that are height bytes wide. With width 4 and height 2,
			// index 1 (x=1, y=0) moves to 1*2+2-0-1 = 3.
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++)
					rotatedData[x * height + height - y - 1] = data[x + y
							* width];
			}
			int tmp = width; // swap width and height for the rotated data
			width = height;
			height = tmp;
			source = CameraManager.get().buildLuminanceSource(rotatedData,
					width, height);
		}

		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
		try {
			rawResult = multiFormatReader.decodeWithState(bitmap);
		} catch (ReaderException re) {
		
			// continue
			LogRatoc.writeMsg(this, 1024 , "二维码图片解读异常");
		} finally {
			// Reset runs after every attempt, found or not, so state from this frame does not
			// carry into the next decode.
			multiFormatReader.reset();
		}

		if (rawResult != null) {
			
			/**
			 * 判断解析出来的结果是否为可处理的格式:
			 *      以 { 开始且以 } 结尾，或厂商是Ratoc，或厂商是Power7且以 ssid 开始
			 */
			
			boolean beginAppointChar = 	rawResult.toString().startsWith("{");
			LogRatoc.writeMsg(this, 1024 , "是否以 { 开始 "+ beginAppointChar);
			boolean endAppointChar = 	rawResult.toString().endsWith("}");
			LogRatoc.writeMsg(this, 1024 , "是否以 } 结尾 "+ endAppointChar);
			boolean productIsRatoc = AppVendor.APP_VENDOR_INFO.toUpperCase().equals("RATOC");
			LogRatoc.writeMsg(this, 1024 , "厂商是否是Ratoc "+ productIsRatoc);
			boolean productIsPower7 = AppVendor.APP_VENDOR_INFO.toUpperCase().equals("POWER7");
			LogRatoc.writeMsg(this, 1024 , "厂商是否是Power7 "+ productIsPower7);
			boolean beginSSID = 	rawResult.toString().startsWith("ssid");
			LogRatoc.writeMsg(this, 1024 , "是否是以SSID开头 "+ beginSSID);
			// && binds tighter than ||, so the test is (braces at both ends) or the first vendor
			// or (the second vendor and text starting with ssid); a decoded result that fails it
			// sends no message at all.
			if(beginAppointChar && endAppointChar || productIsRatoc || (productIsPower7 && beginSSID)){
				LogRatoc.writeMsg(this, 1024 , "解析成功处理");
			// Hooray! Tell the user.
			@SuppressWarnings("unused")
			long end = System.currentTimeMillis();
			
			Message message = Message.obtain(activity.getHandler(),
					R.id.decode_succeeded, rawResult);
			Bundle bundle = new Bundle();
			// The cropped greyscale image travels in the bundle under the key barcode_bitmap,
			// while the Result itself goes in obj.
			bundle.putParcelable("barcode_bitmap",
					source.renderCroppedGreyscaleBitmap());
			message.setData(bundle);
			message.sendToTarget();
			}
			
			
		} else {
			
			
			LogRatoc.writeMsg(this, 1024 , "发送解析失败消息");
			// 设置为扫描失败
			Message.obtain(activity.getHandler(), R.id.decode_failed)
					.sendToTarget();
		}
	}
}
