/*
 * Builds a network-settings form by inflating ws_confnet_info into this view. It keeps the form's
 * five input fields, five labels and save button in fields with getters and setters. The
 * two-argument constructor binds every view through its setter, disables the save button and then
 * calls uiShow to give the button localized text.
 */
package com.wd.wifisetting;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;

import ratocnew.wd.activities.R;

public class WSConfNetCV extends CenterView {

	private EditText ws_confnet_infoll_firstet, ws_confnet_infoll_secondet,
			ws_confnet_infoll_thridet, ws_confnet_infoll_fourthet,
			ws_confnet_infoll_fifthet;
	private TextView ws_confnet_infoll_secondtv, ws_confnet_infoll_firsttv,
			ws_confnet_infoll_fourthtv, ws_confnet_infoll_thridtv,
			ws_confnet_infoll_fifthtv;
	private Button ws_confnet_infoll02_okbtn;

	private  Context context;

	/**
	 * Public connection-type codes, 1 for static, 2 for PPPoE and 3 for DHCP; none of them is read
	 * in this class.
	 */
	public static final int CONNECT_TYPE_STATIC = 1;
	public static final int CONNECT_TYPE_PPPOE = 2;
	public static final int CONNECT_TYPE_DHCP = 3;

	/**
	 * Inflates no layout and leaves context and every view field null, so uiShow cannot be called
	 * on an instance built this way.
	 */
	public WSConfNetCV(Context context) {
		super(context);
	}

	public WSConfNetCV(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		getInflater().inflate(R.layout.ws_confnet_info, this);
		// Each view is stored through its setter, so a field holds whatever findViewById returned,
		// which is null if the layout lacks that id.
		setWs_confnet_infoll_firstet((EditText) findViewById(R.id.ws_confnet_infoll_firstet));
		setWs_confnet_infoll_secondet((EditText) findViewById(R.id.ws_confnet_infoll_secondet));
		setWs_confnet_infoll_thridet((EditText) findViewById(R.id.ws_confnet_infoll_thridet));
		setWs_confnet_infoll_fourthet((EditText) findViewById(R.id.ws_confnet_infoll_fourthet));
		setWs_confnet_infoll_fifthet((EditText) findViewById(R.id.ws_confnet_infoll_fifthet));

		setWs_confnet_infoll_firsttv((TextView) findViewById(R.id.ws_confnet_infoll_firsttv));
		setWs_confnet_infoll_secondtv((TextView) findViewById(R.id.ws_confnet_infoll_secondtv));
		setWs_confnet_infoll_thridtv((TextView) findViewById(R.id.ws_confnet_infoll_thridtv));
		setWs_confnet_infoll_fourthtv((TextView) findViewById(R.id.ws_confnet_infoll_fourthtv));
		setWs_confnet_infoll_fifthtv((TextView) findViewById(R.id.ws_confnet_infoll_fifthtv));
		// 保存按钮
		setWs_confnet_infoll02_okbtn((Button) findViewById(R.id.ws_confnet_infoll02_okbtn));
		// The save button starts disabled, and this class never enables it again.
		ws_confnet_infoll02_okbtn.setEnabled(false);
		uiShow();
	}
	
	/**
	 * Only relabels the save button. It reads context and the button field, so the two-argument
	 * constructor must have run first, and it can be called again to reapply the text.
	 */
	public void uiShow() {
		ws_confnet_infoll02_okbtn.setText(Strings.getString(R.string.Settings_Button_Save, LanguageInfo.isAUTO, context));
	}

	public EditText getWs_confnet_infoll_firstet() {
		return ws_confnet_infoll_firstet;
	}

	/**
	 * Setters only swap the stored reference; the new view is neither attached to the layout nor
	 * set up again.
	 */
	public void setWs_confnet_infoll_firstet(
			EditText ws_confnet_infoll_firstet) {
		this.ws_confnet_infoll_firstet = ws_confnet_infoll_firstet;
		
	}

	public EditText getWs_confnet_infoll_secondet() {
		return ws_confnet_infoll_secondet;
	}

	public void setWs_confnet_infoll_secondet(
			EditText ws_confnet_infoll_secondet) {
		this.ws_confnet_infoll_secondet = ws_confnet_infoll_secondet;
	}

	public EditText getWs_confnet_infoll_thridet() {
		return ws_confnet_infoll_thridet;
	}

	public void setWs_confnet_infoll_thridet(EditText ws_confnet_infoll_thridet) {
		this.ws_confnet_infoll_thridet = ws_confnet_infoll_thridet;
	}

	public EditText getWs_confnet_infoll_fourthet() {
		return ws_confnet_infoll_fourthet;
	}

	public void setWs_confnet_infoll_fourthet(
			EditText ws_confnet_infoll_fourthet) {
		this.ws_confnet_infoll_fourthet = ws_confnet_infoll_fourthet;
	}

	public EditText getWs_confnet_infoll_fifthet() {
		return ws_confnet_infoll_fifthet;
	}

	public void setWs_confnet_infoll_fifthet(EditText ws_confnet_infoll_fifthet) {
		this.ws_confnet_infoll_fifthet = ws_confnet_infoll_fifthet;
	}

	public TextView getWs_confnet_infoll_secondtv() {
		return ws_confnet_infoll_secondtv;
	}

	public void setWs_confnet_infoll_secondtv(
			TextView ws_confnet_infoll_secondtv) {
		this.ws_confnet_infoll_secondtv = ws_confnet_infoll_secondtv;
	}

	public TextView getWs_confnet_infoll_firsttv() {
		return ws_confnet_infoll_firsttv;
	}

	public void setWs_confnet_infoll_firsttv(TextView ws_confnet_infoll_firsttv) {
		this.ws_confnet_infoll_firsttv = ws_confnet_infoll_firsttv;
	}

	public TextView getWs_confnet_infoll_fourthtv() {
		return ws_confnet_infoll_fourthtv;
	}

	public void setWs_confnet_infoll_fourthtv(
			TextView ws_confnet_infoll_fourthtv) {
		this.ws_confnet_infoll_fourthtv = ws_confnet_infoll_fourthtv;
	}

	public TextView getWs_confnet_infoll_thridtv() {
		return ws_confnet_infoll_thridtv;
	}

	public void setWs_confnet_infoll_thridtv(TextView ws_confnet_infoll_thridtv) {
		this.ws_confnet_infoll_thridtv = ws_confnet_infoll_thridtv;
	}

	public TextView getWs_confnet_infoll_fifthtv() {
		return ws_confnet_infoll_fifthtv;
	}

	public void setWs_confnet_infoll_fifthtv(TextView ws_confnet_infoll_fifthtv) {
		this.ws_confnet_infoll_fifthtv = ws_confnet_infoll_fifthtv;
	}

	public Button getWs_confnet_infoll02_okbtn() {
		return ws_confnet_infoll02_okbtn;
	}

	/**
	 * A replacement button keeps its own enabled state and text, so call uiShow afterwards to give
	 * it the save label.
	 */
	public void setWs_confnet_infoll02_okbtn(Button ws_confnet_infoll02_okbtn) {
		this.ws_confnet_infoll02_okbtn = ws_confnet_infoll02_okbtn;
	}
}
