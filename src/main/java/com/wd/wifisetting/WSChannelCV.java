/*
 * Implements the channel-setting page. Construction creates a WSChannelLogic with this view as its
 * recall target, posts a show-waiting message and asks the logic to send its command. The
 * IWSRecall callbacks post to mWSHandler, which closes the waiting dialog. It then forwards
 * WSCV_CHANNEL_TO_WIFISET to the outer handler after a successful save, or otherwise rebuilds the
 * lists. Those lists are a one-row region list and a channel list for the current country region,
 * both taken from WifiSettingHandle. Tapping a channel selects it in the logic and enables Save
 * only if it differs from the current channel.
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
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;
import com.wd.wifisetting.adapter.WSAdapter;
import com.wd.wifisetting.adapter.WSChooseAdapter;
import com.wd.wifisetting.beans.WSBean;
import com.wd.wifisetting.beans.WSChooseBean;
import com.wd.wifisetting.logic.IWSRecall;
import com.wd.wifisetting.logic.IWSRecallIntent;
import com.wd.wifisetting.logic.WSChannelLogic;
import com.wd.wifisetting.logic.WifiSettingHandle;

import java.util.ArrayList;
import java.util.List;

import ratocnew.wd.activities.R;

/**
 * 信道设置视图
 */
public class WSChannelCV extends WSCenterView implements IWSRecall, IWSRecallIntent {

	/**
	 * Backs mRegionAdapter. addRegionList clears and refills it in place because the adapter keeps
	 * this same list.
	 */
	private ArrayList<WSBean> mRegionBeans = new ArrayList<WSBean>();

	/**
	 * Channel rows, refilled in place by getChannelwsChooseBeans; setRegionList wraps them in a
	 * new adapter each time.
	 */
	private List<WSChooseBean> mWsChooseBeans = new ArrayList<WSChooseBean>();
	
	/**
	 * The first row that was flagged selected when the list was built, i.e. the current channel;
	 * taps are compared against it.
	 */
	private WSChooseBean mWSChoosebean;

	private WSChooseAdapter wsChooseAdapter;

	private WSChannelLogic channelLogic;

	/**
	 * Own field, separate from the base class's private context; both are assigned from the
	 * constructor argument.
	 */
	private Context context;

	/**
	 * 大区信息列表的Adapter
	 */
	private WSAdapter mRegionAdapter;

	/**
	 * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
	 * constructing the view. Because dispatchMessage is overridden, every message is handled here.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mWSHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// After a successful save, the page asks the outer handler to go to the
				// wifi-setting page; on failure or a fresh fetch it redraws the lists from
				// WifiSettingHandle.
				if (channelLogic.isSaveOk()) {
					getHandler().sendEmptyMessage(WSCenterView.WSCV_CHANNEL_TO_WIFISET);
				} else {
					// 未保存成功时重新刷新大区与信道列表
					addRegionList();
				}
				break;
			// Codes 2 and 4 are translated to 102 and 103 for the outer handler, which opens and
			// closes the waiting dialog.
			case 2: // 显示
				getHandler().sendEmptyMessage(102);
				break;
			case 4: // 关闭
				getHandler().sendEmptyMessage(103);
				break;
			default:
				break;
			}
		}

	};

	public WSChannelCV(Context context) {
		super(context);
	}

	/**
	 * super runs the base class's private initUI (hiding the OK row) first; this class's private
	 * initUI is a separate method that runs afterwards and shows it again.
	 */
	public WSChannelCV(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		// The adapter is bound while mRegionBeans is still empty; rows appear only after
		// addRegionList runs.
		mRegionAdapter = new WSAdapter(context, mRegionBeans, null);
		getWs_main_onell_lv().setAdapter(mRegionAdapter);
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
		// 发送获取当前选择参数
		sendCmd();
		setUIListener();
		initUI();
	}

	private void initUI(){
		getWs_main_okll().setVisibility(View.VISIBLE);
		// Save stays disabled until a channel other than the current one is tapped.
		getWs_main_okll_okbtn().setEnabled(false);
	}
	
	private void setUIListener() {
		
	}

	// =============================================================================================

	/**
	 * 显示等待提示框并发送获取命令
	 */
	private void sendCmd() {
		channelLogic = new WSChannelLogic(this, context);
		// WSCV_SHOW_PG is 2, which mWSHandler turns into 102 for the outer handler.
		mWSHandler.sendEmptyMessage(WSCenterView.WSCV_SHOW_PG);
		channelLogic.viewSendCommand();
	}

	private void addRegionList() {
		mRegionBeans.clear();
		// Adds a single selectable row holding the current country region.
		addBeansConflvList(Strings.getString(R.string.wifi_internet_Region, context), WifiSettingHandle.getInstance().getmCountryRegion(), false);
		mRegionAdapter.notifyDataSetChanged();
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
		// The channel list is rebuilt each time the region row is rebuilt.
		setRegionList();
	}

	private boolean getIsSelectThisChannel(String str) {
		// Compares against the channel's decimal text, e.g. channel 6 gives "6", matching list
		// entry "6".
		return str.equals(String.valueOf(WifiSettingHandle.getInstance().getWifiInfo().getChannel()));
	}

	/**
	 * 初始化数据
	 */
	private void getChannelwsChooseBeans() {
		// If the channel-region table is null, the channel list is left empty.
		mWsChooseBeans.clear();
		ChannelRegionList channelRegionList = WifiSettingHandle.getInstance().getChannelRegionList();
		if (null != channelRegionList) {
			for (int i = 0; i < channelRegionList.getChannelRegionInfos().size(); i++) {
				// Every table entry whose country equals the current region contributes its
				// channels.
				if (WifiSettingHandle.getInstance().getmCountryRegion().equals(channelRegionList.getChannelRegionInfos().get(i).getCountry())) {
					ChannelRegionInfo region = channelRegionList.getChannelRegionInfos().get(i);
					// A null matching entry stops the scan, keeping any rows already added.
					if (region == null) {
						return;
					}
					for (int j = 0; j < region.getChannelList().size(); j++) {
						WSChooseBean mWSChooseBean = new WSChooseBean();
						mWSChooseBean.setChSelect(getIsSelectThisChannel(region.getChannelList().get(j)));
						// Entry "0" is shown with the Auto label but still stores value 0.
						if (region.getChannelList().get(j).equals("0")) {
							mWSChooseBean.setWSChTitle(Strings.getString(R.string.Settings_Label_Auto, LanguageInfo.isAUTO, context));
						} else {
							mWSChooseBean.setWSChTitle(region.getChannelList().get(j));
						}
						// Integer.valueOf throws NumberFormatException for any non-numeric entry.
						mWSChooseBean.setWSChValue(Integer.valueOf(region.getChannelList().get(j)));
						mWsChooseBeans.add(mWSChooseBean);
					}
				}
			}
		}
	}

	private void setRegionList() {
		getChannelwsChooseBeans();
		wsChooseAdapter = new WSChooseAdapter(context, mWsChooseBeans, null);
		getWs_main_twoll().setVisibility(View.VISIBLE);
		getWs_main_twoll_lv().setAdapter(wsChooseAdapter);
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_twoll_lv());
		// Takes the first selected row; none stays selected if the current channel is absent from
		// the list.
		for(WSChooseBean bean : mWsChooseBeans){
			if(bean.isChSelect()){
				mWSChoosebean = bean;
				break;
			}
		}
	}

	private void addBeansConflvList(String wsTitle, String wSInfo, boolean canNotSelect) {
		WSBean mbean = new WSBean();
		mbean.setWSTitle(wsTitle);
		mbean.setWSInfo(wSInfo);
		mbean.setHasOnOff(false);
		mbean.setCanNotSelect(canNotSelect);
		mRegionBeans.add(mbean);
	}

	@SuppressLint("InflateParams")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 选择大区
		if (parent.getId() == R.id.ws_main_onell_lv) {
			// The region picker page is opened only when not in the 5G wifi setting view.
			if (WifiSettingActivity.isInto5GWiFiSetView != WifiSettingActivity.IsInto5GWiFiSetView.IS_INTO_5G_WIFI_SETVIEW) {
				CenterView centerView = (CenterView) (getInflater().inflate(R.layout.ws_regionlist, null));
				if (null != centerView) {
					centerView.setHandler(getHandler());
					getNavivageView().addCenterView(centerView, getNavivageView());
				}
			}
		} else if (parent.getId() == R.id.ws_main_twoll_lv) {
			// 取出点击的值;
			WSChooseBean objBean = (WSChooseBean) parent.getItemAtPosition(position);
			// E.g. current channel 6: tapping 6 disables Save, tapping 11 enables it.
			if(mWSChoosebean != null&&mWSChoosebean.getWSChValue() == objBean.getWSChValue()){
				getWs_main_okll_okbtn().setEnabled(false);
			}else{
				getWs_main_okll_okbtn().setEnabled(true);
			}
			allnotSelect();
			objBean.setChSelect(true);
			// The choice is passed to the logic right away; it is only saved when OK is pressed.
			channelLogic.setWiFiInfoChannel(objBean.getWSChValue());
			wsChooseAdapter.notifyDataSetChanged();

		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ws_main_okll_okbtn) {
			//保存的时候打开等待提示框
			getHandler().sendEmptyMessage(102);
			channelLogic.setSaveChannel();
		}
		super.onClick(v);
	}
	
	/**
	 * 刷新视图信息
	 */
	@Override
	public void viewRefresh() {
		// Closes the waiting dialog first, then handles the save-or-redraw step of case 1.
		mWSHandler.sendEmptyMessage(4);
		mWSHandler.sendEmptyMessage(1);
	}

	/**
	 * 显示提示信息
	 */
	@Override
	public void viewShowMsg() {
		// Only closes the waiting dialog; the lists and the page are left as they are.
		mWSHandler.sendEmptyMessage(4);
	}

	/**
	 * 将所有的list 都置为false
	 */
	private void allnotSelect() {
		for (WSChooseBean bean : mWsChooseBeans) {
			bean.setChSelect(false);
		}
	}

	@Override
	public void viewRefreshSpecificView() {

	}

	/**
	 * Public entry that closes the dialog and redraws the region and channel lists directly,
	 * without checking isSaveOk.
	 */
	public void refreshIntnerSetUI() {
		mWSHandler.sendEmptyMessage(4);
		addRegionList();
	}

}
