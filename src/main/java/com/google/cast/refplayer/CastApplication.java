/*
 * Sets up process-wide state when the app process starts: it reads the receiver app id, installs a
 * default uncaught-exception handler, stores the volume step in preferences and builds a shared
 * LiteHttp client. Static accessors then hand out that client and a cast manager that is created
 * on first use. onCreate must run before the first getCastManager call, because the manager is
 * initialized with the app id read there.
 */
package com.google.cast.refplayer;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.google.castcompanionlibrary.cast.VideoCastManager;
import com.google.castcompanionlibrary.utils.Utils;
import com.litesuits.http.HttpConfig;
import com.litesuits.http.LiteHttp;
import com.wd.log.AppException;

import ratocnew.wd.activities.R;

public class CastApplication extends MultiDexApplication {
    /**
     * VOLUME_INCREMENT就是累加的步数。所以生成的效果是：音量的变化与用户点击次数成正比。
     */
    public static final double VOLUME_INCREMENT = 0.05;
    private static String APPLICATION_ID;
    private static LiteHttp mLiteHttp;
    private static VideoCastManager mCastMgr = null;
    public static CastApplication application;
    private Thread.UncaughtExceptionHandler uncaughtExceptionHandler;// 程序异常拦截器

    @Override
    public void onCreate() {
        super.onCreate();
        // getCastManager passes this value to VideoCastManager.initialize, so it has to be set
        // before any screen asks for the manager.
        APPLICATION_ID = getString(R.string.app_id);
        // 注册一个未捕获的异常异常处理器
        Thread.setDefaultUncaughtExceptionHandler(getUncaughtExceptionHandler());
        // save incremental step for volume in preferences
        Utils.saveFloatToPreference(getApplicationContext(), "volume-increment", (float)VOLUME_INCREMENT);
        // 初始化HTTP请求
        initLiteHttp();
        application = this;
    }


    /** 初始化HttpConfig */
    private void initLiteHttp() {
        // 初始化HttpConfig
        HttpConfig httpRequest = new HttpConfig(this.getApplicationContext()).setContext(this.getApplicationContext()).setDebugged(false)
                .setDetectNetwork(true).setTimeOut(3000, 2000);
        mLiteHttp = LiteHttp.newApacheHttpClient(httpRequest);
    }

    /**
     * Creates the handler on first call and returns the same instance afterwards.
     */
    private Thread.UncaughtExceptionHandler getUncaughtExceptionHandler() {
        if (uncaughtExceptionHandler == null) {
            uncaughtExceptionHandler = AppException.getInstance(this);
        }
        return uncaughtExceptionHandler;
    }

    /**
     * 推送到电视：返回共用的VideoCastManager，首次调用时创建
     */
    public static VideoCastManager getCastManager(Context context) {
        // Lazy creation: the first caller's context and the stored app id build the manager. Later
        // calls reuse it but still rebind it to the caller's context and reread the termination
        // policy.
        if (null == mCastMgr) {
            mCastMgr = VideoCastManager.initialize(context, APPLICATION_ID, null, null);
            // feature flags combined as a bit mask
            mCastMgr.enableFeatures(7);
        }
        mCastMgr.setContext(context);
        String destroyOnExitStr = Utils.getStringFromPreference(context, "termination_policy");
        // Stop-on-disconnect is true only when the stored string is exactly "1". A missing (null)
        // value or any other string gives false.
        mCastMgr.setStopOnDisconnect(null != destroyOnExitStr && "1".equals(destroyOnExitStr));
        return mCastMgr;
    }

    public static LiteHttp getmLiteHttp() {
        return mLiteHttp;
    }

}
