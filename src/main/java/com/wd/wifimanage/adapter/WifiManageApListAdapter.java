/*
 * Adapts a list of WifiConnectBean access points to WifiManageApListListItemView rows for an
 * Android list. getView builds a row only when no recycled view is offered, and rebinds it on
 * every call through updateItemValue. updateItemView lets a caller refresh just the selection or
 * progress part of a row already on screen. The bean list and command handler given to the
 * constructor are stored and handed on to each new row.
 */
package com.wd.wifimanage.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.wd.wifimanage.bean.WifiConnectBean;

import java.util.List;

public class WifiManageApListAdapter extends ArrayAdapter<WifiConnectBean> {
	final static public int HANDLER_MESSAGE_UNSELECT_ALL = 1;

	final static public int UPDATE_ITEM_VIEW_TYPE_ALL = 1;
	final static public int UPDATE_ITEM_VIEW_TYPE_IMAGE = 2;
	final static public int UPDATE_ITEM_VIEW_TYPE_SELECT = 3;
	final static public int UPDATE_ITEM_VIEW_TYPE_STUTAS = 4;

	protected Context mContext = null;
	protected List<WifiConnectBean> mWifiConnectBeans = null;
	protected Handler mCmdHandler = null;

	public WifiManageApListAdapter(Context context,
			List<WifiConnectBean> objects, Handler handler) {
		super(context, android.R.id.text1, objects);
		this.mContext = context;
		this.mWifiConnectBeans = objects;
		this.mCmdHandler = handler;
	}

	/**
	 * Refreshes part of one visible row. A null or empty list, a position at or past the list
	 * size, or a null view returns without doing anything. The select and status types cast the
	 * view to WifiManageApListListItemView, so any other view type fails the cast.
	 */
	public void updateItemView(int iPos, View showView, int type) {
		if ((mWifiConnectBeans == null) || (mWifiConnectBeans.size() == 0)
				|| (mWifiConnectBeans.size() <= iPos)) {
			return;
		}
		if (showView == null) {
			return;
		}

		if (type == UPDATE_ITEM_VIEW_TYPE_ALL) {

		} else if (type == UPDATE_ITEM_VIEW_TYPE_IMAGE) {

		} else if (type == UPDATE_ITEM_VIEW_TYPE_SELECT) {
			WifiManageApListListItemView showItem = (WifiManageApListListItemView) showView;
			showItem.updateItemSelect();
		} else if (type == UPDATE_ITEM_VIEW_TYPE_STUTAS) {
			WifiManageApListListItemView showItem = (WifiManageApListListItemView) showView;
			showItem.updateItemStatus();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if ((mWifiConnectBeans == null) || (mWifiConnectBeans.size() == 0)
				|| (mWifiConnectBeans.size() <= position)) {
			// An out-of-range position returns convertView unchanged, which may be null.
			return convertView;
		}

		final int iPos = position;

		WifiConnectBean wifiConnectBean = mWifiConnectBeans.get(position);
		View showView = convertView;

		// A null convertView means there is no recycled row, so a new item view is built.
		// Otherwise the recycled view is cast and reused, which assumes it was made by this
		// adapter.
		if (showView == null) {
			WifiManageApListListItemView showItem = newShowListItemView(iPos,
					wifiConnectBean);
			showView = showItem;
		}
		WifiManageApListListItemView showItem = (WifiManageApListListItemView) showView;
		showItem.updateItemValue(position, wifiConnectBean);
		return showItem;
	}

	protected WifiManageApListListItemView newShowListItemView(int index,
			WifiConnectBean wifiConnectBean) {
		WifiManageApListListItemView showItem = new WifiManageApListListItemView(
				mContext, mCmdHandler, index, wifiConnectBean);
		return showItem;
	}

}
