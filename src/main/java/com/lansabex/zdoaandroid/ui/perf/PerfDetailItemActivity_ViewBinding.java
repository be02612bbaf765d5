/*
 * Binds PerfDetailItemActivity's fields to views in its inflated layout and clears them again. The
 * constructor finds each required view by id and assigns it into the matching field, so initData
 * can use every field without null checks. unbind nulls the same fields and refuses a second call.
 * No listeners are attached, so teardown only has to drop references.
 */
package com.lansabex.zdoaandroid.ui.perf;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.zdoaandroid.R;

public class PerfDetailItemActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity. It stays non-null until unbind, which uses null as the already-unbound marker.
   */
  private PerfDetailItemActivity activity;


  @UiThread
  public PerfDetailItemActivity_ViewBinding(final PerfDetailItemActivity activity, View source) {
    this.activity = activity;

    // Each typed lookup throws IllegalStateException naming the quoted field if the id is missing
    // from the layout or the view is not of the requested class.
    activity.tvNamePerfItem = Utils.findRequiredViewAsType(source, R.id.tv_name_perf_item, "field 'tvNamePerfItem'", TextView.class);
    activity.recyclerPerfItem = Utils.findRequiredViewAsType(source, R.id.recycler_perf_item, "field 'recyclerPerfItem'", RecyclerView.class);
    activity.tvScore1PerfItem = Utils.findRequiredViewAsType(source, R.id.tv_score1_perf_item, "field 'tvScore1PerfItem'", TextView.class);
    activity.llScore1PerfItem = Utils.findRequiredViewAsType(source, R.id.ll_score1_perf_item, "field 'llScore1PerfItem'", LinearLayout.class);
    // The separator fields are plain View, so findRequiredView checks only that the view exists
    // and does no cast.
    activity.view1PerfItem = Utils.findRequiredView(source, R.id.view1_perf_item, "field 'view1PerfItem'");
    activity.tvScore2PerfItem = Utils.findRequiredViewAsType(source, R.id.tv_score2_perf_item, "field 'tvScore2PerfItem'", TextView.class);
    activity.llScore2PerfItem = Utils.findRequiredViewAsType(source, R.id.ll_score2_perf_item, "field 'llScore2PerfItem'", LinearLayout.class);
    activity.view2PerfItem = Utils.findRequiredView(source, R.id.view2_perf_item, "field 'view2PerfItem'");
    activity.tvScore3PerfItem = Utils.findRequiredViewAsType(source, R.id.tv_score3_perf_item, "field 'tvScore3PerfItem'", TextView.class);
    activity.llScore3PerfItem = Utils.findRequiredViewAsType(source, R.id.ll_score3_perf_item, "field 'llScore3PerfItem'", LinearLayout.class);
    activity.view3PerfItem = Utils.findRequiredView(source, R.id.view3_perf_item, "field 'view3PerfItem'");
    activity.tvScore4PerfItem = Utils.findRequiredViewAsType(source, R.id.tv_score4_perf_item, "field 'tvScore4PerfItem'", TextView.class);
    activity.llScore4PerfItem = Utils.findRequiredViewAsType(source, R.id.ll_score4_perf_item, "field 'llScore4PerfItem'", LinearLayout.class);
    activity.view4PerfItem = Utils.findRequiredView(source, R.id.view4_perf_item, "field 'view4PerfItem'");
    activity.tvScore5PerfItem = Utils.findRequiredViewAsType(source, R.id.tv_score5_perf_item, "field 'tvScore5PerfItem'", TextView.class);
    activity.llScore5PerfItem = Utils.findRequiredViewAsType(source, R.id.ll_score5_perf_item, "field 'llScore5PerfItem'", LinearLayout.class);
    activity.view5PerfItem = Utils.findRequiredView(source, R.id.view5_perf_item, "field 'view5PerfItem'");
    activity.tvName1PerfItem = Utils.findRequiredViewAsType(source, R.id.tv_name1_perf_item, "field 'tvName1PerfItem'", TextView.class);
    activity.tvName2PerfItem = Utils.findRequiredViewAsType(source, R.id.tv_name2_perf_item, "field 'tvName2PerfItem'", TextView.class);
    activity.tvName3PerfItem = Utils.findRequiredViewAsType(source, R.id.tv_name3_perf_item, "field 'tvName3PerfItem'", TextView.class);
    activity.tvName4PerfItem = Utils.findRequiredViewAsType(source, R.id.tv_name4_perf_item, "field 'tvName4PerfItem'", TextView.class);
    activity.tvName5PerfItem = Utils.findRequiredViewAsType(source, R.id.tv_name5_perf_item, "field 'tvName5PerfItem'", TextView.class);
  }


  @CallSuper
  @Override
  public void unbind() {
    // The target is copied to a local variable so the field can be cleared before the activity's
    // fields are nulled.
    PerfDetailItemActivity target = activity;
    if (target == null) {
      // A null activity means unbind has already run, so a second call fails loudly instead of
      // running again.
      throw new IllegalStateException("Bindings already cleared.");
    }
    activity = null;

    // The fields nulled here must mirror the constructor's assignments. A field bound above but
    // left out here would keep its view referenced after unbind.
    target.tvNamePerfItem = null;
    target.recyclerPerfItem = null;
    target.tvScore1PerfItem = null;
    target.llScore1PerfItem = null;
    target.view1PerfItem = null;
    target.tvScore2PerfItem = null;
    target.llScore2PerfItem = null;
    target.view2PerfItem = null;
    target.tvScore3PerfItem = null;
    target.llScore3PerfItem = null;
    target.view3PerfItem = null;
    target.tvScore4PerfItem = null;
    target.llScore4PerfItem = null;
    target.view4PerfItem = null;
    target.tvScore5PerfItem = null;
    target.llScore5PerfItem = null;
    target.view5PerfItem = null;
    target.tvName1PerfItem = null;
    target.tvName2PerfItem = null;
    target.tvName3PerfItem = null;
    target.tvName4PerfItem = null;
    target.tvName5PerfItem = null;
  }
}
