/*
 * Builds a list of PlayFileBean wrappers from the nodes held by a FileNodeArrayManage, keeping
 * only nodes whose type marker equals a given value. It also records where the opened node falls
 * in that filtered list. The three typed getters only fix the marker (4, 2 or 6) and delegate to
 * getPlayFileBeanList. Callers read the recorded position through getCurrOpenFileIdx, so they must
 * read it after a list call.
 */
package com.wd.fileopen;

import com.wd.filenodesourcemanage.FileNode;
import com.wd.filenodesourcemanage.FileNodeArrayManage;
import com.wd.player.bean.PlayFileBean;

import java.util.ArrayList;
import java.util.List;

public class FileOpenHandle {
    /**
     * Position of the opened node in the most recently built list. It is not reset between calls,
     * so if no node path matches, it keeps its earlier value.
     */
    private int currOpenFileIdx = 0;

    /**
     * 根据打开的文件返回想播放的文件列表
     *
     * @param fileNodeArrayManage 文件节点列表管理类
     * @param fileNode            当前展开的文件节点
     */
    public List<PlayFileBean> getMp3ToPlayer(FileNodeArrayManage fileNodeArrayManage,
                                             FileNode fileNode) {
        return getPlayFileBeanList(fileNodeArrayManage, fileNode, 4);
    }

    /**
     * 根据打开的文件返回想查看的文件列表
     *
     * @param fileNodeArrayManage 文件节点列表管理类
     * @param fileNode            当前展开的文件节点
     */
    public List<PlayFileBean> getPicToPlayer(FileNodeArrayManage fileNodeArrayManage,
                                             FileNode fileNode) {
        return getPlayFileBeanList(fileNodeArrayManage, fileNode, 2);
    }

    /**
     * 根据打开的文件返回想播放的文件列表
     *
     * @param fileNodeArrayManage 文件节点列表管理类
     * @param fileNode            当前展开的文件节点
     */
    public List<PlayFileBean> getVideoToPlayer(FileNodeArrayManage fileNodeArrayManage,
                                               FileNode fileNode) {
        return getPlayFileBeanList(fileNodeArrayManage, fileNode, 6);
    }

    /**
     * 根据打开的文件返回列表
     *
     * @param fileNodeArrayManage 文件节点列表管理类
     * @param fileNode            当前展开的文件节点
     */
    public List<PlayFileBean> getPlayFileBeanList(FileNodeArrayManage fileNodeArrayManage,
                                                  FileNode fileNode, int typeMarked) {
        // Counts the nodes of the requested type seen so far, which is the next index in
        // playFileBeans and not the position in the full array.
        int i = 0;
        List<PlayFileBean> playFileBeans = new ArrayList<PlayFileBean>();

        for (FileNode fNode : fileNodeArrayManage.getFileNodeArray()) {
            // The index is captured before the type test bumps i, so it equals the opened node's
            // slot in the result. Example: nodes A(4), B(2), C(4) with C opened and marker 4 give
            // the list [A, C] and index 1. If several nodes share the path, the last one wins. If
            // the opened node has a different type, the index points at the next matching entry.
            if (fNode.getFileDevPath().equals(fileNode.getFileDevPath())) {
                currOpenFileIdx = i;
            }

            if (fNode.getFileTypeMarked() == typeMarked) {
                PlayFileBean playFileBean = new PlayFileBean();
                playFileBean.setFileNodeValue(fNode);
                playFileBeans.add(playFileBean);
                i++;
            }
        }

        return playFileBeans;
    }

    /**
     * 获得当前打开文件在列表的下标
     */
    public int getCurrOpenFileIdx() {
        return currOpenFileIdx;
    }

    /**
     * 设置当前打开文件在列表的下标
     */
    public void setCurrOpenFileIdx(int currOpenFileIdx) {
        this.currOpenFileIdx = currOpenFileIdx;
    }
}
