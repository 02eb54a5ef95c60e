package com.wd.app.tool;

import java.io.IOException;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.wd.log.LogRatoc;

/**
 * 加载大图: decodes image files down-sampled to about the size that is shown
 */
public class LoadingLargeBitmap {

	/** requested size when the caller gives none (cached thumbnails) */
	private static final int DEFAULT_REQ_SIZE = 256;

	public static Bitmap decodeSampledBitmapFromFile(String path) {
		return decodeSampledBitmapFromFile(path, DEFAULT_REQ_SIZE, DEFAULT_REQ_SIZE);
	}

	/**
	 * @return the image at no less than about reqWidth x reqHeight, null when the file can not
	 *         be decoded
	 */
	public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		try {
			return BitmapFactory.decodeFile(path, options);
		} catch (OutOfMemoryError e) {
			LogRatoc.writeMsg(e);
			return null;
		}
	}

	/** the largest power of 2 that keeps both sides at or above the requested size */
	private static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		while (width / (inSampleSize * 2) >= reqWidth && height / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}

	/**
	 * Turns the bitmap upright as the EXIF orientation of its file says.
	 * @param isRecycle recycle the source bitmap when a turned copy is returned
	 */
	public static Bitmap handleImageOrientation(Bitmap bitmap, String path, boolean isRecycle) {
		if (bitmap == null) {
			return null;
		}
		int degree = 0;
		try {
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
				degree = 90;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				degree = 180;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				degree = 270;
			}
		} catch (IOException e) {
			LogRatoc.writeMsg(e);
		}
		if (degree == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		if (isRecycle && rotated != bitmap) {
			bitmap.recycle();
		}
		return rotated;
	}
}
