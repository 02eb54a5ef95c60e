/*
 * Base navigation bar: a RelativeLayout whose left area holds a back button. Its constructor
 * builds the bar through overridable hooks in a fixed order: reset fields, create content, set
 * layout params, then bind clicks. Subclasses extend each hook and call super. Clicks become
 * commands sent to the Handler given through setCommandHandle.
 */
package com.wd.basicframe.Navigate;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.wd.app.AppSrceenInfo;
import com.wd.fileshow.explorer.Navigate.ExplorerNavigateBarView;
import com.wd.language.util.Strings;

import ratocnew.wd.activities.R;

public class NavigateBarView extends RelativeLayout implements View.OnClickListener
{
    public static final int ID_LEFT_LAYOUT_VIEW = 1;
	public final static int ID_NAVIGATE_BACK_BTN = 11;
	
	protected Handler mCommandHandle;///控制句柄
    protected Context mContext;
    protected RelativeLayout mLeftLayout;///左侧标题区视图
    protected Button mBackBtn;	///返回列表按钮（各模块）
	
	public NavigateBarView(Context context)
	{
		super(context);
		
		mContext = context;
		
		// The hooks run before any subclass constructor body or field initializer, so overrides
		// must not rely on subclass fields that have initializers.
		initChildContentAndLayoutViewInfo();
		
		bandingClickListener();
	}
	
	protected void initChildContentAndLayoutViewInfo()
	{
		// Content is created before layout because the layout step sets params on the views that
		// the content step creates.
		initAllViewDeafultValueInfo();

		initChildViewContentInfo();

		initChildViewLayoutInfo();
	}
	
	///将所有全局视图置为默认状态
	protected void initAllViewDeafultValueInfo()
	{
		mLeftLayout = null;
		mBackBtn = null;
	}
	
	///左侧标题区视图
	protected void initChildViewContentInfo()
	{
		initLeftContentInfo();
	}
	
	/**
	 * 左侧按钮：返回上一级按钮
	 */
	protected void initLeftContentInfo()
	{
		mLeftLayout = new RelativeLayout(mContext);
		mLeftLayout.setId(ID_LEFT_LAYOUT_VIEW);
		mLeftLayout.setGravity(Gravity.CENTER_VERTICAL);
		addView(mLeftLayout);
		
		mBackBtn = new Button(mContext);
		mBackBtn.setId(ID_NAVIGATE_BACK_BTN);
		mBackBtn.setBackgroundResource(R.drawable.draw_exploreback_bt);
		mBackBtn.setText(Strings.getString(R.string.app_back, mContext));
		mBackBtn.setTextColor(getResources().getColor(R.color.appwhite));
		mLeftLayout.addView(mBackBtn);
	}
	
	protected void initChildViewLayoutInfo()
	{
		initCurrentLayoutInfo();
		initLeftLayoutInfo();
	}
	
	protected void initCurrentLayoutInfo()
	{
		// Here the left area fills the whole bar; subclasses that add sibling areas replace this
		// with narrower params.
		RelativeLayout.LayoutParams leftLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mLeftLayout.setLayoutParams(leftLayoutParams);
	}
	
	protected void initLeftLayoutInfo()
	{
		RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The back button is 68 by 38 dip, placed 10 dip from the left edge.
		backLayoutParams.leftMargin = AppSrceenInfo.getInstance().dip2px(mContext, 10.0f);
		backLayoutParams.width = AppSrceenInfo.getInstance().dip2px(mContext, 68.0f);
		backLayoutParams.height = AppSrceenInfo.getInstance().dip2px(mContext, 38.0f);
        
		mBackBtn.setLayoutParams(backLayoutParams);
	}
	
	///绑定事件处理方式
	protected void bandingClickListener()
	{
		mBackBtn.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v)
	{
		// The back button id 11 is sent as command 11. mCommandHandle must be set before any
		// click, or sendEmptyMessage is called on null.
		switch(v.getId())
		{
			case ID_NAVIGATE_BACK_BTN : 
				mCommandHandle.sendEmptyMessage(11);
				break;
		}
	}
	
	public Handler getCommandHandle()
	{
		return mCommandHandle;
	}
	
	public void setCommandHandle(Handler commandHandle)
	{
		mCommandHandle = commandHandle;
	}
	
	public Button getBackBtn()
	{
		return mBackBtn;
	}
	
	/**
	 * This works only when the object is an ExplorerNavigateBarView. Any other subclass must
	 * override it, as FileListNavigateBarView does, or the cast throws ClassCastException.
	 */
	public void clearSearchEt(boolean isRoot)
	{
		((ExplorerNavigateBarView)this).clearSearchEt(isRoot);
	}
}
