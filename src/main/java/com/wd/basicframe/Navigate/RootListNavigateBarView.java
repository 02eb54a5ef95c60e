/*
 * Navigation bar with a home button area on the left and a centered title chosen by dlnaType. It
 * builds on NavigateBarView's init hooks: each override calls the base version, then adds or lays
 * out its own views. A click on the home area sends the back command to the handler given by
 * NavigateView, which pops one page or, at the root, finishes the activity.
 */
package com.wd.basicframe.Navigate;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wd.app.AppSrceenInfo;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;

import ratocnew.wd.activities.R;

public class RootListNavigateBarView extends NavigateBarView{
	
	public final static int ID_BACK_HOME_LAYOUT_VIEW = 21;	
	public final static int ID_INFO_LAYOUT_VIEW = 221;	
	public final static int ID_INOF_TV_VIEW = 22;	
	
	/**
	 * Selects the title: 1 music, 2 Vedio label, 3 photo, 4 document, anything else explorer.
	 */
	protected int dlnaType;
	
	protected RelativeLayout mBackHomeLayout;
	protected RelativeLayout mInfoTvLayout;	
	protected TextView mInfoTv;

	public RootListNavigateBarView(Context context) {
		// This constructor never calls updateInfoTv, so the title keeps the empty default text.
		super(context);
	}
	
	public RootListNavigateBarView(Context context,int dlnaType){
		super(context);
		this.dlnaType = dlnaType;
		// Runs after super returns, because dlnaType is only set here; it needs mInfoTv to exist
		// already.
		updateInfoTv();
	}

	@Override
	protected void initChildViewContentInfo() {
		super.initChildViewContentInfo();
		
		// Needs mBackHomeLayout, which initLeftContentInfo creates, to exist before the button is
		// added to it.
		initBackHomeContentInfo();
		
		initInfoTvContentInfo();
	}

	@Override
	protected void initLeftContentInfo() {
		mLeftLayout = new RelativeLayout(mContext);
		// Left container id 1, matching NavigateView's navigation bar id value.
		mLeftLayout.setId(1);
		mLeftLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(mLeftLayout);
        
        //添加HOME的容器
        mBackHomeLayout = new RelativeLayout(mContext);
        mBackHomeLayout.setId(ID_BACK_HOME_LAYOUT_VIEW);
        
        mBackHomeLayout.setBackgroundResource(R.drawable.draw_home_button);
        mLeftLayout.addView(mBackHomeLayout);
        
        //添加显示内容的容器
        mInfoTvLayout = new RelativeLayout(mContext);
        mInfoTvLayout.setId(ID_INFO_LAYOUT_VIEW);
        mLeftLayout.addView(mInfoTvLayout);
	}
	
	/**
	 * 初始化返回按钮内容数据 
	 */
	protected void initBackHomeContentInfo()
	{
		mBackBtn = new Button(mContext);
		// The button keeps id 11; clicks come from its container, not from the button itself.
		mBackBtn.setId(11);
		mBackBtn.setBackgroundResource(R.drawable.draw_explorehome_bt);
		mBackHomeLayout.addView(mBackBtn);
	}
	
	/**
	 * 初始化显示内容数据 
	 */
	protected void initInfoTvContentInfo()
	{
		mInfoTv = new TextView(mContext);
		mInfoTv.setId(ID_INOF_TV_VIEW);
		mInfoTv.setText("");//default value			
		mInfoTv.setTextSize(20);
		mInfoTv.setTextColor(Color.WHITE);
		
		mInfoTvLayout.addView(mInfoTv);
	}
	
	@Override
	protected void initChildViewLayoutInfo()
	{
		super.initChildViewLayoutInfo();
		// The new views are laid out only after the base layout has been set.
		initBackHomeLayoutInfo();
		initInfoTvLayoutInfo();
	}

	@Override
	protected void initLeftLayoutInfo() {
        RelativeLayout.LayoutParams backlayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		// Home area is 68 by 38 dp with a 10 dp left margin.
		backlayoutParams.leftMargin = AppSrceenInfo.getInstance().dip2px(mContext, 10);
        backlayoutParams.width = AppSrceenInfo.getInstance().dip2px(mContext, 68);
        backlayoutParams.height = AppSrceenInfo.getInstance().dip2px(mContext, 38);
        
        mBackHomeLayout.setLayoutParams(backlayoutParams);
        
        RelativeLayout.LayoutParams infolayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        infolayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        infolayoutParams.topMargin = AppSrceenInfo.getInstance().dip2px(mContext, 3);
        // Title container is centered horizontally, 3 dp below the top.
        infolayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        
        mInfoTvLayout.setLayoutParams(infolayoutParams);
	}	
	
	/**
	 * 初始化返回按钮的布局
	 */
	protected void initBackHomeLayoutInfo()
	{
		RelativeLayout.LayoutParams lockLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		lockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        lockLayoutParams.height = AppSrceenInfo.getInstance().dip2px(mContext, 32);
        mBackBtn.setLayoutParams(lockLayoutParams);
	}	
	
	protected void initInfoTvLayoutInfo(){
		RelativeLayout.LayoutParams lockLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		lockLayoutParams.height = AppSrceenInfo.getInstance().dip2px(mContext, 32);
		lockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mInfoTv.setLayoutParams(lockLayoutParams);
	}

	@Override
	protected void bandingClickListener() {
		super.bandingClickListener();
        // The listener sits on the container, so onClick sees ID_BACK_HOME_LAYOUT_VIEW.
        mBackHomeLayout.setOnClickListener(this);
	}

	/**
	 * 根据DLNA类型设置标题文字
	 */
	private void updateInfoTv(){
		// Each branch loads a localized label through Strings.getString with LanguageInfo.isAUTO.
		if(dlnaType==2){
			mInfoTv.setText(Strings.getString(R.string.Main_Label_Vedio, LanguageInfo.isAUTO, mContext));
		}else if(dlnaType==1){
			mInfoTv.setText(Strings.getString(R.string.Main_Label_Music, LanguageInfo.isAUTO, mContext));
		}else if(dlnaType==3){
			mInfoTv.setText(Strings.getString(R.string.Main_Label_Photo, LanguageInfo.isAUTO, mContext));
		}else if(dlnaType==4){
			mInfoTv.setText(Strings.getString(R.string.Main_Label_Document, LanguageInfo.isAUTO, mContext));
		}else{
			mInfoTv.setText(Strings.getString(R.string.Main_Label_Explorer, LanguageInfo.isAUTO, mContext));
		}
	}
	
	/**
     * 处理按钮点击事件
     * @param v 被点击的视图
     */
	@Override
	public void onClick(View v) {
		// The base class handles its own ids first; this switch then adds the home area.
		super.onClick(v);
		switch (v.getId()) {
			case ID_BACK_HOME_LAYOUT_VIEW:	
				// Home area sends BACK, not HOME, so one page is popped rather than the activity
				// closed.
				mCommandHandle.sendEmptyMessage(NavigateView.HANDLER_MESSAGE_NAVBAR_BACK_COMMAND);
				break;	
			default:
				break;
		}
	}
}
