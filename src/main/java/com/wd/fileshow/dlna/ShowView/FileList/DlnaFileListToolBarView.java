/*
 * Toolbar for DLNA file lists that keeps the DLNA file type and, on non-phone screens, labels the
 * path text as all files.
 */
package com.wd.fileshow.dlna.ShowView.FileList;

import android.content.Context;

import com.wd.app.AppSrceenInfo;
import com.wd.basicframe.ShowView.FileList.FileListToolBarView;
import com.wd.language.util.Strings;

import ratocnew.wd.activities.R;

public class DlnaFileListToolBarView extends FileListToolBarView {

	/**
	 * DLNA file type given at construction.
	 */
	protected int mDlnaFileType;
	
	public DlnaFileListToolBarView(Context context, int dlnaFileType) {
		super(context);
		mDlnaFileType = dlnaFileType;
		// The type is stored before initPathTextValue runs, so subclasses that override it can
		// read the type.
		initPathTextValue();
	}
	
	protected void initPathTextValue() {
		// On phone layouts the path text keeps whatever the base toolbar set.
		if (!AppSrceenInfo.getInstance().isPhoneVersion()) {
			mPathTextView.setText(Strings.getString(R.string.DLNA_Label_Label_All_Files,mContext));
		}
	}
}
