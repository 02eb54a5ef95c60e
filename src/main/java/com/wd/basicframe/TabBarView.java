/*
 * Builds a full-screen container that stacks a hidden progress overlay, a content area holding two
 * caller-supplied NavigateView panels and, optionally, a bottom bar with a device tab and a local
 * tab. Tapping a tab does not switch panels directly. It sends a TABBAR_SHOW_CHANGE_NOTIFY
 * broadcast through the context, and the inner receiver answers by calling showNavigateView, which
 * swaps panel visibility, updates tab highlighting and stores the status in
 * RegistDeviceUserInfoInStance. Choosing the device tab first checks the stored device status;
 * when that status is not 1, it starts automatic device registration instead of broadcasting.
 * While the bar is shown, the receiver also listens for DeviceStatusChangeNotify, and its
 * registration follows the window attach and detach callbacks.
 */
package com.wd.basicframe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wd.app.AppSrceenInfo;
import com.wd.basicframe.Navigate.NavigateView;
import com.wd.basicframe.ShowView.ProgressBarView;
import com.wd.instance.MainFrameHandleInstance;
import com.wd.instance.RegistDeviceUserInfoInStance;
import com.wd.language.util.Strings;

import ratocnew.wd.activities.R;

public class TabBarView extends RelativeLayout implements View.OnClickListener{

	/**
	 * View ids given to the children below; onClick dispatches on them and the RelativeLayout
	 * ABOVE rule uses ID_BOTTOM_LINEAR_LAYOUT, so every id must stay distinct within this view.
	 */
	public static final int ID_LOCAL_NAVIGATE_VIEW = 11;
	public static final int ID_DEVICE_NAVIGATE_VIEW = 12;

	public static final int ID_SHOW_LINEAR_LAYOUT = 1;
	public static final int ID_BOTTOM_LINEAR_LAYOUT = 2;
	public static final int ID_LOCK_LINEAR_LAYOUT = 3;

	public static final int ID_SELECT_LINEAR_LAYOUT = 21;
	
	public static final int ID_LOCAL_LINEAR_LAYOUT = 211;
	public static final int ID_DEVICE_LINEAR_LAYOUT = 212;
	
	public static final int ID_LOCAL_TEXT_VIEW = 2111;
	public static final int ID_LOCAL_SELECT_BTN = 2112;
	public static final int ID_DEVICE_TEXT_VIEW = 2121;
	public static final int ID_DEVICE_SELECT_BTN = 2122;

	private NavigateView mLocalNavShowView;
	private NavigateView mDeviceNavShowView;
	
	private LinearLayout mBottomLinearLayout;
	private LinearLayout mShowLinearLayout;
	private LinearLayout mLockLinearLayout;
	private LinearLayout mSelectLinearLayout;
	
	private LinearLayout mLocalLinearLayout;
	private Button       mLocalSelectBtn;
	private TextView     mLocalTextView;
	
	private LinearLayout mDeviceLinearLayout;
	private Button       mDeviceSelectBtn;
	private TextView     mDeviceTextView;
	
	private Context mContext = null;
	/**
	 * When false, no bottom bar, select container, tabs or click listeners are created; the
	 * methods that touch those views check this flag first, and getLocalTextView and
	 * getDeviceTextView return null.
	 */
	private boolean mIsShowTabbarView = true;
	/**
	 * Only read by the constructor, which replays it through changeTabBarShow; later switches are
	 * stored in RegistDeviceUserInfoInStance, not here.
	 */
	private int     mCurShowStatus = TABBAR_SHOW_STATUS_LOCAL;

	/**
	 * Holds the receiver registered with mContext; onDetachedFromWindow sets it to null after
	 * unregistering so onAttachedToWindow and finalize can tell whether to register or unregister.
	 */
	private TabBarRegisterReceiver mRegisterBoadcastReceiver = null;
	
	/**
	 * Action and extra key of the tab-switch broadcast; the extra carries TABBAR_SHOW_STATUS_LOCAL
	 * or TABBAR_SHOW_STATUS_DEVICE.
	 */
	public static final String TABBAR_SHOW_CHANGE_NOTIFY = "TabbarShowChangeNotify"; 
	public static final String TABBAR_SHOW_CHANGE_VALUE = "ShowStatus";
	
	/**
	 * Any value other than TABBAR_SHOW_STATUS_LOCAL, including 0, is handled as the device case by
	 * changeTabBarShow and showNavigateView.
	 */
	public static final int TABBAR_SHOW_STATUS_DEVICE = 1;
	public static final int TABBAR_SHOW_STATUS_LOCAL = 2;
	
	/**
	 * The order matters: children must exist before listeners are bound, and the receiver must be
	 * registered before changeTabBarShow, because both panels start GONE and the first one only
	 * appears when the broadcast sent here comes back to this receiver.
	 */
	public TabBarView(Context context, int nCurShowStatus, boolean isShowTabBarView, NavigateView localNavView, NavigateView deviceNavView) {
		super(context);
		this.mContext = context;
		this.mCurShowStatus = nCurShowStatus;
		this.mIsShowTabbarView = isShowTabBarView;
		
		//init content and layout 
		initChildContentAndLayoutViewInfo(localNavView, deviceNavView);
		
		// band click listener
		if(mIsShowTabbarView)
		{
			bandingClickListener();
		}
		
		// register boadcast receiver
		registerBoadcastReceiverHandle(mContext);
		
		// init current show status
		changeTabBarShow(mCurShowStatus);
	}

	/**
	 * Fallback for a view that was never detached; after a detach the field is already null, so
	 * nothing is unregistered twice.
	 */
	@Override
	@SuppressWarnings("deprecation")
	protected void finalize() throws Throwable {
		// unregister boadcast receiver
		if(mRegisterBoadcastReceiver != null)
		{
			unRegisterBoadcastReceiverHandle(mContext);
		}
		
		super.finalize();
	}

	/**
	 * The constructor has already registered, so the first attach does nothing; only a reattach
	 * after onDetachedFromWindow registers a new receiver.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(mRegisterBoadcastReceiver == null)
		{
			registerBoadcastReceiverHandle(mContext);
		}
	}

	/**
	 * Unregisters before the superclass detach and nulls the field so a later attach registers
	 * again and finalize skips it.
	 */
	@Override
	protected void onDetachedFromWindow() {
		if(mRegisterBoadcastReceiver != null)
		{
			unRegisterBoadcastReceiverHandle(mContext);
			mRegisterBoadcastReceiver = null;
		}
		super.onDetachedFromWindow();
	}
	
	/**
	 * Content must be built before layout params, because the layout step reads the child fields
	 * and the bottom bar's id.
	 */
	private void initChildContentAndLayoutViewInfo(NavigateView localNavView, NavigateView deviceNavView) {
		initChildViewContentInfo(localNavView, deviceNavView);
		initChildViewLayoutInfo();
	}
	
	private void initChildViewContentInfo(NavigateView localNavView, NavigateView deviceNavView) {
		// init LOCK content
		initLockViewContentInfo();
		
		// init SHOW content
		initShowViewContentInfo(localNavView, deviceNavView);
		
		if(mIsShowTabbarView)
		{
			// init BOTTOM content
			initBottomContentInfo();
		}
	}

	/**
	 * The overlay starts GONE and is sized to fill the parent in initCurrentLayoutInfo.
	 */
	private void initLockViewContentInfo() {
		mLockLinearLayout = new ProgressBarView(this.mContext);
		mLockLinearLayout.setId(ID_LOCK_LINEAR_LAYOUT);
		mLockLinearLayout.setBackgroundColor(getResources().getColor(
				android.R.color.transparent));
		mLockLinearLayout.setGravity(Gravity.CENTER);
		mLockLinearLayout.setVisibility(View.GONE);
		addView(mLockLinearLayout);
	}
	
	/**
	 * The caller's panels get fixed ids and are both hidden; the device panel is added before the
	 * local one, and showLocalView or showWifiDiskView later decides which is visible.
	 */
	private void initShowViewContentInfo(NavigateView localNavView, NavigateView deviceNavView) {
		mShowLinearLayout = new LinearLayout(mContext);
		mShowLinearLayout.setId(ID_SHOW_LINEAR_LAYOUT);
		addView(mShowLinearLayout);
		
		mDeviceNavShowView = deviceNavView;
		mDeviceNavShowView.setId(ID_DEVICE_NAVIGATE_VIEW);
		mDeviceNavShowView.setVisibility(View.GONE);
		mShowLinearLayout.addView(mDeviceNavShowView);
				
		mLocalNavShowView = localNavView;
		mLocalNavShowView.setId(ID_LOCAL_NAVIGATE_VIEW);
		mLocalNavShowView.setVisibility(View.GONE);
		mShowLinearLayout.addView(mLocalNavShowView);
	}

	/**
	 * The select container's sections are added device first, so with LinearLayout's default
	 * horizontal orientation the device tab sits on the left and the local tab on the right.
	 */
	private void initBottomContentInfo() {
		mBottomLinearLayout = new LinearLayout(mContext);
		mBottomLinearLayout.setId(ID_BOTTOM_LINEAR_LAYOUT);
		mBottomLinearLayout.setBackgroundResource(R.drawable.phone_bottom_red);
		mBottomLinearLayout.setGravity(Gravity.CENTER);
		addView(mBottomLinearLayout);
		
		mSelectLinearLayout = new LinearLayout(mContext);
		mSelectLinearLayout.setId(ID_SELECT_LINEAR_LAYOUT);
		mSelectLinearLayout.setBackgroundResource(R.drawable.draw_wdormyd_bt);
		mBottomLinearLayout.addView(mSelectLinearLayout);

		// init device content
		initDeviceContentInfo();
		
		// init local content
		initLocalContentInfo();
	}

	/**
	 * Button before label, while the device section is label before button, so the labels sit at
	 * the outer ends and the two buttons meet in the middle.
	 */
	private void initLocalContentInfo() {
		// layout
		mLocalLinearLayout = new LinearLayout(mContext);
		mLocalLinearLayout.setId(ID_LOCAL_LINEAR_LAYOUT);
		mLocalLinearLayout.setGravity(Gravity.CENTER);
		mSelectLinearLayout.addView(mLocalLinearLayout);
		
		// select background button
		mLocalSelectBtn = new Button(mContext);
		mLocalSelectBtn.setId(ID_LOCAL_SELECT_BTN);
		mLocalSelectBtn.setBackgroundResource(R.drawable.draw_exploremydevice_bt);
		mLocalLinearLayout.addView(mLocalSelectBtn);
		
		// text
		mLocalTextView = new TextView(mContext);
		mLocalTextView.setId(ID_LOCAL_TEXT_VIEW);
		mLocalTextView.setText(Strings.getString(R.string.explore_mydevice ,mContext));
		mLocalLinearLayout.addView(mLocalTextView);
	}

	private void initDeviceContentInfo() {
		// layout
		mDeviceLinearLayout = new LinearLayout(mContext);
		mDeviceLinearLayout.setId(ID_DEVICE_LINEAR_LAYOUT);
		mDeviceLinearLayout.setGravity(Gravity.CENTER);
		mSelectLinearLayout.addView(mDeviceLinearLayout);

		// text
		mDeviceTextView = new TextView(mContext);
		mDeviceTextView.setId(ID_DEVICE_TEXT_VIEW);
		mDeviceTextView.setText(Strings.getString(R.string.Explorer_Label_WiFi_Disk ,mContext));
		mDeviceLinearLayout.addView(mDeviceTextView);
		
		// select background button
		mDeviceSelectBtn = new Button(mContext);
		mDeviceSelectBtn.setId(ID_DEVICE_SELECT_BTN);
		mDeviceSelectBtn.setBackgroundResource(R.drawable.draw_explorewifidisk_bt);
		mDeviceLinearLayout.addView(mDeviceSelectBtn);
	}

	/**
	 * The bottom-bar steps run only when the bar was created, since their fields are null
	 * otherwise.
	 */
	private void initChildViewLayoutInfo() {
		// current layout info
		initCurrentLayoutInfo();
		
		// init show status layout info
		initShowLayoutInfo();

		if(mIsShowTabbarView)
		{
			// init bottom layout info 
			initBottomLayoutInfo();
			
			// init select status layout info 
			initSelectLayoutInfo();
			
			// init device layout info 
			initDeviceLayoutInfo();
			
			// init local layout info 
			initLocalLayoutInfo();
		}
	}

	/**
	 * The overlay and content area both fill the parent; with the bar shown, the content area is
	 * instead bounded by the parent's top and the bar's top, and the bar wraps its height at the
	 * parent's bottom edge. The ABOVE rule needs mBottomLinearLayout's id, which exists only under
	 * the flag.
	 */
	private void initCurrentLayoutInfo() {
		RelativeLayout.LayoutParams LockViewLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		mLockLinearLayout.setLayoutParams(LockViewLayoutParams);
		
		RelativeLayout.LayoutParams layoutparamsshow = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		if(mIsShowTabbarView)
		{
			layoutparamsshow.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			layoutparamsshow.addRule(RelativeLayout.ABOVE, mBottomLinearLayout.getId());
		}
		mShowLinearLayout.setLayoutParams(layoutparamsshow);

		if(mIsShowTabbarView)
		{
			RelativeLayout.LayoutParams layoutparamsbottom = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutparamsbottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			mBottomLinearLayout.setLayoutParams(layoutparamsbottom);
		}
	}

	/**
	 * Both panels ask for full size, but only one is VISIBLE at a time and GONE views take no
	 * space, so the visible one fills the content area.
	 */
	private void initShowLayoutInfo() {
		LinearLayout.LayoutParams localNavLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		mLocalNavShowView.setLayoutParams(localNavLayoutParams);
		
		LinearLayout.LayoutParams deviceNavLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		mDeviceNavShowView.setLayoutParams(deviceNavLayoutParams);
	}

	/**
	 * 10 dip side margins, converted to pixels by dip2px, keep the select container off the bar's
	 * edges; the bar's CENTER gravity centres it.
	 */
	private void initBottomLayoutInfo() {
		LinearLayout.LayoutParams layoutparamsselect = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutparamsselect.leftMargin = AppSrceenInfo.getInstance().dip2px(mContext, 10.0f);
		layoutparamsselect.rightMargin = AppSrceenInfo.getInstance().dip2px(mContext, 10.0f);
		mSelectLinearLayout.setLayoutParams(layoutparamsselect);
	}

	/**
	 * Equal weight 1.0 on both sections splits the container's leftover width evenly between them.
	 */
	private void initSelectLayoutInfo() {
		LinearLayout.LayoutParams layoutparamsdevice = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT,
				1.0f);
		mDeviceLinearLayout.setLayoutParams(layoutparamsdevice);
		
		LinearLayout.LayoutParams layoutparamslocal = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT,
				1.0f);
		mLocalLinearLayout.setLayoutParams(layoutparamslocal);
	}

	/**
	 * The 5 dip gap sits on the label because it comes second in the local section.
	 */
	private void initLocalLayoutInfo() {
		LinearLayout.LayoutParams layoutparamsSelectBtn = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mLocalSelectBtn.setLayoutParams(layoutparamsSelectBtn);
		
		LinearLayout.LayoutParams layoutparamsTextView = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutparamsTextView.leftMargin = AppSrceenInfo.getInstance().dip2px(mContext, 5.0f);
		mLocalTextView.setLayoutParams(layoutparamsTextView);
	}
	
	/**
	 * Here the 5 dip gap sits on the button because the device label comes first.
	 */
	private void initDeviceLayoutInfo() {
		LinearLayout.LayoutParams layoutparamsTextView = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mDeviceTextView.setLayoutParams(layoutparamsTextView);
		
		LinearLayout.LayoutParams layoutparamsSelectBtn = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutparamsSelectBtn.leftMargin = AppSrceenInfo.getInstance().dip2px(mContext, 5.0f);
		mDeviceSelectBtn.setLayoutParams(layoutparamsSelectBtn);
	}
	
	/**
	 * The section, its label and its button all route to onClick, so a tap anywhere on a tab has
	 * the same effect.
	 */
	private void bandingClickListener() {
		// band local click listener
		mLocalLinearLayout.setOnClickListener(this);
		mLocalTextView.setOnClickListener(this);
		mLocalSelectBtn.setOnClickListener(this);
		
		// band device click listener
		mDeviceLinearLayout.setOnClickListener(this);
		mDeviceTextView.setOnClickListener(this);
		mDeviceSelectBtn.setOnClickListener(this);
	}
	
	/**
	 * Returns null when the tab bar is hidden, since the label is never created then.
	 */
	public TextView getLocalTextView() {
		return mLocalTextView;
	}
	
	public TextView getDeviceTextView() {
		return mDeviceTextView;
	}
	
	/**
	 * Entry point for a requested switch: local always broadcasts, while any other value goes
	 * through the device-status check, so it may start registration instead of switching.
	 */
	public void changeTabBarShow(int nShowStatus) {
		if(nShowStatus == TABBAR_SHOW_STATUS_LOCAL)
		{
			showLocalNavigateView();
		}
		else
		{
			showDeviceNavigateView();
		}
	}

	/**
	 * Applies an approved switch and is called from the receiver; unlike changeTabBarShow it does
	 * no device check. A missing extra reads as 0 and lands in the else branch, showing the device
	 * panel.
	 */
	public void showNavigateView(int nShowStatus) {
		if(nShowStatus == TABBAR_SHOW_STATUS_LOCAL)
		{
			showLocalView();
		}
		else
		{
			showWifiDiskView();
		}
	}
	
	/**
	 * Highlight changes are skipped when the bar is hidden, but the panel swap and the stored
	 * status happen in both cases.
	 */
	public void showWifiDiskView() {
		if(mIsShowTabbarView)
		{
			// select current background info
			mSelectLinearLayout.setSelected(true);
			
			mLocalSelectBtn.setSelected(false);
			mLocalTextView.setTextColor(Color.BLACK);
			
			mDeviceSelectBtn.setSelected(true);
			mDeviceTextView.setTextColor(Color.WHITE);
		}
		
		// show wifi disk view
		mLocalNavShowView.setVisibility(View.GONE);
		mDeviceNavShowView.setVisibility(View.VISIBLE);
		
		// record current status
		RegistDeviceUserInfoInStance.getInstance().setCurShowStatus(TABBAR_SHOW_STATUS_DEVICE);
	}
	
	/**
	 * Mirror of showWifiDiskView: the select container's selected flag is false here and true for
	 * the device side, and that flag is what its background's drawable state sees.
	 */
	public void showLocalView() {
		if(mIsShowTabbarView)
		{
			// select current background info
			mSelectLinearLayout.setSelected(false);
			
			mLocalSelectBtn.setSelected(true);
			mLocalTextView.setTextColor(Color.WHITE);
			
			mDeviceSelectBtn.setSelected(false);
			mDeviceTextView.setTextColor(Color.BLACK);
		}
		
		// show local view
		mLocalNavShowView.setVisibility(View.VISIBLE);
		mDeviceNavShowView.setVisibility(View.GONE);
		
		// record current status
		RegistDeviceUserInfoInStance.getInstance().setCurShowStatus(TABBAR_SHOW_STATUS_LOCAL);
	}
	
	/**
	 * Dispatch is by view id, which is why the ids above must not collide; each tap ends in a
	 * broadcast or a registration attempt rather than an immediate panel change.
	 */
	@Override
	public void onClick(View view) {
		int viewtag = view.getId();
		switch (viewtag)
		{
			case ID_LOCAL_LINEAR_LAYOUT:
			case ID_LOCAL_TEXT_VIEW:
			case ID_LOCAL_SELECT_BTN:
			{
				showLocalNavigateView();
			}
			break;
			
			case ID_DEVICE_LINEAR_LAYOUT:
			case ID_DEVICE_TEXT_VIEW:
			case ID_DEVICE_SELECT_BTN:
			{
				showDeviceNavigateView();
			}
			break;
			
			default:
				break;
		}
	}

	/**
	 * The local panel needs no check, so this always broadcasts.
	 */
	public void showLocalNavigateView() {
		// show local navigate view
		sendTabbarShowChangeBoradcastNotify(TABBAR_SHOW_STATUS_LOCAL);
	}
	
	/**
	 * Only a stored device status of 1 allows the switch; any other value starts automatic
	 * registration and leaves the current panel shown.
	 */
	public void showDeviceNavigateView() {
		// check current device status
		if(RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1)
		{
			// show device navigate view
			sendTabbarShowChangeBoradcastNotify(TABBAR_SHOW_STATUS_DEVICE);
		}
		else
		{
			// begin auto register DEvice
			MainFrameHandleInstance.getInstance().beginAutoRegisterDeviceHandle();
		}
	}

	/**
	 * Sent through the view's context as an ordinary broadcast, so every registered TabBarView
	 * receiver, not just this one, switches to the same status.
	 */
	public void sendTabbarShowChangeBoradcastNotify(int nShowStatus) {
		// send tabbar show change boradcast message
		Intent deviceStatusIntent = new Intent();
		deviceStatusIntent.putExtra(TABBAR_SHOW_CHANGE_VALUE, nShowStatus);
		deviceStatusIntent.setAction(TABBAR_SHOW_CHANGE_NOTIFY);
		mContext.sendBroadcast(deviceStatusIntent);
	}
	
	/**
	 * The device-status action is added only when the bar is shown; the tab-switch action is
	 * always listened for.
	 */
	private void registerBoadcastReceiverHandle(Context cContext) {
		// create intent filter
		IntentFilter intentFilter = new IntentFilter();
		if(mIsShowTabbarView)
		{
			intentFilter.addAction("DeviceStatusChangeNotify");
		}
		intentFilter.addAction(TabBarView.TABBAR_SHOW_CHANGE_NOTIFY);
		
		//create receiver 
		mRegisterBoadcastReceiver = new TabBarRegisterReceiver();
		
		// register boadcast
		cContext.registerReceiver(mRegisterBoadcastReceiver , intentFilter);
	}
	
	/**
	 * Must use the same context that registered the receiver; both callers pass mContext.
	 */
	private void unRegisterBoadcastReceiverHandle(Context cContext) {
		// unregister boadcast
		cContext.unregisterReceiver(mRegisterBoadcastReceiver);
	}
	
	/**
	 * Inner class, so onReceive can call the outer view's switch methods directly.
	 */
	private class TabBarRegisterReceiver extends BroadcastReceiver {
		public TabBarRegisterReceiver() {
		}

		@Override
		public void onReceive(Context cContext, Intent cIntentData) {
			// DeviceStatus defaults to 0, which is not TABBAR_SHOW_STATUS_LOCAL, so a missing
			// extra goes down the device path of changeTabBarShow.
			if (cIntentData.getAction().equals("DeviceStatusChangeNotify"))
			{
				// change tabbar show according to device status
				int nDeviceStatus = cIntentData.getIntExtra("DeviceStatus", 0);
				changeTabBarShow(nDeviceStatus);
			}
			else if (cIntentData.getAction().equals(TabBarView.TABBAR_SHOW_CHANGE_NOTIFY))
			{
				// Calls showNavigateView rather than changeTabBarShow, so handling the switch does
				// not send another broadcast and loop.
				int nShowStatus = cIntentData.getIntExtra(TabBarView.TABBAR_SHOW_CHANGE_VALUE, 0);
				showNavigateView(nShowStatus);
			}
		}
	}
}
