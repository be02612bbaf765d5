/*
 * Binds VertifyIdentityActivity's five fields to the layout under ButterKnife's Unbinder contract.
 * Clicks on the get-code view and the next button are forwarded to onViewClicked through
 * DebouncingOnClickListener. unbind clears the fields and both listeners and refuses a second
 * call.
 */
package com.lansabex.zdoaandroid.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansabex.zdoaandroid.R;

public class VertifyIdentityActivity_ViewBinding implements Unbinder {
    private VertifyIdentityActivity target;

    private View viewGetCodeVerify;
    private View viewNext;

    @UiThread
    public VertifyIdentityActivity_ViewBinding(final VertifyIdentityActivity target, View source) {
        this.target = target;

        View view;
        // Views without click handling are only looked up and cast; a missing id makes the binding
        // fail.
        target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", EditText.class);
        target.etCodeVerify = Utils.findRequiredViewAsType(source, R.id.et_code_verify, "field 'etCodeVerify'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_get_code_verify, "field 'tvGetCodeVerify' and method 'onViewClicked'");
        target.tvGetCodeVerify = Utils.castView(view, R.id.tv_get_code_verify, "field 'tvGetCodeVerify'", TextView.class);
        // Kept so unbind can detach the listener.
        viewGetCodeVerify = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VertifyIdentityActivity target = this.target;
        // target also serves as the bound flag, so a repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvMobile = null;
        target.etCodeVerify = null;
        target.tvGetCodeVerify = null;
        target.btnNext = null;
        target.tvTip = null;
        // Removing the listeners drops the activity reference that the anonymous listeners
        // captured.
        viewGetCodeVerify.setOnClickListener(null);
        viewGetCodeVerify = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
    }
}
