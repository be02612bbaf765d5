/*
 * Looks up the activity's four bound views in the source view by id and type and stores them in
 * its fields. unbind nulls those fields and the stored target, and a second unbind throws
 * IllegalStateException.
 */
package com.lansabex.zdoaandroid.ui.perf;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.zdoaandroid.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyPerfActivity_ViewBinding implements Unbinder {
    private MyPerfActivity target;

    @UiThread
    public MyPerfActivity_ViewBinding(MyPerfActivity target, View source) {
        this.target = target;

        // Each field description string is what findRequiredViewAsType reports if the view is
        // missing or of another type.
        target.recyclerMyPerf = Utils.findRequiredViewAsType(source, R.id.recycler_my_perf, "field 'recyclerMyPerf'", RecyclerView.class);
        target.refreshMyPerf = Utils.findRequiredViewAsType(source, R.id.refresh_my_perf, "field 'refreshMyPerf'", SmartRefreshLayout.class);
        target.emptyTxt = Utils.findRequiredViewAsType(source, R.id.empty_txt, "field 'emptyTxt'", TextView.class);
        target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyPerfActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind hit the check above.
        this.target = null;

        target.recyclerMyPerf = null;
        target.refreshMyPerf = null;
        target.emptyTxt = null;
        target.llEmptyView = null;
    }
}
