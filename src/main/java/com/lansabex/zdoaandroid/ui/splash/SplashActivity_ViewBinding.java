/*
 * Connects SplashActivity's splash image and layout fields to views found by id in the inflated
 * layout, and clears them on unbind. Lookups use findRequiredViewAsType, which throws if a view is
 * absent or mistyped. A second unbind throws IllegalStateException because the target reference is
 * already cleared.
 */
package com.lansabex.zdoaandroid.ui.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.zdoaandroid.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.imageSplash = Utils.findRequiredViewAsType(source, R.id.image_splash, "field 'imageSplash'", ImageView.class);
    target.llSplash = Utils.findRequiredViewAsType(source, R.id.ll_splash, "field 'llSplash'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageSplash = null;
    target.llSplash = null;
  }
}
