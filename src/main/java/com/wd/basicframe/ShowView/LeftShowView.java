/*
 * NaviShowView subclass that adds no behaviour and offers only the single-context constructor.
 */
package com.wd.basicframe.ShowView;

import android.content.Context;

public class LeftShowView extends NaviShowView {

	public LeftShowView(Context context) {
		super(context);
	}

}
