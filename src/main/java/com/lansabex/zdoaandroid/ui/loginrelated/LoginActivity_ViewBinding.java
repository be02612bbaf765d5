/*
 * Attaches a LoginActivity to its layout. The constructor looks up eight views by id into the
 * activity's fields, and gives five of them a debounced listener that calls the activity's
 * onViewClicked. Those five are also kept here. unbind must run once, after construction; it
 * clears the activity's fields and removes the listeners.
 */
package com.lansabex.zdoaandroid.ui.loginrelated;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansabex.zdoaandroid.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * unbind clears this field, and a null value here makes a second unbind throw.
   */
  private LoginActivity target;

  /**
   * Held for unbind: view2131296327 is the login button, view2131297155 the create-account text,
   * view2131297175 the forgot-password text, view2131296545 the password eye and view2131296522
   * the clear button.
   */
  private View view2131296327;

  private View view2131297155;

  private View view2131297175;

  private View view2131296545;

  private View view2131296522;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has the wrong type. A layout change therefore fails here rather than as a null later.
    target.etMobileLogin = Utils.findRequiredViewAsType(source, R.id.et_mobile_login, "field 'etMobileLogin'", EditText.class);
    target.etPwdLogin = Utils.findRequiredViewAsType(source, R.id.et_pwd_login, "field 'etPwdLogin'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    view2131296327 = view;
    // Rapid repeat clicks are dropped before they reach onViewClicked, which also limits duplicate
    // login requests from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_create_acount, "field 'tvCreateAcount' and method 'onViewClicked'");
    target.tvCreateAcount = Utils.castView(view, R.id.tv_create_acount, "field 'tvCreateAcount'", TextView.class);
    view2131297155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onViewClicked'");
    target.tvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    view2131297175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The background image is bound but gets no listener, so it is not kept for unbind.
    target.imgLoginBg = Utils.findRequiredViewAsType(source, R.id.img_login_bg, "field 'imgLoginBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_pwd_visible, "field 'imgPwdVisible' and method 'onViewClicked'");
    target.imgPwdVisible = Utils.castView(view, R.id.img_pwd_visible, "field 'imgPwdVisible'", ImageView.class);
    view2131296545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_clear_mobile, "field 'imgClearMobile' and method 'onViewClicked'");
    target.imgClearMobile = Utils.castView(view, R.id.img_clear_mobile, "field 'imgClearMobile'", ImageView.class);
    view2131296522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the target before clearing it lets the method null the activity's fields even though
    // this.target is already null.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMobileLogin = null;
    target.etPwdLogin = null;
    target.btnLogin = null;
    target.tvCreateAcount = null;
    target.tvForgetPwd = null;
    target.imgLoginBg = null;
    target.imgPwdVisible = null;
    target.imgClearMobile = null;

    // Each listener is removed because it is an anonymous class that holds the activity.
    view2131296327.setOnClickListener(null);
    view2131296327 = null;
    view2131297155.setOnClickListener(null);
    view2131297155 = null;
    view2131297175.setOnClickListener(null);
    view2131297175 = null;
    view2131296545.setOnClickListener(null);
    view2131296545 = null;
    view2131296522.setOnClickListener(null);
    view2131296522 = null;
  }
}
