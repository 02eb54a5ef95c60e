/*
 * Base page that NavivageView shows in its center area. It keeps a title, which NavivageView puts
 * back in the top bar when a back press returns to this page. It also keeps a handler and error
 * text, the navigation view it was added to (navivageViewNav), and an optional second navigation
 * view (navivageView). The ICenterView hooks, deleteObject and reflushData are empty here and do
 * nothing until overridden. NavivageView calls deleteObject on a page when it is popped, and
 * reflushData on the page that becomes current.
 */
package com.wd.wifisetting;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CenterView extends LinearLayout implements ICenterView {

	/**
	 * Codes 101 to 107, one per constant.
	 */
	public static final int CV_ERROR_SHOW = 101;
	public static final int CV_PROGRESS_OPEN = 102;
	public static final int CV_PROGRESS_CLOSE = 103;
	public static final int CV_WAITTING_OPEN = 104;
	public static final int CV_WAITTING_CLOSE = 105;
	public static final int CV_WIFI_RESTART = 106;
	public static final int CV_REMOVE_ALLVIEWS = 107;
	private LayoutInflater inflater;
	private NavivageView navivageView;
	/**
	 * Starts as "" rather than null, so setTitle(getCvTitle()) during a back press shows an empty
	 * title for pages that never set one.
	 */
	private String mCvTitle = "";
	private Handler handler;
	private String mErrorMsg;
	private NavivageView navivageViewNav;

	/**
	 * Unlike the two-argument constructor, this one leaves inflater null.
	 */
	public CenterView(Context mContext) {
		super(mContext);

	}

	public CenterView(Context mContext, AttributeSet attrs) {
		super(mContext, attrs);
		setInflater((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

	}

	public NavivageView getNavivageView() {
		return navivageView;
	}

	public void setNavivageView(NavivageView navivageView) {
		this.navivageView = navivageView;
	}

	@Override
	public TextView getExplore_center_topll_title_tv() {
		// Returns null, as do the other two header getters, until a subclass overrides them.
		return null;
	}

	@Override
	public LinearLayout getExplore_center_topll() {
		return null;
	}

	public LinearLayout getExplore_center_centrell() {
		return null;
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	public void setInflater(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	public String getCvTitle() {
		return mCvTitle;
	}

	public void setCvTitle(String cvTitle) {
		this.mCvTitle = cvTitle;
	}

	@Override
	public void deleteObject() {
	}

	public void reflushData() {
	}

	@Override
	public void uiTextReflush() {

	}

	@Override
	public void addCC(int what, boolean show) {
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		// NavivageView.addCenterView sets this to its own handler, replacing any value set before
		// the page was added.
		this.handler = handler;
	}

	@Override
	public void setTVPath(String deviceName) {
	}

	public String getErrorMsg() {
		return mErrorMsg;
	}

	public void setErrorMsg(String mErrorMsg) {
		this.mErrorMsg = mErrorMsg;
	}

	public NavivageView getNavivageViewNav() {
		return navivageViewNav;
	}

	public void setNavivageViewNav(NavivageView navivageViewNav) {
		// Set by NavivageView.addCenterView to the navigation view that now hosts this page.
		this.navivageViewNav = navivageViewNav;
	}

}
