/*
 * Binds HelpCenterDetailActivity's WebView and title view from the layout, throwing if either id
 * is missing, and unbind nulls both fields.
 */
package com.lansabex.zdoaandroid.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.zdoaandroid.R;

public class HelpCenterDetailActivity_ViewBinding implements Unbinder {
  private HelpCenterDetailActivity target;

  @UiThread
  public HelpCenterDetailActivity_ViewBinding(HelpCenterDetailActivity target, View source) {
    this.target = target;

    target.webViewHelpDetail = Utils.findRequiredViewAsType(source, R.id.webView_help_detail, "field 'webViewHelpDetail'", WebView.class);
    target.tvTitleHelpDetail = Utils.findRequiredViewAsType(source, R.id.tv_title_help_detail, "field 'tvTitleHelpDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpCenterDetailActivity target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the activity without references to the views after unbind.
    target.webViewHelpDetail = null;
    target.tvTitleHelpDetail = null;
  }
}
