package com.lansabex.zdoaandroid;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.SharedPrefsUtils;
import zdoa.server.ZdoaServer;

/** A job's test: the stand-in backend on a free loopback port, and the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    protected ZdoaServer server;

    @Before
    public void startServer() throws Exception {
        server = ZdoaServer.start(0);
        server.setQuiet(true);
        System.setProperty("zdoa.server", server.baseUrl());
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
