package com.wd.photoplayer.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView of one photo page that zooms: pinch between 1x and 3x, double tap between 1x and 2x
 * (animated), and a drag pans the zoomed photo. A single tap is a click, so the page's click
 * listener still toggles the toolbars. A new image starts unzoomed.
 */
public class PhotoView extends ImageView {

	private static final float MIN_SCALE = 1f;
	private static final float MID_SCALE = 2f;
	private static final float MAX_SCALE = 3f;
	private static final int ZOOM_STEPS = 12;

	private final ScaleGestureDetector mScaleDetector;
	private final GestureDetector mGestureDetector;

	/**
	 * @param handler the pager's handler; taps reach it through the click listener
	 */
	public PhotoView(Context context, Handler handler) {
		super(context);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoomTo(getScaleX() * detector.getScaleFactor());
				return true;
			}
		});
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return performClick();
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				animateZoom(getScaleX() > MIN_SCALE ? MIN_SCALE : MID_SCALE);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (getScaleX() <= MIN_SCALE) {
					return false;
				}
				panBy(-distanceX, -distanceY);
				return true;
			}
		});
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		zoomTo(MIN_SCALE);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		mGestureDetector.onTouchEvent(event);
		// While zoomed the pager must not take the drag for a page swipe.
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(getScaleX() > MIN_SCALE || event.getPointerCount() > 1);
		}
		return true;
	}

	private void zoomTo(float scale) {
		scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
		setScaleX(scale);
		setScaleY(scale);
		panBy(0, 0);
	}

	private void animateZoom(final float target) {
		final float start = getScaleX();
		Compat.postOnAnimation(this, new Runnable() {
			private int mStep = 0;

			@Override
			public void run() {
				mStep++;
				zoomTo(start + (target - start) * mStep / ZOOM_STEPS);
				if (mStep < ZOOM_STEPS) {
					Compat.postOnAnimation(PhotoView.this, this);
				}
			}
		});
	}

	/** Moves the zoomed view, kept so that it still covers its own bounds. */
	private void panBy(float dx, float dy) {
		float maxX = getWidth() * (getScaleX() - 1f) / 2f;
		float maxY = getHeight() * (getScaleY() - 1f) / 2f;
		setTranslationX(Math.max(-maxX, Math.min(maxX, getTranslationX() + dx)));
		setTranslationY(Math.max(-maxY, Math.min(maxY, getTranslationY() + dy)));
	}
}
