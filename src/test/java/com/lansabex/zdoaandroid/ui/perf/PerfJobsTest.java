/*
 * Robolectric tests that drive the performance-review screens against the in-process backend that
 * BackendTest provides. Each test logs in, opens a screen with open, reads RecyclerView rows
 * through ListScreens.rows, clicks a view, and then follows the started activity with next: list
 * to detail, detail to item or to scorer results. The seed holds one review with rid 1 for the
 * logged-in user, and addReview appends more to server.state() before a screen opens or reloads.
 * settle is called after each scroll or pull, before the rows are read.
 */
package com.lansabex.zdoaandroid.ui.perf;

import static com.lansabex.zdoaandroid.ui.ListScreens.pullDown;
import static com.lansabex.zdoaandroid.ui.ListScreens.rows;
import static com.lansabex.zdoaandroid.ui.ListScreens.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lansabex.zdoaandroid.BackendTest;
import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.ui.perf.adapter.PerfDetailAdapter;
import com.lansabex.zdoaandroid.ui.perf.adapter.PerfDetailHeaderHolder;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import zdoa.server.ZdoaState;

/** The list of reviews, a review with its sections, an item's scores and the scorers. */
public class PerfJobsTest extends BackendTest {
    private static final String ZHANG = "13800000001";
    private static final String ZHANG_ID = "SU000000001";



    /**
     * Casts the view under id to TextView, so a missing id throws NullPointerException and a view
     * of another type throws ClassCastException.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The review the seed gives 张伟, opened from his list. */
    private PerfDetailActivity review() {
        loggedInAs(ZHANG);
        MyPerfActivity list = open(MyPerfActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyPerfActivity.class));
        RecyclerView reviews = list.findViewById(R.id.recycler_my_perf);
        // Called for its effect before getChildAt(0), as elsewhere in these tests; the returned
        // texts are ignored.
        rows(reviews, R.id.tvAmount);
        reviews.getChildAt(0).performClick();
        return next(list, PerfDetailActivity.class);
    }

    /**
     * Builds a review for ZHANG_ID with an empty kpiTree and a fixed start date, and appends it to
     * the server's kpis; it only shows up on the next load.
     */
    private void addReview(int rid, String name, String endTime) {
        JsonObject k = new JsonObject();
        k.addProperty("rid", rid);
        k.addProperty("userId", ZHANG_ID);
        k.addProperty("name", name);
        k.addProperty("startTime", "2020-01-01");
        k.addProperty("endTime", endTime);
        k.add("kpiTree", new JsonArray());
        server.state().kpis.add(k);
    }

    @Test
    public void theListShowsReviewsUnreadMarkedAndOneOpensItsDetail() {
        loggedInAs(ZHANG);
        MyPerfActivity list = open(MyPerfActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyPerfActivity.class));
        RecyclerView reviews = list.findViewById(R.id.recycler_my_perf);
        assertEquals(Arrays.asList("2024年第一季度绩效考核"), rows(reviews, R.id.tvAmount));
        View row = reviews.getChildAt(0);
        assertEquals("2024-01-01~2024-03-31", text(row, R.id.tvDate));
        assertEquals("87分", text(row, R.id.tvFundReportPerform));
        // The unread marker is visible before the review has been opened.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvFundReportNew).getVisibility());

        row.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(PerfDetailActivity.class.getName(), next.getComponent().getClassName());
        // The review id travels as an int extra, and the default of 0 makes a missing extra fail
        // the assertion.
        assertEquals(1, next.getIntExtra("extra_rid", 0));
        rows(reviews, R.id.tvAmount);
        // After the click the row is rebound with its marker INVISIBLE, not GONE, so the row keeps
        // its layout space.
        assertEquals(View.INVISIBLE, reviews.getChildAt(0).findViewById(R.id.tvFundReportNew).getVisibility());
    }

    @Test
    public void theListLoadsMoreAtItsEndAndStartsAgainWhenPulled() {
        loggedInAs(ZHANG);
        // Sixteen added reviews plus the seed's one make 17; the end month cycles as i % 12 + 1,
        // so i = 13 gives "2020-02-01".
        for (int i = 0; i < 16; i++) {
            addReview(100 + i, "考核" + i, String.format("2020-%02d-01", i % 12 + 1));
        }
        MyPerfActivity list = open(MyPerfActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyPerfActivity.class));
        RecyclerView reviews = list.findViewById(R.id.recycler_my_perf);
        assertEquals(15, rows(reviews, R.id.tvAmount).size());

        scrollToEnd(reviews);
        settle();
        // The first page showed 15, and loading at the end appends the remaining 2, for 17.
        assertEquals(17, rows(reviews, R.id.tvAmount).size());

        addReview(200, "2024年第二季度绩效考核", "2024-06-30");
        pullDown(list.findViewById(R.id.refresh_my_perf));
        settle();
        List<String> fresh = rows(reviews, R.id.tvAmount);
        // The pull resets the list to one page of 15, and the review ending 2024-06-30 now comes
        // first, ahead of the seed's 2024-03-31 review.
        assertEquals(15, fresh.size());
        assertEquals("2024年第二季度绩效考核", fresh.get(0));
    }

    @Test
    public void aReviewShowsItsScoreAndSectionsAndIsMarkedRead() {
        PerfDetailActivity detail = review();
        View top = detail.getWindow().getDecorView();
        assertEquals("考核名称：2024年第一季度绩效考核", text(top, R.id.tv_perf_name));
        assertEquals("2024-01-01~2024-03-31", text(top, R.id.tv_perf_date));
        assertEquals("考核得分:87", text(top, R.id.tv_score_perf));
        RecyclerView groups = detail.findViewById(R.id.recycler_perf_detail);
        assertEquals(Arrays.asList("需求交付", "代码质量", "团队协作"), rows(groups, R.id.tvDepartment));
        // Opening the detail clears the user's unread KPI messages on the server.
        assertEquals(0, server.state().unread(ZHANG_ID, ZdoaState.MSG_KPI));
    }

    @Test
    public void theTreeIsFlattenedIntoGroupRowsWithASectionHeaderOnEachSectionsFirst() {
        PerfDetailActivity detail = review();
        RecyclerView groups = detail.findViewById(R.id.recycler_perf_detail);
        PerfDetailAdapter adapter = (PerfDetailAdapter) groups.getAdapter();
        // Row 1 has no header of its own, so it stays under row 0's section; together with the
        // next two binds this places rows 0–1 in one section and row 2 in another.
        assertEquals(-1, adapter.getHeaderId(1));
        PerfDetailHeaderHolder header = adapter.onCreateHeaderViewHolder(groups);
        adapter.onBindHeaderViewHolder(header, 0);
        assertEquals("工作业绩", header.headerText.getText().toString());
        adapter.onBindHeaderViewHolder(header, 2);
        assertEquals("工作态度", header.headerText.getText().toString());
    }

    @Test
    public void anItemShowsItsTargetsAndEachScorersScore() {
        PerfDetailActivity detail = review();
        RecyclerView groups = detail.findViewById(R.id.recycler_perf_detail);
        rows(groups, R.id.tvDepartment);
        // The click goes to itemLayout inside the first group row, not to the row itself.
        groups.getChildAt(0).findViewById(R.id.itemLayout).performClick();
        PerfDetailItemActivity item = next(detail, PerfDetailItemActivity.class);
        View top = item.getWindow().getDecorView();
        assertEquals("KPI指标：需求交付", text(top, R.id.tv_name_perf_item));
        RecyclerView targets = item.findViewById(R.id.recycler_perf_item);
        assertEquals(Arrays.asList("交付率不低于95%"), rows(targets, R.id.tvSalaryTSPItem));
        // The single target row shows 40 in its second column.
        assertEquals("40", text(targets.getChildAt(0), R.id.tvSubtractSalaryTSPItem));
        // Self (the review's total), 王强, 刘芳, nobody third, 刘芳's final score.
        assertEquals("90分", text(top, R.id.tv_score1_perf_item));
        assertEquals("王强", text(top, R.id.tv_name2_perf_item));
        assertEquals("35分", text(top, R.id.tv_score2_perf_item));
        assertEquals("34分", text(top, R.id.tv_score3_perf_item));
        assertEquals(View.GONE, top.findViewById(R.id.ll_score4_perf_item).getVisibility());
        assertEquals("35分", text(top, R.id.tv_score5_perf_item));
    }

    @Test
    public void theScoreOpensTheScorersResults() {
        PerfDetailActivity detail = review();
        // The score text is clickable and is the way into the scorer results.
        detail.findViewById(R.id.tv_score_perf).performClick();
        ScorerResultActivity scorers = next(detail, ScorerResultActivity.class);
        RecyclerView list = scorers.findViewById(R.id.recycler_scorer_result);
        // The last row repeats the previous scorer's label and carries 87, the same figure the
        // detail shows as the review's score.
        assertEquals(Arrays.asList("自评：", "王强：", "刘芳：", "刘芳："), rows(list, R.id.tvDepartmentScore));
        assertEquals(Arrays.asList("90分", "88分", "86分", "87分"), rows(list, R.id.tvScore));
    }
}

