/*
 * Binds UserAgreementActivity's WebView field to the view with id webView_user inside the source
 * view. unbind nulls that field once; a second unbind throws IllegalStateException.
 */
package com.lansabex.zdoaandroid.ui.loginrelated;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.zdoaandroid.R;

public class UserAgreementActivity_ViewBinding implements Unbinder {
  private UserAgreementActivity target;

  @UiThread
  public UserAgreementActivity_ViewBinding(UserAgreementActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a WebView.
    target.webViewUser = Utils.findRequiredViewAsType(source, R.id.webView_user, "field 'webViewUser'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAgreementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewUser = null;
  }
}
