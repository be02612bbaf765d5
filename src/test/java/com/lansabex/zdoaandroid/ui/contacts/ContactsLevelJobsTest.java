/*
 * Robolectric tests drive the contacts screens against the backend fixture that BackendTest
 * provides. The screens covered are the department-level screen (browsing and scoped search), its
 * picker mode launched from a new log, the older expandable directory, and the staff detail
 * screen's outgoing intents. Each test logs in with loggedInAs, opens an activity from a
 * hand-built intent, clicks real views, and follows navigation by reading the intent the activity
 * just started through its Robolectric shadow. settle() is called after text changes and between
 * clicks, before the results are asserted.
 */
package com.lansabex.zdoaandroid.ui.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lansabex.zdoaandroid.BackendTest;
import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.ui.approve.ZoomimageActivity;
import com.lansabex.zdoaandroid.ui.approve.model.ApproveAttachments;
import com.lansabex.zdoaandroid.ui.mylog.NewLogActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.logmodel.LogDetail;
import app.model.ContactUser;

/** The department levels, the picker, the old expandable directory and the staff detail. */
public class ContactsLevelJobsTest extends BackendTest {

    /** The levels screen as the contacts tab's department row opens it. */
    private static Intent fromContactsTab() {
        // Builds the intent for entering the levels screen from the contacts tab; with these
        // extras the top screen shows the title 部门. pickerFrom instead lets the new-log screen
        // build the intent, and that screen shows 选择接收人.
        return new Intent().putExtra("extra_activity", "contact").putExtra("extra_activity_first", "first");
    }


    /**
     * Takes the intent that the given activity most recently started and asserts that it targets
     * another level screen. It then opens a new instance with that exact intent, so whatever
     * extras the clicked row attached reach the child level. getNextStartedActivity consumes the
     * intent, so each click can be followed only once.
     */
    private static SectionContactsLevelActivity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(SectionContactsLevelActivity.class.getName(), intent.getComponent().getClassName());
        return open(SectionContactsLevelActivity.class, intent);
    }

    /**
     * Reads only the child views the RecyclerView has laid out, in display order, not the
     * adapter's items; this is enough for the short fixture lists. The list doubles as the failure
     * message in click.
     */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Clicks the row of a list whose text view id shows the given text. */
    private static void click(RecyclerView list, int id, String text) {
        // Matches on exact text, and the first matching row wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(id)).getText().toString().equals(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        // When no row matches, the failure lists the texts that were visible, which makes a
        // fixture mismatch easy to spot.
        throw new AssertionError(text + " not in " + texts(list, id));
    }

    @Test
    public void levelsWalkDownTheTreeAndAPersonOpensTheDetail() {
        loggedInAs("13800000001");
        SectionContactsLevelActivity top = open(SectionContactsLevelActivity.class, fromContactsTab());
        assertEquals("部门", ((TextView) top.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView depts = top.findViewById(R.id.recycler_section);
        assertEquals("[总经办, 技术部, 人事行政部]", texts(depts, R.id.tv_dept_section).toString());
        // At the top level no people belong directly to any department, so the person list stays
        // hidden.
        assertEquals(View.GONE, top.findViewById(R.id.recycler_person).getVisibility());

        click(depts, R.id.tv_dept_section, "技术部");
        SectionContactsLevelActivity tech = next(top);
        assertEquals("[研发组, 测试组]", texts(tech.findViewById(R.id.recycler_section), R.id.tv_dept_section).toString());
        RecyclerView people = tech.findViewById(R.id.recycler_person);
        assertEquals("[王强]", texts(people, R.id.tv_name).toString());
        // tv_pos holds the job title, read from the same row as the name.
        assertEquals("[技术总监]", texts(people, R.id.tv_pos).toString());

        click(people, R.id.tv_name, "王强");
        Intent detail = shadowOf(tech).getNextStartedActivity();
        assertEquals(StaffDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail receives the whole ContactUser as a serializable extra; the mobile
        // 13800000007 identifies 王强.
        assertEquals("13800000007", ((ContactUser) detail.getSerializableExtra("extra_data")).getMobile());

        // An empty department shows the empty view.
        click(depts, R.id.tv_dept_section, "人事行政部");
        // The top screen opened by open stays live, so its list can still be clicked after tech
        // was opened, and next(top) follows this newer click.
        SectionContactsLevelActivity hr = next(top);
        assertEquals(View.VISIBLE, hr.findViewById(R.id.ll_emptyView).getVisibility());
        // The total row is hidden together with the empty view showing, so an empty department
        // shows no count.
        assertEquals(View.GONE, hr.findViewById(R.id.ll_total).getVisibility());
    }

    @Test
    public void searchAsksTheServerWithinTheDepartment() {
        loggedInAs("13800000001");
        SectionContactsLevelActivity top = open(SectionContactsLevelActivity.class, fromContactsTab());
        click(top.findViewById(R.id.recycler_section), R.id.tv_dept_section, "技术部");
        SectionContactsLevelActivity tech = next(top);
        EditText search = tech.findViewById(R.id.et_search_section_contacts);
        RecyclerView results = tech.findViewById(R.id.recycler_search);

        // 张伟 works in 研发组, below 技术部.
        search.setText("张");
        // Search results are asserted only after settle, once the typed text has been handled.
        settle();
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals("[张伟]", texts(results, R.id.tv_name).toString());
        click(results, R.id.tv_name, "张伟");
        Intent detail = shadowOf(tech).getNextStartedActivity();
        // The department passed to the detail is the person's own sub-department 研发組 rather than
        // the searched level 技术部.
        assertEquals("研发组", detail.getStringExtra("extra_dept_name"));

        // 刘芳 is in 总经办: not found from 技术部, found from the top level.
        search.setText("刘");
        settle();
        // With no match, the results list hides and the empty view shows instead of an empty list.
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(View.VISIBLE, tech.findViewById(R.id.ll_emptyView).getVisibility());
        // The same query from the top level finds 刘芳, which shows that the search scope is the
        // level being searched from.
        EditText topSearch = top.findViewById(R.id.et_search_section_contacts);
        topSearch.setText("刘");
        settle();
        assertEquals("[刘芳]", texts(top.findViewById(R.id.recycler_search), R.id.tv_name).toString());

        // Clearing the text hides both the results and the empty view, returning to the plain
        // department view.
        search.setText("");
        settle();
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(View.GONE, tech.findViewById(R.id.ll_emptyView).getVisibility());
    }

    /** A new log's add-receiver tile opens the levels in picker mode. */
    private static SectionContactsLevelActivity pickerFrom(NewLogActivity log) {
        RecyclerView tiles = log.findViewById(R.id.recycler_add_receiver);
        // The last tile of the receiver row is the add tile, and the click lands on its header
        // image.
        tiles.getChildAt(tiles.getChildCount() - 1).findViewById(R.id.ri_log_receiver_header).performClick();
        return next(log);
    }

    @Test
    public void pickerHandsEachPickBackToTheNewLogThroughTheBroadcast() {
        loggedInAs("13800000001");
        NewLogActivity log = open(NewLogActivity.class, new Intent().putExtra("extra_classify_log", 1));

        SectionContactsLevelActivity top = pickerFrom(log);
        assertEquals("选择接收人", ((TextView) top.findViewById(R.id.tv_title)).getText().toString());
        click(top.findViewById(R.id.recycler_section), R.id.tv_dept_section, "技术部");
        SectionContactsLevelActivity tech = next(top);
        click(tech.findViewById(R.id.recycler_person), R.id.tv_name, "王强");
        settle();
        // A pick finishes every level screen in the chain while the new log stays open to receive
        // it.
        assertTrue(top.isFinishing());
        assertTrue(tech.isFinishing());
        assertFalse(log.isFinishing());

        // A second pick, two levels down, is added to the first.
        top = pickerFrom(log);
        click(top.findViewById(R.id.recycler_section), R.id.tv_dept_section, "技术部");
        tech = next(top);
        // Going one level deeper still ends, at 159, with all three level screens finishing on a
        // single pick.
        click(tech.findViewById(R.id.recycler_section), R.id.tv_dept_section, "测试组");
        SectionContactsLevelActivity qa = next(tech);
        click(qa.findViewById(R.id.recycler_person), R.id.tv_name, "李娜");
        settle();
        assertTrue(qa.isFinishing() && tech.isFinishing() && top.isFinishing());

        RecyclerView tiles = log.findViewById(R.id.recycler_add_receiver);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tiles.getChildCount(); i++) {
            names.add(((TextView) tiles.getChildAt(i).findViewById(R.id.tv_log_receiver_name)).getText().toString());
        }
        // Picks appear in the order they were made, with the first pick at index 0 and the second
        // at 1.
        assertEquals("王强", names.get(0));
        assertEquals("李娜", names.get(1));
    }

    @Test
    public void expandableDirectoryListsEveryDepartmentSearchesAndPicks() {
        loggedInAs("13800000001");
        SectionContactsActivity browse = open(SectionContactsActivity.class, new Intent());
        ExpandableListView tree = browse.findViewById(R.id.expandable_list_view_section_contacts);
        // Five groups, more than the three top rows of the levels screen, because this view lists
        // every department as a group.
        assertEquals(5, tree.getExpandableListAdapter().getGroupCount());
        tree.expandGroup(1);
        // Flat positions count visible rows: group 0's header is 0 and group 1's header is 1, so
        // with only group 1 expanded, position 2 is group 1's first child, 王强 in 技术部.
        shadowOf(tree).performItemClick(2);
        Intent detail = shadowOf(browse).getNextStartedActivity();
        assertEquals(StaffDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("王强", ((ContactUser) detail.getSerializableExtra("extra_data")).getName());
        assertEquals("技术部", detail.getStringExtra("extra_dept_name"));

        ((EditText) browse.findViewById(R.id.et_search_section_contacts)).setText("李");
        settle();
        RecyclerView results = browse.findViewById(R.id.recycler_search);
        assertEquals("[李娜]", texts(results, R.id.tv_name).toString());

        // extra_activity_type "1" opens the same screen as a picker, which finishes with a result
        // instead of starting the detail.
        SectionContactsActivity picker = open(SectionContactsActivity.class, new Intent().putExtra("extra_activity_type", "1"));
        tree = picker.findViewById(R.id.expandable_list_view_section_contacts);
        tree.expandGroup(3);
        // With group 3 expanded, headers 0 to 3 come first, so position 4 is that group's first
        // child.
        shadowOf(tree).performItemClick(4);
        assertTrue(picker.isFinishing());
        assertEquals(10001, shadowOf(picker).getResultCode());
        @SuppressWarnings("unchecked")
        List<LogDetail.LogReceiver> picked = (List<LogDetail.LogReceiver>) shadowOf(picker).getResultIntent()
                .getSerializableExtra("extra_receiver_name");
        assertEquals("SU000000001", picked.get(0).getUserId());
    }

    @Test
    public void staffDetailShowsThePersonAndDialsTextsAndZooms() {
        // The staff detail needs no login; the contact is built by hand, and its avatar URL points
        // at the test server.
        ContactUser staff = new ContactUser(server.baseUrl() + "/files/avatar.png", "王强", "13800000007",
                "wangqiang@example.com", "技术总监", "技术部", "SU000000007");
        StaffDetailActivity detail = open(StaffDetailActivity.class,
                new Intent().putExtra("extra_data", staff).putExtra("extra_dept_name", "技术部"));
        assertEquals("王强", ((TextView) detail.findViewById(R.id.tv_name_staff_detail)).getText().toString());
        assertEquals("技术总监", ((TextView) detail.findViewById(R.id.tv_pos_staff_detail)).getText().toString());
        assertEquals("技术部", ((TextView) detail.findViewById(R.id.tv_section_staff_detail)).getText().toString());
        assertEquals("wangqiang@example.com", ((TextView) detail.findViewById(R.id.tv_email_staff_detail)).getText().toString());

        detail.findViewById(R.id.tv_dail_staff_detail).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in rather than
        // placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:13800000007"), dial.getData());
        settle();
        detail.findViewById(R.id.tv_message_staff_detail).performClick();
        Intent sms = shadowOf(detail).getNextStartedActivity();
        // SENDTO with an smsto: URI addresses a text message to the same mobile number.
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals(Uri.parse("smsto:13800000007"), sms.getData());
        settle(); // lets ButterKnife's click debouncing re-enable clicks for the tests after this one

        detail.findViewById(R.id.img_header_me).performClick();
        Intent zoom = shadowOf(detail).getNextStartedActivity();
        assertEquals(ZoomimageActivity.class.getName(), zoom.getComponent().getClassName());
        // The zoom screen receives the avatar URL as the first entry of an ApproveAttachments
        // image list.
        assertEquals(staff.getIcon(), ((ApproveAttachments) zoom.getSerializableExtra("arrImage")).getArrImage().get(0));
    }
}
