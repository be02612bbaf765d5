/*
 * Posts a task to the main looper, so it runs later, even when called from the main thread.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtils {

    /**
     * 在主线程运行任务
     */
    public static void runOnMainThread(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

}
