/*
 * Binds CopyTaskInfoBean transfer tasks to TransferListItemView rows. getView builds a row through
 * newShowListItemView only when no view is offered for reuse, then rebinds it to the bean at that
 * position. Subclasses choose the row type by overriding that factory and keep the shared reuse
 * and background logic.
 */
package com.wd.transfer.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.wd.bean.CopyTaskInfoBean;

import java.util.List;

import ratocnew.wd.activities.R;

public class TransferAdapter extends ArrayAdapter<CopyTaskInfoBean> {
	/**
	 * Refresh kinds; TransferCopyingAdapter.updateItemView acts on PROGRESS and STATUS only.
	 */
	public static final int UPDATE_ITEM_VIEW_TYPE_ALL = 1;
	public static final int UPDATE_ITEM_VIEW_TYPE_PROGRESS = 2;
	public static final int UPDATE_ITEM_VIEW_TYPE_STATUS = 3;
	protected List<CopyTaskInfoBean> mListObjects = null;
	protected Context mContext = null;
	protected Handler mCmdHandler = null;

	private int[] backgroundOfListItem = { R.drawable.draw_listwhitebackground,
			R.drawable.draw_listgraybackground };

	public TransferAdapter(Context context, List<CopyTaskInfoBean> objects,
			Handler cmdHandler) {
		super(context, android.R.id.text1, objects);
		mContext = context;
		mListObjects = objects;
		mCmdHandler = cmdHandler;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (mListObjects == null) {
			return convertView;
		}
		int size = mListObjects.size();
		// With 3 items, position 3 and above return convertView unchanged, as an empty or missing
		// list does.
		if (size == 0 || size <= position) {
			return convertView;
		}

		CopyTaskInfoBean copyTaskInfoBean = mListObjects.get(position);
		if (convertView == null) {
			convertView = newShowListItemView(position, copyTaskInfoBean);
		}
		// The cast assumes every reused view came from newShowListItemView; the row then re-reads
		// its bean, so a view built for one task can later show another.
		convertView.setBackgroundResource(backgroundOfListItem[position % 2]);
		((TransferListItemView) convertView).updateItemValue(position,
				copyTaskInfoBean);

		return convertView;
	}

	protected TransferListItemView newShowListItemView(int nPos,
			CopyTaskInfoBean copyTaskInfoBean) {
		TransferListItemView showItem = new TransferListItemView(mContext,
				mCmdHandler, nPos, copyTaskInfoBean);
		return showItem;
	}

}
