package valsadex.wd.util.logutil;

import android.util.Log;

/**
 * Log output of the NFC assistant, switched by MyConstant.
 */
public class LogUtil {

    public static void i(String tag, String msg) {
        if (MyConstant.isInformation) {
            Log.i(tag, msg);
        }
    }
}
