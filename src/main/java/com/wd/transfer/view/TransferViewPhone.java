/*
 * Phone layout that places the three task lists as pages of a ViewPager, with page 0 finished,
 * page 1 copying and page 2 failed. setShowView maps a view id to a page. Page selections are
 * reported as HANDLE_MSG_PAGECHANGE messages to the Handler passed in by the caller. The ViewPager
 * must exist before the lists are added to it, which is the order used in initUIControl.
 */
package com.wd.transfer.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.wd.app.App;
import com.wd.bean.CopyTaskInfoBean;
import com.wd.transfer.adapter.PageItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class TransferViewPhone extends TransferView {
	private ViewPager mViewPager;
	/**
	 * This is the caller's Handler, kept apart from the base class's private handler, and it
	 * receives only page-change messages.
	 */
	private Handler mHandler;
	private Context mContext;

	public static final int HANDLE_MSG_PAGECHANGE = 2000;

	public TransferViewPhone(Context context, Handler hander) {
		super(context);
		mHandler = hander;
		mContext = context;
		initUIControl();
		bindingListner();
	}

	/*********
	 * 初始化UI控制
	 */
	private void initUIControl() {
		initViewPager();
		initListLayout();
		addListToViewPage();
	}

	private void initViewPager() {
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		mViewPager = new ViewPager(mContext);
		this.addView(mViewPager, relativeParams);
	}

	/*************
	 * 设置三个不同的数据显示表的文件清单对象
	 */
	private void initListLayout() {
		mViewComplete = new TransferContentViewComplete(mContext, null);
		mViewCopying = new TransferContentViewCopying(mContext, null);
		mViewFailed = new TransferContentViewFailed(mContext, null);
	}

	/***********
	 * 将三个列表添加到视图Page中
	 */
	private  List<View> mViewArray;
	private PageItemAdapter adapter;

	/**
	 * The order in which views are added fixes the page indexes that setShowView and
	 * onPageSelected rely on.
	 */
	private void addListToViewPage() {
		mViewArray = new ArrayList<View>();
		mViewArray.add(mViewComplete);
		mViewArray.add(mViewCopying);
		mViewArray.add(mViewFailed);

		adapter = new PageItemAdapter(mViewArray);
		mViewPager.setAdapter(adapter);

		// The listener is bound after this call in the constructor, so selecting the first page
		// sends no page-change message.
		setShowView(TransferView.SHOW_VIEW_COPYONG_ID);
	}

	/***********
	 * 需要绑定一个Page翻动监听器
	 */
	private void bindingListner() {
		mViewPager.setOnPageChangeListener(new XonPageChangeListener());
	}

	/**
	 * 获取当前Page
	 * 
	 * @return
	 */
	public int getCurrentPage() {
		return mViewPager.getCurrentItem();
	}

	/**************
	 * 设置显示界面
	 */
	@Override
	public void setShowView(final int showId) {
		if (showId == TransferView.SHOW_VIEW_COMPLETE_ID) {
			mViewPager.setCurrentItem(0);
		} else if (showId == TransferView.SHOW_VIEW_COPYONG_ID) {
			mViewPager.setCurrentItem(1);
		} else if (showId == TransferView.SHOW_VIEW_FAILED_ID) {
			mViewPager.setCurrentItem(2);
		}
		super.setShowView(showId);
	}

	/***********
	 * 将当前页跳转到指定的页面
	 * @param pageIdx
	 */
	public void setCurrentPage(int pageIdx){
		// This changes the page without updating the stored view id, so getCurrShowViewId can
		// differ from the page that is shown.
		mViewPager.setCurrentItem(pageIdx);
	}

	/************
	 * 将一个错误的任务重新开始
	 * 
	 * @param task
	 */
	public void retryFailTask(CopyTaskInfoBean task) {
		mViewFailed.addErrorTaskToCopyingTask(task);
	}

	public void PhoneViewPagerNotifyDataSetChange() {
		adapter.notifyDataSetChanged();
	}

	/*********************
	 * PAGE监听器
	 */
	private class XonPageChangeListener implements ViewPager.OnPageChangeListener {

		public XonPageChangeListener() {
		}

		@Override
		public void onPageScrollStateChanged(int idx) {

		}

		@Override
		public void onPageScrolled(int idx, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int idx) {
			// The selected page index is sent as the first message argument, and the second
			// argument is 0.
			App.sendCommandHandlerMessage(mHandler, HANDLE_MSG_PAGECHANGE,
					idx, 0, null);
		}
	}

}
