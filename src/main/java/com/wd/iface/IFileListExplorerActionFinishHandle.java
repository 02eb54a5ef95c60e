package com.wd.iface;

/**
 * 
 * 处理本地数据
 * 创建文件夹
 * 删除数据
 * 重命名
 * 选择所有数据
 *
 */
public interface IFileListExplorerActionFinishHandle {

	/**
	 * 创建文件夹完成
	 * @param iRet 
	 * 0-处理成功并重新查询显示 
	 * 1-处理失败
	 */
	public void finishCreateFolderHandler(int iRet);
	
	/**
	 *处理返回结果
	 * @param iRet 
	 * 0-处理成功并重新查询显示 
	 * 1-处理失败
	 */
	public void finishDeleteDataHandler(int iRet);
	
	/**
	 *处理返回结果
	 * @param iRet 
	 * 0-处理成功并重新查询显示 
	 * 1-处理失败
	 */
	public void finishRenameDataHandler(int iRet);
	
	/**
	 *处理返回结果
	 * @param iRet 
	 * 0-处理成功并重新查询显示 
	 * 1-处理失败
	 */
	public void finishSelectAllDataHandler(int iRet);

	/**
	 *处理返回结果
	 * @param iRet 
	 * 0-处理成功并重新查询显示 
	 * 1-处理失败
	 */
	public void finishPasteDataHandler(int iRet);
	
}
