/*
 * Lists Dropbox accounts, each row showing the display name and email joined by a colon, a
 * localized sync label and a checkbox. Rows are recycled through a GridHolder stored on the view's
 * tag. The checkbox is set from the bean's sync field, ticked only for "1", after the previous
 * listener is removed, so binding never sends a change. A user toggle posts message 24 to the
 * handler.
 */
package com.wd.wifisetting.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;
import com.wd.wifisetting.beans.WSCloudStorageBean;

import java.util.List;

import ratocnew.wd.activities.R;

/**
 * 存储界面同步轴定义的listview adapter
 * 
 */

public class WSCloudStorageSyncAdapter extends
		ArrayAdapter<WSCloudStorageBean> {
	private List<WSCloudStorageBean> mObjects;
	private Context mContext;
	private Handler mHandler;

	public WSCloudStorageSyncAdapter(Context context,
			List<WSCloudStorageBean> wsChooseBeans, Handler myhandler) {
		super(context, R.layout.ws_cloud_sync_listchoose_item,
				android.R.id.text1, wsChooseBeans);
		// The same list ArrayAdapter holds, read directly in getView.
		mObjects = wsChooseBeans;
		mHandler = myhandler;
		mContext = context;
	}

	@Override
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
		// 取出要显示的对象的数据
		WSCloudStorageBean object = mObjects.get(position);
		GridHolder holder = null;
		if (convertView == null) {
			// 新创建 1>相应布局 2>去找控件实例引用 3>将控件实例引用与布局关联
			holder = new GridHolder();
			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.ws_cloud_sync_listchoose_item, parent, false);
			holder.checkbox = (CheckBox) convertView
					.findViewById(R.id.ws_clouddrop_sync_checkbox);
			holder.info_tv = (TextView) convertView
					.findViewById(R.id.ws_cloud_list_item_info_tv);
			holder.tag_tv = (TextView) convertView
					.findViewById(R.id.ws_clouddrop_textview);
			convertView.setTag(holder);
		} else {
			// 重用
			holder = (GridHolder) convertView.getTag();
		}

		// Shows display name and email as "name:email" from the bean's Dropbox user info.
		holder.info_tv.setText(object.getDropboxUserInfo().getmDiskplayName() + ":" + object.getDropboxUserInfo().getmEmail());
		holder.tag_tv.setText(Strings.getString(R.string.Settings_Label_Dropbox_Sync_Tv, LanguageInfo.isAUTO, mContext));
		// Clearing the old listener before setChecked keeps the rebind from firing message 24.
		holder.checkbox.setOnCheckedChangeListener(null);
		// "1".equals keeps a null sync value from throwing and leaves the box unticked.
		holder.checkbox.setChecked("1".equals(object.getSync()));

		// Each bind attaches a new listener; message 24 says nothing about which row changed or
		// its new state.
		holder.checkbox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						mHandler.sendEmptyMessage(24);
					}
				});
		return convertView;
	}

	private class GridHolder {

		CheckBox checkbox;
		TextView info_tv;
		TextView tag_tv;
	}
}
