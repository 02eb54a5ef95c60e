/*
 * Shows scanned Wi-Fi access points as rows with SSID, a status mark, a lock for secured networks,
 * a signal-strength icon from the dBm text and a progress bar while joining. getView rebuilds each
 * row from its WSApInfoBean and catches NullPointerException from missing nested data by logging
 * it. The arrow image and its container both carry the row's SSID as tag; a tap on either looks up
 * the first bean with that SSID, passes it to the shared WSInternetSetLogic, then posts message
 * 103. The inflater field must be set by the constructor before any getView call.
 */
package com.wd.wifisetting.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wd.log.LogRatoc;
import com.wd.wifisetting.beans.WSApInfoBean;
import com.wd.wifisetting.logic.WSInternetSetLogic;

import java.util.List;

import ratocnew.wd.activities.R;

/**
 * 扫描的附近可连接的热点列表 Adapter
 * 
 */
public class WSApListAdapter extends ArrayAdapter<WSApInfoBean> {

	private List<WSApInfoBean> mObjects;
	private Handler handler;
	/**
	 * Receives the tapped bean through setSaveApInfo before message 103 is posted.
	 */
	private WSInternetSetLogic internetSetLogic;

	public WSApListAdapter(Context context, List<WSApInfoBean> objects,
			Handler myhandler, WSInternetSetLogic wsInternetSetLogic) {
		super(context, R.layout.ws_listaplist_item, android.R.id.text1, objects);
		mObjects = objects;
		// Cached once here, since getView reads the field rather than fetching the service per
		// row.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		handler = myhandler;
		this.internetSetLogic = wsInternetSetLogic;
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return super.getDropDownView(position, convertView, parent);
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		// Null list, empty list or a position past the end returns the recycled view untouched,
		// possibly null.
		if (mObjects == null) {
			return convertView;
		}
		int size = mObjects.size();
		if (size == 0 || size <= position) {
			return convertView;
		}

		GridHolder holder = null;
		// Any NullPointerException while binding, such as a bean without AP or Wi-Fi info, is
		// logged and the row is returned partly bound.
		try {
			if (convertView == null) {
				// 新创建 1>相应布局 2>去找控件实例引用 3>将控件实例引用与布局关联
				holder = new GridHolder();
				// Inflated without a parent, so layout parameters on the root of
				// ws_listaplist_item are not applied.
				convertView = inflater
						.inflate(R.layout.ws_listaplist_item, null);
				holder.appWs_listaplist_item_titletv = ((TextView) convertView
						.findViewById(R.id.ws_listaplist_item_titletv));
				holder.appWs_listaplist_item_arrowsll = ((LinearLayout) convertView
						.findViewById(R.id.ws_listaplist_item_arrowsll));
				holder.appWs_listaplist_item_arrowsll_iv = ((ImageView) convertView
						.findViewById(R.id.ws_listaplist_item_arrowsll_iv));

				holder.appWs_listaplist_item_wifrl_wifisigniv = ((ImageView) convertView
						.findViewById(R.id.ws_listaplist_item_wifrl_wifisigniv));
				holder.appWs_listaplist_item_wifrl_wifilockiv = ((ImageView) convertView
						.findViewById(R.id.ws_listaplist_item_wifrl_wifilockiv));

				holder.appWs_listaplist_item_checkiv = ((ImageView) convertView
						.findViewById(R.id.ws_listaplist_item_checkiv));
				holder.appWs_listaplist_item_pb = ((ProgressBar) convertView
						.findViewById(R.id.ws_listaplist_item_pb));

				// Both arrow views share one listener; it tells rows apart only by the SSID tag
				// set below.
				holder.appWs_listaplist_item_arrowsll_iv
						.setOnClickListener(onClick);
				holder.appWs_listaplist_item_arrowsll.setOnClickListener(onClick);
				convertView.setTag(holder);
			} else {
				// 重用
				holder = (GridHolder) convertView.getTag();
			}

			// The progress bar and check mark are reset first so a recycled row does not keep the
			// previous AP's joining or status state.
			holder.appWs_listaplist_item_pb.setVisibility(View.GONE);
			// 取出要显示的对象的数据
			WSApInfoBean wsib = mObjects.get(position);

			// 检查
			holder.appWs_listaplist_item_checkiv.setVisibility(View.INVISIBLE);
			// Default 1 shows the check mark, 2 shows the error mark, any other value leaves it
			// invisible.
			if (wsib.getApInfo().getDefault() == 1) {
				holder.appWs_listaplist_item_checkiv.setVisibility(View.VISIBLE);
				holder.appWs_listaplist_item_checkiv
						.setImageResource(R.drawable.phone_check);
			} else if (wsib.getApInfo().getDefault() == 2) {// 无法连接
				holder.appWs_listaplist_item_checkiv
						.setImageResource(R.drawable.wl_check_error);
				holder.appWs_listaplist_item_checkiv.setVisibility(View.VISIBLE);
			}
			holder.appWs_listaplist_item_titletv.setText(wsib.getApInfo()
					.getWifiInfo().getSSID().toString());
			holder.appWs_listaplist_item_wifrl_wifilockiv
					.setVisibility(View.VISIBLE);
			// The lock is hidden only when security is 0; every other value shows it.
			if (wsib.getApInfo().getWifiInfo().getSecurity() == 0) {
				holder.appWs_listaplist_item_wifrl_wifilockiv
						.setVisibility(View.INVISIBLE);
			}
			// 信号强度
			int lengh = wsib.getApInfo().getDbm().length() - 1;
			int idbm = Integer.parseInt(wsib.getApInfo().getDbm().toString()
					.substring(0, lengh));
			// A negative value matches no band, so the signal image stays as the recycled row had
			// it.
			if (idbm >= 0 && idbm <= 20) {
				holder.appWs_listaplist_item_wifrl_wifisigniv
						.setImageResource(R.drawable.phone_setting_wifi_2);

			} else if (idbm > 20 && idbm <= 50) {
				holder.appWs_listaplist_item_wifrl_wifisigniv
						.setImageResource(R.drawable.phone_setting_wifi_3);

			} else if (idbm > 50) {
				holder.appWs_listaplist_item_wifrl_wifisigniv
						.setImageResource(R.drawable.phone_setting_wifi_4);
			}
			// 显示正在加入

			if (wsib.isJoin()) {
				holder.appWs_listaplist_item_pb.setVisibility(View.VISIBLE);
				holder.appWs_listaplist_item_checkiv.setVisibility(View.GONE);
			}

			// The SSID tag is what the click listener matches against the list.
			holder.appWs_listaplist_item_arrowsll_iv.setTag(wsib.getApInfo()
					.getWifiInfo().getSSID());
			holder.appWs_listaplist_item_arrowsll.setTag(wsib.getApInfo()
					.getWifiInfo().getSSID());

		} catch (NullPointerException e) {
			LogRatoc.writeMsg(e);
			return convertView;
		}
		return convertView;
	}

	private class GridHolder {

		TextView appWs_listaplist_item_titletv;
		ImageView appWs_listaplist_item_checkiv;

		ImageView appWs_listaplist_item_wifrl_wifisigniv;
		ImageView appWs_listaplist_item_wifrl_wifilockiv;

		LinearLayout appWs_listaplist_item_arrowsll;
		ImageView appWs_listaplist_item_arrowsll_iv;
		ProgressBar appWs_listaplist_item_pb;
	}

	/**
	 * Scans in list order and stops at the first equal SSID, so with duplicate SSIDs only the
	 * earliest bean is saved; message 103 is sent even when nothing matched.
	 */
	View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// v.getTag()是点中的热点名字
			for (int i = 0; i < mObjects.size(); i++) {
				if (v.getTag().equals(
						mObjects.get(i).getApInfo().getWifiInfo().getSSID())) {
					// 获取点击项的信息
					internetSetLogic.setSaveApInfo(mObjects.get(i));
					break;
				}
			}
			handler.sendEmptyMessage(103);
		}
	};

	LayoutInflater inflater;

}
