/*
 * Holds process-wide state for the app: context, database helper, open-activity list and feature
 * flags live in static fields, while each instance registers itself in a context-keyed map so
 * get() can find it. The constructor must run before the helpers are used; it records the context,
 * starts a background HandlerThread whose looper backs mHandler, opens the WdSQLite database and
 * copies the package name into the NFC defaults. Both toast helpers post their work onto that
 * background handler, and the static send helpers build Messages for any caller-supplied Handler.
 * shutdown() unregisters the instance and stops the thread.
 */
package com.wd.app;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.widget.Toast;

import com.wd.log.LogRatoc;
import com.wd.sqlite.WdSQLite;

import valsadex.wd.nfcwifiassistant.defaultvalue.NFCWriteDefaultValue;

import java.util.ArrayList;
import java.util.HashMap;

import ratocnew.wd.activities.R;

public class App 
{
    public static final String DEFAUT_NAME = "admin";
    
    public static final String DEFAUT_PASS = "11111";
    
    public static final String DEFAUT_GUEST = "guest";
    
    public static final Object DEFAULT_Obj = null;
    
    public static final int DEFAULT_ARG1 = -1;
    
    public static final int DEFAULT_ARG2 = -1;
    
    public static SharedPreferences cacheRecord;
    
    public static SharedPreferences languageRecord;
    
    public static Context mContext = null;
    
    public static WdSQLite wdSQLite = null;
    
    public static ArrayList<Activity> mOpenActivities = new ArrayList<Activity>();
    
    /**
     * Keyed by the context given to the constructor; constructing a second App with an equal
     * context replaces the earlier entry.
     */
    private static final HashMap<Context, App> mMap = new HashMap<Context, App>();
    
    public static Toast mToast;
    
    public static boolean isFromNFCAndSuccess = false;
    
    public static boolean CHROMECAST_FUNCTION_SWITCH = false;
    public static boolean DROPBOX_FUNCTION_SWITCH = false;
    public static boolean P2P_FUNCTION_SWITCH = false;
    public static boolean BAIDU_YUN_FUNCTION_SWITCH = false;
    
    /**
     * Returns null when no App was constructed with this context.
     */
    public static App get(Context ctx) 
    {
        return mMap.get(ctx);
    }
        
    /**
     * [主要函数功能描述] 构造函数
     * @param context
     */
    public App(Context context) 
    {
        mMap.put(context, this);
        // Overwritten by every new App, so static users such as the toast helpers use the context
        // of the most recently constructed instance.
        mContext = context;
        
        
        mHandlerThread = new HandlerThread("AppHandlerThread");
        mHandlerThread.start();
        // The handler is bound to the new thread's looper, so Runnables posted through it run off
        // the caller's thread, one at a time in posting order.
        mHandler = new Handler(mHandlerThread.getLooper());
        
        // Must follow the assignment of mContext, because the database name is read from its
        // app_name string resource.
        wdSQLite = new WdSQLite(mContext, mContext.getString(R.string.app_name));
        
        getApplicationInfo();
    }
    
    /**
     * [主要函数功能描述] 退出应用
     */
    public void shutdown() 
    {
        // Removes this instance's entry, so get() returns null for its context from now on.
        mMap.values().remove(this);
        mHandlerThread.quit();
    }
    
    /** 子线程 */
    private final HandlerThread mHandlerThread;
    /** 子线程handler */
    private final Handler mHandler;
    
    public Handler getHandler() 
    {
        while (mHandler == null)
        {
            
        }
        return mHandler;
    }
    
    public void showToast(final String str, final int showTime) 
    {
        // Each call makes its own Toast, unlike showToastMsg, which reuses one.
        mHandler.post(new Runnable() 
        {
            @Override
            public void run() 
            {
                Toast.makeText(mContext, str, showTime).show();
            }
        });
    }
    
    public void showToastMsg(final String str, final int showTime) 
    {
        mHandler.post(new Runnable() 
        {
            @Override
            public void run() 
            {
                // One shared static Toast is reused, so rapid calls replace the visible text
                // instead of stacking toasts; after the first call showTime is ignored because
                // only setText is applied.
                if (mToast == null)
                {
                    mToast = Toast.makeText(mContext, str, showTime);
                }
                else
                {
                    mToast.setText(str);
                }
                mToast.show();
            }
        });
    }
    
    /**
     * [主要函数功能描述] 发送handler命令
     * @param host
     * @param what
     * @param arg1
     * @param arg2
     * @param obj
     */
    public static void sendCommandHandlerMessage(Handler host, int what, int arg1, int arg2, Object obj)
    {
        // A null host turns the call into a no-op.
        if(host != null)
        {
            Message result = new Message();
            result.what = what;
            result.arg1 = arg1;
            result.arg2 = arg2;
            result.obj = obj;
            host.sendMessage(result);
        }
    }
    
    public static void sendCommandHandlerEmptyMessage(Handler host, int what)
    {
        if(host != null)
        {
            host.sendEmptyMessage(what);
        }
    }
    
    public static void sendCommandHandlerMessageDelayed(Handler host, int what, long delayMillis)
    {
        if(host != null)
        {
            // Only what is set; arg1, arg2 and obj keep their Message defaults of 0, 0 and null.
            Message result = new Message();
            result.what = what;
            host.sendMessageDelayed(result, delayMillis);
        }
    }
    
    private void getApplicationInfo()
    {
        try {
            // Flag 0 asks for no extra package data, since only packageName is read; any exception
            // is logged and leaves writeDefaultLaunchApp unchanged.
            PackageInfo p = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            if(p!=null)
            {
                NFCWriteDefaultValue.writeDefaultLaunchApp = p.packageName;
            }
        } catch (Exception e) {
            LogRatoc.writeMsg(e);
        }
    }
}
