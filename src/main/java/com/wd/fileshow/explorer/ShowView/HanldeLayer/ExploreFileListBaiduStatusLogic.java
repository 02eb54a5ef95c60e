/*
 * Polls the device for the Baidu upload status of the directory on screen and writes each status
 * into the file nodes that a listener shows. isContainsBaidufolder is the entry point: inside the
 * Baidu folder it keeps the listener, sends one request and starts a ten-second polling timer, and
 * outside it stops and drops the timer and task. Replies reach recallHandleSuccess, which passes
 * task type 2608 results to compareUploadStatus to mark the nodes and refresh the UI. The
 * singleton keeps currentDir, currentBaiduDir and the listener between calls.
 */
package com.wd.fileshow.explorer.ShowView.HanldeLayer;

import android.util.Log;

import com.wd.app.tool.UtilTools;
import com.wd.filenodesourcemanage.FileNode;
import com.wd.iface.IRecallHandle;
import com.wd.instance.DeviceCommunicateJniLibInstance;
import com.wd.instance.RegistDeviceUserInfoInStance;
import com.wd.jnibean.receivestruct.receiveBaidustruct.BaiduStatusInfo;
import com.wd.jnibean.receivestruct.receiveBaidustruct.BaiduStatusInfoList;
import com.wd.jnibean.sendstruct.sendBaidustruct.GetBaiduGetStatus;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ExploreFileListBaiduStatusLogic implements IRecallHandle {

    public static final String TAG = "ExploreFileListBaiduStatusLogic";

    /**
     * Created eagerly; cancelTimeTask clears it, so the next getInstance builds a fresh instance
     * with an empty Baidu folder.
     */
    private static ExploreFileListBaiduStatusLogic statusLogic = new ExploreFileListBaiduStatusLogic();

    /**
     * A non-null timer means polling is running, which lets getBaiduStatus avoid starting a second
     * one.
     */
    private Timer timer;

    public static ExploreFileListBaiduStatusLogic getInstance() {
        if (statusLogic == null)
            statusLogic = new ExploreFileListBaiduStatusLogic();
        return statusLogic;
    }

    private UpdateBaiduStatusListerner lStatusListerner;

    /**
     * While empty, every directory counts as inside the Baidu folder, and every node passes the
     * contains test in compareUploadStatus.
     */
    private String currentBaiduDir = "";

    private String currentDir = "";

    /**
     * 用于判断当前目录是否包含上面的Baidu目录
     *
     * @param currentDir       当前目录
     * @param lStatusListerner 状态监听
     */
    public void isContainsBaidufolder(String currentDir,
                                      UpdateBaiduStatusListerner lStatusListerner) {
        this.currentDir = currentDir;
        if (this.currentDir != null && currentBaiduDir != null) {
            // A path-prefix match decides whether the directory is inside the Baidu folder.
            if (isInsideBaiduDir(this.currentDir)) {
                this.lStatusListerner = lStatusListerner;
                getBaiduStatus();
            } else {
                // Both are cancelled and set to null because a cancelled TimerTask cannot be
                // scheduled again; the null task makes getBaiduStatus build a new one next time.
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

    private boolean isInsideBaiduDir(String path) {
        // For example, with currentBaiduDir "" this returns true for any path without asking
        // UtilTools.
        return currentBaiduDir.isEmpty() || UtilTools.isPathInFolder(path, currentBaiduDir);
    }

    private TimerTask task = new TimerTask() {

        @Override
        public void run() {
            Log.i(TAG, "private TimerTask run");
            sendCommandGetBaiduUploadStatusInfo();
        }

    };

    private void getBaiduStatus() {
        // The direct send is not the only one on first start: the timer below has delay 0, so two
        // requests go out together. Later calls, with the timer still running, send one extra
        // request each.
        sendCommandGetBaiduUploadStatusInfo();
        if (task == null) {
            task = new TimerTask() {

                @Override
                public void run() {
                    sendCommandGetBaiduUploadStatusInfo();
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
     * 进行对比上传状态信息
     * <p/>
     * 只针对当前页面进行数据比较
     */
    public synchronized void compareUploadStatus(BaiduStatusInfoList baiduStatusInfoList) {
        // 如果多次转换当前目录，则有可能会继续传递上一个目录数储存在当前数据中
        if (isInsideBaiduDir(currentDir)) {
            // 遍历当前显示的文件列表容器
            for (int i = 0; i < lStatusListerner.getFileNodeList().size(); i++) {
                // 找出在Baidu目录中的文件或文件夹
                String currentPath = UtilTools.getUTF8CodeInfoFromURL(lStatusListerner
                        .getFileNodeList().get(i).getFileDevPath());
                // 判断是否在Baidu目录中
                if (currentPath.contains(currentBaiduDir)) {
                    // 设置初始化状态为2
                    lStatusListerner.getFileNodeList().get(i)
                            .setBaiduUploadStatus(2);
                    // 循环遍历Baidu的上传状态
                    for (int j = 0; j < baiduStatusInfoList.getStatusList()
                            .size(); j++) {
                        // The node path was tested with contains, a substring match, so "/Baidu"
                        // also matches "/x/Baidu/y"; the reply path, however, must equal the
                        // decoded node path exactly.
                        String receivePath = ((BaiduStatusInfo) baiduStatusInfoList.getStatusList()
                                .get(j)).getPath();
                        // 路径一致时使用返回的状态
                        if (currentPath.equals(receivePath)) {
                            lStatusListerner
                                    .getFileNodeList()
                                    .get(i)
                                    .setBaiduUploadStatus(
                                            ((BaiduStatusInfo) baiduStatusInfoList
                                                    .getStatusList().get(j))
                                                    .getStatus());
                            // The first matching reply entry wins; later duplicates for the same
                            // path are ignored, and nodes with no match keep status 2.
                            break;
                        }
                    }
                }
            }
            // Runs once per reply, after all nodes are marked, even if none matched.
            lStatusListerner.updateBaiduUI();
        }
    }

    public interface UpdateBaiduStatusListerner {
        /**
         * 更新UI
         */
        public void updateBaiduUI();

        public List<FileNode> getFileNodeList();
    }

    @Override
    public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
        // 2608 is the task type sendCommandGetBaiduUploadStatusInfo sends, so other replies on
        // this handler are ignored; the reply data is cast to BaiduStatusInfoList.
        if (tasksend.getTaskSendInfo().getTaskTypeID() == 2608) {
            BaiduStatusInfoList baiduStatusInfoList = (BaiduStatusInfoList) taskreceive.getReceiveData();
            compareUploadStatus(baiduStatusInfoList);
        }

    }

    @Override
    public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
        // Errors and exceptions leave the node statuses unchanged; the running timer sends the
        // next request anyway.
        if (tasksend.getTaskSendInfo().getTaskTypeID() == 2608) {
        }
    }

    @Override
    public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
        if (tasksend.getTaskSendInfo().getTaskTypeID() == 2608) {

        }
    }

    @Override
    public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
        if (tasksend.getTaskSendInfo().getTaskTypeID() == 2608) {
        }
    }

    private void sendCommandGetBaiduUploadStatusInfo() {
        // Targets the registered device's IP on the fixed port from getBaiduPort, and sends
        // currentDir after getUTF8Info2 encoding.
        GetBaiduGetStatus baiduGetStatus = new GetBaiduGetStatus(RegistDeviceUserInfoInStance.getInstance()
                .getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), getBaiduPort());
        baiduGetStatus.setPath(UtilTools.getUTF8Info2(currentDir));
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2608,
                1, baiduGetStatus);
    }

    private int getBaiduPort() {
        return 8400;
    }

    public String getCurrentBaiduDir() {
        return currentBaiduDir;
    }

    public void setCurrentBaiduDir(String currentRoot) {
        this.currentBaiduDir = currentRoot;
    }

    public void cancelTimeTask(){
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Only the timer is cancelled here; the task field keeps its cancelled task, and the
        // singleton is dropped so getInstance starts over.
        statusLogic = null;
    }
}
