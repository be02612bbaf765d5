/*
 * Shows time strings with a prefix: the row at layout position 0 is labelled as the start time and
 * every later row as the end time.
 */
package com.lansabex.zdoaandroid.ui.clockin.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.zdoaandroid.R;

import java.util.List;

public class LeaveTimeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public LeaveTimeAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        if (helper.getLayoutPosition()==0){
            helper.setText(R.id.item_text,"(开始时间) "+item);
        }else{
            helper.setText(R.id.item_text,"(结束时间) "+item);
        }
    }
}
