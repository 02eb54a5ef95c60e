/*
 * Lets the user choose the internet access mode: wireless, wired, or a 3G row that appears only
 * when the reported mode is 2. Construction creates WSIntAccessLogic and posts a message that
 * shows progress and asks it for the current mode. The logic answers through the IWSRecall
 * callbacks, and viewRefresh posts to mWSHandler, which either sends 1001 to the parent handler
 * after a successful save or rebuilds the list. A tap records the row's mode code, and the OK
 * button sends it through the logic.
 */
package com.wd.wifisetting;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.wd.app.AppVendor;
import com.wd.app.tool.ListHeightUtils;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;
import com.wd.wifisetting.adapter.WSChooseAdapter;
import com.wd.wifisetting.beans.WSChooseBean;
import com.wd.wifisetting.logic.IWSRecall;
import com.wd.wifisetting.logic.WSIntAccessLogic;
import com.wd.wifisetting.logic.WifiSettingHandle;

import java.util.ArrayList;
import java.util.Iterator;

import ratocnew.wd.activities.R;

public class WSIntAccessCV extends WSCenterView implements IWSRecall {

	/**
	 * Codes for mWSHandler only; 102, 103 and 1001 go to the parent handler instead.
	 */
	private final int 				WSWIFISET_REFRESH_UI = 1;
	private final int				WSWIFISET_SHOW_PG    = 2;
	
	private ArrayList<WSChooseBean> mInternetAccessBeans = new ArrayList<WSChooseBean>();
	
	private WSChooseAdapter 		wsChooseAdapter;
	private WSIntAccessLogic 		intAccessLogic; 
	/**
	 * -1 means no row has been tapped; onClick ignores OK until a tap sets it to the row's value
	 * (3, 1 or 2).
	 */
	private int						currSelectMode 	= -1; 
	/**
	 * Holds the row that was selected when the list was last built; onItemClick compares titles
	 * against it to decide whether OK is enabled.
	 */
	private WSChooseBean			selectBean		= null;
	private Context         		context;
	
	public WSIntAccessCV(Context context) {
		super(context);
	}
	
	public WSIntAccessCV(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		wsChooseAdapter  = new WSChooseAdapter(context, mInternetAccessBeans, null);
		getWs_main_onell_lv().setAdapter(wsChooseAdapter);
		// mWSHandler is a field initializer, so it already exists once super() returns.
		// listAddBeans then builds the list from whatever mode the logic holds at that moment,
		// before any reply arrives.
		sendCmd();
		listAddBeans();
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
		setUIListener();
		initUI();
		for (Iterator<com.wd.wifisetting.beans.WSChooseBean> iterator = mInternetAccessBeans.iterator(); iterator.hasNext();) {
			WSChooseBean tmpBean = iterator.next();
			if (tmpBean.isChSelect()) {
				selectBean = tmpBean;
				break;
			}
		}
	}
	
	private void initUI(){
		getWs_main_okll().setVisibility(View.VISIBLE);
		getWs_main_okll_okbtn().setEnabled(false);
	}
	
	private void setUIListener() {}
	
	///////////////////////////////////////////////////////////////////////////
	// 发送命令，同时更新adapter数据，添加完成通知View刷新
	private void sendCmd() {
		intAccessLogic = new WSIntAccessLogic(this);
		mWSHandler.sendEmptyMessage(WSWIFISET_SHOW_PG);
	}
	
	private Handler mWSHandler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case WSWIFISET_REFRESH_UI:
				// On a successful save the list is not rebuilt; otherwise it is rebuilt from the
				// mode the logic now holds.
				if (intAccessLogic.isSaveOK()) {
					
					getHandler().sendEmptyMessage(1001);
				} else {
					
					addBeansConflvList();
				}
				break;
			case WSWIFISET_SHOW_PG:
				// 显示进度条
				getHandler().sendEmptyMessage(102);
				// 发送获取数据命令
				intAccessLogic.viewSendCommand();
				break;	
			}
		};
	};
	///////////////////////////////////////////////////////////////////////////
	// 添加数据 
	private void listAddBeans() {

		addBeansConflvList();
	
	}
		
	private void addBeansConflvList(){
		mInternetAccessBeans.clear();
		// With no mode reported, two blank unselected rows of value 0 are added, so selectBean
		// ends up null.
		if (intAccessLogic.getWifiMode() == null) {
			addBeansConflvList("", 0, false);
			addBeansConflvList("", 0, false);
		} else {
			addBeansConflvList(Strings.getString(R.string.Settings_Label_Wireless, LanguageInfo.isAUTO, context), 3,
					WifiSettingHandle.getInstance().getIsSelectThisInternetMode(3));	
			addBeansConflvList(Strings.getString(R.string.Settings_Label_Wired, LanguageInfo.isAUTO, context), 1,
					WifiSettingHandle.getInstance().getIsSelectThisInternetMode(1));
			if (intAccessLogic.getWifiMode().getMode() == 2) {
				addBeansConflvList(Strings.getString(R.string.Settings_Label_3G_Mode, LanguageInfo.isAUTO, context), 2,
						WifiSettingHandle.getInstance().getIsSelectThisInternetMode(2));
			}
		}
		
		// Reset before the search so that a rebuild never keeps a bean from the old list.
		selectBean = null;
		for (WSChooseBean tmpBean : mInternetAccessBeans) {
			if (tmpBean.isChSelect()) {
				selectBean = tmpBean;
				break;
			}
		}
		wsChooseAdapter.notifyDataSetChanged();
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
	}
	
	private void addBeansConflvList(String title, int value, boolean isSelect){
	
		WSChooseBean wsChBean = new WSChooseBean();
		wsChBean.setWSChTitle(title);
		wsChBean.setWSChValue(value);
		wsChBean.setChSelect(isSelect);
		mInternetAccessBeans.add(wsChBean);
	}
	///////////////////////////////////////////////////////////////////////////
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps are ignored on vendors without a network port and while the mode is 2, so the list
		// cannot change in those cases.
		boolean IsNotBringNetworkPort = AppVendor.isNotBringNetworkPort();
		if (IsNotBringNetworkPort) {
			return;
		}
		if (intAccessLogic.getWifiMode().getMode() == 2) {
			
			return;
		}
		
		
		WSChooseBean objBean = (WSChooseBean) parent.getItemAtPosition(position);
		// OK is enabled only when the tapped title differs from the row selected at the last
		// build; for example, with Wired preselected, tapping Wired disables OK and tapping
		// Wireless enables it.
		if (selectBean != null && selectBean.getWSChTitle().equals(objBean.getWSChTitle())) {
			getWs_main_okll_okbtn().setEnabled(false);
		} else {
			getWs_main_okll_okbtn().setEnabled(true);
		}
		allnotSelect();
		
		objBean.setChSelect(true);
		// 记录当前选中模式
		currSelectMode = objBean.getWSChValue();
		wsChooseAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onClick(View v) {
		
		if (v.getId() == R.id.ws_main_okll_okbtn) {
			// Returning here also skips super.onClick for this click.
			if (currSelectMode == -1) {
				
				return;
			}
			// 显示进度条
			getHandler().sendEmptyMessage(102);
			// 发送命令
			intAccessLogic.viewSendSetWifiMode(currSelectMode);
		}
		super.onClick(v);
	}

	///////////////////////////////////////////////////////////////////////////
	
	@Override
	public void viewRefresh() {
		// 隐藏进度条
		getHandler().sendEmptyMessage(103);
		// The list is not touched here; posting REFRESH_UI makes the rebuild run on the looper
		// mWSHandler was created on.
		mWSHandler.sendEmptyMessage(WSWIFISET_REFRESH_UI);
	}

	@Override
	public void viewShowMsg() {
		// Only hides the progress indicator; the list and selection stay as they are.
		getHandler().sendEmptyMessage(103);
	}
	
	private void allnotSelect(){
		for (Iterator<WSChooseBean> iterator = mInternetAccessBeans.iterator(); iterator.hasNext();) {
			WSChooseBean wsChooseBean = (WSChooseBean) iterator.next();
			wsChooseBean.setChSelect(false);
		}
	}
}
