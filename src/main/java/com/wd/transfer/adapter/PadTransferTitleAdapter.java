/*
 * Binds a list of title strings to rows. Each row is a PadTransferTitleListItemView that
 * newShowListItemView builds once, and getView refills it with the title for whatever position the
 * list asks for, giving rows alternating backgrounds.
 */
package com.wd.transfer.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import ratocnew.wd.activities.R;

public class PadTransferTitleAdapter extends ArrayAdapter<String> {
	public static final int UPDATE_ITEM_VIEW_TYPE_ALL = 1;
	public static final int UPDATE_ITEM_VIEW_TYPE_PROGRESS = 2;
	public static final int UPDATE_ITEM_VIEW_TYPE_STATUS = 3;
	protected List<String> mListTitle = null;
	protected Context mContext = null;
	protected Handler mCmdHandler = null;

	/**
	 * Indexed by position % 2: position 4 uses the first drawable and position 5 the second.
	 */
	private int[] backgroundOfListItem = { R.drawable.draw_listwhitebackground,
			R.drawable.draw_listgraybackground };

	public PadTransferTitleAdapter(Context context, List<String> objects,
			Handler cmdHandler) {
		super(context, android.R.id.text1, objects);
		mContext = context;
		mListTitle = objects;
		mCmdHandler = cmdHandler;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (mListTitle == null) {
			return convertView;
		}
		int size = mListTitle.size();
		// A missing list, an empty list or a position past the end hands back convertView
		// untouched.
		if (size == 0 || size <= position) {
			return convertView;
		}

		String title = mListTitle.get(position);
		if (convertView == null) {
			convertView = newShowListItemView(position, title);
		}
		// Set on every call, not only on creation, because a reused row may come from a position
		// of the other parity.
		convertView.setBackgroundResource(backgroundOfListItem[position % 2]);
		((PadTransferTitleListItemView) convertView).updateItemValue(position,
				title);

		return convertView;
	}

	protected PadTransferTitleListItemView newShowListItemView(int nPos,
			String title) {
		PadTransferTitleListItemView showItem = new PadTransferTitleListItemView(
				mContext, mCmdHandler, nPos, title);
		return showItem;
	}

}
