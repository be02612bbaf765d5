package com.lansabex.zdoaandroid;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.ClickUtils;
import app.common.SharedPrefsUtils;
import zdoa.server.ZdoaServer;

/** A job's test: the stand-in backend on a free loopback port, and the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    protected ZdoaServer server;

    @Before
    public void startServer() throws Exception {
        ProcessStart.createManifestProviders();
        server = ZdoaServer.start(0);
        server.setQuiet(true);
        System.setProperty("zdoa.server", server.baseUrl());
        // The app's throttles (taps, and toasts under one key) are static while the clock restarts
        // each test: forget what earlier tests tapped and toasted, as a new process would.
        for (String name : new String[]{"weakKeys", "valueKeys"}) {
            java.lang.reflect.Field times = ClickUtils.class.getDeclaredField(name);
            times.setAccessible(true);
            ((java.util.Map<?, ?>) times.get(null)).clear();
        }
        for (String name : new String[]{"lastClickTime", "lastFastClickTime"}) {
            java.lang.reflect.Field lastTap = app.common.AppUtils.class.getDeclaredField(name);
            lastTap.setAccessible(true);
            lastTap.setLong(null, 0L);
        }
        // ButterKnife's bound clicks wait for a re-enable posted to the looper, which a test that
        // ended right after a click never ran.
        java.lang.reflect.Field tapsOn = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        tapsOn.setAccessible(true);
        tapsOn.setBoolean(null, true);
        // FileProvider keeps each authority's roots statically, and each test has new data folders.
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void stopServer() {
        System.clearProperty("zdoa.server");
        server.stop();
    }

    /** Logged in as a seed user: the token and user name that LoginActivity stores. */
    protected void loggedInAs(String mobile) {
        SharedPrefsUtils.putPref(RuntimeEnvironment.getApplication(), "token", server.state().login(mobile));
        SharedPrefsUtils.putPref(RuntimeEnvironment.getApplication(), "username", mobile);
    }

    /** The screen started with the Intent it is sent (checked to be for it), once its requests have answered. */
    protected static <T extends android.app.Activity> T open(Class<T> type, android.content.Intent intent) {
        if (intent.getComponent() != null) {
            org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        }
        T screen = org.robolectric.Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return screen;
    }

    /** The screen that `from` opened last, which must be of the given kind, opened. */
    protected static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
        android.content.Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertNotNull(type.getName() + " was not started", intent);
        return open(type, intent);
    }

    /** Settles until the condition holds, up to 10 s: uploads through Qiniu's SDK run outside OkGo. */
    protected static void settleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.call() && System.currentTimeMillis() < end) {
            settle();
        }
        org.junit.Assert.assertTrue(done.call());
    }

    /** Lets the requests in flight answer and the main looper run what they post, up to 10 s. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 10_000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0
                    || !shadowOf(Looper.getMainLooper()).isIdle();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
