/*
 * Connects AlreadyIntoActivity to its layout. It fills the image and button fields from the source
 * view and sends clicks on the retry button to onViewClicked through a debouncing listener. unbind
 * clears those fields and the listener, and it may run only once.
 */
package com.lansabex.zdoaandroid.ui.me.face;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansabex.zdoaandroid.R;

public class AlreadyIntoActivity_ViewBinding implements Unbinder {
  private AlreadyIntoActivity target;

  /**
   * Kept so that unbind can remove the click listener set in the constructor.
   */
  private View view;

  @UiThread
  public AlreadyIntoActivity_ViewBinding(final AlreadyIntoActivity target, View source) {
    this.target = target;

    View view;
    target.imgFaceAlready = Utils.findRequiredViewAsType(source, R.id.img_face_already, "field 'imgFaceAlready'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_again_already, "field 'btnAgainAlready' and method 'onViewClicked'");
    target.btnAgainAlready = Utils.castView(view, R.id.btn_again_already, "field 'btnAgainAlready'", Button.class);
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
    AlreadyIntoActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgFaceAlready = null;
    target.btnAgainAlready = null;

    view.setOnClickListener(null);
    view = null;
  }
}
