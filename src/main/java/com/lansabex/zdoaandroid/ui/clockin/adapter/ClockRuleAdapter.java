/*
 * Binds each shift rule to a row showing the start and end times, each with an AM or PM prefix. It
 * also shows the allowed clock-in window for each as "begin~over". Every time string is cut to its
 * first five characters, which assumes an "HH:mm" start.
 */
package com.lansabex.zdoaandroid.ui.clockin.adapter;

import android.support.annotation.Nullable;

import app.attendance.model.AttendanceData;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.zdoaandroid.R;

import java.util.List;

public class ClockRuleAdapter extends BaseQuickAdapter<AttendanceData.DutyClassTime,BaseViewHolder> {

    /**
     * layoutResId must contain the four text view ids that convert fills.
     */
    public ClockRuleAdapter(int layoutResId, @Nullable List<AttendanceData.DutyClassTime> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttendanceData.DutyClassTime item) {
        // A start time such as "13:30:00" becomes "13:30"; a null value or one shorter than five
        // characters throws.
        String startTime = item.getStartTime().substring(0, 5);
        String[] startTimeArr = startTime.split(":");
        String startPeriod;
        // A leading "0" or an hour of 12 or less gives AM, so "12:00" shows "AM 12:00" and "13:30"
        // shows "PM 13:30". The hour itself stays in 24-hour form, and a non-numeric hour makes
        // parseInt throw.
        if (startTimeArr[0].substring(0,1).equals("0") || Integer.parseInt(startTimeArr[0])<=12){
            startPeriod ="AM";
        }else {
            startPeriod ="PM";
        }

        String endTime = item.getEndTime().substring(0, 5);
        String[] endTimeArr = endTime.split(":");
        String endPeriod;
        // Same AM/PM rule as the start time, applied to the end time.
        if (endTimeArr[0].substring(0,1).equals("0") || Integer.parseInt(endTimeArr[0])<=12){
            endPeriod ="AM";
        }else {
            endPeriod ="PM";
        }

        // Window bounds are trimmed to "HH:mm" the same way and are shown without a period prefix.
        String startBegin = item.getStartBegin().substring(0, 5);
        String startOver = item.getStartOver().substring(0, 5);

        String endBegin = item.getEndBegin().substring(0, 5);
        String endOver = item.getEndOver().substring(0, 5);

        helper.setText(R.id.tv_start_time,startPeriod+" "+startTime);
        helper.setText(R.id.tv_end_time,endPeriod+" "+endTime);
        helper.setText(R.id.tv_start_range,startBegin+"~"+startOver);
        helper.setText(R.id.tv_end_range,endBegin+"~"+endOver);
    }
}
