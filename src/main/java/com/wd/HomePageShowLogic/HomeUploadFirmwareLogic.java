/*
 * Pushes the firmware image bundled in the app's assets onto the device's storage and reports the
 * outcome to the caller's Handler. The caller starts with getUdirList, task 410. Its success
 * callback keeps the returned writable-directory list in adlist and sends a depth-0 PROPFIND, task
 * 2101, to see whether the image already sits in the first writable directory. A file that is
 * found ends the flow with message 4. An error or exception on that check calls sendUploadFile,
 * which copies the asset to external storage and uploads it to the same directory. Replies with
 * task id 2120 or 2112 delete the local copy, then post message 2 on success or 3 on failure.
 */
package com.wd.HomePageShowLogic;

import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

import com.wd.app.App;
import com.wd.app.AppPathInfo;
import com.wd.app.tool.UtilTools;
import com.wd.iface.IRecallHandle;
import com.wd.instance.DeviceCommunicateJniLibInstance;
import com.wd.instance.RegistDeviceUserInfoInStance;
import com.wd.instance.WifiDiskWebDavJNIDaoImpl;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserDirList;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.log.LogRatoc;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 上传固件文件到设备
 * 
 */
public class HomeUploadFirmwareLogic implements IRecallHandle
{

    /**
     * Version suffix of firewareName; that one name opens the asset, names the local copy and
     * names the uploaded file, so it has to match the asset bundled with the app.
     */
    public static final String UPLOAD_FIREWARE_VERSION_STR = "3.000.056";// 上传固件版本号
    public static final String firewareName = "fw-7620-SD-RATOC-REDUI654-SD2D-REDUI654"
            + "-" + UPLOAD_FIREWARE_VERSION_STR;// 固件名称
    /**
     * Static and never reassigned here, so the existence check and the upload both target the
     * first writable directory itself; for example, writable path "/share" gives "/share/" +
     * firewareName.
     */
    private static String firewarePath = "";// 存放固件的路径
    private WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl;
    private Handler handler;
    /**
     * Set only by a successful 410 reply; sendUploadFile reads its first writable entry, and is
     * reached only after that reply came back with at least one entry.
     */
    private AclDirList adlist;

    public HomeUploadFirmwareLogic(Handler handler)
    {
        this.wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();
        this.handler = handler;
    }

    /**
     * 获取用户可写路径
     */
    public void getUdirList()
    {
        // User name, device IP and port all come from the registered-device singleton; the reply
        // comes back to this object's callbacks with task id 410.
        GetUserDirList GUDirList = new GetUserDirList(RegistDeviceUserInfoInStance
                .getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUname(),
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
                        .getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance
                        .getInstance().getRegestDeviceUserInfo().getDeviceInfoBean()
                        .getPort());

        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 410,
                GUDirList);

    }

    /**
     * 判断固件文件是否存在
     */
    public void isFirewareExist(String path)
    {

        PropFindFile FindFile = new PropFindFile(path, RegistDeviceUserInfoInStance
                .getInstance().getRegestDeviceUserInfo().getDeviceInfoBean()
                .getDeviceIP());
        // Depth 0 asks about the file itself and not its children, so a success reply means the
        // path exists and an error reply is taken as absent.
        FindFile.setDepth(0);

        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
                2101,
                11, FindFile);
    }

    /**
     * 上传固件文件
     * 
     */

    public void sendUploadFile()
    {

        // The local copy is the source of the upload; if it cannot be written, message 3 reports
        // failure and no upload command is sent.
        if (!writeFirewareToSDCard())
        {
            handler.sendEmptyMessage(3);
            return;
        }

        String localFilePath = UtilTools.getUTF8CodeInfoFromURL(Environment
                .getExternalStorageDirectory().getPath()
                + AppPathInfo.app_package_name
                + "/opensave/"
                + firewareName);
        // Target directory is the first writable entry from the 410 reply plus firewarePath, the
        // same directory the existence check looked in.
        String parentPath = adlist.getListWriteAclInfo().get(0).getPath() + "/"
                + firewarePath;
        parentPath = Uri.parse(parentPath).toString();
        String saveName = Uri.parse(firewareName).toString();
        wifiDJniDaoImpl.sendUploadCommand(this, localFilePath, saveName, parentPath);

        LogRatoc.writeMsg(this, 16384, "固件升级_发送上传固件命令");
    }

    /**
     * 将固件文件填写到SDCard
     * 
     * @return
     */
    private boolean writeFirewareToSDCard()
    {

        // Stays false unless every step, from deleting the old copy through closing the asset,
        // completes; any exception is logged and leaves it false.
        boolean result = false;
        InputStream is = null;
        FileOutputStream fos = null;
        BufferedOutputStream bout = null;

        try
        {
            deleteFireware();
            // The opensave folder is made under "/mnt/sdcard", which need not be this storage root.
            UtilTools.createFolderInSdcard(Environment.getExternalStorageDirectory().getPath()
                    + AppPathInfo.app_package_name + "/opensave/");
            is = App.mContext.getResources().getAssets().open(firewareName);
            fos = new FileOutputStream(Environment
                    .getExternalStorageDirectory().getPath()
                    + "/"
                    + AppPathInfo.app_package_name
                    + "/opensave/"
                    + "/"
                    + firewareName);
            bout = new BufferedOutputStream(fos,
                    1024);
            byte data[] = new byte[1024];
            int x = -1;
            // read returns -1 only at end of stream, so the loop copies in chunks of at most 1024
            // bytes, and a 0-byte read writes nothing and the loop goes on.
            while ((x = is.read(data, 0, 1024)) >= 0)
            {
                bout.write(data, 0, x);
            }

            // Closing here makes result true only after the buffered bytes are flushed; the
            // finally block closes the same streams again through closeStream, which swallows any
            // exception from that.
            bout.close();
            fos.close();

            is.close();
            result = true;

        }
        catch (Exception e)
        {
            LogRatoc.writeMsg(e);
        }
        finally
        {
            // Runs on both paths so streams opened before a failure are released; the buffer is
            // closed before the file stream it wraps.
            closeStream(bout);
            closeStream(fos);
            closeStream(is);
        }
        return result;

    }

    /**
     * Null streams are skipped because a failure can happen before all three are opened; a failing
     * close is only logged, so the remaining streams still get closed.
     */
    private static void closeStream(Closeable stream)
    {
        if (stream == null)
            return;
        try
        {
            stream.close();
        }
        catch (Exception e)
        {
            LogRatoc.writeMsg(e);
        }
    }

    /**
     * 删除固件
     */
    private void deleteFireware()
    {
        File delfile = new File(Environment.getExternalStorageDirectory().getPath()
                + "/"
                + AppPathInfo.app_package_name
                + "/opensave/"
                + "/"
                + firewareName);
        // A missing file is not an error, and the boolean result of delete is ignored.
        if (delfile.exists())
            delfile.delete();
    }

    @Override
    public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive)
    {
        // Dispatches on the task id of the request; ids not listed here are ignored.
        if (tasksend.getTaskSendInfo().getTaskTypeID() == 410)
        {
            adlist = new AclDirList();
            adlist = (AclDirList) taskreceive.getReceiveData();
            // With a null or empty list the flow stops here and the handler gets no message.
            if (adlist != null && adlist.getListWriteAclInfo().size() > 0)
            {
                isFirewareExist(adlist.getListWriteAclInfo().get(0).getPath() + "/"
                        + firewarePath + firewareName);
            }
        }
        else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2101)
        {
            LogRatoc.writeMsg(this, 16384, "固件升级_获取固件文件是否存在成功处理_停止固件升级判断");
            // The image is already on the device, so no upload is attempted and message 4 ends the
            // flow.
            handler.sendEmptyMessage(4);
        }
        else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2120)
        {
            // Neither 2120 nor 2112 is passed to sendTaskSendcommand in this class; either one
            // marks the upload as done, so the local copy is removed before message 2 is posted.
            deleteFireware();
            handler.sendEmptyMessage(2);
        }
        else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2112)
        {
            LogRatoc.writeMsg(this, 16384, "固件升级_上传固件成功处理");
            deleteFireware();
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive)
    {
        // A failed existence check is read as the file being absent and starts the upload, so any
        // error on this check leads to an upload attempt.
        if (tasksend.getTaskSendInfo().getTaskTypeID() == 2101)
        {
            LogRatoc.writeMsg(this, 16384, "固件升级_获取固件文件是否存在失败处理");
            sendUploadFile();
        }
        else
        {
            // Every other failure posts message 3, and the two upload ids also remove the local
            // copy.
            if (tasksend.getTaskSendInfo().getTaskTypeID() == 2120)
            {
                deleteFireware();
                handler.sendEmptyMessage(3);
            }
            else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2112)
            {
                LogRatoc.writeMsg(this, 16384, "固件升级_上传固件失败错误信息为: "
                        + taskreceive.getErrorinfo().getErrCode());
                deleteFireware();
                handler.sendEmptyMessage(3);
            }
            else if(tasksend.getTaskSendInfo().getTaskTypeID() == 410)
            {
                // A failed directory-list request ends the flow before any check or upload.
                handler.sendEmptyMessage(3);
            }
        }
    }

    @Override
    public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive)
    {

    }

    @Override
    public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive)
    {
        // Exceptions follow the error path, so an exception on task 2101 also triggers an upload.
        recallHandleError(tasksend, taskreceive);
    }

}
