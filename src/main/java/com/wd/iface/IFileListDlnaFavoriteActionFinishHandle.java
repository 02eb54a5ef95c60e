package com.wd.iface;

/**
 * 处理Dlna收藏功能
 *
 */
public interface IFileListDlnaFavoriteActionFinishHandle {
	
	/**
	 * 添加收藏处理完成
	 */
	public void finishFavoriteAddHandler(int iRet);
	
	/**
	 * 取消收藏处理完成
	 */
	public void finishFavoriteDelHandler(int iRet);
	

	/**
	 * Top25删除处理完成
	 */
	public void finishTop25DelHandler(int iRet);
	
}
