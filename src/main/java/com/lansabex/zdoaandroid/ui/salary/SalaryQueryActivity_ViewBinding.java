/*
 * Binds SalaryQueryActivity's password view, confirm button and reset-password text from the
 * source view. Clicks on the button and the text both go to the same onViewClicked, which tells
 * them apart by view id. unbind nulls those three fields and detaches both listeners, and it
 * throws if called a second time.
 */
package com.lansabex.zdoaandroid.ui.salary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.widgets.PasswordInputView;

public class SalaryQueryActivity_ViewBinding implements Unbinder {
  private SalaryQueryActivity target;

  /**
   * The click views are kept here, separate from the activity fields, so unbind can still detach
   * their listeners after nulling those fields.
   */
  private View sureButtonView;

  private View resetPwdView;

  @UiThread
  public SalaryQueryActivity_ViewBinding(final SalaryQueryActivity target, View source) {
    this.target = target;

    View view;
    target.passwordViewSalary = Utils.findRequiredViewAsType(source, R.id.password_view_salary, "field 'passwordViewSalary'", PasswordInputView.class);
    // One lookup serves both the field and the click listener. castView then throws if the view is
    // not a Button.
    view = Utils.findRequiredView(source, R.id.btn_sure_salary, "field 'btnSureSalary' and method 'onViewClicked'");
    target.btnSureSalary = Utils.castView(view, R.id.btn_sure_salary, "field 'btnSureSalary'", Button.class);
    sureButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_pwd_salary, "field 'tvResetPwdSalary' and method 'onViewClicked'");
    target.tvResetPwdSalary = Utils.castView(view, R.id.tv_reset_pwd_salary, "field 'tvResetPwdSalary'", TextView.class);
    resetPwdView = view;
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
    SalaryQueryActivity target = this.target;
    // this.target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passwordViewSalary = null;
    target.btnSureSalary = null;
    target.tvResetPwdSalary = null;

    sureButtonView.setOnClickListener(null);
    sureButtonView = null;
    resetPwdView.setOnClickListener(null);
    resetPwdView = null;
  }
}
