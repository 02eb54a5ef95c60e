/*
 * Runnable that calls beginThumbImageHandle on a parser handle held through a WeakReference, so
 * handing it to a thread does not by itself keep that handle alive.
 */
package com.wd.homepage.Thumb.GenerateThumb;

import java.lang.ref.WeakReference;

public class HomePageThumbImageParserThreadHandle implements Runnable{
    protected WeakReference<HomePageThumbImageParserHandle> mParserHandle;

    public HomePageThumbImageParserThreadHandle(HomePageThumbImageParserHandle parserHandle){
        mParserHandle = new WeakReference<>(parserHandle);
    }

    @Override
    public void run() {
        mParserHandle.get().beginThumbImageHandle();
    }
}
