/*
 * Root list navigation bar for DLNA that passes its context and type straight to the base bar.
 */
package com.wd.fileshow.dlna.Navigate;

import android.content.Context;

import com.wd.basicframe.Navigate.RootListNavigateBarView;

public class DlnaRootListNavigateBarView extends RootListNavigateBarView {

	private int dlnaType;

	public DlnaRootListNavigateBarView(Context context, int type) {
		super(context,type);
	}


}
