/*
 * Connects SettingActivity's annotated fields and click handler to its inflated layout under
 * ButterKnife's Unbinder contract. The constructor looks up each required view by id and casts it
 * into the matching activity field. For the six clickable views it also installs a
 * DebouncingOnClickListener that forwards to onViewClicked. Those views are kept here so that
 * unbind can detach their listeners and drop every reference.
 */
package com.lansabex.zdoaandroid.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansabex.zdoaandroid.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also serves as the marker that the bindings are already
     * cleared.
     */
    private SettingActivity target;
    /**
     * These view references are held only so unbind can remove the click listeners attached here.
     */
    private View viewVersionSetting;
    private View viewModifyPwd;
    private View viewCacheSetting;
    private View viewAboutSetting;
    private View viewLoginOutSetting;
    private View viewPrivatePolicySetting;

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description text when the id is not in the layout, so
        // every id bound here must exist in the source view.
        view = Utils.findRequiredView(source, R.id.tv_version_setting, "field 'tvVersionSetting' and method 'onViewClicked'");
        target.tvVersionSetting = Utils.castView(view, R.id.tv_version_setting, "field 'tvVersionSetting'", TextView.class);
        viewVersionSetting = view;
        // DebouncingOnClickListener filters rapid repeat clicks before forwarding to the
        // activity's single handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_resetpwd, "field 'tvModifyPwd' and method 'onViewClicked'");
        target.tvModifyPwd = Utils.castView(view, R.id.tv_resetpwd, "field 'tvModifyPwd'", TextView.class);
        viewModifyPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The switch gets no click forwarding here; its change listener is set in
        // SettingActivity.initData.
        target.switchNotificationSetting = Utils.findRequiredViewAsType(source, R.id.switch_notification_setting, "field 'switchNotificationSetting'", Switch.class);
        view = Utils.findRequiredView(source, R.id.tv_cache_setting, "field 'tvCacheSetting' and method 'onViewClicked'");
        target.tvCacheSetting = Utils.castView(view, R.id.tv_cache_setting, "field 'tvCacheSetting'", TextView.class);
        viewCacheSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_about_setting, "field 'tvAboutSetting' and method 'onViewClicked'");
        target.tvAboutSetting = Utils.castView(view, R.id.tv_about_setting, "field 'tvAboutSetting'", TextView.class);
        viewAboutSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login_out_setting, "field 'btnLoginOutSetting' and method 'onViewClicked'");
        target.btnLoginOutSetting = Utils.castView(view, R.id.btn_login_out_setting, "field 'btnLoginOutSetting'", Button.class);
        viewLoginOutSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The privacy policy row has no activity field, only the click binding.
        view = Utils.findRequiredView(source, R.id.tv_private_policy_setting, "method 'onViewClicked'");
        viewPrivatePolicySetting = view;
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
        SettingActivity target = this.target;
        // A second call to unbind throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvVersionSetting = null;
        target.tvModifyPwd = null;
        target.switchNotificationSetting = null;
        target.tvCacheSetting = null;
        target.tvAboutSetting = null;
        target.btnLoginOutSetting = null;


        // Listeners are removed so the views no longer reach the activity through the anonymous
        // listeners that captured it.
        viewVersionSetting.setOnClickListener(null);
        viewVersionSetting = null;
        viewModifyPwd.setOnClickListener(null);
        viewModifyPwd = null;
        viewCacheSetting.setOnClickListener(null);
        viewCacheSetting = null;
        viewAboutSetting.setOnClickListener(null);
        viewAboutSetting = null;
        viewLoginOutSetting.setOnClickListener(null);
        viewLoginOutSetting = null;
        viewPrivatePolicySetting.setOnClickListener(null);
        viewPrivatePolicySetting = null;
    }
}
