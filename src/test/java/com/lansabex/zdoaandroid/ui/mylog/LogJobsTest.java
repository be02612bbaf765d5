/*
 * Exercises the work-log screens against the test backend: the list opened from home, the new-log
 * form with its receiver grid, required-text checks, photo and text filters, and the detail opened
 * by sender or receiver. Tests fill the form through its EditTexts and the receiver broadcast,
 * then submit through the title's right button. They read the Report stored in
 * server.state().reports and reopen the lists as sender or receiver to see it. Every tap goes
 * through tap, which moves both the looper clock and the app's static click timestamp past the
 * two-second guards, so repeated submits in one test are each handled.
 */
package com.lansabex.zdoaandroid.ui.mylog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.lansabex.zdoaandroid.BackendTest;
import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.ui.approve.ZoomimageActivity;
import com.lansabex.zdoaandroid.ui.approve.model.ApproveAttachments;
import com.lansabex.zdoaandroid.ui.contacts.SectionContactsLevelActivity;
import com.lansabex.zdoaandroid.ui.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.common.AppUtils;
import app.logmodel.LogDetail;
import zdoa.server.ZdoaState.Report;

/** Work logs: the log list, a new log with its receivers and photo, and the log's detail. */
public class LogJobsTest extends BackendTest {

    /**
     * These are backend user ids, not the mobiles used to log in; Report.userId and recipients
     * hold these. Logging in as 13800000001 sends as ZHANG, and 13800000007 reads as WANG.
     */
    private static final String ZHANG = "SU000000001", LI = "SU000000002", WANG = "SU000000007", LIU = "SU000000021";


    /** Lays the list out on a phone-sized screen and returns the row's view. */
    private static View row(RecyclerView list, int position) {
        // An exact 1080 width and at most 4000 height make the RecyclerView lay out its rows.
        // Without a layout, findViewByPosition returns null, and rows below 4000 px still do.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * A tap after a pause of more than two seconds, which the app's guards ask for: toasts by the
     * looper's clock, taps (AppUtils.lastClickTime) by the wall clock, which the test does not wait for.
     */
    private static void tap(View view) throws Exception {
        // Moves the looper clock past the toast guard, so each submit's toast replaces the
        // previous one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // lastClickTime is static, hence the null receiver. Setting it 2.1 s before now makes
        // AppUtils see more than two seconds since the last click without the test sleeping.
        Field lastTap = AppUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, System.currentTimeMillis() - 2100);
        view.performClick();
        settle();
    }

    private static void submit(NewLogActivity newLog) throws Exception {
        // The submit button is the title bar's right-hand text.
        tap(newLog.findViewById(R.id.tv_title_right));
    }

    /** Home's "my log" tile, with the camera and storage permissions it asks for already given. */
    private LogListActivity myLogs(String mobile) throws Exception {
        loggedInAs(mobile);
        // Granted before the main screen opens, so the tile opens the log list without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        tap(main.findViewById(R.id.ll_my_log));
        return open(LogListActivity.class, shadowOf(main).getNextStartedActivity());
    }

    /** The new-log screen as the list's button opens it (extra_classify_log 1 daily, 2 weekly, 3 monthly). */
    private NewLogActivity newLog(String mobile, int classify) {
        loggedInAs(mobile);
        // Skips the list and opens the form directly.
        return open(NewLogActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewLogActivity.class)
                .putExtra("extra_classify_log", classify));
    }

    /** What the contact screen broadcasts when a receiver is picked. */
    private static void picked(Activity activity, String userId, String name) {
        // A single receiver per broadcast, so each call adds one tile after the existing ones.
        LogDetail.LogReceiver receiver = new LogDetail.LogReceiver();
        receiver.setUserId(userId);
        receiver.setName(name);
        List<LogDetail.LogReceiver> list = new ArrayList<>();
        list.add(receiver);
        activity.sendBroadcast(new Intent("com.lansabex.zdoaandroid.receive.data")
                .putExtra("extra_receiver_name", (Serializable) list));
        settle();
    }

    private static void fill(NewLogActivity newLog) {
        // Fills all four required fields, including the next-work field that the daily form hides.
        type(newLog, R.id.et_finished_work_log, "完成登录接口");
        type(newLog, R.id.et_undone_work_log, "考勤统计");
        type(newLog, R.id.et_next_finished_work_log, "审批列表");
        type(newLog, R.id.et_coordinating_work_log, "测试环境");
    }

    private static List<String> tiles(NewLogActivity newLog) {
        RecyclerView grid = newLog.findViewById(R.id.recycler_add_receiver);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            View tile = row(grid, i);
            // A tile with a visible delete icon is a receiver and yields its name; any other tile
            // is the add tile, shown as "+". An empty grid gives ["+"].
            names.add(tile.findViewById(R.id.iv_log_receiver_delete).getVisibility() == View.VISIBLE
                    ? text(tile, R.id.tv_log_receiver_name) : "+");
        }
        return names;
    }

    @Test
    public void dailyLogFromHomeReachesTheSenderAndTheReceiver() throws Exception {
        LogListActivity list = myLogs("13800000001");
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_empty_view).getVisibility());
        assertEquals("您还没有日志哦~", text(list, R.id.empty_txt));

        list.findViewById(R.id.tv_new_daily_log).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        // Daily is 1 in extra_classify_log.
        assertEquals(1, opened.getIntExtra("extra_classify_log", 0));
        NewLogActivity newLog = open(NewLogActivity.class, opened);
        assertEquals("新建日报", text(newLog, R.id.tv_title));
        // The daily form hides the next-work section, so only the other three fields are typed
        // below.
        assertEquals(View.GONE, newLog.findViewById(R.id.ll_next_finish_work_log).getVisibility());

        // The receiver: the add tile opens the department tree; 技术部, then 王强.
        row(newLog.findViewById(R.id.recycler_add_receiver), 0).findViewById(R.id.ri_log_receiver_header).performClick();
        SectionContactsLevelActivity top = open(SectionContactsLevelActivity.class, shadowOf(newLog).getNextStartedActivity());
        row(top.findViewById(R.id.recycler_section), 1).performClick();
        SectionContactsLevelActivity tech = open(SectionContactsLevelActivity.class, shadowOf(top).getNextStartedActivity());
        // Picking a person finishes both tree levels and returns the choice to the form.
        row(tech.findViewById(R.id.recycler_person), 0).performClick();
        settle();
        assertTrue(top.isFinishing() && tech.isFinishing());
        assertEquals(List.of("王强", "+"), tiles(newLog));

        type(newLog, R.id.et_finished_work_log, "完成登录接口");
        type(newLog, R.id.et_undone_work_log, "考勤统计");
        type(newLog, R.id.et_coordinating_work_log, "测试环境");
        submit(newLog);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(newLog.isFinishing());
        Report sent = server.state().reports.get(0);
        assertEquals(ZHANG, sent.userId);
        // Recipients are stored as user ids.
        assertEquals(List.of(WANG), sent.recipients);

        // refresh.log.list has reloaded the sender's list.
        View mine = row(list.findViewById(R.id.recycler_log_list), 0);
        assertEquals(View.GONE, list.findViewById(R.id.ll_empty_view).getVisibility());
        assertEquals("张伟", text(mine, R.id.tv_my_log_name));
        assertEquals("日报", text(mine, R.id.tv_log_list_type));

        // The receiver's received tab: the log, marked unread until it is opened.
        LogListActivity theirs = myLogs("13800000007");
        theirs.findViewById(R.id.tv_received_log).performClick();
        settle();
        RecyclerView received = theirs.findViewById(R.id.recycler_log_list);
        assertEquals(1, received.getAdapter().getItemCount());
        View unread = row(received, 0);
        assertEquals(View.VISIBLE, unread.findViewById(R.id.iv_log_list_read).getVisibility());
        unread.performClick();
        Intent detail = shadowOf(theirs).getNextStartedActivity();
        // A received log opens with extra_log_type 2; the sender's own log opens with 1.
        assertEquals(2, detail.getIntExtra("extra_log_type", 0));
        LogDetailActivity shown = open(LogDetailActivity.class, detail);
        assertEquals("日报详情", text(shown, R.id.title_textview_tsp));
        assertEquals("张伟", text(shown, R.id.tv_name_log_detail));
        assertEquals("完成登录接口", text(shown, R.id.tv_now_finish_work_log_detail));
        assertEquals("考勤统计", text(shown, R.id.tv_undone_work_log_detail));
        // No remark was typed, so the detail shows its placeholder.
        assertEquals("暂无", text(shown, R.id.tv_mark_log_detail));
        // The receivers card is hidden when a receiver views the log.
        assertEquals(View.GONE, shown.findViewById(R.id.card_view_receiver_log).getVisibility());
        // Kind 3 is the same code the message list uses for logs; opening the detail cleared
        // WANG's unread count.
        assertEquals(0, server.state().unread(WANG, 3));
        // row lays the list out again, so the refreshed row is read.
        assertEquals(View.INVISIBLE, row(received, 0).findViewById(R.id.iv_log_list_read).getVisibility());
    }

    @Test
    public void weeklyLogWithPhotoShowsReceiversAndPictureToTheSender() throws Exception {
        NewLogActivity newLog = newLog("13800000001", 2);
        assertEquals("新建周报", text(newLog, R.id.tv_title));
        // Receivers come through the broadcast rather than the contact tree.
        picked(newLog, LI, "李娜");
        picked(newLog, WANG, "王强");
        fill(newLog);

        // The photo: the album through the EasyPhotos stand-in, which hands back a picked file.
        newLog.findViewById(R.id.img_pic_new_log).performClick();
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.id_lpd_listview);
        // Item 1 of the picture dialog starts the album for a result.
        shadowOf(choices).performItemClick(1);
        Intent album = shadowOf(newLog).getNextStartedActivityForResult().intent;
        // The picker started by the album intent in turn starts a system pick for a result.
        EasyPhotosActivity picker = Robolectric.buildActivity(EasyPhotosActivity.class, album).setup().get();
        ShadowActivity.IntentForResult system = shadowOf(picker).getNextStartedActivityForResult();
        // A real 40x30 PNG in the cache directory, so the picked file can be decoded.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "whiteboard.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Feeds the system result into the picker, which then sets its own result.
        shadowOf(picker).receiveResult(system.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Hands the picker's result back to the form as the answer to the album request.
        shadowOf(newLog).receiveResult(album, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(View.VISIBLE, newLog.findViewById(R.id.img_det_pic_new_log).getVisibility());

        submit(newLog);
        // Submitting uploads the photo before saving the report, so the test waits until the form
        // finishes.
        settleUntil(newLog::isFinishing);
        Report sent = server.state().reports.get(0);
        assertEquals("2", sent.reportType);
        assertNotNull(sent.pic);
        // The stored file key is whatever follows the URL's last slash.
        assertNotNull("the photo reached the stand-in", server.state().file(sent.pic.substring(sent.pic.lastIndexOf('/') + 1)));

        LogListActivity list = myLogs("13800000001");
        row(list.findViewById(R.id.recycler_log_list), 0).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        // The sender's own log opens with extra_log_type 1.
        assertEquals(1, detail.getIntExtra("extra_log_type", 0));
        LogDetailActivity shown = open(LogDetailActivity.class, detail);
        assertEquals("周报详情", text(shown, R.id.title_textview_tsp));
        assertEquals("本周工作总结", text(shown, R.id.tv_undone_second_work_log_detail));
        assertEquals("考勤统计", text(shown, R.id.tv_undone_work_log_detail));
        assertEquals("审批列表", text(shown, R.id.tv_next_finish_work_log_detail));
        RecyclerView receivers = shown.findViewById(R.id.recycler_receiver_log);
        // Receivers appear in the order they were picked.
        assertEquals(2, receivers.getAdapter().getItemCount());
        assertEquals("李娜", text(row(receivers, 0), R.id.tv_log_receiver_name));
        assertEquals("王强", text(row(receivers, 1), R.id.tv_log_receiver_name));

        shown.findViewById(R.id.img_pic_log_detail).performClick();
        Intent zoom = shadowOf(shown).getNextStartedActivity();
        assertEquals(ZoomimageActivity.class.getName(), zoom.getComponent().getClassName());
        // The zoom screen gets the report's single picture URL.
        assertEquals(List.of(sent.pic), ((ApproveAttachments) zoom.getSerializableExtra("arrImage")).getArrImage());
    }

    @Test
    public void emptyRequiredTextOrNoReceiverSendsNothing() throws Exception {
        NewLogActivity weekly = newLog("13800000001", 2);
        fill(weekly);
        submit(weekly);
        // A missing receiver is reported before any empty text, even with all fields filled.
        assertEquals("日志接收人不能为空", ShadowToast.getTextOfLatestToast());

        picked(weekly, WANG, "王强");
        int[] fields = {R.id.et_finished_work_log, R.id.et_undone_work_log, R.id.et_next_finished_work_log,
                R.id.et_coordinating_work_log};
        String[] messages = {"本周完成工作不能为空", "本周工作总结不能为空", "下周完成工作不能为空", "需协调工作不能为空"};
        // Each round refills all four fields and empties one, so exactly that field is missing.
        // Round 1, for example, empties the undone field and expects its message.
        for (int i = 0; i < fields.length; i++) {
            fill(weekly);
            type(weekly, fields[i], "");
            submit(weekly);
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
        }
        // No failed submit closes the form.
        assertFalse(weekly.isFinishing());

        // A monthly log asks for its own texts.
        NewLogActivity monthly = newLog("13800000001", 3);
        assertEquals("新建月报", text(monthly, R.id.tv_title));
        assertEquals("本月完成工作", text(monthly, R.id.tv_name1_work_log));
        picked(monthly, WANG, "王强");
        fill(monthly);
        type(monthly, R.id.et_next_finished_work_log, "");
        submit(monthly);
        assertEquals("下月完成工作不能为空", ShadowToast.getTextOfLatestToast());
        // None of the failed submits stored a report.
        assertTrue(server.state().reports.isEmpty());
    }

    @Test
    public void receiversAreAddedAndRemovedAndSentAsApiUsers() throws Exception {
        NewLogActivity newLog = newLog("13800000001", 3);
        assertEquals(List.of("+"), tiles(newLog));
        picked(newLog, LI, "李娜");
        picked(newLog, WANG, "王强");
        assertEquals(List.of("李娜", "王强", "+"), tiles(newLog));

        // Removing a receiver takes its tile away; the add tile stays last.
        row(newLog.findViewById(R.id.recycler_add_receiver), 0).findViewById(R.id.iv_log_receiver_delete).performClick();
        settle();
        assertEquals(List.of("王强", "+"), tiles(newLog));
        // Four receivers fill the grid: no add tile.
        picked(newLog, LIU, "刘芳");
        picked(newLog, LI, "李娜");
        picked(newLog, ZHANG, "张伟");
        // With four receivers the grid drops the add tile.
        assertEquals(List.of("王强", "刘芳", "李娜", "张伟"), tiles(newLog));
        // Removing the fourth receiver brings the add tile back in last place.
        row(newLog.findViewById(R.id.recycler_add_receiver), 3).findViewById(R.id.iv_log_receiver_delete).performClick();
        settle();
        assertEquals(List.of("王强", "刘芳", "李娜", "+"), tiles(newLog));

        fill(newLog);
        type(newLog, R.id.et_mark_log, "月底前上线");
        submit(newLog);
        Report sent = server.state().reports.get(0);
        // Recipients keep the grid's order, as user ids.
        assertEquals(List.of(WANG, LIU, LI), sent.recipients);
        assertEquals("3", sent.reportType);
        // The second field's text goes into both unfinishWork and statistic.
        assertArrayEquals(new String[]{"完成登录接口", "考勤统计", "考勤统计", "审批列表", "测试环境", "月底前上线"},
                new String[]{sent.finishWork, sent.unfinishWork, sent.statistic, sent.nextWork, sent.wantHelp, sent.remark});
        // No photo was picked, so pic stays null.
        assertNull(sent.pic);
        // A receiver gets an unread log message.
        assertEquals(1, server.state().unread(LIU, 3));
    }

    @Test
    public void textFieldsDropEmojiAndStopAtOneThousandCharacters() {
        NewLogActivity newLog = newLog("13800000001", 1);
        EditText finished = newLog.findViewById(R.id.et_finished_work_log);
        // The input holds a surrogate-pair emoji and the U+2600 symbol. Both are removed, leaving
        // 6 characters, hence "6/1000" and the warning toast.
        finished.setText("完成\uD83D\uDE00登录\u2600接口");
        assertEquals("完成登录接口", finished.getText().toString());
        assertEquals("不支持输入表情", ShadowToast.getTextOfLatestToast());
        assertEquals("6/1000", text(newLog, R.id.tv_finished_work_log));

        EditText remark = newLog.findViewById(R.id.et_mark_log);
        // 1001 copies of one character; the field keeps 1000 and the counter stops at 1000/1000.
        remark.setText(new String(new char[1001]).replace('\0', '字'));
        assertEquals(1000, remark.length());
        assertEquals("1000/1000", text(newLog, R.id.tv_mark_log));
    }
}
