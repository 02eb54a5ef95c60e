package com.wd.uicustom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/*
 * 圆角列表：a ListView placed in layouts of the settings pages.
 */
public class CornerListView extends ListView {

	public CornerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
