/*
 * Connects PerfDetailActivity to its inflated layout. The constructor looks up each required view
 * by id, checks its type and assigns it into the activity's field, then wires two views to the
 * activity's onViewClicked handler. unbind reverses this: it nulls the same fields and detaches
 * both listeners, so the activity no longer holds these views after teardown. The constructor must
 * run on the UI thread before the activity uses any bound field. unbind may be called only once,
 * because a second call finds the activity reference cleared and throws.
 */
package com.lansabex.zdoaandroid.ui.perf;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansabex.zdoaandroid.R;

public class PerfDetailActivity_ViewBinding implements Unbinder {
    /**
     * Bound activity. It is non-null from construction until unbind, which uses the null value to
     * detect a repeated call.
     */
    private PerfDetailActivity activity;
    /**
     * Kept so unbind can still reach the score view and remove its click listener after the
     * activity field has been cleared.
     */
    private View scorePerfView;
    /**
     * Click-only view with no activity field; this reference is the only way unbind can reach it
     * to detach its listener.
     */
    private View clickView;


    @UiThread
    public PerfDetailActivity_ViewBinding(final PerfDetailActivity activity, View source) {
        this.activity = activity;
        // Each lookup throws IllegalStateException naming the quoted field if the id is absent or
        // the view has another type, so a layout change fails here rather than later as a null
        // field.
        activity.titleTextviewTsp = Utils.findRequiredViewAsType(source, R.id.title_textview_tsp, "field 'titleTextviewTsp'", TextView.class);
        activity.recyclerPerfDetail = Utils.findRequiredViewAsType(source, R.id.recycler_perf_detail, "field 'recyclerPerfDetail'", RecyclerView.class);
        activity.tvPerfName = Utils.findRequiredViewAsType(source, R.id.tv_perf_name, "field 'tvPerfName'", TextView.class);
        activity.tvPerfDate = Utils.findRequiredViewAsType(source, R.id.tv_perf_date, "field 'tvPerfDate'", TextView.class);
        // A view that needs both a field and a click handler is found once untyped and then cast,
        // so the listener goes on the same instance the field holds.
        View view = Utils.findRequiredView(source, R.id.tv_score_perf, "field 'tvScorePerf' and method 'onViewClicked'");
        activity.tvScorePerf = Utils.castView(view, R.id.tv_score_perf, "field 'tvScorePerf'", TextView.class);
        scorePerfView = view;
        // The debouncing listener drops a further click that arrives before the previous one has
        // been handled, so a quick double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both listeners call the same handler, which has to tell the two sources apart by
                // the view passed in.
                activity.onViewClicked(v);
            }
        });
        activity.tvName1Perf = Utils.findRequiredViewAsType(source, R.id.tv_name1_perf, "field 'tvName1Perf'", TextView.class);
        activity.tvScore1Perf = Utils.findRequiredViewAsType(source, R.id.tv_score1_perf, "field 'tvScore1Perf'", TextView.class);
        activity.llFirstPerf = Utils.findRequiredViewAsType(source, R.id.ll_first_perf, "field 'llFirstPerf'", RelativeLayout.class);
        activity.tvName2Perf = Utils.findRequiredViewAsType(source, R.id.tv_name2_perf, "field 'tvName2Perf'", TextView.class);
        activity.tvScore2Perf = Utils.findRequiredViewAsType(source, R.id.tv_score2_perf, "field 'tvScore2Perf'", TextView.class);
        activity.llSecondPerf = Utils.findRequiredViewAsType(source, R.id.ll_second_perf, "field 'llSecondPerf'", RelativeLayout.class);
        activity.tvName3Perf = Utils.findRequiredViewAsType(source, R.id.tv_name3_perf, "field 'tvName3Perf'", TextView.class);
        activity.tvScore3Perf = Utils.findRequiredViewAsType(source, R.id.tv_score3_perf, "field 'tvScore3Perf'", TextView.class);
        activity.llThirdPerf = Utils.findRequiredViewAsType(source, R.id.ll_third_perf, "field 'llThirdPerf'", RelativeLayout.class);
        activity.tvName4Perf = Utils.findRequiredViewAsType(source, R.id.tv_name4_perf, "field 'tvName4Perf'", TextView.class);
        activity.tvScore4Perf = Utils.findRequiredViewAsType(source, R.id.tv_score4_perf, "field 'tvScore4Perf'", TextView.class);
        activity.llFourPerf = Utils.findRequiredViewAsType(source, R.id.ll_four_perf, "field 'llFourPerf'", RelativeLayout.class);
        activity.tvName5Perf = Utils.findRequiredViewAsType(source, R.id.tv_name5_perf, "field 'tvName5Perf'", TextView.class);
        activity.tvScore5Perf = Utils.findRequiredViewAsType(source, R.id.tv_score5_perf, "field 'tvScore5Perf'", TextView.class);
        activity.llFivePerf = Utils.findRequiredViewAsType(source, R.id.ll_five_perf, "field 'llFivePerf'", RelativeLayout.class);
        activity.rlScorePerson = Utils.findRequiredViewAsType(source, R.id.rl_score_person, "field 'rlScorePerson'", RelativeLayout.class);
        // This view is bound only for its click, so the message names the method and not a field.
        View view2 = Utils.findRequiredView(source, R.id.linearLayout4, "method 'onViewClicked'");
        clickView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
    }


    @CallSuper
    @Override
    public void unbind() {
        PerfDetailActivity target = activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference before the fields makes any later unbind call throw instead of
        // running the teardown twice.
        activity = null;

        target.titleTextviewTsp = null;
        target.recyclerPerfDetail = null;
        target.tvPerfName = null;
        target.tvPerfDate = null;
        target.tvScorePerf = null;
        target.tvName1Perf = null;
        target.tvScore1Perf = null;
        target.llFirstPerf = null;
        target.tvName2Perf = null;
        target.tvScore2Perf = null;
        target.llSecondPerf = null;
        target.tvName3Perf = null;
        target.tvScore3Perf = null;
        target.llThirdPerf = null;
        target.tvName4Perf = null;
        target.tvScore4Perf = null;
        target.llFourPerf = null;
        target.tvName5Perf = null;
        target.tvScore5Perf = null;
        target.llFivePerf = null;
        target.rlScorePerson = null;

        // Each listener captures the activity, so detaching it is what stops the views from
        // keeping the activity reachable.
        scorePerfView.setOnClickListener(null);
        scorePerfView = null;
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
