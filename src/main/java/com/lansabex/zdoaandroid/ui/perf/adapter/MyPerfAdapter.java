/*
 * Fills one list row per ExamResult with its name, a start~end time range and the final score
 * followed by 分, and shows or hides an unread marker. BaseQuickAdapter takes the row layout and
 * list from the caller and calls convert for each row it binds.
 */
package com.lansabex.zdoaandroid.ui.perf.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.zdoaandroid.R;

import app.model2.ExamResult;

import java.util.List;

public class MyPerfAdapter extends BaseQuickAdapter<ExamResult, BaseViewHolder> {

    public MyPerfAdapter(int layoutResId, @Nullable List<ExamResult> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamResult item) {
        helper.setText(R.id.tvAmount, item.getName());
        helper.setText(R.id.tvDate, item.getStartTime() + "~" + item.getEndTime());
        helper.setText(R.id.tvFundReportPerform, item.getFinalScore() + "分");

        // The marker is VISIBLE when getMessageRead() is false and INVISIBLE otherwise, so it
        // still takes up its space and the other texts do not move.
        boolean isLogMsgFlag = item.getMessageRead();
        TextView tvLogMsg = helper.getView(R.id.tvFundReportNew)
        ;
        if (isLogMsgFlag == false) {
            tvLogMsg.setVisibility(View.VISIBLE);
        } else {
            tvLogMsg.setVisibility(View.INVISIBLE);
        }
    }
}
