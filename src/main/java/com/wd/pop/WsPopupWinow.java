package com.wd.pop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

/**
 * Popup window base: shows the given layout, sized to its content, and closes on an outside
 * touch.
 */
public class WsPopupWinow extends PopupWindow {

	public WsPopupWinow(View popViewLayout, Context menuPanel) {
		super(popViewLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
	}
}
