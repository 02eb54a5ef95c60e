/*
 * User-name picker for a login screen, made of a text field and a toggled panel of icon-and-name
 * entries built from the names added through setSpinnerItems. Each text change and each picked
 * entry is reported to the parent Handler set by setParentHandle. A name that matches an entry
 * sends HANDLE_MESSAGE_PWSET with that name, any other text sends HANDLE_MESSAGE_CLEARPW, and
 * every change then sends HANDLE_LOGIN_OKBTN_ENABLED. The panel's entries are rebuilt each time it
 * opens and removed when it closes, and only the two-argument constructor inflates the layout.
 */
package com.wd.uicustom;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wd.app.App;
import com.wd.app.AppSrceenInfo;

import java.util.ArrayList;
import java.util.List;

import ratocnew.wd.activities.R;

public class CustomSpinner extends LinearLayout implements View.OnClickListener, TextWatcher {

	private LayoutInflater inflater;
	private LinearLayout custom_spinner_ll;
	private LinearLayout custom_spinner_ll_ll03;
	private EditText custom_spinner_ll_ll02_et;

	private LinearLayout custom_spinner_ll02;// 可显示的多个子项
	private LinearLayout custom_spinner_ll02_hscrollview_ll;
	private ImageView custom_spinner_ll_ll03_seliv;

	private Context context;

	// 触摸输入框时隐藏用户选择列表
	View.OnTouchListener onTouchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Both branches act alike: when the ll03 container is visible, any touch hides the
			// panel. Returning false lets the text field still handle the touch for focus and
			// cursor.
			if (v.getId() == R.id.custom_spinner_ll_ll02_et) {
				if (custom_spinner_ll_ll03.getVisibility() == View.VISIBLE) {
					goneInput02();
				}
			} else {
				if (custom_spinner_ll_ll03.getVisibility() == View.VISIBLE) {
					goneInput02();
				}
			}
			return false;
		}
	};

	private List<String> mSpinnerItems = new ArrayList<String>();
	/**
	 * 动态创建的items的ID
	 */
	private static final int itemId = 100;

	/**
	 * Message codes sent to the parent Handler; the parent must handle them to switch or clear the
	 * password and update the OK button.
	 */
	public static final int HANDLE_MESSAGE_CLEARPW = 1001;
	public static final int HANDLE_MESSAGE_PWSET = 1002;
	public static final int HANDLE_LOGIN_OKBTN_ENABLED = 1003;

	private Handler mParentHandle;

	public CustomSpinner(Context context) {
		super(context);
	}

	public CustomSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 导入布局
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.custom_spinner, this);
		this.context = context;
		custom_spinner_ll = (LinearLayout) findViewById(R.id.custom_spinner_ll);
		custom_spinner_ll_ll03 = (LinearLayout) findViewById(R.id.custom_spinner_ll_ll03);
		custom_spinner_ll02 = (LinearLayout) findViewById(R.id.custom_spinner_ll02);
		custom_spinner_ll02_hscrollview_ll = (LinearLayout) findViewById(R.id.custom_spinner_ll02_hscrollview_ll);
		custom_spinner_ll_ll03_seliv = (ImageView) findViewById(R.id.custom_spinner_ll_ll03_seliv);
		// 输入框
		custom_spinner_ll_ll02_et = (EditText) findViewById(R.id.custom_spinner_ll_ll02_et);
		// 触摸时隐藏用户选择列表
		custom_spinner_ll_ll02_et.setOnTouchListener(onTouchListener);
		// 监听文本输入事件
		custom_spinner_ll_ll02_et.addTextChangedListener(this);

		custom_spinner_ll02_hscrollview_ll.setOnClickListener(this);
		custom_spinner_ll_ll03_seliv.setOnClickListener(this);

		// 设置向下箭头
		custom_spinner_ll_ll03_seliv.setBackgroundResource(R.drawable.phone_login_crrow_down);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	/**
	 * input文本框输入的字符发生改变
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs for every change, including setText from selectItem and setETItemDefaultValue, so
		// picking an entry sends HANDLE_MESSAGE_PWSET both from here and from onClick.
		if (isExistThisItem(s.toString()) == true) {
			// 输入的字符和item值相同,密码框切换记住用户的密码
			App.sendCommandHandlerMessage(
					mParentHandle, 
					HANDLE_MESSAGE_PWSET, 
					-1, 
					-1, 
					s.toString());
		} else {
			// 输入的字符和item值不同,密码框清空，切换到新用户
			App.sendCommandHandlerMessage(
					mParentHandle, 
					HANDLE_MESSAGE_CLEARPW, 
					-1, 
					-1, 
					App.DEFAULT_Obj);
		}
		// 将光标移到文本末尾
		custom_spinner_ll_ll02_et.setSelection(s.length());

		// Sent after every change, whether the name matched or not, so the parent can recheck the
		// OK button state.
		App.sendCommandHandlerEmptyMessage(mParentHandle, HANDLE_LOGIN_OKBTN_ENABLED);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.custom_spinner_ll02_hscrollview_ll || v.getId() == R.id.custom_spinner_ll_ll03_seliv) {
			setVisSelectUser();
		} else if (v.getId() == itemId) {
			// The tag holds the name string stored in addUserUI.
			selectItem(v.getTag().toString());
			goneInput02();
			// 当选择用户名后,密码框切换记住用户的密码
			App.sendCommandHandlerMessage(
					mParentHandle, 
					HANDLE_MESSAGE_PWSET, 
					-1, 
					-1, 
					v.getTag().toString());
		}
	}

	/**
	 * 选择user后，设置displayName.同时光标移到尾部
	 * 
	 * @param value
	 *            ,选择的user正文
	 */
	private void selectItem(String value) {
		custom_spinner_ll_ll02_et.setText(value);
	}

	private void addUserUI() {
		Context context = custom_spinner_ll02.getContext();
		// One LayoutParams object with 20 dp margins on each side, converted to pixels by dip2px,
		// is shared by all entries.
		LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.MATCH_PARENT);
		llparams.setMargins(
				AppSrceenInfo.getInstance().dip2px(20.0f),
				AppSrceenInfo.getInstance().dip2px(20.0f),
				AppSrceenInfo.getInstance().dip2px(20.0f),
				AppSrceenInfo.getInstance().dip2px(20.0f));
		for (int i = 0; i < mSpinnerItems.size(); i++) {
			LinearLayout ll = new LinearLayout(context);// 子item里面包括imageview和TextView
			ll.setOrientation(LinearLayout.VERTICAL);
			ll.setGravity(Gravity.CENTER);
			ll.setLayoutParams(llparams);

			ImageView iv = new ImageView(context);
			iv.setImageResource(getIconID(mSpinnerItems.get(i).toString()));
			TextView tv = new TextView(context);
			tv.setText(mSpinnerItems.get(i).toString());
			ll.addView(iv);
			ll.addView(tv);
			ll.setTag(mSpinnerItems.get(i).toString());
			ll.setOnClickListener(this);
			ll.setId(itemId);

			// Entries go into the scroll container, which goneInput02 empties, so they exist only
			// while the panel is shown.
			custom_spinner_ll02_hscrollview_ll.addView(ll);
		}
	}

	/**
	 * 隐藏用户选择列表
	 */
	private void goneInput02() {
		// The animation is started and the panel is set to GONE at once, and the same zoomin
		// animation is used for showing and hiding.
		custom_spinner_ll02.startAnimation(AnimationUtils.loadAnimation(context, R.anim.zoomin));
		custom_spinner_ll02.setVisibility(View.GONE);
		custom_spinner_ll02_hscrollview_ll.removeAllViews();

		// 设置向下箭头
		custom_spinner_ll_ll03_seliv.setBackgroundResource(R.drawable.phone_login_crrow_down);
	}

	/**
	 * 切换用户选择列表的显示与隐藏
	 */
	private void setVisSelectUser() {
		// Reopening rebuilds the entries from mSpinnerItems, so names added since the last opening
		// appear.
		if (custom_spinner_ll02.getVisibility() == View.VISIBLE) {
			goneInput02();
		} else {
			custom_spinner_ll02.setVisibility(View.VISIBLE);
			custom_spinner_ll02.startAnimation(AnimationUtils.loadAnimation(context, R.anim.zoomin));
			custom_spinner_ll02_hscrollview_ll.removeAllViews();
			addUserUI();

			// 设置向上箭头
			custom_spinner_ll_ll03_seliv.setBackgroundResource(R.drawable.phone_login_crrow_up);
		}
	}

	/**
	 * 文本框输入的字符,是否存在于已有options中.
	 * 
	 * @param input，输入的字符串。
	 * @return true，输入的字符串存在于某个项；否则，不存在。
	 */
	private boolean isExistThisItem(String input) {
		boolean bFind = false;
		for (int i = 0; i < mSpinnerItems.size(); i++) {
			// Exact, case-sensitive comparison; with no items the result is false, which leads to
			// HANDLE_MESSAGE_CLEARPW.
			if (input.equals((mSpinnerItems.get(i)))) {
				bFind = true;
				break;
			}
		}
		return bFind;
	}

	public EditText getCustom_spinner_ll_ll02_et() {
		return custom_spinner_ll_ll02_et;
	}

	public void setETItemDefaultValue(String defaultValue) {
		custom_spinner_ll_ll02_et.setText(defaultValue);
	}

	public void setETEnable() {
		// Greys the box and turns off input, which stops further text changes and messages from
		// typing.
		custom_spinner_ll.setBackgroundResource(R.drawable.phone_text_box_grey);
		custom_spinner_ll_ll02_et.setEnabled(false);
	}

	/**
	 * Returns the live list, so changes the caller makes show up the next time the panel opens.
	 */
	public List<String> getSpinnerItems() {
		return mSpinnerItems;
	}

	/**
	 * Adds one name per call without checking for duplicates, so a name added twice gets two
	 * entries.
	 */
	public void setSpinnerItems(String spinnerItem) {
		mSpinnerItems.add(spinnerItem);
	}

	public String getItemValue() {
		return custom_spinner_ll_ll02_et.getText().toString();
	}

	/**
	 * 根据用户名显示不同的图标
	 * 
	 * @param itemValue,用户名的正文
	 * @return
	 */
	private int getIconID(String itemValue) {
		// Any name other than "guest", including "admin", gets the admin icon.
		int resourceID = R.drawable.phone_login_admin;
		if (itemValue.equals("admin")) {
			resourceID = R.drawable.phone_login_admin;
		} else if (itemValue.equals("guest")) {
			resourceID = R.drawable.phone_login_guest;
		}
		return resourceID;
	}

	public void setParentHandle(Handler mParentHandle) {
		this.mParentHandle = mParentHandle;
	}
}
