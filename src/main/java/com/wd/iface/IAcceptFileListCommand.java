package com.wd.iface;

/**
 * 在FileListExplorer中
 * 处理本地文件列表
 * 进行数据查询
 * File List Explorer
 * queryData
 * 显示本地文件列表
 *
 */
public interface IAcceptFileListCommand {
	
	/**
	 * 查询根路径
	 * 查询本地根文件列表
	 */
	public void queryRootFolderList();
	
	/**
	 * 按目录根查询
	 * 查询本地根文件列表
	 * 参数1 根文件Key路径
	 * 参数2  是否需要重新读取数据
	 */
	public void queryFileListForRootFolder(String hashKeyName,boolean isClearData);
	
	/**
	 * 按目录查询
	 * 查询本地文件列表
	 * 参数1 文件夹路径
	 * 参数2  是否需要重新读取数据
	 */
	public void queryFileListForFolderPath(String folderPath,boolean isClearData);
	
	/**
	 * 按内容查询
	 * 查询本地文件列表
	 * 按内容搜索文件
	 */
	public void querySearchFile(String keyBean);
	/**
	 * 搜索完成处理
	 */	
	public void finishSearchDataHandler(int iRet);
	
	/**
	 * 重新设置列表信息
	 * 重新设置本地文件列表
	 */
	public void finishQueryDataHandler(int iRet);
	
	/**
	 * 更新传送列表里的文件信息
	 */
	public void updateTransferTaskFileInfo();
	
	/**
	 * 更新传送列表里的信息
	 * 处理完成
	 */
	public void finishUpdateTransferTaskHandler(int iRet);
	
}
