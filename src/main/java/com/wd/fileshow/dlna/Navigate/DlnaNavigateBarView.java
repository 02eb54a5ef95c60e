/*
 * Empty DLNA subclass of the file list navigation bar, built from a Context.
 */
package com.wd.fileshow.dlna.Navigate;

import android.content.Context;

import com.wd.basicframe.Navigate.FileListNavigateBarView;

public class DlnaNavigateBarView extends FileListNavigateBarView {

	public DlnaNavigateBarView(Context context) {
		super(context);
	}
}
