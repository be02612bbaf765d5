/*
 * Connectivity monitor whose start, stop and destroy callbacks all do nothing, so it reports no
 * network changes.
 */
package app.request;

import com.bumptech.glide.manager.ConnectivityMonitor;

/**
 * A {@link ConnectivityMonitor} that does nothing.
 */
class NullConnectivityMonitor implements ConnectivityMonitor {

    @Override
    public void onStart() { }

    @Override
    public void onDestroy() { }

    @Override
    public void onStop() { }
}
