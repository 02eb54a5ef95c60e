/*
 * Binds each settings bean to a ws_list_item row, showing a title, optional info text, a
 * backup-type icon for two localized backup titles, an optional on/off switch image and a right
 * arrow. getView caches the row's views in a GridHolder on the row's tag and overwrites every
 * view's visibility on each bind, so recycled rows carry no stale state. Each bind stores the bean
 * on the switch image, and the one shared click listener reads it back from there. A switch tap
 * posts message 2 and then a message holding the bean, whose code depends on the
 * newFromInternetSet flag.
 */
package com.wd.wifisetting.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wd.language.util.Strings;
import com.wd.wifisetting.beans.WSBean;

import java.util.List;

import ratocnew.wd.activities.R;

/**
 * 主设置列表Adapter
 * 
 */
public class WSAdapter extends ArrayAdapter<WSBean> {

	/**
	 * Same list object handed to ArrayAdapter; getView reads rows from it directly, so edits to
	 * the list show after the next redraw.
	 */
	private List<WSBean> mObjects;
	private Handler handler;
	private Context mContext;

	/**
	 * Chooses the code of the bean message on a switch tap: 106 when true, 1001 when false; the
	 * setter can change it after construction.
	 */
	private boolean newFromInternetSet = false;

	public boolean isNewFromInternetSet() {
		return newFromInternetSet;
	}

	public void setNewFromInternetSet(boolean newFromInternetSet) {
		this.newFromInternetSet = newFromInternetSet;
	}

	/**
	 * Leaves newFromInternetSet false, so switch taps send code 1001.
	 */
	public WSAdapter(Context context, List<WSBean> wsBeans, Handler myhandler) {
		super(context, R.layout.ws_list_item, android.R.id.text1, wsBeans);
		mObjects = wsBeans;
		handler = myhandler;
		mContext = context;
	}

	/**
	 * 
	 * @param context
	 * @param wsBeans
	 * @param myhandler
	 * @param fromInternetSet
	 *            如果是快速设置，onoff点击时发送快速设置的消息
	 */
	public WSAdapter(Context context, List<WSBean> wsBeans, Handler myhandler, boolean fromInternetSet) {
		super(context, R.layout.ws_list_item, android.R.id.text1, wsBeans);
		mObjects = wsBeans;
		handler = myhandler;
		mContext = context;
		newFromInternetSet = fromInternetSet;
	}

	@SuppressLint("NewApi") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// When the list is null, empty or shorter than position + 1, the recycled view is returned
		// as it came, which can be null.
		if (mObjects == null) {
			return convertView;
		}
		int size = mObjects.size();
		if (size == 0 || size <= position) {
			return convertView;
		}
		GridHolder holder = null;
		// On a fresh row the views are looked up once and kept in the holder; the click listener
		// is attached here only, because it finds its bean through the tag rather than through
		// position.
		if (convertView == null) {
			// 新创建 1>相应布局 2>去找控件实例引用 3>将控件实例引用与布局关联
			holder = new GridHolder();
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.ws_list_item, parent, false);
			holder.appWs_list_item_titletv = ((TextView) convertView.findViewById(R.id.ws_list_item_titletv));
			holder.appWs_list_item_back_icon = ((ImageView) convertView.findViewById(R.id.ws_list_item_backup_icon));
			holder.appWs_list_item_infoll_iv = ((ImageView) convertView.findViewById(R.id.ws_list_item_infoll_iv));
			holder.appWs_list_item_infoll_iv.setBackgroundResource(R.drawable.draw_right_button);
			holder.appWs_list_item_onoffiv = ((ImageView) convertView.findViewById(R.id.ws_list_item_onoffiv));
			holder.appWs_list_item_infotv = ((TextView) convertView.findViewById(R.id.ws_list_item_infotv));
			holder.appWs_list_item_onoffiv.setOnClickListener(check_button_clicklisten);
			convertView.setTag(holder);
		} else {
			// 重用
			holder = (GridHolder) convertView.getTag();
		}

		// 取出要显示的对象的数据
		WSBean object = mObjects.get(position);

		// A null bean leaves the row exactly as inflated or as last bound.
		if (object != null) {

			// 设置图标
			String showTitle = object.getWSTitle();// 显示标签

			// The icon shows only for selectable beans whose title equals one of the two localized
			// backup labels, resolved again on every bind; any other title hides it.
			if (!object.isCanNotSelect()) { // 可以选择选项时，设置图标

				holder.appWs_list_item_back_icon.setVisibility(View.VISIBLE);

				String xmlContactsBackupStr = Strings.getString(R.string.Backup_Label_Contacts, mContext);
				String xmlPhoneBackupStr = Strings.getString(R.string.Backup_Label_Phone, mContext);

				if (showTitle.equals(xmlContactsBackupStr)) {// 联系人备份
					holder.appWs_list_item_back_icon.setImageResource(R.drawable.backup_list_icon_contacts);
				} else if (showTitle.equals(xmlPhoneBackupStr)) {// 通话记录
					holder.appWs_list_item_back_icon.setImageResource(R.drawable.backup_list_icon_phone);
				} else {// 其他与通话无关的
					holder.appWs_list_item_back_icon.setVisibility(View.GONE);
				}
			} else {
				holder.appWs_list_item_back_icon.setVisibility(View.GONE);
			}

			holder.appWs_list_item_titletv.setText(showTitle);

			// Info text shows only when non-null and not blank after trim, so a value of "  "
			// hides the line and clears the old text.
			if (object.getWSInfo() != null && !object.getWSInfo().trim().equals("")) {
				holder.appWs_list_item_infotv.setVisibility(View.VISIBLE);
				holder.appWs_list_item_infotv.setText(object.getWSInfo());
			} else {
				holder.appWs_list_item_infotv.setVisibility(View.GONE);
				holder.appWs_list_item_infotv.setText("");
			}

			if (object.isHasOnOff()) {
				holder.appWs_list_item_onoffiv.setVisibility(View.VISIBLE);
				if (object.isOn()) {
					holder.appWs_list_item_onoffiv.setImageResource(R.drawable.draw_ws_on);
				} else {
					holder.appWs_list_item_onoffiv.setImageResource(R.drawable.draw_ws_off);
				}
			} else {
				holder.appWs_list_item_onoffiv.setVisibility(View.GONE);
			}

			// Non-selectable rows lose the arrow, matching the icon rule above.
			if (object.isCanNotSelect()) {
				holder.appWs_list_item_infoll_iv.setVisibility(View.GONE);
			} else {
				holder.appWs_list_item_infoll_iv.setVisibility(View.VISIBLE);
			}

			// Must be set on every bind, since a recycled switch image would otherwise still point
			// at the bean of its previous row.
			holder.appWs_list_item_onoffiv.setTag(object);
		}

		return convertView;
	}

	public class GridHolder {
		ImageView appWs_list_item_back_icon;// 备份类型图标
		TextView appWs_list_item_titletv;
		TextView appWs_list_item_infotv;
		ImageView appWs_list_item_infoll_iv;
		ImageView appWs_list_item_onoffiv;

		public ImageView getItemIv() {
			return appWs_list_item_infoll_iv;
		}

		public TextView getItemTv() {
			return appWs_list_item_titletv;
		}
	}

	/**
	 * Both branches first queue empty message 2, then a message whose obj is the tapped bean, on
	 * the same handler, so they arrive in that order.
	 */
	private View.OnClickListener check_button_clicklisten = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.ws_list_item_onoffiv) {
				if (newFromInternetSet) {

					// 快速设置
					handler.sendEmptyMessage(2);

					Message msg = new Message();
					msg.obj = (WSBean) v.getTag();
					msg.what = 106;
					handler.sendMessage(msg);

				} else {
					handler.sendEmptyMessage(2);
					Message msg = new Message();
					msg.obj = (WSBean) v.getTag();
					msg.what = 1001;
					handler.sendMessage(msg);
				}

			}
		}
	};
}
