package app.request;

/**
 * A simple interface for listening to lifecycle events.
 */
public interface LifecycleListener {

    /**
     * TargetTracker forwards each of these three callbacks unchanged to every target it holds.
     */
    void onStart();

    void onDestroy();

    void onStop();
}
