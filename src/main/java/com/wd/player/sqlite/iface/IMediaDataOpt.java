/*
 * Declares the storage operations on PlayFileBean records: a bulk query, single and bulk inserts,
 * single and full deletes, and a single update, each write reporting success as a boolean.
 */
package com.wd.player.sqlite.iface;

import com.wd.filenodesourcemanage.FileNode;
import com.wd.player.bean.PlayFileBean;

import java.util.List;

public interface IMediaDataOpt {
	
	/** 主要用于批量查询*/
	public List<PlayFileBean> queryMediaFileNode();
	
	/**单条存储*/
	public boolean insertRecord(FileNode fileNode);
	/** 多条存储*/
	public boolean insertMultiRecord(List<PlayFileBean> playFileBeans);
	
	/** 单条删除*/
	public boolean deleteRecord(FileNode fileNode);
	/** 全部删除*/
	public boolean deleteAllRecord();
	
	/** 单条更新*/
	public boolean updateRecord(FileNode fileNode);
}
