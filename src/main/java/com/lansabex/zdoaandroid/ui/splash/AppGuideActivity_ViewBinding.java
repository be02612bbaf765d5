/*
 * Connects AppGuideActivity's two @BindView fields to views in the inflated layout and clears them
 * again. The constructor resolves each id with findRequiredViewAsType, which throws if the view is
 * missing or has the wrong type. unbind drops the target and nulls both fields.
 */
package com.lansabex.zdoaandroid.ui.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.lansabex.zdoaandroid.R;

public class AppGuideActivity_ViewBinding implements Unbinder {
  private AppGuideActivity target;

  @UiThread
  public AppGuideActivity_ViewBinding(AppGuideActivity target, View source) {
    this.target = target;

    target.tvStartGuide = Utils.findRequiredViewAsType(source, R.id.tv_start_guide, "field 'tvStartGuide'", TextView.class);
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppGuideActivity target = this.target;
    // A second unbind finds the target already cleared and throws IllegalStateException instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartGuide = null;
    target.convenientBanner = null;
  }
}
