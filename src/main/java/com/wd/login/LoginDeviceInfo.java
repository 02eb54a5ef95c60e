/*
 * Panel that shows one device's company name, device name, IP address and version. The attribute
 * constructor inflates the login_device_info layout into this LinearLayout and binds each row's
 * title and value TextViews. It then fills the titles with localized strings and wires the return
 * button. setUIValue later fills the value fields from a DeviceInfo. Pressing return posts
 * DEVICEINFO_TO_LIST to mParentHandler.
 */
package com.wd.login;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wd.jnibean.DeviceInfo;
import com.wd.language.util.Strings;

import ratocnew.wd.activities.R;

/**
 * setUIValue needs a non-null DeviceInfo, whose factory, name, IP and version getters feed the
 * four value fields.
 */
public class LoginDeviceInfo extends LinearLayout {

	private LayoutInflater inflater;//布局实例化
	/**
	 * Kept for Strings.getString, which initUIValue calls with this context to resolve each
	 * localized title.
	 */
	private Context mContext;
	private Handler mParentHandler = null;

	/**
	 * Message code 201, sent with no device data when the return button is pressed.
	 */
	public final static int DEVICEINFO_TO_LIST = 201;

	// ============================= 画面UI元素 ================================
	LinearLayout login_deviceinfoll;
	// ============================= 小画面UI元素  ================================
	/** 小画面1UI元素  */
	LinearLayout	login_deviceinfoll_ll,
			   login_deviceinfoll_ll_titlell,
			   login_deviceinfoll_ll_companyll,
			   login_deviceinfoll_ll_devicenamell,
			   login_deviceinfoll_ll_ipaddressll,
			   login_deviceinfoll_ll_versionll,
			   login_deviceinfoll_ll02;

	/**
	 * Each row pairs a title TextView, filled once from string resources, with a name TextView,
	 * filled for each device by setUIValue.
	 */
	TextView		login_deviceinfoll_ll_titlell_tv,
			login_deviceinfoll_ll_companyll_titletv,
			login_deviceinfoll_ll_companyll_nametv,
			login_deviceinfoll_ll_devicenamell_titletv,
			login_deviceinfoll_ll_devicenamell_nametv,
			login_deviceinfoll_ll_ipaddressll_titletv,
			login_deviceinfoll_ll_ipaddressll_nametv,
			login_deviceinfoll_ll_versionll_titletv,
			login_deviceinfoll_ll_versionll_nametv;
	/** 画面--返回--按钮*/
	Button login_deviceinfoll_ll02_returnbtn;
	
	/**
	 * Created during field initialization, so it already exists when the constructor registers it
	 * on the return button.
	 */
	private OnClickListener bt_onClick = new OnClickListener() {
		//按键监听处理
		@Override
		public void onClick(View v) {
			// Dispatches on the view id so one listener could serve several views; only the return
			// button is registered with it.
			switch(v.getId()){
				case R.id.login_deviceinfoll_ll02_returnbtn:
					mParentHandler.sendEmptyMessage(DEVICEINFO_TO_LIST);
					break;
				default:
					break;
			}
		}
	};

	/**
	 * 描述：构造函数
	 * 
	 * @param context
	 */
	public LoginDeviceInfo(Context context) {
		// Only calls super: no layout is inflated and every view field stays null. initUIValue and
		// setUIValue therefore work only on instances built with the attribute constructor.
		super(context);
	}

	/**
	 * 
	 * 描述：构造函数01
	 * 
	 * @param context
	 * @param attrs
	 */
	public LoginDeviceInfo(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// LAYOUT_INFLATER_SERVICE is a static constant of Context, reached here through the
		// instance.
		inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		// Passing this as the root attaches the layout's children to this view, so the
		// findViewById calls below can find them.
		inflater.inflate(R.layout.login_device_info,this);
		
		// Each lookup searches the views just inflated. An id missing from the layout gives null,
		// which fails only when that field is later used.
		login_deviceinfoll = (LinearLayout)findViewById(R.id.login_deviceinfoll);
		
		login_deviceinfoll_ll =(LinearLayout)findViewById(R.id.login_deviceinfoll_ll);
		
		/** 公用部 */
		login_deviceinfoll_ll_titlell = (LinearLayout)findViewById(R.id.login_deviceinfoll_ll_titlell);
		// 标题
		login_deviceinfoll_ll_titlell_tv = (TextView)findViewById(R.id.login_deviceinfoll_ll_titlell_tv);
		
		/** 正文部 */
		// 公司 Company Name
		login_deviceinfoll_ll_companyll = (LinearLayout)findViewById(R.id.login_deviceinfoll_ll_companyll);
		login_deviceinfoll_ll_companyll_titletv = (TextView)findViewById(R.id.login_deviceinfoll_ll_companyll_titletv);
		login_deviceinfoll_ll_companyll_nametv = (TextView)findViewById(R.id.login_deviceinfoll_ll_companyll_nametv);
		// 设备名称 Device Name
		login_deviceinfoll_ll_devicenamell = (LinearLayout)findViewById(R.id.login_deviceinfoll_ll_devicenamell);
		login_deviceinfoll_ll_devicenamell_titletv = (TextView)findViewById(R.id.login_deviceinfoll_ll_devicenamell_titletv);
		login_deviceinfoll_ll_devicenamell_nametv = (TextView)findViewById(R.id.login_deviceinfoll_ll_devicenamell_nametv);
		// 连接IP IP
		login_deviceinfoll_ll_ipaddressll = (LinearLayout)findViewById(R.id.login_deviceinfoll_ll_ipaddressll);
		login_deviceinfoll_ll_ipaddressll_titletv = (TextView)findViewById(R.id.login_deviceinfoll_ll_ipaddressll_titletv);
		login_deviceinfoll_ll_ipaddressll_nametv = (TextView)findViewById(R.id.login_deviceinfoll_ll_ipaddressll_nametv);
		// 版本号 Version
		login_deviceinfoll_ll_versionll = (LinearLayout)findViewById(R.id.login_deviceinfoll_ll_versionll);
		login_deviceinfoll_ll_versionll_titletv = (TextView)findViewById(R.id.login_deviceinfoll_ll_versionll_titletv);
		login_deviceinfoll_ll_versionll_nametv = (TextView)findViewById(R.id.login_deviceinfoll_ll_versionll_nametv);
		
		
		/** 控制部 */
		//返回按钮
		login_deviceinfoll_ll02 = (LinearLayout)findViewById(R.id.login_deviceinfoll_ll02);
		login_deviceinfoll_ll02_returnbtn = (Button)findViewById(R.id.login_deviceinfoll_ll02_returnbtn);
		// Without this registration, return clicks would never reach bt_onClick.
		login_deviceinfoll_ll02_returnbtn.setOnClickListener(bt_onClick);
		
		// Runs last because it writes into the title TextViews looked up above.
		this.initUIValue();
	}

	/**
	 * 描述：设置各项标签文字
	 * 
	 */
	private void initUIValue(){
		//公用部
			//标题
		login_deviceinfoll_ll_titlell_tv.setText(Strings.getString(R.string.Login_Label_Device_Info,mContext));
		
			//正文部
			//公司
		login_deviceinfoll_ll_companyll_titletv.setText(Strings.getString(R.string.Login_Label_Company_Name,mContext));
		
			//设备名称
		login_deviceinfoll_ll_devicenamell_titletv.setText(Strings.getString(R.string.Login_Label_Device_Name,mContext));
			//IP
		login_deviceinfoll_ll_ipaddressll_titletv.setText(Strings.getString(R.string.Login_Label_IP,mContext));
			//版本号
		login_deviceinfoll_ll_versionll_titletv.setText(Strings.getString(R.string.Login_Label_Version,mContext));
	}	
		
	/**
	 * 描述：建立DeviceInfo画面
	 * 
	 * @param deviceInfo 显示的设备
	 * 
	 */
	public void setUIValue(DeviceInfo deviceInfo){
		//正文部
			//名称
		login_deviceinfoll_ll_companyll_nametv.setText(deviceInfo.getmFactory());
		
			//设备名称
		login_deviceinfoll_ll_devicenamell_nametv.setText(deviceInfo.getmName());
		
			//IP
		login_deviceinfoll_ll_ipaddressll_nametv.setText(deviceInfo.getmIp());
		
			//版本号
		login_deviceinfoll_ll_versionll_nametv.setText(deviceInfo.getVersion());
		
		
	}	
		
}
