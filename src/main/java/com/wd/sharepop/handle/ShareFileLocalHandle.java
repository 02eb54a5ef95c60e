/*
 * Local-file variant of the share handler whose only change is an email size limit: files over 20
 * MiB get a prompt toast instead of an email intent. Every other action is passed straight to the
 * parent.
 */
package com.wd.sharepop.handle;

import android.content.Context;
import android.widget.Toast;

import com.wd.app.App;
import com.wd.filenodesourcemanage.FileNode;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;

import java.util.List;

import ratocnew.wd.activities.R;

public class ShareFileLocalHandle extends ShareFileHandle {


	public ShareFileLocalHandle(Context context, List<FileNode> fileNodes) {
		super(context, fileNodes);
	}
	
	@Override
	public void shareToEmail() {
		// Checks only the first node's size, and no progress is shown when the prompt appears.
		if (isFileMoreThan20M()) {
			App.get(App.mContext).showToast(Strings.getString(R.string.Explorer_MSG_Share_To_Email_Prompt, LanguageInfo.isAUTO,context),	Toast.LENGTH_SHORT);
		}else{
			super.shareToEmail();
		}
	}

	@Override
	public void shareToOpenIn() {
		super.shareToOpenIn();
	}

	@Override
	public void shareToShare() {
		super.shareToShare();
	}

	@Override
	public void shareToWeibo() {
		super.shareToWeibo();
	}

	@Override
	public void shareToWeixin() {
		super.shareToWeixin();
	}

	@Override
	public void shareToTimeLine() {
		super.shareToTimeLine();
	}

	@Override
	public void shareToPhotos() {
		super.shareToPhotos();
	}

	@Override
	public void shareToFacebook() {
		super.shareToFacebook();
	}

	@Override
	public void shareToFavorite() {
		super.shareToFavorite();
	}

}
