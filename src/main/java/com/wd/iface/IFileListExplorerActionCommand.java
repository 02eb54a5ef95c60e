package com.wd.iface;

/**
 * 在FileListExplorer中
 * 进行本地操作
 *
 */
public interface IFileListExplorerActionCommand {
	
	/**
	 * 创建文件夹
	 */
	public void createFolder(String folderName);
	
	
	/*
	 * 重命名文件夹或文件
	 */
	public void renameData(String updateName);
		
	/**
	 * 删除文件夹或文件
	 */
	public void deleteData();
	
	/**
	 * 复制文件
	 */
	public void copyData();
	
	/**
	 * 粘贴文件
	 */
	public void pasteData(boolean copyFastMode);

	/**
	 * 剪切文件
	 */
	public void cutData();
	
	/**
	 * 全部选中
	 * true 全部选中
	 * false 全部不选中
	 */
	public void selectAllData(boolean selectAll);
	
}
