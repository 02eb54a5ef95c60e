/*
 * Lists DropboxUserInfo entries, one row each, with the row views cached in a holder on the row's
 * tag so reused rows only rebind. A row takes the used and quota byte counts as strings, formats
 * both through UtilTools.FormetFileSize for the text, and derives one percentage that drives both
 * the label and the bar.
 */
package com.wd.wifisetting.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wd.app.tool.UtilTools;
import com.wd.jnibean.receivestruct.receivedropboxstruct.DropboxUserInfo;

import java.util.List;

import ratocnew.wd.activities.R;

/**
 * Used space of the linked Dropbox account: "used of quota", the percentage and a bar.
 */
public class WSCloudStorageUsedSpaceAdapter extends ArrayAdapter<DropboxUserInfo> {
	private List<DropboxUserInfo> mObjects;

	public WSCloudStorageUsedSpaceAdapter(Context context, List<DropboxUserInfo> userInfos, Handler myhandler) {
		super(context, R.layout.ws_cloud_usedspace_listchoose_item, android.R.id.text1, userInfos);
		mObjects = userInfos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridHolder holder = null;
		if (convertView == null) {
			holder = new GridHolder();
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.ws_cloud_usedspace_listchoose_item, parent, false);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.ws_cloud_usedspace_progressbar);
			holder.info_tv = (TextView) convertView.findViewById(R.id.ws_cloud_usedspace_info_tv);
			holder.tag_tv = (TextView) convertView.findViewById(R.id.ws_cloud_usedspace_textview);
			convertView.setTag(holder);
		} else {
			holder = (GridHolder) convertView.getTag();
		}
		DropboxUserInfo object = mObjects.get(position);
		// Both values are parsed below as decimal longs, so each must be a plain integer string.
		String used = object.getmNormal();
		String quota = object.getmQuota();
		holder.info_tv.setText(UtilTools.FormetFileSize(used) + "  of  " + UtilTools.FormetFileSize(quota));
		// percent with two decimals; the bar's maximum is 1000
		double percent = Math.round(Long.parseLong(used) * 10000D / Long.parseLong(quota)) / 100D;
		// Example: used 1500000 of quota 4000000 gives round(3750.0) = 3750, then 37.5, shown as
		// "37.5%" and set as bar progress 375.
		holder.tag_tv.setText(percent + "%");
		// Times 10 turns the percent into tenths of a percent; the int cast drops the second
		// decimal.
		holder.progressBar.setProgress((int) (percent * 10));
		return convertView;
	}

	private class GridHolder {
		ProgressBar progressBar;
		TextView info_tv;
		TextView tag_tv;
	}
}
