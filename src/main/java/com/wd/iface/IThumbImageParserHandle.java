package com.wd.iface;

import com.wd.filenodesourcemanage.FileNodeArrayManage;

/**
 * 回调缩略处理
 *
 */
public interface IThumbImageParserHandle {
	
	/**
	 * 开始处理图片缩略图
	 */
	public void beginFileArrayThumbImagehandleProcess(FileNodeArrayManage alterFileArry,int alterFileNum,int alterInsertIndex,int parentAlterIndex,Object compeletTask);
	
	/**
	 * 开始处理图片缩略图
	 */
	public void beginHandleThumbImageProcess();
	
	/**
	 * 文件缩略图生成完成
	 */
	public void finishGeneThumbImageForFile(boolean isNewSection,Object compeletTask);
	
	/**
	 * 更改缩略图处理值
	 */
	public void alterThumbImageHandleValue(int bNeedAlterValue,int alterIndex);
	
	
}
