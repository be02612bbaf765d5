/*
 * Robolectric tests for the salary flow: the four-digit query password, the year-grouped list of
 * monthly sheets, and a sheet's detail, all run against BackendTest's in-process server. query
 * opens SalaryQueryActivity with the caller's extras and confirms a password, and those extras
 * decide where a correct password leads: MySalaryActivity when they are empty, the message list
 * for "message", and a sheet's detail for "push". confirm advances the main looper and clears
 * recorded toasts before each click, so getTextOfLatestToast reflects only that attempt. addSheet
 * appends sheets to server.state() before a list opens or reloads, and unread counts are read back
 * from ZdoaState to check that opening a sheet marks it read.
 */
package com.lansabex.zdoaandroid.ui.salary;

import static com.lansabex.zdoaandroid.ui.ListScreens.pullDown;
import static com.lansabex.zdoaandroid.ui.ListScreens.rows;
import static com.lansabex.zdoaandroid.ui.ListScreens.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lansabex.zdoaandroid.BackendTest;
import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.ui.loginrelated.ResetPwdActivity;
import com.lansabex.zdoaandroid.ui.message.MessageListActivity;
import com.lansabex.zdoaandroid.ui.salary.adapter.MySalaryAdapter;
import com.lansabex.zdoaandroid.ui.salary.adapter.SalaryHeaderHolder;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import zdoa.server.ZdoaState;

/** The salary password, the list of monthly sheets and a sheet's figures. */
public class SalaryJobsTest extends BackendTest {
    private static final String ZHANG = "13800000001";
    private static final String ZHANG_ID = "SU000000001";



    /** The home tile's screen (or a message's, a push's: the extras), the password typed and confirmed. */
    private static SalaryQueryActivity query(Intent extras, String password) {
        // Copies the caller's extras onto an explicit intent; an empty new Intent() takes the
        // home-tile path.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SalaryQueryActivity.class).putExtras(extras);
        SalaryQueryActivity query = open(SalaryQueryActivity.class, intent);
        confirm(query, password);
        return query;
    }

    /** Types the password and confirms it, a while after the last toast (toasts closer than 2 s are dropped). */
    private static void confirm(SalaryQueryActivity query, String password) {
        ((TextView) query.findViewById(R.id.password_view_salary)).setText(password);
        // Moves the main looper's clock on by 3 s, past the 2 s gap, so a toast from the previous
        // attempt cannot suppress this one; anything queued in that time also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Clears recorded toasts, so a later getTextOfLatestToast returns this click's toast or
        // null and never a stale one.
        ShadowToast.reset();
        query.findViewById(R.id.btn_sure_salary).performClick();
        // Settles after the click so that callers can assert on the server's reply straight away.
        settle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Adds a sheet for ZHANG_ID with the month as a string and salaryDate zero-padded, so year
     * 2023 and month 12 give "2023-12" and month 6 gives "-06".
     */
    private void addSheet(int sid, int year, int month, int baseSalary) {
        JsonObject s = new JsonObject();
        s.addProperty("sid", sid);
        s.addProperty("userId", ZHANG_ID);
        s.addProperty("year", year);
        s.addProperty("month", String.valueOf(month));
        s.addProperty("salaryDate", String.format("%d-%02d", year, month));
        s.addProperty("baseSalary", baseSalary);
        server.state().salaries.add(s);
    }

    @Test
    public void rightPasswordOpensMySalary() {
        loggedInAs(ZHANG);
        // The seeded query password for this user is "1234"; the reset test below changes it.
        SalaryQueryActivity query = query(new Intent(), "1234");
        assertEquals(MySalaryActivity.class.getName(), shadowOf(query).getNextStartedActivity().getComponent().getClassName());
        // On success the query screen finishes after starting the list, so Back does not return to
        // it.
        assertTrue(query.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndAShortOneIsNotSent() {
        loggedInAs(ZHANG);
        SalaryQueryActivity query = query(new Intent(), "12");
        // A two-digit entry gets the four-digit prompt as its toast.
        assertEquals("请输入四位查询密码", ShadowToast.getTextOfLatestToast());
        // Typing on: the view takes four digits at most, and those go to the server.
        confirm(query, "98765");
        // Of the five digits typed, the field keeps only the first four.
        assertEquals("9876", text(query, R.id.password_view_salary));
        assertEquals("查询密码错误", ShadowToast.getTextOfLatestToast());
        // On a wrong password no screen is started and the query screen stays open.
        assertNull(shadowOf(query).getNextStartedActivity());
        assertFalse(query.isFinishing());
    }

    @Test
    public void aMessageOrAPushGoesOnToTheScreenItNames() {
        loggedInAs(ZHANG);
        Intent fromMessages = new Intent().putExtra("extra_salary_from", "message").putExtra("extra_type", "5");
        Intent next = shadowOf(query(fromMessages, "1234")).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), next.getComponent().getClassName());
        // extra_type is passed on unchanged to the message list.
        assertEquals("5", next.getStringExtra("extra_type"));

        Intent fromPush = new Intent().putExtra("extra_salary_from", "push").putExtra("extra_sid", "1")
                .putExtra("extra_log_msg", false);
        SalaryDetailActivity detail = next(query(fromPush, "1234"), SalaryDetailActivity.class);
        assertEquals("2024-03实发", text(detail, R.id.tv_date_salary_detail));
    }

    @Test
    public void forgottenPasswordIsResetWithACodeAndThenWorks() {
        loggedInAs(ZHANG);
        SalaryQueryActivity query = open(SalaryQueryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SalaryQueryActivity.class));
        query.findViewById(R.id.tv_reset_pwd_salary).performClick();
        ResetPwdActivity reset = next(query, ResetPwdActivity.class);
        // The reset screen opens with the logged-in user's mobile number already filled in.
        assertEquals(ZHANG, text(reset, R.id.et_mobile_reset));

        reset.findViewById(R.id.tv_get_code_reset).performClick();
        settle();
        // Reads the SMS code the server issued for this number, so the test can type it as a user
        // would.
        String code = server.lastSmsCode(ZHANG);
        ((TextView) reset.findViewById(R.id.et_code_reset)).setText(code);
        ((TextView) reset.findViewById(R.id.et_pwd_reset)).setText("5678");
        ((TextView) reset.findViewById(R.id.et_confirmPwd_reset)).setText("5678");
        reset.findViewById(R.id.btn_sure_reset).performClick();
        settle();
        // A successful reset closes the reset screen.
        assertTrue(reset.isFinishing());

        query(new Intent(), "1234");
        // Once reset, the old password is refused with the server's message.
        assertEquals("查询密码错误", ShadowToast.getTextOfLatestToast());
        SalaryQueryActivity again = query(new Intent(), "5678");
        assertEquals(MySalaryActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theListShowsMonthsUnreadMarkedAndAMonthOpensItsSheet() {
        loggedInAs(ZHANG);
        MySalaryActivity list = open(MySalaryActivity.class, new Intent(RuntimeEnvironment.getApplication(), MySalaryActivity.class));
        RecyclerView months = list.findViewById(R.id.recycler_my_salary);
        // The seed holds two sheets for this user, April listed before March.
        assertEquals(Arrays.asList("4月份工资单", "3月份工资单"), rows(months, R.id.tv_salary_title));
        View april = months.getChildAt(0);
        assertEquals(View.VISIBLE, april.findViewById(R.id.tv_salary_not_read).getVisibility());

        april.findViewById(R.id.layout_salary_wrapper).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(SalaryDetailActivity.class.getName(), next.getComponent().getClassName());
        // The April sheet's id travels as a string extra.
        assertEquals("2", next.getStringExtra("extra_sid"));
        rows(months, R.id.tv_salary_title);
        // After opening, the row is rebound with its unread marker GONE.
        assertEquals(View.GONE, months.getChildAt(0).findViewById(R.id.tv_salary_not_read).getVisibility());
    }

    @Test
    public void theListIsGroupedByYearUnderStickyYearHeaders() {
        loggedInAs(ZHANG);
        addSheet(50, 2023, 12, 11000);
        MySalaryActivity list = open(MySalaryActivity.class, new Intent(RuntimeEnvironment.getApplication(), MySalaryActivity.class));
        RecyclerView months = list.findViewById(R.id.recycler_my_salary);
        // The December 2023 sheet lists after both 2024 months.
        assertEquals(Arrays.asList("4月份工资单", "3月份工资单", "12月份工资单"), rows(months, R.id.tv_salary_title));

        MySalaryAdapter adapter = (MySalaryAdapter) months.getAdapter();
        // Row 1 shares row 0's year header, so it has no header id of its own.
        assertEquals(-1, adapter.getHeaderId(1));
        // Rows 0 and 2 fall in different years, so their header ids differ; the actual values are
        // not checked.
        assertTrue(adapter.getHeaderId(0) != adapter.getHeaderId(2));
        SalaryHeaderHolder header = adapter.onCreateHeaderViewHolder(months);
        adapter.onBindHeaderViewHolder(header, 0);
        assertEquals("2024年", header.yearView.getText().toString());
        adapter.onBindHeaderViewHolder(header, 2);
        assertEquals("2023年", header.yearView.getText().toString());
    }

    @Test
    public void theListLoadsMoreYearsAtItsEndAndStartsAgainWhenPulled() {
        loggedInAs(ZHANG);
        // Adds one June sheet for each year from 2008 to 2023, sixteen years besides the seed's
        // 2024.
        for (int year = 2008; year <= 2023; year++) {
            addSheet(100 + year, year, 6, 8000);
        }
        MySalaryActivity list = open(MySalaryActivity.class, new Intent(RuntimeEnvironment.getApplication(), MySalaryActivity.class));
        RecyclerView months = list.findViewById(R.id.recycler_my_salary);
        assertEquals(16, rows(months, R.id.tv_salary_title).size()); // 15 years: 2024 with two months

        // A load-more the server fails is asked for again at the end.
        System.setProperty("zdoa.server", server.baseUrl() + "/offline"); // every request answers 404
        scrollToEnd(months);
        settle();
        // The failed page adds nothing, and the rows already shown stay in place.
        assertEquals(16, rows(months, R.id.tv_salary_title).size());
        // The address must be restored before the next scroll, or the retry would fail as well.
        System.setProperty("zdoa.server", server.baseUrl());

        scrollToEnd(months);
        settle();
        List<String> all = rows(months, R.id.tv_salary_title);
        // The retry brings in the two remaining years, 2009 and 2008, for 16 + 2 = 18.
        assertEquals(18, all.size());
        assertEquals("4月份工资单", all.get(0));

        addSheet(300, 2024, 5, 12000);
        pullDown(list.findViewById(R.id.refresh_my_salary));
        settle();
        List<String> fresh = rows(months, R.id.tv_salary_title);
        // The pull reloads only the first 15 years, but 2024 now has three months, so 3 + 14 = 17.
        assertEquals(17, fresh.size());
        assertEquals("5月份工资单", fresh.get(0));
    }

    @Test
    public void aSheetShowsItsFiguresAndIsMarkedRead() {
        loggedInAs(ZHANG);
        // Taken before the sheet opens, so that the single decrement can be checked.
        int unread = server.state().unread(ZHANG_ID, ZdoaState.MSG_SALARY);
        Intent fromList = new Intent(RuntimeEnvironment.getApplication(), SalaryDetailActivity.class)
                .putExtra("extra_sid", "1").putExtra("extra_log_msg", false);
        SalaryDetailActivity detail = open(SalaryDetailActivity.class, fromList);
        assertEquals("2024-03实发", text(detail, R.id.tv_date_salary_detail));
        // The amount shows a yen sign and two decimals.
        assertEquals("￥12720.00", text(detail, R.id.tv_amount_salary_detail));
        assertEquals("14500.00", text(detail, R.id.tv_subtatal_salary));
        assertEquals("2100.00", text(detail, R.id.tv_charge_person_salary_detail));
        assertEquals("21天", text(detail, R.id.tv_attendance));
        assertEquals(View.GONE, detail.findViewById(R.id.loadingLayout).getVisibility());
        // Opening the sheet lowers the user's unread salary count by exactly one.
        assertEquals(unread - 1, server.state().unread(ZHANG_ID, ZdoaState.MSG_SALARY));
    }

    @Test
    public void anUnknownSheetShowsTheServersMessage() {
        loggedInAs(ZHANG);
        // Sheet 3 is 李娜's.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SalaryDetailActivity.class).putExtra("extra_sid", "3");
        SalaryDetailActivity detail = open(SalaryDetailActivity.class, intent);
        // On this failure the loading layout stays visible and its empty text carries the server's
        // message.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.loadingLayout).getVisibility());
        assertEquals("工资单不存在", text(detail, R.id.emptyTxt));
        // The amount is left empty, so no other sheet's figures appear.
        assertEquals("", text(detail, R.id.tv_amount_salary_detail));
    }
}
