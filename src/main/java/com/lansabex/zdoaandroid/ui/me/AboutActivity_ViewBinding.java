/*
 * Binds AboutActivity to its layout by setting the version label field and attaching a debounced
 * click listener on the contact row that forwards to onViewClicked. unbind clears both and may run
 * only once.
 */
package com.lansabex.zdoaandroid.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansabex.zdoaandroid.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View callUsView;

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, so the layout must contain both
    // views.
    target.tvVersionAbout = Utils.findRequiredViewAsType(source, R.id.tv_version_about, "field 'tvVersionAbout'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_call_us_about, "method 'onViewClicked'");
    callUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersionAbout = null;

    // Removing the listener drops the listener's reference to the activity.
    callUsView.setOnClickListener(null);
    callUsView = null;
  }
}
