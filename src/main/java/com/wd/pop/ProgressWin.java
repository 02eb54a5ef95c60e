/*
 * Shows and hides a full-screen, non-focusable popup holding a progress layout over a parent view.
 * isShowWindow guards Open_Menu_PopWin, so repeated opens create one popup until Close_Menu_PopWin
 * resets the flag, and exceptions from either method are logged instead of thrown.
 */
package com.wd.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wd.log.LogRatoc;

import ratocnew.wd.activities.R;

public class ProgressWin {

	private PopupWindow mPopupWindow = null;
	private View parent;
	private TextView progress_txt;
	private View popviewlayout;

	private boolean isShowWindow = false;

	private Context context;

	public ProgressWin(Context context, View parent, int row) {
		this.context = context;
		this.parent = parent;
		initUI(row);
	}

	public void initUI(int row) {
		popviewlayout = View.inflate(context, R.layout.progresspop, null);
		progress_txt = (TextView) popviewlayout.findViewById(R.id.progress_txt);

		progress_txt.setVisibility(View.GONE);

		// This popup is replaced by a fresh one each time Open_Menu_PopWin shows the window.
		mPopupWindow = new PopupWindow(popviewlayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
	}

	public void Open_Menu_PopWin() {
		try {
			// With no parent view there is nothing to anchor to, so the call does nothing.
			if (null != parent) {
				if (isShowWindow == false) {
					isShowWindow = true;
					mPopupWindow = null;

					mPopupWindow = new PopupWindow(popviewlayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
					mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

					mPopupWindow.update();
				}

			}
		} catch (Exception e) {
			LogRatoc.writeMsg(e);
		}
	}

	public void Close_Menu_PopWin() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			try {
				mPopupWindow.dismiss();
				// Spins until the dismiss has taken effect before the background is cleared.
				while (mPopupWindow.isShowing()) {
				}

				LinearLayout layout = (LinearLayout) popviewlayout.findViewById(R.id.progressBar_id);
				layout.setBackgroundDrawable(null);
				mPopupWindow = null;
				// Resetting the flag here lets the next Open_Menu_PopWin show the window again.
				isShowWindow = false;
			} catch (Exception e) {
				LogRatoc.writeMsg(e);
			}

		}
	}

	public View getParent() {
		return parent;
	}

	/**
	 * Setting a new parent makes the next open anchor to that view.
	 */
	public void setParent(View parent) {
		this.parent = parent;
	}
}
