package com.wd.homepage.Thumb.GenerateThumb;

import com.wd.filenodesourcemanage.FileNodeArrayManage;

/**
 * Drives thumbnail work over an index range of a FileNodeArrayManage. Each finished file reports
 * whether its cache must be cleared, and alterThumbImageHandleValue changes that flag for a range.
 */
public interface IHomePageThumbImageParserHandle {

    /**
     * 开启线程，处理缩略图功能
     */
    public void beginHandleThumbImageProcess();

    /**
     * 开始处理FileNodeArrayManage中的文件数组，生成缩略图
     * @param fileNodeArrayManage FileNodeArrayManage中生成缩略图的文件集合
     * @param startIndex 起始序号
     * @param finishIndex 结束序号
     * @param fileType 需要处理的文件类型
     */
    public void beginFileArrayThumbImagehandleProcess(FileNodeArrayManage fileNodeArrayManage,int startIndex,int finishIndex,int fileType);

    /**
     * 完成对单个文件的缩略图处理
     */
    public void finishGeneThumbImageForFile(boolean isGeneThumbImageNeedToClearCache);

    /**
     * 改变缩略图类型数组中对应类型文件的缩略图是否需要清除缓存标志
     * @param beginIndex 起始数组下标
     * @param finishIndex 结束数组下标
     */
    public void alterThumbImageHandleValue(int beginIndex,int finishIndex);
}
