package app.common;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Throttle for taps and other repeated actions. Each key (a View, a Context, a view id, a String)
 * has its own clock: a call returns true, meaning "ignore this one", when the same key was
 * accepted less than the interval ago.
 */
public class ClickUtils {
    private static final long DEFAULT_INTERVAL = 500L;

    /** Views and Contexts are held weakly, so a closed screen does not stay in memory. */
    private static final Map<Object, Long> weakKeys = new WeakHashMap<>();
    /** Ids and strings are value keys. */
    private static final Map<Object, Long> valueKeys = new HashMap<>();

    public static boolean isFastClick(Object key) {
        return isFastClick(key, DEFAULT_INTERVAL);
    }

    public static synchronized boolean isFastClick(Object key, long intervalMs) {
        Map<Object, Long> times = (key instanceof View || key instanceof Context) ? weakKeys : valueKeys;
        long now = SystemClock.elapsedRealtime();
        Long last = times.get(key);
        if (last != null && now - last < intervalMs) {
            return true;
        }
        times.put(key, now);
        return false;
    }
}
