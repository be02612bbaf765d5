/*
 * Butter Knife binding for ClockinRecordActivity: the constructor finds the back button, tab
 * layout and pager, assigns them to the activity and routes back-button clicks to onViewClicked;
 * unbind undoes this and succeeds only once.
 */
package com.lansabex.zdoaandroid.ui.clockin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansabex.zdoaandroid.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class ClockinRecordActivity_ViewBinding implements Unbinder {
  private ClockinRecordActivity target;

  /**
   * Held only so unbind can detach the back button's listener.
   */
  private View viewTitleLeftRlTsp;

  @UiThread
  public ClockinRecordActivity_ViewBinding(final ClockinRecordActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout; the description string goes into that error
    // message.
    view = Utils.findRequiredView(source, R.id.title_left_rl_tsp, "field 'titleLeftRlTsp' and method 'onViewClicked'");
    target.titleLeftRlTsp = Utils.castView(view, R.id.title_left_rl_tsp, "field 'titleLeftRlTsp'", RelativeLayout.class);
    viewTitleLeftRlTsp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Found and cast in one step, with no listener and no local reference needed.
    target.tabLayoutClockinRecord = Utils.findRequiredViewAsType(source, R.id.tab_layout_clockin_record, "field 'tabLayoutClockinRecord'", SmartTabLayout.class);
    target.viewPagerClockinRecord = Utils.findRequiredViewAsType(source, R.id.view_pager_clockin_record, "field 'viewPagerClockinRecord'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClockinRecordActivity target = this.target;
    // A second unbind throws here, before the already-nulled listener reference below could be
    // dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeftRlTsp = null;
    target.tabLayoutClockinRecord = null;
    target.viewPagerClockinRecord = null;

    // Removing the listener stops the view from reaching the activity after it is unbound.
    viewTitleLeftRlTsp.setOnClickListener(null);
    viewTitleLeftRlTsp = null;
  }
}
