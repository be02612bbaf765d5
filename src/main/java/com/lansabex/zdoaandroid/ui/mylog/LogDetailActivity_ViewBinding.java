/*
 * Connects LogDetailActivity's view fields to the views in its layout and sends clicks on the back
 * control to onViewClicked. The constructor looks up each view by id, and unbind reverses the work
 * by clearing the fields and detaching the listener. The order is the constructor first, then one
 * unbind; a second unbind throws.
 */
package com.lansabex.zdoaandroid.ui.mylog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansabex.zdoaandroid.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class LogDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from the constructor until unbind, and null afterwards, which is how a repeated
     * unbind is detected.
     */
    private LogDetailActivity target;

    /**
     * Kept only so unbind can remove the click listener it was given.
     */
    private View backView;

    /**
     * Must run on the UI thread, with source being the root that contains every id looked up here.
     */
    @UiThread
    public LogDetailActivity_ViewBinding(final LogDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view is not of the requested class; the
        // quoted text names the field in that error.
        target.titleTextviewTsp = Utils.findRequiredViewAsType(source, R.id.title_textview_tsp, "field 'titleTextviewTsp'", TextView.class);
        target.imgHeaderLogDetail = Utils.findRequiredViewAsType(source, R.id.img_header_log_detail, "field 'imgHeaderLogDetail'", RoundedImageView.class);
        target.tvNameLogDetail = Utils.findRequiredViewAsType(source, R.id.tv_name_log_detail, "field 'tvNameLogDetail'", TextView.class);
        target.tvDateLogDetail = Utils.findRequiredViewAsType(source, R.id.tv_date_log_detail, "field 'tvDateLogDetail'", TextView.class);
        target.tvFinishFirstWorkLogDetail = Utils.findRequiredViewAsType(source, R.id.tv_finish_first_work_log_detail, "field 'tvFinishFirstWorkLogDetail'", TextView.class);
        target.tvNowFinishWorkLogDetail = Utils.findRequiredViewAsType(source, R.id.tv_now_finish_work_log_detail, "field 'tvNowFinishWorkLogDetail'", TextView.class);
        target.tvNextFinishWorkLogDetail = Utils.findRequiredViewAsType(source, R.id.tv_next_finish_work_log_detail, "field 'tvNextFinishWorkLogDetail'", TextView.class);
        target.tvCoordinatingWorkLogDetail = Utils.findRequiredViewAsType(source, R.id.tv_coordinating_work_log_detail, "field 'tvCoordinatingWorkLogDetail'", TextView.class);
        target.tvMarkLogDetail = Utils.findRequiredViewAsType(source, R.id.tv_mark_log_detail, "field 'tvMarkLogDetail'", TextView.class);
        target.imgPicLogDetail = Utils.findRequiredViewAsType(source, R.id.img_pic_log_detail, "field 'imgPicLogDetail'", ImageView.class);
        target.llPicLogDetail = Utils.findRequiredViewAsType(source, R.id.ll_pic_log_detail, "field 'llPicLogDetail'", LinearLayout.class);
        target.recyclerReceiverLog = Utils.findRequiredViewAsType(source, R.id.recycler_receiver_log, "field 'recyclerReceiverLog'", RecyclerView.class);
        target.llReceiverLog = Utils.findRequiredViewAsType(source, R.id.ll_receiver_log, "field 'llReceiverLog'", LinearLayout.class);
        target.tvUndoneSecondWorkLogDetail = Utils.findRequiredViewAsType(source, R.id.tv_undone_second_work_log_detail, "field 'tvUndoneSecondWorkLogDetail'", TextView.class);
        target.tvUndoneWorkLogDetail = Utils.findRequiredViewAsType(source, R.id.tv_undone_work_log_detail, "field 'tvUndoneWorkLogDetail'", TextView.class);
        target.llHeaderLogDetail = Utils.findRequiredViewAsType(source, R.id.ll_header_log_detail, "field 'llHeaderLogDetail'", LinearLayout.class);
        target.tvNextSecondWorkLogDetail = Utils.findRequiredViewAsType(source, R.id.tv_next_second_work_log_detail, "field 'tvNextSecondWorkLogDetail'", TextView.class);
        target.cardViewNextLogDetail = Utils.findRequiredViewAsType(source, R.id.card_view_next_log_detail, "field 'cardViewNextLogDetail'", CardView.class);
        target.cardViewReceiverLog = Utils.findRequiredViewAsType(source, R.id.card_view_receiver_log, "field 'cardViewReceiverLog'", CardView.class);
        // An untyped lookup is enough, since only a click listener is attached to this view.
        view = Utils.findRequiredView(source, R.id.title_back_listener_tsp, "method 'onViewClicked'");
        backView = view;
        // The debouncing listener filters rapid repeated clicks before forwarding them, so one
        // double tap does not call finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied into a local and the field nulled first, so any later unbind fails
        // the check even though the clearing below still needs the activity.
        LogDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each bound field releases the activity's references to its views; any use of
        // these fields after unbind sees null.
        target.titleTextviewTsp = null;
        target.imgHeaderLogDetail = null;
        target.tvNameLogDetail = null;
        target.tvDateLogDetail = null;
        target.tvFinishFirstWorkLogDetail = null;
        target.tvNowFinishWorkLogDetail = null;
        target.tvNextFinishWorkLogDetail = null;
        target.tvCoordinatingWorkLogDetail = null;
        target.tvMarkLogDetail = null;
        target.imgPicLogDetail = null;
        target.llPicLogDetail = null;
        target.recyclerReceiverLog = null;
        target.llReceiverLog = null;
        target.tvUndoneSecondWorkLogDetail = null;
        target.tvUndoneWorkLogDetail = null;
        target.llHeaderLogDetail = null;
        target.tvNextSecondWorkLogDetail = null;
        target.cardViewNextLogDetail = null;
        target.cardViewReceiverLog = null;

        // The listener holds a reference to the activity, so removing it lets the view stop
        // referencing the activity once bindings are cleared.
        backView.setOnClickListener(null);
        backView = null;
    }
}
