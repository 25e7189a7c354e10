/*
 * Both methods answer the same question. They return true only when ConnectivityManager reports an
 * active network that is connected; a missing service or no active network gives false.
 */
package com.lanlerex.ihospital.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态：是否有已连接的网络。
 */
public class NetworkUtil {

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Delegates wholly to isConnected, so the two always agree.
     */
    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }
}
