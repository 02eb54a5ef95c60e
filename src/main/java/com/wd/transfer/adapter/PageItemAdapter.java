/*
 * Serves a fixed list of views to a ViewPager, each view also being its own page key.
 */
package com.wd.transfer.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**********
 * Pager adapter over the given transfer list views, one page each
 */
public class PageItemAdapter extends PagerAdapter {
	private List<View> mViewList = null;

	public PageItemAdapter(List<View> viewList) {
		mViewList = viewList;
	}

	@Override
	public int getCount() {
		return mViewList == null ? 0 : mViewList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mViewList.get(position);
		// Adds the list's view as is, so it must have no other parent; destroyItem removes that
		// same view so it can be added again.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
