/*
 * Binds the profile screen's views to the MeFragment and releases them again, following Butter
 * Knife's Unbinder contract. The constructor looks up each required view in the fragment's root
 * view, stores it in the fragment's fields, and attaches click handlers that all forward to the
 * fragment's onViewClicked. The clickable views are also kept in this object's own fields, which
 * lets unbind detach their listeners later. The constructor must run before the fragment touches
 * these fields, and unbind may run only once.
 */
package com.lansabex.zdoaandroid.ui.main;

import com.lansabex.zdoaandroid.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

public class MeFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and unbind uses that null to detect a repeated call.
     */
    private MeFragment fragment;
    /**
     * The four view fields below keep references to the clicked views, so unbind can remove their
     * listeners even for a view the fragment holds no field for.
     */
    private View llPersonInfoView;
    private View llSettingView;
    private View llHelpCenterView;
    private View clickView;

    @UiThread
    public MeFragment_ViewBinding(final MeFragment fragment, View view) {
        this.fragment = fragment;
        // findRequiredView throws if the id is missing from the layout; the description string
        // only feeds that error message.
        View llPersonInfoMeView = Utils.findRequiredView(view, R.id.ll_person_info_me, "field 'llPersonInfoMe' and method 'onViewClicked'");
        fragment.llPersonInfoMe = Utils.castView(llPersonInfoMeView, R.id.ll_person_info_me, "field 'llPersonInfoMe'", LinearLayout.class);
        llPersonInfoView = llPersonInfoMeView;
        // DebouncingOnClickListener ignores further clicks on any debounced view until the pending
        // click has been handled, so a double tap calls onViewClicked only once.
        llPersonInfoMeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        View llSettingMeView = Utils.findRequiredView(view, R.id.ll_setting_me, "field 'llSettingMe' and method 'onViewClicked'");
        fragment.llSettingMe = Utils.castView(llSettingMeView, R.id.ll_setting_me, "field 'llSettingMe'", LinearLayout.class);
        llSettingView = llSettingMeView;
        llSettingMeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        // These views are only assigned and get no listener, so unbind just nulls them.
        fragment.imgHeaderMe = Utils.findRequiredViewAsType(view, R.id.img_header_me, "field 'imgHeaderMe'", RoundedImageView.class);
        fragment.tvNameMe = Utils.findRequiredViewAsType(view, R.id.tv_name_me, "field 'tvNameMe'", TextView.class);
        fragment.tvCompanyMe = Utils.findRequiredViewAsType(view, R.id.tv_company_me, "field 'tvCompanyMe'", TextView.class);
        fragment.tvSectionMe = Utils.findRequiredViewAsType(view, R.id.tv_section_me, "field 'tvSectionMe'", TextView.class);
        fragment.tvPosMe = Utils.findRequiredViewAsType(view, R.id.tv_pos_me, "field 'tvPosMe'", TextView.class);
        View llHelpCenterMeView = Utils.findRequiredView(view, R.id.ll_help_center_me, "field 'llHelpCenterMe' and method 'onViewClicked'");
        fragment.llHelpCenterMe = Utils.castView(llHelpCenterMeView, R.id.ll_help_center_me, "field 'llHelpCenterMe'", LinearLayout.class);
        llHelpCenterView = llHelpCenterMeView;
        llHelpCenterMeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        // This view gets a click handler but no fragment field, so clickView is the only reference
        // kept for unbinding it.
        View llMessageMeView = Utils.findRequiredView(view, R.id.ll_face_discern_me, "method 'onViewClicked'");
        clickView = llMessageMeView;
        llMessageMeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds fragment already null and throws IllegalStateException instead of
        // clearing fields twice.
        MeFragment view = this.fragment;
        if (view == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // After these assignments the fragment's bound fields are null, so any fragment code
            // running after unbind must not dereference them.
            this.fragment = null;
            view.llPersonInfoMe = null;
            view.llSettingMe = null;
            view.imgHeaderMe = null;
            view.tvNameMe = null;
            view.tvCompanyMe = null;
            view.tvSectionMe = null;
            view.tvPosMe = null;
            view.llHelpCenterMe = null;
            // Clearing each listener drops the anonymous handler, which captured the fragment, so
            // the views no longer reference it.
            this.llPersonInfoView.setOnClickListener(null);
            this.llPersonInfoView = null;
            this.llSettingView.setOnClickListener(null);
            this.llSettingView = null;
            this.llHelpCenterView.setOnClickListener(null);
            this.llHelpCenterView = null;
            this.clickView.setOnClickListener(null);
            this.clickView = null;
        }
    }
}
