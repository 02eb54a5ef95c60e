/*
 * Lists the system settings entries (user, host name, disk info, online update, and a create-SN
 * entry when App.P2P_FUNCTION_SWITCH is on) in the list view of WSCenterView. The constructor
 * fills the bean list before setting the adapter, then sizes the list to its rows. A tap on a row
 * inflates the matching layout as a CenterView, gives it the handler and title, and pushes it onto
 * the navigation view.
 */
package com.wd.wifisetting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.wd.app.App;
import com.wd.app.tool.ListHeightUtils;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;
import com.wd.wifisetting.adapter.WSAdapter;
import com.wd.wifisetting.beans.WSBean;

import java.util.ArrayList;

import ratocnew.wd.activities.R;

// 系统设置
public class WSSystemSetCV extends WSCenterView {
	private Context context;

	private ArrayList<WSBean> mSysSetLvbeans = new ArrayList<WSBean>();
	private WSAdapter mSysSetLvAdapter;

	public WSSystemSetCV(Context context) {
		super(context);
	}

	public WSSystemSetCV(Context context, AttributeSet atts) {
		super(context, atts);
		this.context = context;
		mSysSetLvAdapter = new WSAdapter(context, mSysSetLvbeans, null);
		// mSysSetLvbeans:Added beans
		listAddBeans();
		getWs_main_onell_lv().setAdapter(mSysSetLvAdapter);

		// listview height resize
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
		setUIListener();
	}

	private void setUIListener() {
	}

	private void listAddBeans() {
		addBeansConflvList();
	}

	private void addBeansConflvList() {
		// The order of rows fixes the positions onItemClick relies on: 0 user, 1 host name, 2 disk
		// info, 3 online update, 4 create SN. No row has an on/off switch.
		WSBean beanMCT = new WSBean();
		beanMCT.setWSTitle(Strings.getString(R.string.Settings_Label_User, LanguageInfo.isAUTO, context));
		beanMCT.setHasOnOff(false);
		mSysSetLvbeans.add(beanMCT);

		beanMCT = new WSBean();
		beanMCT.setWSTitle(Strings.getString(R.string.Settings_Label_Host_Name, LanguageInfo.isAUTO, context));
		beanMCT.setHasOnOff(false);
		mSysSetLvbeans.add(beanMCT);

		beanMCT = new WSBean();
		beanMCT.setWSTitle(Strings.getString(R.string.Settings_Label_Disk_Info, LanguageInfo.isAUTO, context));
		beanMCT.setHasOnOff(false);
		mSysSetLvbeans.add(beanMCT);

		beanMCT = new WSBean();
		beanMCT.setWSTitle(Strings.getString(R.string.Settings_Label_Online_Updata, LanguageInfo.isAUTO, context));
		beanMCT.setHasOnOff(false);
		mSysSetLvbeans.add(beanMCT);

		// 创建SN仅在开启P2P功能时显示
		if (App.P2P_FUNCTION_SWITCH) {
			beanMCT = new WSBean();
			beanMCT.setWSTitle(Strings.getString(R.string.Settings_Label_Create_SN_Title, LanguageInfo.isAUTO, context));
			beanMCT.setHasOnOff(false);
			mSysSetLvbeans.add(beanMCT);
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Stays null for any other list id or position, and in that case nothing is opened.
		CenterView centerView = null;
		String center_title = "";
		if (parent.getId() == R.id.ws_main_onell_lv) {
			if (position == 0) {
				centerView = (CenterView) getInflater().inflate(R.layout.ws_user, null);
				center_title = Strings.getString(R.string.Settings_Label_User, LanguageInfo.isAUTO, context);
			} else if (position == 1) {
				centerView = (CenterView) getInflater().inflate(R.layout.ws_modifyhostname, null);
				center_title = Strings.getString(R.string.Settings_Label_Host_Name, LanguageInfo.isAUTO, context);
			} else if (position == 2) {
				centerView = (CenterView) getInflater().inflate(R.layout.ws_disk, null);
				center_title = Strings.getString(R.string.Settings_Label_Disk_Info, LanguageInfo.isAUTO, context);
			} else if (position == 3) {
				centerView = (CenterView) getInflater().inflate(R.layout.ws_upgrade, null);
				center_title = Strings.getString(R.string.Settings_Label_Online_Updata, LanguageInfo.isAUTO, context);
			} else if(position==4){
				// Repeats the switch check, so position 4 opens nothing when the create-SN row was
				// not added.
				if(App.P2P_FUNCTION_SWITCH){
					centerView = (CenterView) getInflater().inflate(R.layout.ws_create_sn, null);
					center_title = Strings.getString(R.string.Settings_Label_Create_SN_Title, LanguageInfo.isAUTO, context);
				}
			}
		}
		if (centerView != null) {
			// The new view gets the same handler and its title before it is added, and the
			// navigation title is set to match.
			centerView.setHandler(getHandler());
			centerView.setCvTitle(center_title);
			getNavivageView().addCenterView(centerView, getNavivageView());
			getNavivageView().setTitle(center_title);
		}
	}

	public void refreshIntnerSetUI() {
	}

}
