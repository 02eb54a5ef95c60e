/*
 * Holds the picture, music and video lists that a subclass fills, merges them into one list by
 * round-robin interleaving, and turns the merged list into a FileNodeArrayManage for thumbnail
 * generation. Subclasses override the get and finish hooks to chain the three fetches, and the
 * finishing step calls addListInOne. After that, getFileNodeArrayManage returns the result. The
 * isLocal flag chosen at construction decides how the merged entries become file nodes.
 */
package com.wd.homepage.Thumb.dataLayer;

import com.wd.filenodesourcemanage.FileNodeArrayManage;
import com.wd.jnibean.receivestruct.receivedlnastruct.DlnaFileInfo;
import com.wd.jnibean.receivestruct.receivedlnastruct.DlnaFileList;

/**
 * 主页面缩略图获取缓存图片
 */
public class HomePageThumbDataSourceHandle {
    /*缩略图或者图片数据集合
     * */
    protected DlnaFileList picDataList;
    protected DlnaFileList musicDataList;
    protected DlnaFileList videoDataList;

    //主页缩略图数据生成缩略图文件集合
    protected DlnaFileList mAllFileNodeList;
    //生成缩略图的传入的参数，生成缩略图的文件集合
    protected FileNodeArrayManage mFileNodeArrayManage;

    /**
     * Static and not final, so a change affects every instance; subclasses use it as the per-type
     * request size or query limit.
     */
    public static int PAGE_SHOW_COUNT = 200;        //1个分页显示文件的数目

    /**
     * Set only by the boolean constructor and false in the no-argument form.
     */
    private boolean isLocal;

    /**
     * Leaves every list and the file node manager null; the boolean constructor is the one that
     * creates them.
     */
    public HomePageThumbDataSourceHandle(){

    }

    public HomePageThumbDataSourceHandle(boolean isLocal){
        this.isLocal = isLocal;

        picDataList = new DlnaFileList();
        musicDataList = new DlnaFileList();
        videoDataList = new DlnaFileList();

        mAllFileNodeList = new DlnaFileList();
        mFileNodeArrayManage = new FileNodeArrayManage();
    }

    /**
     * Empties the app and folder entries of all four lists and the file node array, so a new fetch
     * and merge starts from nothing; addListInOne only appends and does not clear on its own.
     */
    public void clearAllDlnaFileList() {
        picDataList.clearListAppInfo();
        picDataList.clearListFolderInfo();
        musicDataList.clearListAppInfo();
        musicDataList.clearListFolderInfo();
        videoDataList.clearListAppInfo();
        videoDataList.clearListFolderInfo();
        mAllFileNodeList.clearListAppInfo();
        mAllFileNodeList.clearListFolderInfo();
        mFileNodeArrayManage.getFileNodeArray().clear();
    }

    /**
     * Empty hooks that subclasses override to fetch each type and to chain the next step.
     */
    public void getPicData(){

    }

    public void getMusicData(){

    }

    public void getVideoData(){

    }

    //------------------------finish获取图片、音乐、视频缩略图--------------------------------------------
    public void finishGetPicData(){

    }

    public void finishGetMusicData(){

    }

    public void finishGetVideoData(){

    }

    //------------------------------获取生成缩略图集合------------------------------------
    public FileNodeArrayManage getFileNodeArrayManage(){
        return mFileNodeArrayManage;
    }

    /**
     * Output order is round robin: entry i of pictures, music and video in turn; once one list
     * runs out the other two keep alternating, and then the longest finishes alone. Example with 5
     * pictures, 3 music and 1 video: the three-list insert adds index 0 of each (3 entries) and
     * returns false. Because all counts differ, video is smallest and pictures largest, so
     * pictures and music alternate for indices 1 and 2 (4 entries). Pictures 3 and 4 are then
     * appended, giving all 9.
     */
    public void addListInOne(){
        int picListCount = picDataList.getListAppInfo().size();
        int musicListCount = musicDataList.getListAppInfo().size();
        int videoListCount = videoDataList.getListAppInfo().size();

        int minListCount = Math.min(Math.min(picListCount,musicListCount),videoListCount);
        int maxListCount = Math.max(Math.max(picListCount,musicListCount),videoListCount);

        // A true result means all three counts are equal and the interleave has already copied
        // every entry.
        if(!insertDlnaFileList(picDataList,musicDataList,videoDataList)) {
            if ((picListCount != musicListCount) && (picListCount != videoListCount) && (musicListCount != videoListCount)) {
                if(picListCount == minListCount && musicListCount == maxListCount){
                    //视频和音乐先插入,音乐最大
                    insertDlnaFileList(musicDataList,videoDataList,minListCount);
                    insertDlnaFileList(musicDataList,videoListCount);
                }else if(picListCount == minListCount && videoListCount == maxListCount){
                    insertDlnaFileList(musicDataList,videoDataList,minListCount);
                    insertDlnaFileList(videoDataList,musicListCount);
                }else if(musicListCount == minListCount && picListCount == maxListCount){
                    insertDlnaFileList(picDataList,videoDataList,minListCount);
                    insertDlnaFileList(picDataList,videoListCount);
                }else if(musicListCount == minListCount && videoListCount == maxListCount){
                    insertDlnaFileList(picDataList,videoDataList,minListCount);
                    insertDlnaFileList(videoDataList,picListCount);
                }else if(videoListCount == minListCount && picListCount == maxListCount){
                    insertDlnaFileList(picDataList,musicDataList,minListCount);
                    insertDlnaFileList(picDataList,musicListCount);
                }else if(videoListCount == minListCount && musicListCount == maxListCount){
                    insertDlnaFileList(picDataList,musicDataList,minListCount);
                    insertDlnaFileList(musicDataList,picListCount);
                }
            }else if(picListCount == musicListCount){
                if(picListCount == minListCount){
                    insertDlnaFileList(videoDataList,minListCount);
                }else if(picListCount == maxListCount){
                    insertDlnaFileList(picDataList,musicDataList,minListCount);
                }
            }else if(picListCount == videoListCount){
                if(picListCount == minListCount){
                    insertDlnaFileList(musicDataList,minListCount);
                }else if(picListCount == maxListCount){
                    insertDlnaFileList(picDataList,videoDataList,minListCount);
                }
            }else if(musicListCount == videoListCount){
                if(musicListCount == minListCount){
                    insertDlnaFileList(picDataList,minListCount);
                }else if(musicListCount == maxListCount){
                    insertDlnaFileList(musicDataList,videoDataList,minListCount);
                }
            }
        }

        // Remote entries go through setFileNodeArrayValueFromDlnaInfo with the arguments 2 and
        // false; local ones go through addLocalDlnaFileNodeToArrayManage.
        if(!isLocal) {
            mFileNodeArrayManage.setFileNodeArrayValueFromDlnaInfo(mAllFileNodeList, 2, false);
        }else{
            mFileNodeArrayManage.addLocalDlnaFileNodeToArrayManage(mAllFileNodeList);
        }

    }

    /**
     * 插入一个数组，如果数组长度不一样，短的数组先复制，长的后填
     * @param startIndex  从第几位开始读取
     */
    public void insertDlnaFileList(DlnaFileList fileInfo, int startIndex){
        // Appends entries from startIndex to the end; a startIndex at or past the size adds
        // nothing.
        int length = fileInfo.getListAppInfo().size();
        for(int i=startIndex ; i<length ; i++){
            mAllFileNodeList.addListAppInfo(fileInfo.getListAppInfo().get(i));
        }
    }

    /**
     * 插入两个数组，如果数组长度不一样，短的数组先复制，长的后填
     * @return 两个数组长度是否相等
     */
    public boolean insertDlnaFileList(DlnaFileList fileInfoOne,DlnaFileList fileInfoTwo,int startIndex){
        // Alternates entries from startIndex up to the shorter length; the returned flag only says
        // whether both sizes are equal, not how many entries were copied.
        boolean isListSame = false;
        int listLength = Math.min(fileInfoOne.getListAppInfo().size(),fileInfoTwo.getListAppInfo().size());
        for(int i = startIndex;i<listLength ;i++){
            mAllFileNodeList.addListAppInfo(fileInfoOne.getListAppInfo().get(i));
            mAllFileNodeList.addListAppInfo(fileInfoTwo.getListAppInfo().get(i));
        }
        if(fileInfoOne.getListAppInfo().size() == fileInfoTwo.getListAppInfo().size()){
            isListSame = true;
        }
        return isListSame;
    }

    /***
     * 插入三个数组，如果数组长度不一样，短的数组先复制，长的后填
     * @return 三个数组长度是否都相等
     */
    public boolean insertDlnaFileList(DlnaFileList fileInfoOne,DlnaFileList fileInfoTwo,DlnaFileList fileInfoThree){

        // Always starts at index 0 and stops at the shortest list; the remaining entries are left
        // for the two-list and one-list overloads.
        boolean isListSame = false;
        int listLength = Math.min((Math.min(fileInfoOne.getListAppInfo().size(),fileInfoTwo.getListAppInfo().size())),fileInfoThree.getListAppInfo().size());
        for(int i = 0;i<listLength ;i++){
            mAllFileNodeList.addListAppInfo(fileInfoOne.getListAppInfo().get(i));
            mAllFileNodeList.addListAppInfo(fileInfoTwo.getListAppInfo().get(i));
            mAllFileNodeList.addListAppInfo(fileInfoThree.getListAppInfo().get(i));
        }
        if((fileInfoOne.getListAppInfo().size() == fileInfoTwo.getListAppInfo().size()) && (fileInfoTwo.getListAppInfo().size() == fileInfoThree.getListAppInfo().size())){
            isListSame = true;
        }
        return isListSame;
    }
}
