/*
 * Tests the home tab of MainActivity against the test server: the banner and the notice line with
 * where they lead, the tiles that start screens, and the checks clock-in makes before starting. It
 * relies on helpers from MainJobsTest (startMain, home, tap, pass, row, relayout,
 * answerPermission) and calls its forgetStatics before each test. Started screens are read from
 * the application's queue. next() only peeks there, so a test consumes an intent with
 * getNextStartedActivity when later checks must see only what comes after.
 */
package com.lansabex.zdoaandroid.ui.main;

import static com.lansabex.zdoaandroid.ui.main.MainJobsTest.ZHANG;
import static com.lansabex.zdoaandroid.ui.main.MainJobsTest.answerPermission;
import static com.lansabex.zdoaandroid.ui.main.MainJobsTest.home;
import static com.lansabex.zdoaandroid.ui.main.MainJobsTest.pass;
import static com.lansabex.zdoaandroid.ui.main.MainJobsTest.startMain;
import static com.lansabex.zdoaandroid.ui.main.MainJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.lansabex.zdoaandroid.BackendTest;
import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.ui.WebViewActivity;
import com.lansabex.zdoaandroid.ui.clockin.ClockinActivity;
import com.lansabex.zdoaandroid.ui.clockin.OverTimeClockinActivity;
import com.lansabex.zdoaandroid.ui.commossion.CommossionListActivity;
import com.lansabex.zdoaandroid.ui.message.MessageCountActivity;
import com.lansabex.zdoaandroid.ui.message.MessageListActivity;
import com.lansabex.zdoaandroid.ui.message.MsgNoticeDetailActivity;
import com.lansabex.zdoaandroid.ui.mylog.LogListActivity;
import com.lansabex.zdoaandroid.ui.perf.MyPerfActivity;
import com.lansabex.zdoaandroid.ui.salary.SalaryQueryActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.common.SharedPrefsUtils;

/** The home tab: banner, notice line and tiles (their badges: MainJobsTest). */
public class HomeJobsTest extends BackendTest {
    /**
     * The screen under test; tests that restart the app replace it.
     */
    private MainActivity main;

    @Before
    public void startFresh() {
        MainJobsTest.forgetStatics();
    }

    /**
     * Looks the id up inside the home fragment's view rather than the activity's.
     */
    private View view(int id) {
        return home(main).getView().findViewById(id);
    }

    private static String next() {
        // Peeking leaves the intent queued, so null means nothing has started since the last
        // intent was consumed.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private String notice() {
        return ((TextView) view(R.id.marqueeView)).getText().toString();
    }

    @Test
    public void bannerAndNoticeComeFromNewIndexAndFromItsCacheOnTheNextStart() {
        loggedInAs(ZHANG);
        main = startMain();
        assertEquals("关于启用移动考勤的通知", notice());
        // The home response is cached under homeData, and the cached text names the first banner's
        // picture.
        assertTrue(((String) SharedPrefsUtils.getPref(main, "homeData", "")).contains("banner_culture.jpg"));

        // The title changes on the server only. A new MainActivity first shows the cached title,
        // then the fresh one once pass(150) has let the request answer.
        server.state().notices.get(1).title = "关于启用移动考勤的补充通知";
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("关于启用移动考勤的通知", notice());
        pass(150);
        assertEquals("关于启用移动考勤的补充通知", notice());
    }

    @Test
    public void aLinkBannerOpensItsPageAndTheNoticeLineItsNotice() {
        loggedInAs(ZHANG);
        main = startMain();
        ConvenientBanner<?> banner = (ConvenientBanner<?>) view(R.id.banner_home);
        RecyclerView pages = (RecyclerView) banner.getChildAt(0);
        // Page 1 is tapped first and starts nothing; page 0 links to a page and starts
        // WebViewActivity. Each time, the pager is relaid out before its first visible row is
        // clicked.
        for (int page : new int[]{1, 0}) {
            banner.setCurrentItem(page, false);
            MainJobsTest.relayout(pages);
            MainJobsTest.row(pages, ((LinearLayoutManager) pages.getLayoutManager()).findFirstVisibleItemPosition()).performClick();
            assertEquals(page == 0 ? WebViewActivity.class.getName() : null, next());
        }
        // Consumes the intent and builds WebViewActivity from it, to see which URL it loads.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebView webView = Robolectric.buildActivity(WebViewActivity.class, web).setup().get().findViewById(R.id.webView);
        assertEquals("https://www.example.com/culture", shadowOf(webView).getLastLoadedUrl());

        view(R.id.marqueeView).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MsgNoticeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The notice line starts the notice detail with the notice's id passed as text.
        assertEquals("2", detail.getStringExtra("extra_notice_id"));
    }

    /** Each banner page shows its picture from the stand-in, a colour of its own (not the placeholder). */
    @Test
    public void theBannersPagesShowTheirPictures() throws Exception {
        loggedInAs(ZHANG);
        main = startMain();
        ConvenientBanner<?> banner = (ConvenientBanner<?>) view(R.id.banner_home);
        RecyclerView pages = (RecyclerView) banner.getChildAt(0);
        String[] pictures = {"banner_culture.jpg", "banner_team.jpg"};
        int[] colours = new int[2];
        for (int page : new int[]{0, 1}) {
            byte[] served = server.state().file(pictures[page]);
            // The expected colour is the top-left pixel of the picture the server serves.
            // settleUntil waits until the page's image holds a bitmap with that pixel, and the
            // final assertion makes sure the two pictures differ so the check can tell them apart.
            colours[page] = BitmapFactory.decodeByteArray(served, 0, served.length).getPixel(0, 0);
            banner.setCurrentItem(page, false);
            MainJobsTest.relayout(pages);
            ImageView image = MainJobsTest.row(pages, ((LinearLayoutManager) pages.getLayoutManager())
                    .findFirstVisibleItemPosition()).findViewById(R.id.iv_post_image);
            settleUntil(() -> image.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0) == colours[page]);
        }
        assertNotEquals(colours[0], colours[1]);
    }

    @Test
    public void eachTileOpensItsScreen() {
        loggedInAs(ZHANG);
        // Granted before start; each tile is then tapped in order and must start the screen at the
        // same index in screens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        main = startMain();
        int[] tiles = {R.id.ll_my_log, R.id.ll_my_performance, R.id.ll_my_salary, R.id.ll_my_todo, R.id.titleRightImg_tsp,
                R.id.notify_img_home};
        Class<?>[] screens = {LogListActivity.class, MyPerfActivity.class, SalaryQueryActivity.class,
                CommossionListActivity.class, MessageCountActivity.class, MessageListActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            tap(view(tiles[i]));
            assertEquals(screens[i].getName(), next());
            // Consuming each intent keeps next() on the tile just tapped; only the sixth, the
            // notify image, is checked for extra_from set to HomePage.
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i == 5) assertEquals("HomePage", opened.getStringExtra("extra_from"));
        }
    }

    @Test
    public void clockInNeedsAFaceAndTheLocationPermission() throws Exception {
        loggedInAs(ZHANG);
        main = startMain();
        for (int tile : new int[]{R.id.ll_checking_in, R.id.ll_over_time}) {
            pass(2100);
            tap(view(tile));
            // With no face picture on the user, each clock-in tile toasts and starts nothing.
            assertEquals("请去我的页面设置人脸识别", ShadowToast.getTextOfLatestToast());
            assertNull(next());
        }

        // A face URL is set on the server, and main is restarted so the app reads it.
        server.state().userByMobile(ZHANG).faceUrl = "http://files.example/face.jpg";
        main = startMain();
        pass(2100);
        for (boolean allow : new boolean[]{false, true}) {
            tap(view(R.id.ll_checking_in));
            // Confirming the dialog leads to the location permission. Refused, nothing starts and
            // a toast asks for it; allowed, ClockinActivity starts.
            ShadowDialog.getLatestDialog().findViewById(R.id.id_pd_confirm).performClick();
            answerPermission(allow);
            assertEquals(allow ? ClockinActivity.class.getName() : null, next());
        }
        assertEquals("请打开定位权限", ShadowToast.getTextOfLatestToast());
        // Drops the ClockinActivity intent so that next() sees only what the overtime tile starts,
        // with the permission already given.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        tap(view(R.id.ll_over_time));
        assertEquals(OverTimeClockinActivity.class.getName(), next());
    }
}
