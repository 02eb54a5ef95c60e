/*
 * NaviShowView subclass adding no behaviour, with both the code constructor and the XML-inflation
 * constructor that takes attributes.
 */
package com.wd.basicframe.ShowView;

import android.content.Context;
import android.util.AttributeSet;

public class RightShowView extends NaviShowView {

	public RightShowView(Context context) {
		super(context);
	}

	public RightShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
