/*
 * Shows one month's attendance statistics: a month label with previous and next arrows, three
 * summary figures, and an expandable list of six groups. initData puts the current month in the
 * label and requests it. onViewClicked parses the label, steps one month, rewrites the label and
 * requests again. loadStatistics posts the month to the statistics endpoint, rebuilds the shared
 * statList from the response, styles the unit text of the figures and hands the list to the
 * adapter through refreshAdapter. A sequence counter makes sure only the reply to the latest
 * request is applied.
 */
package com.lansabex.zdoaandroid.ui.clockin;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.base.BaseFragment;
import com.lansabex.zdoaandroid.callback.AesCallBack;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.lzy.okgo.model.Response;

import app.attendance.model.AttendanceSummary;
import app.attendance.model.AttendanceSummary.DateEntry;

import app.common.Logger;

import com.lzy.okgo.request.PostRequest;

import com.lzy.okgo.OkGo;

import com.lansabex.zdoaandroid.ui.clockin.adapter.ClockinStatAdapter;

public class ClockinStatFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.img_before_month)
    ImageView imgBeforeMonth;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.img_next_month)
    ImageView imgNextMonth;
    @BindView(R.id.expandable_list_clockin_stat)
    ExpandableListView expandableListClockinStat;
    @BindView(R.id.tv_clockin_day)
    TextView tvClockinDay;
    @BindView(R.id.tv_work_hour)
    TextView tvWorkHour;
    @BindView(R.id.tv_overtime_stat)
    TextView tvOvertimeStat;

    /**
     * This one list is reused for every load. It is cleared and refilled on each reply, and the
     * same instance is given to the adapter.
     */
    private ArrayList<AttendanceSummary> statList=new ArrayList<>();
    private ClockinStatAdapter adapter;
    /**
     * Incremented for each request. Each callback captures its own value, so a reply whose number
     * is no longer current is ignored.
     */
    private int loadSeq;

    @Override
    protected void initData() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so adding 1 gives 1–12, the range that the label and
        // loadStatistics expect.
        int month=calendar.get(Calendar.MONTH)+1;
        // onViewClicked parses this exact "year年month月" text back into numbers, so the format here
        // and the parsing there must change together.
        tvCenter.setText(year + "年" + month+ "月");
        
        loadStatistics(year, month, false);

        //后三组没有子项，拦截其点击
        expandableListClockinStat.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so groups 3–5 never expand. Returning false
                // for groups 0–2 lets the list expand them as usual. This relies on the group
                // order that loadStatistics builds.
                if (groupPosition > 2) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Requests statistics for year and month, where month is 1–12. isShowDialog is passed to
     * AesCallBack; it is false for the first load and true for month navigation.
     */
    private void loadStatistics(final int year, int month, boolean isShowDialog) {
        String monthStr;
        // Zero-pads the month so the parameter is always "year-MM". For example, month 3 becomes
        // "03", while 11 stays "11".
        if (month < 10) {
            monthStr = "0" + month;
        } else {
            monthStr = "" + month;
        }
        String yearMonth = year + "-" + monthStr;
        // Captured by the callback below. If the user switches months quickly, the earlier replies
        // see a newer loadSeq and are dropped.
        final int seq = ++loadSeq;
        PostRequest request = OkGo.post("https://oa.example/inter/api/checkIn/getAttendanceStatistics").params("date", yearMonth);
        request.execute(new AesCallBack<AttendanceSummary>(getContext(), false, isShowDialog) {
            @Override
            public void onSuccess(Response<AttendanceSummary> response) {
                super.onSuccess(response);
                // Skips the reply if the fragment has no context, is detached, or a newer request
                // has been issued since this one.
                if (ClockinStatFragment.this.getContext() == null || ClockinStatFragment.this.isDetached() || seq != loadSeq)
                    return;
                AttendanceSummary data = response.body();
                
                List<String> late = data.getLateMessage();
                List<String> before = data.getBeforeMessage();
                List<String> miss = data.getMissCardMessage();
                // The three hour values are turned into text here and only used as counts of
                // childless groups.
                String leave = data.getLeaveWorkHours() + "";
                String less = data.getLessWorkHours() + "";
                String out = data.getOutWorkHours() + "";
                
                // Cleared before rebuilding so that repeated loads replace the groups instead of
                // appending to them.
                statList.clear();
                // Always builds six groups in a fixed order. Indexes 0–2 are late, early-leave and
                // missed-card groups; each has one DateEntry child per date string, and its count
                // is the list size. Indexes 3–5 are hour totals with no children.
                for (int i = 0; i < 6; i++) {
                    if (i == 0) {
                        List<DateEntry> child = new ArrayList<>();
                        // For example, two late dates give two children and the count "2次".
                        for (int j = 0; j < late.size(); j++) {
                            DateEntry dateEntry = new DateEntry();
                            dateEntry.setDate(late.get(j));
                            child.add(dateEntry);
                        }
                        AttendanceSummary summary = new AttendanceSummary();
                        summary.setTitle("迟到次数");
                        summary.setCount(late.size() + "次");
                        summary.setChild(child);
                        statList.add(summary);
                    } else if (i == 1) {
                        List<DateEntry> child = new ArrayList<>();
                        for (int j = 0; j < before.size(); j++) {
                            DateEntry dateEntry = new DateEntry();
                            dateEntry.setDate(before.get(j));
                            child.add(dateEntry);
                        }
                        AttendanceSummary summary = new AttendanceSummary();
                        summary.setTitle("早退次数");
                        summary.setCount(before.size() + "次");
                        summary.setChild(child);
                        statList.add(summary);
                    } else if (i == 2) {
                        List<DateEntry> child = new ArrayList<>();
                        for (int j = 0; j < miss.size(); j++) {
                            DateEntry dateEntry = new DateEntry();
                            dateEntry.setDate(miss.get(j));
                            child.add(dateEntry);
                        }
                        AttendanceSummary summary = new AttendanceSummary();
                        summary.setTitle("漏卡次数");
                        summary.setCount(miss.size() + "次");
                        summary.setChild(child);
                        statList.add(summary);
                    } else if (i == 3) {
                        // No child list is set for the hour groups, which is why the group click
                        // listener blocks indexes above 2.
                        AttendanceSummary summary = new AttendanceSummary();
                        summary.setTitle("请假时长");
                        summary.setCount(leave + "小时");
                        statList.add(summary);
                    } else if (i == 4) {
                        AttendanceSummary summary = new AttendanceSummary();
                        summary.setTitle("缺勤时长");
                        summary.setCount(less + "小时");
                        statList.add(summary);
                    } else if (i == 5) {
                        AttendanceSummary summary = new AttendanceSummary();
                        summary.setTitle("外勤时长");
                        summary.setCount(out + "小时");
                        statList.add(summary);
                    }
                }

                // The plain "value+unit" text is set first, then read back below so that a smaller
                // size can be applied to the unit part only.
                tvClockinDay.setText(data.getIsAttends() + "天");
                tvWorkHour.setText(data.getWorkingHours() + "小时");
                tvOvertimeStat.setText(data.getOverworkHours() + "小时");

                Spannable spannable = new SpannableString(tvClockinDay.getText().toString());
                String preString = "" + data.getIsAttends();
                //单位文字相对原字号的比例
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.6f);
                // The span starts right after the number and covers one character, the "天". For
                // example, a value of 21 gives "21天" and a span over 2..3.
                spannable.setSpan(sizeSpan, preString.length(), preString.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvClockinDay.setText(spannable);

                Spannable workHourText = new SpannableString(tvWorkHour.getText().toString());
                String workHourValue = "" + data.getWorkingHours();
                //单位文字相对原字号的比例
                RelativeSizeSpan workHourUnitSpan = new RelativeSizeSpan(0.6f);
                // Covers two characters, "小时". For example, a value text of "160" gives "160小时"
                // and a span over 3..5.
                workHourText.setSpan(workHourUnitSpan, workHourValue.length(), workHourValue.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvWorkHour.setText(workHourText);

                Spannable overtimeText = new SpannableString(tvOvertimeStat.getText().toString());
                String overtimeValue = "" + data.getOverworkHours();
                //单位文字相对原字号的比例
                RelativeSizeSpan overtimeUnitSpan = new RelativeSizeSpan(0.6f);
                overtimeText.setSpan(overtimeUnitSpan, overtimeValue.length(), overtimeValue.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvOvertimeStat.setText(overtimeText);

                // Runs last, after statList has been fully rebuilt.
                refreshAdapter();
            }
        });
        
        
    }

    /**
     * On the first call, creates the adapter on statList and attaches it to the list. On later
     * calls, passes the same list through setData.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new ClockinStatAdapter(getContext(), statList);
            expandableListClockinStat.setAdapter(adapter);
        } else {
            adapter.setData(statList);
        }
    }


    @Override
    protected void lazyLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_oa_clockin_stat, container, false);
        // The returned binder is kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every @BindView field and both arrow click listeners. After this, none of the
        // view fields can be used.
        unbinder.unbind();
    }


    /**
     * Handles both arrows: reads the month shown in tvCenter, moves it by one with year rollover,
     * and loads that month with the dialog flag on.
     */
    @OnClick({R.id.img_before_month, R.id.img_next_month})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_before_month:
                String dateFirstBefore = tvCenter.getText().toString();
                // The year is the text before "年".
                int yearBefore = Integer.parseInt(dateFirstBefore.substring(0, dateFirstBefore.indexOf("年")));
                Logger.logInfo("aaaa",dateFirstBefore.substring(dateFirstBefore.substring(0, dateFirstBefore.indexOf("年")).length() + 1, dateFirstBefore.length() - 1));
                // The month is the text between "年" and the last character, which is "月". This
                // only parses if the label keeps the format written in initData.
                int monthBBefore = Integer.parseInt(dateFirstBefore.substring(dateFirstBefore.substring(0, dateFirstBefore.indexOf("年")).length() + 1, dateFirstBefore.length() - 1));
                int monthBefore = monthBBefore - 1;
                // Stepping back from month 1 gives 0, which becomes month 12 of the previous year.
                if (monthBefore == 0) {
                    yearBefore -= 1;
                    monthBefore = 12;
                }
                tvCenter.setText(yearBefore + "年" + monthBefore + "月");
                loadStatistics(yearBefore, monthBefore, true);
                break;
            case R.id.img_next_month:
                String dateFirstNext = tvCenter.getText().toString();
                int yearNext = Integer.parseInt(dateFirstNext.substring(0, dateFirstNext.indexOf("年")));
                int monthNext =  Integer.parseInt(dateFirstNext.substring(dateFirstNext.substring(0, dateFirstNext.indexOf("年")).length() + 1, dateFirstNext.length() - 1)) + 1;
                // Stepping forward from month 12 gives 13, which becomes month 1 of the next year.
                if (monthNext == 13) {
                    yearNext += 1;
                    monthNext = 1;
                }
                // The label is updated before the request is made, so the next arrow click steps
                // from the new month even if this reply has not arrived yet.
                tvCenter.setText(yearNext + "年" + monthNext + "月");
                loadStatistics(yearNext, monthNext, true);
                break;
        }
    }
}
