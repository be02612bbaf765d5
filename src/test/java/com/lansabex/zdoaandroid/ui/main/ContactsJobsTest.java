/*
 * Tests the contacts tab of MainActivity against the test server: the directory sorted by pinyin
 * with letter headers, the side letter index, the local search that waits for typing to pause, and
 * the screens a row or the department row start. Every test first calls openContactsTab, which
 * logs in, builds MainActivity, clicks the third bottom tab, waits for rows and fills the main and
 * list fields the tests then read. Sorting and searching finish on rx io threads, so waitUntil
 * polls in real time, idling the main looper between checks, rather than only advancing
 * Robolectric's clock. The h800dp qualifier gives a tall screen for the rows read by child index.
 */
package com.lansabex.zdoaandroid.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lansabex.zdoaandroid.BackendTest;
import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.ui.contacts.SectionContactsLevelActivity;
import com.lansabex.zdoaandroid.ui.contacts.StaffDetailActivity;
import com.lansabex.zdoaandroid.widgets.CharIndexView;
import com.lansabex.zdoaandroid.widgets.bottomtabview.BottomBarLayout;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import app.model.ContactUser;
import zdoa.server.ZdoaState;

/** The contacts tab: the whole directory by pinyin initial, the local search, and where rows lead. */
@Config(qualifiers = "h800dp")
public class ContactsJobsTest extends BackendTest {

    /**
     * Set by openContactsTab; null until it has run.
     */
    private MainActivity main;
    private RecyclerView list;

    /** Logged in, the app's main screen on the contacts tab (the third) with the directory shown. */
    private void openContactsTab() throws Exception {
        loggedInAs("13800000001");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the requests MainActivity makes on create answer before the tab is switched.
        settle();
        BottomBarLayout tabs = main.findViewById(R.id.bottom_bar_layout_home_main);
        // The bottom bar's third child is the contacts tab.
        tabs.getChildAt(2).performClick();
        settle();
        list = main.findViewById(R.id.recycler_address_book);
        // The pinyin index is built off the main thread.
        waitUntil(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        // An extra 100 ms on the looper's clock runs any work posted after the rows appear, before
        // tests read children.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Idles the main looper until the condition holds (work on rx io threads posts back to it). */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Twenty seconds of wall-clock time, since the awaited work runs on real threads; the
        // assertion fails the test once they pass.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives background threads time to post back between idles.
            Thread.sleep(10);
        }
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.contact_name)).getText().toString();
    }

    /**
     * Adds a user to the server's state. It must run before openContactsTab for the user to appear
     * in the list. Each user gets mobile "139" plus the id and department 3.
     */
    private void addUser(String userId, String name) {
        ZdoaState.User u = new ZdoaState.User();
        u.userId = userId;
        u.name = name;
        u.mobile = "139" + userId;
        u.deptId = 3;
        server.state().users.put(userId, u);
    }

    @Test
    public void directoryIsSortedByPinyinWithHeadersAndAnIndexThatJumps() throws Exception {
        // Nineteen extra users, one whose name starts with a digit, added to those the server
        // already holds.
        String[] more = {"安娜", "艾米", "白雪", "陈晨", "邓超", "范冰", "高远", "黄磊", "孔明", "马云", "潘悦",
                "钱坤", "孙丽", "唐宁", "吴昊", "谢娜", "杨洋", "周杰", "8号"};
        for (int i = 0; i < more.length; i++) {
            addUser("X" + i, more[i]);
        }
        openContactsTab();
        // 23 rows: the 19 added plus the 4 users the server already holds (23 − 19 = 4).
        assertEquals(23, list.getAdapter().getItemCount());
        // Others ('#') first, then by initial and pinyin: 艾米 (AI) before 安娜 (AN).
        assertEquals("8号", name(list.getChildAt(0)));
        assertEquals("艾米", name(list.getChildAt(1)));
        assertEquals("安娜", name(list.getChildAt(2)));

        // A sticky letter header sits above the first row of each letter only.
        RecyclerView.LayoutManager lm = list.getLayoutManager();
        // The second row (first under A) has a header, the third (still A) none, and the fourth (a
        // new letter) has one again.
        assertTrue(lm.getTopDecorationHeight(list.getChildAt(1)) > 0);
        assertEquals(0, lm.getTopDecorationHeight(list.getChildAt(2)));
        assertTrue(lm.getTopDecorationHeight(list.getChildAt(3)) > 0);

        // The letter index #ABCDFGHKLMPQSTWXYZ: touching M brings 马云 to the top, '#' goes back.
        CharIndexView index = main.findViewById(R.id.side_bar_contacts);
        // The index has 19 entries, # A B C D F G H K L M P Q S T W X Y Z. M is at index 10, so a
        // touch at 10.5/19 of the height lands in the middle of its band.
        touch(index, index.getHeight() * 10.5f / 19);
        LinearLayoutManager layout = (LinearLayoutManager) lm;
        assertEquals("马云", name(layout.findViewByPosition(layout.findFirstVisibleItemPosition())));
        // y = 2 falls in the first band, '#', which scrolls back to position 0.
        touch(index, 2);
        assertEquals(0, layout.findFirstVisibleItemPosition());
    }

    /**
     * A down then an up at the same point, 10 ms apart, at x = 5. The looper is then idled so any
     * scroll the index triggers has run before asserting.
     */
    private static void touch(View view, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0);
        view.dispatchTouchEvent(down);
        MotionEvent up = MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 5, y, 0);
        view.dispatchTouchEvent(up);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchFiltersLocallyByNameOrPinyinOnceTypingPauses() throws Exception {
        openContactsTab();
        EditText search = main.findViewById(R.id.et_search_contacts);
        RecyclerView results = main.findViewById(R.id.recycler_search);
        View empty = main.findViewById(R.id.ll_empty_view);

        // Results are still hidden 250 ms after typing and appear 60 ms later, at 310 ms, so the
        // search runs only after typing pauses for somewhere between 250 and 310 ms.
        search.setText("lin");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(View.GONE, results.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        waitUntil(() -> results.getVisibility() == View.VISIBLE && results.getChildCount() == 1);
        // LI + N(A): only 李娜; 刘芳 (LIU) does not match.
        assertEquals("李娜", name(results.getChildAt(0)));

        // Both the initials and one character of the name find the same single row.
        for (String query : new String[]{"wq", "强"}) {
            search.setText(query);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            waitUntil(() -> results.getChildCount() == 1 && name(results.getChildAt(0)).equals("王强"));
        }
        // Tapping a search result starts the staff detail with that user and its department name.
        results.getChildAt(0).findViewById(R.id.ll_contact_item).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(StaffDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("13800000007", ((ContactUser) detail.getSerializableExtra("extra_data")).getMobile());
        assertEquals("技术部", detail.getStringExtra("extra_dept_name"));

        // A query with no match shows the empty view with its text and hides the results.
        search.setText("xyz");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, results.getVisibility());
        assertEquals("暂无联系人哦~", ((TextView) main.findViewById(R.id.empty_txt)).getText().toString());

        // Clearing the query hides both the results and the empty view.
        search.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitUntil(() -> empty.getVisibility() == View.GONE);
        assertEquals(View.GONE, results.getVisibility());
    }

    @Test
    public void aRowOpensTheStaffDetailAndTheDepartmentRowTheLevels() throws Exception {
        openContactsTab();
        // After sorting, the fourth row is the entry whose mobile is the logged-in account's.
        View row = list.getChildAt(3);
        assertEquals("张伟", name(row));
        row.findViewById(R.id.ll_contact_item).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(StaffDetailActivity.class.getName(), detail.getComponent().getClassName());
        ContactUser staff = (ContactUser) detail.getSerializableExtra("extra_data");
        assertEquals("张伟", staff.getName());
        assertEquals("13800000001", staff.getMobile());
        assertEquals("研发组", detail.getStringExtra("extra_dept_name"));

        // The department row starts the levels screen, marked as opened from contacts at the first
        // level.
        main.findViewById(R.id.ll_layout).performClick();
        settle(); // lets ButterKnife's click debouncing re-enable clicks for the tests after this one
        Intent levels = shadowOf(main).getNextStartedActivity();
        assertEquals(SectionContactsLevelActivity.class.getName(), levels.getComponent().getClassName());
        assertEquals("contact", levels.getStringExtra("extra_activity"));
        assertEquals("first", levels.getStringExtra("extra_activity_first"));
    }
}
