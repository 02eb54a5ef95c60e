/*
 * Stacks a hidden spinner header above a list or grid built by the subclass and tracks the gesture
 * through four states. onInterceptTouchEvent watches each gesture and takes it over once a
 * downward drag starts with the list at its top. onTouchEvent then sizes the header to half the
 * finger's travel and, on release, either starts a refresh or closes the header. Both touch
 * methods share mState, mIsBeingDragged and the motion coordinates.
 */
package com.wd.pull.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Pull-to-refresh container: a header above a list or grid. Pulling down while the list is at
 * its top opens the header; releasing it past the header's height calls
 * OnRefreshListener.onRefresh and keeps the header open until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout
{
	public interface OnRefreshListener
	{
		public void onRefresh();
	}

	static final float FRICTION = 2.0f;
	static final int HEADER_HEIGHT_DP = 56;

	static final int STATE_RESET = 0;
	static final int STATE_PULL_TO_REFRESH = 1;
	static final int STATE_RELEASE_TO_REFRESH = 2;
	static final int STATE_REFRESHING = 3;

	private T mRefreshableView;
	private LinearLayout mHeaderLayout;
	private OnRefreshListener mOnRefreshListener;

	private int mState = STATE_RESET;
	private int mHeaderHeight;
	private int mTouchSlop;
	private float mInitialMotionY;
	private float mLastMotionX;
	private float mLastMotionY;
	private boolean mIsBeingDragged = false;

	public PullToRefreshBase(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	private void init(Context context)
	{
		setOrientation(LinearLayout.VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Converts 56 dp to pixels, rounded to nearest; at density 2.0 that is 112 px, both the
		// pull needed to refresh and the open header's height.
		mHeaderHeight = (int) (HEADER_HEIGHT_DP * context.getResources().getDisplayMetrics().density + 0.5f);

		mHeaderLayout = new LinearLayout(context);
		mHeaderLayout.setGravity(Gravity.CENTER);
		ProgressBar progressBar = new ProgressBar(context);
		progressBar.setIndeterminate(true);
		mHeaderLayout.addView(progressBar, new LinearLayout.LayoutParams(mHeaderHeight * 2 / 3, mHeaderHeight * 2 / 3));
		mHeaderLayout.setVisibility(View.GONE);
		// The header starts at zero height and gone, and only setHeaderHeight opens it.
		addView(mHeaderLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));

		mRefreshableView = createRefreshableView(context);
		addView(mRefreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context);

	public T getRefreshableView()
	{
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener listener)
	{
		mOnRefreshListener = listener;
	}

	/**
	 * Ends a refresh: the header closes.
	 */
	public void onRefreshComplete()
	{
		// Must be called once the onRefresh work ends; until then the state stays refreshing and
		// both touch methods ignore every gesture.
		mState = STATE_RESET;
		mIsBeingDragged = false;
		setHeaderHeight(0);
	}

	/**
	 * Ready when the list is empty or its first row is fully shown at the top.
	 */
	private boolean isReadyForPull()
	{
		Adapter adapter = mRefreshableView.getAdapter();
		// A list with no adapter, no items or no children shown can be pulled at once.
		if (adapter == null || adapter.isEmpty() || mRefreshableView.getChildCount() == 0) {
			return true;
		}
		View firstChild = mRefreshableView.getChildAt(0);
		return mRefreshableView.getFirstVisiblePosition() == 0
				&& firstChild.getTop() >= mRefreshableView.getPaddingTop();
	}

	private void setHeaderHeight(int height)
	{
		// A closed header is gone, so its spinner does not run.
		mHeaderLayout.setVisibility(height > 0 ? View.VISIBLE : View.GONE);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mHeaderLayout.getLayoutParams();
		// Layout params are set again only when the height changes, so repeated moves at one
		// height cause no new layout.
		if (params.height != height) {
			params.height = height;
			mHeaderLayout.setLayoutParams(params);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		// During a refresh no gesture is taken, so the list scrolls normally until
		// onRefreshComplete.
		if (mState == STATE_REFRESHING) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mInitialMotionY = mLastMotionY = event.getY();
			mLastMotionX = event.getX();
			mIsBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mIsBeingDragged && isReadyForPull()) {
				float dy = event.getY() - mLastMotionY;
				float dx = Math.abs(event.getX() - mLastMotionX);
				// Only a downward move past the touch slop that is more vertical than horizontal
				// starts a pull; e.g. dy 20 and dx 5 with a slop of 16 starts it.
				if (dy > mTouchSlop && dy > dx) {
					mLastMotionY = event.getY();
					mIsBeingDragged = true;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mIsBeingDragged = false;
			break;
		}
		// Returning true takes the rest of the gesture from the list, so later moves reach
		// onTouchEvent.
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (mState == STATE_REFRESHING) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!isReadyForPull()) {
				return false;
			}
			mInitialMotionY = mLastMotionY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!mIsBeingDragged) {
				return false;
			}
			mLastMotionY = event.getY();
			// Measured from the down point at half speed and never below 0; e.g. a 240 px drag
			// gives 120, which reaches a 112 px header and arms the refresh.
			int pull = Math.max(0, Math.round((mLastMotionY - mInitialMotionY) / FRICTION));
			setHeaderHeight(pull);
			mState = pull >= mHeaderHeight ? STATE_RELEASE_TO_REFRESH : STATE_PULL_TO_REFRESH;
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!mIsBeingDragged) {
				return false;
			}
			mIsBeingDragged = false;
			if (mState == STATE_RELEASE_TO_REFRESH) {
				mState = STATE_REFRESHING;
				// Snaps the header to its full height while refreshing, however far it was pulled.
				setHeaderHeight(mHeaderHeight);
				if (mOnRefreshListener != null) {
					mOnRefreshListener.onRefresh();
				}
			} else {
				onRefreshComplete();
			}
			return true;
		}
		return false;
	}
}
