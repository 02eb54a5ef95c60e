/*
 * Stacks a paged grid of file nodes above its page-indicator strip and forwards update calls to
 * the grid. Only the constructor taking a show style builds the two children. The AttributeSet
 * constructors leave them null, so the other methods need that constructor. initViewValues sizes
 * the strip, gives the grid the remaining height and loads the nodes. updateCurrentPageData
 * refreshes the page on screen and its neighbours.
 */
package com.wd.basicframe.ShowView.FileList.Scrollor;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.wd.app.AppSrceenInfo;
import com.wd.filenodesourcemanage.FileNode;

import java.util.List;

public class Scrollor extends RelativeLayout {
	/**
	 * 显示模板所在的view
	 */
	private ScrollLayout mScrollLayout = null;
	/**
	 * 底部控制图片的父视图
	 */
	private ScrollViewBottomIcon mScrollViewBottomIcon = null;
	private Context mContext = null;
	private int mShowStyle;
	public Scrollor(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public Scrollor(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	public Scrollor(Context context, int showStyle){
		super(context);
		mContext = context;
		mShowStyle = showStyle;
		createChildView();
	}
	
	private void createChildView(){
		mScrollLayout = new ScrollLayout(mContext, mShowStyle);
		// Fixed ids let the grid's ABOVE rule refer to the strip.
		mScrollLayout.setId(1110);
		addView(mScrollLayout);
		
		mScrollViewBottomIcon = new ScrollViewBottomIcon(mContext);
		mScrollViewBottomIcon.setId(1111);
		addView(mScrollViewBottomIcon);
	}
	
	/**
	 * 
	 * 功能描述：初始化所有视图
	 *
	 */
	public void initViewValues(int showWidth,
							  int showHeight,
							  List<FileNode> nodeArray,
							  Handler uiHandler){
		// The strip height is given in centimetres and converted to pixels; the same amount is
		// taken off the grid's page height.
		int bottomIconHeight = AppSrceenInfo.getInstance().changeCMToPX(mContext, ScrollViewBottomIcon.SCROLLVIEWBOTTOMICON_HEIGTH);
		// -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
		RelativeLayout.LayoutParams     layoutparamsScroll = new RelativeLayout.LayoutParams(-1,-1);
		layoutparamsScroll.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutparamsScroll.addRule(RelativeLayout.ABOVE,mScrollViewBottomIcon.getId());
		mScrollLayout.setLayoutParams(layoutparamsScroll);
		
		RelativeLayout.LayoutParams  layoutparamsBottom = new RelativeLayout.LayoutParams(-2, -2);
		layoutparamsBottom.height = bottomIconHeight;
		layoutparamsBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutparamsBottom.addRule( RelativeLayout.	CENTER_HORIZONTAL);
		mScrollViewBottomIcon.setLayoutParams(layoutparamsBottom);
		
		// E.g. a 1000 px tall area with a 24 px strip gives pages 976 px tall.
		mScrollLayout.initScrollLayoutValues(showWidth, showHeight - bottomIconHeight, nodeArray, mScrollViewBottomIcon, uiHandler);
	}
	
	/** 
	 * 
	 * 功能描述：设置显示状态
	 *
	 * @param nShowStyle
	 */
	public void alterShowStatus(int nShowStyle){
		mShowStyle = nShowStyle;
		mScrollLayout.alterShowStyle(nShowStyle);
	}
	
	/** 
	 * 
	 * 功能描述：更新所有数据
	 *
	 */
	public void updateAllData(){
		mScrollLayout.updateAllData();
	}
	
	/**
	 * 
	 * 功能描述：更新当前数据
	 *
	 */
	public void updateCurrentPageData(){
		mScrollLayout.showGridView();
	}
	/** 
	 * 
	 * 功能描述：更新ITEMVIEW数据源
	 *
	 * @param position
	 */
	public void updateItemViewData(int position, int updateType){
		mScrollLayout.updateItemView(position, updateType);
	}
}
