/*
 * Displays one access point row. The constructor inflates the wm_aplist_item layout into this
 * LinearLayout and looks up its check mark, progress bar, title, lock and signal views.
 * updateItemValue swaps in a new bean and index so a recycled row can show another network, then
 * showItemValue redraws the title, signal icon, lock and connection indicators. The show and
 * update methods read mWifiConnectBean and the looked-up child views, so the bean must be non-null
 * and the layout must contain those ids.
 */
package com.wd.wifimanage.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wd.wifimanage.bean.WifiConnectBean;

import ratocnew.wd.activities.R;

public class WifiManageApListListItemView extends LinearLayout {

	protected Context mContext = null;
	protected Handler mCmdHandler = null;
	protected int mItemIndex = 0;
	protected WifiConnectBean mWifiConnectBean = null;
	protected LayoutInflater mInflater = null;
	protected ImageView mWmAplistItemCheck = null;

	protected TextView mWmAplistItemTitletv = null;
	protected TextView mWmAplistItemInfotv = null;
	protected ImageView mWmAplistItemWifirlWifilockiv = null;
	protected ImageView mWmAplistItemWifirlWifisigniv = null;
	protected ProgressBar mWmAplistItemPb = null;

	public WifiManageApListListItemView(Context context, Handler cmdHandler,
			final int index, final WifiConnectBean aWifiConnectBean) {
		super(context);
		this.mContext = context;
		this.mCmdHandler = cmdHandler;
		this.mItemIndex = index;
		this.mWifiConnectBean = aWifiConnectBean;

		initChildContentAndLayoutViewInfo();
	}

	protected void initChildContentAndLayoutViewInfo() {
		initAllViewDeafultValueInfo();
		initChildViewContentInfo();
	}

	protected void initAllViewDeafultValueInfo() {
		mWmAplistItemCheck = null;
		mWmAplistItemPb = null;
		mWmAplistItemTitletv = null;
		mWmAplistItemInfotv = null;
		mWmAplistItemWifirlWifilockiv = null;
		mWmAplistItemWifirlWifisigniv = null;
	}

	protected void initChildViewContentInfo() {
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as the root attaches the layout's views as children of this row,
		// which is why the findViewById calls in initContentInfo find them afterwards.
		mInflater.inflate(R.layout.wm_aplist_item, this);
		initContentInfo();
	}

	protected void initContentInfo() {
		mWmAplistItemCheck = (ImageView) findViewById(R.id.wm_aplist_item_check);
		mWmAplistItemPb = (ProgressBar) findViewById(R.id.wm_aplist_item_pb);
		mWmAplistItemTitletv = (TextView) findViewById(R.id.wm_aplist_item_titletv);
		mWmAplistItemInfotv = (TextView) findViewById(R.id.wm_aplist_item_infotv);
		mWmAplistItemWifirlWifilockiv = (ImageView) findViewById(R.id.wm_aplist_item_wifirl_wifilockiv);
		mWmAplistItemWifirlWifisigniv = (ImageView) findViewById(R.id.wm_aplist_item_wifirl_wifisigniv);
	}

	public void updateItemValue(final int itemIndex,
			final WifiConnectBean aWifiConnectBean) {
		// The fields are stored before the redraw because showItemValue reads only the fields, not
		// its arguments.
		mItemIndex = itemIndex;
		mWifiConnectBean = aWifiConnectBean;
		showItemValue();
	}

	public void showItemValue() {
		mWmAplistItemTitletv.setText(mWifiConnectBean.getSSID());
		showSignLevel();
		showWifiEncrypty();
		updateItemSelect();
	}

	private void showSignLevel() {
		// The level is the 0 to 4 bucket produced by WifiConnectBean.setLevel. Values 4 through 1
		// pick the matching icon, and 0 or any other value clears the icon, so a recycled row
		// never keeps stale bars.
		if (mWifiConnectBean.getLevel() == 4)
			mWmAplistItemWifirlWifisigniv
					.setImageResource(R.drawable.phone_setting_wifi_4);
		else if (mWifiConnectBean.getLevel() == 3)
			mWmAplistItemWifirlWifisigniv
					.setImageResource(R.drawable.phone_setting_wifi_3);
		else if (mWifiConnectBean.getLevel() == 2)
			mWmAplistItemWifirlWifisigniv
					.setImageResource(R.drawable.phone_setting_wifi_2);
		else if (mWifiConnectBean.getLevel() == 1)
			mWmAplistItemWifirlWifisigniv
					.setImageResource(R.drawable.phone_setting_wifi_1);
		else
			mWmAplistItemWifirlWifisigniv.setImageDrawable(null);
	}

	public void showWifiEncrypty() {
		if (mWifiConnectBean.getIsEncrypt()) {
			mWmAplistItemWifirlWifilockiv.setVisibility(View.VISIBLE);
		} else {
			mWmAplistItemWifirlWifilockiv.setVisibility(View.GONE);
		}
	}

	public void updateItemSelect() {
		// A connected network shows the check mark and hides the progress bar. Otherwise the check
		// is hidden, and the progress bar follows isConnecting through updateItemStatus.
		if (mWifiConnectBean.isConnect()) {
			mWmAplistItemCheck.setVisibility(View.VISIBLE);
			mWmAplistItemPb.setVisibility(View.GONE);
		} else {
			mWmAplistItemCheck.setVisibility(View.GONE);
			updateItemStatus();
		}
	}

	/**
	 * This hides the bar. While connecting, the bar is shown.
	 */
	public void updateItemStatus() {
		if (!mWifiConnectBean.isConnecting())
			mWmAplistItemPb.setVisibility(View.GONE);
		else
			mWmAplistItemPb.setVisibility(View.VISIBLE);
	}

}
