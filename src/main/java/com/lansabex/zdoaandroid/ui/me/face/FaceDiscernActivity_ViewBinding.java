/*
 * Puts a debouncing click listener on the open button that calls
 * FaceDiscernActivity.onViewClicked. No fields are bound here, and unbind removes the listener.
 */
package com.lansabex.zdoaandroid.ui.me.face;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansabex.zdoaandroid.R;

public class FaceDiscernActivity_ViewBinding implements Unbinder {
  private FaceDiscernActivity target;

  private View view;

  @UiThread
  public FaceDiscernActivity_ViewBinding(final FaceDiscernActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_open_face, "method 'onViewClicked'");
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding twice throws, since target is null after the first call; here the field itself is
    // cleared rather than a local copy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    view.setOnClickListener(null);
    view = null;
  }
}
