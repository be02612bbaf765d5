/*
 * Drives the clock-in screens against the test backend on a faked device: location fixes come from
 * the shadow LocationManager, Wi-Fi from the shadow ConnectivityManager and WifiManager, and
 * device() pins the server's clock before each test. A punch goes from ClockinActivity,
 * OverTimeClockinActivity or WorkOutsideClockinActivity to FaceIntoOtherActivity through the
 * started intent, and the test then reads it back from the server state. Since the app drops quick
 * repeated taps and toasts, the helpers pass main-looper time after each step, and reload pauses
 * and resumes a screen so it loads its status again after the state or the clock changes. The
 * records tests seed last month's punches and approvals directly, then read the calendar marks and
 * the statistics list.
 */
package com.lansabex.zdoaandroid.ui.clockin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapView;
import com.haibin.calendarview.CalendarView;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.lansabex.zdoaandroid.BackendTest;
import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.ui.commossion.CommossionDetailActivity;
import com.lansabex.zdoaandroid.ui.me.face.FaceIntoOtherActivity;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import app.attendance.model.CardRecordResult;
import app.attendance.model.LocationInfo;
import app.common.SharedPrefsUtils;
import app.dialog.CardRecordDialog;
import app.dialog.ClockRecordDialog;
import app.dialog.ClockRuleDialog;
import app.dialog.ListPickerDialog;
import zdoa.server.ZdoaState;

/**
 * Clock-in: the regular, Wi-Fi, out-of-office and overtime punches through the face capture, and
 * the records: the month calendar with a day's punches and approvals, and the month's statistics.
 */
public class ClockinJobsTest extends BackendTest {
    /**
     * The Robolectric application, source of the system services and shared preferences used
     * below.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test: the permissions and an enabled GPS provider come first, so that
     * screens built later already see them, then the login and the pinned server time.
     */
    @Before
    public void device() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        loggedInAs("13800000001");
        server.state().setNow(LocalDateTime.of(2024, 5, 6, 8, 50)); // a Monday, before the 09:00 start
    }

    private LocationManager locationManager() {
        return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The GPS reports this place (the seed's office is at 31.2304, 121.4737, 500 m around). */
    private void gpsAt(double lat, double lng) {
        // The fix is stamped with the current wall time, so its age is near zero; simulateLocation
        // delivers it to listeners on the GPS provider.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager()).simulateLocation(fix);
    }

    private ConnectivityManager connectivity() {
        return (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Both managers are set: the ConnectivityManager reports a connected Wi-Fi network, and the
     * WifiManager names it with ssid.
     */
    private void onWifi(String ssid) {
        ConnectivityManager cm = connectivity();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /**
     * Waits up to ten seconds of wall time, stepping the main looper 50 ms and settling on each
     * round; on timeout it returns quietly, leaving the caller's own assertion to report the
     * failure.
     */
    private static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            settle();
        }
    }

    /** Lets time pass on the main looper (location fixes, click throttles, layout), then the requests answer. */
    private static void pass(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
        settle();
    }

    /**
     * setup runs the activity through resume, and the second that follows lets the first location
     * fix and the status load answer before the test reads the screen.
     */
    private static <T extends Activity> ActivityController<T> control(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        pass(Duration.ofSeconds(1));
        return controller;
    }

    /** Back on a screen (from the face screen, say): it loads its status again. */
    private static void reload(ActivityController<?> controller) {
        // The clock's tick loads the status too when the wall clock's seconds end in 0, and a load
        // within 500 ms of it is dropped: the throttle is forgotten, as time between visits would.
        ReflectionHelpers.<Map<?, ?>>getStaticField(app.common.ClickUtils.class, "valueKeys").clear();
        // Pause then resume makes the screen load its status again, and the following second lets
        // that answer arrive.
        controller.pause().resume();
        pass(Duration.ofSeconds(1));
    }

    /** The face screen as the intent opens it: the capture, the upload and the submit. */
    private FaceIntoOtherActivity face(Intent intent) {
        // Waits until the face screen either finishes, which is what the tests read as a sent
        // punch, or shows its retry button tagged btn_again_face, as it does when a punch is
        // refused.
        FaceIntoOtherActivity face = Robolectric.buildActivity(FaceIntoOtherActivity.class, intent).setup().get();
        pass(Duration.ofSeconds(1));
        until(() -> face.isFinishing() || face.getWindow().getDecorView().findViewWithTag("btn_again_face").getVisibility() == View.VISIBLE);
        return face;
    }

    /** A tap, then the time the throttles (ButterKnife's re-enable, ClickUtils' 500 ms) ask for. */
    private static void click(View v) {
        // assertTrue fails when the view has no click listener; the 600 ms that follow clear the
        // 500 ms throttle.
        assertTrue(v.performClick());
        pass(Duration.ofMillis(600));
    }

    /** The toast a tap shows (ToastUtils shows one toast in 2 s: the time passes first). */
    private static String toastOf(View v) {
        // Two seconds pass before the tap, so an earlier toast cannot suppress the one this tap
        // raises.
        pass(Duration.ofSeconds(2));
        click(v);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The newest dialog of a kind (a screen's loading dialog may come up in between). */
    private static Dialog dialog(Class<? extends Dialog> type) {
        // Searches the shown dialogs newest first and returns the first of the given type,
        // skipping any loading dialog shown after it.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i))) return shown.get(i);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * All punches the server state holds for user SU000000001, the user these tests act as.
     */
    private List<ZdoaState.Punch> punches() {
        return server.state().punches("SU000000001", null);
    }

    @Test
    public void punchAtTheOfficeShowsInTheDayAndTheRecords() {
        // A fix a short step from the office, set before the screen is built so that the first
        // location request finds it.
        gpsAt(31.2305, 121.4738);
        ActivityController<ClockinActivity> controller = control(ClockinActivity.class, new Intent(app, ClockinActivity.class));
        ClockinActivity screen = controller.get();
        // The seed's card type 3 (location or Wi-Fi): the location panel with the Wi-Fi link.
        assertEquals("2024-05-06 星期一", text(screen, R.id.tv_data_clockin));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_location_clockin).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_wifi_clockin).getVisibility());
        // The stand-in device names no places (no geocoder): the fix shows as an empty address.
        assertEquals("签到地址：", text(screen, R.id.tv_location_address_clickin));
        BaiduMap map = ((MapView) screen.findViewById(R.id.mapView_clockin)).getMap();
        // Two overlays, the first a circle centred on the fix, with the map centred on the fix as
        // well; the checks allow 1e-4 of rounding.
        assertEquals(2, map.getOverlays().size());
        assertEquals(31.2305, ((CircleOptions) map.getOverlays().get(0).getOptions()).getCenter().latitude, 1e-4);
        assertEquals(121.4738, map.getMapStatus().target.longitude, 1e-4);

        // tv_able_location_clockin is the punch button; its intent carries the activity name and
        // the card type, and a face screen that finishes means the punch was sent.
        click(screen.findViewById(R.id.tv_able_location_clockin));
        Intent toFace = shadowOf(screen).getNextStartedActivity();
        assertEquals("clockin", toFace.getStringExtra("extra_activity"));
        assertEquals("3", toFace.getStringExtra("extra_card_type"));
        assertTrue(face(toFace).isFinishing());
        assertEquals("打卡成功", ShadowToast.getTextOfLatestToast());
        // Result 0 is the code that the row and the record dialog below label 正常.
        assertEquals("0", punches().get(0).result);

        // The punch appears only after reload; the first row's start shows the pinned 08:50.
        reload(controller);
        View row = ((RecyclerView) screen.findViewById(R.id.recyclerLocation)).getChildAt(0);
        assertEquals("已打卡 08:50", text(row, R.id.tv_time_start));
        assertEquals("正常", text(row, R.id.tv_tag_start));

        // Here the link with the wifi id opens the punch record dialog, and the location link
        // below opens the rules dialog.
        click(screen.findViewById(R.id.tv_noOpen_wifi_location_clockin));
        Dialog records = dialog(ClockRecordDialog.class);
        assertEquals("打卡记录", text(records.getWindow().getDecorView(), R.id.id_dcr_title));
        View record = ((RecyclerView) records.findViewById(R.id.id_dcr_recyclerview)).getChildAt(0);
        assertEquals("2024-05-06 08:50", text(record, R.id.tv_date));
        assertEquals("正常", text(record, R.id.tv_tag));

        click(screen.findViewById(R.id.tv_noOpen_location_clockin));
        Dialog rules = dialog(ClockRuleDialog.class);
        View rule = ((RecyclerView) rules.findViewById(R.id.id_dcr_recyclerview)).getChildAt(0);
        // The rule row shows the shift start with an AM prefix and the window for the end punch.
        assertEquals("AM 09:00", text(rule, R.id.tv_start_time));
        assertEquals("12:00~23:59", text(rule, R.id.tv_end_range));
    }

    @Test
    public void withoutAFixTheLocationPunchStops_outOfRangeItIsRefusedAndTheOutOfOfficeLinkOpens() {
        // With card type 1 the location panel shows without the Wi-Fi address line.
        server.state().attendance.cardType = "1";
        ActivityController<ClockinActivity> controller = control(ClockinActivity.class, new Intent(app, ClockinActivity.class));
        ClockinActivity screen = controller.get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_location_clockin).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_location_wifi_address).getVisibility());

        click(screen.findViewById(R.id.img_location_clockin)); // locate again: no fix comes
        // No fix has been simulated, so after 11 s the locate attempt ends with the failure text;
        // a punch then stops at a permission toast and starts no face screen.
        pass(Duration.ofSeconds(11));
        assertEquals("定位失败，请重新定位或检查是否开启定位服务", text(screen, R.id.tv_address_clickin));
        click(screen.findViewById(R.id.tv_able_location_clockin));
        assertEquals("请检查定位权限是否开启", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        gpsAt(31.2600, 121.4737); // about 3 km north of the office
        pass(Duration.ofSeconds(1));
        click(screen.findViewById(R.id.img_location_clockin));
        assertEquals("签到地址：", text(screen, R.id.tv_address_clickin));
        click(screen.findViewById(R.id.tv_able_location_clockin));
        // Out of range, the punch button still opens the face screen, but the punch is refused
        // with a toast: the face screen stays open and nothing is stored.
        FaceIntoOtherActivity face = face(shadowOf(screen).getNextStartedActivity());
        assertEquals("不在考勤范围内", ShadowToast.getTextOfLatestToast());
        assertFalse(face.isFinishing());
        assertTrue(punches().isEmpty());

        // The out-of-office link passes the attendance rules on as string extras: remark 1, camera
        // 0 and card status 0.
        click(screen.findViewById(R.id.tv_work_out_location_clockin));
        Intent outside = shadowOf(screen).getNextStartedActivity();
        assertEquals(WorkOutsideClockinActivity.class.getName(), outside.getComponent().getClassName());
        assertEquals("1", outside.getStringExtra("extra_out_card_remark"));
        assertEquals("0", outside.getStringExtra("extra_out_card_camera"));
        assertEquals("0", outside.getStringExtra("extra_card_status"));
    }

    @Test
    public void statusSetsTheMode_inWifiModeThePunchSendsTheNetworksName() {
        // Card type 2 with the device on Wi-Fi; on a Sunday the screen shows its unable panel
        // instead of the Wi-Fi panel.
        server.state().attendance.cardType = "2";
        onWifi("ZDOA-Guest");
        server.state().setNow(LocalDateTime.of(2024, 5, 5, 9, 0)); // a Sunday: no clock-in today
        ActivityController<ClockinActivity> controller = control(ClockinActivity.class, new Intent(app, ClockinActivity.class));
        ClockinActivity screen = controller.get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_unable_clockin).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_wifi_clockin).getVisibility());

        server.state().setNow(LocalDateTime.of(2024, 5, 6, 4, 0)); // Monday, before the first window opens
        // After reload the Wi-Fi panel shows, but the punch button stays disabled until the first
        // window opens; at 08:50 it is enabled.
        reload(controller);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_wifi_clockin).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_location_clockin).getVisibility());
        assertFalse(screen.findViewById(R.id.tv_able_clockin).isEnabled());

        server.state().setNow(LocalDateTime.of(2024, 5, 6, 8, 50));
        reload(controller);
        assertTrue(screen.findViewById(R.id.tv_able_clockin).isEnabled());
        click(screen.findViewById(R.id.tv_able_clockin));
        assertTrue(face(shadowOf(screen).getNextStartedActivity()).isFinishing());
        // In Wi-Fi mode the punch's addName is the network's SSID.
        assertEquals("ZDOA-Guest", punches().get(0).addName);
    }

    /** What the face screen checks and sends for each card type, opened as ClockinActivity opens it. */
    @Test
    public void cardTypeDecidesWhatThePunchSends() {
        // A live fix and a cached fix under a minute old are both set, because the face screen
        // here is opened directly with toFace and its checks read the cached fix, as the stale-fix
        // test shows.
        gpsAt(31.2305, 121.4738);
        cacheFix(31.2305, 121.4738, System.currentTimeMillis());
        // Type 4 (location and Wi-Fi) needs the Wi-Fi on, then sends the place and its coordinates.
        server.state().attendance.cardType = "4";
        // Off Wi-Fi, type 4 is refused and the face screen stays open; on any Wi-Fi, here one
        // missing from the attendance list, the punch goes through, and addName is the cached
        // city, district and des joined without separators.
        FaceIntoOtherActivity offWifi = face(toFace("4"));
        assertEquals("请先连接可打卡wifi", ShadowToast.getTextOfLatestToast());
        assertFalse(offWifi.isFinishing());
        onWifi("Cafe");
        assertTrue(face(toFace("4")).isFinishing());
        assertEquals("上海市黄浦区南京东路", punches().get(0).addName);
        // Type 2 sends the network's name alone.
        server.state().attendance.cardType = "2";
        // An evening time inside the end window, so the second punch is not a start punch.
        server.state().setNow(LocalDateTime.of(2024, 5, 6, 18, 5));
        onWifi("ZDOA-Office");
        // The screen asks for the Wi-Fi network as it opens: the answer comes later, and the punch,
        // sent once the face is captured, is bound to it.
        int asked = shadowOf(connectivity()).getNetworkCallbacks().size();
        // create() alone adds one network callback, which shows the Wi-Fi request is made while
        // the screen is being created.
        Robolectric.buildActivity(FaceIntoOtherActivity.class, toFace("2")).create();
        assertEquals(asked + 1, shadowOf(connectivity()).getNetworkCallbacks().size());
        assertTrue(face(toFace("2")).isFinishing());
        // The second punch, at index 1, carries the office network's name.
        assertEquals("ZDOA-Office", punches().get(1).addName);
        assertFalse(punches().get(1).start);
    }

    @Test
    public void aCachedFixOlderThanAMinuteIsNotSent() {
        gpsAt(31.2305, 121.4738);
        // With type 1 the face screen checks the cached fix's age, and a fix stamped 61 s ago is
        // refused, showing the retry button and storing nothing.
        server.state().attendance.cardType = "1";
        cacheFix(31.2305, 121.4738, System.currentTimeMillis() - 61_000);
        FaceIntoOtherActivity stale = face(toFace("1"));
        assertEquals("获取的位置已过时，请重新定位", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, stale.getWindow().getDecorView().findViewWithTag("btn_again_face").getVisibility());
        assertTrue(punches().isEmpty());

        // At 30 s old the same fix goes through and one punch is stored, so the limit lies between
        // 30 and 61 s.
        cacheFix(31.2305, 121.4738, System.currentTimeMillis() - 30_000);
        assertTrue(face(toFace("1")).isFinishing());
        assertEquals(1, punches().size());
    }

    @Test
    public void overtimeNeedsARequest_thenPunchesAtTheOfficeAndOutside() {
        gpsAt(31.2305, 121.4738);
        // At 19:00 with no overtime request the unable panel shows its message.
        server.state().setNow(LocalDateTime.of(2024, 5, 6, 19, 0));
        ActivityController<OverTimeClockinActivity> controller =
                control(OverTimeClockinActivity.class, new Intent(app, OverTimeClockinActivity.class));
        OverTimeClockinActivity screen = controller.get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_unable_clockin).getVisibility());
        assertEquals("暂未提交加班申请\n请申请后进行打卡", text(screen, R.id.tv_empty_unable));

        // An overtime approval is added directly: kind 4, status 1, and attribute 12 spanning the
        // evening; after reload the punch panel opens.
        server.state().approvals.add(approval("4", 1, 12, "2024-05-06 18:30", "2024-05-06 21:00"));
        reload(controller);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_unable_clockin).getVisibility());
        click(screen.findViewById(R.id.tv_able_location_clockin));
        Intent toFace = shadowOf(screen).getNextStartedActivity();
        assertEquals("overtimeclockin", toFace.getStringExtra("extra_activity"));
        assertTrue(face(toFace).isFinishing());
        // An overtime start punch at the office records result 6.
        assertTrue(punches().get(0).overtime && punches().get(0).result.equals("6"));
        reload(controller);
        View row = ((RecyclerView) screen.findViewById(R.id.recycler_location)).getChildAt(0);
        // The end text is the unpunched label followed by a space and no time.
        assertEquals("已打卡 19:00", text(row, R.id.work_start));
        assertEquals("未打卡 ", text(row, R.id.work_end));

        // Ending it away from the office: the out-of-office screen, opened from here, sends excOutOWCard.
        server.state().setNow(LocalDateTime.of(2024, 5, 6, 21, 0));
        // With outCardRemark set to 0, the out-of-office screen lets the punch through without a
        // remark.
        server.state().attendance.outCardRemark = "0";
        reload(controller);
        click(screen.findViewById(R.id.tv_work_out_location_clockin));
        Intent outside = shadowOf(screen).getNextStartedActivity();
        assertEquals("overtimeworkout", outside.getStringExtra("extra_activity"));
        // The out-of-office screen is built from the started intent and passes extra_activity
        // overtimeworkout on to the face screen; the end punch comes out overtime, outside, not a
        // start, with result 7.
        WorkOutsideClockinActivity workout = control(WorkOutsideClockinActivity.class, outside).get();
        click(workout.findViewById(R.id.btnClockinWorkout));
        Intent faceOutside = shadowOf(workout).getNextStartedActivity();
        assertEquals("overtimeworkout", faceOutside.getStringExtra("extra_activity"));
        assertTrue(face(faceOutside).isFinishing());
        ZdoaState.Punch end = punches().get(1);
        assertTrue(end.overtime && end.outside && !end.start && end.result.equals("7"));
    }

    @Test
    public void outOfOfficeAsksForTheRemarkAndPhotoTheRulesWant_thenUploadsAndPunches() throws Exception {
        // A fix 3 km out and the camera rule on: the out-of-office screen asks first for a remark
        // and then for a photo.
        gpsAt(31.2600, 121.4737);
        server.state().attendance.outCardCamera = "1";
        ClockinActivity clockin = control(ClockinActivity.class, new Intent(app, ClockinActivity.class)).get();
        click(clockin.findViewById(R.id.tv_work_out_location_clockin));
        WorkOutsideClockinActivity screen = control(WorkOutsideClockinActivity.class,
                shadowOf(clockin).getNextStartedActivity()).get();
        // toastOf passes the toast window before each tap, so the toast read is that refusal's
        // own.
        assertEquals("请填写备注", toastOf(screen.findViewById(R.id.btnClockinWorkout)));
        ((TextView) screen.findViewById(R.id.etMarkWorkout)).setText("拜访客户");
        assertEquals("请上传图片", toastOf(screen.findViewById(R.id.btnClockinWorkout)));

        // The photo: the picker's only entry opens the camera through EasyPhotos.
        click(screen.findViewById(R.id.imgPicWorkout));
        // The first entry of the list picker starts EasyPhotos for a result, and EasyPhotos starts
        // the camera capture in turn.
        ListView entries = dialog(ListPickerDialog.class).findViewById(R.id.id_lpd_listview);
        entries.performItemClick(entries.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        EasyPhotosActivity photos = Robolectric.buildActivity(EasyPhotosActivity.class, album.intent).setup().get();
        ShadowActivity.IntentForResult camera = shadowOf(photos).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A 64 by 48 JPEG is written to the path held in EasyPhotos' cameraFile field, where the
        // capture result, sent with no data intent, is read from.
        try (OutputStream out = new FileOutputStream((String) ReflectionHelpers.getField(photos, "cameraFile"))) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(photos).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // EasyPhotos' own result is passed to the out-of-office screen under the album request,
        // after which the picture view shows.
        shadowOf(screen).receiveResult(album.intent, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imgDetPicWorkout).getVisibility());

        click(screen.findViewById(R.id.btnClockinWorkout));
        // The tap uploads the photo first, and the face intent starts only once the upload
        // answers, so the test waits for that intent.
        until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent toFace = shadowOf(screen).getNextStartedActivity();
        assertEquals("workout", toFace.getStringExtra("extra_activity"));
        String photoUrl = toFace.getStringExtra("extra_img");
        assertTrue(photoUrl.contains("workout_"));
        assertTrue(face(toFace).isFinishing());
        ZdoaState.Punch punch = punches().get(0);
        // The out-of-office start punch keeps the remark and the uploaded URL, with result 7.
        assertTrue(punch.outside && punch.start && punch.result.equals("7"));
        assertEquals("拜访客户", punch.remark);
        assertEquals(photoUrl, punch.pic);
    }

    /** The out-of-office button names the punch the time makes: late after the start, early before the end. */
    @Test
    public void theOutOfOfficeButtonFollowsTheTimeAgainstTheShift() {
        ActivityController<ClockinActivity> controller = control(ClockinActivity.class, new Intent(app, ClockinActivity.class));
        // Each case sets the server time, reloads, opens the out-of-office screen and reads its
        // button label: 09:10 is after the 09:00 start, 17:30 falls before the 18:00 end, and
        // 18:14 gets the plain confirm label.
        String[][] cases = {{"09:10", "迟到打卡"}, {"17:30", "早退打卡"}, {"18:14", "确认打卡"}};
        for (String[] c : cases) {
            server.state().setNow(LocalDate.of(2024, 5, 6).atTime(LocalTime.parse(c[0])));
            reload(controller);
            click(controller.get().findViewById(R.id.tv_work_out_location_clockin));
            // Each round reads the intent its own click started, so the rounds do not see each
            // other's intents.
            Intent outside = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(c[1], text(control(WorkOutsideClockinActivity.class, outside).get(), R.id.btnClockinWorkout));
        }
    }

    @Test
    public void myAttendanceMarksTheMonthAndShowsADaysPunchesAndApprovals() {
        // Two punches on day1: an outside start at 08:55 with result 7 and a remark, and an end at
        // 18:05 with result 0 on the office network.
        lastMonth("08:55:00,7,客户现场,拜访客户", "18:05:00,0,ZDOA-Office,");
        // A pending leave, kind 1 with status 0, on day1's afternoon; the approval helper gives it
        // record id 901.
        server.state().approvals.add(approval("1", 0, 2, day1 + " 14:00", day1 + " 16:00"));
        // Tab 0 opens on the current month, and one tap back shows last month.
        View page = recordsTab(0);
        assertEquals(label(LocalDate.now()), text(page, R.id.tv_center));
        click(page.findViewById(R.id.img_before_month));
        assertEquals(label(day1), text(page, R.id.tv_center));
        CalendarView calendar = page.findViewById(R.id.calendarView);
        // Marks are compared as text and hex colour: a punched work day carries the duty mark and
        // a punch dot, day1's next day is the rest day lastMonth made, and the third day is a work
        // day with a gray dot because nothing was punched.
        String work = "班#" + color(R.color.css_duty_day);
        assertEquals(Arrays.asList(work, "#" + color(R.color.color_checkin_icon)), marks(calendar, day1));
        assertEquals(Arrays.asList("休#" + color(R.color.css_rest_day)), marks(calendar, day1.plusDays(1)));
        assertEquals(Arrays.asList(work, "#" + color(R.color.bg_gray)), marks(calendar, day1.plusDays(2)));

        // The month's first day is selected: its shift with both punches, and the leave asked for.
        View day = ((RecyclerView) page.findViewById(R.id.recycler_my_clockin)).getChildAt(0);
        // The day's first shift row: the start shows the punch time, and the end shows the label
        // for result 0.
        View shift = ((RecyclerView) day.findViewById(R.id.dutytimes_recycer)).getChildAt(0);
        assertEquals("上班：(打卡时间：08:55)", text(shift, R.id.work_start_date));
        assertEquals("正常", text(shift, R.id.work_end_tag));
        // Tapping the start tag opens that punch's dialog with the outside result label, the place
        // and the remark.
        click(shift.findViewById(R.id.work_start_tag));
        Dialog punch = dialog(CardRecordDialog.class);
        assertEquals("外勤", ((TextView) punch.findViewById(R.id.id_dcrec_result)).getText().toString());
        assertEquals("客户现场", ((TextView) punch.findViewById(R.id.id_dcrec_address)).getText().toString());
        assertEquals("拜访客户", ((TextView) punch.findViewById(R.id.id_dcrec_remark)).getText().toString());

        // The leave's approval row is labelled as pending, and its jump link starts the detail
        // with the record id and extra_type 3.
        View approval = ((RecyclerView) day.findViewById(R.id.approve_recycer)).getChildAt(0);
        assertEquals("请假", text(approval, R.id.myjoinform_type_second));
        assertEquals("审核中", text(approval, R.id.status_second));
        click(approval.findViewById(R.id.jump_myjoin_detail));
        // page.getContext() is the hosting activity, whose started intents are read here.
        Intent detail = shadowOf((Activity) page.getContext()).getNextStartedActivity();
        assertEquals(CommossionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("901", detail.getStringExtra("extra_record_id"));
        assertEquals(3, detail.getIntExtra("extra_type", 0));
    }

    @Test
    public void statisticsCountTheMonthInSixGroupsAndPageBackAndForth() {
        // A late start at 09:10 with result 1 and a normal end, which counts as one day.
        lastMonth("09:10:00,1,ZDOA-Office,", "18:05:00,0,ZDOA-Office,");
        View page = recordsTab(1);
        assertEquals(label(LocalDate.now()), text(page, R.id.tv_center));
        click(page.findViewById(R.id.img_before_month));
        assertEquals(label(day1), text(page, R.id.tv_center));
        assertEquals("1天", text(page, R.id.tv_clockin_day));
        // 09:10 to 18:00 is 530 minutes; less 60 that is 470 minutes, 7.83 hours, shown as 7.8.
        assertEquals("7.8小时", text(page, R.id.tv_work_hour)); // 09:10 to 18:00, less the hour's rest

        ExpandableListView groups = page.findViewById(R.id.expandable_list_clockin_stat);
        // Six groups, the first being the late count: one, from the single result 1.
        assertEquals(6, groups.getExpandableListAdapter().getGroupCount());
        // A short pass lets the list lay out its rows before getChildAt reads them.
        pass(Duration.ofMillis(100));
        ViewGroup late = (ViewGroup) groups.getChildAt(0);
        assertEquals("迟到次数", ((TextView) late.getChildAt(0)).getText().toString());
        assertEquals("1次", ((TextView) late.getChildAt(1)).getText().toString());
        // Expanding group 0 puts its first child at flat row 1: the late punch's date and time.
        groups.performItemClick(late, 0, 0);
        assertTrue(groups.isGroupExpanded(0));
        pass(Duration.ofMillis(100));
        assertEquals(day1 + " 09:10", ((TextView) groups.getChildAt(1)).getText().toString());
        // getFlatListPosition finds group 3's row after the expansion of group 0 has shifted it; a
        // click on it leaves group 3 collapsed.
        int leaveRow = groups.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(3));
        groups.performItemClick(groups.getChildAt(leaveRow), leaveRow, 3);
        assertFalse(groups.isGroupExpanded(3));

        // The next arrow brings back the current month.
        click(page.findViewById(R.id.img_next_month));
        assertEquals(label(LocalDate.now()), text(page, R.id.tv_center));
    }

    /** The 1st of last month: a month wholly past, whatever day the tests run. */
    private final LocalDate day1 = LocalDate.now().minusMonths(1).withDayOfMonth(1);

    /** Last month's punches; every weekday a work day but the 2nd's, so the 1st always is one. */
    private void lastMonth(String... punches) {
        server.state().setNow(null);
        // Every weekday but that of day1's next day: for a month starting on a Wednesday, Thursday
        // (4) is removed, so day1 is a work day and day1 + 1 is the rest day the calendar test
        // expects.
        server.state().attendance.workDays = new ArrayList<>(Arrays.asList(1, 2, 3, 4, 5, 6, 7));
        server.state().attendance.workDays.remove(Integer.valueOf(day1.plusDays(1).getDayOfWeek().getValue()));
        for (String punch : punches) { // time, result, place, remark
            // The limit of -1 keeps a trailing empty remark as an empty string, so a well-formed
            // entry always yields four fields.
            String[] f = punch.split(",", -1);
            ZdoaState.Punch p = new ZdoaState.Punch();
            // Ids start at 100 plus the current number of punches, so each punch added gets the
            // next id.
            p.id = String.valueOf(100 + server.state().punches.size());
            p.userId = "SU000000001";
            p.date = day1.toString();
            p.time = f[0];
            p.slot = 1;
            // Times before 12:00 are start punches; the text comparison works because the times
            // are zero-padded: 08:55 starts and 18:05 ends.
            p.start = f[0].compareTo("12:00") < 0;
            p.result = f[1];
            // Result 7 marks an outside punch, the same pairing that the live out-of-office
            // punches show.
            p.outside = f[1].equals("7");
            p.addName = f[2];
            p.remark = f[3];
            p.pic = "";
            server.state().punches.add(p);
        }
    }

    /**
     * The fragment index picks the tab, 0 for the month calendar and 1 for the statistics, read
     * through the fragment's root view.
     */
    private View recordsTab(int index) {
        ClockinRecordActivity records = control(ClockinRecordActivity.class, new Intent(app, ClockinRecordActivity.class)).get();
        return records.getSupportFragmentManager().getFragments().get(index).getView();
    }

    /**
     * Month without zero-padding: month 5 of year Y gives Y年5月, as the screen's header shows it.
     */
    private static String label(LocalDate d) {
        return d.getYear() + "年" + d.getMonthValue() + "月";
    }

    /** A day's marks on the calendar, each as its text and colour. */
    private static List<String> marks(CalendarView calendar, LocalDate d) {
        // Reads the calendar's private schemeDates map, keyed by yyyyMMdd strings; a day with no
        // entry gives an empty list.
        Map<String, ?> days = ReflectionHelpers.getField(calendar, "schemeDates");
        Object day = days.get(String.format("%d%02d%02d", d.getYear(), d.getMonthValue(), d.getDayOfMonth()));
        List<String> marks = new ArrayList<>();
        for (Object scheme : day == null ? new ArrayList<>() : (List<?>) ReflectionHelpers.getField(day, "schemes")) {
            int color = ReflectionHelpers.getField(scheme, "color");
            // Each scheme becomes text#hexcolour, formatted the same way as color() formats a
            // resource colour, so the two compare as strings.
            marks.add(ReflectionHelpers.getField(scheme, "text") + "#" + Integer.toHexString(color));
        }
        return marks;
    }

    private String color(int id) {
        return Integer.toHexString(app.getResources().getColor(id));
    }

    /**
     * A minimal approval for user SU000000001 with one attribute aid spanning from to to; recordId
     * is 90 plus approveId, so kind 1 gets 901 and kind 4 gets 904, and the creation date is the
     * start of the span.
     */
    private ZdoaState.Approval approval(String approveId, int status, int aid, String from, String to) {
        ZdoaState.Approval a = new ZdoaState.Approval();
        a.recordId = "90" + approveId;
        a.approveId = approveId;
        a.userId = "SU000000001";
        a.status = status;
        a.createDate = from;
        ZdoaState.Attr span = new ZdoaState.Attr();
        span.aid = aid;
        span.value = from;
        span.value_spare = to;
        a.attrs.add(span);
        return a;
    }

    private void cacheFix(double lat, double lng, long time) {
        // Writes the cached location preferences the face screen reads: the place parts, the
        // coordinates as floats, and the fix's time in milliseconds, whose age decides whether the
        // fix is stale.
        SharedPrefsUtils.putPref(app, "adcode", "310101");
        SharedPrefsUtils.putPref(app, "city", "上海市");
        SharedPrefsUtils.putPref(app, "district", "黄浦区");
        SharedPrefsUtils.putPref(app, "des", "南京东路");
        SharedPrefsUtils.putPref(app, "lat", (float) lat);
        SharedPrefsUtils.putPref(app, "lng", (float) lng);
        SharedPrefsUtils.putPref(app, "time", time);
    }

    /**
     * Builds the intent ClockinActivity sends: the activity name clockin, the card type, a
     * location at the coordinates gpsAt uses in these tests, and the attendance settings' Wi-Fi
     * names as address items.
     */
    private Intent toFace(String cardType) {
        ArrayList<CardRecordResult.AddressItem> wifi = new ArrayList<>();
        for (String name : server.state().attendance.wifi) {
            CardRecordResult.AddressItem item = new CardRecordResult.AddressItem();
            item.setAddName(name);
            wifi.add(item);
        }
        LocationInfo location = new LocationInfo();
        location.setLatitude(31.2305);
        location.setLongitude(121.4738);
        location.setAdcode("310101");
        return new Intent(app, FaceIntoOtherActivity.class).putExtra("extra_activity", "clockin")
                .putExtra("extra_card_type", cardType).putExtra("extra_location", location)
                .putExtra("extra_wifi_list", wifi);
    }
}
