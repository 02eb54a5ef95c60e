/*
 * Feeds the push-target popup list from the caller's list of entries, each an icon resource and a
 * title. The list reference is kept as passed, so later changes to it show once the adapter is
 * notified.
 */
package com.wd.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import ratocnew.wd.activities.R;

/**
 * Rows of the push-target popup (DLNA, Chromecast): an icon and a title. The item id is the row's
 * position, which GoogleTvStickPoPwindow switches on.
 */
public class GoogleTvStickAdapter extends BaseAdapter {

	private final LayoutInflater mInflater;
	private final ArrayList<GoogleDlnaEntry> mList;

	public GoogleTvStickAdapter(Context context, ArrayList<GoogleDlnaEntry> list) {
		mInflater = LayoutInflater.from(context);
		mList = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the popup shows no rows.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when one is given; inflating with attachToRoot false gives the row
		// the parent's layout params without adding it, since the list adds the row itself.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.google_dlna_selector_item, parent, false);
		}
		GoogleDlnaEntry entry = mList.get(position);
		((ImageView) convertView.findViewById(R.id.google_dlna_item_icon)).setImageResource(entry.getImageId());
		((TextView) convertView.findViewById(R.id.google_dlna_item_title)).setText(entry.getTitle());
		return convertView;
	}

	public static class GoogleDlnaEntry {

		private int imageId;
		private String title;

		public int getImageId() {
			return imageId;
		}

		public void setImageId(int imageId) {
			this.imageId = imageId;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}
}
