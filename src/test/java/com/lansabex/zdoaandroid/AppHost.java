/*
 * Runs the whole app against a local ZdoaServer and walks from screen to screen, printing what
 * each one shows. start() builds SplashActivity from a launcher intent, lets the main looper run
 * three simulated seconds so posted work has run, prints the visible texts, then follows whatever
 * activity that screen started. collectTexts walks the view tree depth-first and gathers the
 * non-empty texts of visible views. The server address goes into the zdoa.server system property
 * before the first screen is built, as BackendTest does for the tests.
 */
package com.lansabex.zdoaandroid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lansabex.zdoaandroid.ui.splash.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zdoa.server.ZdoaServer;

/**
 * Starts the app in its host (the README's start command, not part of the test run): the stand-in
 * backend on loopback, then the launcher activity in Robolectric; each screen that opens next is
 * opened in turn, and what every screen shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        // Manifest content providers are created first, as on a real process start; see
        // ProcessStart.
        ProcessStart.createManifestProviders();
        // The port comes from the zdoa.port system property; the default 0 lets the system pick a
        // free one.
        ZdoaServer server = ZdoaServer.start(Integer.getInteger("zdoa.port", 0));
        System.setProperty("zdoa.server", server.baseUrl());
        System.out.println("stand-in backend: " + server.baseUrl());
        Intent next = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        // The loop stops when a screen starts nothing, or after 10 screens, so two screens that
        // open each other cannot loop forever.
        for (int screens = 0; next != null && screens < 10; screens++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            // Three simulated seconds let work the screen posted run before its texts are read and
            // its next screen is looked up.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            StringBuilder texts = new StringBuilder();
            collectTexts(activity.getWindow().getDecorView(), texts);
            System.out.println("screen " + type.getSimpleName() + ":" + texts);
            next = shadowOf(activity).getNextStartedActivity();
        }
        server.stop();
    }

    private static void collectTexts(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out so only shown words are printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
