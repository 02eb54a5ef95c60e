/*
 * LinearLayout subclass that keeps its constructing context and exposes ID_PROGRESS_BAR_VIEW as a
 * public id constant.
 */
package com.wd.basicframe.ShowView;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class ProgressBarView extends LinearLayout {
	public static final int ID_PROGRESS_BAR_VIEW = 11;
	private Context mContext;
	
	private ProgressBar mShowProgressBar;
	
	public ProgressBarView(Context context) {
		super(context);
		mContext = context;
		initProgressLayoutInfo();
	}
	
	private void initProgressLayoutInfo(){
	}
}
