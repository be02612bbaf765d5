/*
 * Fills each department row of a list with the department's name. The base adapter calls convert
 * once for each bound item, with a holder for that row.
 */
package com.lansabex.zdoaandroid.ui.contacts.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.zdoaandroid.R;

import java.util.List;

import app.model.DeptContactsData;

public class SectionContactsFirstAdapter extends BaseQuickAdapter<DeptContactsData.DeptContact, BaseViewHolder> {

    /**
     * The row layout passed here must contain tv_dept_section, the only view that convert sets.
     */
    public SectionContactsFirstAdapter(int layoutResId, @Nullable List<DeptContactsData.DeptContact> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeptContactsData.DeptContact item) {
        helper.setText(R.id.tv_dept_section, item.getDeptName());
    }
}
