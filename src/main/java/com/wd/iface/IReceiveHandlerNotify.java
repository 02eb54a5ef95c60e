/*
 * Completion callbacks for create-folder, rename, delete, select-all and query steps, each handed
 * the int result code of the finished step.
 */
package com.wd.iface;

public interface IReceiveHandlerNotify {

	
	/*
	 * 	创建文件夹处理
	 */
	public void finishCreateFolderHandler(int iRet);
	/*
	 * 	重命名操作
	 */
	public void finishRenameDataHandler(int iRet);
	/*
	 * 	删除数据处理
	 */
	public void finishDeleteDataHandler(int iRet);
	/*
	 * 	全选处理
	 */
	public void finishSelectAllDataHandler(int iRet);
	/*
	 * 	查询数据完成处理
	 */
	public void finishQueryDataHandler(int iRet);
	
}
