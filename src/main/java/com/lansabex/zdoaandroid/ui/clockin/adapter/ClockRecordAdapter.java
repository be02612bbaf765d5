/*
 * Binds each DutyInfo to a list row showing a date line and a status tag. The date line joins the
 * duty time with the first five characters of the card time. The tag text is a fixed label picked
 * by the card result code.
 */
package com.lansabex.zdoaandroid.ui.clockin.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import app.attendance.model.DutyInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.zdoaandroid.R;

import java.util.List;

public class ClockRecordAdapter extends BaseQuickAdapter<DutyInfo,BaseViewHolder> {

    /**
     * layoutResId must contain the tv_date and tv_tag ids that convert looks up.
     */
    public ClockRecordAdapter(int layoutResId, @Nullable List<DutyInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DutyInfo item) {
        // substring(0,5) keeps hours and minutes, so a card time of "08:59:30" shows as "08:59"; a
        // null card time or one shorter than five characters throws.
        helper.setText(R.id.tv_date,item.getDutyTime()+" "+item.getCardTime().substring(0,5));
        TextView tvTag = helper.getView(R.id.tv_tag);
        TextView tvType = helper.getView(R.id.tv_type);
        // The result code must be non-null. Code "3" and any unlisted code change nothing, so a
        // recycled row keeps the previous item's tag text and visibility.
        String cardResult = item.getCardResult();

        if (cardResult.equals("0")){
            tvTag.setText("\u6b63\u5e38");
            // Visibility is set in each branch because a recycled row may have been hidden by code
            // "99".
            tvTag.setVisibility(View.VISIBLE);
        }else if (cardResult.equals("1")){
            tvTag.setText("\u8fdf\u5230");
            tvTag.setVisibility(View.VISIBLE);
        }else if (cardResult.equals("2")){
            tvTag.setText("\u65e9\u9000");
            tvTag.setVisibility(View.VISIBLE);
        }else if (cardResult.equals("4")){
            tvTag.setText("\u6f0f\u5361");
            tvTag.setVisibility(View.VISIBLE);
        }else if (cardResult.equals("5")){
            tvTag.setText("\u8bf7\u5047");
            tvTag.setVisibility(View.VISIBLE);
        }else if (cardResult.equals("6")){
            tvTag.setText("\u52a0\u73ed");
            tvTag.setVisibility(View.VISIBLE);
        }else if (cardResult.equals("7")){
            tvTag.setText("\u5916\u52e4");
            tvTag.setVisibility(View.VISIBLE);
        }else if (cardResult.equals("88")){
            tvTag.setText("\u4f11\u606f");
            tvTag.setVisibility(View.VISIBLE);

        }else if (cardResult.equals("99")){
            // Code "99" hides the tag and sets no text.
            tvTag.setVisibility(View.GONE);
        }

    }
}
