/*
 * Drives the main screen through Robolectric against the server that BackendTest provides. It
 * checks tab switching and the refresh broadcasts each tab sends, the counts behind the tab and
 * home badges, the double back press that leaves, and the version-update dialog through download,
 * install and the refusal of a bad address. Each test logs in with loggedInAs before startMain
 * builds the screen. The public static helpers can be reused by other test classes. startFresh
 * clears static state before every test so that throttle times and FileProvider roots from an
 * earlier test do not carry over.
 */
package com.lansabex.zdoaandroid.ui.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lansabex.zdoaandroid.BackendTest;
import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.ui.me.SettingActivity;
import com.lansabex.zdoaandroid.widgets.badgeview.QBadgeView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.common.AppUtils;
import app.common.ClickUtils;
import app.common.SharedPrefsUtils;
import app.dialog.UpdateDialog;
import zdoa.server.ZdoaState;

/** The main screen: tabs, counts and badges, leaving with back, and the version update. */
public class MainJobsTest extends BackendTest {
    /**
     * Mobile numbers of two users in the server state, which tests look up with userByMobile; WANG
     * is the user the count test loads with unread messages.
     */
    public static final String ZHANG = "13800000001", WANG = "13800000007";
    /**
     * One application for every screen, so shadowOf(app) sees broadcasts and started activities
     * whichever screen sent them.
     */
    private static final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startFresh() {
        forgetStatics();
    }

    /**
     * What static fields keep from an earlier test: the toast throttle's times (a new test's clock
     * runs behind them) and FileProvider's roots (an earlier test's storage folders).
     */
    public static void forgetStatics() {
        // Both maps are static, so their entries outlive a single test unless they are cleared
        // here.
        ReflectionHelpers.<Map<?, ?>>getStaticField(ClickUtils.class, "valueKeys").clear();
        // FileProvider keeps path strategies per authority in this cache; emptying it makes the
        // next getUriForFile build its roots again from this test's storage folders.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** Lets time pass (lazy loads wait 100 ms; a toast within 2 s of the last is dropped). */
    public static void pass(long millis) {
        // idleFor moves the main looper's clock forward by millis and runs every task that falls
        // due in that time; settle() then follows up on the work those tasks started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    public static MainActivity startMain() {
        // setup() takes the activity through create, start and resume; the 150 ms pass then goes
        // beyond the 100 ms lazy-load delay, so tabs have their data before a test reads them.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pass(150);
        return main;
    }

    public static HomeFragment home(MainActivity main) {
        // The home fragment is found by type rather than by pager position.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) return (HomeFragment) f;
        }
        // Failing here with a message is clearer than a NullPointerException in the caller.
        throw new AssertionError("no home tab");
    }

    /** A tap as the user makes it, not within a second of the last one (AppUtils.isFastClick). */
    public static void tap(View view) {
        // With the last click time at 0, at least a second has always passed by the current clock,
        // so isFastClick never swallows this tap.
        ReflectionHelpers.setStaticField(AppUtils.class, "lastFastClickTime", 0L);
        view.performClick();
        settle();
    }

    /** The row at position of a list laid out again at its size. */
    public static View row(RecyclerView list, int position) {
        // scrollToPosition only asks for a scroll; the relayout is what binds a holder for that
        // position, and without it findViewHolderForAdapterPosition can return null.
        list.scrollToPosition(position);
        relayout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void relayout(View view) {
        // EXACTLY specs at the view's current width and height keep its size, and layout at its
        // current bounds lays its children out again.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    /** The permission screen that RxPermissions opens: the user allows or refuses. */
    public static void answerPermission(boolean allow) throws Exception {
        // The next started intent is the permission screen; it is built from the class name in
        // that intent, so this helper does not name the screen's type.
        Intent request = shadowOf(app).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                Class.forName(request.getComponent().getClassName()).asSubclass(Activity.class), request).setup().get();
        // Setting up the permission screen records its permission request as one more started
        // activity; popping it here keeps later getNextStartedActivity calls, such as the
        // installer check, on the screens the test expects.
        shadowOf(app).getNextStartedActivity(); // the system's own dialog
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        // Each asked permission gets a result, and all of them get the same one. Granting them on
        // the application as well means later permission checks find them granted.
        int[] results = new int[asked.length];
        for (int i = 0; i < asked.length; i++) {
            results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            if (allow) shadowOf(app).grantPermissions(asked[i]);
        }
        // The request code recorded with the request is handed back, as the system does once the
        // user answers.
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode, asked, results);
        settle();
    }

    /** The texts shown in a view and its children, each in brackets. */
    public static String texts(View view) {
        // A view that is GONE or INVISIBLE drops out together with its whole subtree. A layout
        // holding a visible TextView "A" and an invisible "B" gives "[A]".
        if (view.getVisibility() != View.VISIBLE) return "";
        // Buttons and EditTexts are TextViews too, so their texts are included.
        StringBuilder out = new StringBuilder(view instanceof TextView ? "[" + ((TextView) view).getText() + "]" : "");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** Unread messages of a kind for a user, as the server keeps them. */
    public static void unread(ZdoaState state, String mobile, int type, int n) {
        // Adds n messages with distinct titles, modelIds "100" upward and createTimes one minute
        // apart going back, so n = 3 gives modelIds 100, 101 and 102.
        for (int i = 0; i < n; i++) {
            ZdoaState.Message m = new ZdoaState.Message();
            m.userId = state.userByMobile(mobile).userId;
            m.type = type;
            m.title = "消息" + type + "-" + i;
            m.content = "内容" + i;
            m.modelId = String.valueOf(100 + i);
            m.createTime = 1_715_000_000_000L - i * 60_000L;
            state.messages.add(m);
        }
    }

    private static String tabBadge(MainActivity main) {
        ViewGroup tab = main.findViewById(R.id.bottom_bar_item_classify_main);
        // The tab's first child group holds the bubble as its second child.
        TextView bubble = (TextView) ((ViewGroup) tab.getChildAt(0)).getChildAt(1);
        // Null when the bubble is hidden, so a test can tell no badge apart from a shown count.
        return bubble.getVisibility() == View.VISIBLE ? bubble.getText().toString() : null;
    }

    private static int badge(View home, int tile) {
        ViewGroup frame = (ViewGroup) home.findViewById(tile).getParent();
        // The QBadgeView is the second child of the tile's parent frame.
        return ((QBadgeView) frame.getChildAt(1)).getBadgeNumber();
    }

    private static UpdateDialog updateDialog() {
        // getShownDialogs also lists dialogs that have since been dismissed, so isShowing picks
        // the one still open; the result is null when none is.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof UpdateDialog && d.isShowing()) return (UpdateDialog) d;
        }
        return null;
    }

    @Test
    public void tabsSwitchPagesAndSendTheirRefreshBroadcasts() {
        loggedInAs(ZHANG);
        MainActivity main = startMain();
        ViewPager pager = main.findViewById(R.id.viewPage_main);
        int[] tabs = {R.id.bottom_bar_item_classify_main, R.id.bottom_bar_item_shop_cart_main, R.id.bottom_bar_item_me_main,
                R.id.bottom_bar_item_home_main};
        // Broadcast actions expected from each tab in the click order above; the me tab sends
        // none.
        String[] sent = {"refresh.approve.list", "icon", null, "refresh.index"};
        for (int i = 0; i < tabs.length; i++) {
            // Cleared before each click so that only this click's broadcasts are counted.
            shadowOf(app).clearBroadcastIntents();
            main.findViewById(tabs[i]).performClick();
            settle();
            // Pages run home 0, classify 1, cart 2, me 3, so clicking tab i of this order lands on
            // (i + 1) % 4, and home at i = 3 lands on 0.
            assertEquals((i + 1) % 4, pager.getCurrentItem());
            // All three actions are checked on every click: the expected one must be present and
            // the other two absent.
            for (String action : new String[]{"refresh.approve.list", "icon", "refresh.index"}) {
                boolean found = false;
                for (Intent b : shadowOf(app).getBroadcastIntents()) found |= b.getAction().equals("com.lansabex.zdoaandroid." + action);
                assertEquals(i + " " + action, action.equals(sent[i]), found);
            }
        }
    }

    @Test
    public void indexCountSetsTheApprovalBadgeTheHomeBadgesAndTheFacePref() {
        ZdoaState state = server.state();
        // 王强 has one approval to decide (to-do) and its message unread; more unread of each kind:
        unread(state, WANG, ZdoaState.MSG_LOG, 3);
        unread(state, WANG, ZdoaState.MSG_KPI, 2);
        unread(state, WANG, ZdoaState.MSG_SALARY, 4);
        unread(state, WANG, ZdoaState.MSG_APPROVE, 120);
        state.userByMobile(WANG).faceUrl = "http://files.example/face.jpg";
        loggedInAs(WANG);
        MainActivity main = startMain();
        View home = home(main).getView();
        // With 120 unread approval messages, the tab badge shows "99+" rather than the number.
        assertEquals("99+", tabBadge(main));
        // The default false means true can only have been written, here by the count seeing a face
        // URL.
        assertEquals(true, SharedPrefsUtils.getPref(main, "isface", false));
        int[] tiles = {R.id.ll_my_log, R.id.ll_my_performance, R.id.ll_my_salary, R.id.ll_my_todo};
        // The to-do tile shows the one approval still to decide, not the unread approval messages.
        int[] counts = {3, 2, 4, 1};
        for (int i = 0; i < tiles.length; i++) assertEquals(counts[i], badge(home, tiles[i]));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_dot_home).getVisibility());

        // All read, the approval decided elsewhere, no face: the next count (on the approval refresh) follows.
        for (ZdoaState.Message m : state.messages) m.read = true;
        state.approvals.get(0).status = 1;
        state.userByMobile(WANG).faceUrl = null;
        // The refresh broadcast makes the main screen fetch the count again from the changed
        // state.
        main.sendBroadcast(new Intent("com.lansabex.zdoaandroid.refresh.approve.list"));
        settle();
        assertNull(tabBadge(main));
        // The default is true this time, so false proves the pref was written again.
        assertEquals(false, SharedPrefsUtils.getPref(main, "isface", true));
        for (int tile : tiles) assertEquals(0, badge(home, tile));
        assertEquals(View.GONE, home.findViewById(R.id.tv_dot_home).getVisibility());
    }

    @Test
    public void aSecondBackWithinTwoSecondsLeaves() throws Exception {
        loggedInAs(ZHANG);
        MainActivity main = startMain();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        // The first press only shows the toast.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Real time, not looper time, has to pass here for the two-second window to close.
        Thread.sleep(2100);
        // More than 2 s after the first press, this press counts as a first press again, so the
        // screen stays open.
        main.dispatchKeyEvent(back);
        assertFalse(main.isFinishing());
        // Within 2 s of the previous press, this press finishes the screen.
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void aNewerVersionIsDownloadedWithProgressAndHandedToTheInstaller() throws Exception {
        // The false flag is a non-forced release; the forced test below passes true, which matches
        // the close icon being visible here and gone there.
        server.state().addRelease("1.2.0", "修复了若干问题", false);
        loggedInAs(ZHANG);
        MainActivity main = startMain();
        UpdateDialog dialog = updateDialog();
        assertEquals("V1.2.0", ((TextView) dialog.findViewById(R.id.tv_h_version)).getText().toString());
        assertEquals("修复了若干问题", ((TextView) dialog.findViewById(R.id.tv_c_content)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_c_close).getVisibility());

        // Confirming first shows a dialog explaining the storage permission; confirming that
        // dialog leads to the permission request, which answerPermission then allows.
        dialog.findViewById(R.id.button_f_confirm).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) ask.findViewById(R.id.id_inpdl_tip_view)).getText().toString().contains("存储权限"));
        ask.findViewById(R.id.id_pd_confirm).performClick();
        answerPermission(true);

        // The latest dialog is the progress one, already dismissed once the download reached 100.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertFalse(progress.isShowing());
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.progress_bar)).getProgress());
        assertEquals("100%", ((TextView) progress.findViewById(R.id.tv_percent)).getText().toString());
        // The installer is opened with the apk's FileProvider URI, which is why forgetStatics
        // clears FileProvider's roots.
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith("/temp/camera_photos/zoa.apk"));
        File apk = new File(Environment.getExternalStorageDirectory(), "temp/camera_photos/zoa.apk");
        // The saved file has the same bytes as the server's apk, so the whole file was written.
        assertArrayEquals(server.state().file("zoa-1.2.0.apk"), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void aForcedUpdateCannotBeClosedAndAnAddressWithoutApkIsRefused() {
        // The forced release's key names a zip; putting bytes under that key makes the file exist,
        // so the refusal comes from the address and not from a missing file.
        ZdoaState.Release release = server.state().addRelease("1.3.0", "必须更新", true);
        release.apkKey = "zoa-1.3.0.zip";
        server.state().files.put(release.apkKey, new byte[]{1});
        loggedInAs(ZHANG);
        MainActivity main = startMain();
        UpdateDialog dialog = updateDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_c_close).getVisibility());
        dialog.findViewById(R.id.button_f_confirm).performClick();
        assertEquals("更新地址不正确", ShadowToast.getTextOfLatestToast());
        // The update dialog is still the latest dialog, and no installer or other screen has
        // started.
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** The main screen and the setting screen compare each part of "major.minor.patch" as a number. */
    @Test
    public void theVersionComparisonGoesPartByPartAsNumbers() {
        // Sets the installed version name that both screens compare against.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.9.3";
        loggedInAs(ZHANG);
        // 2.10.0 is newer because 10 > 9 compared as numbers, though "10" sorts before "9" as
        // text. 2.8.10 is not newer because its minor part 8 decides before its patch. 2.9.3 is
        // equal, and equal does not count as newer.
        String[] newer = {"3.0.0", "2.10.0", "2.9.4"}, notNewer = {"2.9.3", "2.8.10", "1.10.10"};
        for (String[] versions : new String[][]{newer, notNewer}) {
            for (String version : versions) {
                // Only this version is on offer each round.
                server.state().releases.clear();
                server.state().addRelease(version, "版本" + version, false);
                MainActivity main = startMain();
                // The version is passed as the message, so a failure names the case.
                assertEquals(version, versions == newer, updateDialog() != null);
                if (versions == newer) updateDialog().dismiss();
                main.finish();

                SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
                // Goes past the 2 s toast throttle, so the "already latest" toast is not dropped
                // for following an earlier toast.
                pass(2100);
                // With the toasts reset, a newer version must leave no toast at all, which the
                // null expected below checks.
                ShadowToast.reset();
                tap(setting.findViewById(R.id.tv_version_setting));
                assertEquals(version, versions == newer, updateDialog() != null);
                assertEquals(version, versions == newer ? null : "当前已经是最新版本", ShadowToast.getTextOfLatestToast());
                if (versions == newer) updateDialog().dismiss();
                setting.finish();
            }
        }
    }
}
