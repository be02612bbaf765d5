/*
 * Binds each HelpItem to a list row, showing its title and a 1-based sequence number taken from
 * the row's position.
 */
package com.lansabex.zdoaandroid.ui.me.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.zdoaandroid.R;

import app.model.HelpItem;

import java.util.List;

/**
 * 帮助中心Adapter
 *
 */

public class HelpCenterAdapter extends BaseQuickAdapter<HelpItem, BaseViewHolder> {
    public HelpCenterAdapter(int layoutResId, @Nullable List<HelpItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpItem item) {
        helper.setText(R.id.tv_title, item.getTitle());
        // Layout position is 0-based, so the first row shows 1; the empty-string prefix turns the
        // int into text for setText.
        helper.setText(R.id.tv_num, "" + (helper.getLayoutPosition() + 1));
    }
}
