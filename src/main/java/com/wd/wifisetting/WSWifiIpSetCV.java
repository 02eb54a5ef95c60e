/*
 * Builds an Android view for one access point's IP settings. It inflates its layout, labels three
 * buttons and shows either a DHCP sub-view or a static sub-view. setApInfo passes the bean to the
 * logic object and to both sub-views and gives them the handler from getHandler(). It also picks
 * the starting mode and whether the forget button shows. Clicks and the logic callbacks
 * (viewRefresh, viewShowMsg) become empty messages on that outer handler or on the local handler,
 * which can also hide the forget button.
 */
package com.wd.wifisetting;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;
import com.wd.wifisetting.beans.WSApInfoBean;
import com.wd.wifisetting.logic.IWSLogicRecall;
import com.wd.wifisetting.logic.WSWifiIpSetLogic;

import ratocnew.wd.activities.R;

public class WSWifiIpSetCV extends CenterView implements IWSLogicRecall {

	private Button ws_wifiipset_infoll_forgetnetworkbtn;
	private Button ws_wifiipset_infoll02_dhcpbtn;
	private Button ws_wifiipset_infoll02_staticbtn;
	
	private WSDHCPCV ws_wifiipset_infoll03_dhcpcv;
	private WSStaticCV ws_wifiipset_infoll03_staticcv;

	private Context context = null;

	private WSWifiIpSetLogic wifiIpSetLogic = null;
	
	/**
	 * Only the local handler reacts to this code; it differs from the 1 and 2 cases there.
	 */
	private static final int WIFIIP_UIREFRESH = 110;

	/**
	 * This constructor only calls super, so no layout is inflated and every field, including
	 * context and the logic object, stays null.
	 */
	public WSWifiIpSetCV(Context context) {
		super(context);
	}

	public WSWifiIpSetCV(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.ws_wifiipset_info, this);

		ws_wifiipset_infoll_forgetnetworkbtn = (Button) findViewById(R.id.ws_wifiipset_infoll_forgetnetworkbtn);
		ws_wifiipset_infoll02_dhcpbtn = (Button) findViewById(R.id.ws_wifiipset_infoll02_dhcpbtn);
		ws_wifiipset_infoll02_staticbtn = (Button) findViewById(R.id.ws_wifiipset_infoll02_staticbtn);

		ws_wifiipset_infoll03_dhcpcv = (WSDHCPCV) findViewById(R.id.ws_wifiipset_infoll03_dhcpcv);
		ws_wifiipset_infoll03_staticcv = (WSStaticCV) findViewById(R.id.ws_wifiipset_infoll03_staticcv);

		// The buttons must already be found here, because initUI and initListener call methods on
		// them.
		initUI();
		initObj();
		initListener();
	}

	private void initUI() {
		ws_wifiipset_infoll_forgetnetworkbtn.setText(Strings
				.getString(R.string.Settings_forget_this_network,
						LanguageInfo.isAUTO, context));
		ws_wifiipset_infoll02_dhcpbtn.setText(Strings.getString(
				R.string.Settings_Label_DHCP, LanguageInfo.isAUTO, context));
		ws_wifiipset_infoll02_staticbtn.setText(Strings.getString(
				R.string.Settings_Label_Static, LanguageInfo.isAUTO, context));
	}

	private void initObj() {
		wifiIpSetLogic = new WSWifiIpSetLogic(this);
	}

 
	private void initListener() {
		ws_wifiipset_infoll_forgetnetworkbtn.setOnClickListener(onClickListener);
		ws_wifiipset_infoll02_dhcpbtn.setOnClickListener(onClickListener);
		ws_wifiipset_infoll02_staticbtn.setOnClickListener(onClickListener);
	}

	/**
	 * Tag 2215 also sends 1005 before the usual 103. The last message goes to the local handler
	 * and hides the forget button after the refresh.
	 */
	public void viewRefresh(int tag) {
		if (tag == 2215) {
			getHandler().sendEmptyMessage(1005);
		}
		getHandler().sendEmptyMessage(103);
		handler.sendEmptyMessage(WIFIIP_UIREFRESH);
	}

	/**
	 * This sends only 103, without the forget-button refresh that viewRefresh adds.
	 */
	public void viewShowMsg() {
		getHandler().sendEmptyMessage(103);
	}

	public void setApInfo(WSApInfoBean wSApInfoBean) {
		wifiIpSetLogic.setWsApInfoBean(wSApInfoBean);

		ws_wifiipset_infoll03_dhcpcv.setApInfo(wSApInfoBean);
		ws_wifiipset_infoll03_staticcv.setApInfo(wSApInfoBean);

		ws_wifiipset_infoll03_dhcpcv.setHandler(getHandler());
		ws_wifiipset_infoll03_staticcv.setHandler(getHandler());

		// dhcpStatus用1和其它来区分,1开,其他关
		if (wSApInfoBean.getApInfo().getDhcpStatus() == 1) {
			// Button selection and sub-view visibility always change together, so the selected
			// mode matches the sub-view shown.
			setBtnSelect(true);
			cvVisible(true);
		} else {
			setBtnSelect(false);
			cvVisible(false);
		}
		if (wSApInfoBean.getApInfo().getWifiInfo().getSecurity() == 0) {
			if (wSApInfoBean.getApInfo().getDefault() != 1) {
				ws_wifiipset_infoll_forgetnetworkbtn.setVisibility(View.GONE);
			} else
				ws_wifiipset_infoll_forgetnetworkbtn.setVisibility(View.VISIBLE);
		}
		else {
			if (wSApInfoBean.getApInfo().getWifiInfo().getPasswd().equals("")) {
				ws_wifiipset_infoll_forgetnetworkbtn.setVisibility(View.GONE);
			} else {
				ws_wifiipset_infoll_forgetnetworkbtn.setVisibility(View.VISIBLE);
			}
		}
		// 最终以是否为default网络决定"忽略此网络"按钮的显示
		if (wSApInfoBean.getApInfo().getDefault() == 1) {
			ws_wifiipset_infoll_forgetnetworkbtn.setVisibility(View.VISIBLE);
		} else {
			ws_wifiipset_infoll_forgetnetworkbtn.setVisibility(View.GONE);
		}
	}

	/**
	 * 按钮被选中状态值设置
	 * 
	 * @param dhcpSelflag dhcp为true
	 */
	private void setBtnSelect(boolean dhcpSelflag) {
		ws_wifiipset_infoll02_dhcpbtn.setSelected(dhcpSelflag);
		ws_wifiipset_infoll02_staticbtn.setSelected(!dhcpSelflag);
	}
	
	// 向上层转发消息并刷新"忽略此网络"按钮
    private Handler handler = new Handler() {
    	@Override
    	public void dispatchMessage(Message msg) {
    		switch (msg.what) {
    		// Message 1 is passed up as 1005 and leaves the forget button alone.
    		case 1:
    			getHandler().sendEmptyMessage(1005);
    			break;
    		case 2:
    			// 转发后继续执行下面的按钮隐藏
    			getHandler().sendEmptyMessage(102);
			case WIFIIP_UIREFRESH://刷新"忽略此网络"按钮
				ws_wifiipset_infoll_forgetnetworkbtn.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 切换DHCP与静态IP设置视图的显示
	 */
	private void cvVisible(boolean flag) {
		// GONE rather than INVISIBLE, so the hidden sub-view takes no layout space.
		if (flag) {
			ws_wifiipset_infoll03_dhcpcv.setVisibility(View.VISIBLE);
			ws_wifiipset_infoll03_staticcv.setVisibility(View.GONE);
		} else {
			ws_wifiipset_infoll03_dhcpcv.setVisibility(View.GONE);
			ws_wifiipset_infoll03_staticcv.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * This returns the instance found in the constructor, so it is null if the one-argument
	 * constructor was used.
	 */
	public WSStaticCV getStaticCV() {
		return ws_wifiipset_infoll03_staticcv;
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (v.getId() == R.id.ws_wifiipset_infoll02_dhcpbtn) {
				cvVisible(true);
				setBtnSelect(true);
			} else if (v.getId() == R.id.ws_wifiipset_infoll02_staticbtn) {
				cvVisible(false);
				setBtnSelect(false);
			}
			else if (v.getId() == R.id.ws_wifiipset_infoll_forgetnetworkbtn) {
				// The message is queued, so viewForgotPw runs before the handler passes on 102 and
				// hides the button.
				handler.sendEmptyMessage(2);
				wifiIpSetLogic.viewForgotPw();
			}
		}
	};
}
