/*
 * Looks up ZoomimageActivity's pager and dot group in the given root view and stores them in its
 * fields. unbind clears both fields and marks the binding as used, so a second unbind throws. Both
 * views are required: a missing id, or a view of the wrong type, makes the lookup throw.
 */
package com.lansabex.zdoaandroid.ui.approve;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.widgets.BigPhotoViewPager;

public class ZoomimageActivity_ViewBinding implements Unbinder {
  private ZoomimageActivity target;

  @UiThread
  public ZoomimageActivity_ViewBinding(ZoomimageActivity target, View source) {
    this.target = target;

    target.viewPagerZoomImage = Utils.findRequiredViewAsType(source, R.id.viewPager_zoom_image, "field 'viewPagerZoomImage'", BigPhotoViewPager.class);
    target.radioGroupZoomImage = Utils.findRequiredViewAsType(source, R.id.radioGroup_zoom_Image, "field 'radioGroupZoomImage'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZoomimageActivity target = this.target;
    // this.target being null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPagerZoomImage = null;
    target.radioGroupZoomImage = null;
  }
}
