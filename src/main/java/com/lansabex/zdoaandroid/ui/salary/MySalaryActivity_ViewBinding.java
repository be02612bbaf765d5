/*
 * Connects MySalaryActivity's annotated view fields to the views of its layout and clears them
 * again. The constructor finds each field's view in source by id and casts it to the field's type.
 * unbind nulls every field and its own target reference.
 */
package com.lansabex.zdoaandroid.ui.salary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.zdoaandroid.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MySalaryActivity_ViewBinding implements Unbinder {
    private MySalaryActivity target;

    @UiThread
    public MySalaryActivity_ViewBinding(MySalaryActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field name in its message when the id is
        // missing or the view has a different type.
        target.recyclerMySalary = Utils.findRequiredViewAsType(source, R.id.recycler_my_salary, "field 'recyclerMySalary'", RecyclerView.class);
        target.refreshMySalary = Utils.findRequiredViewAsType(source, R.id.refresh_my_salary, "field 'refreshMySalary'", SmartRefreshLayout.class);
        target.emptyImg = Utils.findRequiredViewAsType(source, R.id.emptyImg, "field 'emptyImg'", ImageView.class);
        target.emptyTxt = Utils.findRequiredViewAsType(source, R.id.emptyTxt, "field 'emptyTxt'", TextView.class);
        target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MySalaryActivity target = this.target;
        // A null target means unbind has already run, so a second call fails at once instead of
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerMySalary = null;
        target.refreshMySalary = null;
        target.emptyImg = null;
        target.emptyTxt = null;
        target.llEmptyView = null;
    }
}
