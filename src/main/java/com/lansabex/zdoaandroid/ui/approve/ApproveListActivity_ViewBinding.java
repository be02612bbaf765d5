/*
 * Connects ApproveListActivity's bound fields and its click handler to the inflated views. The
 * constructor looks up each view by id, casts it to the field's type and assigns it. For the eight
 * clickable ids it also keeps the view in a private field and attaches a DebouncingOnClickListener
 * that forwards to target.onViewClicked. unbind reverses both steps: it nulls the activity's
 * fields and detaches the listeners, and it can succeed only once.
 */
package com.lansabex.zdoaandroid.ui.approve;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansabex.zdoaandroid.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 描述：审批列表页
 */

public class ApproveListActivity_ViewBinding implements Unbinder {

    /**
     * Activity being bound. unbind sets it to null, which is how a second unbind is detected.
     */
    private ApproveListActivity target;

    /**
     * Views that got click listeners, kept only so that unbind can remove those listeners.
     */
    private View tvUnderwayApproveListView;
    private View tvFinishApproveListView;
    private View titleLeftRlTspView;
    private View llFiltrateAllView;
    private View startTimeView;
    private View endTimeView;
    private View clearStartTimeView;
    private View clearEndTimeView;

    /**
     * Runs on the UI thread. findRequiredView and findRequiredViewAsType throw an exception naming
     * the field when an id is missing from source. A layout that drops one of these ids therefore
     * fails here instead of leaving a null field that breaks later.
     */
    @UiThread
    public ApproveListActivity_ViewBinding(final ApproveListActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerApproveList = Utils.findRequiredViewAsType(source, R.id.recycler_approve_list, "field 'recyclerApproveList'", RecyclerView.class);
        target.emptyImg = Utils.findRequiredViewAsType(source, R.id.empty_img, "field 'emptyImg'", ImageView.class);
        target.emptyTxt = Utils.findRequiredViewAsType(source, R.id.empty_txt, "field 'emptyTxt'", TextView.class);
        target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", LinearLayout.class);
        target.refreshApproveList = Utils.findRequiredViewAsType(source, R.id.refresh_approve_list, "field 'refreshApproveList'", SmartRefreshLayout.class);
        // Each clickable view is looked up once and then used both for the field, through
        // castView, and for the listener.
        view = Utils.findRequiredView(source, R.id.tv_underway_approve_list, "field 'tvUnderwayApproveList' and method 'onViewClicked'");
        target.tvUnderwayApproveList = Utils.castView(view, R.id.tv_underway_approve_list, "field 'tvUnderwayApproveList'", TextView.class);
        tvUnderwayApproveListView = view;
        // Each click goes through the debouncing wrapper to the activity's single onViewClicked,
        // which tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_finish_approve_list, "field 'tvFinishApproveList' and method 'onViewClicked'");
        target.tvFinishApproveList = Utils.castView(view, R.id.tv_finish_approve_list, "field 'tvFinishApproveList'", TextView.class);
        tvFinishApproveListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_left_rl_tsp, "field 'titleLeftRlTsp' and method 'onViewClicked'");
        target.titleLeftRlTsp = Utils.castView(view, R.id.title_left_rl_tsp, "field 'titleLeftRlTsp'", RelativeLayout.class);
        titleLeftRlTspView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.titleTextviewTsp = Utils.findRequiredViewAsType(source, R.id.title_textview_tsp, "field 'titleTextviewTsp'", TextView.class);
        target.viewUnderway = Utils.findRequiredView(source, R.id.view_underway, "field 'viewUnderway'");
        target.viewFinish = Utils.findRequiredView(source, R.id.view_finish, "field 'viewFinish'");
        target.imgAll = Utils.findRequiredViewAsType(source, R.id.img_all, "field 'imgAll'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_filtrate_all, "field 'llFiltrateAll' and method 'onViewClicked'");
        target.llFiltrateAll = Utils.castView(view, R.id.ll_filtrate_all, "field 'llFiltrateAll'", LinearLayout.class);
        llFiltrateAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvSelectApprove = Utils.findRequiredViewAsType(source, R.id.tv_select_approve, "field 'tvSelectApprove'", TextView.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        // These four ids have no field in the activity. They are looked up only to attach the
        // click listener.
        view = Utils.findRequiredView(source, R.id.start_time, "method 'onViewClicked'");
        startTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.end_time, "method 'onViewClicked'");
        endTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.clear_start_time, "method 'onViewClicked'");
        clearStartTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.clear_end_time, "method 'onViewClicked'");
        clearEndTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Clears target first so that a second call throws. It then nulls every bound field and
     * detaches each stored listener, so the views no longer call into the activity.
     */
    @Override
    @CallSuper
    public void unbind() {
        ApproveListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerApproveList = null;
        target.emptyImg = null;
        target.emptyTxt = null;
        target.llEmptyView = null;
        target.refreshApproveList = null;
        target.tvUnderwayApproveList = null;
        target.tvFinishApproveList = null;
        target.titleLeftRlTsp = null;
        target.titleTextviewTsp = null;
        target.viewUnderway = null;
        target.viewFinish = null;
        target.imgAll = null;
        target.llFiltrateAll = null;
        target.tvSelectApprove = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.llRoot = null;

        // Listeners are removed through the stored view references, because the activity's fields
        // are already null at this point.
        tvUnderwayApproveListView.setOnClickListener(null);
        tvUnderwayApproveListView = null;
        tvFinishApproveListView.setOnClickListener(null);
        tvFinishApproveListView = null;
        titleLeftRlTspView.setOnClickListener(null);
        titleLeftRlTspView = null;
        llFiltrateAllView.setOnClickListener(null);
        llFiltrateAllView = null;
        startTimeView.setOnClickListener(null);
        startTimeView = null;
        endTimeView.setOnClickListener(null);
        endTimeView = null;
        clearStartTimeView.setOnClickListener(null);
        clearStartTimeView = null;
        clearEndTimeView.setOnClickListener(null);
        clearEndTimeView = null;
    }
}
