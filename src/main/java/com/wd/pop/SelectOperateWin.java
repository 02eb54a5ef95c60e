/*
 * A WsPopupWinow subclass that only passes its layout and context up.
 */
package com.wd.pop;

import android.content.Context;
import android.view.View;

public class SelectOperateWin extends WsPopupWinow {

	public SelectOperateWin(View popViewLayout, Context menuPanel) {
		super(popViewLayout, menuPanel);
	}

}
