/*
 * Binds one overtime punch pair per row, showing for the start and end side whether a punch exists
 * and its time. A side whose result code is "7" also gets a clickable field-work badge. A click
 * posts that punch's id through fetchOutCardMsg and opens a CardRecordDialog with the reply. Both
 * sides follow the same steps, except that only the start line gets an extra colour span over its
 * time.
 */
package com.lansabex.zdoaandroid.ui.clockin.adapter;

import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import app.attendance.model.CardRecord;
import app.attendance.model.CardRecordResult;
import app.dialog.CardRecordDialog;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.model.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.callback.AesCallBack;

import java.util.List;

import com.lzy.okgo.OkGo;

public class OvertimeClockinAdapter extends BaseQuickAdapter<CardRecordResult.OverTimeCard, BaseViewHolder> {

    public OvertimeClockinAdapter(int layoutResId, @Nullable List<CardRecordResult.OverTimeCard> data) {
        super(layoutResId, data);
    }

    /**
     * Posts the id as cardRecordId and shows the returned CardRecord in a dialog only when the
     * body is not null.
     */
    private void fetchOutCardMsg(String cardRecordId){
        PostRequest<CardRecord> request = OkGo.<CardRecord>post("https://api.example/inter/api/checkIn/getOutCardMsg")
                .params("cardRecordId",cardRecordId);
        request.execute(new AesCallBack<CardRecord>(mContext,false) {
            @Override
            public void onSuccess(Response<CardRecord> response) {
                super.onSuccess(response);
                CardRecord content = response.body();
                if (content!=null){
                    new CardRecordDialog(mContext,content).show();
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, CardRecordResult.OverTimeCard item) {
        // Either result code may be null or empty. The TextUtils.isEmpty checks below run first,
        // so equals is never called on null.
        String startCard = item.getStartResult();
        String endCard = item.getEndResult();

        TextView tvStartCard = helper.getView(R.id.work_start);
        TextView tvEndCard = helper.getView(R.id.work_end);

        TextView startTag = helper.getView(R.id.work_start_outside_tag);
        TextView endTag = helper.getView(R.id.work_end_outside_tag);

        // Code "7" shows the line as punched in text_color_2196F3 and the badge appears. The time
        // after the four-character "已打卡 " prefix gets text_color_4CAF50.
        if (!TextUtils.isEmpty(startCard)&&startCard.equals("7")){
            tvStartCard.setTextColor(mContext.getResources().getColor(R.color.text_color_2196F3));
            tvStartCard.setText("已打卡 "+item.getStartTime());
            setSpanColor(tvStartCard,4,tvStartCard.getText().length(),mContext.getResources().getColor(R.color.text_color_4CAF50));
            startTag.setVisibility(View.VISIBLE);
            startTag.setText("外勤");
            startTag.setBackground(mContext.getResources().getDrawable(R.drawable.icon_outside));
            startTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An id of 0 sends no request. Otherwise the numeric id is turned into a
                    // string for the request.
                    if (item.getStartId()!=0){
                        fetchOutCardMsg(String.valueOf(item.getStartId()));
                    }
                }
            });
        }else {
            // Without code "7", a positive id means a punch exists and the badge is hidden.
            // Otherwise the line reads as not punched in text_color, with the time still coloured
            // from index 4.
            if (item.getStartId()>0){
                tvStartCard.setTextColor(mContext.getResources().getColor(R.color.text_color_2196F3));
                tvStartCard.setText("已打卡 "+item.getStartTime());
                setSpanColor(tvStartCard,4,tvStartCard.getText().length(),mContext.getResources().getColor(R.color.text_color_4CAF50));
                startTag.setVisibility(View.GONE);
            }else {
                tvStartCard.setTextColor(mContext.getResources().getColor(R.color.text_color));
                tvStartCard.setText("未打卡 "+item.getStartTime());
                setSpanColor(tvStartCard,4,tvStartCard.getText().length(),mContext.getResources().getColor(R.color.text_color_4CAF50));
                startTag.setVisibility(View.GONE);
            }
        }
        // The end side repeats the start logic with getEndResult, getEndTime and getEndId, but
        // sets no span on its text.
        if (!TextUtils.isEmpty(endCard)&&endCard.equals("7")){
            tvEndCard.setTextColor(mContext.getResources().getColor(R.color.text_color_2196F3));
            tvEndCard.setText("已打卡 "+item.getEndTime());
            endTag.setVisibility(View.VISIBLE);
            endTag.setText("外勤");
            endTag.setBackground(mContext.getResources().getDrawable(R.drawable.icon_outside));
            endTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   if (item.getEndId()!=0){
                       fetchOutCardMsg(String.valueOf(item.getEndId()));
                   }
                }
            });
        }else {
            if (item.getEndId()>0){
                tvEndCard.setTextColor(mContext.getResources().getColor(R.color.text_color_2196F3));
                tvEndCard.setText("已打卡 "+item.getEndTime());
                endTag.setVisibility(View.GONE);
            }else {
                tvEndCard.setTextColor(mContext.getResources().getColor(R.color.text_color));
                tvEndCard.setText("未打卡 "+item.getEndTime());
                endTag.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adds one foreground colour span over [start, end) to a copy of the current text and sets it
     * back. Every caller passes the text length as end, so the span runs to the end of the line.
     */
    private void setSpanColor(TextView v, int start, int end, int color){
        SpannableStringBuilder style = new SpannableStringBuilder(v.getText());
        style.setSpan(new ForegroundColorSpan(color), start, end , Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        v.setText(style);
    }

}
