/*
 * Composite footer that inflates a cancel button and an OK button into itself, labels them through
 * the language string lookup, and lets the host share one click listener between both and enable
 * or disable OK. Only the two-argument constructor inflates the layout and finds the buttons, so
 * every button method needs a view built that way.
 */
package com.wd.uicustom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;

import ratocnew.wd.activities.R;

/*
 * 底部按钮布局
 */
public class CustomBottomBtn extends LinearLayout implements View.OnClickListener {
	private LayoutInflater inflater;
	private Button custom_bottombtnll_cancelbtn;
	private Button custom_bottombtnll_okbtn;

	private Context context;

	/**
	 * Returns the layout resource ID rather than the Button, so a shared listener can compare it
	 * with v.getId() to tell the two buttons apart.
	 */
	public int getCustom_bottombtnll_cancelbtn() {
		return R.id.custom_bottombtnll_cancelbtn;
	}

	public int getCustom_bottombtnll_okbtn() {
		return R.id.custom_bottombtnll_okbtn;
	}

	public CustomBottomBtn(Context context) {
		super(context);
	}

	public CustomBottomBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 导入布局
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.custom_bottombtn, this);
		this.context = context;
		custom_bottombtnll_cancelbtn = (Button) findViewById(R.id.custom_bottombtnll_cancelbtn);
		custom_bottombtnll_okbtn = (Button) findViewById(R.id.custom_bottombtnll_okbtn);

		initUI();
	}

	// 设置界面信息，语言切换更改
	public void setViewText() {
		// Reads both labels again for the current language; call it after a language switch, since
		// the constructor sets them only once.
		custom_bottombtnll_cancelbtn.setText(Strings.getString(R.string.Login_Button_Cancel, LanguageInfo.isAUTO, context));
		custom_bottombtnll_okbtn.setText(Strings.getString(R.string.Login_Button_OK, LanguageInfo.isAUTO, context));
	}

	private void initUI() {
		setViewText();
		// onClick below is empty, so these default listeners do nothing until
		// setBtnOnClickListener replaces them.
		custom_bottombtnll_okbtn.setOnClickListener(this);
		custom_bottombtnll_cancelbtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * 获取确定按钮
	 * 
	 * @return
	 */
	public Button getOkButton() {
		return custom_bottombtnll_okbtn;
	}

	/**
	 * 获取取消按钮
	 * 
	 * @return
	 */
	public Button getCancelBtn() {
		return custom_bottombtnll_cancelbtn;
	}

	/**
	 * Both buttons get the same listener, which tells them apart by view ID.
	 */
	public void setBtnOnClickListener(OnClickListener onClickListener) {
		custom_bottombtnll_okbtn.setOnClickListener(onClickListener);
		custom_bottombtnll_cancelbtn.setOnClickListener(onClickListener);
	}

	public void setBtnOkValid(boolean valid) {
		custom_bottombtnll_okbtn.setEnabled(valid);
	}
}
