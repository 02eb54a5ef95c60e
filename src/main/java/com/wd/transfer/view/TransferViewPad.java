/*
 * Tablet layout that stacks the three task lists in this view and shows only one at a time by
 * changing visibility. The constructor creates the lists, adds them, and selects the copying list
 * as the starting view.
 */
package com.wd.transfer.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.wd.bean.CopyTaskInfoBean;

public class TransferViewPad extends TransferView {
	private Context mContext;

	public TransferViewPad(Context context, Handler hander) {
		super(context);
		mContext = context;
		initUIControl();
	}

	/*********
	 * 初始化UI控制
	 */
	private void initUIControl() {
		initListLayout();
		addListToView();
	}

	/*************
	 * 设置三个不同的数据显示表的文件清单对象
	 */
	private void initListLayout() {
		mViewComplete = new TransferContentViewComplete(mContext, null);
		mViewCopying = new TransferContentViewCopying(mContext, null);
		mViewFailed = new TransferContentViewFailed(mContext, null);
	}

	private void addListToView() {
		this.addView(mViewComplete);
		this.addView(mViewCopying);
		this.addView(mViewFailed);
		setShowView(TransferView.SHOW_VIEW_COPYONG_ID);
	}

	/**************
	 * 设置显示界面
	 */
	@Override
	public void setShowView(final int showId) {
		// The visibility switch happens first; super then stores the id and refreshes the chosen
		// list. An unknown id leaves the current visibility as it is.
		if (showId == TransferView.SHOW_VIEW_COMPLETE_ID) {
			visCurrentView(mViewComplete);
		} else if (showId == TransferView.SHOW_VIEW_COPYONG_ID) {
			visCurrentView(mViewCopying);
		} else if (showId == TransferView.SHOW_VIEW_FAILED_ID) {
			visCurrentView(mViewFailed);
		}
		super.setShowView(showId);
	}

	/*********
	 * 仅显示当前视图
	 */
	protected void visCurrentView(View shower) {
		// All three lists are hidden before the chosen one is shown, so exactly one of them is
		// visible afterwards.
		mViewComplete.setVisibility(View.GONE);
		mViewCopying.setVisibility(View.GONE);
		mViewFailed.setVisibility(View.GONE);
		shower.setVisibility(View.VISIBLE);
	}

	/************
	 * 将一个错误的任务重新开始
	 * 
	 * @param task
	 */
	public void retryFailTask(CopyTaskInfoBean task) {
		mViewFailed.addErrorTaskToCopyingTask(task);
	}

}
