/*
 * Tests how the app starts. launch() builds SplashActivity from a launcher intent and runs two
 * simulated seconds so it has started its next screen, guide() follows that to AppGuideActivity,
 * and policyButton() reaches the policy dialog the guide shows. The guide_showed and token prefs
 * stored on the application choose whether the splash goes to the guide, to login or to main. The
 * last test builds every manifest activity of the app's package with the extras its callers send,
 * collecting failures instead of stopping at the first.
 */
package com.lansabex.zdoaandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.lansabex.zdoaandroid.ui.loginrelated.LoginActivity;
import com.lansabex.zdoaandroid.ui.main.MainActivity;
import com.lansabex.zdoaandroid.ui.splash.AppGuideActivity;
import com.lansabex.zdoaandroid.ui.splash.SplashActivity;
import com.lansabex.zdoaandroid.widgets.bottomtabview.BottomBarLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.common.SharedPrefsUtils;
import app.model.ContactUser;
import app.model.HelpItem;
import app.model2.PerfDetailEntry;
import app.model2.PerfInfo;
import com.lansabex.zdoaandroid.ui.approve.model.ApproveAttachments;
import com.lansabex.zdoaandroid.ui.approve.model.ApproveStep;

/** The start: from the launcher through the guide to login, or straight to login or main. */
public class StartTest extends BackendTest {

    private static SplashActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Without this idle time the splash has not yet started its next screen and
        // getNextStartedActivity returns null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return splash;
    }

    private static AppGuideActivity guide(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        // With no guide_showed pref stored, the splash must lead to the guide.
        assertEquals(AppGuideActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AppGuideActivity.class, next).setup().get();
    }

    private static Button policyButton(int id) {
        // The latest dialog is taken as the policy dialog the guide opened; it must still be
        // showing before a button is tapped.
        AlertDialog policy = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());
        return policy.findViewById(id);
    }

    @Test
    public void firstRunGoesThroughPolicyAndGuideToLogin() {
        SplashActivity splash = launch();
        AppGuideActivity guide = guide(splash);

        // Agreeing closes the dialog but leaves the guide open.
        policyButton(R.id.dialog_policy_agree_button).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(guide.isFinishing());

        ConvenientBanner<?> banner = guide.findViewById(R.id.convenientBanner);
        View start = guide.findViewById(R.id.tv_start_guide);
        for (int page = 1; page < 3; page++) {
            // false skips the scroll animation so the page change takes effect at once; pages 1
            // and 2 keep the start button gone.
            banner.setCurrentItem(page, false);
            assertEquals(View.GONE, start.getVisibility());
        }
        // Only on page 3 does the start button appear.
        banner.setCurrentItem(3, false);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertTrue(guide.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());

        // Robolectric does not hand the guide's result back by itself, so it is delivered to the
        // splash here; RESULT_OK makes the splash open login and finish.
        shadowOf(splash).receiveResult(new Intent(splash, AppGuideActivity.class), Activity.RESULT_OK, null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void policyExitLeavesTheApp() {
        SplashActivity splash = launch();
        AppGuideActivity guide = guide(splash);
        policyButton(R.id.dialog_policy_exit_button).performClick();
        // Idling runs what the exit button posted, after which both guide and splash are
        // finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(guide.isFinishing());
        assertTrue(splash.isFinishing());
        // guide_showed stays unset after exiting, so the next launch again takes the first-run
        // path through the guide.
        assertEquals("", SharedPrefsUtils.getPref(guide, "guide_showed", ""));
    }

    @Test
    public void laterRunsGoToLoginOrWithATokenToMain() {
        // With guide_showed stored and no token, the splash skips the guide and goes to login.
        SharedPrefsUtils.putPref(RuntimeEnvironment.getApplication(), "guide_showed", "guide_showed");
        SplashActivity splash = launch();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // The token is not one the server issued; having any stored token is enough for the splash
        // to choose main.
        SharedPrefsUtils.putPref(RuntimeEnvironment.getApplication(), "token", "some-token");
        splash = launch();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        BottomBarLayout tabs = main.findViewById(R.id.bottom_bar_layout_home_main);
        assertEquals(4, tabs.getChildCount());
    }

    @Test
    public void everyActivityOfTheManifestOpens() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ActivityInfo[] activities = pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                PackageManager.GET_ACTIVITIES).activities;
        // More than 40 activities guards against the manifest query coming back nearly empty and
        // the loop passing by testing nothing.
        assertTrue(activities.length > 40);
        StringBuilder failed = new StringBuilder();
        for (ActivityInfo info : activities) {
            if (!info.name.startsWith("com.lansabex.zdoaandroid.")) {
                continue; // the stand-ins' own screens
            }
            Intent intent = new Intent().setClassName(info.packageName, info.name);
            // The simple class name selects the extras in putCallerExtras.
            putCallerExtras(intent, info.name.substring(info.name.lastIndexOf('.') + 1));
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.name);
            try {
                // Each screen goes from create through to destroy, so errors raised while pausing
                // or tearing down are caught too.
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
                shadowOf(Looper.getMainLooper()).idle();
                assertNotNull(controller.get().getWindow().getDecorView());
                controller.pause().stop().destroy();
                shadowOf(Looper.getMainLooper()).idle();
            } catch (Throwable e) {
                failed.append(info.name).append(": ").append(rootCause(e)).append('\n');
            }
        }
        // Comparing the collected report with an empty one makes a failure list every failing
        // screen with its root cause at once.
        assertEquals("", failed.toString());
    }

    /** The extras that the screens' callers always send. */
    private static void putCallerExtras(Intent intent, String screen) {
        // Screens not named here are opened with no extras.
        switch (screen) {
            case "ApproveRecordActivity":
                intent.putExtra("extra_record_list", new ArrayList<ApproveStep>());
                break;
            case "ZoomimageActivity":
                ApproveAttachments attachments = new ApproveAttachments();
                attachments.setArrImage(new ArrayList<>(Arrays.asList("https://files.example/a.png")));
                intent.putExtra("arrImage", attachments);
                break;
            case "WorkOutsideClockinActivity":
                intent.putExtra("extra_activity", "workout").putExtra("extra_card_type", "3")
                        .putExtra("extra_card_status", "");
                break;
            case "StaffDetailActivity":
                intent.putExtra("extra_data", new ContactUser());
                break;
            case "HelpCenterDetailActivity":
                intent.putExtra("extra_total_list", new ArrayList<HelpItem>(Arrays.asList(new HelpItem())))
                        .putExtra("extra_position", "0");
                break;
            case "FaceIntoOtherActivity":
                intent.putExtra("extra_activity", "facediscern");
                break;
            case "PerfDetailItemActivity":
                intent.putExtra("extra_data", new PerfDetailEntry()).putExtra("extra_whole_data", new PerfInfo());
                break;
            default:
        }
    }

    /**
     * Follows getCause to the innermost throwable and reports it with its top stack frame, or null
     * when it has no frames.
     */
    private static String rootCause(Throwable e) {
        while (e.getCause() != null) e = e.getCause();
        StackTraceElement at = e.getStackTrace().length > 0 ? e.getStackTrace()[0] : null;
        return e + " at " + at;
    }
}
