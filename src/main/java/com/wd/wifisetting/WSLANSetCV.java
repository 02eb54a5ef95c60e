/*
 * Shows a LAN settings list with two rows, a MAC address row and a DLNA service entry, backed by
 * WSLANSetLogic. Creating the view queues a notice to the parent handler and then a command
 * through the logic. Until data arrives, the list holds two blank rows. The logic's interface
 * methods then rebuild the rows through mWSHandler and send WSInternetSetCV.WSI_SEND_IPSETTING to
 * the parent handler.
 */
package com.wd.wifisetting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.wd.app.tool.ListHeightUtils;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;
import com.wd.wifisetting.adapter.WSAdapter;
import com.wd.wifisetting.beans.WSBean;
import com.wd.wifisetting.logic.IWSRecall;
import com.wd.wifisetting.logic.WSLANSetLogic;

import java.util.ArrayList;

import ratocnew.wd.activities.R;

public class WSLANSetCV extends WSCenterView implements IWSRecall{
	
	private Context context;
	private WSAdapter mLANSetLvAdapter;
	private ArrayList<WSBean> mLANSetLvbeans = new ArrayList<WSBean>();
	private WSLANSetLogic lanSetLogic;
	
	/**
	 * Code 2 forwards 102 to the parent handler and code 3 sends the logic's command; both run
	 * only after the constructor returns.
	 */
	private Handler mWSHandler = new Handler(){
		public void dispatchMessage(Message msg) {
			switch(msg.what){
			case 1:
				addBeansConflvList();
				break;
			case 2:
				getHandler().sendEmptyMessage(102);
				break;
			case 3:
				lanSetLogic.viewSendCommand();
				break;
			}
		};
	};

	/**
	 * sendCmd must run before listAddBeans, which reads lanSetLogic.
	 */
	public WSLANSetCV(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		mLANSetLvAdapter = new WSAdapter(context, mLANSetLvbeans,null);
		getWs_main_onell_lv().setAdapter(mLANSetLvAdapter);
		sendCmd();
		listAddBeans();
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
		setUIListener();
	}

	public WSLANSetCV(Context context) {
		super(context);
	}

	private void setUIListener(){
		
	}
	
	private void sendCmd(){
		lanSetLogic = new WSLANSetLogic(this);
		// Queued in this order, so the parent handler gets code 102 before the command goes out.
		mWSHandler.sendEmptyMessage(2);
		mWSHandler.sendEmptyMessage(3);
	}
	
	private void listAddBeans(){
		addBeansConflvList();
	}
	
	/**
	 * Without LAN data, two blank, unselectable rows keep the positions stable. With data, row 0
	 * shows the MAC and cannot be selected, and row 1 opens the DLNA page.
	 */
	private void addBeansConflvList(){
		mLANSetLvbeans.clear();
		if(lanSetLogic.getWifiLanIP() == null)
		{
			addBeansConflvList("","",true);
			addBeansConflvList("","",true);
		}
		else
		{
			addBeansConflvList(Strings.getString(R.string.Settings_Label_Mac, LanguageInfo.isAUTO,context),lanSetLogic.getWifiLanIP().getMac(),true);
			addBeansConflvList(Strings.getString(R.string.Settings_Label_Dlna_Service, LanguageInfo.isAUTO,context), "",false);
			
		}
		mLANSetLvAdapter.notifyDataSetChanged();
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
	}
	
	private void addBeansConflvList(String title,String info,boolean isCanNotSelect){
		WSBean bean = new WSBean();
		bean.setWSTitle(title);
		bean.setWSInfo(info);
		bean.setCanNotSelect(isCanNotSelect);
		bean.setHasOnOff(false);
		mLANSetLvbeans.add(bean);
	}

	@SuppressLint("InflateParams")
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {

		CenterView centerView = null;
		String title = "";
		if(arg0.getId() == R.id.ws_main_onell_lv){
			// Position 0 is the MAC row and opens nothing.
			if(position == 0)
			{
			}
			else if(position == 1)
			{
				centerView = (CenterView) getInflater().inflate(R.layout.ws_dlna_serviceset, null);
				title = Strings.getString(R.string.Settings_Label_Dlna_Service, LanguageInfo.isAUTO,context);
			}
		}
		
		if(centerView != null){
			centerView.setCvTitle(title);
			getNavivageView().addCenterView(centerView, getNavivageView());
			getNavivageView().setTitle(title);
			centerView.setHandler(getHandler());
		}
		
	}

	@Override
	public void viewRefresh() {
		getHandler().sendEmptyMessage(WSInternetSetCV.WSI_SEND_IPSETTING);
		mWSHandler.sendEmptyMessage(1);
	}

	@Override
	public void viewShowMsg() {
		getHandler().sendEmptyMessage(WSInternetSetCV.WSI_SEND_IPSETTING);
	}

	/**
	 * Reloads the LAN data in the logic, then rebuilds the rows on the handler thread.
	 */
	public void refreshIntnerSetUI() {
		lanSetLogic.setWifiLanIP();
		mWSHandler.sendEmptyMessage(1);
	}

}
