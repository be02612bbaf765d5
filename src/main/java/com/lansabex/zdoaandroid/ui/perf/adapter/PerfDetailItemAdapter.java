/*
 * Fills one row per PerfReportItem with its name and its target value, through BaseQuickAdapter's
 * convert callback.
 */
package com.lansabex.zdoaandroid.ui.perf.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.zdoaandroid.R;

import app.model2.PerfInfo;

import java.util.List;

public class PerfDetailItemAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<PerfInfo.PerfReportSection.PerfReportGroup.PerfReportItem, BaseViewHolder> {

    public PerfDetailItemAdapter(int layoutResId, @Nullable List<PerfInfo.PerfReportSection.PerfReportGroup.PerfReportItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PerfInfo.PerfReportSection.PerfReportGroup.PerfReportItem item) {
        // Each text is set only when it is non-empty. A null or empty value leaves the view's
        // current text as it is, and in a recycled row that text can come from an earlier item.
        if (!TextUtils.isEmpty(item.getName())) {
            helper.setText(R.id.tvSalaryTSPItem, item.getName());
        }
        if (!TextUtils.isEmpty(item.getTargetValue())) {
            helper.setText(R.id.tvSubtractSalaryTSPItem, item.getTargetValue());
        }
    }
}
