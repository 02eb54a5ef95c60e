/*
 * Supplies the icons for the home-page backup popup grid. The constructor builds the icon list
 * once from the show type: phone backup first, then SD card and/or USB. getView inflates each cell
 * and sets its background. For the guest account, the phone-backup cell at position 0 gets a
 * disabled icon instead.
 */
package com.wd.HomePageShowLogic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.wd.instance.RegistDeviceUserInfoInStance;

import java.util.ArrayList;

import ratocnew.wd.activities.R;

public class HomePagePopWindowAdapter extends BaseAdapter {
		
	private LayoutInflater mLayoutInflater;
	private ArrayList<Integer> iconList = new ArrayList<Integer>();
	private int mShowType;
	
	private class GridHolder {
        ImageView popup_share_item_rl_icon;
    }

	
	public HomePagePopWindowAdapter(Context context, int showType) {
		mShowType = showType;
		mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initUI();
	}
	
	public void initUI() {
		// Phone backup is always position 0. This matches COMMAND_ID_FOR_BACKUP heading the list
		// in HomePagePopWindowView.getIdFromPosition.
		iconList.add(R.drawable.phone_backup_jp); // 手机备份
		switch (mShowType) {
		case HomePagePopWindowView.HOME_PAGE_POP_WINDOWS_TYPE_BACKUP_CAMERA_USB:
			iconList.add(R.drawable.main_usb_jp); // 备份到USB
			break;
		case HomePagePopWindowView.HOME_PAGE_POP_WINDOWS_TYPE_BACKUP_CAMERA_SDCARD:
			iconList.add(R.drawable.main_sdcard_jp); // 备份到内置SD卡
			break;
		case HomePagePopWindowView.HOME_PAGE_POP_WINDOWS_TYPE_BACKUP_CAMERA_SDCARD_USB:
			// SD card then USB, the same order getIdFromPosition uses, so a click position maps to
			// the command for the icon shown.
			iconList.add(R.drawable.main_sdcard_jp); // 备份到内置SD卡
			iconList.add(R.drawable.main_usb_jp); // 备份到USB
			break;
		default:
			break;
		}
	}

	@Override
	public int getCount() {
		return iconList.size();
	}

	@Override
	public Object getItem(int position) {
		// Items carry no object or id. Clicks are resolved by position in the popup view.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GridHolder holder = null;
		// The icon is set only when a new cell is inflated. A recycled convertView is returned
		// with the background it already had.
		if (convertView == null) {
			holder = new GridHolder();
			convertView = mLayoutInflater.inflate(R.layout.home_page_pop_window_item, null);
			holder.popup_share_item_rl_icon = (ImageView)convertView.findViewById(R.id.popup_share_item_rl_icon);
					
			// 对访客的帐号判断　
			if ((RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUname().equals("guest")) && (position == 0)) {
				// 第一个条目  ：  手机备份
				holder.popup_share_item_rl_icon.setBackgroundResource(R.drawable.phone_backup_disable);
			} else {
				holder.popup_share_item_rl_icon.setBackgroundResource(iconList.get(position));
			}
			convertView.setTag(holder);	
		} else {
		    holder = (GridHolder) convertView.getTag();
		}
		return convertView;
	}

}
