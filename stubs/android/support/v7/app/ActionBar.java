/*
 * Stand-in for android.support.v7.app.ActionBar (appcompat-v7, not served as a jar): hands each
 * call on to the platform action bar, when the window has one.
 */
package android.support.v7.app;

import android.graphics.drawable.Drawable;

public class ActionBar {

	private final android.app.ActionBar mBar;

	ActionBar(android.app.ActionBar bar) {
		mBar = bar;
	}

	public void setDisplayHomeAsUpEnabled(boolean enabled) {
		if (mBar != null) {
			mBar.setDisplayHomeAsUpEnabled(enabled);
		}
	}

	public void setDisplayUseLogoEnabled(boolean enabled) {
		if (mBar != null) {
			mBar.setDisplayUseLogoEnabled(enabled);
		}
	}

	public void setDisplayShowHomeEnabled(boolean enabled) {
		if (mBar != null) {
			mBar.setDisplayShowHomeEnabled(enabled);
		}
	}

	public void setDisplayShowTitleEnabled(boolean enabled) {
		if (mBar != null) {
			mBar.setDisplayShowTitleEnabled(enabled);
		}
	}

	public void setBackgroundDrawable(Drawable drawable) {
		if (mBar != null) {
			mBar.setBackgroundDrawable(drawable);
		}
	}
}
