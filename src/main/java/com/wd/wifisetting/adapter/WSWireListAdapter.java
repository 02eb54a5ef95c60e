package com.wd.wifisetting.adapter;

import android.content.Context;
import android.os.Handler;

import com.wd.wifisetting.beans.WSWireInfoBean;

import java.util.List;

/**
 * Wired (or 3G) connection type list: each row shows its title and a check mark on the active type.
 */
public class WSWireListAdapter extends WSCheckListAdapter<WSWireInfoBean> {

	public WSWireListAdapter(Context context, List<WSWireInfoBean> wsWireInfoBeans, Handler myhandler) {
		super(context, wsWireInfoBeans);
	}

	@Override
	String getTitle(WSWireInfoBean object) {
		return object.getWSTitle();
	}

	@Override
	boolean isChecked(WSWireInfoBean object) {
		return object.isWSCheck();
	}
}
