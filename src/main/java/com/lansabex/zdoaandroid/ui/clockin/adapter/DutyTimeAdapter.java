/*
 * Binds one shift period per row of an attendance list. It turns the scheduled start and end times
 * into a clock time with an AM/PM suffix and shows each punch time on a coloured line. It also
 * maps the start and end result codes to a label, colour and background badge. Only code "7" (the
 * 外勤, field-work, label) makes its badge clickable: a click passes that punch's record id to
 * fetchOutCardMsg, which posts it and opens a CardRecordDialog when the reply is not null.
 * setSpanColor does every colouring step by rebuilding the view's text with one extra colour span.
 */
package com.lansabex.zdoaandroid.ui.clockin.adapter;

import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import app.attendance.model.CardRecord;
import app.attendance.model.DutyResponse;
import app.dialog.CardRecordDialog;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.model.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.callback.AesCallBack;

import java.util.List;

import com.lzy.okgo.OkGo;

/**
 * Each DutyClassTime must carry both schedule times and both result codes, because convert reads
 * them without null checks.
 */
public class DutyTimeAdapter extends BaseQuickAdapter<DutyResponse.DutyClassTime, BaseViewHolder> {

    public DutyTimeAdapter(int layoutResId, @Nullable List<DutyResponse.DutyClassTime> data) {
        super(layoutResId, data);
    }

    /**
     * Posts the id as the cardRecordId form parameter. The request runs asynchronously, so the
     * dialog appears later from the callback, and nothing is shown if the body is null.
     */
    private void fetchOutCardMsg(String cardRecordId){
        PostRequest<CardRecord> request = OkGo.<CardRecord>post("https://api.example/inter/api/checkIn/getOutCardMsg")
                .params("cardRecordId",cardRecordId);
        request.execute(new AesCallBack<CardRecord>(mContext,false) {
            @Override
            public void onSuccess(Response<CardRecord> response) {
                // Lets AesCallBack run its own success handling before the body is read.
                super.onSuccess(response);
                CardRecord content = response.body();
                if (content!=null){
                    new CardRecordDialog(mContext,content).show();
                }
            }
        });
    }
    @Override
    protected void convert(BaseViewHolder helper, DutyResponse.DutyClassTime item) {
        // Keeps the first five characters, hours and minutes, so the stored time must be at least
        // that long: "08:30:00" becomes "08:30".
        String startTime= item.getStartTime().substring(0,5);
        String[] startParts = startTime.split(":");
        String startTag="AM";
        // An hour with a leading zero or at most 12 gets AM, any other gets PM. The text stays in
        // 24-hour form, so "08:30" shows as "08:30 AM" and "14:00" as "14:00 PM".
        if (startParts[0].substring(0,1).equals("0") || Integer.parseInt(startParts[0])<=12){
            startTag="AM";
        }else{
            startTag="PM";
        }
        String endTime=item.getEndTime().substring(0,5);
        String[] endParts = endTime.split(":");
        String endTag="AM";
        // Applies the same AM/PM rule to the end of the period.
        if (endParts[0].substring(0,1).equals("0") || Integer.parseInt(endParts[0])<=12){
            endTag="AM";
        }else{
            endTag="PM";
        }
        //上班
        TextView tvStartTime = helper.getView(R.id.work_start_time);
        TextView tvStartDate = helper.getView(R.id.work_start_date);
        TextView tvStartTag = helper.getView(R.id.work_start_tag);
        //下班
        TextView tvEndTime = helper.getView(R.id.work_end_time);
        TextView tvEndDate = helper.getView(R.id.work_end_date);
        TextView tvEndTag = helper.getView(R.id.work_end_tag);
        tvStartTime.setText(startTime+" "+startTag);
        tvEndTime.setText(endTime+" "+endTag);

        // Indexes 6 to 8 are the two suffix letters in "HH:mm AM", so only "AM" or "PM" gets
        // text_color. This relies on the five-character time built above.
        setSpanColor(tvStartTime,6,8,mContext.getResources().getColor(R.color.text_color));
        setSpanColor(tvEndTime,6,8,mContext.getResources().getColor(R.color.text_color));
        // Both lines start with a three-character prefix ("上班：" or "下班："). The spans below that
        // begin at index 3 therefore colour only the bracketed punch-time part and leave the
        // prefix in the view's own colour.
        tvStartDate.setText("上班："+"(打卡时间："+item.getStartCardtime()+")");
        tvEndDate.setText("下班："+"(打卡时间："+item.getEndCardTime()+")");

        String startResult=item.getStartCardResult();
        String endResult=item.getEndCardResult();
        // Rows are recycled, so both listeners are cleared before the codes are checked. Only the
        // "7" branches set a new one, so a click from an earlier row does not carry over.
        tvStartTag.setOnClickListener(null);
        tvEndTag.setOnClickListener(null);

        // startResult must not be null, since equals is called on it. Each branch picks the
        // colour, label and badge for one code: for example, "1" colours the punch time with
        // text_color_FF5722 and shows the icon_beilate badge.
        if (startResult.equals("0")){
            setSpanColor(tvStartDate,3,tvStartDate.getText().toString().length(),mContext.getResources().getColor(R.color.text_color_3BB43D));
            tvStartTag.setText("正常");
            tvStartTag.setVisibility(View.VISIBLE);
            tvStartTag.setBackground(mContext.getResources().getDrawable(R.drawable.icon_normal));
        }else if (startResult.equals("1")){
            setSpanColor(tvStartDate,3,tvStartDate.getText().toString().length(),mContext.getResources().getColor(R.color.text_color_FF5722));
            tvStartTag.setText("迟到");
            tvStartTag.setVisibility(View.VISIBLE);
            tvStartTag.setBackground(mContext.getResources().getDrawable(R.drawable.icon_beilate));
        }else if (startResult.equals("2")){
            setSpanColor(tvStartDate,3,tvStartDate.getText().toString().length(),mContext.getResources().getColor(R.color.text_color_FFC107));
            tvStartTag.setText("早退");
            tvStartTag.setVisibility(View.VISIBLE);
            tvStartTag.setBackground(mContext.getResources().getDrawable(R.drawable.icon_loseearly));
        }else if (startResult.equals("4")){
            setSpanColor(tvStartDate,3,tvStartDate.getText().toString().length(),mContext.getResources().getColor(R.color.text_color));
            tvStartTag.setText("漏卡");
            tvStartTag.setVisibility(View.VISIBLE);
            tvStartTag.setBackground(mContext.getResources().getDrawable(R.drawable.icon_missclock));
        }else if (startResult.equals("5")){
            setSpanColor(tvStartDate,3,tvStartDate.getText().toString().length(),mContext.getResources().getColor(R.color.text_color_00BCD4));
            tvStartTag.setText("请假");
            tvStartTag.setVisibility(View.VISIBLE);
            tvStartTag.setBackground(mContext.getResources().getDrawable(R.drawable.icon_leave));
        }else if (startResult.equals("6")){
            setSpanColor(tvStartDate,3,tvStartDate.getText().toString().length(),mContext.getResources().getColor(R.color.text_color_E91E63));
            tvStartTag.setText("加班");
            tvStartTag.setVisibility(View.VISIBLE);
            tvStartTag.setBackground(mContext.getResources().getDrawable(R.drawable.icon_overtimework));
        }else if (startResult.equals("7")){
            setSpanColor(tvStartDate,3,tvStartDate.getText().toString().length(),mContext.getResources().getColor(R.color.text_color_4CAF50));
            tvStartTag.setText("外勤");
            tvStartTag.setVisibility(View.VISIBLE);
            tvStartTag.setBackground(mContext.getResources().getDrawable(R.drawable.icon_outside));
            // The listener captures this row's item, so a click fetches details for the start
            // punch's record id as it was when the row was bound.
            tvStartTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fetchOutCardMsg(item.getStartRecordId());
                }
            });
        }else if (startResult.equals("88")){
            setSpanColor(tvStartDate,3,tvStartDate.getText().toString().length(),mContext.getResources().getColor(R.color.text_color));
            tvStartTag.setText("休息");
            tvStartTag.setVisibility(View.VISIBLE);
            tvStartTag.setBackground(mContext.getResources().getDrawable(R.drawable.icon_missclock));
        }else if (startResult.equals("99")){
            // With "99" the badge is hidden rather than labelled, and its listener was already
            // cleared above.
            tvStartTag.setVisibility(View.GONE);
            setSpanColor(tvStartDate,3,tvStartDate.getText().toString().length(),mContext.getResources().getColor(R.color.text_color));
        }

        // End codes use the same table as the start codes, applied to the end line and end badge.
        if (endResult.equals("0")){
            setSpanColor(tvEndDate,3,tvEndDate.getText().toString().length(),mContext.getResources().getColor(R.color.text_color_3BB43D));
            tvEndTag.setText("正常");
            tvEndTag.setVisibility(View.VISIBLE);
            tvEndTag.setBackground(mContext.getResources().getDrawable(R.drawable.icon_normal));
        }else if (endResult.equals("1")){
            setSpanColor(tvEndDate,3,tvEndDate.getText().toString().length(),mContext.getResources().getColor(R.color.text_color_FF5722));
            tvEndTag.setText("迟到");
            tvEndTag.setVisibility(View.VISIBLE);
            tvEndTag.setBackground(mContext.getResources().getDrawable(R.drawable.icon_beilate));
        }else if (endResult.equals("2")){
            setSpanColor(tvEndDate,3,tvEndDate.getText().toString().length(),mContext.getResources().getColor(R.color.text_color_FFC107));
            tvEndTag.setText("早退");
            tvEndTag.setVisibility(View.VISIBLE);
            tvEndTag.setBackground(mContext.getResources().getDrawable(R.drawable.icon_loseearly));
        }else if (endResult.equals("4")){
            setSpanColor(tvEndDate,3,tvEndDate.getText().toString().length(),mContext.getResources().getColor(R.color.text_color));
            tvEndTag.setText("漏卡");
            tvEndTag.setVisibility(View.VISIBLE);
            tvEndTag.setBackground(mContext.getResources().getDrawable(R.drawable.icon_missclock));
        }else if (endResult.equals("5")){
            setSpanColor(tvEndDate,3,tvEndDate.getText().toString().length(),mContext.getResources().getColor(R.color.text_color_00BCD4));
            tvEndTag.setText("请假");
            tvEndTag.setVisibility(View.VISIBLE);
            tvEndTag.setBackground(mContext.getResources().getDrawable(R.drawable.icon_leave));
        }else if (endResult.equals("6")){
            setSpanColor(tvEndDate,3,tvEndDate.getText().toString().length(),mContext.getResources().getColor(R.color.text_color_E91E63));
            tvEndTag.setText("加班");
            tvEndTag.setVisibility(View.VISIBLE);
            tvEndTag.setBackground(mContext.getResources().getDrawable(R.drawable.icon_overtimework));
        }else if (endResult.equals("7")){
            setSpanColor(tvEndDate,3,tvEndDate.getText().toString().length(),mContext.getResources().getColor(R.color.text_color_4CAF50));
            tvEndTag.setText("外勤");
            tvEndTag.setVisibility(View.VISIBLE);
            tvEndTag.setBackground(mContext.getResources().getDrawable(R.drawable.icon_outside));
            // The end badge fetches details with getEndRecordId instead of the start id.
            tvEndTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fetchOutCardMsg(item.getEndRecordId());
                }
            });
        }else if (endResult.equals("88")){
            setSpanColor(tvEndDate,3,tvEndDate.getText().toString().length(),mContext.getResources().getColor(R.color.text_color));
            tvEndTag.setText("休息");
            tvEndTag.setVisibility(View.VISIBLE);
            tvEndTag.setBackground(mContext.getResources().getDrawable(R.drawable.icon_missclock));
        }else if (endResult.equals("99")){
            tvEndTag.setVisibility(View.GONE);
            setSpanColor(tvEndDate,3,tvEndDate.getText().toString().length(),mContext.getResources().getColor(R.color.text_color));
        }
    }

    /**
     * Copies the current text, keeping any spans it already has, and adds one foreground colour
     * span over [start, end). end must not exceed the text length, or setSpan throws. Calling it
     * twice on one view keeps both spans.
     */
    private void setSpanColor(TextView v, int start, int end, int color){
        SpannableStringBuilder style = new SpannableStringBuilder(v.getText());
        style.setSpan(new ForegroundColorSpan(color), start, end ,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        v.setText(style);
    }

}
