package com.wd.homepage.Thumb.GenerateThumb;

import com.wd.filenodesourcemanage.FileNode;

/**
 * 主页缩略图功能
 */
public interface IHomePageThumbImageHandle {

    /**
     * 对本地文件进行缩略图处理
     */
    public void beginGenerateThumbImageHandleForLocalFile();

    /**
     * 处理生成缩略图
     */
    public void beginGenerateThumbImageHandleForFileNode();

    /**
     * 开始启动线程，处理缩略图
     */
    public void beginThreadToGenerateFileThumbImage(FileNode fileNode, HomePageThumbImageParserHandle parserHandle);

    /**
     * 生成图片文件的缩略图
     * @param fileName 文件名称
     * @param thumbName 缩略图文件名称
     */
    public int generateThumbImageForPictureFile(String fileName,String thumbName);

    /**
     * 生成视频文件的缩略图
     * @param fileName 文件名称
     * @param thumbName 缩略图文件名称
     */
    public int generateThumbImageForVideoFile(String fileName,String thumbName);

    /**
     * 生成音乐文件的缩略图
     * @param fileName 文件名称
     * @param thumbName 缩略图文件名称
     */
    public int generateThumbImageForMP3File(String fileName,String thumbName);

    /**
     * 完成缩略图处理。
     */
    public void finishGenerateThumbImageHandle(int picCount);

}
