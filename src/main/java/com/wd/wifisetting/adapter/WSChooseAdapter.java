package com.wd.wifisetting.adapter;

import android.content.Context;
import android.os.Handler;

import com.wd.wifisetting.beans.WSChooseBean;

import java.util.List;

/**
 * Single-choice settings list: each row shows its title and a check mark on the chosen row.
 */
public class WSChooseAdapter extends WSCheckListAdapter<WSChooseBean> {

	public WSChooseAdapter(Context context, List<WSChooseBean> wsChooseBeans, Handler myhandler) {
		super(context, wsChooseBeans);
	}

	@Override
	String getTitle(WSChooseBean object) {
		return object.getWSChTitle();
	}

	@Override
	boolean isChecked(WSChooseBean object) {
		return object.isChSelect();
	}
}
