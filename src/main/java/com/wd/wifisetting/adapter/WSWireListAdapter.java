package com.wd.wifisetting.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wd.wifisetting.beans.WSWireInfoBean;

import java.util.List;

import ratocnew.wd.activities.R;

/**
 * Wired (or 3G) connection type list: each row shows its title and a check mark on the active type.
 */
public class WSWireListAdapter extends ArrayAdapter<WSWireInfoBean> {

	private List<WSWireInfoBean> mObjects;

	public WSWireListAdapter(Context context, List<WSWireInfoBean> wsWireInfoBeans, Handler myhandler) {
		super(context, R.layout.ws_listchoose_item, android.R.id.text1, wsWireInfoBeans);
		mObjects = wsWireInfoBeans;
	}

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
		WSWireInfoBean object = mObjects.get(position);
		holder.titleTv.setText(object.getWSTitle());
		holder.checkIv.setVisibility(object.isWSCheck() ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	private class GridHolder {
		TextView titleTv;
		ImageView checkIv;
	}
}
