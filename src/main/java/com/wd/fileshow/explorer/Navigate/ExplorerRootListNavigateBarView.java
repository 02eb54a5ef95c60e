/*
 * Root-list navigation bar for the explorer; it only forwards the context and a fixed 0 to
 * RootListNavigateBarView.
 */
package com.wd.fileshow.explorer.Navigate;

import android.content.Context;

import com.wd.basicframe.Navigate.RootListNavigateBarView;

public class ExplorerRootListNavigateBarView extends RootListNavigateBarView {

	public ExplorerRootListNavigateBarView(Context context) {
		super(context,0);
	}
}
