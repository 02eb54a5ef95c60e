/*
 * Adapter for tasks still being copied: its rows are TransferCopyingListItemView, and
 * updateItemView redraws part of a row already on screen without rebinding it fully.
 */
package com.wd.transfer.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.wd.bean.CopyTaskInfoBean;

import java.util.List;

public class TransferCopyingAdapter extends TransferAdapter {

	public TransferCopyingAdapter(Context context, List<CopyTaskInfoBean> listObjects, Handler cmdHandler){
		super(context, listObjects, cmdHandler);
	}
	
	@Override
	protected TransferListItemView newShowListItemView(int nPos, CopyTaskInfoBean copyTaskInfoBean) {
		TransferListItemView showItem = new TransferCopyingListItemView(mContext, mCmdHandler, nPos, copyTaskInfoBean);
		return showItem;
	}

	/**
	 * showView must be the row for nPos. PROGRESS redraws progress and speed, STATUS redraws only
	 * the state icon, and any other type, UPDATE_ITEM_VIEW_TYPE_ALL included, changes nothing;
	 * out-of-range positions are ignored.
	 */
	public void updateItemView(View showView, int nPos, int nUpdateType) {
		if (mListObjects == null) {
			return;
		}
		int size = mListObjects.size();
		if (size == 0 || size <= nPos) {
			return;
		}

		CopyTaskInfoBean copyTaskInfoBean = mListObjects.get(nPos);

		if (nUpdateType == UPDATE_ITEM_VIEW_TYPE_PROGRESS) {
			((TransferCopyingListItemView) showView).updateProgressBar(nPos, copyTaskInfoBean);
		} else if (nUpdateType == UPDATE_ITEM_VIEW_TYPE_STATUS) {
			((TransferCopyingListItemView) showView).changeItemShowStatus(nPos, copyTaskInfoBean);
		}
	}

}
