/*
 * Shows each overtime entry of an approval record as one text line, "(开始) start~(结束) end", built
 * from its start and end card times.
 */
package com.lansabex.zdoaandroid.ui.clockin.adapter;

import android.support.annotation.Nullable;

import app.attendance.model.DutyResponse;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.zdoaandroid.R;

import java.util.List;

public class OverTimeAdapter extends BaseQuickAdapter<DutyResponse.ApproveRecord.OverWorkInfo, BaseViewHolder> {

    public OverTimeAdapter(int layoutResId, @Nullable List<DutyResponse.ApproveRecord.OverWorkInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DutyResponse.ApproveRecord.OverWorkInfo item) {
        // A null time is printed as "null" by string concatenation.
        helper.setText(R.id.item_text,"(开始) "+item.getStartCardTime()+"~(结束) "+item.getEndCardTime());
    }
}
