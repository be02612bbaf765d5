package app.request;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.bumptech.glide.manager.ConnectivityMonitor;

/**
 * A factory class that produces Glide's default connectivity monitor when the network state
 * permission is granted and a {@link NullConnectivityMonitor} otherwise.
 */
public class DefaultConnectivityMonitorFactory implements ConnectivityMonitorFactory {
    private static final String TAG = "ConnectivityMonitor";

    @Override
    @NonNull
    public ConnectivityMonitor build(@NonNull Context context, @NonNull ConnectivityMonitor.ConnectivityListener listener) {
        // Without ACCESS_NETWORK_STATE the real monitor cannot read network state. The no-op
        // monitor is returned instead, so callers still get a usable monitor but receive no
        // connectivity events.
        boolean hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)
                == PackageManager.PERMISSION_GRANTED;
        Log.isLoggable(TAG, Log.DEBUG);
        // Glide's DefaultConnectivityMonitor is package-private, so Glide's own factory makes it.
        return hasPermission ? new com.bumptech.glide.manager.DefaultConnectivityMonitorFactory().build(context, listener) : new NullConnectivityMonitor();
    }
}
