/*
 * Connects RegisterActivity's annotated view fields and its onViewClicked handler to the views of
 * a layout, and undoes those links in unbind. The constructor finds each view by id and casts it
 * to the field's type. For each of the six clickable views it keeps the View and installs a
 * DebouncingOnClickListener that forwards to target.onViewClicked. unbind nulls the target's
 * fields, removes those listeners and drops the kept Views. A second call to unbind throws.
 */
package com.lansabex.zdoaandroid.ui.loginrelated;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansabex.zdoaandroid.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind. Once it is null, the bindings count as cleared.
     */
    private RegisterActivity target;

    /**
     * These six Views are kept only so that unbind can take their click listeners off again.
     */
    private View clearMobileView;
    private View getCodeView;
    private View pwdVisibleView;
    private View loginView;
    private View serviceDealView;
    private View titleLeftView;

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is not in the layout or the view has the wrong
        // type. The string argument describes the binding in that error message.
        target.imgLoginBg = Utils.findRequiredViewAsType(source, R.id.img_login_bg, "field 'imgLoginBg'", ImageView.class);
        target.etMobileRg = Utils.findRequiredViewAsType(source, R.id.et_mobile_rg, "field 'etMobileRg'", EditText.class);
        // For clickable views, the lookup and the cast are separate steps, so the same raw View
        // can be stored and can also get a listener.
        view = Utils.findRequiredView(source, R.id.img_clear_mobile_rg, "field 'imgClearMobileRg' and method 'onViewClicked'");
        target.imgClearMobileRg = Utils.castView(view, R.id.img_clear_mobile_rg, "field 'imgClearMobileRg'", ImageView.class);
        clearMobileView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks. The click that gets through
        // reaches the shared handler with the clicked View, whose id picks the branch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The code field has no click handling, so it only needs the one-step lookup.
        target.etCodeRg = Utils.findRequiredViewAsType(source, R.id.et_code_rg, "field 'etCodeRg'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_get_code_rg, "field 'tvGetCodeRg' and method 'onViewClicked'");
        target.tvGetCodeRg = Utils.castView(view, R.id.tv_get_code_rg, "field 'tvGetCodeRg'", TextView.class);
        getCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etPwdRg = Utils.findRequiredViewAsType(source, R.id.et_pwd_rg, "field 'etPwdRg'", EditText.class);
        view = Utils.findRequiredView(source, R.id.img_pwd_visible_rg, "field 'imgPwdVisibleRg' and method 'onViewClicked'");
        target.imgPwdVisibleRg = Utils.castView(view, R.id.img_pwd_visible_rg, "field 'imgPwdVisibleRg'", ImageView.class);
        pwdVisibleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The submit button uses the same handler as the others. Its registration logic lives in
        // the btn_login_rg branch of onViewClicked.
        view = Utils.findRequiredView(source, R.id.btn_login_rg, "field 'btnLoginRg' and method 'onViewClicked'");
        target.btnLoginRg = Utils.castView(view, R.id.btn_login_rg, "field 'btnLoginRg'", Button.class);
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_service_deal_rg, "field 'tvServiceDealRg' and method 'onViewClicked'");
        target.tvServiceDealRg = Utils.castView(view, R.id.tv_service_deal_rg, "field 'tvServiceDealRg'", TextView.class);
        serviceDealView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_left_rl, "field 'titleLeftRl' and method 'onViewClicked'");
        target.titleLeftRl = Utils.castView(view, R.id.title_left_rl, "field 'titleLeftRl'", RelativeLayout.class);
        titleLeftView = view;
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
        RegisterActivity target = this.target;
        // A second unbind finds target already null and throws IllegalStateException instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity stop holding references to the views.
        target.imgLoginBg = null;
        target.etMobileRg = null;
        target.imgClearMobileRg = null;
        target.etCodeRg = null;
        target.tvGetCodeRg = null;
        target.etPwdRg = null;
        target.imgPwdVisibleRg = null;
        target.btnLoginRg = null;
        target.tvServiceDealRg = null;
        target.titleLeftRl = null;

        // Each listener captures target. Removing the listeners and then the View references means
        // neither side keeps the other alive.
        clearMobileView.setOnClickListener(null);
        clearMobileView = null;
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        pwdVisibleView.setOnClickListener(null);
        pwdVisibleView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        serviceDealView.setOnClickListener(null);
        serviceDealView = null;
        titleLeftView.setOnClickListener(null);
        titleLeftView = null;
    }
}
