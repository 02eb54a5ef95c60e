package com.wd.wifisettings.cache;

import android.content.Context;

import com.wd.app.App;

public class CacheInfo {
	private static CacheInfo cacheInfo = new CacheInfo();
	public final String DEFAULT_AUTO = "512M";
	public final String CACHE512M = "512M";
	public final String CACHE1G = "1G";
	public final String CACHE2G = "2G";
	public boolean isAUTO = true;
	private final String SET_CACHE = "set_cache";
	private final String CACHE_CODE = "cache";

	public static CacheInfo getInstance() {
		return cacheInfo;
	}

	/**
	 * name: getSetCache<br>
	 * @return String<br>
	 * describe: get the stored cache size; an empty or "auto" value yields the 512M default
	 * @param context 
	 */
	public String getSetCache(Context context) {
		String mCache = "";
		// This call also sets App.cacheRecord, which setCahcheSize depends on.
		App.cacheRecord = context.getSharedPreferences(SET_CACHE, Context.MODE_PRIVATE);
		mCache = App.cacheRecord.getString(CACHE_CODE, "");
		// isAUTO is reset on every read, so it always reflects the last stored value.
		isAUTO = false;
		if (mCache.equals("") || mCache.equals("auto")) {
			mCache = CACHE512M;
			isAUTO = true;
		}
		return mCache;
	}

	/**
	 * name: setCahcheSize<br>
	 * <br>
	 * @return void<br>
	 * describe: Set the cache size<br>
	 * @param cacheSize
	 *            <br>
	 */
	public void setCahcheSize(String cacheSize) {
		// If getSetCache has not run yet, cacheRecord is null and the size is silently not saved.
		if (App.cacheRecord != null) {
			App.cacheRecord.edit().putString(CACHE_CODE, cacheSize).commit();
		}
	}
}
