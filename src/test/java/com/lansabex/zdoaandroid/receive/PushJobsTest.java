/*
 * Tests pushes from arrival to the opened screen. push() hands a NotificationMessage to
 * JPushInterface.deliverNotification, which passes it to the app's receiver, and reads back the
 * notification posted under that message's id; tap() sends the notification's content intent and
 * returns the activity it started; open() builds that activity and settles its requests. extras()
 * builds the JSON the backend attaches, whose type field picks the screen, and broadcasts() lists
 * the app-package broadcasts a push sent, showing which lists the app asks to refresh. The
 * broadcast record is cleared before each push, so each check sees only that push.
 */
package com.lansabex.zdoaandroid.receive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lansabex.zdoaandroid.BackendTest;
import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.ui.clockin.ClockinActivity;
import com.lansabex.zdoaandroid.ui.commossion.CommossionDetailActivity;
import com.lansabex.zdoaandroid.ui.loginrelated.LoginActivity;
import com.lansabex.zdoaandroid.ui.main.MainJobsTest;
import com.lansabex.zdoaandroid.ui.message.MsgNoticeDetailActivity;
import com.lansabex.zdoaandroid.ui.mylog.LogDetailActivity;
import com.lansabex.zdoaandroid.ui.perf.PerfDetailActivity;
import com.lansabex.zdoaandroid.ui.salary.SalaryDetailActivity;
import com.lansabex.zdoaandroid.ui.salary.SalaryQueryActivity;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;
import zdoa.server.ZdoaState;

/** Push notifications: delivered through the JPush stand-in to the app's receiver, and opened. */
public class PushJobsTest extends BackendTest {
    /**
     * Mobiles of seed users, used both to log in and to look users up in the server state.
     */
    private static final String ZHANG = "13800000001", WANG = "13800000007";
    private static final Intent NO_EXTRAS = new Intent();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Starts at 100 and rises with each push, so within one test no notification replaces an
     * earlier one in the manager.
     */
    private int nextId = 100;

    /** A push as the backend sends one for its message: the message's kind, item and title as extras. */
    private static String extras(ZdoaState.Message m) {
        JsonObject o = new JsonObject();
        // Numbers are sent as strings, the same shape as the hand-written extras in the last test.
        o.addProperty("type", String.valueOf(m.type));
        o.addProperty("modelId", m.modelId);
        o.addProperty("approve_type", String.valueOf(m.approveType));
        o.addProperty("titleString", m.title);
        return o.toString();
    }

    /** The push reaches the device; returns the notification the app posted, or null. */
    private Notification push(String title, String extras) {
        NotificationMessage message = new NotificationMessage();
        message.notificationId = nextId++;
        message.notificationTitle = title;
        message.notificationContent = "内容";
        message.notificationExtras = extras;
        // Cleared so broadcasts() reports only what this push caused.
        shadowOf(app).clearBroadcastIntents();
        JPushInterface.deliverNotification(app, message);
        // Idling lets work the receiver posted run before the notification manager is read.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(message.notificationId);
        // A shown notification must carry the push's title; null means the app posted nothing for
        // this push.
        if (shown != null) assertEquals(title, shown.extras.getString(Notification.EXTRA_TITLE));
        return shown;
    }

    /** The user taps the notification: the screen it starts. */
    private Intent tap(Notification notification) throws Exception {
        notification.contentIntent.send();
        // The started activity is read from the application's shadow, since the content intent is
        // sent from no activity.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        return started;
    }

    private <T extends Activity> T open(Notification notification, Class<T> screen) throws Exception {
        Intent intent = tap(notification);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    private List<String> broadcasts() {
        List<String> actions = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            // Only actions under com.lansabex are kept, and they are shortened by the app-package
            // prefix, so a result reads like refresh.index.
            if (i.getAction().startsWith("com.lansabex")) actions.add(i.getAction().substring("com.lansabex.zdoaandroid.".length()));
        }
        return actions;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private ZdoaState.Message newest(String mobile, int type) {
        // get(0) takes the first message of that kind for the user, in whatever order the server
        // state lists them.
        return server.state().messages(server.state().userByMobile(mobile).userId, type).get(0);
    }

    @Test
    public void noticeLogAndReviewPushesOpenTheirItem() throws Exception {
        ZdoaState state = server.state();
        String zhang = state.userByMobile(ZHANG).userId;
        // 李娜 sends 张伟 a daily log; the backend keeps it and a message about it.
        ZdoaState.Report log = new ZdoaState.Report();
        // A received log and a message pointing at it through modelId are added to the server
        // state before logging in.
        log.id = "9";
        log.userId = state.userByMobile("13800000002").userId;
        log.reportType = "1";
        log.finishWork = "完成打卡联调";
        log.createTime = "2024-05-06 18:00";
        log.recipients.add(zhang);
        state.reports.add(log);
        ZdoaState.Message logMessage = new ZdoaState.Message();
        logMessage.userId = zhang;
        logMessage.type = ZdoaState.MSG_LOG;
        logMessage.title = "李娜的日报";
        logMessage.modelId = log.id;
        state.messages.add(logMessage);
        loggedInAs(ZHANG);

        ZdoaState.Message notice = newest(ZHANG, ZdoaState.MSG_NOTICE);
        Notification shown = push(notice.title, extras(notice));
        // A notice push asks both the approval list and the index to refresh; the log, review,
        // approval and salary pushes below ask only the approval list.
        assertEquals(List.of("refresh.approve.list", "refresh.index"), broadcasts());
        MsgNoticeDetailActivity noticeScreen = open(shown, MsgNoticeDetailActivity.class);
        assertEquals(notice.title, text(noticeScreen, R.id.tv_title_notice_detail));
        // Opening the detail reaches the backend, which marks the message read.
        assertTrue(notice.read);

        shown = push(logMessage.title, extras(logMessage));
        assertEquals(List.of("refresh.approve.list"), broadcasts());
        LogDetailActivity logScreen = open(shown, LogDetailActivity.class);
        assertEquals("李娜", text(logScreen, R.id.tv_name_log_detail));
        assertEquals("完成打卡联调", text(logScreen, R.id.tv_now_finish_work_log_detail));
        // Opened as a received log (extra_log_type 2): its receivers are not shown.
        assertEquals(View.GONE, logScreen.findViewById(R.id.card_view_receiver_log).getVisibility());
        assertTrue(logMessage.read);

        ZdoaState.Message review = newest(ZHANG, ZdoaState.MSG_KPI);
        shown = push(review.title, extras(review));
        assertEquals(List.of("refresh.approve.list"), broadcasts());
        PerfDetailActivity reviewScreen = open(shown, PerfDetailActivity.class);
        assertEquals("考核名称：" + review.title, text(reviewScreen, R.id.tv_perf_name));
        // The score label shows the review's score from the seed data, 87, after a colon.
        assertEquals("考核得分:87", text(reviewScreen, R.id.tv_score_perf));
    }

    @Test
    public void anApprovalPushOpensTheRecordForItsApprover() throws Exception {
        loggedInAs(WANG);
        ZdoaState.Message waiting = newest(WANG, ZdoaState.MSG_APPROVE);
        Notification shown = push(waiting.title, extras(waiting));
        assertEquals(List.of("refresh.approve.list"), broadcasts());
        CommossionDetailActivity detail = open(shown, CommossionDetailActivity.class);
        // MainJobsTest.texts gathers the list's texts, and the approval's content must be among
        // them.
        assertTrue(MainJobsTest.texts(detail.findViewById(R.id.recycler_commossion_detail)).contains("申请一台测试用安卓手机"));
        // approve_type 1: waiting for this user, so the decision buttons are there.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_commossion_agree).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_commossion_refuse).getVisibility());
    }

    @Test
    public void aSalaryPushAsksThePasswordThenShowsItsSheet() throws Exception {
        loggedInAs(ZHANG);
        ZdoaState.Message sheet = newest(ZHANG, ZdoaState.MSG_SALARY);
        Notification shown = push(sheet.title, extras(sheet));
        assertEquals(List.of("refresh.approve.list"), broadcasts());
        SalaryQueryActivity query = open(shown, SalaryQueryActivity.class);
        ((TextView) query.findViewById(R.id.password_view_salary)).setText("1234");
        // Three simulated seconds run on the main looper after the password is typed and before
        // confirm is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Confirming with password 1234 must lead to SalaryDetailActivity, which is then loaded
        // from the backend.
        query.findViewById(R.id.btn_sure_salary).performClick();
        settle();
        Intent next = shadowOf(query).getNextStartedActivity();
        assertEquals(SalaryDetailActivity.class.getName(), next.getComponent().getClassName());
        SalaryDetailActivity detail = Robolectric.buildActivity(SalaryDetailActivity.class, next).setup().get();
        settle();
        // The heading is the sheet's salaryDate from the server state followed by 实发.
        assertEquals(server.state().salary(sheet.modelId).get("salaryDate").getAsString() + "实发",
                text(detail, R.id.tv_date_salary_detail));
    }

    @Test
    public void aClockinPushOpensClockinAndRefreshesNothing() throws Exception {
        loggedInAs(ZHANG);
        // Pinning the server clock fixes the date and weekday the clock-in screen shows.
        server.state().setNow(LocalDateTime.of(2024, 5, 6, 8, 50));
        // Type 999 opens clock-in and causes no refresh broadcast.
        Notification shown = push("打卡提醒", "{\"type\":\"999\"}");
        assertEquals(List.of(), broadcasts());
        ClockinActivity clockin = open(shown, ClockinActivity.class);
        assertEquals("2024-05-06 星期一", text(clockin, R.id.tv_data_clockin));
    }

    @Test
    public void loggedOutEveryPushOpensLoginAndAnUnknownKindPostsNothing() throws Exception {
        // Five pushes of different kinds, the last with null extras, all take the logged-out path.
        String[] kinds = {"{\"type\":\"1\",\"modelId\":\"1\"}", "{\"type\":\"2\",\"modelId\":\"1\",\"approve_type\":\"1\"}",
                "{\"type\":\"4\",\"modelId\":\"1\"}", "{\"type\":\"999\"}", null};
        for (String extras : kinds) {
            Intent login = tap(push("审批提醒", extras));
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            // Logged out, each tap opens login as a new task that clears the stack, with no extras
            // and no broadcast.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, login.getFlags());
            assertNull(login.getExtras());
            assertEquals(List.of(), broadcasts());
        }

        loggedInAs(ZHANG);
        // Logged in, a type 7 push posts no notification and no broadcast.
        assertNull(push("新功能", "{\"type\":\"7\",\"modelId\":\"1\"}"));
        assertEquals(List.of(), broadcasts());
        Intent notice = tap(push("公告", "{\"type\":\"1\",\"modelId\":\"2\"}"));
        assertEquals(MsgNoticeDetailActivity.class.getName(), notice.getComponent().getClassName());
        // A tapped notice push carries its modelId as extra_notice_id, and extra_log_msg is false
        // even though the default passed here is true.
        assertEquals("2", notice.getStringExtra("extra_notice_id"));
        assertFalse(notice.getBooleanExtra("extra_log_msg", true));
    }
}
