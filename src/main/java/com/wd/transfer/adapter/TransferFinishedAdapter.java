/*
 * Adapter for finished tasks whose rows are TransferFinishedListItemView; setObjectListItem
 * replaces the list contents in place.
 */
package com.wd.transfer.adapter;

import android.content.Context;
import android.os.Handler;

import com.wd.bean.CopyTaskInfoBean;

import java.util.List;

public class TransferFinishedAdapter extends TransferAdapter {

	public TransferFinishedAdapter(Context context,
			List<CopyTaskInfoBean> listObjects, Handler cmdHandler) {
		super(context, listObjects, cmdHandler);
	}

	@Override
	protected TransferListItemView newShowListItemView(int nPos,
			CopyTaskInfoBean copyTaskInfoBean) {
		TransferListItemView showItem = new TransferFinishedListItemView(
				mContext, mCmdHandler, nPos, copyTaskInfoBean);
		return showItem;
	}

	public void setObjectListItem(List<CopyTaskInfoBean> listObjects) {
		if (mListObjects == null || listObjects == null) {
			return;
		}
		// The adapter keeps the same list object and only its contents change; a null on either
		// side skips the replacement.
		mListObjects.clear();
		mListObjects.addAll(listObjects);
	}
	
}
