/*
 * Lists the channel regions held by the WifiSettingHandle singleton as selectable rows and marks
 * the one matching the current country region. The OK button starts disabled and is enabled only
 * when a row other than the initially selected one is tapped. OK then shows progress through the
 * parent handler and sends the chosen country through WSRegionListLogic. When the logic calls
 * viewRefresh, 103 and then 1008 are passed to the parent handler.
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
import com.wd.jnibean.receivestruct.receivewifinetstruct.ChannelRegionInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.ChannelRegionList;
import com.wd.wifisetting.adapter.WSChooseAdapter;
import com.wd.wifisetting.beans.WSChooseBean;
import com.wd.wifisetting.logic.IWSRecall;
import com.wd.wifisetting.logic.WSRegionListLogic;
import com.wd.wifisetting.logic.WifiSettingHandle;

import java.util.ArrayList;

import ratocnew.wd.activities.R;

public class WSRegionListCV extends WSCenterView implements IWSRecall{
	
	
	private Context context;

	private final int WSWIFISET_REFRESH_UI = 1;
	private final int	WSWIFISET_SHOW_PG	=	2;
	
	private WSRegionListLogic regionListLogic;
	
	/**
	 * 区域列表适配器
	 */
	private WSChooseAdapter wsChooseAdapter;
	
	/**
	 *区域列表beans
	 */
	private ArrayList<WSChooseBean> mRegionListBeans = new ArrayList<WSChooseBean>();
	
	/**
	 * The bean selected when the list was built; later taps do not change it, and it is the
	 * baseline for enabling OK.
	 */
	private WSChooseBean selectBean = null;
	/**
	 * Country sent on OK; it starts as the current region's title and follows taps on other rows.
	 */
	private String mCountry = "";

	public WSRegionListCV(Context context) {
		super(context);
	}
	
	public WSRegionListCV(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Creates the logic object with this view as its callback; it must exist before onClick
		// uses it.
		sendCmd();
		addBeansConflvList();
		initUI();
	}

	private void initUI() {
		getWs_main_okll().setVisibility(View.VISIBLE);
		getWs_main_okll_okbtn().setEnabled(false);
	}

	/**
	 * 发送命令
	 */
	private void sendCmd() {
		regionListLogic = new WSRegionListLogic(this);
	}
	
	/**
	 * 区域列表增加beans
	 */
	private void addBeansConflvList() {
		// If the singleton holds no region list, the list stays empty, no adapter is set and
		// mCountry stays "".
		mRegionListBeans.clear();
		ChannelRegionList channelRegionList = WifiSettingHandle.getInstance().getChannelRegionList();
		if(channelRegionList != null){
			for (int i = 0; i < channelRegionList.getChannelRegionInfos().size() ; i++) {
				WSChooseBean wsChooseBean = new WSChooseBean();
				wsChooseBean.setChSelect(getSelectRegion(((ChannelRegionInfo) channelRegionList.getChannelRegionInfos().get(i)).getCountry()));
				wsChooseBean.setWSChTitle(((ChannelRegionInfo) channelRegionList.getChannelRegionInfos().get(i)).getCountry());
				// The row value is the region's index in the list; for example, regions [A, B, C]
				// get values 0, 1 and 2.
				wsChooseBean.setWSChValue(i);
				this.mRegionListBeans.add(wsChooseBean);
			}
			wsChooseAdapter = new WSChooseAdapter(context, this.mRegionListBeans, null);
			getWs_main_onell_lv().setAdapter(wsChooseAdapter);
			ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
			// selectBean stays null when the current region is not in the list.
			for (WSChooseBean wsChooseBean : this.mRegionListBeans) {
				if(wsChooseBean.isChSelect()){
					this.selectBean = wsChooseBean;
					break;
				}
			}
			if(this.selectBean != null){
				mCountry = this.selectBean.getWSChTitle();
			}
		}
	}
	
	/**
	 * 获取信道区域是否被选中
	 * @param country
	 * @return
	 */
	private boolean getSelectRegion(String country){
		if(country.equals(WifiSettingHandle.getInstance().getmCountryRegion())){
			return true;
		}
		return false;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		WSChooseBean objBean = (WSChooseBean)arg0.getItemAtPosition(position);
		// Example: with B selected at build time, tapping C enables OK and sets mCountry to C.
		// Tapping B again disables OK; mCountry keeps C but cannot be sent while OK is off.
		if(selectBean != null && selectBean.getWSChTitle().equals(objBean.getWSChTitle())){
			getWs_main_okll_okbtn().setEnabled(false);
		}else{
			getWs_main_okll_okbtn().setEnabled(true);
			mCountry = objBean.getWSChTitle();
		}
		// Clears every row before marking the tapped one, so exactly one row is selected
		// afterwards.
		allnotSelect();
		objBean.setChSelect(true);
		wsChooseAdapter.notifyDataSetChanged();
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.ws_main_okll_okbtn){
			// The progress message is queued on the local handler and forwarded as 102, while the
			// command is sent at once.
			mWSHandler.sendEmptyMessage(WSWIFISET_SHOW_PG);
			regionListLogic.viewSendCommand(mCountry);
		}
		// Every click, OK included, is passed on to WSCenterView.
		super.onClick(v);
	}


	@Override
	public void viewRefresh() {
		getHandler().sendEmptyMessage(103);
		mWSHandler.sendEmptyMessage(WSWIFISET_REFRESH_UI);
	}


	@SuppressLint("HandlerLeak") 
	private Handler mWSHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {

			case WSWIFISET_REFRESH_UI:
				getHandler().sendEmptyMessage(1008);
			
				break;
			case WSWIFISET_SHOW_PG:
				getHandler().sendEmptyMessage(102);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void viewShowMsg() {
		getHandler().sendEmptyMessage(103);
	}
	
	/**
	 * 不选中
	 */
	private void allnotSelect(){
		for (WSChooseBean wsChooseBean : mRegionListBeans) {
			wsChooseBean.setChSelect(false);
		}
	}
	
}
