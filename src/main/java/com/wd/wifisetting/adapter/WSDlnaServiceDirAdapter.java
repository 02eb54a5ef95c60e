/*
 * Shows one row per WSDlnaServiceDirBean, with the row views cached in a holder on the row's tag.
 * Each bind stores the bean's path on the row's arrow view, and one shared click listener reads
 * that tag when tapped and posts it to the handler given at construction, so the picker, not this
 * adapter, loads the folder's children.
 */
package com.wd.wifisetting.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wd.wifisetting.WSDlnaServiceSelectDirView;
import com.wd.wifisetting.beans.WSDlnaServiceDirBean;

import java.util.List;

import ratocnew.wd.activities.R;

/**
 * Folder list of the DLNA folder picker: a row shows the folder name and a check mark when
 * picked; its arrow asks the picker to open the folder.
 */
public class WSDlnaServiceDirAdapter extends ArrayAdapter<WSDlnaServiceDirBean> {

	private List<WSDlnaServiceDirBean> mObjects;
	/**
	 * Must be non-null for the arrow to work, since the click listener sends to it without a
	 * check.
	 */
	private Handler handler;

	public WSDlnaServiceDirAdapter(Context context, List<WSDlnaServiceDirBean> dirBeans, Handler myhandler) {
		super(context, R.layout.ws_dlna_service_dir_item, android.R.id.text1, dirBeans);
		mObjects = dirBeans;
		handler = myhandler;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridHolder holder = null;
		if (convertView == null) {
			holder = new GridHolder();
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.ws_dlna_service_dir_item, parent, false);
			holder.nameTv = (TextView) convertView.findViewById(R.id.ws_dlna_service_dir_item_nametv);
			holder.checkIv = (ImageView) convertView.findViewById(R.id.ws_dlna_service_dir_item_checkiv);
			holder.intoIv = (ImageView) convertView.findViewById(R.id.ws_dlna_service_dir_item_intoiv);
			// Set only when the row is first inflated; one listener serves every row because it
			// reads the path from the tag at click time.
			holder.intoIv.setOnClickListener(intoClickListener);
			convertView.setTag(holder);
		} else {
			holder = (GridHolder) convertView.getTag();
		}
		WSDlnaServiceDirBean object = mObjects.get(position);
		holder.nameTv.setText(object.getStrName());
		holder.checkIv.setVisibility(object.getIsSelected() ? View.VISIBLE : View.INVISIBLE);
		// Rebound on every call, so a recycled row's arrow sends the path of the folder it now
		// shows.
		holder.intoIv.setTag(object.getStrPath());
		return convertView;
	}

	/**
	 * Sends the folder's path to the picker, which lists that folder's children.
	 */
	private View.OnClickListener intoClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Message msg = new Message();
			msg.what = WSDlnaServiceSelectDirView.HANDLER_SEND_GET_CHILD_FOLDER;
			msg.obj = (String) v.getTag();
			handler.sendMessage(msg);
		}
	};

	private class GridHolder {
		TextView nameTv;
		ImageView checkIv;
		ImageView intoIv;
	}
}
