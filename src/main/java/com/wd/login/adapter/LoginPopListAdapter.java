/*
 * ArrayAdapter that shows DeviceInfo entries in a popup list, one loginpoplist_lv_item row per
 * device labelled as name(id). Count, items and rows are all read straight from the list reference
 * passed to the constructor. Each row's info icon carries its DeviceInfo as a tag, so a click
 * handler can recover the device. The handler is only stored and exposed through
 * getHandler/setHandler.
 */
package com.wd.login.adapter;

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

import com.wd.jnibean.DeviceInfo;

import java.util.List;

import ratocnew.wd.activities.R;

public class LoginPopListAdapter extends ArrayAdapter<DeviceInfo> {

	private List<DeviceInfo> mObjects;
	private Handler mHandler;

	/**
	 * A field initializer runs after the super constructor, so getContext() already returns the
	 * context here.
	 */
	private LayoutInflater inflater = (LayoutInflater) getContext()
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	public LoginPopListAdapter(Context context, Handler handler, List<DeviceInfo> objects) {
		super(context, R.layout.loginpoplist_lv_item,
				android.R.id.text1, objects);
		this.mHandler = handler;
		this.mObjects = objects;
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public DeviceInfo getItem(int index) {
		return mObjects.get(index);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when the list changes.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// Views are inflated and looked up only on first use; a recycled view brings its
		// ViewHolder back through its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.loginpoplist_lv_item, null);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.loginpoplist_lv_item_layout_tvname);
			holder.tvID = (TextView) convertView
					.findViewById(R.id.loginpoplist_lv_item_layout_id);
			holder.ivInfo = (ImageView) convertView
					.findViewById(R.id.loginpoplist_lv_item_layout_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		DeviceInfo item = mObjects.get(position);
		// For example, name Box and id 12 show as Box(12). tvID is filled but then hidden.
		holder.tvName.setText(item.getmName() + "(" + item.getmId() + ")");
		holder.tvID.setText(item.getmId());
		
		holder.tvID.setVisibility(View.GONE);
		holder.ivInfo.setTag(item);

		return convertView;
	}

	private final class ViewHolder {
		TextView tvName;
		TextView tvID;
		ImageView ivInfo;
	}

	public Handler getHandler() {
		return mHandler;
	}

	public void setHandler(Handler handler) {
		this.mHandler = handler;
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
            DeviceInfo deinfo= (DeviceInfo)v.getTag();
            
            Message msg = new Message();
            msg.what = 403;
            msg.obj = deinfo;
            mHandler.sendMessage(msg);
		}
	};

}
