/*
 * Provides the base view for the wifi-setting pages. The two-argument constructor inflates
 * ws_main_info into this view and binds its four title/list blocks, info row, OK row and buttons
 * into fields. It then runs initUI, which hides the title texts, blocks two to four, the info row
 * and the OK row and sets the localized Save label, and setUIListener, which routes all four
 * lists, the info row and the OK button to this view's onItemClick and onClick. Those handlers are
 * empty here, so subclasses override them and use the getters to fill and show blocks. The public
 * int constants serve as Message.what codes for subclasses and their handlers.
 */
package com.wd.wifisetting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.wd.app.AppSrceenInfo;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;

import ratocnew.wd.activities.R;

/**
 * 无线设置各页面共用的基础视图
 */
public class WSCenterView extends CenterView implements AdapterView.OnItemClickListener, View.OnClickListener {
	/**
	 * 点关联到 无线设置主模块
	 */
	public static final int WSCV_CHANNEL_TO_WIFISET = 1002;

	/**
	 * 点关联到 设置模块
	 */
	public static final int WSCV_TO_INTSET = 1005;

	/**
	 * 点关联到 系统配置
	 */
	public static final int WSCV_TO_SYSTEMSET = 1004;

	/**
	 * 点关联到 局域网设置
	 */
	public static final int WSCV_TO_LANSET = 1003;

	/**
	 * 点关联到 因特网账号到因特网设置
	 */
	public static final int WSCV_INTACC_TO_INTSET = 1001;
	
	/***
	 * 点关联到 大区到channel设置
	 */
	public static final int WSCV_REGION_TO_CHANNEL = 1008;
	
	/**
	 * Values 1001 to 1009 do not overlap the 0x01 to 0x04 codes declared further down.
	 */
	public static final int WSCV_OTHER_SSID_TO_INTERNET = 1009;
	
	public static final int WSCV_LOGOUT = 1007;
	
	/**
	 * Save button in the OK row; uiShow sets its label, and the constructor swaps its background
	 * on non-phone screens.
	 */
	private Button ws_main_okll_okbtn;
	/**
	 * 改变语言
	 */
	public static final int WSCV_CHANGE_LANGUAGE = 1006;
	/**
	 * 刷新视图
	 */
	public static final int WSCV_REFRESH_UI = 0x01;
	/**
	 * 显示等待提示框
	 */
	public static final int WSCV_SHOW_PG = 0x02;
	/**
	 * 发送命令
	 */
	public static final int WSCV_SEND_CMD = 0x03;
	/**
	 * 关闭等待提示框
	 */
	public static final int WSCV_CLOSE_PG = 0x04;
	private LinearLayout ws_main_onell;
	private LinearLayout ws_main_twoll;
	private LinearLayout ws_main_threell;
	private LinearLayout ws_main_fourll;
	private LinearLayout ws_main_infoll; // 信息内容
	private LinearLayout ws_main_okll;
	private LinearLayout ws_main_twoll_btn_refresh;
	private TextView ws_main_onell_tv;
	private TextView ws_main_twoll_tv;
	private TextView ws_main_threell_tv;
	private TextView ws_main_fourll_tv;
	private ListView ws_main_onell_lv;
	private ListView ws_main_twoll_lv;
	private ListView ws_main_threell_lv;
	private ListView ws_main_fourll_lv;
	private Button explore_btn_refresh;
	/**
	 * Kept from the constructor for the string lookup in uiShow; stays null when the one-argument
	 * constructor is used.
	 */
	private Context context;

	/**
	 * Only calls super: no layout is inflated, so every widget field stays null and neither initUI
	 * nor setUIListener runs.
	 */
	public WSCenterView(Context context) {
		super(context);
	}

	public WSCenterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The layout must be inflated before the findViewById calls below, or each of them would
		// return null.
		getInflater().inflate(R.layout.ws_main_info, this);
		this.context = context;
		setWs_main_onell((LinearLayout) findViewById(R.id.ws_main_onell));
		setWs_main_twoll((LinearLayout) findViewById(R.id.ws_main_twoll));
		setWs_main_threell((LinearLayout) findViewById(R.id.ws_main_threell));
		setWs_main_fourll((LinearLayout) findViewById(R.id.ws_main_fourll));
		setWs_main_infoll((LinearLayout) findViewById(R.id.ws_main_infoll));
		// setWs_main_fivell is the setter that stores the okll row; getWs_main_okll reads it back.
		setWs_main_fivell((LinearLayout) findViewById(R.id.ws_main_okll));
		setWs_main_okll_okbtn((Button) findViewById(R.id.ws_main_okll_okbtn));
		setWs_main_twoll_btn_refresh((LinearLayout) findViewById(R.id.ws_main_twoll_btn_refresh));
		setExplore_btn_refresh((Button) findViewById(R.id.explore_btn_refresh));
		// The OK button must already be bound (line above) before its background can be replaced
		// on non-phone screens.
		if (!AppSrceenInfo.getInstance().isPhoneVersion()) {
			ws_main_okll_okbtn.setBackgroundResource(R.drawable.draw_ws_btnok);
		}
		setWs_main_onell_tv((TextView) findViewById(R.id.ws_main_onell_tv));
		setWs_main_twoll_tv((TextView) findViewById(R.id.ws_main_twoll_tv));
		setWs_main_threell_tv((TextView) findViewById(R.id.ws_main_threell_tv));
		setWs_main_fourll_tv((TextView) findViewById(R.id.ws_main_fourll_tv));
		setWs_main_onell_lv((ListView) findViewById(R.id.ws_main_onell_lv));
		setWs_main_twoll_lv((ListView) findViewById(R.id.ws_main_twoll_lv));
		setWs_main_threell_lv((ListView) findViewById(R.id.ws_main_threell_lv));
		setWs_main_fourll_lv((ListView) findViewById(R.id.ws_main_fourll_lv));

		// 初始化基础UI
		initUI();
		// WIFI关联监听事件
		setUIListener();

	}

	/**
	 * 关联监听事件
	 */
	private void setUIListener() {

		// Registering this as the listener means that a subclass's onItemClick and onClick
		// overrides receive the clicks from these lists and buttons.
		getWs_main_onell_lv().setOnItemClickListener(this);
		getWs_main_twoll_lv().setOnItemClickListener(this);
		getWs_main_threell_lv().setOnItemClickListener(this);
		getWs_main_fourll_lv().setOnItemClickListener(this);
		getWs_main_infoll().setOnClickListener(this);
		getWs_main_okll_okbtn().setOnClickListener(this);
		getWs_main_infoll().setFocusable(true);
		
	}

	/**
	 * 初始化视图UI
	 */
	private void initUI() {
		// 默认信息隐藏
		ws_main_onell_tv.setVisibility(View.GONE);
		ws_main_twoll_tv.setVisibility(View.GONE);
		ws_main_threell_tv.setVisibility(View.GONE);
		ws_main_fourll_tv.setVisibility(View.GONE);

		// The OK row starts hidden; a subclass such as WSChannelCV shows it again after this
		// constructor returns.
		ws_main_okll.setVisibility(View.GONE); // 按钮隐藏

		// listview的默认隐藏
		ws_main_twoll.setVisibility(View.GONE);
		ws_main_threell.setVisibility(View.GONE);
		ws_main_fourll.setVisibility(View.GONE);

		// 信息也默认隐藏
		ws_main_infoll.setVisibility(View.GONE);
		// Runs last, so the button is bound and context was already assigned before the label
		// lookup.
		uiShow();
	}
	
	public void uiShow(){
		// Sets the Save text through Strings.getString with the view's context; it is public, so
		// it can be called again after construction.
		ws_main_okll_okbtn.setText(Strings.getString(R.string.Settings_Button_Save, LanguageInfo.isAUTO, context));
	}

	/**
	 * No-op in the base class; subclasses override it to react to taps on any of the four lists.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

	/**
	 * No-op in the base class; WSChannelCV calls it through super.onClick after handling its own
	 * button.
	 */
	@Override
	public void onClick(View v) {
		
	}

	/**
	 * The getters and setters below only read or write the bound widgets. A setter does not
	 * re-register listeners or reapply the initUI visibility.
	 */
	public LinearLayout getWs_main_onell() {
		return ws_main_onell;
	}

	public void setWs_main_onell(LinearLayout ws_main_onell) {
		this.ws_main_onell = ws_main_onell;
	}

	public LinearLayout getWs_main_twoll() {
		return ws_main_twoll;
	}

	public void setWs_main_twoll(LinearLayout ws_main_twoll) {
		this.ws_main_twoll = ws_main_twoll;
	}

	public LinearLayout getWs_main_threell() {
		return ws_main_threell;
	}

	public void setWs_main_threell(LinearLayout ws_main_threell) {
		this.ws_main_threell = ws_main_threell;
	}

	public LinearLayout getWs_main_fourll() {
		return ws_main_fourll;
	}

	public void setWs_main_fourll(LinearLayout ws_main_fourll) {
		this.ws_main_fourll = ws_main_fourll;
	}

	public TextView getWs_main_onell_tv() {
		return ws_main_onell_tv;
	}

	public void setWs_main_onell_tv(TextView ws_main_onell_tv) {
		this.ws_main_onell_tv = ws_main_onell_tv;
	}

	public TextView getWs_main_twoll_tv() {
		return ws_main_twoll_tv;
	}

	public void setWs_main_twoll_tv(TextView ws_main_twoll_tv) {
		this.ws_main_twoll_tv = ws_main_twoll_tv;
	}

	public TextView getWs_main_threell_tv() {
		return ws_main_threell_tv;
	}

	public void setWs_main_threell_tv(TextView ws_main_threell_tv) {
		this.ws_main_threell_tv = ws_main_threell_tv;
	}

	public TextView getWs_main_fourll_tv() {
		return ws_main_fourll_tv;
	}

	public void setWs_main_fourll_tv(TextView ws_main_fourll_tv) {
		this.ws_main_fourll_tv = ws_main_fourll_tv;
	}

	public ListView getWs_main_onell_lv() {
		return ws_main_onell_lv;
	}

	public void setWs_main_onell_lv(ListView ws_main_onell_lv) {
		this.ws_main_onell_lv = ws_main_onell_lv;
	}

	public ListView getWs_main_twoll_lv() {
		return ws_main_twoll_lv;
	}

	public void setWs_main_twoll_lv(ListView ws_main_twoll_lv) {
		this.ws_main_twoll_lv = ws_main_twoll_lv;
	}

	public ListView getWs_main_threell_lv() {
		return ws_main_threell_lv;
	}

	public void setWs_main_threell_lv(ListView ws_main_threell_lv) {
		this.ws_main_threell_lv = ws_main_threell_lv;
	}

	public ListView getWs_main_fourll_lv() {
		return ws_main_fourll_lv;
	}

	public void setWs_main_fourll_lv(ListView ws_main_fourll_lv) {
		this.ws_main_fourll_lv = ws_main_fourll_lv;
	}

	/**
	 * @return the ws_main_okll
	 */
	public LinearLayout getWs_main_okll() {
		return ws_main_okll;
	}

	/**
	 * @param ws_main_okll
	 *            the ws_main_okll to set
	 */
	public void setWs_main_fivell(LinearLayout ws_main_okll) {
		// Writes ws_main_okll even though the setter name differs from the field and getter names.
		this.ws_main_okll = ws_main_okll;
	}

	/**
	 * @return ws_main_okll_okbtn
	 */
	public Button getWs_main_okll_okbtn() {
		return ws_main_okll_okbtn;
	}

	/**
	 * @param ws_main_okll_okbtn
	 *            the ws_main_okll_okbtn to set
	 */
	public void setWs_main_okll_okbtn(Button ws_main_okll_okbtn) {
		this.ws_main_okll_okbtn = ws_main_okll_okbtn;
	}
	public LinearLayout getWs_main_infoll() {
		return ws_main_infoll;
	}

	public void setWs_main_infoll(LinearLayout ws_main_infoll) {
		this.ws_main_infoll = ws_main_infoll;
	}

	/**
	 * @return ws_main_twoll_btn_refresh
	 */
	public LinearLayout getWs_main_twoll_btn_refresh() {
		return ws_main_twoll_btn_refresh;
	}

	/**
	 * @param ws_main_twoll_btn_refresh
	 *            the ws_main_twoll_btn_refresh to set
	 */
	public void setWs_main_twoll_btn_refresh(LinearLayout ws_main_twoll_btn_refresh) {
		this.ws_main_twoll_btn_refresh = ws_main_twoll_btn_refresh;
	}

	/**
	 * @return explore_btn_refresh
	 */
	public Button getExplore_btn_refresh() {
		return explore_btn_refresh;
	}

	/**
	 * @param explore_btn_refresh
	 *            the explore_btn_refresh to set
	 */
	public void setExplore_btn_refresh(Button explore_btn_refresh) {
		this.explore_btn_refresh = explore_btn_refresh;
	}

}
