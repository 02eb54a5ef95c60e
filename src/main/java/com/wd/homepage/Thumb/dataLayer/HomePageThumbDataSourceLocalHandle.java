/*
 * Fills the inherited picture, music and video lists from the device's MediaStore through
 * App.mContext, skipping paths under the app's thumbnail folder, then merges the lists and starts
 * thumbnail processing. Each finish hook calls the next fetch, so getPicData alone runs picture,
 * music, video, merge and the HomePageThumbShowHandle start synchronously on the calling thread.
 * If App.mContext is null at any step, that step returns without calling its finish hook and the
 * chain stops there.
 */
package com.wd.homepage.Thumb.dataLayer;

import android.database.Cursor;
import android.provider.MediaStore;

import com.wd.app.App;
import com.wd.app.AppPathInfo;
import com.wd.homepage.Thumb.HomePageThumbShowHandle;
import com.wd.jnibean.receivestruct.receivedlnastruct.DlnaFileInfo;

/**
 * 获取本地缓存图片
 */
public class HomePageThumbDataSourceLocalHandle extends HomePageThumbDataSourceHandle {

    /**
     * Leaves the inherited lists null; the boolean constructor creates them.
     */
    public HomePageThumbDataSourceLocalHandle(){

    }

    public HomePageThumbDataSourceLocalHandle(boolean isLocal){
        super(isLocal);
    }

    /**
     * 获取手机内图片文件
     */
    @Override
    public void getPicData(){
        String[] ImageColumns = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.TITLE};
        //按拍摄日期降序获取图片，最多PAGE_SHOW_COUNT个
        String sortOrder = String.format("%s limit %s", MediaStore.Images.Media.DATE_TAKEN + " DESC", Integer.toString(PAGE_SHOW_COUNT));

        if(null != App.mContext){
            Cursor cursor = App.mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ImageColumns, null, null, sortOrder);
            String id = "";
            String filePath = "";
            String title = "";
            boolean bAdd = true;
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                    filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE));
                    // Rows with no path, or whose path contains the thumbnail compare path, are
                    // skipped, which keeps generated thumbnails out of the source list.
                    if(filePath != null && !filePath.contains(AppPathInfo.getCompareThumbPath())) {
                        if (picDataList.getListAppInfo().size() != 0) {
                            {
                                //比较路径中是否有相同的路径，因为有些文件管理下生成的缩略图路径与相册路径相同
                                if(filePath.contains("/legacy/") || filePath.contains("/0/")) {
                                    String compareDataStr = "";
                                    if (filePath.contains("/legacy/")) {
                                        compareDataStr = filePath.replace("/legacy/", "/0/");
                                    } else if (filePath.contains("/0/")) {
                                        compareDataStr = filePath.replace("/0/", "/legacy/");
                                    }
                                    for (int i = 0; i < picDataList.getListAppInfo().size(); i++) {
                                        if (compareDataStr.equals(picDataList.getListAppInfo().get(i).getFilePath()))
                                            bAdd = false;
                                    }
                                }
                            }
                        }
                        if (bAdd) {
                            DlnaFileInfo dlnaFileInfo = new DlnaFileInfo();
                            // The type is the text after the last dot; a path with no dot gives
                            // lastIndexOf -1, so the whole path is used.
                            dlnaFileInfo.setFileInfoValue(id, title, filePath, "", filePath.substring(filePath.lastIndexOf(".") + 1), "");
                            picDataList.addListAppInfo(dlnaFileInfo);
                        }
                        // Reset so that one row's duplicate decision does not carry into the next
                        // row.
                        bAdd = true;
                    }
                }
                cursor.close();
            }
            // Called even when the cursor is null, so the music fetch still runs with an empty
            // picture list.
            finishGetPicData();
        }
    }

    /**
     * 获取本地audio音频文件
     */
    @Override
    public void getMusicData(){
        String[] AideoColumns = new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE};

        String sortOrder = String.format("%s limit %s", MediaStore.Audio.Media.DATA + " DESC", Integer.toString(PAGE_SHOW_COUNT));

        if(null != App.mContext) {

            // Rows are sorted by DATA, the file path, in ascending order with no row cap.
            Cursor cursor = App.mContext.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, AideoColumns, null, null, MediaStore.Audio.Media.DATA);
            String id = "";
            String filePath = "";
            String title = "";
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                    filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                    title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                    // Unlike pictures, there is no "/legacy/" versus "/0/" duplicate check here.
                    if(filePath != null && !filePath.contains(AppPathInfo.getCompareThumbPath())) {
                        DlnaFileInfo dlnaFileInfo = new DlnaFileInfo();
                        dlnaFileInfo.setFileInfoValue(id, title, filePath, "", filePath.substring(filePath.lastIndexOf(".") + 1), "");
                        musicDataList.addListAppInfo(dlnaFileInfo);
                    }
                }
                cursor.close();
            }
            finishGetMusicData();
        }
    }

    /**
     * 获取音乐专辑的封面
     */
    public void getMusicAlbum(){
        // Reads album id, name and art path for up to PAGE_SHOW_COUNT albums, highest id first;
        // each row overwrites the previous locals and no list is filled.
        String[] ThumbnailsColumns = new String[]{MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM, MediaStore.Audio.Albums.ALBUM_ART};
        String sortOrder = String.format("%s limit %s",MediaStore.Audio.Albums._ID+" DESC",Integer.toString(PAGE_SHOW_COUNT));

        if(null != App.mContext) {
            Cursor cursorThumbnails = App.mContext.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, ThumbnailsColumns, null, null, sortOrder);
            String id = "", album_art = "", album="";
            if (cursorThumbnails != null) {
                while (cursorThumbnails.moveToNext()) {
                    id = cursorThumbnails.getString(cursorThumbnails.getColumnIndexOrThrow(MediaStore.Audio.Albums._ID));
                    album = cursorThumbnails.getString(cursorThumbnails.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM));
                    album_art = cursorThumbnails.getString(cursorThumbnails.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM_ART));
                }
                cursorThumbnails.close();
            }
        }
    }


    /**
     * 获取本地Video视频文件
     */
    @Override
    public void getVideoData(){
        String[] VideoColumns = new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE};
        //按拍摄日期降序获取视频，最多PAGE_SHOW_COUNT个
        String sortOrder = String.format("%s limit %s", MediaStore.Images.Media.DATE_TAKEN + " DESC", Integer.toString(PAGE_SHOW_COUNT));
        if(null != App.mContext) {
            Cursor cursor = App.mContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VideoColumns, null, null, sortOrder);

            String id = "";
            String filePath = "";
            String title = "";
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                    filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                    if(filePath != null && !filePath.contains(AppPathInfo.getCompareThumbPath())) {
                        DlnaFileInfo dlnaFileInfo = new DlnaFileInfo();
                        dlnaFileInfo.setFileInfoValue(id, title, filePath, "", filePath.substring(filePath.lastIndexOf(".") + 1), "");
                        videoDataList.addListAppInfo(dlnaFileInfo);
                    }
                }
                cursor.close();
            }

            // Last fetch of the chain; its finish hook merges the three lists.
            finishGetVideoData();
        }
    }

    @Override
    public void finishGetPicData() {
        getMusicData();
    }

    @Override
    public void finishGetMusicData() {
        getVideoData();
    }

    @Override
    public void finishGetVideoData() {
        // The merge runs before startThumbImageProcess, so the file node array is already filled
        // when that call is made.
        addListInOne();
        HomePageThumbShowHandle.getInstance().startThumbImageProcess();
    }


}
