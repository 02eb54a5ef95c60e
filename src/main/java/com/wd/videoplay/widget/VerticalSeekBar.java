/*
 * Stands a stock SeekBar upright by swapping width and height when measuring and resizing and by
 * rotating the canvas before the parent draws, so the parent's thumb and track code runs unchanged
 * in a rotated frame. Touches become progress here, not in the parent, and the inner listener
 * forwards each change with mFromUser in place of the parent's flag.
 */
package com.wd.videoplay.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * Upright volume bar of the video player, 0..100 from bottom to top. Its listener gets fromUser
 * true for a drag and false for setProgress.
 */
public class VerticalSeekBar extends SeekBar {

	public interface OnSeekBarChangeListener {
		void onProgressChanged(VerticalSeekBar vBar, int progress, boolean fromUser);

		void onStartTrackingTouch(VerticalSeekBar vBar);

		void onStopTrackingTouch(VerticalSeekBar vBar);
	}

	private OnSeekBarChangeListener mListener;
	/**
	 * True only while onTouchEvent is calling setProgress, so a change raised inside that call is
	 * reported as coming from the user.
	 */
	private boolean mFromUser;

	public VerticalSeekBar(Context context) {
		this(context, null);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMax(100);
		super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (mListener != null) {
					mListener.onProgressChanged(VerticalSeekBar.this, progress, mFromUser);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
	}

	public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
		mListener = l;
	}

	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		// Skipped before the first layout, while the width is still 0.
		if (getWidth() > 0) {
			// moves the thumb in the rotated geometry
			onSizeChanged(getWidth(), getHeight(), 0, 0);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Passes height as width so the parent lays out its track along the upright side.
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected synchronized void onDraw(Canvas c) {
		// Rotating by -90 and shifting by the height turns the parent's left-to-right track into
		// bottom-to-top, so the maximum is at the top.
		c.rotate(-90);
		c.translate(-getHeight(), 0);
		super.onDraw(c);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN && mListener != null) {
			mListener.onStartTrackingTouch(this);
		}
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
			int height = getHeight();
			if (height > 0) {
				// Distance from the bottom as a fraction clamped to 0..1: with height 200, a touch
				// at y 50 gives 1 - 0.25 = 0.75, so progress 75; a touch above the top gives 100.
				float fraction = Math.max(0f, Math.min(1f, 1f - event.getY() / height));
				mFromUser = true;
				setProgress(Math.round(fraction * getMax()));
				mFromUser = false;
			}
		}
		// A cancel ends tracking without moving the thumb.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mListener != null) {
			mListener.onStopTrackingTouch(this);
		}
		return true;
	}
}
