package com.wd.iface;

/**
 * 处理数据的变更差异
 *
 */
public interface IThumbImageHandleNotifyDelegate {
	
	/**
	 * 数据完成处理
	 * 刷新数据
	 */
	public void refreshThumbImageShowForFileNode(int alterIndex);
	
}
