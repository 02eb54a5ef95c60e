/*
 * Builds SMB urls for files the device serves over http, from a table of share roots fetched from
 * the device. sendGetRootArray sends two task 410 requests through the JNI communication instance.
 * recallHandleSuccess then appends each returned path and name pair to smbList. getPath maps an
 * http path to a share path by its first matching root, and getSmbPathFromHttp adds the scheme,
 * the registered user's credentials and the device IP. Lookups return an empty path until a
 * response has filled the list.
 */
package com.wd.videoplay.util;

import com.wd.app.tool.UtilTools;
import com.wd.iface.IRecallHandle;
import com.wd.instance.DeviceCommunicateJniLibInstance;
import com.wd.instance.RegistDeviceUserInfoInStance;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserDirList;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.log.LogRatoc;
import com.wd.registdevice.RegistDeviceUserInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceSmbPath implements IRecallHandle {

    private static final String TAG = "DeviceSmbPath";
    private List<SmbBean> smbList;
    private static final String sdFlag_HDD = "hdd";
    private static final String sdFlag_SD = "sd";
    private static DeviceSmbPath deviceSmbPath = new DeviceSmbPath();


    public static DeviceSmbPath getInstance() {
        if (null == deviceSmbPath) {
            deviceSmbPath = new DeviceSmbPath();
        }
        return deviceSmbPath;
    }

    /**
     * Both requests use the registered user name and device IP; their answers arrive later through
     * the IRecallHandle callbacks.
     */
    public void sendGetRootArray() {
        String userName = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUname();
        String ip = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
        sendGetRoot(userName, ip, sdFlag_HDD);
        sendGetRoot(userName, ip, sdFlag_SD);
    }

    private void sendGetRoot(String userName, String ip, String sdFlag) {
        GetUserDirList GUDirList = new GetUserDirList(userName, ip,
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(DeviceSmbPath.this,
                410, GUDirList);

    }

    @Override
    public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
        if (tasksend.getTaskSendInfo().getTaskTypeID() == 410) {
            List<AclPathInfo> aclDirList = new ArrayList<>();
            // The list is created on the first response and never cleared. Every response appends
            // its entries, including both answers to one sendGetRootArray and any repeated call,
            // and getPath uses the earliest match.
            if (null == smbList) {
                smbList = new ArrayList<>();
            }
            // The cast assumes that task 410 replies carry an AclDirList.
            aclDirList = ((AclDirList) taskreceive.getReceiveData()).getListAclInfo();
            int size = aclDirList.size();
            for (int i = 0; i < size; i++) {
                String path = aclDirList.get(i).getPath();
                String name = aclDirList.get(i).getName();

                SmbBean sb = new SmbBean();
                sb.setHttp(path);
                sb.setSmb(name);

                smbList.add(sb);

                LogRatoc.writeMsg(DeviceSmbPath.this, 512, "aclDirList path = " + path + " name = " + name);
            }
        }
    }

    @Override
    public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
        if (tasksend.getTaskSendInfo().getTaskTypeID() == 410) {

        }
    }

    @Override
    public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
        if (tasksend.getTaskSendInfo().getTaskTypeID() == 410) {

        }
    }

    @Override
    public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
        if (tasksend.getTaskSendInfo().getTaskTypeID() == 410) {

        }
    }

    /**
     * The password goes through UtilTools.getUTF8Info2 before it is placed in the url. If no root
     * matches, getPath returns "" and the url ends with the IP and a slash.
     */
    public String getSmbPathFromHttp(String http) {

        RegistDeviceUserInfo reDeviceUserInfo = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo();
        String username = reDeviceUserInfo.getUserInfoBean().getUname();
        String password = reDeviceUserInfo.getUserInfoBean().getUPassword();
        String ip = reDeviceUserInfo.getDeviceInfoBean().getDeviceIP();
        return "smb://" + username + ":" + UtilTools.getUTF8Info2(password) + "@" + ip + "/" +getPath(http);
    }

    // Maps an http path to its smb share path using the first matching root entry.
    public String getPath(String http) {
        String url = "";
        if (null != smbList) {
            for (int i = 0; i < smbList.size(); i++) {
                String http2 = smbList.get(i).getHttp();
                // The trailing slash keeps "/data/hdd" from matching inside "/data/hdd2/..."
                // through contains; the endsWith check covers an input that is the root itself.
                String root = http2.endsWith("/") ? http2 : http2 + "/";
                if (http.contains(root) || http.endsWith(http2)) {

                    // For example, take root "/data/hdd" with name "HDD" and input
                    // "/share/data/hdd/movies/a.mp4". The index is 6, the substring starts at 6 +
                    // 9 = 15 and gives "/movies/a.mp4", and the result is "HDD/movies/a.mp4". The
                    // input "/share/data/hdd" matches by suffix and gives just "HDD".
                    int index = http.contains(root) ? http.indexOf(root) : http.length() - http2.length();
                    url = http.substring(http2.length() + index);
                    url = smbList.get(i).getSmb() + url;
                    // Setting i to the size ends the loop after the first match.
                    i = smbList.size();
                }
            }
        }


        return url;
    }

    /**
     * Holds one root: http is the path and smb the name, both taken from an AclPathInfo.
     */
    class SmbBean {
        String smb;
        String http;

        public String getSmb() {
            return smb;
        }

        public void setSmb(String smb) {
            this.smb = smb;
        }

        public String getHttp() {
            return http;
        }

        public void setHttp(String http) {
            this.http = http;
        }
    }

}
