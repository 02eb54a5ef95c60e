/*
 * Shows each Baidu account's used space as "used  of  quota" text, a two-decimal percentage and a
 * progress bar. Used and quota come as strings: convertFileSize formats them for display through
 * UtilTools, and percentProgress parses them as longs for the ratio. Rows are recycled through a
 * GridHolder on the view's tag.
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
import com.wd.jnibean.receivestruct.receiveBaidustruct.BaiduAccountInfo;

import java.util.List;

import ratocnew.wd.activities.R;

/**
 * 百度云存储轴定义的listview adapter
 * 
 */

public class WSBaiduCloudStorageUsedSpaceAdapter extends
		ArrayAdapter<BaiduAccountInfo> {
	private List<BaiduAccountInfo> mObjects;

	/**
	 * The handler argument is accepted but not stored.
	 */
	public WSBaiduCloudStorageUsedSpaceAdapter(Context context,
			List<BaiduAccountInfo> wsChooseBeans, Handler myhandler) {
		super(context, R.layout.ws_baidu_cloud_usedspace_listchoose_item,
				android.R.id.text1, wsChooseBeans);
		mObjects = wsChooseBeans;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Null, empty or too-short lists return the recycled view unchanged, possibly null.
		if (mObjects == null) {
			return convertView;
		}
		int size = mObjects.size();
		if (size == 0 || size <= position) {
			return convertView;
		}
		// 取出要显示的对象的数据
		BaiduAccountInfo object = mObjects.get(position);
		GridHolder holder = null;
		if (convertView == null) {
			// 新创建 1>相应布局 2>去找控件实例引用 3>将控件实例引用与布局关联
			holder = new GridHolder();
			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.ws_baidu_cloud_usedspace_listchoose_item, parent,
					false);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.ws_baidu_cloud_usedspace_progressbar);
			holder.info_tv = (TextView) convertView
					.findViewById(R.id.ws_baidu_cloud_list_item_info_tv);
			holder.tag_tv = (TextView) convertView.findViewById(R.id.ws_baidu_cloud_textview);
			convertView.setTag(holder);
		} else {
			// 重用
			holder = (GridHolder) convertView.getTag();
		}
		String normal = object.getUsed();
		String quota = object.getQuota();
		String s1 = convertFileSize(normal);
		String s2 = convertFileSize(quota);
		holder.info_tv.setText(s1 + "  of  " + s2);
		double t = percentProgress(normal, quota);
		// The label shows the double as is, so 37.5 prints as "37.5%".
		holder.tag_tv.setText(t + "%");
		// Progress is the percentage times ten, cast to int: 37.5 becomes 375.
		holder.progressBar.setProgress((int) (t * 10));
		return convertView;
	}

	/*
	 * 获取百分比
	 */
	private double percentProgress(String normal, String all) {
		// Multiplying by 100D first makes this double division; used 1500 and quota 4000 give
		// 37.5. Non-numeric text throws NumberFormatException.
		double left = (Long.parseLong(normal) * 100D)
				/ Long.parseLong(all);
		// Rounds to two decimals: 33.3333 times 100 rounds to 3333, then divided by 100 gives
		// 33.33.
		return Math.round(left * 100) / 100D;
	}

	/*
	 * 转换数据
	 */
	private String convertFileSize(String used) {
		return UtilTools.FormetFileSize(used);
	}

	private class GridHolder {
		ProgressBar progressBar;
		TextView info_tv;
		TextView tag_tv;
	}
}
