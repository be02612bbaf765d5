/*
 * Connects the fragment's annotated view fields and click method to views in an inflated layout,
 * and undoes that on unbind. The constructor looks up each view by id, failing if one is missing
 * or has the wrong type. Both arrow clicks go through debouncing listeners to onViewClicked.
 * unbind may run once: it nulls the target and every bound field and detaches both listeners, and
 * a second call throws IllegalStateException.
 */
package com.lansabex.zdoaandroid.ui.clockin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansabex.zdoaandroid.R;
import com.haibin.calendarview.CalendarView;

public class MyClockinFragment_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; the null value marks the bindings as cleared.
   */
  private MyClockinFragment target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View viewImgBeforeMonth;

  private View viewImgNextMonth;

  @UiThread
  public MyClockinFragment_ViewBinding(final MyClockinFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the view is not found.
    view = Utils.findRequiredView(source, R.id.img_before_month, "field 'imgBeforeMonth' and method 'onViewClicked'");
    target.imgBeforeMonth = Utils.castView(view, R.id.img_before_month, "field 'imgBeforeMonth'", ImageView.class);
    viewImgBeforeMonth = view;
    // Filters rapid repeated taps before passing the click to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_next_month, "field 'imgNextMonth' and method 'onViewClicked'");
    target.imgNextMonth = Utils.castView(view, R.id.img_next_month, "field 'imgNextMonth'", ImageView.class);
    viewImgNextMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.recyclerMyClockin = Utils.findRequiredViewAsType(source, R.id.recycler_my_clockin, "field 'recyclerMyClockin'", RecyclerView.class);
    target.emptyTxt = Utils.findRequiredViewAsType(source, R.id.empty_txt, "field 'emptyTxt'", TextView.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyClockinFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBeforeMonth = null;
    target.tvCenter = null;
    target.imgNextMonth = null;
    target.calendarView = null;
    target.recyclerMyClockin = null;
    target.emptyTxt = null;
    target.llEmptyView = null;

    // Detaching the listeners drops their captured reference to the fragment.
    viewImgBeforeMonth.setOnClickListener(null);
    viewImgBeforeMonth = null;
    viewImgNextMonth.setOnClickListener(null);
    viewImgNextMonth = null;
  }
}
