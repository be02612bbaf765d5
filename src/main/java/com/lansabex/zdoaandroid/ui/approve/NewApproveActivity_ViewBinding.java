/*
 * Binds three views of NewApproveActivity's layout to its fields and sends clicks on the right
 * title area to target.onViewClicked. unbind reverses this. The binding must be constructed with
 * the activity and its root view before unbind is called, and unbind may run only once.
 */
package com.lansabex.zdoaandroid.ui.approve;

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

public class NewApproveActivity_ViewBinding implements Unbinder {
  private NewApproveActivity target;

  /**
   * Holds the clicked view so that unbind can detach its listener later.
   */
  private View view2131297096;

  @UiThread
  public NewApproveActivity_ViewBinding(final NewApproveActivity target, View source) {
    this.target = target;

    View view;
    target.titleRightTextview = Utils.findRequiredViewAsType(source, R.id.title_right_textview, "field 'titleRightTextview'", TextView.class);
    // One lookup serves both the field and the click handler, so the listener lands on the same
    // view that the field holds.
    view = Utils.findRequiredView(source, R.id.title_right_rl, "field 'titleRightRl' and method 'onViewClicked'");
    target.titleRightRl = Utils.castView(view, R.id.title_right_rl, "field 'titleRightRl'", RelativeLayout.class);
    view2131297096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerNewApprove = Utils.findRequiredViewAsType(source, R.id.recycler_new_approve, "field 'recyclerNewApprove'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewApproveActivity target = this.target;
    // A second unbind call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleRightTextview = null;
    target.titleRightRl = null;
    target.recyclerNewApprove = null;

    // Detaching the listener drops the anonymous handler, which holds a reference to the activity.
    view2131297096.setOnClickListener(null);
    view2131297096 = null;
  }
}
