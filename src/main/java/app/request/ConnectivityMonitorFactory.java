package app.request;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.ConnectivityMonitor;

/**
 * A factory interface for producing {@link ConnectivityMonitor} instances.
 */
public interface ConnectivityMonitorFactory {
    /**
     * Implementations must return a non-null monitor, so callers never need to check the result
     * for null.
     */
    @NonNull
    ConnectivityMonitor build(@NonNull Context context, @NonNull ConnectivityMonitor.ConnectivityListener listener);
}
