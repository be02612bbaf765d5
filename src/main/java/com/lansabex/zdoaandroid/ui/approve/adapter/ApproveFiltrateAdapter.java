package com.lansabex.zdoaandroid.ui.approve.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.ui.approve.model.ApproveItem2;

import java.util.List;

/**
 * Each row shows only the item's getApproveName() in R.id.check_person_name.
 */
public class ApproveFiltrateAdapter extends BaseQuickAdapter<ApproveItem2, BaseViewHolder> {


    public ApproveFiltrateAdapter(int layoutResId, @Nullable List<ApproveItem2> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApproveItem2 item) {

        helper.setText(R.id.check_person_name, item.getApproveName());
    }
}
