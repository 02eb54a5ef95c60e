/*
 * Holds one command for the P2P library: its task type, an optional command ID that tells apart
 * commands sharing a type, the callback that receives the reply, and two string parameters. The
 * initCommandInfoBean overloads each fill a different subset of these fields. Reply handlers read
 * the type and command ID back from the bean to route the result; P2POpenWayHelper, for example,
 * switches on type 6, 7 or 8 and on the close command ID.
 */
package com.wd.p2p.bean;

import com.wd.p2p.iface.IP2PCmdRecallHandle;

public class P2PCmdInfoBean {
    /*
     * 发送命令类型
     */
    private int mP2PTaskTypeID;

    /*
     * 相同命令类型，命令ID 有些命令需使用相同的CMD TYPE,通过CMD ID来区分这个命令的作用
     */
    private int mP2PTaskCmdID;

    /*
     * P2P命令执行结果回调对象
     */
    private IP2PCmdRecallHandle mP2PRecallHandleObject;

    /*
     * 需要传递给P2P底层库的左参数内容
     */
    private String mLParam;

    /*
     * 需要传递给P2P底层库的右参数内容
     */
    private String mWParem;

    /**
     * Only this overload and the int‑cmdID overloads set the command ID; here it is reset to 0.
     * The string parameters are left as they were.
     */
    public void initCommandInfoBean(int taskTypeID,
                                    IP2PCmdRecallHandle recallHandleObj) {
        setP2PTaskTypeID(taskTypeID);
        setP2PTaskCmdID(0);
        setP2PRecallHandleObject(recallHandleObj);
    }

    /**
     * The command ID and wParem are not touched. On a new bean they keep their defaults, 0 and
     * null; on a reused bean they keep their previous values.
     */
    public void initCommandInfoBean(int taskTypeID, String lParam,
                                    IP2PCmdRecallHandle recallHandleObj) {
        setP2PTaskTypeID(taskTypeID);
        setLParam(lParam);
        setP2PRecallHandleObject(recallHandleObj);
    }

    /**
     * Leaves the command ID unchanged, so a reused bean keeps its old ID.
     */
    public void initCommandInfoBean(int taskTypeID, String lParam,
                                    String wParem, IP2PCmdRecallHandle recallHandleObj) {
        setP2PTaskTypeID(taskTypeID);
        setLParam(lParam);
        setWParem(wParem);
        setP2PRecallHandleObject(recallHandleObj);
    }

    /**
     * Used where one type has several meanings, such as close commands that carry ID 1 or 2. The
     * string parameters are not changed.
     */
    public void initCommandInfoBean(int taskTypeID, int taskCmdID,
                                    IP2PCmdRecallHandle recallHandleObj) {
        setP2PTaskTypeID(taskTypeID);
        setP2PTaskCmdID(taskCmdID);
        setP2PRecallHandleObject(recallHandleObj);
    }

    /**
     * The only overload that sets all five fields.
     */
    public void initCommandInfoBean(int taskTypeID, int taskCmdID,
                                    String lParam, String wParem, IP2PCmdRecallHandle recallHandleObj) {
        setP2PTaskTypeID(taskTypeID);
        setP2PTaskCmdID(taskCmdID);
        setLParam(lParam);
        setWParem(wParem);
        setP2PRecallHandleObject(recallHandleObj);
    }

    public IP2PCmdRecallHandle getP2PRecallHandleObject() {
        return mP2PRecallHandleObject;
    }

    public void setP2PRecallHandleObject(
            IP2PCmdRecallHandle mP2PRecallHandleObject) {
        this.mP2PRecallHandleObject = mP2PRecallHandleObject;
    }

    public int getP2PTaskCmdID() {
        return mP2PTaskCmdID;
    }

    public void setP2PTaskCmdID(int mP2PTaskCmdID) {
        this.mP2PTaskCmdID = mP2PTaskCmdID;
    }

    public int getP2PTaskTypeID() {
        return mP2PTaskTypeID;
    }

    public void setP2PTaskTypeID(int mP2PTaskTypeID) {
        this.mP2PTaskTypeID = mP2PTaskTypeID;
    }

    public String getLParam() {
        return mLParam;
    }

    public void setLParam(String mLParam) {
        this.mLParam = mLParam;
    }

    public String getWParem() {
        return mWParem;
    }

    public void setWParem(String mWParem) {
        this.mWParem = mWParem;
    }

}
