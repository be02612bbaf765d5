/*
 * Connects ClockinStatFragment's annotated fields and click handler to the views of an inflated
 * layout. The constructor looks up each required view by id and assigns it to the fragment. Both
 * arrow images get a debouncing click listener that calls onViewClicked. unbind reverses all of
 * this and can run only once.
 */
package com.lansabex.zdoaandroid.ui.clockin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansabex.zdoaandroid.R;

public class ClockinStatFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind call is detected.
   */
  private ClockinStatFragment target;

  /**
   * Kept so that unbind can remove the click listener from this view.
   */
  private View imgBeforeMonthView;
  private View imgNextMonthView;

  @UiThread
  public ClockinStatFragment_ViewBinding(final ClockinStatFragment target, View source) {
    this.target = target;

    View view;
    // The description string is only used in the error message if this id is not found in the
    // layout.
    view = Utils.findRequiredView(source, R.id.img_before_month, "field 'imgBeforeMonth' and method 'onViewClicked'");
    target.imgBeforeMonth = Utils.castView(view, R.id.img_before_month, "field 'imgBeforeMonth'", ImageView.class);
    imgBeforeMonthView = view;
    // The debouncing listener forwards the click to the fragment's shared handler. onViewClicked
    // tells the two arrows apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_next_month, "field 'imgNextMonth' and method 'onViewClicked'");
    target.imgNextMonth = Utils.castView(view, R.id.img_next_month, "field 'imgNextMonth'", ImageView.class);
    imgNextMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.expandableListClockinStat = Utils.findRequiredViewAsType(source, R.id.expandable_list_clockin_stat, "field 'expandableListClockinStat'", ExpandableListView.class);
    target.tvClockinDay = Utils.findRequiredViewAsType(source, R.id.tv_clockin_day, "field 'tvClockinDay'", TextView.class);
    target.tvWorkHour = Utils.findRequiredViewAsType(source, R.id.tv_work_hour, "field 'tvWorkHour'", TextView.class);
    target.tvOvertimeStat = Utils.findRequiredViewAsType(source, R.id.tv_overtime_stat, "field 'tvOvertimeStat'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClockinStatFragment target = this.target;
    // A second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBeforeMonth = null;
    target.tvCenter = null;
    target.imgNextMonth = null;
    target.expandableListClockinStat = null;
    target.tvClockinDay = null;
    target.tvWorkHour = null;
    target.tvOvertimeStat = null;

    // The listeners are removed so the views no longer call into the fragment after unbinding.
    imgBeforeMonthView.setOnClickListener(null);
    imgBeforeMonthView = null;
    imgNextMonthView.setOnClickListener(null);
    imgNextMonthView = null;
  }
}
