package com.wd.app;

import android.annotation.SuppressLint;

import com.wd.instance.RegistDeviceUserInfoInStance;

public class AppPathInfo
{
    //log folder
    public static final String app_log_save = "/log/";
    
    //thumb folder
    public static final String app_thumb_save = "/thumb/";
    
    //open save folder
    public static final String app_opensave_save = "/opensave/";
    
    //contacts backup save folder
    public static final String app_contactsbackup_save = "/contacts/backup/";
    
    //contacts restore save folder
    public static final String app_contactsrestore_save = "/contacts/restore/";
    
    //contact temp save folder
    public static final String app_contacttemp_save = "/contacts/temp/";
    
    //get the package name
    public static String app_package_name = "";

    //weibo package name
    public static final String PACKAGE_NAME_WEIBO = "com.sina.weibo";
  
    //weixin package name
    public static final String PACKAGE_NAME_WEIXIN = "com.tencent.mm";
    
    public static final String HTTP_HANDER = "http://";
    
    public static final String HTTP_PORT_WEBDAV = ":80";
    
    public static final String HTTP_PORT_REMOTE_ACCESS = ":8099";
    
    public static final String HTTP_PORT_DLNA = ":8200";
    
    public static final int HTTP_HEADER_TYPE_WEDDAV = 1;
   
    public static final int HTTP_HEADER_TYPE_DLNA = 2;
    
    public static final int CURPAGE_SHOW_COUNT = 200;
    
    //refresh all page
    public static final int REFRESH_ALL_PAGE = 201;
    
    public static final String DLNA_FILE_TYPE_KEY = "DlnaFileTypeKey";
    
    /** 得到当前日志保存路径(外存)*/
    public static String getLogPath()
    {
        // Example: with app_package_name set to "/pkg" this gives "/mnt/sdcard/pkg/log/"; no
        // separator is inserted before the package segment, so that value has to begin with a
        // slash.
        String path = "/mnt/sdcard" + app_package_name + app_log_save;
        return path;
    }
    
    /** 得到缩略图保存路径(外存)*/
    public static String getThumbPath()
    {
        String path = "/mnt/sdcard" + app_package_name + app_thumb_save;
        return path;
    }
    
    /** 得到用于比较的缩略图路径(不含外存前缀)*/
    public static String getCompareThumbPath()
    {
        // Same result as getThumbPath() minus the "/mnt/sdcard" prefix, e.g. "/pkg/thumb/".
        String path = app_package_name + app_thumb_save;
        return path;
    }
        
    /** 打开方式保存路径(外存)*/
    public static String getOpenFileSavePath()
    {
        String path = "/mnt/sdcard" + app_package_name + app_opensave_save;
        return path;
    }
    
    /** 联系人备份保存路径(外存)*/
    public static String getContactsBackupSavePath()
    {
        String path = "/mnt/sdcard" + app_package_name + app_contactsbackup_save;
        return path;
    }
    
    /** 联系人恢复保存路径(外存)*/
    public static String getContactsRestoreSavePath()
    {
        String path = "/mnt/sdcard" + app_package_name + app_contactsrestore_save;
        return path;
    }
    
    /** 联系人临时保存路径(外存)*/
    public static String getContactTempSavePath()
    {
        String path = "/mnt/sdcard" + app_package_name + app_contacttemp_save;
        return path;
    }
    
    /** .nomedia文件路径(外存)*/
    public static String getNoMediaFilePath()
    {
        // FILE_NAME_NO_MEDIA is a compile-time constant, so it already holds its value here even
        // though it is declared further down.
        String path = "/mnt/sdcard"+app_package_name+FILE_NAME_NO_MEDIA;
        return path;
    }
    
    public static final String FILE_NAME_NO_MEDIA = "/.nomedia";
    
    public static final String THUMB_FOLDER_NAME = "/.Thumbs/";
    
    public static final String FIND_DEVICE_PAHT = "/data/";
    
    public static final String FIND_VOLUMN_PATH = "/Volume1/";
    
    @SuppressLint("SdCardPath")
    public static final String app_sdcard = "/sdcard";
    
    public static final String app_mnt = "/mnt";
    
    public static String getPathHead(int httpHaderType)
    {
        // Every call re-reads the registration singleton, so the result follows the latest stored
        // IP and port; each bean in the getter chain is dereferenced without a null check.
        String ip = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
        String port;
        // Status 1 selects the fixed ":80"; any other status uses the device's stored port, e.g. a
        // port of 8080 gives ":8080".
        if(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus() == 1)
        {
            port = HTTP_PORT_WEBDAV;
        }
        else
        {
            port = ":" + RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort();
        }
        
        String pathHead;
        if(httpHaderType == HTTP_HEADER_TYPE_DLNA)
        {
            pathHead = HTTP_HANDER + ip + port;
        }
        else
        {
            pathHead = HTTP_HANDER + ip;
        }
        return pathHead;
    }
}
