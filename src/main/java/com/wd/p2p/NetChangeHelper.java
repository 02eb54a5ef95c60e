/*
 * Tracks the active network between calls and resets the native P2P library when the connection
 * returns on mobile or Wi‑Fi, or switches between those two. The constructor saves the active
 * NetworkInfo as a snapshot. Each netChange call reads the current info, compares its type with
 * the snapshot, logs the transition, may call resetP2PLib with the given server device ID and
 * license, then keeps the current info as the new snapshot. Successive calls must go through the
 * same instance so the snapshot holds the previous state.
 */
package com.wd.p2p;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.wd.p2p.instance.P2PJniLibInstance;

public class NetChangeHelper {

    /**
     * Network that was active at the last check, or null if none was active; netChange reads it
     * and then replaces it.
     */
    private NetworkInfo mOldNet;

    public NetChangeHelper(Context ctx) {
        // The baseline is taken here, so the first netChange call compares against the state at
        // construction time.
        mOldNet = getNetWorkInfo(ctx);
    }

    /**
     * 获取网络信息
     * @param ctx 获取ConnectivityManager的Context
     * @return NetworkInfo
     */
    private NetworkInfo getNetWorkInfo(Context ctx) {
        ConnectivityManager conMan = (ConnectivityManager) ctx.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and netChange treats that
        // null as disconnected.
        NetworkInfo networkInfo = conMan.getActiveNetworkInfo();
        return networkInfo;

    }

    /*
     * 当网络改变的时候，重置p2p底层库 检测当前网络，如果在移动网络与WiFi之间切换，
     * 或从无网络恢复到移动网络/WiFi，则重置底层p2p库
     * 如果网络已断开，则不进行操作
     */
    public void netChange(Context ctx, String serverDeviceID, String serverDeviceLicense) {
        NetworkInfo tNet = getNetWorkInfo(ctx);

        // Example transitions: null to Wi‑Fi resets, mobile to Wi‑Fi resets, Wi‑Fi to null only
        // logs, and null to a type that is neither mobile nor Wi‑Fi only logs.
        if (mOldNet == null) {
            if (tNet == null) {
                Log.e("NetChange", "null ————> null");
                return;
            }

            if (tNet.getType() == ConnectivityManager.TYPE_MOBILE) {
                Log.e("NetChange", "P2P Reset");
                P2PJniLibInstance.getInstance().resetP2PLib(serverDeviceID, serverDeviceLicense, null);
                Log.e("NetChange", "null ————> mobile");
            } else if (tNet.getType() == ConnectivityManager.TYPE_WIFI) {
                Log.e("NetChange", "P2P Reset");
                P2PJniLibInstance.getInstance().resetP2PLib(serverDeviceID, serverDeviceLicense, null);
                Log.e("NetChange", "null ————> wifi");
            } else {
                // For any type other than mobile or Wi‑Fi only logging happens; resetP2PLib is not
                // called.
                Log.e("NetChange", "P2P Reset");
                Log.e("NetChange", "null ————> " + tNet.getTypeName());
            }
        } else {
            // Losing the network only logs and leaves the library as it is.
            if (tNet == null) {
                if (mOldNet.getType() == ConnectivityManager.TYPE_MOBILE) {
                    Log.e("NetChange", "mobile ————> null");
                } else if (mOldNet.getType() == ConnectivityManager.TYPE_WIFI) {
                    Log.e("NetChange", "wifi ————> null");
                } else {
                    Log.e("NetChange", mOldNet.getTypeName() + " ————> null");
                }
            } else {
                int tOld = mOldNet.getType();
                int tNew = tNet.getType();
                if (tOld != tNew) {
                    if (tOld == ConnectivityManager.TYPE_MOBILE && tNew == ConnectivityManager.TYPE_WIFI) {
                        Log.e("NetChange", "P2P Reset");
                        P2PJniLibInstance.getInstance().resetP2PLib(serverDeviceID, serverDeviceLicense, null);
                        Log.e("NetChange", "mobile ————> wifi");
                    } else if (tOld == ConnectivityManager.TYPE_WIFI && tNew == ConnectivityManager.TYPE_MOBILE) {
                        Log.e("NetChange", "P2P Reset");
                        P2PJniLibInstance.getInstance().resetP2PLib(serverDeviceID, serverDeviceLicense, null);
                        Log.e("NetChange", "wifi ————> mobile");
                    } else {
                        // Other type pairs are logged as their raw integer type codes.
                        Log.e("NetChange", tOld + " ————> " + tNew);
                    }
                } else {
                    // Only the type is compared, so moving from one Wi‑Fi network to another gives
                    // no reset.
                    Log.e("NetChange", "same===============" + mOldNet.getTypeName());
                }
            }
        }

        // The snapshot is updated on every path except the null‑to‑null early return, where it is
        // already null.
        mOldNet = tNet;
    }
}
