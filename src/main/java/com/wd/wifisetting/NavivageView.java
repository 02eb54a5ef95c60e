/*
 * Inflates navigation_ll into a top bar (back button, two home areas, title) above a center
 * container that shows one CenterView at a time. Pages go onto a stack of maps keyed "id" and
 * "view" through addCenterView, and backToDir pops them, restoring the previous page's title and
 * reloading it. Top-bar clicks first update the stack and the finish flags, then go to the single
 * listener set through setOnClickListener. Call setHandler before adding pages, because each page
 * receives the handler only when it is added.
 */
package com.wd.wifisetting;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wd.language.util.Strings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ratocnew.wd.activities.R;

public class NavivageView extends LinearLayout implements View.OnClickListener,
		TextWatcher, View.OnTouchListener {

	/**
	 * Static, so a home click is seen by both navigation views of one settings screen. Cleared
	 * when a navigation view is built, so each new settings screen starts with it down.
	 */
	private static boolean isClickHome = false;

	// top ID
	public static final int EXPLORE_TOPLL = 200;
	public static final int EXPLORE_TOPLL_LL01 = 201;
	public static final int EXPLORE_TOPLL_LL02 = 202;
	public static final int EXPLORE_TOPLL_LL03 = 203;
	public static final int EXPLORE_TOPLL_LL04 = 204;
	public static final int EXPLORE_TOPLL_LLTitle = 205;
	public static final int EXPLORE_TOPLL_INV01HOME = 206;
	/**
	 * Values 200 to 207 select a top-bar widget in setWidgetGone.
	 */
	public static final int EXPLORE_TOPLL_INVBACK = 207;// 隐藏返回按钮

	private LinearLayout explore_topll;
	private Context mContext;
	private LinearLayout explore_nav_centerll;
	private LayoutInflater inflater;
	private CenterView cv_listorgrid;
	/**
	 * When true, the back button needs at least three stacked pages instead of one.
	 */
	private boolean viewIsOneInvBack = false;
	/**
	 * Set by home clicks and by backing out of the last page; callers read it through
	 * isActivityFinished.
	 */
	private boolean isActivityFinished = false;
	private Handler handler;

	/**
	 * @方法说明:get explore_nav_centerll {@link LinearLayout}
	 * @return {@link LinearLayout}
	 */
	public LinearLayout getExplore_nav_centerll() {
		return explore_nav_centerll;
	}

	// --------------------------------------------------
	private LinearLayout explore_topll_ll01;
	private LinearLayout explore_topll_ll01_home;
	private LinearLayout explore_topll_ll04;

	private Button explore_topll_ll01_btnback;
	private Button explore_topll_ll01_btnhome;
	private Button explore_topll_ll04_btnhome;
	private TextView explore_topll_lltitle_tv;

	/**
	 * Page stack, with the top page last; "id" holds the stack size at the time of the push.
	 */
	private ArrayList<Map<String, Object>> arrayList = new ArrayList<Map<String, Object>>();

	private OnClickListener listener = null;

	private TextWatcher textWatcher = null;

	/**
	 * Inflates nothing, so every view field stays null and the top-bar methods fail on views built
	 * this way.
	 */
	public NavivageView(Context mContext) {

		super(mContext);
	}

	public NavivageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		isClickHome = false;
		mContext = context;

		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		inflater.inflate(R.layout.navigation_ll, this);

		explore_topll = (LinearLayout) findViewById(R.id.explore_topll);
		explore_nav_centerll = (LinearLayout) findViewById(R.id.explore_nav_centerll);
		explore_topll_ll01 = (LinearLayout) findViewById(R.id.explore_topll_ll01);
		explore_topll_ll01_home = (LinearLayout) findViewById(R.id.explore_topll_ll01_home);
		explore_topll_ll04 = (LinearLayout) findViewById(R.id.explore_topll_ll04);

		explore_topll_ll01_btnback = (Button) findViewById(R.id.explore_topll_ll01_btnback);
		explore_topll_ll01_btnhome = (Button) findViewById(R.id.explore_topll_ll01_btnhome);
		explore_topll_ll04_btnhome = (Button) findViewById(R.id.explore_topll_ll04_btnhome);
		explore_topll_lltitle_tv = (TextView) findViewById(R.id.explore_topll_lltitle_tv);

		
		// Both home areas, the back button and the ll04 button all report to onClick below.
		explore_topll_ll01_btnhome.setOnClickListener(this);
		explore_topll_ll01_home.setOnClickListener(this);
		explore_topll_ll01_btnback.setOnClickListener(this);
		explore_topll_ll04_btnhome.setOnClickListener(this);

		explore_topll_ll04.setOnClickListener(this);

		// 加载text
		setBtnText();

	}

	@Override
	public void onClick(View view) {

		// Hides the soft keyboard before handling any top-bar click.
		hideKeyboard(mContext, view);

		switch (view.getId()) {

		case R.id.explore_topll_ll04_btnhome:
		case R.id.explore_topll_ll04:

			// This home path clears the stack but, unlike the ll01 home path, does not raise
			// isClickHome.
			isActivityFinished = true;

			arrayList.clear();

			break;

		case R.id.explore_topll_ll01_btnhome:
		case R.id.explore_topll_ll01_home: {
			isActivityFinished = true;
			arrayList.clear();
			isClickHome = true;
		}
			break;

		case R.id.explore_topll_ll01:
		case R.id.explore_topll_ll01_btnback:

			// The back path restores the title visibility and then pops one page through
			// backToDir.
			setSearchViewInVisible();

			backToDir();

			break;
		default:
			break;
		}

		// Runs after the switch, so the outside listener sees the cleared stack and the updated
		// isActivityFinished flag.
		click(view);
	}

	public void click(View v) {
		if (listener != null)
			listener.onClick(v);
	}

	public void textChange(CharSequence s, int start, int before, int count) {
		if (textWatcher != null)
			textWatcher.onTextChanged(s, start, before, count);
	}

	/**
	 * 提供通用的onClick响应
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		// Does not call the superclass, so the listener only gets top-bar clicks forwarded by
		// click, never clicks on this layout itself; a new listener replaces the old one.
		listener = l;
	}

	/**
	 * 添加通用的输入筛选
	 */
	public void addTextChangedListener(TextWatcher watcher) {
		// Keeps one watcher; a later call replaces the earlier one.
		textWatcher = watcher;
	}

	/**
	 * @方法说明:set LinearLayout_top title {@link String}
	 * @return void
	 */
	public void setTitle(String str) {
		explore_topll_lltitle_tv.setVisibility(View.VISIBLE);
		explore_topll_lltitle_tv.setText(str);
	}

	public String getTitle() {
		// Returns the title text, or "" when it is empty.
		return explore_topll_lltitle_tv.getText().toString() != null
				&& !explore_topll_lltitle_tv.getText().toString().equals("") ? explore_topll_lltitle_tv
				.getText().toString() : "";
	}

	/**
	 * @方法说明:设置指定ID采用string.xml的R.string, 内容
	 */
	public void setBtnText() {
		explore_topll_ll01_btnback.setText(Strings.getString(R.string.app_back,
				this.mContext));
	}

	/**
	 * Most cases use INVISIBLE, which keeps the widget's space; the home area and the back button
	 * use GONE. Ids with no case do nothing. addLayout and backToDir can show the back button
	 * again later.
	 */
	public void setWidgetGone(int whId) {
		switch (whId) {

		case EXPLORE_TOPLL:
			explore_topll.setVisibility(View.INVISIBLE);
			break;
		case EXPLORE_TOPLL_LL01:
			explore_topll_ll01.setVisibility(View.INVISIBLE);

			break;
		case EXPLORE_TOPLL_LL04:
			explore_topll_ll04.setVisibility(View.INVISIBLE);

			break;
		case EXPLORE_TOPLL_LLTitle:
			explore_topll_lltitle_tv.setVisibility(View.INVISIBLE);
			break;
		case EXPLORE_TOPLL_INV01HOME:

			explore_topll_ll01_home.setVisibility(View.GONE);

			break;

		/**
		 * 隐藏返回按钮
		 */
		case EXPLORE_TOPLL_INVBACK:

			explore_topll_ll01_btnback.setVisibility(View.GONE);

			break;

		default:

			break;
		}

	}

	public void addLayout(View v, int id) {
		// A page whose id is already on the stack is ignored, so the stack and the back button
		// stay unchanged.
		boolean hasView = isExist(v, id);

		if (hasView) {

		} else {

			Map<String, Object> hashmap = new HashMap<String, Object>();
			hashmap.put("id", id);
			hashmap.put("view", v);

			arrayList.add(hashmap);// 栈

			// Example: with viewIsOneInvBack on, the first and second pushes leave the back button
			// gone, and the third shows it; with it off, every push shows it.
			int countIntoBack = 1;

			if (viewIsOneInvBack) {
				countIntoBack = 3;
			}

			if (arrayList.size() >= countIntoBack) {

				explore_topll_ll01_btnback.setVisibility(View.VISIBLE);
			} else {

				explore_topll_ll01_btnback.setVisibility(View.GONE);
			}
		}

	}

	private boolean isExist(View v, int id) {
		boolean isHave = false;
		for (int i = 0; i < arrayList.size(); i++) {
			// Reads the boxed id through toString.
			if (id == Integer.parseInt(arrayList.get(i).get("id").toString())) {
				isHave = true;
				break;
			} else {
				isHave = false;
			}
		}
		return isHave;
	}

	// 移出当前view

	private void removeView() {
		// Pops the top page unless it is the only one, calls deleteObject on it, then shows the
		// new top page with its title and a reflushData call.
		explore_nav_centerll.removeAllViews();

		CenterView tempView = getLastView();

		if (arrayList.size() - 1 > 0) {
			arrayList.remove(arrayList.size() - 1);// 栈
		}

		tempView.deleteObject();
		cv_listorgrid = getLastView();

		setTitle(cv_listorgrid.getCvTitle());

		cv_listorgrid.reflushData();

		explore_nav_centerll.addView(cv_listorgrid);

	}

	public CenterView getCv_listorgrid() {
		return cv_listorgrid;
	}

	public void setCv_listorgrid(CenterView cv_listorgrid) {
		this.cv_listorgrid = cv_listorgrid;
	}

	public boolean isActivityFinished() {
		return isActivityFinished;
	}

	public void setActivityFinished(boolean isActivityFinished) {
		this.isActivityFinished = isActivityFinished;
	}

	// 控制进容器以后的搜索事件
	public void setSearchViewVisible() {
		explore_topll_lltitle_tv.setVisibility(View.INVISIBLE);
	}

	public void setSearchViewInVisible() {
		explore_topll_lltitle_tv.setVisibility(View.VISIBLE);
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Forwards text changes only once a page has been shown.
		if (null != cv_listorgrid ) {
			
			textChange(s, start, before, count);
		}
	}

	public void addCenterView(CenterView cv, NavivageView navHomeView) {
		// The page keeps navHomeView as its second navigation view, while this view becomes its
		// host navigation view.
		cv.setNavivageView(navHomeView);

		addCenterView(cv);

	}

	public void addCenterView(CenterView cv) {

		// The id comes from getCVID before the push, so the first page gets 0, the second 1, and
		// so on.
		cv_listorgrid = cv;

		cv_listorgrid.setHandler(handler);
		cv_listorgrid.setNavivageViewNav(this);

		addLayout(cv_listorgrid, getCVID());
		explore_nav_centerll.removeAllViews();
		explore_nav_centerll.addView(cv_listorgrid);

	}

	private CenterView getLastView() {

		// Fails on an empty stack; removeView only calls it once the stack has pages.
		return (CenterView) arrayList.get(arrayList.size() - 1).get("view");

	}

	public int getCVID() {
		return arrayList.size();
	}

	public ArrayList<Map<String, Object>> getArrayList() {
		return arrayList;
	}

	public void setArrayList(ArrayList<Map<String, Object>> arrayList) {
		// Replaces the stack without updating the shown page or the back button.
		this.arrayList = arrayList;
	}

	public LinearLayout getExplore_topll() {
		return explore_topll;
	}

	public void setExplore_topll(LinearLayout explore_topll) {
		this.explore_topll = explore_topll;
	}

	public void backToDir() {
		setSearchViewInVisible();

		// With one page or none, nothing is popped: the screen is only marked to finish and the
		// back button is hidden.
		if (arrayList.size() <= 1) {// 此处是栈值

			isActivityFinished = true;// 判断当前activity是否要关闭

			explore_topll_ll01_btnback.setVisibility(View.GONE);

		} else {

			// With viewIsOneInvBack on and three pages, the page still pops to two, but the back
			// button is hidden and the screen is marked to finish.
			if (viewIsOneInvBack && arrayList.size() == 3) {

				explore_topll_ll01_btnback.setVisibility(View.GONE);

				isActivityFinished = true;
			}

			removeView();// 移除当前view，返回上一级，并设置相关title

		}

	}
	
	 public void removeAllView() {
			// The size is read once up front. Example: three pages give three calls, 3→2, 2→1,
			// then a call that only marks the screen to finish; each page that becomes current
			// along the way gets reflushData.
			int size = arrayList.size();

			for (int i = 0; i < size; i++) {
				backToDir();
			}
		}
	 

		public void setHandler(Handler handler) {
			this.handler = handler;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				viewOnTouch(v, true);
				break;
			case MotionEvent.ACTION_UP:
				viewOnTouch(v, false);
				break;
			case MotionEvent.ACTION_CANCEL:
				viewOnTouch(v, false);
				break;
			}
			// Returns false so the touch is not consumed and the click still reaches onClick.
			return false;
		}

		private void viewOnTouch(View v, boolean isSelected) {
			final int id = v.getId();
			// Only the ll04 home button mirrors its pressed state onto its container.
			if (id==R.id.explore_topll_ll04_btnhome) {
				explore_topll_ll04.setSelected(isSelected);
			} 

		}


		/**
		 * 为true时，页面栈中至少有三个页面才显示返回按钮
		 * 
		 * @return
		 */
		public boolean isViewIsOneInvBack() {
			return viewIsOneInvBack;
		}

		public void setViewIsOneInvBack(boolean viewIsOneInvBack) {
			this.viewIsOneInvBack = viewIsOneInvBack;
		}

		public void hideKeyboard(Context context, View view) {
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				// Uses the clicked view's window token to close the keyboard for that window.
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}

		public boolean isBackBtnShow() {
			// True only while the back button is VISIBLE.
			return explore_topll_ll01_btnback.getVisibility() != View.GONE &&explore_topll_ll01_btnback.getVisibility() != View.INVISIBLE;
		}

		public void clickBack() {
			// Runs onClick's back path and then the outside listener, even while the button is
			// hidden; callers can check isBackBtnShow first.
			explore_topll_ll01_btnback.performClick();
		}

		public Button getExplore_topll_ll01_btnback() {
			return explore_topll_ll01_btnback;
		}

		public void setExplore_topll_ll01_btnback(
				Button explore_topll_ll01_btnback) {
			this.explore_topll_ll01_btnback = explore_topll_ll01_btnback;
		}

		public boolean isClickHomeBtn() {
			// Static, so this reads the home-click state shared by every navigation view.
			return isClickHome;
		}
}
