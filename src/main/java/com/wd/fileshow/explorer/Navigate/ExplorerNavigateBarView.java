/*
 * A navigation bar for explorer lists that adds nothing to FileListNavigateBarView; its
 * constructor only forwards the context.
 */
package com.wd.fileshow.explorer.Navigate;

import android.content.Context;

import com.wd.basicframe.Navigate.FileListNavigateBarView;

/**
 * 标题说明：列表中的navigationBar视图
 */
public class ExplorerNavigateBarView extends FileListNavigateBarView {
	
	/**
	 * 构造函数
	 * @param context 上下文
	 */
	public ExplorerNavigateBarView(Context context) {
		super(context);
	}
}
