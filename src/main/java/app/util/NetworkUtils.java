/*
 * Reports whether the active network is connected, using the context held by ContextHolder.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {
    /**
     * 判断是否有网络连接
     */
    public static boolean isNetworkConnected() {
        Context context = ContextHolder.getContext();
        // With no context available, the method assumes a connection and returns true.
        if (context == null) return true;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Starting at true means any exception from the lookup, such as a SecurityException,
        // leaves the result as connected.
        boolean connected = true;

        try {
            NetworkInfo info = manager.getActiveNetworkInfo();
            connected = info != null && info.isConnected();
        } catch (Exception ignore) {
        }

        return connected;
    }
}
