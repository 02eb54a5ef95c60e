/*
 * Lets the user pick an SSID authentication mode in one list and an encryption type in a second
 * list whose rows depend on that mode. Both choices are written straight into the shared
 * LinkSSIDInfo held by the WifiSettingHandle singleton. On construction, initObj reads the stored
 * security and encryption codes and preselects matching rows. A tap on the first list rebuilds the
 * second through one of the setEncryptBeans methods, and a tap on the second maps its row back to
 * an encryption code. All mapping goes by list position, so the order in which beans are added
 * matters.
 */
package com.wd.wifisetting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.wd.app.tool.ListHeightUtils;
import com.wd.jnibean.receivestruct.receivewifinetstruct.LinkSSIDInfo;
import com.wd.wifisetting.adapter.WSChooseAdapter;
import com.wd.wifisetting.beans.WSChooseBean;
import com.wd.wifisetting.logic.WifiSettingHandle;

import java.util.ArrayList;
import java.util.List;

import ratocnew.wd.activities.R;

public class WSInputSSIDSecurityCV extends WSCenterView {

	private WSChooseAdapter 	wsAuthAdapter; 
	private WSChooseAdapter 	wsEncryptAdapter; 
	private List<WSChooseBean> 	mWsAuthBeans 	 	= new ArrayList<WSChooseBean>();
	private List<WSChooseBean> 	mWsEncryptBeans 	= new ArrayList<WSChooseBean>();
	
	private Context				mContext;
	
	public WSInputSSIDSecurityCV(Context context) {
		super(context);
	}
	
	public WSInputSSIDSecurityCV(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// initObj must fill the bean lists before the adapters are built, because the adapters
		// wrap those same list objects; the height helper is called again once the adapters are
		// attached.
		initObj();
		wsAuthAdapter = new WSChooseAdapter(mContext, mWsAuthBeans, null);
		wsEncryptAdapter = new WSChooseAdapter(mContext, mWsEncryptBeans, null);
		getWs_main_onell_lv().setAdapter(wsAuthAdapter);
		getWs_main_twoll_lv().setAdapter(wsEncryptAdapter);
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_twoll_lv());
		initUI();
		reflustSelectData();
	}
	
	// 刷新显示
	private void reflustSelectData(){
		// Both adapters are told their data changed so the preselection made in initObj is drawn.
		wsAuthAdapter.notifyDataSetChanged();
		wsEncryptAdapter.notifyDataSetChanged();
	}
	
	public void initUI() {
		// The OK row is hidden because choices are written to LinkSSIDInfo as soon as they are
		// tapped, with no confirm step.
		getWs_main_twoll().setVisibility(View.VISIBLE);
		getWs_main_okll().setVisibility(View.GONE);
	}
	
	// Security modes: 0/1 open, 5 shared, 2 WPAPSK, 3 WPA2PSK, 4 WPAPSK/WPA2PSK
	public void initObj() {
		// Worked case: security 3 with encryptype 2 selects auth row 3, rebuilds the
		// AES/TKIP/TKIPAES list and selects row 1 (TKIP). The builders get false, so the stored
		// encryption code is kept, but each still rewrites the security code, so a stored 0
		// becomes 1. A security code outside 0 to 5 leaves no auth row selected and the encryption
		// list empty. An encryption code that does not fit the mode leaves no encryption row
		// selected.
		initAuthBeans();
		if(getSsidAutherMode() == 0||getSsidAutherMode() == 1){
			mWsAuthBeans.get(0).setChSelect(true);
			setEncryptBeansOpen(false);
			if(getSsidEncryptMode() == 0){
				mWsEncryptBeans.get(0).setChSelect(true);
			}else if(getSsidEncryptMode() == 3){
				mWsEncryptBeans.get(1).setChSelect(true);
			}
		}else if(getSsidAutherMode() == 5){
			mWsAuthBeans.get(1).setChSelect(true);
			setEncryptBeansShared(false);
			if(getSsidEncryptMode() == 0){
				mWsEncryptBeans.get(0).setChSelect(true);
			}else if(getSsidEncryptMode() == 3){
				mWsEncryptBeans.get(1).setChSelect(true);
			}
		}else if(getSsidAutherMode() == 2){
			mWsAuthBeans.get(2).setChSelect(true);
			setEncryptBeansWpapsk(false);
			if(getSsidEncryptMode() == 1){
				mWsEncryptBeans.get(0).setChSelect(true);
			}else if(getSsidEncryptMode() == 2){
				mWsEncryptBeans.get(1).setChSelect(true);
			}else if(getSsidEncryptMode() == 4){
				mWsEncryptBeans.get(2).setChSelect(true);
			}
		}else if(getSsidAutherMode() == 3){
			mWsAuthBeans.get(3).setChSelect(true);
			setEncryptBeansWpa2psk(false);
			if(getSsidEncryptMode() == 1){
				mWsEncryptBeans.get(0).setChSelect(true);
			}else if(getSsidEncryptMode() == 2){
				mWsEncryptBeans.get(1).setChSelect(true);
			}else if(getSsidEncryptMode() == 4){
				mWsEncryptBeans.get(2).setChSelect(true);
			}
		}else if(getSsidAutherMode() == 4){
			mWsAuthBeans.get(4).setChSelect(true);
			setEncryptBeansWpaPskWpa2Psk(false);
			if(getSsidEncryptMode() == 1){
				mWsEncryptBeans.get(0).setChSelect(true);
			}else if(getSsidEncryptMode() == 2){
				mWsEncryptBeans.get(1).setChSelect(true);
			}else if(getSsidEncryptMode() == 4){
				mWsEncryptBeans.get(2).setChSelect(true);
			}
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(parent.getId() == R.id.ws_main_onell_lv){
			adjustEncryptMode(position);
		}else if(parent.getId() == R.id.ws_main_twoll_lv){
			adjustEncryptModeSelect(position);
		}
		// The encryption adapter is refreshed after either kind of tap because an auth tap
		// replaces the encryption rows wholesale.
		wsEncryptAdapter.notifyDataSetChanged();
		reflustListSelect(parent.getId(),position);
	}
	
	/**
	 * Maps an auth row position to the builder for that mode. It passes true, so the rebuilt
	 * encryption list starts with its first row selected and the stored encryption code is reset
	 * to that row's code. Positions beyond 4 change nothing.
	 */
	public void adjustEncryptMode(int position) {
		if (position == 0) {
			setEncryptBeansOpen(true);
		} else if (position == 1) {
			setEncryptBeansShared(true);
		} else if (position == 2) {
			setEncryptBeansWpapsk(true);
		} else if (position == 3) {
			setEncryptBeansWpa2psk(true);
		} else if (position == 4) {
			setEncryptBeansWpaPskWpa2Psk(true);
		}
	}
	
	// Encrypt types: 0 none, 3 WEP, 1 AES, 2 TKIP, 4 TKIPAES
	public void adjustEncryptModeSelect(int position){
		// The branch follows the stored security code, which the auth builders keep in step with
		// the first list. Worked case: with security 2, 3 or 4, tapping row 2 stores encryption
		// code 4; with security 0, 1 or 5, tapping row 1 stores 3.
		if(getLinkSsidInfo().getSecurity() == 0||getLinkSsidInfo().getSecurity() == 1){
			if(position == 0){
				getLinkSsidInfo().setEncryptype(0);
			}else if(position == 1){
				getLinkSsidInfo().setEncryptype(3);
			}
		}else if(getLinkSsidInfo().getSecurity() == 5){
			if(position == 0){
				getLinkSsidInfo().setEncryptype(0);
			}else if(position == 1){
				getLinkSsidInfo().setEncryptype(3);
			}
		}else if(getLinkSsidInfo().getSecurity() == 2||
				getLinkSsidInfo().getSecurity() == 3||
				getLinkSsidInfo().getSecurity() == 4){
			if(position == 0){
				getLinkSsidInfo().setEncryptype(1);
			}else if(position == 1){
				getLinkSsidInfo().setEncryptype(2);
			}else if(position == 2){
				getLinkSsidInfo().setEncryptype(4);
			}
		}
	}
	
	/**
	 * Leaves only the row at position selected in the list named by id. For example, position 2 in
	 * the auth list clears row 0 and selects row 2, and tapping the already selected row keeps it
	 * selected. Any other id does nothing.
	 */
	public void reflustListSelect(int id,int position){
		if(id == R.id.ws_main_onell_lv){
			for (int i = 0; i < mWsAuthBeans.size(); i++) {
				if(i != position && mWsAuthBeans.get(i).isChSelect()){
					mWsAuthBeans.get(i).setChSelect(false);
				}else{
					if(i == position && !mWsAuthBeans.get(i).isChSelect()){
						mWsAuthBeans.get(i).setChSelect(true);
					}
				}
			}
			wsAuthAdapter.notifyDataSetChanged();
		}else if(id == R.id.ws_main_twoll_lv){
			for (int i = 0; i < mWsEncryptBeans.size(); i++) {
				if(i != position && mWsEncryptBeans.get(i).isChSelect()){
					mWsEncryptBeans.get(i).setChSelect(false);
				}else{
					if(i == position && !mWsEncryptBeans.get(i).isChSelect()){
						mWsEncryptBeans.get(i).setChSelect(true);
					}
				}
			}
			wsEncryptAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Appends the five auth rows in a fixed order that initObj, adjustEncryptMode and
	 * reflustListSelect address by position; the list is not cleared first, so a second call would
	 * duplicate the rows.
	 */
	public void initAuthBeans(){
		WSChooseBean wsAuth = new WSChooseBean();
		wsAuth.setWSChTitle("open");
		wsAuth.setWSChInfo("");
		// The values 1 to 5 differ from the security codes; this class maps by row position, not
		// by these values.
		wsAuth.setWSChValue(1);
		wsAuth.setChSelect(false);
		mWsAuthBeans.add(wsAuth);
		WSChooseBean wsAuth0 = new WSChooseBean();
		wsAuth0.setWSChTitle("SHARED");
		wsAuth0.setWSChInfo("");
		wsAuth0.setWSChValue(2);
		wsAuth0.setChSelect(false);
		mWsAuthBeans.add(wsAuth0);
		WSChooseBean wsAuth1 = new WSChooseBean();
		wsAuth1.setWSChTitle("WPAPSK");
		wsAuth1.setWSChInfo("");
		wsAuth1.setWSChValue(3);
		wsAuth1.setChSelect(false);
		mWsAuthBeans.add(wsAuth1);
		WSChooseBean wsAuth2 = new WSChooseBean();
		wsAuth2.setWSChTitle("WPA2PSK");
		wsAuth2.setWSChInfo("");
		wsAuth2.setWSChValue(4);
		wsAuth2.setChSelect(false);
		mWsAuthBeans.add(wsAuth2);
		WSChooseBean wsAuth3 = new WSChooseBean();
		wsAuth3.setWSChTitle("WPAPSKWPA2PSK");
		wsAuth3.setWSChInfo("");
		wsAuth3.setWSChValue(5);
		wsAuth3.setChSelect(false);
		mWsAuthBeans.add(wsAuth3);
	}
	
	/**
	 * Rebuilds the two-row NONE/WEP list and stores security code 1. With isSelect true, NONE is
	 * selected and encryption code 0 is stored; with false, both rows start unselected and the
	 * stored code is left for the caller to match. The height is recomputed because the row count
	 * switches between two and three.
	 */
	public void setEncryptBeansOpen(boolean isSelect){
		mWsEncryptBeans.clear();
		WSChooseBean wsEncrypt = null;
		wsEncrypt = new WSChooseBean();
		wsEncrypt.setWSChTitle("NONE");
		wsEncrypt.setWSChInfo("");
		wsEncrypt.setWSChValue(1);
		wsEncrypt.setChSelect(isSelect);
		mWsEncryptBeans.add(wsEncrypt);
		WSChooseBean wsEncrypt1 = new WSChooseBean();
		wsEncrypt1.setWSChTitle("WEP");
		wsEncrypt1.setWSChInfo("");
		wsEncrypt1.setWSChValue(2);
		wsEncrypt1.setChSelect(false);
		mWsEncryptBeans.add(wsEncrypt1);
		getLinkSsidInfo().setSecurity(1);
		if(isSelect){
			getLinkSsidInfo().setEncryptype(0);
		}
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_twoll_lv());
	}
	
	/**
	 * Same two rows as the open mode, but stores security code 5.
	 */
	public void setEncryptBeansShared(boolean isSelect){
		mWsEncryptBeans.clear();
		WSChooseBean wsEncrypt = new WSChooseBean();
		wsEncrypt.setWSChTitle("NONE");
		wsEncrypt.setWSChInfo("");
		wsEncrypt.setWSChValue(1);
		wsEncrypt.setChSelect(isSelect);
		mWsEncryptBeans.add(wsEncrypt);
		WSChooseBean wsEncrypt1 = new WSChooseBean();
		wsEncrypt1.setWSChTitle("WEP");
		wsEncrypt1.setWSChInfo("");
		wsEncrypt1.setWSChValue(2);
		wsEncrypt1.setChSelect(false);
		mWsEncryptBeans.add(wsEncrypt1);
		getLinkSsidInfo().setSecurity(5);
		if(isSelect){
			getLinkSsidInfo().setEncryptype(0);
		}
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_twoll_lv());
	}
	
	/**
	 * Rebuilds the three-row AES/TKIP/TKIPAES list and stores security code 2; with isSelect true,
	 * AES is selected and encryption code 1 is stored. The two builders below differ only in the
	 * security code they write, 3 and 4.
	 */
	public void setEncryptBeansWpapsk(boolean isSelect){
		mWsEncryptBeans.clear();
		WSChooseBean wsEncrypt = new WSChooseBean();
		wsEncrypt.setWSChTitle("AES");
		wsEncrypt.setWSChInfo("");
		wsEncrypt.setWSChValue(1);
		wsEncrypt.setChSelect(isSelect);
		mWsEncryptBeans.add(wsEncrypt);
		WSChooseBean wsEncrypt1 = new WSChooseBean();
		wsEncrypt1.setWSChTitle("TKIP");
		wsEncrypt1.setWSChInfo("");
		wsEncrypt1.setWSChValue(2);
		wsEncrypt1.setChSelect(false);
		mWsEncryptBeans.add(wsEncrypt1);
		WSChooseBean wsEncrypt2 = new WSChooseBean();
		wsEncrypt2.setWSChTitle("TKIPAES");
		wsEncrypt2.setWSChInfo("");
		wsEncrypt2.setWSChValue(3);
		wsEncrypt2.setChSelect(false);
		mWsEncryptBeans.add(wsEncrypt2);
		getLinkSsidInfo().setSecurity(2);
		if(isSelect){
			getLinkSsidInfo().setEncryptype(1);
		}
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_twoll_lv());
	}
	
	public void setEncryptBeansWpa2psk(boolean isSelect){
		mWsEncryptBeans.clear();
		WSChooseBean wsEncrypt = new WSChooseBean();
		wsEncrypt.setWSChTitle("AES");
		wsEncrypt.setWSChInfo("");
		wsEncrypt.setWSChValue(1);
		wsEncrypt.setChSelect(isSelect);
		mWsEncryptBeans.add(wsEncrypt);
		WSChooseBean wsEncrypt1 = new WSChooseBean();
		wsEncrypt1.setWSChTitle("TKIP");
		wsEncrypt1.setWSChInfo("");
		wsEncrypt1.setWSChValue(2);
		wsEncrypt1.setChSelect(false);
		mWsEncryptBeans.add(wsEncrypt1);
		WSChooseBean wsEncrypt2 = new WSChooseBean();
		wsEncrypt2.setWSChTitle("TKIPAES");
		wsEncrypt2.setWSChInfo("");
		wsEncrypt2.setWSChValue(3);
		wsEncrypt2.setChSelect(false);
		mWsEncryptBeans.add(wsEncrypt2);
		getLinkSsidInfo().setSecurity(3);
		if(isSelect){
			getLinkSsidInfo().setEncryptype(1);
		}
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_twoll_lv());
	}
	
	public void setEncryptBeansWpaPskWpa2Psk(boolean isSelect){
		mWsEncryptBeans.clear();
		WSChooseBean wsEncrypt = new WSChooseBean();
		wsEncrypt.setWSChTitle("AES");
		wsEncrypt.setWSChInfo("");
		wsEncrypt.setWSChValue(1);
		wsEncrypt.setChSelect(isSelect);
		mWsEncryptBeans.add(wsEncrypt);
		WSChooseBean wsEncrypt1 = new WSChooseBean();
		wsEncrypt1.setWSChTitle("TKIP");
		wsEncrypt1.setWSChInfo("");
		wsEncrypt1.setWSChValue(2);
		wsEncrypt1.setChSelect(false);
		mWsEncryptBeans.add(wsEncrypt1);
		WSChooseBean wsEncrypt2 = new WSChooseBean();
		wsEncrypt2.setWSChTitle("TKIPAES");
		wsEncrypt2.setWSChInfo("");
		wsEncrypt2.setWSChValue(3);
		wsEncrypt2.setChSelect(false);
		mWsEncryptBeans.add(wsEncrypt2);
		getLinkSsidInfo().setSecurity(4);
		if(isSelect){
			getLinkSsidInfo().setEncryptype(1);
		}
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_twoll_lv());
	}

	/**
	 * The object is fetched from the singleton on every call rather than cached, so reads and
	 * writes always reach whatever LinkSSIDInfo the handle holds at that moment.
	 */
	public LinkSSIDInfo getLinkSsidInfo() {
		return WifiSettingHandle.getInstance().getLinkSsidInfo();
	}

	public void setLinkSsidInfo(LinkSSIDInfo mLinkSsidInfo) {
		WifiSettingHandle.getInstance().setLinkSsidInfo(mLinkSsidInfo);
	}
	
	/**
	 * 获取ssid加密模式
	 */
	public int getSsidEncryptMode(){
		int tmp = getLinkSsidInfo().getEncryptype();
		return tmp;
	}
	
	/**
	 * 获取ssid验证模式
	 */
	public int getSsidAutherMode(){
		return getLinkSsidInfo().getSecurity();
	}
	
	/**
	 * 设置ssid验证模式
	 * @param ssidAutherMode
	 */
	public void setSsidAutherMode(int ssidAutherMode){
		getLinkSsidInfo().setSecurity(ssidAutherMode);
	}
	
	/**
	 * 设置SSID加密模式
	 * @param ssidEncryptMode
	 */
	public void setSsidEncryptMode(int ssidEncryptMode){
		getLinkSsidInfo().setEncryptype(ssidEncryptMode);
	}

}
