/*
 * Produces small bitmaps from local files. Pictures are decoded with a sample size picked from the
 * file's byte length, rotated by LoadingLargeBitmap and drawn to 128 by 128. MP3 cover art is
 * decoded from the bytes MP3 extracts and drawn to the same size. Videos use the platform's micro
 * thumbnail cropped to 256 by 256. readBitmapAutoSize instead reads the image bounds first and
 * derives the sample size from a requested size. Picture and music failures are logged and yield
 * null.
 */
package com.wd.thumbimagehandle;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.wd.app.tool.ImgUtil;
import com.wd.app.tool.LoadingLargeBitmap;
import com.wd.app.tool.MP3;
import com.wd.log.LogRatoc;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

@SuppressLint({"ParserError", "ParserError"}) 
public class GenerateThumb {
	public static Bitmap HandlePictureThumb(String origiFilePath) {
		Bitmap bitmap = null;
		try {
			bitmap = fitSizeImg(origiFilePath);
			bitmap = LoadingLargeBitmap.handleImageOrientation(bitmap,
					origiFilePath, true);
			if (bitmap != null) {
				bitmap = ImgUtil.onDrawBitmap(bitmap, 128, 128);
			}
		} catch (OutOfMemoryError e) {
			LogRatoc.writeMsg(e);
		}
		return bitmap;
	}

	public static Bitmap HandleMusicThumb(String origiFilePath) {
		Bitmap bitmap = null;
		try {
			MP3 mp3 = new MP3(origiFilePath, true);
			byte[] image = mp3.getBitmapData();
			if (image != null) {
				InputStream buffin = new ByteArrayInputStream(image, 0,
						image.length);
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = false;
				// Decodes the cover art at full resolution; only onDrawBitmap reduces it.
				options.inSampleSize = 1;
				bitmap = BitmapFactory.decodeStream(buffin, null, options);
				buffin.close();
			}

			if (bitmap != null) {
				bitmap = ImgUtil.onDrawBitmap(bitmap, 128, 128);
			}
		} catch (Exception e) {
			LogRatoc.writeMsg(e);
		}
		return bitmap;
	}

	public static Bitmap HandleVideoThumb(String origiFilePath) {
		Bitmap bitmap = null;
		int kind = MediaStore.Video.Thumbnails.MICRO_KIND;
		bitmap = ThumbnailUtils.createVideoThumbnail(origiFilePath, kind);
		int width = 256;
		int height = 256;
		// Scales and centre-crops to 256 by 256; OPTIONS_RECYCLE_INPUT recycles the frame bitmap
		// once the result is made.
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bitmap;
	}

	public static Bitmap fitSizeImg(String path) {
		Bitmap resizeBmp = null;
		try {
			if (path != null && path.length() >= 1) {
				File file = new File(path);
				BitmapFactory.Options options = new BitmapFactory.Options();
				// The sample size grows in steps with the file length in bytes: 1 below 50 KB, 2
				// below 800 KB, 4 below 1 MB, and 8 above that. A 500 KB file (512000 bytes) is
				// under 819200, so it decodes at half width and half height.
				if (file.length() < 20480) { // 0-20k
					options.inSampleSize = 1;
				} else if (file.length() < 50 * 1024) {// 20-50k
					options.inSampleSize = 1;
				} else if (file.length() < 300 * 1024) {// 50-300k
					options.inSampleSize = 2;
				} else if (file.length() < 800 * 1024) {// 300-800k
					options.inSampleSize = 2;
				} else if (file.length() < 1024 * 1024) {// 800-1024k
					options.inSampleSize = 4;
				} else {
					options.inSampleSize = 8;
				}
				resizeBmp = BitmapFactory.decodeFile(file.getPath(), options);
			} else {
				resizeBmp = null;
			}
		} catch (OutOfMemoryError e) {
			LogRatoc.writeMsg(e);
		}
		return resizeBmp;
	}

	public static Bitmap readBitmapAutoSize(String filePath, int outWidth,
			int outHeight) {
		Bitmap bitmap = null;
		FileInputStream fis = null;
		BufferedInputStream bufIs = null;
		try {
			fis = new FileInputStream(filePath);// 输入byte流
			bufIs = new BufferedInputStream(fis);// 转成buffer流
			BitmapFactory.Options options = setBitmapOption(filePath, outWidth,
					outHeight);// 设置options
			bitmap = BitmapFactory.decodeStream(bufIs, null, options);// 获取bitmap对象
		} catch (Exception e) {
			LogRatoc.writeMsg(e);
		} finally {
			try {
				bufIs.close();
				fis.close();
			} catch (Exception e) {
				LogRatoc.writeMsg(e);
			}
		}
		return bitmap;
	}

	private static BitmapFactory.Options setBitmapOption(String file,
			int width, int height) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// With inJustDecodeBounds set, only the width and height are read and no pixels are
		// allocated.
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file, opt);// 获取尺寸信息
		int picWidth = opt.outWidth;
		int picHeight = opt.outHeight;
		opt.inDither = false;
		// RGB_565 uses two bytes per pixel and no alpha, half the memory of ARGB_8888.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inSampleSize = 1;
		// Leaves the sample size at 1 when the bounds could not be read or a target is zero, which
		// also keeps the divisions below from dividing by zero.
		if (picWidth == 0 || picHeight == 0 || (width == 0 || height == 0)) {

		} else {
			// Averages the width and height ratios with integer division: 3000 by 2000 into 300 by
			// 200 gives (10 + 10) / 2 = 10; a result of 0 decodes like 1.
			int sampleSize = (picWidth / width + picHeight / height) / 2;
			opt.inSampleSize = sampleSize;
		}
		opt.inJustDecodeBounds = false;
		return opt;
	}
}
