/*
 * Binds HelpCenterActivity's tab strip, pager, error text and error container from the layout, and
 * unbind sets those four fields back to null.
 */
package com.lansabex.zdoaandroid.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.zdoaandroid.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class HelpCenterActivity_ViewBinding implements Unbinder {
  private HelpCenterActivity target;

  @UiThread
  public HelpCenterActivity_ViewBinding(HelpCenterActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a layout missing any of these ids makes binding throw before the
    // activity uses them.
    target.tabLayoutHelpCenter = Utils.findRequiredViewAsType(source, R.id.tab_layout_help_center, "field 'tabLayoutHelpCenter'", SmartTabLayout.class);
    target.viewPagerHelpCenter = Utils.findRequiredViewAsType(source, R.id.view_pager_help_center, "field 'viewPagerHelpCenter'", ViewPager.class);
    target.errorTxt = Utils.findRequiredViewAsType(source, R.id.error_txt, "field 'errorTxt'", TextView.class);
    target.llErrorView = Utils.findRequiredViewAsType(source, R.id.ll_error_view, "field 'llErrorView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpCenterActivity target = this.target;
    // A second unbind finds target null and throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the activity's view fields are null, so code that touches them later fails.
    target.tabLayoutHelpCenter = null;
    target.viewPagerHelpCenter = null;
    target.errorTxt = null;
    target.llErrorView = null;
  }
}
