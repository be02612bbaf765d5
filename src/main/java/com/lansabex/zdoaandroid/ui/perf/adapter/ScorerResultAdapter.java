/*
 * Lists each PerfScore as a name and a score cell.
 */
package com.lansabex.zdoaandroid.ui.perf.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.zdoaandroid.R;

import app.model2.PerfScore;

import java.util.List;

public class ScorerResultAdapter extends BaseQuickAdapter<PerfScore, BaseViewHolder> {

    public ScorerResultAdapter(int layoutResId, @Nullable List<PerfScore> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PerfScore item) {
        helper.setText(R.id.tvDepartmentScore, item.getName());
        // Only a score string of exactly "0" is shown as "--". Any other value gets the 分 suffix,
        // so "85" is shown as "85分".
        if (item.getScore().equals("0")){
            helper.setText(R.id.tvScore, "--");

        } else {
            helper.setText(R.id.tvScore, item.getScore() + "分");

        }
    }
}
