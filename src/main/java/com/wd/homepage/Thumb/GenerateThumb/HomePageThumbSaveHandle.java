/*
 * Writes a Bitmap to a thumbnail path as a JPEG and reads such a file back into a Bitmap. Both
 * static methods locate the file through thumbPath. I/O errors are logged through LogRatoc and not
 * thrown, so callers see only the boolean or a null Bitmap.
 */
package com.wd.homepage.Thumb.GenerateThumb;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.wd.log.LogRatoc;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存缩略图
 */
public class HomePageThumbSaveHandle {

    /**
     * 保存图片文件的缩略图
     * @param bitmap Bitmap
     */
    public static boolean saveThumbImageFile(String filePath,String thumbPath,Bitmap bitmap){
        // The result comes from createNewFile, so it is false for a null bitmap and also when
        // createNewFile throws or returns false.
        boolean isCreateSuccessed = false;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        if(null == bitmap){
            isCreateSuccessed = false;
        }else{
            // Quality 100 is the highest JPEG setting, and the whole encoded image is held in
            // memory as bitmapdata before the file is touched.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);//将图片压缩到流中
            byte[] bitmapdata = bos.toByteArray();
            File file = new File(thumbPath);//将要保存图片的路径
            try {
                // Deleting an existing file first lets createNewFile return true for a path that
                // already held an older thumbnail.
                if(file.exists()){
                    file.delete();
                }
                isCreateSuccessed = file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    fos.write(bitmapdata);
                    fos.flush();
                } finally {
                    // Closing in finally releases the stream even when write or flush throws; that
                    // IOException still reaches the catch below.
                    fos.close();
                }
            } catch (IOException e) {
                LogRatoc.writeMsg(e);
            }
        }
        return isCreateSuccessed;
    }

    /**
     * 在缩略图文件夹中获取缩略图
     */
    public static Bitmap getThumbFromDevice(String filePath,String thumbPath){

        Bitmap bitmap = null;
        File file = new File(thumbPath);
        ByteArrayOutputStream out = null;
        // The file is read in 100-byte chunks into a growable buffer until read returns -1.
        byte[] tempbytes = new byte[100];
        int byteread = 0;
        try {
            FileInputStream fis = new FileInputStream(file);
            out = new ByteArrayOutputStream(1000);
            try {
                while ((byteread=fis.read(tempbytes))!=-1){
                    out.write(tempbytes,0,byteread);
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
        // out stays null only when opening the file failed, so a missing thumbnail gives null;
        // decodeByteArray also returns null for bytes it cannot decode.
        if (out != null) {
            bitmap = BitmapFactory.decodeByteArray(out.toByteArray(),0,out.toByteArray().length);
        }
        return bitmap;
    }

}
