/*
 * Turns the stock horizontal SeekBar upright by handing the parent swapped width and height in the
 * measure and size callbacks, rotating the canvas before the parent draws, and mapping the touch Y
 * to progress itself instead of using the parent's touch handling. mListener keeps a copy of the
 * listener the parent also gets, so onTouchEvent can send the start and stop tracking calls.
 */
package com.wd.fileshow.dlna.push;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * SeekBar standing upright: the minimum at the bottom, the maximum at the top. A drag sets the
 * progress through setProgress, so the listener's onProgressChanged gets false as its third
 * argument, as for setVerticalProgress.
 */
public class VerticalSeekBar extends SeekBar {

	private OnSeekBarChangeListener mListener;

	public VerticalSeekBar(Context context) {
		super(context);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
		mListener = l;
		super.setOnSeekBarChangeListener(l);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The parent lays out its track as a horizontal bar, so it gets the height as the width;
		// setVerticalProgress calls this again to move the thumb.
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		// Measured with swapped specs, then the result is swapped back.
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected synchronized void onDraw(Canvas c) {
		// Rotating by -90 degrees and shifting by the height maps the parent's horizontal drawing
		// onto the upright view.
		c.rotate(-90);
		c.translate(-getHeight(), 0);
		super.onDraw(c);
	}

	/** Sets the progress and moves the thumb to it. */
	public synchronized void setVerticalProgress(int progress) {
		setProgress(progress);
		onSizeChanged(getWidth(), getHeight(), 0, 0);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (mListener != null) {
				mListener.onStartTrackingTouch(this);
			}
			setVerticalProgress(progressAt(event.getY()));
			break;
		case MotionEvent.ACTION_MOVE:
			setVerticalProgress(progressAt(event.getY()));
			break;
		case MotionEvent.ACTION_UP:
			setVerticalProgress(progressAt(event.getY()));
			if (mListener != null) {
				mListener.onStopTrackingTouch(this);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (mListener != null) {
				mListener.onStopTrackingTouch(this);
			}
			break;
		default:
			break;
		}
		// Every touch is consumed while the bar is enabled, so the parent's own touch handling
		// never runs.
		return true;
	}

	private int progressAt(float y) {
		int height = getHeight();
		if (height <= 0) {
			return getProgress();
		}
		// The top edge gives the maximum and the bottom gives 0, and touches outside are clamped.
		// Example: height 200, max 100 and y 50 give a fraction of 0.75 and progress 75.
		float fraction = 1f - y / height;
		return Math.round(Math.max(0f, Math.min(1f, fraction)) * getMax());
	}
}
