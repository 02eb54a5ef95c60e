/*
 * Builds a navigation bar that adds a right-hand area to the base bar's back button. That area
 * holds a search box, a home button and a stack of four display-style buttons, of which one is
 * visible at a time. The base constructor creates everything through the overridden hooks in a
 * fixed order: reset fields, create child views, set layout params, then bind clicks. So all views
 * exist before this class's own constructor body runs. Clicking home sends command 12 to the
 * command handler. Clicking any display-style control opens a SortDialog whose replies come back
 * through sortHandler and go on as command 13 or 14.
 */
package com.wd.basicframe.Navigate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.wd.app.App;
import com.wd.app.AppSrceenInfo;
import com.wd.dialog.SortDialog;
import com.wd.fileshow.dlna.Navigate.DlnaNavigateBarView;

import ratocnew.wd.activities.R;

public class FileListNavigateBarView extends NavigateBarView
{	
	// 自定义所有控件ID
	public static final int ID_RIGHT_LAYOUT_VIEW = 2;
	/**
	 * Ids are offsets from 2 so they stay distinct from each other and from the base ids 1 and 11.
	 * Space is 3, back-home 21, change-show 22, home button 211, list button 221, the three scroll
	 * buttons 222 to 224, and search 31. onClick switches on these values and the RelativeLayout
	 * rules refer to them, so two equal ids would confuse both.
	 */
	public static final int ID_SPACE_LAYOUT_VIEW = ID_RIGHT_LAYOUT_VIEW + 1;
	public static final int ID_BACK_HOME_LAYOUT_VIEW = ID_RIGHT_LAYOUT_VIEW + 19;
	public static final int ID_CHANGE_SHOE_LAYOUT_VIEW = ID_RIGHT_LAYOUT_VIEW + 20;
	public static final int ID_NAVIGATE_HOME_BTN = ID_BACK_HOME_LAYOUT_VIEW + 190;
	public static final int ID_SHOW_LIST_VIEW_BTN = ID_CHANGE_SHOE_LAYOUT_VIEW + 199;///显示列表缩略图
	public static final int ID_SHOW_SCROLL_ALL_BTN = ID_SHOW_LIST_VIEW_BTN + 1;///显示图片加文字
	public static final int ID_SHOW_SCROLL_IMAGE_BTN = ID_SHOW_LIST_VIEW_BTN + 2;	//显示图片
	public static final int ID_SHOW_SCROLL_IMGANDTXT_BTN = ID_SHOW_LIST_VIEW_BTN + 3;
	public static final int ID_SEARCH_LAYOUT_VIEW = ID_SPACE_LAYOUT_VIEW + 28;
	
	/**
	 * None of the view fields has an initializer, and that matters: they are assigned while the
	 * superclass constructor runs the overridden init hooks. An initializer such as = null would
	 * run afterwards and wipe them.
	 */
	protected RelativeLayout mRightLayout;///右侧视图区
	///右侧空白区视图
	protected RelativeLayout mSpaceLayout;
	protected Search_XML_Layout mSearchLayout;///搜索视图
	///显示样式视图
	protected RelativeLayout mBackHomeLayout;///显示首页视图区
	protected Button mHomeBtn;///返回首页
	protected RelativeLayout mChangeShowLayout;///显示样式视图区
	protected Button mShowListViewBtn;///列表缩略图显示视图
	protected Button mShowScrollAllBtn;///列表图片加文字显示
	protected Button mShowScrollImageBtn;	//列表只显示图片
	protected Button mShowScrollImgAndTxtBtn;
	
	/**
	 * Both values are passed to each new SortDialog and sent along with commands 13 and 14. Unlike
	 * the view fields, these initializers run after the superclass constructor, so they hold 101
	 * and 204 by the time the constructor body uses them.
	 */
	protected int mBtnShowStyle = 101;// 默认状态视图显示模式(SortDialog.DIALOG_SHOW_TYPE属性值)
	protected int mCurSortStyle = 204;// 当前状态排序模式(SortDialog.DIALOG_SORT_TYPE属性值)
	
	protected SortDialog mSortDialog = null;
	/**
	 * Receives the SortDialog's results. It reads the chosen styles back from mSortDialog rather
	 * than from the message, so it relies on mSortDialog being the dialog that onClick last built
	 * and showed.
	 */
	@SuppressLint("HandlerLeak") 
	private Handler sortHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			
			// Codes 101 and 102 mean the display style changed and become command 13. Codes 201 to
			// 208 mean the sort order changed and become command 14. Any other code is ignored.
			switch(msg.what)
			{
				///视图显示模式切换
				case 101 :
				case 102 :
					changeShowStyle(mSortDialog.getDialogShowStyle(), mSortDialog.getDialogSortStyle(), 13);
					break;
					
				///排序模式切换 
				case 201 :
				case 202 :
				case 203 :
				case 204 :
				case 205 :
				case 206 :
				case 207 :
				case 208 :
					changeShowStyle(mSortDialog.getDialogShowStyle(), mSortDialog.getDialogSortStyle(), 14);
					break;
			}
		}
	};
	
	public FileListNavigateBarView(Context context)
	{
		super(context);
		
		// Runs after the field initializers, so the value 101 leaves only the list button visible.
		changeShowButtonShowStyle(mBtnShowStyle);// 缩略图样式按钮修改
		
		// 非手机版本
		if(!AppSrceenInfo.getInstance().isPhoneVersion())
		{
			// On non-phone screens the whole home area, together with the button inside it, is
			// hidden.
			mBackHomeLayout.setVisibility(View.GONE);// 隐藏返回主界面按钮
		}
	}
	
	@Override
	protected void initAllViewDeafultValueInfo()
	{
		super.initAllViewDeafultValueInfo();
		
		// This runs first in the base build order, before initChildViewContentInfo creates these
		// views.
		mRightLayout = null;
		mBackHomeLayout = null;
		mChangeShowLayout = null;
		
		mHomeBtn = null;
		mShowListViewBtn = null;
		mShowScrollAllBtn = null;
		mShowScrollImageBtn = null;
		mShowScrollImgAndTxtBtn = null;
		
		mSpaceLayout = null;
		mSearchLayout = null;
	}
	
	@Override
	protected void initChildViewContentInfo()
	{
		super.initChildViewContentInfo();
		
		initRightContentInfo();// 右侧视口视图
	}
	
	///初始化右侧视图内容信息
	protected void initRightContentInfo()
	{
		// Ids are set here because the layout step later anchors sibling views by getId().
		mRightLayout = new RelativeLayout(mContext);
		mRightLayout.setId(ID_RIGHT_LAYOUT_VIEW);
		mRightLayout.setGravity(Gravity.CENTER_VERTICAL);
		addView(mRightLayout);

		mSpaceLayout = new RelativeLayout(mContext);
		mSpaceLayout.setId(ID_SPACE_LAYOUT_VIEW);
		mRightLayout.addView(mSpaceLayout);
		
		mBackHomeLayout = new RelativeLayout(mContext);
		mBackHomeLayout.setId(ID_BACK_HOME_LAYOUT_VIEW);
		mBackHomeLayout.setBackgroundResource(R.drawable.draw_home_button);
		mRightLayout.addView(mBackHomeLayout);
		
		mChangeShowLayout = new RelativeLayout(mContext);
		mChangeShowLayout.setId(ID_CHANGE_SHOE_LAYOUT_VIEW);
		mChangeShowLayout.setBackgroundResource(R.drawable.draw_home_button);
		mRightLayout.addView(mChangeShowLayout);
		
		///各子视图
		initBackHomeContentInfo();
		// Each of these fills a container created just above, so these calls must come after the
		// containers are created.
		initChangeShowContentInfo();
		initSpaceContentInfo();
	}
	
	protected void initBackHomeContentInfo()
	{
		mHomeBtn = new Button(mContext);
		mHomeBtn.setId(ID_NAVIGATE_HOME_BTN);
		mHomeBtn.setBackgroundResource(R.drawable.draw_explorehome_bt);
		mBackHomeLayout.addView(mHomeBtn);
	}
	
	protected void initChangeShowContentInfo()
	{
		// All four buttons sit centred in the same container, so only one may be visible. The
		// three scroll buttons start GONE, and changeShowButtonShowStyle decides which button
		// shows.
		mShowListViewBtn = new Button(mContext);
		mShowListViewBtn.setId(ID_SHOW_LIST_VIEW_BTN);
		mShowListViewBtn.setBackgroundResource(R.drawable.draw_exploreview_bt);
		mChangeShowLayout.addView(mShowListViewBtn);		
		
		mShowScrollAllBtn = new Button(mContext);
		mShowScrollAllBtn.setId(ID_SHOW_SCROLL_ALL_BTN);
		mShowScrollAllBtn.setBackgroundResource(R.drawable.draw_exploreview_list_bt);
		mShowScrollAllBtn.setVisibility(View.GONE);
		mChangeShowLayout.addView(mShowScrollAllBtn);
		
		mShowScrollImageBtn = new Button(mContext);
		mShowScrollImageBtn.setId(ID_SHOW_SCROLL_IMAGE_BTN);
		mShowScrollImageBtn.setBackgroundResource(R.drawable.draw_exploreview_list_bt);
		mShowScrollImageBtn.setVisibility(View.GONE);
		mChangeShowLayout.addView(mShowScrollImageBtn);
		
		mShowScrollImgAndTxtBtn = new Button(mContext);
		mShowScrollImgAndTxtBtn.setId(ID_SHOW_SCROLL_IMGANDTXT_BTN);
		mShowScrollImgAndTxtBtn.setBackgroundResource(R.drawable.draw_exploreview_list_bt);
		mShowScrollImgAndTxtBtn.setVisibility(View.GONE);
		mChangeShowLayout.addView(mShowScrollImgAndTxtBtn);
	}
	
	///空白区子视图
	protected void initSpaceContentInfo()
	{
		mSearchLayout = new Search_XML_Layout(mContext);
		// The search box starts with its delete button hidden.
		mSearchLayout.hideSearchDelBtn();
		mSpaceLayout.addView(mSearchLayout);
	}
	
	@Override
	protected void initChildViewLayoutInfo()
	{
		super.initChildViewLayoutInfo();
		
		// Each helper sets params on views made by initChildViewContentInfo, which the base build
		// order runs before this step.
		initRightLayoutInfo();
		initBackHomeLayoutInfo();
		initChangeShowLayoutInfo();
		initSpaceLayoutInfo();
	}
	
	@Override
	protected void initCurrentLayoutInfo()
	{
		// Replaces the base layout, in which the left area filled the whole bar. Here the left
		// area wraps its content at the left edge, and the right area spans from its right side to
		// the parent's right edge, less a 5 dip margin.
		RelativeLayout.LayoutParams leftLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		leftLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		mLeftLayout.setLayoutParams(leftLayoutParams);	
		
		RelativeLayout.LayoutParams rightLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		rightLayoutParams.addRule(RelativeLayout.RIGHT_OF, mLeftLayout.getId());
		rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightLayoutParams.rightMargin = AppSrceenInfo.getInstance().dip2px(mContext, 5.0f); 
		mRightLayout.setLayoutParams(rightLayoutParams);		
	}
	
	protected void initRightLayoutInfo()
	{
		RelativeLayout.LayoutParams showLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The style area is 68 by 38 dip at the far right, and the home area is the same size just
		// left of it. The space area is laid out to end at the home area's left edge.
		showLayoutParams.width = AppSrceenInfo.getInstance().dip2px(mContext, 68.0f);
		showLayoutParams.height = AppSrceenInfo.getInstance().dip2px(mContext, 38.0f);
		showLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        showLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mChangeShowLayout.setLayoutParams(showLayoutParams);
		
		RelativeLayout.LayoutParams homeLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		homeLayoutParams.width = AppSrceenInfo.getInstance().dip2px(mContext, 68.0f);
		homeLayoutParams.height = AppSrceenInfo.getInstance().dip2px(mContext, 38.0f);
		homeLayoutParams.addRule(RelativeLayout.LEFT_OF, mChangeShowLayout.getId());
        homeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mBackHomeLayout.setLayoutParams(homeLayoutParams);
		
		RelativeLayout.LayoutParams spaceLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		spaceLayoutParams.addRule(RelativeLayout.RIGHT_OF, mLeftLayout.getId());
		spaceLayoutParams.addRule(RelativeLayout.LEFT_OF, mBackHomeLayout.getId());
		mSpaceLayout.setLayoutParams(spaceLayoutParams);
	}
	
	///显示首页
	protected void initBackHomeLayoutInfo()
	{
		RelativeLayout.LayoutParams homeLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		homeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Only the height is fixed, at 32 dip, which is under the 38 dip container, and the button
		// is centred in it.
		homeLayoutParams.height = AppSrceenInfo.getInstance().dip2px(mContext, 32.0f);;
        
		mHomeBtn.setLayoutParams(homeLayoutParams);
	}
	
	///显示切换页面
	protected void initChangeShowLayoutInfo()
	{
		// Each of the four buttons gets its own params object with the same settings, centred and
		// 32 dip high. They overlap exactly, so swapping visibility never shifts the bar.
		RelativeLayout.LayoutParams listViewLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		listViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		listViewLayoutParams.height = AppSrceenInfo.getInstance().dip2px(mContext, 32.0f);;
        
		mShowListViewBtn.setLayoutParams(listViewLayoutParams);
		
		RelativeLayout.LayoutParams scrollAllLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		scrollAllLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		scrollAllLayoutParams.height = AppSrceenInfo.getInstance().dip2px(mContext, 32.0f);;
        
		mShowScrollAllBtn.setLayoutParams(scrollAllLayoutParams);
		
		RelativeLayout.LayoutParams scrollImageLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		scrollImageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		scrollImageLayoutParams.height = AppSrceenInfo.getInstance().dip2px(mContext, 32.0f);;
        
		mShowScrollImageBtn.setLayoutParams(scrollImageLayoutParams);
		
		RelativeLayout.LayoutParams scrollImgAndTextLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		scrollImgAndTextLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		scrollImgAndTextLayoutParams.height = AppSrceenInfo.getInstance().dip2px(mContext, 32.0f);;
        
		mShowScrollImgAndTxtBtn.setLayoutParams(scrollImgAndTextLayoutParams);
	}
	
	///空白页面
	protected void initSpaceLayoutInfo()
	{
		RelativeLayout.LayoutParams searchLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		searchLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// The search box is a fixed 300 dip wide and centred in the space area.
		searchLayoutParams.width = AppSrceenInfo.getInstance().dip2px(mContext, 300.0f);
		mSearchLayout.setLayoutParams(searchLayoutParams);
	}

    ///绑定新控件的点击事件
	@Override
	protected void bandingClickListener()
	{
		// Both the containers and the buttons inside them are bound, so a tap on a button or on
		// the area around it reaches onClick with a matching id.
		super.bandingClickListener();
		
		mBackHomeLayout.setOnClickListener(this);
		mHomeBtn.setOnClickListener(this);
		mChangeShowLayout.setOnClickListener(this);
		mShowListViewBtn.setOnClickListener(this);
		mShowScrollAllBtn.setOnClickListener(this);
		mShowScrollImageBtn.setOnClickListener(this);
		mShowScrollImgAndTxtBtn.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v)
	{
		// Super runs first, so the back button still sends command 11. None of the ids below
		// equals 11.
		super.onClick(v);
		
		switch(v.getId())
		{
		    //返回首页
			case ID_BACK_HOME_LAYOUT_VIEW :
			case ID_NAVIGATE_HOME_BTN :
				// Sends 12 to the handler that setCommandHandle stored. Until that is called,
				// mCommandHandle is null.
				mCommandHandle.sendEmptyMessage(12);
				break;
				
			///显示列表
			case ID_CHANGE_SHOE_LAYOUT_VIEW :
			case ID_SHOW_LIST_VIEW_BTN :
				///显示缩略图样式
			case ID_SHOW_SCROLL_ALL_BTN :
			case ID_SHOW_SCROLL_IMAGE_BTN:
				///显示图片加列表
			case ID_SHOW_SCROLL_IMGANDTXT_BTN:
				// A new dialog is built on each click, seeded with the current show and sort
				// styles. The last flag is true only when this bar is a DlnaNavigateBarView.
				if(this instanceof DlnaNavigateBarView)
				{
					mSortDialog = new SortDialog(mContext, sortHandler, mBtnShowStyle, mCurSortStyle,true);
				}
				else
				{
				    mSortDialog = new SortDialog(mContext, sortHandler, mBtnShowStyle, mCurSortStyle,false);
				}
				mSortDialog.show();
				break;
		}
	}
	
	@Override
	public void setCommandHandle(Handler handler)
	{
		mCommandHandle = handler;
		// The search box gets the same handler, so its commands reach the same receiver.
		// mSearchLayout already exists here because it is built inside the superclass constructor.
		mSearchLayout.setmCmdHandler(handler);
	}
	
	private void changeShowStyle(int btnShowStyle, int curSortStyle, int cmd)
	{
		// Stores the dialog's choices so the next dialog is built with them, then sends cmd with
		// the show and sort styles as arguments. For example, switching to 102 sends command 13
		// with 102 and 204. Button visibility is not changed here.
		mBtnShowStyle = btnShowStyle;
		mCurSortStyle = curSortStyle;
		
		App.sendCommandHandlerMessage(mCommandHandle, cmd, mBtnShowStyle, mCurSortStyle, App.DEFAULT_Obj);
	}
	
	///显示方式切换
	public void changeShowButtonShowStyle(int dialogShowStyle)
	{
		// The style is stored even when it is outside 101 to 104, but then no button changes
		// visibility. For 103, only the scroll image button ends up visible.
		mBtnShowStyle = dialogShowStyle;
		
		///列表样式显示
		if(dialogShowStyle == 101)
		{
			mShowListViewBtn.setVisibility(View.VISIBLE);
			mShowScrollAllBtn.setVisibility(View.GONE);
			mShowScrollImageBtn.setVisibility(View.GONE);
			mShowScrollImgAndTxtBtn.setVisibility(View.GONE);
		}
		
		///缩略图样式显示
		else if(dialogShowStyle == 102)
		{
			mShowListViewBtn.setVisibility(View.GONE);
			mShowScrollAllBtn.setVisibility(View.VISIBLE);
			mShowScrollImageBtn.setVisibility(View.GONE);
			mShowScrollImgAndTxtBtn.setVisibility(View.GONE);
		}
		///图片模式
		else if(dialogShowStyle == 103)
		{
			mShowListViewBtn.setVisibility(View.GONE);
			mShowScrollAllBtn.setVisibility(View.GONE);
			mShowScrollImageBtn.setVisibility(View.VISIBLE);
			mShowScrollImgAndTxtBtn.setVisibility(View.GONE);
		}
		///图片和文字模式
		else if(dialogShowStyle == 104)
		{
			mShowListViewBtn.setVisibility(View.GONE);
			mShowScrollAllBtn.setVisibility(View.GONE);
			mShowScrollImageBtn.setVisibility(View.GONE);
			mShowScrollImgAndTxtBtn.setVisibility(View.VISIBLE);
		}
	}
	
	///清空搜索输出
	@Override
	public void clearSearchEt(boolean isRoot)
	{
		// Delegates to the search box, passing isRoot through unchanged.
		mSearchLayout.setSearchEtEmpty(isRoot);
	}
}
