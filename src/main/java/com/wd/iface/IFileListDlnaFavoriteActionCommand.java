package com.wd.iface;

/**
 * 处理Dlna收藏功能
 * 文件及文件夹收藏
 *
 */
public interface IFileListDlnaFavoriteActionCommand {
	
	/**
	 * 收藏文件
	 */
	public void addFileNodeToDataBase(int selectPosition);
	
	/**
	 * 取消收藏文件
	 */
	public void deleteFileNodeFromDataBase(int selectPosition);
	
	/**
	 * 从Top25中删除文件
	 */
	public void deleteFileNodeFromTop25DataBase(int selectPosition);
}
