package app.util;

import android.content.Context;

/**
 * Holds the application context for helpers that have none of their own. ZDApp sets it at start;
 * getContext() is null before that.
 */
public class ContextHolder {
    private static Context context;

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        ContextHolder.context = app != null ? app : context;
    }

    public static Context getContext() {
        return context;
    }
}
