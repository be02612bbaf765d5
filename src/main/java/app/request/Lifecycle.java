package app.request;

import android.support.annotation.NonNull;

/**
 * An interface for subscribing and unsubscribing one or more
 * {@link LifecycleListener LifecycleListeners}.
 */
public interface Lifecycle {

    /**
     * Add the given listener to the current set of lifecycle listeners.
     *
     * @param listener The lifecycle listener to add.
     */
    void addListener(@NonNull LifecycleListener listener);

    /**
     * Remove the given listener from the current set of lifecycle listeners.
     *
     * @param listener The lifecycle listener to remove.
     */
    void removeListener(@NonNull LifecycleListener listener);

}
