/*
 * Application subclass that runs the parent's setup, then initializes CameraManager with the
 * application context; termination only delegates.
 */
package com.wd.app;

import com.google.cast.refplayer.CastApplication;

import com.wd.qrcode.zxing.camera.CameraManager;

public class WDApplication extends CastApplication
{
    @Override
    public void onCreate()
    {
        super.onCreate();
        CameraManager.init(getApplicationContext());
    }

    @Override
    public void onTerminate()
    {
        super.onTerminate();
    }
}
