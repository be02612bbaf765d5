/*
 * Checks the message screens against the test backend: the per-kind count screen, the paged list,
 * mark-all-read, rows opening their screens, and the notice detail. Each test seeds or reads
 * messages through server.state(), logs in, and opens a screen with openAs. It then compares row
 * texts, badges and read dots with the state and follows clicks through the next recorded Intent.
 * The user constants and the row, tap and unread helpers come from MainJobsTest, and its
 * forgetStatics runs before every test.
 */
package com.lansabex.zdoaandroid.ui.message;

import static com.lansabex.zdoaandroid.ui.main.MainJobsTest.WANG;
import static com.lansabex.zdoaandroid.ui.main.MainJobsTest.ZHANG;
import static com.lansabex.zdoaandroid.ui.main.MainJobsTest.tap;
import static com.lansabex.zdoaandroid.ui.main.MainJobsTest.unread;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lansabex.zdoaandroid.BackendTest;
import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.ui.commossion.CommossionDetailActivity;
import com.lansabex.zdoaandroid.ui.main.MainJobsTest;
import com.lansabex.zdoaandroid.ui.mylog.LogDetailActivity;
import com.lansabex.zdoaandroid.ui.perf.PerfDetailActivity;
import com.lansabex.zdoaandroid.ui.salary.SalaryDetailActivity;
import com.lansabex.zdoaandroid.ui.salary.SalaryQueryActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import zdoa.server.ZdoaState;

/** Message counts, message lists and the notice detail. */
public class MessageJobsTest extends BackendTest {

    @Before
    public void startFresh() {
        MainJobsTest.forgetStatics();
    }

    private static <T extends Activity> T openAs(Class<T> screen, Intent intent) {
        // setClass points the intent at the screen, so callers build intents with extras only.
        return open(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen));
    }

    private static View row(Activity screen, int list, int position) {
        return MainJobsTest.row((RecyclerView) screen.findViewById(list), position);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static int rows(Activity screen) {
        // Counts adapter items rather than laid-out children, so rows off screen are counted too.
        return ((RecyclerView) screen.findViewById(R.id.recycler_msg_list)).getAdapter().getItemCount();
    }

    private static Intent next() {
        // Reads from the application's queue of started activities; each call consumes the oldest
        // Intent not yet read.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theCountScreenListsTheFiveKindsWithTheirCounts() {
        loggedInAs(ZHANG);
        ZdoaState state = server.state();
        String me = state.userByMobile(ZHANG).userId;
        // The rows, in order, are notice, approval, log, KPI and salary.
        MessageCountActivity counts = openAs(MessageCountActivity.class, new Intent());
        // 张伟: two notices, one review and two salary sheets unread; no approval and no log messages.
        String[][] expected = {{"公告消息", "关于启用移动考勤的通知", "2"}, {"审批消息", "暂无审批消息", null},
                {"日志消息", "暂无日志消息", null}, {"绩效消息", state.messages(me, ZdoaState.MSG_KPI).get(0).title, "1"},
                {"薪资消息", state.messages(me, ZdoaState.MSG_SALARY).get(0).title, "2"}};
        for (int i = 0; i < 5; i++) {
            View row = row(counts, R.id.recycler_message_list, i);
            assertEquals(expected[i][0], text(row, R.id.tv_message_title));
            assertEquals(expected[i][1], text(row, R.id.tv_bottom_message));
            View badge = row.findViewById(R.id.tv_message_tip_num);
            // The badge's text is read from its field by reflection rather than through TextView.
            // A hidden badge maps to null, so the approval and log rows expect no badge.
            assertEquals(expected[i][2], badge.getVisibility() == View.VISIBLE ? ReflectionHelpers.getField(badge, "text") : null);
        }
        // Row 2 is the log kind; it opens the message list with extra_type "3".
        row(counts, R.id.recycler_message_list, 2).performClick();
        Intent list = next();
        assertEquals(MessageListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("3", list.getStringExtra("extra_type"));
        // The salary row goes to SalaryQueryActivity instead of the message list, marked with
        // extra_salary_from "message".
        row(counts, R.id.recycler_message_list, 4).performClick();
        Intent salary = next();
        assertEquals(SalaryQueryActivity.class.getName(), salary.getComponent().getClassName());
        assertEquals("message", salary.getStringExtra("extra_salary_from"));
    }

    @Test
    public void aListPagesByTenLoadsMoreAndRefreshes() {
        // Twelve unread log messages are seeded before login, so the first load already sees them.
        unread(server.state(), ZHANG, ZdoaState.MSG_LOG, 12);
        loggedInAs(ZHANG);
        MessageListActivity list = openAs(MessageListActivity.class,
                new Intent().putExtra("extra_type", "3").putExtra("extra_position", 2));
        assertEquals("日志消息", text(list, R.id.tv_title));
        // The first page holds ten of the twelve.
        assertEquals(10, rows(list));
        // Titles carry the kind and an index, with index 0 at the top.
        assertEquals("消息3-0", text(row(list, R.id.recycler_msg_list, 0), R.id.tv_title));

        ((RecyclerView) list.findViewById(R.id.recycler_msg_list)).scrollBy(0, 100_000);
        settle();
        assertEquals(12, rows(list));
        assertEquals("消息3-11", text(row(list, R.id.recycler_msg_list, 11), R.id.tv_title));

        ((SmartRefreshLayout) list.findViewById(R.id.refresh_msg_list)).autoRefresh();
        settle();
        assertEquals(10, rows(list));
    }

    @Test
    public void markAllReadShowsTheNoticesReadAndARowOpensItsNotice() {
        loggedInAs(ZHANG);
        MessageListActivity list = openAs(MessageListActivity.class, new Intent().putExtra("extra_position", -1)
                .putExtra("extra_type", "1").putExtra("extra_from", "HomePage"));
        assertEquals("公告列表", text(list, R.id.tv_title));
        assertEquals(2, rows(list));
        assertEquals("关于启用移动考勤的通知", text(row(list, R.id.recycler_msg_list, 0), R.id.tv_title));
        // A visible iv_read marks an unread row.
        assertEquals(View.VISIBLE, row(list, R.id.recycler_msg_list, 0).findViewById(R.id.iv_read).getVisibility());

        View markAll = list.findViewById(R.id.tv_title_right);
        assertEquals("全部标为已读", ((TextView) markAll).getText().toString());
        while (!markAll.isClickable()) markAll = (View) markAll.getParent(); // where a touch on the text lands
        tap(markAll);
        // Both rows turn their dots INVISIBLE, not GONE.
        for (int i = 0; i < 2; i++) {
            assertEquals(View.INVISIBLE, row(list, R.id.recycler_msg_list, i).findViewById(R.id.iv_read).getVisibility());
        }
        // The server also records the notices as read.
        assertEquals(0, server.state().unread(server.state().userByMobile(ZHANG).userId, ZdoaState.MSG_NOTICE));

        row(list, R.id.recycler_msg_list, 1).performClick();
        Intent detail = next();
        assertEquals(MsgNoticeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("extra_notice_id"));
        // Opened from HomePage, the row passes extra_log_msg true; the plain lists in
        // aRowOpensTheScreenOfItsKind pass false.
        assertEquals(true, detail.getBooleanExtra("extra_log_msg", false));
    }

    @Test
    public void aRowOpensTheScreenOfItsKind() {
        ZdoaState state = server.state();
        // One unread each of log, KPI and salary; the notice and approval lists must already hold
        // messages for get(0) to succeed.
        unread(state, WANG, ZdoaState.MSG_LOG, 1);
        unread(state, WANG, ZdoaState.MSG_KPI, 1);
        unread(state, WANG, ZdoaState.MSG_SALARY, 1);
        loggedInAs(WANG);
        // Each entry holds the kind code, the screen its row opens, and the extra that carries the
        // message's modelId.
        Object[][] kinds = {{"1", MsgNoticeDetailActivity.class, "extra_notice_id"},
                {"2", CommossionDetailActivity.class, "extra_record_id"}, {"3", LogDetailActivity.class, "extra_log_id"},
                {"4", PerfDetailActivity.class, "extra_rid"}, {"5", SalaryDetailActivity.class, "extra_sid"}};
        for (Object[] kind : kinds) {
            MessageListActivity list = openAs(MessageListActivity.class, new Intent().putExtra("extra_type", (String) kind[0]));
            ZdoaState.Message first = state.messages(state.userByMobile(WANG).userId, Integer.parseInt((String) kind[0])).get(0);
            row(list, R.id.recycler_msg_list, 0).performClick();
            Intent next = next();
            assertEquals(((Class<?>) kind[1]).getName(), next.getComponent().getClassName());
            // The extra is read untyped and turned into a string because the screens do not all
            // use the same type for the id.
            assertEquals(first.modelId, String.valueOf(next.getExtras().get((String) kind[2])));
            assertEquals(false, next.getBooleanExtra("extra_log_msg", true));
            // Opening a row also hides its unread dot.
            assertEquals(View.INVISIBLE, row(list, R.id.recycler_msg_list, 0).findViewById(R.id.iv_read).getVisibility());
            // Only approval rows also pass the approval type as an int extra_type.
            if (kind[0].equals("2")) assertEquals(first.approveType, next.getIntExtra("extra_type", -1));
        }
    }

    @Test
    public void theNoticeDetailShowsTheNoticeAndMarksItReadOrShowsWhyNot() {
        loggedInAs(ZHANG);
        String me = server.state().userByMobile(ZHANG).userId;
        MsgNoticeDetailActivity detail = openAs(MsgNoticeDetailActivity.class,
                new Intent().putExtra("extra_notice_id", "1").putExtra("extra_log_msg", false));
        assertEquals("五一劳动节放假通知", text(detail, R.id.tv_title_notice_detail));
        assertTrue(text(detail, R.id.tv_author_notice_detail)
                .matches("发布者：刘芳\\s+时间：2024-04-25 10:00"));
        WebView page = detail.findViewById(R.id.webView_notice_detail);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("5月1日至5月5日放假调休"));
        assertEquals(View.GONE, detail.findViewById(R.id.empty_layout).getVisibility());
        // ZHANG starts with two unread notices; viewing this one leaves one, so the detail marked
        // it read.
        assertEquals(1, server.state().unread(me, ZdoaState.MSG_NOTICE));

        // An id the server does not know shows the empty layout with its message instead of the
        // notice.
        MsgNoticeDetailActivity unknown = openAs(MsgNoticeDetailActivity.class, new Intent().putExtra("extra_notice_id", "99"));
        assertEquals(View.VISIBLE, unknown.findViewById(R.id.empty_layout).getVisibility());
        assertEquals("公告不存在", text(unknown, R.id.emptyTxt));
    }
}
