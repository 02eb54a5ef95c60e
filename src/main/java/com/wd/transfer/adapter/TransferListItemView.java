/*
 * Base row for transfer task lists. It holds the context, command handler, position and bean that
 * subclasses draw from, and updateItemValue swaps the index and bean when a row is reused without
 * drawing anything itself.
 */
package com.wd.transfer.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.wd.bean.CopyTaskInfoBean;

public class TransferListItemView extends RelativeLayout {
	protected Context mContext = null;
	protected CopyTaskInfoBean mCopyTaskInfoBean;
	protected Handler mCmdHandler = null;
	protected int mItemIndex;

	public TransferListItemView(Context context, Handler cmdHandler, int itemIndex, CopyTaskInfoBean copyTaskInfoBean) {
		super(context);

		mContext = context;
		mCmdHandler = cmdHandler;
		mItemIndex = itemIndex;
		mCopyTaskInfoBean = copyTaskInfoBean;
		// Keeps child buttons from taking focus, so focus stays with the row in the list.
		setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

	}

	public void updateItemValue(int itemIndex, CopyTaskInfoBean copyTaskInfoBean) {
		mItemIndex = itemIndex;
		mCopyTaskInfoBean = copyTaskInfoBean;
	}
}
