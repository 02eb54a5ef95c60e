package com.jaltero.libgoodplayer;

import java.lang.ref.WeakReference;

import android.os.Handler;

/**
 * Handler that holds its owner weakly, so a pending message does not keep the owner alive.
 * getOwner returns null once the owner is collected (or when none was given).
 */
public abstract class WeakHandler<T> extends Handler {

	private final WeakReference<T> mOwner;

	public WeakHandler(T owner) {
		mOwner = new WeakReference<T>(owner);
	}

	public T getOwner() {
		return mOwner.get();
	}
}
