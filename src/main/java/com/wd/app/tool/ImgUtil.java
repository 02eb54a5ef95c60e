package com.wd.app.tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 图片工具
 */
public class ImgUtil {

	/**
	 * Draws the middle of the source, scaled to fill, into a new width x height bitmap
	 * (thumbnails).
	 */
	public static Bitmap onDrawBitmap(Bitmap src, int width, int height) {
		int srcWidth = src.getWidth();
		int srcHeight = src.getHeight();
		// the largest part of the source with the aspect ratio of the target
		int cropWidth = srcWidth;
		int cropHeight = (int) ((long) srcWidth * height / width);
		if (cropHeight > srcHeight) {
			cropHeight = srcHeight;
			cropWidth = (int) ((long) srcHeight * width / height);
		}
		int left = (srcWidth - cropWidth) / 2;
		int top = (srcHeight - cropHeight) / 2;
		Bitmap target = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(target);
		canvas.drawBitmap(src, new Rect(left, top, left + cropWidth, top + cropHeight),
				new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
		return target;
	}
}
