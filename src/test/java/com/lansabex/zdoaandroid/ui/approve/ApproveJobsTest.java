/*
 * Drives the approval screens end to end against the test backend: approvals are either seeded
 * straight into the server state with file or submitted through the forms, and each test then
 * asserts on both the rendered rows and the server's recorded approvals. The static helpers at the
 * top act as a user would: row forces a layout so off-screen rows have views, tap lets the app's
 * click and toast throttles lapse first, pick turns the LoopView wheels of the newest dialog, and
 * pickDay finds a calendar cell by its geometry. Each screen is opened from the intent the
 * previous one started, so the steps of a test must run in their written order.
 */
package com.lansabex.zdoaandroid.ui.approve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.lansabex.zdoaandroid.ui.ListScreens.rows;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.haibin.calendarview.CalendarView;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.lansabex.zdoaandroid.BackendTest;
import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.ui.ListScreens;
import com.lansabex.zdoaandroid.ui.approve.model.ApproveStep;
import com.lansabex.zdoaandroid.ui.commossion.CommossionDetailActivity;
import com.lansabex.zdoaandroid.ui.commossion.CommossionListActivity;
import com.lansabex.zdoaandroid.ui.contacts.SectionContactsLevelActivity;
import com.lansabex.zdoaandroid.ui.main.MainActivity;
import com.lansabex.zdoaandroid.widgets.badgeview.QBadgeView;
import com.lansabex.zdoaandroid.widgets.loopview.LoopView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import zdoa.server.ZdoaState;
import zdoa.server.ZdoaState.Approval;

/** Approvals: the kinds tab, the form, my lists, the to-do list, the detail and its pictures. */
public class ApproveJobsTest extends BackendTest {
    /**
     * Mobile numbers that pick seeded users: loggedInAs logs in with them, and userByMobile maps
     * them to the userIds that the server's approvals store as applicants and approvers.
     */
    static final String ZHANG = "13800000001", LI = "13800000002", WANG = "13800000007", LIU = "13800000021";
    /** A Monday ahead, so that it and the next day are work days the pickers offer. */
    static final LocalDate MONDAY = LocalDate.now().plusMonths(1).withDayOfMonth(1).with(TemporalAdjusters.nextOrSame(DayOfWeek.MONDAY));

    // ------------------------------------------------------------ what a user does


    static View row(RecyclerView list, int position) {
        // Measures the list 1080 px wide with up to 50 000 px of height and lays it out 50 000 px
        // tall, so every row up to that height gets a view; findViewByPosition returns null for a
        // row that was never laid out. Each call lays the list out again, so it also reflects
        // adapter changes made since the last call.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50_000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 50_000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Throws rather than failing an assertion when the id is missing or is not a TextView.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A tap a while after the last one, as a user makes it (the app drops taps within 500 ms, toasts within 2 s). */
    static void tap(View view) {
        // Idles the main looper 2.1 s, past the 2 s toast window and therefore also past the 500
        // ms tap window, before clicking; settle afterwards lets the work the click started
        // finish, so the caller can assert right away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        view.performClick();
        settle();
    }

    /**
     * Collects the LoopViews under view depth-first in child order, which is the order pick relies
     * on to match the i-th value to the i-th wheel; a view that is not a ViewGroup stops the
     * recursion through the loop condition.
     */
    static List<LoopView> wheels(View view, List<LoopView> into) {
        if (view instanceof LoopView) into.add((LoopView) view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) wheels(((ViewGroup) view).getChildAt(i), into);
        return into;
    }

    /** Turns the wheels of the latest picker to the values, then confirms. */
    static void pick(String... values) {
        // getLatestDialog is the most recently created dialog, so pick only works right after the
        // tap that opened the picker.
        Dialog d = ShadowDialog.getLatestDialog();
        List<LoopView> wheels = wheels(d.getWindow().getDecorView(), new ArrayList<>());
        for (int i = 0; i < values.length; i++) {
            LoopView wheel = wheels.get(i);
            // Steps the wheel through positions 0 to 99 until it shows the wanted text; a value
            // that is absent or beyond position 99 leaves the wheel on its last position, and the
            // assertEquals below reports the mismatch.
            for (int k = 0; k < 100 && !wheel.getItemString().equals(values[i]); k++) wheel.setCurrentPosition(k);
            assertEquals(values[i], wheel.getItemString());
        }
        // Some pickers have a confirm_btn id and others only a button carrying the confirm label,
        // so the tap falls back to the first view with that text; if neither exists,
        // confirm.get(0) throws.
        ArrayList<View> confirm = new ArrayList<>();
        d.getWindow().getDecorView().findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
        tap(d.findViewById(R.id.confirm_btn) != null ? d.findViewById(R.id.confirm_btn) : confirm.get(0));
    }

    /**
     * Fills a date-time field whose five wheels run year, month, day, hour, minute; month and day
     * are zero-padded with %02d so that month 6 is picked as "06", matching the wheel's strings.
     */
    static void pickDateTime(View field, LocalDate day, String hour, String minute) {
        tap(field);
        pick(String.valueOf(day.getYear()), String.format("%02d", day.getMonthValue()), String.format("%02d", day.getDayOfMonth()), hour, minute);
    }

    /** The day picker of day leave: a tap on the day in its calendar, then confirm (the half is 上午). */
    static void pickDay(View field, LocalDate day) {
        tap(field);
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog is taken to open on the current month: the loop taps the next arrow once per
        // month, and shown tracks the month on display until it reaches day's month.
        LocalDate shown = LocalDate.now().withDayOfMonth(1);
        for (; shown.isBefore(day.withDayOfMonth(1)); shown = shown.plusMonths(1)) tap(d.findViewById(R.id.imageView_next));
        CalendarView calendar = d.findViewById(R.id.calendarView);
        // An exact width of 1050 px gives each of the seven columns 150 px, which the x coordinate
        // below relies on.
        calendar.measure(View.MeasureSpec.makeMeasureSpec(1050, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        calendar.layout(0, 0, 1050, calendar.getMeasuredHeight());
        // Cell index in a Sunday-first grid: getValue runs from 1 for Monday to 7 for Sunday, so %
        // 7 gives the number of blank cells before the 1st (Sunday 0, Monday 1). For a month
        // starting on a Friday (5) and day 3, cell = 5 + 3 - 1 = 7, which is row 1, column 0.
        int cell = shown.getDayOfWeek().getValue() % 7 + day.getDayOfMonth() - 1;
        // The header is taken as 30 dp above the day rows, converted to pixels with the display
        // density; the rest of the height is split into six week rows.
        float header = 30 * calendar.getResources().getDisplayMetrics().density;
        // Touch point at the centre of the cell: x = 150 * column + 75 and y = header + row height
        // * (row + 0.5); for cell 7 that gives x = 75 and y = header + 1.5 row heights.
        float x = 150 * (cell % 7) + 75, y = header + (calendar.getHeight() - header) / 6 * (cell / 7 + 0.5f);
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point form a tap, which selects the day before
        // confirm is tapped.
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        tap(d.findViewById(R.id.textView_confirm));
    }

    /** The badge that bindTarget laid over a view. */
    static int badge(View target) {
        // Searches only the siblings of target within its direct parent and returns the first
        // QBadgeView's number; if the parent holds no badge, the test fails.
        ViewGroup frame = (ViewGroup) target.getParent();
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof QBadgeView) return ((QBadgeView) frame.getChildAt(i)).getBadgeNumber();
        }
        throw new AssertionError("no badge");
    }

    /**
     * Permissions are granted before the activity is built, so any check it makes on start already
     * sees them; the tab is reached with a tap on the bottom bar after the first loads settle.
     */
    MainActivity approveTab(String mobile) {
        loggedInAs(mobile);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        tap(main.findViewById(R.id.bottom_bar_item_classify_main));
        return main;
    }

    /**
     * Each group row holds its own nested RecyclerView of tiles, and both levels go through row so
     * that both are laid out before the lookup.
     */
    static View tile(MainActivity main, int group, int index) {
        return row((RecyclerView) row(main.findViewById(R.id.recycler_approve), group).findViewById(R.id.rv_first_approves), index);
    }

    /**
     * Opens the new-approval form directly from the template id and name extras, without going
     * through the tab; the login has to happen before the activity is built.
     */
    NewApproveActivity form(String mobile, String approveId, String name) {
        loggedInAs(mobile);
        return open(NewApproveActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewApproveActivity.class)
                .putExtra("extra_approve_id", approveId).putExtra("extra_approve_name", name));
    }

    static RecyclerView fields(Activity form) {
        return form.findViewById(R.id.recycler_new_approve);
    }

    /**
     * The tests rely on each new approval being appended to the end of the server's list.
     */
    Approval last() {
        return server.state().approvals.get(server.state().approvals.size() - 1);
    }

    /** A picture from the album, through the EasyPhotos stand-in, for the picture row at position. */
    static void addPicture(NewApproveActivity form, int position, String name) throws Exception {
        // The last tile of the picture row is the one that starts the album; the row must already
        // be laid out with that tile, or row returns null.
        RecyclerView tiles = row(fields(form), position).findViewById(R.id.rvList);
        tap(row(tiles, tiles.getAdapter().getItemCount() - 1).findViewById(R.id.iv_pic));
        // Catches the album request that the form started for a result, then runs EasyPhotos with
        // that same intent.
        Intent album = shadowOf(form).getNextStartedActivityForResult().intent;
        EasyPhotosActivity picker = Robolectric.buildActivity(EasyPhotosActivity.class, album).setup().get();
        // EasyPhotos starts its own activity for a result in turn; that intent is needed to route
        // the result back to it.
        ShadowActivity.IntentForResult system = shadowOf(picker).getNextStartedActivityForResult();
        // A 40 by 30 PNG is written into the app cache so that the returned Uri points at a real
        // file.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result travels in two hops: first to EasyPhotos, as if its picker had returned the
        // file Uri, then EasyPhotos' own result code and intent go to the form under the original
        // album request.
        shadowOf(picker).receiveResult(system.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(form).receiveResult(album, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle();
    }

    /** Files an approval on the server, as approve/add does, on a day at 10:00; date fields get the day. */
    String file(String from, String approveId, LocalDate day, String text, String... approvers) {
        // Builds the same JSON body the add request carries and hands it to the server state
        // directly, so approvals exist before any screen opens; approvers become approver_user1,
        // approver_user2 and so on, in the order given.
        ZdoaState st = server.state();
        JsonObject req = new JsonObject();
        req.addProperty("approveId", approveId);
        for (int i = 0; i < approvers.length; i++) req.addProperty("approver_user" + (i + 1), st.userByMobile(approvers[i]).userId);
        JsonArray attrs = new JsonArray();
        // One record attribute per template field: fields of type 7 get the day at 09:00 and every
        // other field gets text, while every attribute of any type also gets value_spare at 12:00
        // of the day and a value_spare2 of three hours.
        for (JsonObject field : st.templates.get(approveId).attributes) {
            JsonObject a = new JsonObject();
            a.addProperty("aid", field.get("attributeId").getAsInt());
            a.addProperty("value", field.get("type").getAsInt() == 7 ? day + " 09:00" : text);
            a.addProperty("value_spare", day + " 12:00");
            a.addProperty("value_spare2", "3小时");
            attrs.add(a);
        }
        req.add("recordAttributes", attrs);
        // addApproval returns null on success, so any other result fails here; the approval is
        // stamped at 10:00 on day.
        assertNull(st.addApproval(st.userByMobile(from).userId, req, day.atTime(10, 0)));
        return last().recordId;
    }

    // ------------------------------------------------------------ the jobs

    @Test
    public void theTabShowsKindsAndCountsAndOneClickOvertimeIsFiledAtOnce() {
        // Seeds one approval from LI waiting on ZHANG and two from ZHANG, both with WANG as
        // approver; the two badges below count these.
        file(LI, "11", LocalDate.of(2024, 5, 7), "借用投影仪", ZHANG);
        file(ZHANG, "2", LocalDate.of(2024, 5, 8), "拜访客户", WANG);
        file(ZHANG, "11", LocalDate.of(2024, 5, 9), "申请工位", WANG);
        MainActivity main = approveTab(ZHANG);
        RecyclerView groups = main.findViewById(R.id.recycler_approve);
        // Three groups of kind tiles, the first of which holds four tiles, the fourth being the
        // one-click overtime kind.
        assertEquals(3, groups.getAdapter().getItemCount());
        assertEquals(Arrays.asList("请假", "外出", "加班", "一键加班"),
                rows((RecyclerView) row(groups, 0).findViewById(R.id.rv_first_approves), R.id.tv_ui_item_name));
        assertEquals("报", text(tile(main, 1, 0), R.id.tv_ui_item_icon));
        // "我审批的" carries the count waiting for me, "我提交的" the count of mine under way.
        assertEquals(1, badge(main.findViewById(R.id.tv_send_approve)));
        assertEquals(2, badge(main.findViewById(R.id.tv_receive_approve)));

        // The one-click tile files the approval without opening a form: no activity starts, and
        // the new approval is of kind 4, with attribute 12 set to today and the approvers LIU and
        // then WANG.
        tap(tile(main, 0, 3));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        Approval overtime = last();
        assertEquals("4", overtime.approveId);
        assertEquals(LocalDate.now() + " 17:30", overtime.attr(12).value);
        assertEquals(Arrays.asList(server.state().userByMobile(LIU).userId, server.state().userByMobile(WANG).userId), overtime.approvers);

        // The list comes newest first: today's overtime above the two seeded approvals, which run
        // from the later one to the earlier.
        tap(main.findViewById(R.id.tv_receive_approve));
        ApproveListActivity mine = open(ApproveListActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("我提交的", text(mine.getWindow().getDecorView(), R.id.title_textview_tsp));
        RecyclerView list = mine.findViewById(R.id.recycler_approve_list);
        assertEquals(Arrays.asList("加班审批", "通用审批", "外出审批"), rows(list, R.id.tv_title));
        assertEquals("加班时长：1小时0分", text(row(list, 0), R.id.tv_value1));
        assertEquals("待审批", text(row(list, 0), R.id.tv_state));
    }

    @Test
    public void aLeaveWithItsDurationReachesTheApproversTodo() {
        MainActivity main = approveTab(ZHANG);
        // Tile 0 of group 0 is the leave kind; its tap starts NewApproveActivity, which is then
        // built from that started intent.
        tap(tile(main, 0, 0));
        NewApproveActivity form = open(NewApproveActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView fields = fields(form);
        assertEquals("请假", text(form.getWindow().getDecorView(), R.id.tv_title));
        // Row 4 of the leave form is the approver row, already filled with two approvers before
        // anything is picked.
        assertEquals("王强", text(row(fields, 4), R.id.personOneName));
        assertEquals("刘芳", text(row(fields, 4), R.id.personTwoName));

        // Row 0 holds the leave type, row 1 the start, end and duration, and row 2 the reason
        // text.
        tap(row(fields, 0).findViewById(R.id.tvContent4));
        pick("事假");
        pickDateTime(row(fields, 1).findViewById(R.id.startTime), MONDAY, "09", "00");
        // 09:00 to 16:00 is seven hours on the clock, and the row shows six.
        pickDateTime(row(fields, 1).findViewById(R.id.endTime), MONDAY, "16", "00");
        // approve/duration: the working hours in between, lunch left out.
        assertEquals("6小时", text(row(fields, 1), R.id.tvContent3));
        ((EditText) row(fields, 2).findViewById(R.id.etContent6)).setText("看病");
        // title_right_rl is the form's submit button; a submit that goes through finishes the
        // form.
        tap(form.findViewById(R.id.title_right_rl));

        assertTrue(form.isFinishing());
        Approval leave = last();
        assertEquals("事假", leave.attr(1).value);
        assertEquals(MONDAY + " 09:00", leave.attr(2).value);
        assertEquals(MONDAY + " 16:00", leave.attr(2).value_spare);
        assertEquals("6小时", leave.attr(2).value_spare2);
        assertEquals("看病", leave.attr(3).value);
        // The form's broadcast reloads the tab: one of mine under way.
        assertEquals(1, badge(main.findViewById(R.id.tv_receive_approve)));

        // Switches user within the same test; the approver's to-do shows the new leave above the
        // general approval that the seeded state already holds, record 1, which the to-do test
        // below passes.
        loggedInAs(WANG);
        MainActivity approver = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        tap(approver.findViewById(R.id.ll_my_todo));
        CommossionListActivity todo = open(CommossionListActivity.class, shadowOf(approver).getNextStartedActivity());
        RecyclerView list = todo.findViewById(R.id.recycler_commossion_list);
        assertEquals(Arrays.asList("请假审批", "通用审批"), rows(list, R.id.tv_title));
        assertEquals("张伟", text(row(list, 0), R.id.tv_name));
        assertEquals("请假时长：6小时", text(row(list, 0), R.id.tv_value3));
    }

    @Test
    public void picturesAndAFileAreUploadedAndTheDetailPagesThroughThePictures() throws Exception {
        MainActivity main = approveTab(ZHANG);
        // Group 2, tile 0 opens a form with a text row, a picture row and a file row at positions
        // 0, 1 and 2.
        tap(tile(main, 2, 0));
        NewApproveActivity form = open(NewApproveActivity.class, shadowOf(main).getNextStartedActivity());
        ((EditText) row(fields(form), 0).findViewById(R.id.etContent6)).setText("采购显示器");
        // Each call taps the picture row's last tile again, so two calls add two pictures.
        addPicture(form, 1, "front.png");
        addPicture(form, 1, "back.png");
        // Tile 0 of the file row, reached through its delete_view id, starts a GET_CONTENT chooser
        // for a result.
        tap(row((RecyclerView) row(fields(form), 2).findViewById(R.id.rvFileList), 0).findViewById(R.id.delete_view));
        Intent chooser = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        File quote = new File(RuntimeEnvironment.getApplication().getCacheDir(), "quote.pdf");
        // A small file with a PDF header is written so that the returned Uri has content and a
        // .pdf name, which the row then shows.
        Files.write(quote.toPath(), "%PDF-1.4 quote".getBytes());
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(quote)));
        assertEquals("quote.pdf", text(row(fields(form), 2), R.id.file_name));
        tap(form.findViewById(R.id.title_right_rl));
        // The Qiniu uploads run on the SDK's own threads, which settle() does not watch.
        for (long end = System.currentTimeMillis() + 10_000; !form.isFinishing() && System.currentTimeMillis() < end; ) settle();
        assertTrue(form.isFinishing());
        Approval sent = last();
        // Attribute 52 holds the picture URLs joined by commas; the last path segment of each one
        // must name a file that the server state holds, which shows both uploads arrived.
        String[] pictures = sent.attr(52).value.split(",");
        assertEquals(2, pictures.length);
        for (String url : pictures) assertNotNull(url, server.state().file(url.substring(url.lastIndexOf('/') + 1)));
        // Attribute 53 holds the single file's URL, checked the same way and later compared with
        // the text the detail shows in its row 2.
        String fileUrl = sent.attr(53).value;
        assertNotNull(server.state().file(fileUrl.substring(fileUrl.lastIndexOf('/') + 1)));

        loggedInAs(WANG);
        // The approver's to-do is opened straight from an intent; its first row is the approval
        // just sent, and a click on that row starts the detail.
        CommossionListActivity todo = open(CommossionListActivity.class, new Intent(main, CommossionListActivity.class));
        row(todo.findViewById(R.id.recycler_commossion_list), 0).performClick();
        CommossionDetailActivity detail = open(CommossionDetailActivity.class, shadowOf(todo).getNextStartedActivity());
        RecyclerView rows = detail.findViewById(R.id.recycler_commossion_detail);
        assertEquals("采购显示器", text(row(rows, 0), R.id.item_edit));
        assertEquals(fileUrl, text(row(rows, 2), R.id.item_edit));
        // Row 1 of the detail nests its own picture list; tapping the second picture opens the
        // zoom viewer on page 1, the index of the tapped picture.
        RecyclerView shown = row(rows, 1).findViewById(R.id.recycler_pic_list);
        assertEquals(2, shown.getAdapter().getItemCount());
        tap(row(shown, 1));
        ZoomimageActivity zoom = open(ZoomimageActivity.class, shadowOf(detail).getNextStartedActivity());
        ViewPager pages = zoom.findViewById(R.id.viewPager_zoom_image);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
        ((android.widget.RadioButton) ((ViewGroup) zoom.findViewById(R.id.radioGroup_zoom_Image)).getChildAt(0)).setChecked(true);
        assertEquals(0, pages.getCurrentItem());
        // A tap on the picture closes the viewer.
        zoom.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.photoView_picture_slide).performClick();
        assertTrue(zoom.isFinishing());
    }

    @Test
    public void theTodoListPassesAndRejectsWithAReason() {
        // The record id is kept so the approval can be looked up after it is rejected; the seeded
        // approval's record id is 1.
        String mine = file(ZHANG, "2", LocalDate.of(2024, 5, 8), "拜访客户", WANG);
        loggedInAs(WANG);
        CommossionListActivity todo = open(CommossionListActivity.class, new Intent(RuntimeEnvironment.getApplication(), CommossionListActivity.class));
        RecyclerView list = todo.findViewById(R.id.recycler_commossion_list);
        // The approval just filed is row 0 and the seeded approval 1 is row 1.
        assertEquals(Arrays.asList("张伟", "李娜"), rows(list, R.id.tv_name));

        // Passing asks for confirmation in a dialog; only after confirm does approval 1 reach
        // status 1 and drop out of the list.
        tap(row(list, 1).findViewById(R.id.tv_pass));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.id_inpdl_confirm));
        assertEquals(1, server.state().approval("1").status);
        assertEquals(Arrays.asList("张伟"), rows(list, R.id.tv_name));

        // On a to-do row, tv_state opens the reject dialog; a reject with an empty reason is
        // refused with a toast, the dialog stays up, and the status stays 0.
        tap(row(list, 0).findViewById(R.id.tv_state));
        Dialog refuse = ShadowDialog.getLatestDialog();
        tap(refuse.findViewById(R.id.tv_yes));
        assertEquals("请输入拒绝原因", ShadowToast.getTextOfLatestToast());
        assertTrue(refuse.isShowing());
        assertEquals(0, server.state().approval(mine).status);
        ((EditText) refuse.findViewById(R.id.et_content)).setText("客户已改期");
        // With a reason the reject goes through, giving status 2 and the reason stored as
        // refusalCause; once both rows are handled, the empty view shows.
        tap(refuse.findViewById(R.id.tv_yes));
        assertEquals(2, server.state().approval(mine).status);
        assertEquals("客户已改期", server.state().approval(mine).refusalCause);
        assertEquals(View.VISIBLE, todo.findViewById(R.id.ll_empty_view).getVisibility());
        assertEquals("您还没有待办哦~", text(todo.getWindow().getDecorView(), R.id.empty_txt));
    }

    @Test
    public void theDetailShowsTheStepsAndPassesToTheNextLevel() {
        ZdoaState st = server.state();
        // Filed with two approvers in order, WANG then LIU, so a pass by WANG moves the approval
        // on to LIU.
        file(ZHANG, "11", LocalDate.of(2024, 5, 9), "年会场地", WANG, LIU);
        Approval a = last();

        MainActivity main = approveTab(WANG);
        // tv_send_approve lists what waits on the logged-in user: the new approval and the seeded
        // one.
        tap(main.findViewById(R.id.tv_send_approve));
        ApproveListActivity list = open(ApproveListActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView rows = list.findViewById(R.id.recycler_approve_list);
        assertEquals(2, rows.getAdapter().getItemCount());
        row(rows, 0).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        // A row click passes the row's record id as extra_record_id, and the detail is opened with
        // that intent.
        assertEquals(a.recordId, opened.getStringExtra("extra_record_id"));
        CommossionDetailActivity detail = open(CommossionDetailActivity.class, opened);
        assertEquals("通用审批", text(detail.getWindow().getDecorView(), R.id.tv_title));

        tap(detail.findViewById(R.id.tv_commossion_record));
        ApproveRecordActivity record = open(ApproveRecordActivity.class, shadowOf(detail).getNextStartedActivity());
        // The record screen receives the steps as a serialized list extra; step 0 names the
        // applicant and step 1 the first approver, with the statuses "3" and "4" as strings.
        List<ApproveStep> steps = (List<ApproveStep>) record.getIntent().getSerializableExtra("extra_record_list");
        assertEquals(Arrays.asList("张伟", "王强"), Arrays.asList(steps.get(0).getContent(), steps.get(1).getContent()));
        assertEquals(Arrays.asList("3", "4"), Arrays.asList(steps.get(0).getStatus(), steps.get(1).getStatus()));

        // Broadcasts are cleared first so that index 0 below is the one the agree action sends,
        // not one from an earlier screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        tap(detail.findViewById(R.id.tv_commossion_agree));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.id_inpdl_confirm));
        // After the confirm the current approver is LIU and the refresh broadcast carries the
        // record id, while the list screen still open behind the detail now holds one row.
        assertTrue(detail.isFinishing());
        assertEquals(st.userByMobile(LIU).userId, a.currentApprover());
        Intent told = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.lansabex.zdoaandroid.refresh.approve.list", told.getAction());
        assertEquals(a.recordId, told.getStringExtra("recordId"));
        assertEquals(1, rows.getAdapter().getItemCount());

        // The applicant's own view has no decision buttons.
        loggedInAs(ZHANG);
        // Opened directly with extra_type 3, the same value the attendance records screen puts on
        // its link to the detail.
        CommossionDetailActivity own = open(CommossionDetailActivity.class, new Intent(main, CommossionDetailActivity.class)
                .putExtra("extra_record_id", a.recordId).putExtra("extra_type", 3));
        assertEquals(View.GONE, own.findViewById(R.id.tv_commossion_agree).getVisibility());
        assertEquals("年会场地", text(row((RecyclerView) own.findViewById(R.id.recycler_commossion_detail), 0), R.id.item_edit));
    }

    @Test
    public void myListPagesRefreshesAndFiltersByKindAndDates() {
        // April of last year, so all 17 filings from LI come before the three outings from ZHANG
        // two months later, and all of them lie in the past.
        LocalDate april = LocalDate.of(LocalDate.now().getYear() - 1, 4, 1);
        List<String> ids = new ArrayList<>();
        // 17 plus 3 makes 20 approvals waiting on WANG; with the seeded one, 21 in all.
        for (int i = 0; i < 17; i++) ids.add(file(LI, "11", april.plusDays(i), "申请" + (i + 1), WANG));
        for (int i = 0; i < 3; i++) file(ZHANG, "2", april.plusMonths(2).plusDays(i), "外出" + (i + 1), WANG);
        loggedInAs(WANG);
        // extra_type 2 opens the list of approvals the logged-in user decides on, and its first
        // page holds 15 rows.
        ApproveListActivity list = open(ApproveListActivity.class, new Intent(RuntimeEnvironment.getApplication(), ApproveListActivity.class).putExtra("extra_type", 2));
        RecyclerView rows = list.findViewById(R.id.recycler_approve_list);
        assertEquals(15, rows.getAdapter().getItemCount());
        // Scrolling to the end loads the next page: 15 + 6 = 21.
        ListScreens.scrollToEnd(rows);
        settle();
        assertEquals(21, rows.getAdapter().getItemCount());
        // The newest outing is filed straight into the server state, so only a refresh can bring
        // it onto the screen.
        file(ZHANG, "2", april.plusMonths(3), "最新", WANG);
        rows.scrollToPosition(0);
        row(rows, 0);
        // The pull reloads page one, bringing the list back to 15 rows with the newest outing
        // first.
        ListScreens.pullDown(list.findViewById(R.id.refresh_approve_list));
        settle();
        assertEquals(15, rows.getAdapter().getItemCount());
        assertEquals("外出原因：最新", text(row(rows, 0), R.id.tv_value2));

        // The filter popup lists the all entry and then five kinds; row 2 selects outings, leaving
        // the three seeded outings plus the new one, 4 rows.
        tap(list.findViewById(R.id.ll_filtrate_all));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView kinds = popup.getContentView().findViewById(R.id.recycler_filtrate_approve_list);
        assertEquals(Arrays.asList("全部", "请假", "外出", "加班", "报销", "通用"), rows(kinds, R.id.check_person_name));
        tap(row(kinds, 2));
        assertEquals("外出", text(list.getWindow().getDecorView(), R.id.tv_select_approve));
        assertEquals(4, rows.getAdapter().getItemCount());
        // Row 0, the all entry, clears the kind filter before the date checks.
        tap(list.findViewById(R.id.ll_filtrate_all));
        tap(row((RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.recycler_filtrate_approve_list), 0));

        // Both ends count; an end before the start is refused and the old end stays.
        tap(list.findViewById(R.id.start_time));
        // Start on the 10th and end on the 12th of that April: filing i is dated April 1 plus i
        // and named 申请(i + 1), so the 10th to 12th are 申请10 to 申请12, shown newest first.
        pick(String.valueOf(april.getYear()), "04", "10");
        tap(list.findViewById(R.id.end_time));
        pick(String.valueOf(april.getYear()), "04", "12");
        assertEquals(Arrays.asList("申请内容：申请12", "申请内容：申请11", "申请内容：申请10"), rows(rows, R.id.tv_value1));
        tap(list.findViewById(R.id.end_time));
        // An end on the 9th, before the start, is refused with a toast; the end field keeps the
        // 12th and the list keeps its three rows.
        pick(String.valueOf(april.getYear()), "04", "09");
        assertEquals("结束时间不能早于开始时间", ShadowToast.getTextOfLatestToast());
        assertEquals(april.withDayOfMonth(12).toString(), text(list.getWindow().getDecorView(), R.id.tv_end_time));
        assertEquals(3, rows.getAdapter().getItemCount());

        // Decided by me, with the status labels.
        ZdoaState st = server.state();
        // The server state is edited in place to mark the first two filings as decided by WANG,
        // with status 1 for the first and 2 for the second.
        String wang = st.userByMobile(WANG).userId;
        st.approval(ids.get(0)).status = 1;
        st.approval(ids.get(1)).status = 2;
        st.approval(ids.get(0)).actedBy.add(wang);
        st.approval(ids.get(1)).actedBy.add(wang);
        // With the start date cleared, the finished tab shows the two decided rows, the later
        // filing first: status 2 as 审批拒绝, then status 1 as 审批通过.
        tap(list.findViewById(R.id.clear_start_time));
        tap(list.findViewById(R.id.tv_finish_approve_list));
        assertEquals(Arrays.asList("审批拒绝", "审批通过"), rows(rows, R.id.tv_state));
    }

    // ------------------------------------------------------------ the rules the jobs rest on

    @Test
    public void aMissingFieldOrApproverShowsItsMessageAndSendsNothing() {
        // Submitting an empty leave form reports the leave type as missing first; with the type
        // and only a start set, the next refusal follows.
        NewApproveActivity leave = form(ZHANG, "1", "请假");
        tap(leave.findViewById(R.id.title_right_rl));
        assertEquals("请假类型不能为空", ShadowToast.getTextOfLatestToast());
        tap(row(fields(leave), 0).findViewById(R.id.tvContent4));
        pick("事假");
        pickDateTime(row(fields(leave), 1).findViewById(R.id.startTime), MONDAY, "09", "00");
        tap(leave.findViewById(R.id.title_right_rl));
        assertEquals("开始时间不能为空", ShadowToast.getTextOfLatestToast());
        // Still only the seeded approval: neither refused submit reached the server.
        assertEquals(1, server.state().approvals.size());

        // 王强 is the general kind's only approver: applying himself, he must pick one.
        NewApproveActivity general = form(WANG, "11", "通用");
        ((EditText) row(fields(general), 0).findViewById(R.id.etContent6)).setText("出差借款");
        // With no approver the submit is refused; in this form the approver row sits at position
        // 3.
        tap(general.findViewById(R.id.title_right_rl));
        assertEquals("请选择审批人", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.state().approvals.size());
        // Tapping the first approver slot opens the contacts screen; a search by name and a click
        // on the first result fill that slot.
        tap(row(fields(general), 3).findViewById(R.id.rlOne));
        SectionContactsLevelActivity contacts = open(SectionContactsLevelActivity.class, shadowOf(general).getNextStartedActivity());
        ((EditText) contacts.findViewById(R.id.et_search_section_contacts)).setText("刘芳");
        settle();
        row((RecyclerView) contacts.findViewById(R.id.recycler_search), 0).performClick();
        settle();
        assertEquals("刘芳", text(row(fields(general), 3), R.id.personOneName));
        // The submit now goes through with exactly one approver, the one picked.
        tap(general.findViewById(R.id.title_right_rl));
        assertTrue(general.isFinishing());
        assertEquals(Arrays.asList(server.state().userByMobile(LIU).userId), last().approvers);
    }

    @Test
    public void theDurationRequestCarriesTheUnitTheHalvesAndTheMinimum() {
        NewApproveActivity leave = form(ZHANG, "1", "请假");
        RecyclerView fields = fields(leave);
        // Hours, at least 1: half an hour is refused and the end stays open.
        tap(row(fields, 0).findViewById(R.id.tvContent4));
        pick("事假");
        pickDateTime(row(fields, 1).findViewById(R.id.startTime), MONDAY, "09", "00");
        // 09:00 to 09:30 is half an hour, below the one-hour minimum, so the end is cleared and
        // the duration row shows the minimum in its place.
        pickDateTime(row(fields, 1).findViewById(R.id.endTime), MONDAY, "09", "30");
        assertEquals("时长不能少于1小时", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(row(fields, 1), R.id.endTime));
        assertEquals("至少1.0小时", text(row(fields, 1), R.id.tvContent3));

        // Days by halves: Monday morning to Tuesday morning is a day and a half.
        tap(row(fields, 0).findViewById(R.id.tvContent4));
        // Choosing annual leave switches the row to day halves and shows the line with the
        // available balance.
        pick("年假");
        assertTrue(text(row(fields, 1), R.id.tvDuration3).contains("当前可用年假时长"));
        // pickDay confirms with the half left as it is shown, so both ends carry 上午.
        pickDay(row(fields, 1).findViewById(R.id.startTime), MONDAY);
        assertEquals(MONDAY + " 上午", text(row(fields, 1), R.id.startTime));
        pickDay(row(fields, 1).findViewById(R.id.endTime), MONDAY.plusDays(1));
        assertEquals(MONDAY.plusDays(1) + " 上午", text(row(fields, 1), R.id.endTime));
        assertEquals("1.5天", text(row(fields, 1), R.id.tvContent3));
    }
}
