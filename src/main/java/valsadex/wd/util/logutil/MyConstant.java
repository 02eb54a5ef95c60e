/*
 * Holds a shared log tag, logging switches and integer result codes as static constants.
 */
package valsadex.wd.util.logutil;

public class MyConstant {

    public static final String TAG = "appdev/nfc";
    public static final boolean isExit = false;
    public static boolean isDebug       = true;   // 总开关
    /**
     * These four level flags copy isDebug once when the class loads, so setting isDebug later
     * leaves them unchanged.
     */
    public static boolean isVerbose     = isDebug;// 详细
    public static boolean isInformation = isDebug;// 信息
    public static boolean isWarning     = isDebug;// 警告
    public static boolean isError       = isDebug;// 错误



    public final static int SUCCESS = 1;
    public final static int ERROR = 0;
}
