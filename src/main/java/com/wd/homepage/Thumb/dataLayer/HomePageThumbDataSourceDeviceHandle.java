/*
 * Fetches picture, music and video lists from the registered device over the JNI command channel,
 * one request at a time. Each reply or failure arrives in the IRecallHandle callbacks and triggers
 * the next request, in the order picture, music, video. After the video step the inherited
 * addListInOne merges the three lists and the shared HomePageThumbShowHandle is told to start
 * thumbnail processing. The lists written here are the protected fields of
 * HomePageThumbDataSourceHandle, so calling getPicData is enough to run the whole sequence.
 */
package com.wd.homepage.Thumb.dataLayer;

import com.wd.homepage.Thumb.HomePageThumbShowHandle;
import com.wd.iface.IRecallHandle;
import com.wd.instance.DeviceCommunicateJniLibInstance;
import com.wd.instance.RegistDeviceUserInfoInStance;
import com.wd.jnibean.receivestruct.receivedlnastruct.DlnaFileList;
import com.wd.jnibean.sendstruct.senddlnastruct.DlnaGetFileList;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

/**
 * 获取设备固态盘中的图片，音乐等信息，保存到界面缩略图集合中
 */
public class HomePageThumbDataSourceDeviceHandle extends HomePageThumbDataSourceHandle implements IRecallHandle {
    /**
     * Leaves the inherited lists and file node manager unset; only the boolean constructor creates
     * them.
     */
    public HomePageThumbDataSourceDeviceHandle(){

    }

    public HomePageThumbDataSourceDeviceHandle(boolean isLocal){
        super(isLocal);
    }

    @Override
    public void getPicData() {
        // The device IP and port are read from the registered user info on every call; the 3 sent
        // as the command id matches case 3 in recallHandleSuccess, which stores the reply as
        // picture data.
        DlnaGetFileList dlnaGUDirList = new DlnaGetFileList(3, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean()
                .getPort());
        // Passes PAGE_SHOW_COUNT, 200 unless changed elsewhere, and 0L as the list request
        // parameters.
        dlnaGUDirList.setDlnaStandardParam(PAGE_SHOW_COUNT,0L);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand((IRecallHandle)this, 2302, 3, dlnaGUDirList);
    }

    @Override
    public void getMusicData() {
        DlnaGetFileList dlnaGUDirList = new DlnaGetFileList(1, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean()
                .getPort());
        dlnaGUDirList.setDlnaStandardParam(PAGE_SHOW_COUNT,0L);
        // Command id 1 sends the reply to musicDataList.
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand((IRecallHandle)this, 2302, 1, dlnaGUDirList);
    }

    @Override
    public void getVideoData() {
        DlnaGetFileList dlnaGUDirList = new DlnaGetFileList(2, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean()
                .getPort());
        dlnaGUDirList.setDlnaStandardParam(PAGE_SHOW_COUNT,0L);
        // Command id 2 sends the reply to videoDataList; this is the last request of the sequence.
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand((IRecallHandle)this, 2302, 2, dlnaGUDirList);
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

        addListInOne();
        HomePageThumbShowHandle.getInstance().startThumbImageProcess();
    }

    @Override
    public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
        // Each reply replaces the matching list object with the received DlnaFileList instead of
        // appending to it.
        switch (tasksend.getTaskSendInfo().getTaskCmdID()){
            case 1:
                musicDataList = (DlnaFileList)taskreceive.getReceiveData();
                finishGetMusicData();
                break;
            case 2:
                videoDataList = (DlnaFileList)taskreceive.getReceiveData();
                finishGetVideoData();
                break;
            case 3:
                picDataList = (DlnaFileList)taskreceive.getReceiveData();
                finishGetPicData();
                break;
            default:
                break;
        }
    }

    @Override
    public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
        // Errors and exceptions advance the sequence the same way a reply does, so a failed
        // request leaves that list as it was and the merge still runs.
        continueAfterFailure(tasksend);
    }

    @Override
    public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
    }

    @Override
    public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
        continueAfterFailure(tasksend);
    }

    /**
     * Moves on to the next request, or to the merge, when a request gets no data.
     */
    private void continueAfterFailure(TaskSend tasksend) {
        switch (tasksend.getTaskSendInfo().getTaskCmdID()){
            case 1:
                finishGetMusicData();
                break;
            case 2:
                finishGetVideoData();
                break;
            case 3:
                finishGetPicData();
                break;
            default:
                break;
        }
    }
}
