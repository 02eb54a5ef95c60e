/*
 * Polls the device for the Dropbox upload status of the directory on screen and writes each status
 * into the file nodes that a listener shows. isContainsDropboxfolder is the entry point: inside
 * the Dropbox folder it keeps the listener, sends one request and starts a ten-second polling
 * timer, and outside it stops and drops the timer and task. Replies reach recallHandleSuccess,
 * which passes task type 2507 results to compareUploadStatus to mark the nodes and refresh the UI.
 * The singleton keeps currentDir, currentDropboxDir and the listener between calls.
 */
package com.wd.fileshow.explorer.ShowView.HanldeLayer;

import com.wd.app.tool.UtilTools;
import com.wd.filenodesourcemanage.FileNode;
import com.wd.iface.IRecallHandle;
import com.wd.instance.DeviceCommunicateJniLibInstance;
import com.wd.instance.RegistDeviceUserInfoInStance;
import com.wd.jnibean.receivestruct.receivedropboxstruct.DropboxStatusInfo;
import com.wd.jnibean.receivestruct.receivedropboxstruct.DropboxStatusInfoList;
import com.wd.jnibean.sendstruct.senddropboxstruct.DropboxGetStatus;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ExploreFileListDropboxStatusLogic implements IRecallHandle {

    public static final String DROPBOXDIR = "/Dropbox";

    /**
     * Created eagerly; cancelTimeTask clears it, so the next getInstance builds a fresh instance
     * with a new task and a null timer.
     */
    private static ExploreFileListDropboxStatusLogic statusLogic = new ExploreFileListDropboxStatusLogic();

    private Timer timer;

    public static ExploreFileListDropboxStatusLogic getInstance() {
        if (statusLogic == null)
            statusLogic = new ExploreFileListDropboxStatusLogic();
        return statusLogic;
    }

    private UpdateDropboxStatusListerner lStatusListerner;

    /**
     * While empty, every directory counts as inside the Dropbox folder, and every node passes the
     * contains test in compareUploadStatus.
     */
    private String currentDropboxDir = "";

    private String currentDir = "";

    public ExploreFileListDropboxStatusLogic() {
        super();
        timer = null;
    }

    /**
     * 用于判断当前目录是否包含上面的Dropbox目录
     *
     * @param currentDir       当前目录
     * @param lStatusListerner 状态监听
     */
    public void isContainsDropboxfolder(String currentDir,
                                        UpdateDropboxStatusListerner lStatusListerner) {
        this.currentDir = currentDir;
        if (this.currentDir != null && currentDropboxDir != null) {
            // A path-prefix match decides whether the directory is inside the Dropbox folder.
            if (isInsideDropboxDir(this.currentDir)) {
                this.lStatusListerner = lStatusListerner;
                getDropboxStatus();
            } else {
                // Both are cancelled and set to null because a cancelled TimerTask cannot be
                // scheduled again; the null task makes getDropboxStatus build a new one next time.
                if (timer != null) {
                    timer.cancel();
                }
                if (task != null) {
                    task.cancel();
                }
                task = null;
                timer = null;
            }
        }

    }

    private boolean isInsideDropboxDir(String path) {
        // For example, with currentDropboxDir "" this returns true for any path without asking
        // UtilTools.
        return currentDropboxDir.isEmpty() || UtilTools.isPathInFolder(path, currentDropboxDir);
    }

    private TimerTask task = new TimerTask() {

        @Override
        public void run() {
            sendCommandGetDropboxUploadStatusInfo();
        }

    };

    private void getDropboxStatus() {
        // Together with the timer's delay of 0 below, the first start sends two requests at once;
        // later calls with the timer running send one extra request each.
        sendCommandGetDropboxUploadStatusInfo();
        if (task == null) {
            task = new TimerTask() {

                @Override
                public void run() {
                    sendCommandGetDropboxUploadStatusInfo();
                }

            };
        }
        if (timer == null) {
            timer = new Timer();
            // Repeats every 10 * 1000 = 10000 ms until the timer is cancelled.
            timer.schedule(task, 0, 10 * 1000);
        }
    }

    /**
     * 进行对比上传状态信息 只针对当前页面进行数据比较
     */
    public synchronized void compareUploadStatus(DropboxStatusInfoList dropboxStatusInfoList) {
        // 如果多次转换当前目录，则有可能会继续传递上一个目录数储存在当前数据中
        if (isInsideDropboxDir(currentDir)) {
            // 遍历当前显示的文件列表容器
            for (int i = 0; i < lStatusListerner.getFileNodeList().size(); i++) {
                String currentPath = UtilTools
                        .getUTF8CodeInfoFromURL(lStatusListerner
                                .getFileNodeList().get(i).getFileDevPath());

                // A substring match, so "/Dropbox" also matches "/x/Dropbox/y"; each matching node
                // is reset to 2 before the reply is searched.
                if (currentPath.contains(currentDropboxDir)) {
                    lStatusListerner.getFileNodeList().get(i)
                            .setDropboxUploadStatus(2);
                    for (int j = 0; j < dropboxStatusInfoList
                            .getStatusList().size(); j++) {
                        String receivePath = ((DropboxStatusInfo) dropboxStatusInfoList
                                .getStatusList().get(j)).getPath();
                        // Reply paths must equal the decoded node path exactly; the first match
                        // wins and later duplicates are skipped by the break.
                        if (currentPath.equals(receivePath)) {
                            lStatusListerner
                                    .getFileNodeList()
                                    .get(i)
                                    .setDropboxUploadStatus(
                                            ((DropboxStatusInfo) dropboxStatusInfoList
                                                    .getStatusList().get(j))
                                                    .getStatus());
                            break;
                        }
                    }
                }
            }
            // Runs once per reply, after all nodes are marked, even if none matched.
            lStatusListerner.updateUI();
        }
    }

    public interface UpdateDropboxStatusListerner {
        /**
         * 更新UI
         */
        public void updateUI();

        public List<FileNode> getFileNodeList();
    }

    @Override
    public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
        // 2507 is the task type sendCommandGetDropboxUploadStatusInfo sends; the reply data is
        // cast to DropboxStatusInfoList.
        if (tasksend.getTaskSendInfo().getTaskTypeID() == 2507) {
            DropboxStatusInfoList dropboxStatusInfoList = (DropboxStatusInfoList) taskreceive.getReceiveData();
            compareUploadStatus(dropboxStatusInfoList);
        }
    }

    @Override
    public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
        // Errors and exceptions leave node statuses unchanged; the running timer sends the next
        // request anyway.
        if (tasksend.getTaskSendInfo().getTaskTypeID() == 2507) {
        }
    }

    @Override
    public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
    }

    @Override
    public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
        if (tasksend.getTaskSendInfo().getTaskTypeID() == 2507) {
        }
    }

    private void sendCommandGetDropboxUploadStatusInfo() {
        // Uses both the IP and the port of the registered device, and sends currentDir as it
        // stands, without encoding.
        DropboxGetStatus dropboxGetStatus = new DropboxGetStatus(
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        dropboxGetStatus.setPath(currentDir);
        // 2507 is the type the callbacks above match on to recognise this reply.
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
                2507, 2107, dropboxGetStatus);
    }

    public String getCurrentDropboxDir() {
        return currentDropboxDir;
    }

    public void setCurrentDropboxDir(String currentRoot) {
        this.currentDropboxDir = currentRoot;
    }

    public void cancelTimeTask() {
        if (timer != null) {
            // The timer is cancelled but the field keeps it; the singleton is then dropped so
            // getInstance starts over with a null timer.
            timer.cancel();
        }
        statusLogic = null;
    }

}
