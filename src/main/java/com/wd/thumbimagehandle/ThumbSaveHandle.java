/*
 * Static helpers that write a bitmap as a JPEG thumbnail file and read a thumbnail file back into
 * a bitmap.
 */
package com.wd.thumbimagehandle;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.wd.log.LogRatoc;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ThumbSaveHandle {

	/**
	 * Compresses the bitmap at JPEG quality 100 into memory, replaces any existing file at
	 * thumbPath and writes the bytes. A null bitmap returns false, IOExceptions are logged rather
	 * than thrown, and the returned value is the result of createNewFile.
	 */
	public static boolean saveThumbImageFile(String filePath, String thumbPath, Bitmap bitmap){

		boolean isCreateSuccessed = false;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		
		if(bitmap == null)
			return false;
		
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
	
		byte[] bitmapdata = bos.toByteArray();

		File file = new File(thumbPath);
		try {
			if(file.exists())
				file.delete();
			isCreateSuccessed = file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			try {
				fos.write(bitmapdata);
				fos.flush();
			} finally {
				fos.close();
			}
		} catch (IOException e) {
			LogRatoc.writeMsg(e);
		}
		
		return isCreateSuccessed;
	}
	
	/**
	 * Reads the whole file in 100-byte chunks into a growing buffer and decodes it. If the file
	 * cannot be opened, the buffer stays null and null is returned.
	 */
	public static Bitmap getThumbFromDevice(String filePath, String thumbPath){
		Bitmap bitmap = null;
		File file = new File(thumbPath);
		ByteArrayOutputStream out = null;
		// 载入文件
		try {
			FileInputStream fis = new FileInputStream(file); 
			try {
				byte[] tempbytes = new byte[100];
				int byteread = 0;
				out = new ByteArrayOutputStream(1000);
				
				while (true) {
					byteread = fis.read(tempbytes);
					if(byteread == -1) break;
					out.write(tempbytes, 0, byteread);
				}
			} finally {
				fis.close();
			}
			out.close();
		} catch (FileNotFoundException e) {
			LogRatoc.writeMsg(e);
		} catch (IOException e) {
			LogRatoc.writeMsg(e);
		}
		
		// 文件无法打开时没有可解码的数据
		if(out == null)
			return null;
		
		bitmap = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.toByteArray().length);
		return bitmap;
	}
	
	
}
