/*
 * Navigation view whose addCenterView(int) inflates a layout as a WSCenterView, registers it
 * through addLayout under getCVID(), and makes it the only child of the center container;
 * getCv_listorgrid returns the latest one.
 */
package com.wd.wifisetting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

/**
 * 继承NavivageView,为设置功能模块提供WSCenterView中心视图.
 */
public class WifiSettingsNV extends NavivageView {
	
    private WSCenterView cv_listorgrid;
    private LayoutInflater inflater;
	@Override
	public WSCenterView getCv_listorgrid() {
		return cv_listorgrid;
	}

	/**
	 * This constructor leaves inflater null, so addCenterView(int) needs an instance inflated from
	 * XML.
	 */
	public WifiSettingsNV(Context context) {
		super(context);
	}
	
	public WifiSettingsNV(Context context, AttributeSet attrs) {
		super(context,attrs);
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public void addCenterView(int resource){
		cv_listorgrid = (WSCenterView)inflater.inflate(resource, null);
		addLayout(cv_listorgrid,getCVID());
		getExplore_nav_centerll().removeAllViews();
		getExplore_nav_centerll().addView(cv_listorgrid);
	}
}
