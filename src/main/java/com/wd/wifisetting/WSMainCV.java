/*
 * Builds a settings screen from four list sections, each a WSAdapter over its own WSBean list. The
 * rows in each section depend on the device status, the host activity's entrance flag, the user
 * name and two feature switches. A row click inflates a CenterView for that row and hands it to
 * the navigation view. The selected row is tracked in two static fields so that cancelHeightList
 * can restore the previous highlight. WSMainLogic reports back through the IWSRecall methods,
 * which post codes to the host handler and ask mWSHandler to rebuild the guest user row.
 */
package com.wd.wifisetting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.wd.app.App;
import com.wd.app.AppSrceenInfo;
import com.wd.app.tool.ListHeightUtils;
import com.wd.instance.RegistDeviceUserInfoInStance;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;
import com.wd.wifisetting.adapter.WSAdapter;
import com.wd.wifisetting.beans.WSBean;
import com.wd.wifisetting.logic.IWSRecall;
import com.wd.wifisetting.logic.WSMainLogic;

import java.util.ArrayList;

import ratocnew.wd.activities.R;

/**
 * This class can refresh center view
 * 
 * 
 */
@SuppressWarnings("deprecation")
public class WSMainCV extends WSCenterView implements IWSRecall {

			 					
	/**
	 * Each adapter below keeps a reference to one of these lists, so the add methods clear and
	 * refill them in place and then call notifyDataSetChanged.
	 */
	private ArrayList<WSBean> mOnellWcWsbeans = new ArrayList<WSBean>();
	private ArrayList<WSBean> mTwollGuWsbeans = new ArrayList<WSBean>();  
	private ArrayList<WSBean> mThreellClaWsbeans = new ArrayList<WSBean>();
	private ArrayList<WSBean> mFourllCrpWsbeans = new ArrayList<WSBean>();
	
	/**
	 * These are static, so every instance shares the last selection; -1 means no row is selected
	 * yet.
	 */
	private static int selectListViewId = -1; // the list id of current selected
	private static long selectListViewPos = -1; // the list item positon of current selected
		
	private WSAdapter mOnellWcAdapter;
	private WSAdapter mTwollGuAdapter;
	private WSAdapter mThreellClaAdapter;
	private WSAdapter mFourllCrpAdapter;
	private Context context;
	
	private WSMainLogic mWsMainLogic = null;
	
	/**
	 * Message code handled by mWSHandler; the message's obj must be a WSBean whose on state is
	 * sent as the user lock value.
	 */
	public static final int SEND_SETUSERNAME = 1001;
	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public WSMainCV(Context context) {
		super(context);
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param attrs
	 */
	public WSMainCV(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		mOnellWcAdapter = new WSAdapter(context, mOnellWcWsbeans, null);
		// The guest user adapter is the only one given mWSHandler. The field initializer has
		// already run before this constructor body, so the handler is non-null here.
		mTwollGuAdapter = new WSAdapter(context, mTwollGuWsbeans, mWSHandler);
		mThreellClaAdapter = new WSAdapter(context, mThreellClaWsbeans, null);
		mFourllCrpAdapter = new WSAdapter(context, mFourllCrpWsbeans, null);
		
		// This must run before uiTextReflush, because addBeansToTwollList reads
		// mWsMainLogic.getUserLock() and would fail on a null logic.
		sendCmd();
	
		getWs_main_onell_lv().setAdapter(mOnellWcAdapter);
		getWs_main_twoll_lv().setAdapter(mTwollGuAdapter);
		getWs_main_threell_lv().setAdapter(mThreellClaAdapter);
		getWs_main_fourll_lv().setAdapter(mFourllCrpAdapter);
		
		uiTextReflush();
		setUIListener();
		initUI();
	}
	
	/**
	 * send command
	 */
	private void sendCmd() {
		// The logic gets this view as its IWSRecall callback, so its results come back through
		// viewRefresh and viewShowMsg.
		mWsMainLogic = new WSMainLogic(this);
		// Status 1 queues code 2 (forwarded to the host handler as 102) and then code 3 (send the
		// logic's command). Any other status queues code 1, which only rebuilds the guest row. All
		// of these run later on the handler's thread, not inside the constructor.
		if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1) {
			mWSHandler.sendEmptyMessage(2);
			mWSHandler.sendEmptyMessage(3);
		} else {
			mWSHandler.sendEmptyMessage(1);
		}
	}

	/**
	 * set view listener
	 */
	@SuppressWarnings("unused")
	private void setUIListener() {
		
	}
	
	/**
	 * Sections two, three and four start visible. Without device status 1, only section three is
	 * left showing. With status 1, entrance flag 0 hides sections one and two for the user named
	 * "guest". Any other flag shows section three alone.
	 */
	private void initUI(){
		
		getWs_main_twoll().setVisibility(View.VISIBLE);
		getWs_main_threell().setVisibility(View.VISIBLE);
		getWs_main_fourll().setVisibility(View.VISIBLE);
		
		if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() != 1) {
			getWs_main_onell().setVisibility(View.GONE);
			getWs_main_twoll().setVisibility(View.GONE);
			getWs_main_fourll().setVisibility(View.GONE);
			return;
		}
			
		else 
		{
			// The cast requires the view to be hosted by a WifiSettingActivity; any other Context
			// throws ClassCastException here.
			if (((WifiSettingActivity) context).getEntrance_flag() == 0)
			{
				if (RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUname()
						.equals("guest"))
				{
					getWs_main_onell().setVisibility(View.GONE);
					getWs_main_twoll().setVisibility(View.GONE);
				}
			}
			else {
				getWs_main_onell().setVisibility(View.GONE);
				getWs_main_twoll().setVisibility(View.GONE);
				getWs_main_threell().setVisibility(View.VISIBLE);	
				getWs_main_fourll().setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Set language
	 */
	@Override
	public void uiTextReflush() {
		// Rebuilds every bean list with titles fetched again through Strings, so a language change
		// is picked up.
		addBeansToOnellList();

		addBeansToTwollList();

		// Flag 0 fills section three with settings rows and flag 1 fills it with backup rows. Any
		// other value leaves the section's previous content untouched.
		if (((WifiSettingActivity) context).getEntrance_flag() == 0)
		{
			addBeansToThreeLLList();
		} else if (((WifiSettingActivity) context).getEntrance_flag() == 1)
		{
			addBeansToBackupList();
		}
		
		addBeansToFourLLList();
		// 设置listView的高度；
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_twoll_lv());
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_threell_lv());
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_fourll_lv());
	
		// refresh the list fragment
		mOnellWcAdapter.notifyDataSetChanged();
		mTwollGuAdapter.notifyDataSetChanged();
		mThreellClaAdapter.notifyDataSetChanged();
		mFourllCrpAdapter.notifyDataSetChanged();
	}

	/**
	 * Rebuilds the single guest user row like addBeansToTwollList, but also notifies the adapter,
	 * because it runs from mWSHandler after the list is already on screen.
	 */
	private void listAddTwollList() {
		mTwollGuWsbeans.clear();
		WSBean ws = new WSBean();
		ws.setWSTitle(Strings.getString(R.string.Settings_Label_Guest_User,
				LanguageInfo.isAUTO, context));
		ws.setHasOnOff(true);
		// disable select
		ws.setCanNotSelect(true);
		
		if (mWsMainLogic.getUserLock() != null) {
			// The switch shows on when the user is not locked; it keeps its default state while
			// the logic has no lock info yet.
			ws.setOn(mWsMainLogic.getUserLock().isUserLock() ? false : true);
		}

		mTwollGuWsbeans.add(ws);
		mTwollGuAdapter.notifyDataSetChanged();
	}

	/**
	 * add WI-Fi configuration list
	 */
	private void addBeansToOnellList() {
		mOnellWcWsbeans.clear();

		WSBean ws = new WSBean();
		ws.setWSTitle(Strings.getString(R.string.Settings_Label_WiFi_Disk_Confi,
				LanguageInfo.isAUTO, context));
		ws.setHasOnOff(false);
		
		mOnellWcWsbeans.add(ws);
	}

	/**
	 * add Guest User list
	 */
	private void addBeansToTwollList() {
		mTwollGuWsbeans.clear();

		WSBean ws = new WSBean();
		ws.setWSTitle(Strings.getString(R.string.Settings_Label_Guest_User,
				LanguageInfo.isAUTO, context));
		ws.setHasOnOff(true);
		// disable select
		ws.setCanNotSelect(true);
				
		if (mWsMainLogic.getUserLock() != null) {
			ws.setOn(mWsMainLogic.getUserLock().isUserLock() ? false : true);
		}

		mTwollGuWsbeans.add(ws);
	}

	/**
	 * add Cache list
	 */
	private void addBeansToThreeLLList() {
		// With both switches on, the positions are Cache 0, Language 1, About 2, Dropbox 3, Baidu
		// 4. With only the Baidu switch on, Baidu is at position 3, which onItemClick matches.
		mThreellClaWsbeans.clear();

		WSBean ws = new WSBean();
		ws.setWSTitle(Strings.getString(R.string.Settings_Label_Cache,
				LanguageInfo.isAUTO, context));
		ws.setHasOnOff(false);
		mThreellClaWsbeans.add(ws);
				
		ws = new WSBean();
		ws.setWSTitle(Strings.getString(R.string.Settings_Label_Language,
				LanguageInfo.isAUTO, context));
		ws.setHasOnOff(false);
		mThreellClaWsbeans.add(ws);
				
		ws = new WSBean();
		ws.setWSTitle(Strings.getString(R.string.Settings_Label_About,
				LanguageInfo.isAUTO, context));
		ws.setHasOnOff(false);
		mThreellClaWsbeans.add(ws);
		if(App.DROPBOX_FUNCTION_SWITCH){
		ws = new WSBean(); //add dropbox button
		ws.setWSTitle(Strings.getString(R.string.Settings_Label_Cloud,
				LanguageInfo.isAUTO, context));
		ws.setHasOnOff(false);
		mThreellClaWsbeans.add(ws);
		}
		if(App.BAIDU_YUN_FUNCTION_SWITCH){
			ws = new WSBean(); //add baidu button
			ws.setWSTitle(Strings.getString(R.string.Settings_Label_baidu,
					LanguageInfo.isAUTO, context));
			ws.setHasOnOff(false);
			mThreellClaWsbeans.add(ws);
			}
	}

	/**
	 * With regStatus 1, Phone is row 0 and Contacts is row 1. Otherwise Contacts alone is row 0;
	 * onItemClick's position 0 branch checks the same regStatus to pick the matching layout.
	 */
	private void addBeansToBackupList() {
		mThreellClaWsbeans.clear();

	    if((RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus()) == 1)
		{
			WSBean ws = new WSBean();
			ws.setWSTitle(Strings.getString(R.string.Backup_Label_Phone,
					LanguageInfo.isAUTO, context));
			ws.setHasOnOff(false);
			mThreellClaWsbeans.add(ws);
	    }
		
		WSBean ws = new WSBean();
		ws.setWSTitle(Strings.getString(R.string.Backup_Label_Contacts,
				LanguageInfo.isAUTO, context));
		ws.setHasOnOff(false);
		mThreellClaWsbeans.add(ws);
		
	}
	
	/**
	 * add Logout list
	 */
	private void addBeansToFourLLList() {
		mFourllCrpWsbeans.clear();
		WSBean ws = new WSBean();
		ws.setWSTitle(Strings.getString(R.string.Settings_Label_Logout,
				LanguageInfo.isAUTO, context));
		ws.setHasOnOff(false);
		mFourllCrpWsbeans.add(ws);
		
	}

	/**
	 * In response to settings lv click event
	 */
	@SuppressLint("InflateParams")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// reflush the view
		reflushList();
		// cancel current list
		CenterView v = null;
		String title = "";
		
		// A click on a different row first clears the old highlight through cancelHeightList and
		// then records the new list id and position. A repeat click on the same row skips both
		// steps.
		if (parent.getId() != selectListViewId || position != selectListViewPos) {
			cancelHeightList();
			selectListViewId = parent.getId();
			selectListViewPos = position;
		}

		// selected WI-FI configuration section
		if (parent.getId() == R.id.ws_main_onell_lv) {
			// Layouts inflated here must have a CenterView as their root, or the cast throws.
			v = (CenterView) getInflater().inflate(R.layout.ws_configuration,
					null);
			title = Strings.getString(R.string.Settings_Label_WiFi_Disk_Confi,
					LanguageInfo.isAUTO, context);

			view.setBackgroundResource(R.drawable.app_list_corner_round);
			// This section has one row, so position 0 is always the clicked row; the view is
			// re-fetched from the list before its text and arrow are recoloured.
			view = ListHeightUtils.getShowViewFromPosition(
					getWs_main_onell_lv(), 0);
			setItemViewSelect(mOnellWcAdapter, view, true);
		}
		// selected Guest user section
		else if (parent.getId() == R.id.ws_main_twoll_lv) {

			view.setBackgroundResource(R.drawable.app_list_corner_round);
			view = ListHeightUtils.getShowViewFromPosition(
					getWs_main_twoll_lv(), 0);
			setItemViewSelect(mTwollGuAdapter, view, true);
				// The guest row only gets highlighted; returning here skips the navigation push
				// below, since no view is inflated for it.
				return;

		}
		// selected Settings section
		else if (parent.getId() == R.id.ws_main_threell_lv) {
			if (position == 0) {
				// The background shape depends on the row's place in the section: top corners for
				// row 0, a middle shape for rows 1 and 2, and a bottom shape for the last row.
				ListHeightUtils.getShowViewFromPosition(
						getWs_main_threell_lv(), position).setBackgroundResource(
						R.drawable.app_list_corner_round_top);
				if(((WifiSettingActivity) context).getEntrance_flag()==0)
				{
					v = (CenterView) getInflater().inflate(
							R.layout.ws_cacheset, null);
				    title = Strings.getString(R.string.Settings_Label_Cache,
					    	LanguageInfo.isAUTO, context);
				}
				else if (((WifiSettingActivity) context).getEntrance_flag()==1)
				{	
					if((RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus()) == 1)
					{
					v =  (CenterView)getInflater().inflate(
							R.layout.ws_backup_phone, null);
				    title = Strings.getString(R.string.Backup_Label_Phone,
					    	LanguageInfo.isAUTO, context);
					}
					else
					{
					v =  (CenterView)getInflater().inflate(
							R.layout.ws_backup_contacts, null);
				    title = Strings.getString(R.string.Backup_Label_Contacts,
					    	LanguageInfo.isAUTO, context);
						
					}
				}
			} else if (position == 1) {
				ListHeightUtils.getShowViewFromPosition(
						getWs_main_threell_lv(), position).setBackgroundResource(
						R.drawable.app_list_corner_shape);
				if(((WifiSettingActivity) context).getEntrance_flag()==0)
				{
					v = (CenterView) getInflater().inflate(
							R.layout.ws_languageset, null);
				    title = Strings.getString(R.string.Settings_Label_Language,
					    	LanguageInfo.isAUTO, context);
				}
				else if (((WifiSettingActivity) context).getEntrance_flag()==1)
				{
					v =  (CenterView)getInflater().inflate(
							R.layout.ws_backup_contacts, null);
				    title = Strings.getString(R.string.Backup_Label_Contacts,
					    	LanguageInfo.isAUTO, context);
				}
			} else if (position == 2) {
				ListHeightUtils.getShowViewFromPosition(
						getWs_main_threell_lv(), position).setBackgroundResource(
						R.drawable.app_list_corner_shape);
				v = (CenterView) getInflater().inflate(
						R.layout.ws_about, null);
			    title = Strings.getString(R.string.Settings_Label_About,
				    	LanguageInfo.isAUTO, context);
			}
			else if(position==3){ 
				// add join dropbox。
				if(App.DROPBOX_FUNCTION_SWITCH){
                ListHeightUtils.getShowViewFromPosition(
						getWs_main_threell_lv(), position).setBackgroundResource(
						R.drawable.app_list_corner_shape);
				v = (CenterView) getInflater().inflate(
						R.layout.ws_cloud_storage, null);
			    title = Strings.getString(R.string.Settings_Label_Dropbox,
				    	LanguageInfo.isAUTO, context);
				}else if(App.BAIDU_YUN_FUNCTION_SWITCH){
					ListHeightUtils.getShowViewFromPosition(
							getWs_main_threell_lv(), position).setBackgroundResource(
							R.drawable.app_list_corner_round_bottom);
					v = (CenterView) getInflater().inflate(
							R.layout.ws_baidu_cloud_storage, null);
				    title = Strings.getString(R.string.Settings_Label_baidu,
					    	LanguageInfo.isAUTO, context);
				}
			}
			else if(position==4){
				if(App.BAIDU_YUN_FUNCTION_SWITCH){
				ListHeightUtils.getShowViewFromPosition(
						getWs_main_threell_lv(), position).setBackgroundResource(
						R.drawable.app_list_corner_round_bottom);
				v = (CenterView) getInflater().inflate(
						R.layout.ws_baidu_cloud_storage, null);
			    title = Strings.getString(R.string.Settings_Label_baidu,
				    	LanguageInfo.isAUTO, context);
				}
			}

			view = ListHeightUtils.getShowViewFromPosition(
					getWs_main_threell_lv(), position);
			setItemViewSelect(mThreellClaAdapter, view, true);
		}
		// selected signout section
		else if (parent.getId() == R.id.ws_main_fourll_lv) {

			view.setBackgroundResource(R.drawable.app_list_corner_round);
			view = ListHeightUtils.getShowViewFromPosition(
					getWs_main_fourll_lv(), position);
			setItemViewSelect(mFourllCrpAdapter, view, true);
					
			// The logout section sends 1007 to the host handler instead of pushing a view; the
			// check below keeps it out of the navigation step.
			getHandler().sendEmptyMessage(1007);
			
		}

		if (parent.getId() != R.id.ws_main_fourll_lv) {
			// When not in phone layout, the current navigation content is cleared first, so only
			// the newly chosen view is shown.
			if (!AppSrceenInfo.getInstance().isPhoneVersion()) {
				getNavivageView().removeAllView();
			}
			// v stays null when a position matches no branch, for example position 4 with the
			// Baidu switch off, and then nothing is pushed.
			if (v != null) {
				// The child view shares the host handler, so its messages go to the same place as
				// this view's.
				v.setHandler(getHandler());
				v.setCvTitle(title);
				getNavivageView().addCenterView(v, getNavivageView());
				getNavivageView().setTitle(title);
			}
		}

	}

	/**
	 * Cancel back to the original list item
	 */
	public void cancelHeightList() {
		// Restores the white background and black text of the row in
		// selectListViewId/selectListViewPos. Only section three uses the stored position; the
		// other sections always reset row 0.
		if (selectListViewId != -1) {
			if (selectListViewId == R.id.ws_main_onell_lv) {
				View view = ListHeightUtils.getShowViewFromPosition(getWs_main_onell_lv(), 0);
				if (view != null) {
					view.setBackgroundResource(R.drawable.app_list_corner_round_white);
					setItemViewSelect(mOnellWcAdapter, view, false);
				}
				mOnellWcAdapter.notifyDataSetChanged();
				getWs_main_onell_lv().refreshDrawableState();
			} else if (selectListViewId == R.id.ws_main_twoll_lv) {

				View view = ListHeightUtils.getShowViewFromPosition(getWs_main_twoll_lv(), 0);
				if (view != null) {
					view.setBackgroundResource(R.drawable.app_list_corner_round_white);
					setItemViewSelect(mTwollGuAdapter, view, false);
				}
				mTwollGuAdapter.notifyDataSetChanged();
				getWs_main_twoll_lv().refreshDrawableState();
			}
			else if (selectListViewId == R.id.ws_main_threell_lv) {

				View view = ListHeightUtils.getShowViewFromPosition(getWs_main_threell_lv(),
						(int) selectListViewPos);
				if (view != null) {
					// The restored white background must match the row's shape: 0 is the top
					// corner, 1 to 3 are middle shapes unless 3 is the last row, 4 is the bottom corner.
					if (selectListViewPos == 0) {
						view.setBackgroundResource(R.drawable.app_list_corner_round_top_white);
					} else if (selectListViewPos == 1) {
						view.setBackgroundResource(R.drawable.app_list_corner_shape_white);
					} else if (selectListViewPos == 2) {
						view.setBackgroundResource(R.drawable.app_list_corner_shape_white);
					}
					else if (selectListViewPos == 3)
					{	view.setBackgroundResource(!App.DROPBOX_FUNCTION_SWITCH && App.BAIDU_YUN_FUNCTION_SWITCH
								? R.drawable.app_list_corner_round_bottom_white : R.drawable.app_list_corner_shape_white);
					}
					else if (selectListViewPos == 4)
					{	view.setBackgroundResource(R.drawable.app_list_corner_round_bottom_white);		
					}
					setItemViewSelect(mThreellClaAdapter, view, false);
				}
				mThreellClaAdapter.notifyDataSetChanged();
				getWs_main_threell_lv().refreshDrawableState();
			} else if (selectListViewId == R.id.ws_main_fourll_lv) {

				View view = ListHeightUtils.getShowViewFromPosition(
						getWs_main_fourll_lv(), 0);
				if (view != null) {
					view.setBackgroundResource(R.drawable.app_list_corner_round_white);
					setItemViewSelect(mFourllCrpAdapter, view, false);
				}
				mFourllCrpAdapter.notifyDataSetChanged();
				getWs_main_fourll_lv().refreshDrawableState();
			}
		}
	}

    /*
     * Send command
     */
	@SuppressLint("HandlerLeak")
	private Handler mWSHandler = new Handler() {
		// Overriding dispatchMessage handles each message directly, without the usual callback and
		// handleMessage routing.
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				listAddTwollList();
				break;
			case 2:
				getHandler().sendEmptyMessage(102);
				break;
			case 3:
				mWsMainLogic.viewSendCommand();
				break;
			case SEND_SETUSERNAME: 
				WSBean  temp = (WSBean) msg.obj;
		    	// The user name argument is passed empty; only the bean's on state varies.
		    	mWsMainLogic.sendSetUserLock("",temp.isOn());
				break;
			default:
				break;
			}
		}
	};

	/**
	 * View refresh notification
	 */
	@Override
	public void viewRefresh() {
		// Sends 103 to the host handler and then rebuilds the guest row, so the switch shows the
		// user lock state just loaded by the logic.
		getHandler().sendEmptyMessage(103);
		mWSHandler.sendEmptyMessage(1);
	}

	/**
	 * View dialog notification
	 */
	@Override
	public void viewShowMsg() {
		// Only sends 103 to the host handler; no list is rebuilt.
		getHandler().sendEmptyMessage(103);
	}

	// List content refresh
	private void reflushList() {
		// Called at the start of every click, so the adapters rebind their rows before any
		// highlight is applied.
		mOnellWcAdapter.notifyDataSetChanged();
		mTwollGuAdapter.notifyDataSetChanged();
		mThreellClaAdapter.notifyDataSetChanged();
		mFourllCrpAdapter.notifyDataSetChanged();
	}
	
	/**
	 * set the first settings lv select
	 */
	@SuppressLint("DefaultLocale")
	public void setFirstlvSelect(boolean isOnline)
	{
		// The comparison is case-insensitive, so "Admin" and "ADMIN" also count as admin. isOnline
		// is checked first, so the user name is read only when online.
		if(isOnline && (RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUname().toLowerCase()).equals("admin"))
		{
			if(((WifiSettingActivity) context).getEntrance_flag()==0)
			{
				// getChildAt returns only laid-out rows, so this must run after the lists have
				// been drawn; setItemViewSelect reads the view's tag.
				View view = getWs_main_onell_lv().getChildAt(0);	
				view.setBackgroundResource(R.drawable.app_list_corner_round);
				setItemViewSelect(mOnellWcAdapter, view, true);
				
				view = getWs_main_twoll_lv().getChildAt(0);
				setItemViewSelect(mTwollGuAdapter, view, false);
				
				// getCount counts adapter rows while getChildAt counts visible children; the two
				// agree only while every row of section three is laid out.
				for (int i = 0; i < getWs_main_threell_lv().getCount(); i++) {
					view = getWs_main_threell_lv().getChildAt(i);
					setItemViewSelect(mThreellClaAdapter, view, false);
				}
				
				view = getWs_main_fourll_lv().getChildAt(0);
				setItemViewSelect(mFourllCrpAdapter, view, false);
				
				// Recording row 0 of section one lets a later click clear this highlight through
				// cancelHeightList.
				selectListViewId = getWs_main_onell_lv().getId();
				selectListViewPos = 0;
			}
			else if (((WifiSettingActivity) context).getEntrance_flag()==1)
			{
				setSinglebackupView();
		    }
		}
		else {
			// Offline or non-admin users get the first row of section three preselected, the same
			// as setSinglebackupView does.
			for (int i = 0; i < getWs_main_threell_lv().getCount(); i++) {
					View view = getWs_main_threell_lv().getChildAt(i);
					if (i == 0) {
						view.setBackgroundResource(R.drawable.app_list_corner_round_top);
						setItemViewSelect(mThreellClaAdapter, view, true);
					}
					else {
						setItemViewSelect(mThreellClaAdapter, view, false);
					}
				}
		    selectListViewId = getWs_main_threell_lv().getId();
		    selectListViewPos = 0;
		}
	}
	
	/**
	 * 电话备份login head select 
	 */
	private void setSinglebackupView()
	{
			
		// Highlights row 0 of section three with the top-rounded background and resets every other
		// row to unselected colours.
		for (int i = 0; i < getWs_main_threell_lv().getCount(); i++) {
			
			View view = getWs_main_threell_lv().getChildAt(i);
			if (i == 0) {
				view.setBackgroundResource(R.drawable.app_list_corner_round_top);
				setItemViewSelect(mThreellClaAdapter, view, true);
			}
			else {
				setItemViewSelect(mThreellClaAdapter, view, false);
			}
		}
		selectListViewId = getWs_main_threell_lv().getId();
	    selectListViewPos = 0;
	
	}

	/**
	 * set list item selected
	 * 
	 * @param view
	 * @param ifSelected
	 */
	public void setItemViewSelect(WSAdapter adaptet,View view, boolean ifSelected) {
		// The new holder is replaced at once by the view's tag, which must be a
		// WSAdapter.GridHolder or the cast fails. A null view throws NullPointerException.
		WSAdapter.GridHolder holder = adaptet.new GridHolder();
		if (ifSelected) {
			holder = (WSAdapter.GridHolder) view.getTag();
			// Selected rows get white text and the white arrow; unselected rows get black text and
			// the normal arrow.
			holder.getItemTv().setTextColor(Color.WHITE);
			holder.getItemIv().setBackgroundResource(R.drawable.phone_login_crrow_white_right);
		} else {
			holder = (WSAdapter.GridHolder) view.getTag();
			holder.getItemTv().setTextColor(Color.BLACK);
			holder.getItemIv()
					.setBackgroundResource(R.drawable.phone_login_crrow_right);
		}
	}

}
