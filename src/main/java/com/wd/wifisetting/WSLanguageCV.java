/*
 * Shows the language choices held by WSLanguageLogic in a list and applies the one picked. Tapping
 * an item or the OK button passes the chosen code to Strings and LanguageInfo, sets the auto flag,
 * refreshes the title and list, then broadcasts "languageChangeNotify". languageLogic and the
 * selected code are shared by all of these steps.
 */
package com.wd.wifisetting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.wd.app.tool.ListHeightUtils;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;
import com.wd.wifisetting.adapter.WSChooseAdapter;
import com.wd.wifisetting.beans.WSChooseBean;
import com.wd.wifisetting.logic.IWSRecall;
import com.wd.wifisetting.logic.WSLanguageLogic;

import ratocnew.wd.activities.R;

public class WSLanguageCV extends WSCenterView implements IWSRecall {
	private Context context;
	private WSChooseAdapter wsChooseAdapter;
	private WSLanguageLogic languageLogic;

	public WSLanguageCV(Context context) {
		super(context);
	}

	public WSLanguageCV(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// languageLogic must exist before the adapter reads its bean list, so this call has to
		// come first.
		sendCmd();
		wsChooseAdapter = new WSChooseAdapter(context,
				languageLogic.getWsChooseBeans(), null);
		getWs_main_onell_lv().setAdapter(wsChooseAdapter);
		// Sizes the list to the total height of its children, after the adapter has been set.
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
		setUIListener();
		initUI();
	}

	private void initUI() {
		addBeansConflvList();
	}

	@Override
	public void uiShow() {
		super.uiShow();
		if(context!=null){
			getNavivageView().setTitle(
					Strings.getString(
							R.string.Settings_Label_Language, LanguageInfo.isAUTO,
							context));
		}
	}

	private void setUIListener() {
	}

	private void sendCmd() {
		languageLogic = new WSLanguageLogic(this, context);
	}

	private void addBeansConflvList() {
		wsChooseAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Clearing every bean first leaves exactly one bean marked after the tap.
		allnotSelect();
		WSChooseBean objBean = (WSChooseBean) parent
				.getItemAtPosition(position);
		objBean.setChSelect(true);
		// The tapped bean's code is stored in the logic so that saveChooseLanguage applies it.
		languageLogic.mSelectLanduageCode = objBean.getWSChInfo();
		addBeansConflvList();
		saveChooseLanguage();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ws_main_okll_okbtn) {
			saveChooseLanguage();
		}
		super.onClick(v);
	}

	private void updateLanguage(String languge) {
		Strings.setLanguage(context, languge);
		// Any code other than "auto" turns the auto flag off, and "auto" turns it on; uiShow then
		// passes this flag when it looks up the title.
		if (!languge.equals("auto")) {
			LanguageInfo.isAUTO = false;
		} else {
			LanguageInfo.isAUTO = true;
		}
		uiShow();
		languageLogic.getLanguageBeans();
		addBeansConflvList();
	}
	
	private void saveChooseLanguage() {
		updateLanguage(languageLogic.mSelectLanduageCode);
		// The same code is also set on the shared LanguageInfo instance after the local update.
		LanguageInfo.getInstance().setLanguage(languageLogic.mSelectLanduageCode);
		this.sendDeviceStatusChangeBoradcastNotify();
	}


	
	@Override
	public void viewRefresh() {
		// Message 103 goes to the parent handler; message 1 makes mWSHandler send 1006 to that
		// same handler.
		getHandler().sendEmptyMessage(103);
		mWSHandler.sendEmptyMessage(1);
	}

	private void allnotSelect() {
		for (WSChooseBean bean : languageLogic.getWsChooseBeans()) {
			bean.setChSelect(false);
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mWSHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			// Only message 1 is handled; any other code is ignored.
			switch (msg.what) {
				case 1:
					WSLanguageCV.this.getHandler().sendEmptyMessage(1006);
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

	//发送语言改变的广播
	public void sendDeviceStatusChangeBoradcastNotify() {
		Intent deviceStatusIntent = new Intent();
		// The intent carries only this action and no extras.
		deviceStatusIntent.setAction("languageChangeNotify");
		context.sendBroadcast(deviceStatusIntent);
	}

}
