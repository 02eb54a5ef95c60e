/*
 * Contract for pages hosted in a navigation view's center: header accessors, text refresh, an
 * integer-coded toggle, teardown and path display.
 */
package com.wd.wifisetting;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * CenterView接口，定义通用方法及属性
 */
public interface ICenterView {

	LinearLayout getExplore_center_topll();

	TextView getExplore_center_topll_title_tv();

	/**
	 * 刷新字符串显示
	 */
	void uiTextReflush();
	
	void addCC(int what, boolean show);

	/**
	 * 清空或者解除引用
	 */
	void deleteObject();
	
	/**
	 * 刷新当前路经
	 * @param deviceName
	 */
	void setTVPath(String deviceName);

}
