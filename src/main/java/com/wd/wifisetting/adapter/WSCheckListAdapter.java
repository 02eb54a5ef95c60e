/*
 * Base for the single-choice lists: a subclass supplies only each item's title and checked state,
 * and getView inflates a row once, keeps its views in a holder set as the row's tag, and rebinds
 * them when the row is reused.
 */
package com.wd.wifisetting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import ratocnew.wd.activities.R;

/**
 * Single-choice settings list: each row shows its title and a check mark on the chosen row.
 */
abstract class WSCheckListAdapter<T> extends ArrayAdapter<T> {

	private List<T> mObjects;

	WSCheckListAdapter(Context context, List<T> objects) {
		super(context, R.layout.ws_listchoose_item, android.R.id.text1, objects);
		mObjects = objects;
	}

	/**
	 * Text shown in the row's title view for this item.
	 */
	abstract String getTitle(T object);

	abstract boolean isChecked(T object);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridHolder holder = null;
		if (convertView == null) {
			holder = new GridHolder();
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.ws_listchoose_item, parent, false);
			holder.titleTv = (TextView) convertView.findViewById(R.id.ws_listchoose_item_titletv);
			holder.checkIv = (ImageView) convertView.findViewById(R.id.ws_listchoose_item_checkiv);
			convertView.setTag(holder);
		} else {
			holder = (GridHolder) convertView.getTag();
		}
		T object = mObjects.get(position);
		holder.titleTv.setText(getTitle(object));
		// INVISIBLE rather than GONE keeps the mark's space in the row whether or not it is
		// checked.
		holder.checkIv.setVisibility(isChecked(object) ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	private class GridHolder {
		TextView titleTv;
		ImageView checkIv;
	}
}
