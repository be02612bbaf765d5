/*
 * Connects ResetPwdActivity's fields to views found inside a source view, and routes clicks on
 * five of them to the activity's onViewClicked. The constructor looks up each required view by id
 * and casts it to the field type. For each clickable view it also keeps the view in a private
 * field and attaches a debouncing listener. unbind works once: it clears the activity's fields,
 * then detaches those listeners through the stored views.
 */
package com.lansabex.zdoaandroid.ui.loginrelated;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansabex.zdoaandroid.R;

public class ResetPwdActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings have already been
   * released.
   */
  private ResetPwdActivity target;

  /**
   * Each stored clickable view lets unbind detach its listener after the activity's own field has
   * been nulled.
   */
  private View imgClearMobileResetView;

  private View tvGetCodeResetView;

  private View imgPwdVisibleResetView;

  private View btnSureResetView;

  private View imgConfirmPwdResetView;

  @UiThread
  public ResetPwdActivity_ViewBinding(final ResetPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not an
    // EditText, so the layout must contain every bound id; the quoted string only feeds that error
    // message.
    target.etMobileReset = Utils.findRequiredViewAsType(source, R.id.et_mobile_reset, "field 'etMobileReset'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_clear_mobile_reset, "field 'imgClearMobileReset' and method 'onViewClicked'");
    target.imgClearMobileReset = Utils.castView(view, R.id.img_clear_mobile_reset, "field 'imgClearMobileReset'", ImageView.class);
    imgClearMobileResetView = view;
    // All five listeners pass the raw view to the same onViewClicked, which must tell the clicks
    // apart by the view's id; the debouncing base class drops clicks that arrive in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etCodeReset = Utils.findRequiredViewAsType(source, R.id.et_code_reset, "field 'etCodeReset'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code_reset, "field 'tvGetCodeReset' and method 'onViewClicked'");
    target.tvGetCodeReset = Utils.castView(view, R.id.tv_get_code_reset, "field 'tvGetCodeReset'", TextView.class);
    tvGetCodeResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPwdReset = Utils.findRequiredViewAsType(source, R.id.et_pwd_reset, "field 'etPwdReset'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_pwd_visible_reset, "field 'imgPwdVisibleReset' and method 'onViewClicked'");
    target.imgPwdVisibleReset = Utils.castView(view, R.id.img_pwd_visible_reset, "field 'imgPwdVisibleReset'", ImageView.class);
    imgPwdVisibleResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure_reset, "field 'btnSureReset' and method 'onViewClicked'");
    target.btnSureReset = Utils.castView(view, R.id.btn_sure_reset, "field 'btnSureReset'", Button.class);
    btnSureResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etConfirmPwdReset = Utils.findRequiredViewAsType(source, R.id.et_confirmPwd_reset, "field 'etConfirmPwdReset'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_confirmPwd_reset, "field 'imgConfirmPwdReset' and method 'onViewClicked'");
    target.imgConfirmPwdReset = Utils.castView(view, R.id.img_confirmPwd_reset, "field 'imgConfirmPwdReset'", ImageView.class);
    imgConfirmPwdResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The confirm-password container is bound without a listener, so it is reachable only as a
    // field.
    target.llComfirmPwdReset = Utils.findRequiredViewAsType(source, R.id.ll_comfirm_pwd_reset, "field 'llComfirmPwdReset'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPwdActivity target = this.target;
    // A second unbind fails here with IllegalStateException instead of nulling everything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMobileReset = null;
    target.imgClearMobileReset = null;
    target.etCodeReset = null;
    target.tvGetCodeReset = null;
    target.etPwdReset = null;
    target.imgPwdVisibleReset = null;
    target.btnSureReset = null;
    target.etConfirmPwdReset = null;
    target.imgConfirmPwdReset = null;
    target.llComfirmPwdReset = null;

    // Listeners are removed through the stored views, not the activity fields, because those
    // fields were nulled just above.
    imgClearMobileResetView.setOnClickListener(null);
    imgClearMobileResetView = null;
    tvGetCodeResetView.setOnClickListener(null);
    tvGetCodeResetView = null;
    imgPwdVisibleResetView.setOnClickListener(null);
    imgPwdVisibleResetView = null;
    btnSureResetView.setOnClickListener(null);
    btnSureResetView = null;
    imgConfirmPwdResetView.setOnClickListener(null);
    imgConfirmPwdResetView = null;
  }
}
