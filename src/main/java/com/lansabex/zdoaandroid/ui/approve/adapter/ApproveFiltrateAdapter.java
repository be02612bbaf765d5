/*
 * List adapter for approve options that shows each option's getApproveName in the
 * check_person_name text view. Any layout passed in must contain that id.
 */
package com.lansabex.zdoaandroid.ui.approve.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.ui.approve.model.ApproveOption;

import java.util.List;

public class ApproveFiltrateAdapter extends BaseQuickAdapter<ApproveOption, BaseViewHolder> {


    public ApproveFiltrateAdapter(int layoutResId, @Nullable List<ApproveOption> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApproveOption item) {

        helper.setText(R.id.check_person_name, item.getApproveName());
    }
}
