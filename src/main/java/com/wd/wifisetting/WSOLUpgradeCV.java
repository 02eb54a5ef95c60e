/*
 * Shows the firmware upgrade screen. On creation it builds a WSOLUpgradeLogic with this view as
 * its callback and queues a query to the device. When the logic calls viewRefresh, the title shows
 * either the current and new versions or a cannot-upgrade message. The OK button is visible only
 * in the upgradable case; pressing it sends 104 to the parent handler and asks the logic to start
 * the upgrade. Each step runs as a message queued on a local Handler rather than inline.
 */
package com.wd.wifisetting;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;
import com.wd.pop.WaittingWin;
import com.wd.wifisetting.logic.IWSRecall;
import com.wd.wifisetting.logic.WSOLUpgradeLogic;

import ratocnew.wd.activities.R;

public class WSOLUpgradeCV extends CenterView implements IWSRecall {

	
	
	private Context context;
	private WaittingWin waittingWin = null;
	/**
	 * Builds no layout and leaves context null; only the two-argument constructor inflates the
	 * view and creates the logic.
	 */
	public WSOLUpgradeCV(Context context) {
		super(context);
	}
	
	private WSOLUpgradeLogic mUpgradeLogic = null;
	
	private TextView ws_upgrade_ll_title;
	private Button ws_upgrade_ll02_okbtn;
	
	public WSOLUpgradeCV(final Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		getInflater().inflate(R.layout.ws_upgrade_info, this);
		ws_upgrade_ll_title = (TextView)findViewById(R.id.ws_upgrade_ll_title);
		ws_upgrade_ll02_okbtn = (Button)findViewById(R.id.ws_upgrade_ll02_okbtn);
		
		ws_upgrade_ll02_okbtn.setOnClickListener(onListener);
		
		initUI();
		// Both init steps use the handler field, which Java initialises before this constructor
		// body runs even though it is declared further down.
		initObj();
	}
	
	/**
	 * 初始化UI
	 */
	private void initUI(){
		ws_upgrade_ll_title.setText("");
		ws_upgrade_ll02_okbtn.setText(Strings.getString(R.string.app_ok, LanguageInfo.isAUTO, context));
		ws_upgrade_ll02_okbtn.setVisibility(View.GONE);
	}
	
	/**
	 * 获取升级器对象
	 */
	private void initObj(){
		mUpgradeLogic = new WSOLUpgradeLogic(this);
		// Messages 2 and 3 are queued in this order, so 102 is forwarded to the parent handler
		// before the query command is sent.
		handler.sendEmptyMessage(2);
		handler.sendEmptyMessage(3);
	}
	
	/**
	 * 升级版本
	 */
	private void upgradeVersion(){
		// The title is replaced in both branches, but the button is shown only when the logic
		// reports that an upgrade is possible.
		if(mUpgradeLogic.isCanUpgrade()){
			intoUpgradeUI();
		}else{
			String tempInfo = Strings.getString(R.string.Settings_Label_Can_Not_Updata, context).toString();
			ws_upgrade_ll_title.setText(tempInfo);
			ws_upgrade_ll02_okbtn.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 进入升级界面
	 */
	private void intoUpgradeUI() {
		// Builds three CRLF-separated lines: the current-version label and value, the new-version
		// label and value, and the upgrade prompt text.
		String tempWs_ol_upgrade_textview = Strings.getString(R.string.System_Firmware_Version, context).toString() + ":" + mUpgradeLogic.getCurrentVersion() + "\r\n"
				+ Strings.getString(R.string.System_Firmware_Version_new, context).toString() + ":" + mUpgradeLogic.getUpgradeVersion() + "\r\n"
				+ Strings.getString(R.string.System_Firmware_isUpdate, context).toString();
		ws_upgrade_ll_title.setText(tempWs_ol_upgrade_textview);
		ws_upgrade_ll02_okbtn.setVisibility(View.VISIBLE);
	}

	
	private Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1://显示升级信息
				upgradeVersion();
				break;
			case 2://加载
				getHandler().sendEmptyMessage(102);
				break;
			case 3:
				mUpgradeLogic.viewSendCommand();
				break;
			case 104:
				getHandler().sendEmptyMessage(104);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void viewRefresh() {
		// 103 goes to the parent handler at once, while local message 1 is queued so that
		// upgradeVersion runs on a later pass of the looper.
		getHandler().sendEmptyMessage(103);
		handler.sendEmptyMessage(1);
	}

	@Override
	public void viewShowMsg() {
		getHandler().sendEmptyMessage(103);
	}

	OnClickListener onListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int buttonId = v.getId();
			if(buttonId == R.id.ws_upgrade_ll02_okbtn){
				getHandler().sendEmptyMessage(104);
				mUpgradeLogic.viewSendSetUpgrade();
			}
		}
	};
}
