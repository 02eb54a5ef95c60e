/*
 * Runnable that clears a WSCacheCV's cache on whatever thread runs it. It holds the view weakly,
 * so a pending run does not keep the view alive.
 */
package com.wd.wifisetting;

import java.lang.ref.WeakReference;

public class WSCacheCVThreadHandler implements Runnable{
	private WeakReference<WSCacheCV> mCacheCV;
	private int type;
	public static final int WSCV_CLARE_CACHE = 0x01;

	/**
	 * Leaves type at 0 and no reference, so run does nothing.
	 */
	public WSCacheCVThreadHandler(){}
	
	public WSCacheCVThreadHandler(WSCacheCV mWiFiSetCV, int type){
		this.type = type;
		mCacheCV = new WeakReference<WSCacheCV>(mWiFiSetCV);
	}
	@Override
	public void run() {
		if (type == WSCV_CLARE_CACHE) {
			WSCacheCV cacheCV = mCacheCV.get();
			// the view may already have been collected
			if (cacheCV != null) {
				cacheCV.handerMessageclearCache();
			}
		}
	}
}
