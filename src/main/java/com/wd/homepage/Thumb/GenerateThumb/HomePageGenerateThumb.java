/*
 * Builds thumbnail bitmaps from files on local storage. Pictures are decoded with a sample size
 * chosen from the file size and then passed through ImgUtil.onDrawBitmap at 256x256. Embedded MP3
 * artwork is decoded from bytes and scaled the same way. Videos get a platform micro thumbnail
 * cropped to 256x256. The picture and music methods return null when nothing could be decoded.
 */
package com.wd.homepage.Thumb.GenerateThumb;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.wd.app.tool.ImgUtil;
import com.wd.app.tool.MP3;
import com.wd.log.LogRatoc;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;

@SuppressLint("ParserError")
public class HomePageGenerateThumb
{
	//生成缩略图
	public static Bitmap HandlePictureThumb(String origiFilePath)
	{
		// Decoding is subsampled first so a large file is loaded at reduced resolution; a null
		// result (empty path, undecodable file or logged exception) skips scaling and is returned
		// as is.
		Bitmap thumb = fitSizeImg(origiFilePath);
		if(thumb != null)
		{
			thumb = ImgUtil.onDrawBitmap(thumb, 256, 256);
		}
		return thumb;
	}
	
	
	//获取音乐缩略图，返回数据源
	public static Bitmap HandleMusicThumb(String origiFilePath)
	{
		Bitmap thumb = null;
		try
		{
			// The MP3 object is opened with its second argument true; a null byte array leaves
			// thumb null and skips decoding.
			byte[] musicBitmapData = new MP3(origiFilePath, true).getBitmapData();
			if(musicBitmapData != null)
			{
				InputStream buffin = new ByteArrayInputStream(musicBitmapData, 0, musicBitmapData.length);
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = false;
				// Sample size 1 decodes the artwork at full size; reduction to 256x256 happens
				// afterwards.
				opts.inSampleSize = 1; 
				thumb = BitmapFactory.decodeStream(buffin, null, opts);
				buffin.close();
			}
			if(thumb != null)
			{
				thumb = ImgUtil.onDrawBitmap(thumb, 256, 256);
			}
		}
		catch(Exception e)
		{
			// Exceptions are logged instead of thrown, so callers only see the returned bitmap or
			// null.
			LogRatoc.writeMsg(e);
		}
		return thumb;
	}

	//获取视频缩略图，返回数据源
	public static Bitmap HandleVideoThumb(String origiFilePath)
	{
		Bitmap thumb = null;
		int imageWidth = 256;
		int imageHeigth = 256;
		thumb = ThumbnailUtils.createVideoThumbnail(origiFilePath, MediaStore.Video.Thumbnails.MICRO_KIND);
		// OPTIONS_RECYCLE_INPUT frees the micro thumbnail once the centre-cropped 256x256 copy
		// exists, so only the returned bitmap needs recycling.
		thumb = ThumbnailUtils.extractThumbnail(thumb, imageWidth, imageHeigth, ThumbnailUtils.OPTIONS_RECYCLE_INPUT); 
		return thumb;
	}
	
	public static Bitmap fitSizeImg(String path)
	{
		Bitmap resizeBmp = null;
		try
		{
			if (path != null && path.length() >= 1)
			{
				File file = new File(path);
				BitmapFactory.Options opts = new BitmapFactory.Options();

				// Sample size grows with file length: below 50 KB it is 1, below 800 KB 2, below 1
				// MB 4, otherwise 6; e.g. a 500 KB file (512000 bytes, under 819200) decodes at
				// half width and height.
				if (file.length() < 20 * 1024)
				{ // 20k
					opts.inSampleSize = 1;
				}
				else if (file.length() < 50 * 1024)
				{ // 50k
					opts.inSampleSize = 1;
				}
				else if (file.length() < 300 * 1024)
				{ // 300k
					opts.inSampleSize = 2;
				}
				else if (file.length() < 800 * 1024)
				{ // 800k
					opts.inSampleSize = 2;
				}
				else if (file.length() < 1 * 1024 * 1024)
				{ // 1m
					opts.inSampleSize = 4;
				}
				else
				{
					opts.inSampleSize = 6;
				}

				// decodeFile returns null rather than throwing when the file is missing or not an
				// image, so callers must handle a null bitmap.
				resizeBmp = BitmapFactory.decodeFile(file.getPath(), opts);
			}
		}
		catch (Exception e)
		{
			LogRatoc.writeMsg(e);
		}
		return resizeBmp;
	}
}
