/*
 * Builds a fixed-height top bar in code: a back area with a button on the left, and a single-line
 * file name across the rest of the width. The constructor runs its steps in a fixed order,
 * creating the child views before giving them layout params and listeners, because those later
 * steps dereference the views. A tap on the back area or its button posts one message code to the
 * handler passed in. Callers change the name through setTextView.
 */
package com.wd.picplayer.showview;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wd.app.App;
import com.wd.app.AppSrceenInfo;
import com.wd.language.util.Strings;

import ratocnew.wd.activities.R;

public class TopToolbarLayout extends RelativeLayout implements View.OnClickListener{
	/**
	 * These are the view ids given to the children below. onClick switches on them, so each must
	 * stay distinct from the others.
	 */
	public static final int ID_TOP_TOOLBAR_LEFT_BACK_LAYOUT = 1;
	public static final int ID_TOP_TOOLBAR_SHOW_TEXT_LAYOUT = 2;
	
	public static final int ID_TOP_TOOLBAR_BACK_BUTTON = 11;
	
	public static final int ID_TOP_TOOLBAR_FILE_NAME_TEXT = 21;
	
	/**
	 * This is the code mComHandler receives when either back target is tapped.
	 */
	public static final int HANDER_MESSAGE_TOPTOOL_BACK_HOME_COMMAND = 5;
	
	private Context mContext;
	private Handler mComHandler;
	
	private Button mBtnBack;
	private TextView mTvFileName;
	
	private RelativeLayout mLeftBackLayout;
	private RelativeLayout mShowTextLayout;
	
	@SuppressWarnings("deprecation")
	public TopToolbarLayout(Context context,Handler handler){
		super(context);
		mContext = context;
		mComHandler = handler;
		initChildContentAndLayoutViewInfo();
	}
	/**
	 * The layout and listener steps read mLeftBackLayout, mBtnBack and mTvFileName, which stay
	 * null until the content step has created them.
	 */
	public void initChildContentAndLayoutViewInfo(){
		initAllViewDeafultValueInfo();
		initChildViewContentInfo();
		initChildViewLayoutInfo();
		bandingClickListener();
	}
	public void initAllViewDeafultValueInfo(){
		mLeftBackLayout = null;
		mShowTextLayout = null;
		
		mBtnBack = null;
		mTvFileName = null;
	}
	/**
	 * The name layout is added before the back layout, so the back layout comes later in child
	 * order and is drawn above the full-width name area where they overlap.
	 */
	public void initChildViewContentInfo(){
		initShowTextContentInfo();
		initLeftBackContentInfo();
	}
	protected void initLeftBackContentInfo(){
		mLeftBackLayout = new RelativeLayout(mContext);
		mLeftBackLayout.setId(ID_TOP_TOOLBAR_LEFT_BACK_LAYOUT);
		mLeftBackLayout.setGravity(Gravity.CENTER_VERTICAL);
		addView(mLeftBackLayout);
		
		mBtnBack = new Button(mContext);
		mBtnBack.setId(ID_TOP_TOOLBAR_BACK_BUTTON);
		mBtnBack.setBackgroundResource(R.drawable.draw_exploreback_bt);
		mBtnBack.setText(Strings.getString(R.string.app_back, mContext));
		mBtnBack.setTextColor(getResources().getColor(R.color.appwhite));
		mLeftBackLayout.addView(mBtnBack);
	}
	protected void initShowTextContentInfo(){
		mShowTextLayout = new RelativeLayout(mContext);
		mShowTextLayout.setId(ID_TOP_TOOLBAR_SHOW_TEXT_LAYOUT);
		mShowTextLayout.setGravity(Gravity.CENTER_VERTICAL);
		addView(mShowTextLayout);
		
		mTvFileName = new TextView(mContext);
		mTvFileName.setId(ID_TOP_TOOLBAR_FILE_NAME_TEXT);
		// A long name is shortened in the middle, so its start and its extension both stay visible
		// on the single line.
		mTvFileName.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		mTvFileName.setGravity(Gravity.CENTER);
		mTvFileName.setSingleLine(true);
		mTvFileName.setText(" ");
		mTvFileName.setTextColor(getResources().getColor(R.color.appwhite));
		mShowTextLayout.addView(mTvFileName);
	}
	public void initChildViewLayoutInfo(){
		initCurrentLayoutInfo();
		initLeftBackLayoutInfo();
		initShowTextLayoutInfo();
	}
	public void initCurrentLayoutInfo(){
		// MATCH_PARENT is overridden just below: the back area ends up dip2px(80) wide and
		// dip2px(46) high, and sits 5 in from the left.
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.leftMargin = AppSrceenInfo.getInstance().dip2px(mContext, 5);
		layoutParams.width = AppSrceenInfo.getInstance().dip2px(mContext, 80);
		layoutParams.height = AppSrceenInfo.getInstance().dip2px(mContext, 46);
		mLeftBackLayout.setLayoutParams(layoutParams);
		
		// The name area keeps the full width and the same 46 height, so it spans under the back
		// area.
		layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.height = AppSrceenInfo.getInstance().dip2px(mContext, 46);
		mShowTextLayout.setLayoutParams(layoutParams);
	}
	public void initLeftBackLayoutInfo(){
		LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		backParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		backParams.leftMargin = AppSrceenInfo.getInstance().dip2px(mContext, 5);
		mBtnBack.setLayoutParams(backParams);
		
	}
	public void initShowTextLayoutInfo(){
		LayoutParams nameParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		nameParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// A margin of 100 is larger than the back area's 5 + 80, so the centred name sits to the
		// right of the back button.
		nameParams.leftMargin = AppSrceenInfo.getInstance().dip2px(mContext, 100);
		mTvFileName.setLayoutParams(nameParams);
	}
	protected void bandingClickListener(){
		// Both the back area and its button report to onClick, so a tap on the area around the
		// button also counts as a back tap.
		mLeftBackLayout.setOnClickListener(this);
		mBtnBack.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case ID_TOP_TOOLBAR_LEFT_BACK_LAYOUT:
		case ID_TOP_TOOLBAR_BACK_BUTTON:
			// Both ids send the same code. Taps from any other view fall through to the empty
			// default.
			App.sendCommandHandlerEmptyMessage(mComHandler, HANDER_MESSAGE_TOPTOOL_BACK_HOME_COMMAND);
			break;
		default:
			
			break;
		}
	}
	public void setTextView(String strName){
		mTvFileName.setText(strName);
	}
}
