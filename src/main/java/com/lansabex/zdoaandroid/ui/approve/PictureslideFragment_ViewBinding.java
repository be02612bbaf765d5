/*
 * Puts the layout's PhotoView into PictureslideFragment's photoViewPictureSlide field and clears
 * it again on unbind. unbind may be called only once per binding.
 */
package com.lansabex.zdoaandroid.ui.approve;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.library.PhotoView;
import com.lansabex.zdoaandroid.R;

public class PictureslideFragment_ViewBinding implements Unbinder {
  private PictureslideFragment target;

  @UiThread
  public PictureslideFragment_ViewBinding(PictureslideFragment target, View source) {
    this.target = target;

    // The lookup throws if the id is absent or the view is not a PhotoView.
    target.photoViewPictureSlide = Utils.findRequiredViewAsType(source, R.id.photoView_picture_slide, "field 'photoViewPictureSlide'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureslideFragment target = this.target;
    // A second unbind throws here, since target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoViewPictureSlide = null;
  }
}
