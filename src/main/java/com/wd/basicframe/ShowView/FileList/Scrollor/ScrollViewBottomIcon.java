/*
 * Keeps a horizontal row of page-indicator images, one per page, and gives the selected page's
 * image a different background from the rest. ScrollLayout sets the count through
 * initScrollViewBottomIconValues and moves the selection with setChildViewValue.
 */
package com.wd.basicframe.ShowView.FileList.Scrollor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ratocnew.wd.activities.R;

public class ScrollViewBottomIcon extends LinearLayout {
	/**
	 * 底部图标的总高度
	 */
	public static float SCROLLVIEWBOTTOMICON_HEIGTH = (float)0.15;
	/**
	 * 显示界面的数量
	 */
	private int mPageCount = 1;
	private Context mContext = null;
	public ScrollViewBottomIcon(Context context, AttributeSet attrs){
		super(context, attrs);
		mContext = context;
	}
	
	public ScrollViewBottomIcon(Context context){
		super(context);
		mContext = context;
	}
	
	/** 
	 * 
	 * 功能描述：初始化配置数据
	 *
	 */
	public void initScrollViewBottomIconValues(int pageCount){
		mPageCount = pageCount;
		createChildView();
	}
	
	private void createChildView(){
		for(int i = 0; i < mPageCount; i++){
			ImageView bottomIcon = new ImageView(mContext);
			// Each icon's id is its page index.
			bottomIcon.setId(i);
			addView(bottomIcon);
		}
	}
	
	/**
	 * 
	 * 功能描述：设置当前背景图片
	 *
	 * @param index
	 */
	public void setChildViewValue(int index){
		// Does nothing while no icons exist. Otherwise it resets the first mPageCount icons and
		// highlights the one at index, which must be a valid child position.
		if(getChildCount() > 0){
			//重置所有图片
			for(int i = 0; i < mPageCount; i++){
				getChildAt(i).setBackgroundResource(R.drawable.phone_page_turning_point_unselect);
			}
			
			//设置当前图片
			getChildAt(index).setBackgroundResource(R.drawable.phone_page_turning_point_select);
		}
	}
	
}
