/*
 * Binds ApproveRecordActivity's single step view field by id and clears it again in unbind.
 */
package com.lansabex.zdoaandroid.ui.approve;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.widgets.MyStepView;

/**
 * 描述：审批记录页
 */

public class ApproveRecordActivity_ViewBinding implements Unbinder {

    private ApproveRecordActivity target;

    /**
     * Throws if step_view_record is missing from source, naming the field in the message.
     */
    @UiThread
    public ApproveRecordActivity_ViewBinding(ApproveRecordActivity target, View source) {
        this.target = target;

        target.stepViewRecord = Utils.findRequiredViewAsType(source, R.id.step_view_record, "field 'stepViewRecord'", MyStepView.class);
    }

    /**
     * Throws on a second call, because the first call sets target to null before clearing the
     * field.
     */
    @Override
    @CallSuper
    public void unbind() {
        ApproveRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stepViewRecord = null;
    }
}
