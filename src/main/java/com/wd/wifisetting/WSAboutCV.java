/*
 * Shows the About panel by inflating its layout into itself. It fills localized titles for
 * company, firmware and app version, shows the firmware version from the registered device info
 * and the app's version name, and opens a fixed manual web page when its button is pressed. Only
 * the two-argument constructor binds the views, then runs initUI and initlistener in that order.
 */
package com.wd.wifisetting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wd.app.AppSrceenInfo;
import com.wd.app.tool.UtilTools;
import com.wd.instance.RegistDeviceUserInfoInStance;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;

import ratocnew.wd.activities.R;

public class WSAboutCV extends CenterView {
	private TextView ws_about_infoll_companyll_companytitletv;// 公司标题栏
	private TextView ws_about_infoll_companyll_companyinfotv;// 公司信息
	private TextView ws_about_infoll_firmwarell_firmwaretitletv;// 固件版本标题
	private TextView ws_about_infoll_firmwarell_firmwareninfotv;// 固件版本信息
	private TextView ws_about_infoll_versionll_versiontitletv;// 应用版本标题
	private TextView ws_about_infoll_versionll_versioninfotv;// 应用版本信息
	private Button ws_about_accessll_accessbtn;// 访问我们的网站按钮
	
	private Context mContext;

	/**
	 * Inflation and findViewById must come before initUI and initlistener, which both dereference
	 * the bound views.
	 */
	public WSAboutCV(Context context, AttributeSet attrs) {
		super(context, attrs);
		getInflater().inflate(R.layout.ws_about_info, this);
		mContext = context;
		ws_about_infoll_companyll_companytitletv = (TextView) findViewById(R.id.ws_about_infoll_companyll_companytitletv);
		ws_about_infoll_companyll_companyinfotv = (TextView) findViewById(R.id.ws_about_infoll_companyll_companyinfotv);
		ws_about_infoll_firmwarell_firmwaretitletv = (TextView) findViewById(R.id.ws_about_infoll_firmwarell_firmwaretitletv);
		ws_about_infoll_firmwarell_firmwareninfotv = (TextView) findViewById(R.id.ws_about_infoll_firmwarell_firmwareninfotv);
		ws_about_infoll_versionll_versiontitletv = (TextView) findViewById(R.id.ws_about_infoll_versionll_versiontitletv);
		ws_about_infoll_versionll_versioninfotv = (TextView) findViewById(R.id.ws_about_infoll_versionll_versioninfotv);
		ws_about_accessll_accessbtn = (Button) findViewById(R.id.ws_about_accessll_accessbtn);
		initUI();
		initlistener();
	}

	/**
	 * Skips inflation: the view fields stay null, so initUI and initlistener must not be called on
	 * an instance built this way.
	 */
	public WSAboutCV(Context context) {
		super(context);
	}
	
	public void initUI(){
		ws_about_infoll_companyll_companytitletv.setText(Strings
				.getString(R.string.Settings_Label_Company_Name, LanguageInfo.isAUTO, mContext));
		ws_about_infoll_companyll_companyinfotv.setText(Strings
				.getString(R.string.app_company_name, LanguageInfo.isAUTO, mContext));
		ws_about_infoll_firmwarell_firmwaretitletv.setText(Strings
				.getString(R.string.Settings_Label_FirmWare_Name, LanguageInfo.isAUTO, mContext));
		// 注册声明里版本信息
		ws_about_infoll_firmwarell_firmwareninfotv.setText(RegistDeviceUserInfoInStance.getInstance()
				.getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceVersion());
		ws_about_infoll_versionll_versiontitletv.setText(Strings
				.getString(R.string.Settings_Label_Version_Name, LanguageInfo.isAUTO, mContext));
		String app_ver = UtilTools.getVersionName(mContext);
		ws_about_infoll_versionll_versioninfotv.setText(app_ver);
		ws_about_accessll_accessbtn.setText(Strings
				.getString(R.string.Settings_Button_Visit, LanguageInfo.isAUTO, mContext));
		// Non-phone layouts swap in a different button background; phone layouts keep the one from
		// the XML.
		if (!AppSrceenInfo.getInstance().isPhoneVersion()) {
			ws_about_accessll_accessbtn
					.setBackgroundResource(R.drawable.draw_ws_btnok);
		}
		
	}
	
	
	public void initlistener() {
		ws_about_accessll_accessbtn.setOnClickListener(onListener);
	}

	View.OnClickListener onListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			// Opens the manual page through ACTION_VIEW with the panel's context; if no app on the
			// device handles web links, startActivity throws ActivityNotFoundException.
			Uri uri = Uri.parse("http://manual.example/wd2/");
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			mContext.startActivity(it);
		}
	};

}
