/*
 * Shows a month calendar of clock-in status and, below it, the attendance detail for the selected
 * day. initData loads today's date. After that, onCalendarSelect and the approve-list refresh
 * broadcast re-run the same two POST requests. loadMonthDuty turns the month's schedule and
 * check-in results into one map of day markers and hands it to calendarView. loadDayAttendance
 * swaps the single DutyResponse held in records and switches between the list and the empty view.
 * Both loaders store the requested date in year, month and day, which the broadcast handler
 * reuses.
 */
package com.lansabex.zdoaandroid.ui.clockin;

import com.lzy.okgo.model.Response;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.base.BaseFragment;
import com.lansabex.zdoaandroid.callback.AesCallBack;
import com.lansabex.zdoaandroid.ui.clockin.adapter.FirstAdapter;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.lzy.okgo.OkGo;

import app.attendance.model.CalendarInfo;
import app.attendance.model.DutyResponse;

import com.lzy.okgo.request.PostRequest;

public class MyClockinFragment extends BaseFragment implements CalendarView.OnCalendarSelectListener {

    /**
     * The last date passed to either loader, written before each request is sent. Both loaders are
     * always called with the same date, so these hold that date once both have run.
     */
    private int year, month, day;

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @BindView(R.id.img_before_month)
    ImageView imgBeforeMonth;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.img_next_month)
    ImageView imgNextMonth;
    @BindView(R.id.calendarView)
    com.haibin.calendarview.CalendarView calendarView;
    @BindView(R.id.recycler_my_clockin)
    RecyclerView recyclerMyClockin;
    /**
     * Holds at most one DutyResponse, the selected day's. The adapter was built on this list
     * object, so it is cleared and refilled in place rather than replaced.
     */
    private List<DutyResponse> records = new ArrayList<>();
    private FirstAdapter adapter;

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // The month is not padded here, so month 3 shows as "3月" after the year and "年".
        tvCenter.setText(calendar.getYear() + "年" + calendar.getMonth() + "月");
        // Only selections not made by a click reload the month markers, while every selection
        // reloads the day detail.
        if (!isClick) {
            loadMonthDuty(calendar.getYear(), calendar.getMonth(), calendar.getDay());
        }
        loadDayAttendance(calendar.getYear(), calendar.getMonth(), calendar.getDay());
    }

    @Override
    protected void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        // Only the approve-list refresh action is handled. It reloads both the markers and the
        // detail for the date stored by the last load.
        switch (intent.getAction()) {
            case "com.lansabex.zdoaandroid.refresh.approve.list":
                String id = intent.getStringExtra("recordId");
                loadMonthDuty(year, month, day);
                loadDayAttendance(year, month, day);
                break;
        }
    }

    /**
     * 加载指定日期的考勤数据
     *
     * @param year
     * @param month
     * @param day
     */
    private void loadDayAttendance(int year, int month, int day) {
        // Month and day are zero-padded to two digits, so month 3 and day 7 become "03" and "07"
        // in a yyyy-MM-dd date parameter.
        String monthStr = "";
        String dayStr = "";

        if (month < 10) {
            monthStr = "0" + month;
        } else {
            monthStr = month + "";
        }
        if (day < 10) {
            dayStr = "0" + day;
        } else {
            dayStr = day + "";
        }
        // Stored before the request, so a later refresh reloads this day even if no response
        // arrives.
        this.year = year;
        this.month = month;
        this.day = day;
        PostRequest postRequest = OkGo.post("https://api.example/inter/api/checkIn/getDayAttendance")
                .params("date", year + "-" + monthStr + "-" + dayStr);
        postRequest.execute(new AesCallBack<DutyResponse>(getContext(), false) {

            @Override
            public void onSuccess(Response<DutyResponse> data) {
                super.onSuccess(data);
                // The response can arrive after the fragment has lost its host; in that case it
                // returns without touching views or the adapter.
                if (MyClockinFragment.this.getContext() == null || MyClockinFragment.this.isDetached()) return;
                DutyResponse duty = data.body();
                // A day with neither approve records nor duty class times counts as empty, and the
                // placeholder text is shown instead of the list. Both lists must be non-null here.
                if (duty.getApproveRecordsList().size() == 0 && duty.getDutyClassTimes().size() == 0) {
                    recyclerMyClockin.setVisibility(View.GONE);
                    llEmptyView.setVisibility(View.VISIBLE);
                    emptyTxt.setText("您还没有记录哦~");
                } else {
                    recyclerMyClockin.setVisibility(View.VISIBLE);
                    llEmptyView.setVisibility(View.GONE);
                    // Clear then add keeps the adapter's own list, which now holds exactly this
                    // one response.
                    records.clear();
                    records.add(duty);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Requests the schedule and check-in results for the month containing the given date. Markers
     * are keyed by each Calendar's toString, which depends on the date, so a day's duty label and
     * its check-in dot end up in one Calendar. The finished map replaces all markers through
     * setSchemeDate.
     */
    private void loadMonthDuty(int year, int month, int day) {
        String monthStr = "";
        String dayStr = "";

        if (month < 10) {
            monthStr = "0" + month;
        } else {
            monthStr = month + "";
        }
        if (day < 10) {
            dayStr = "0" + day;
        } else {
            dayStr = day + "";
        }
        this.year = year;
        this.month = month;
        this.day = day;

        PostRequest postRequest = OkGo.post("https://api.example/inter/api/checkIn/getMonthDutyMessage")
                .params("date", year + "-" + monthStr + "-" + dayStr);

        postRequest.execute(new AesCallBack<CalendarInfo>(getContext(), false) {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onSuccess(Response<CalendarInfo> data) {
                super.onSuccess(data);
                if (MyClockinFragment.this.getContext() == null || MyClockinFragment.this.isDetached()) return;
                // Filled first with type 1 rest/duty labels, then with type 0 check-in dots, which
                // are added to or merged into those entries.
                Map<String, Calendar> map = new HashMap<>();

                // With no class info nothing is applied at all, not even check-in results, because
                // setSchemeDate is only reached in the else branch.
                if (data.body().getCalendarClassInfo() == null) {
                } else {

                    CalendarInfo.CalendarClassInfo calendarClassInfo = data.body().getCalendarClassInfo();
                    String before = calendarClassInfo.getBefore();

                    // before is compared as a string. "1" reads one code per day from dutyList,
                    // where index i is day i+1: code 1 gives a rest label, code 2 a duty label,
                    // and any other code nothing.
                    if (before.equals("1")) {

                        List<Integer> dutyList = calendarClassInfo.getDutyList();
                        for (int i = 0; i < dutyList.size(); i++) {

                            if (dutyList.get(i) == 1) {
                                // Index 4 with code 1, for example, puts a rest-coloured "休" label
                                // on day 5. buildScheme is called twice, once for the key and once
                                // for the stored value.
                                map.put(buildScheme(year, month, i + 1,
                                        getResources().getColor(R.color.css_rest_day), "休", 1).toString(), buildScheme(year, month, i + 1,
                                        getResources().getColor(R.color.css_rest_day), "休", 1));
                            } else if (dutyList.get(i) == 2) {
                                map.put(buildScheme(year, month, i + 1,
                                        getResources().getColor(R.color.css_duty_day), "班", 1).toString(), buildScheme(year, month, i + 1,
                                        getResources().getColor(R.color.css_duty_day), "班", 1));
                            } else if (dutyList.get(i) == 3) {
                            }
                        }
                    } else if (before.equals("2")) {
                        // dutyType "1" expands weekly rules plus the listed law and special days
                        // over the month in addDutySchemes. "2" takes dated entries from
                        // monthSheet.
                        String dutyType = calendarClassInfo.getDutyType();

                        if (dutyType.equals("1")) {


                            List<CalendarInfo.CalendarClassInfo.RecordDay> recordDays = calendarClassInfo.getRecordDays();

                            List<CalendarInfo.CalendarClassInfo.LawDay> lawDays = calendarClassInfo.getLawDays();

                            List<CalendarInfo.CalendarClassInfo.SpecialDay> specialDays = calendarClassInfo.getSpecialDays();
                            addDutySchemes(recordDays, lawDays, specialDays, map, year, month);

                        } else if (dutyType.equals("2")) {
                            List<CalendarInfo.CalendarClassInfo.MonthSheetDay> monthSheet = calendarClassInfo.getMonthSheet();

                            for (int i = 0; i < monthSheet.size(); i++) {
                                if (!TextUtils.isEmpty(monthSheet.get(i).getDutyDay())) {
                                    // Characters 8-9 of the duty day are read as the day of month,
                                    // so the string must have at least ten characters, as in
                                    // yyyy-MM-dd. "07" takes its second character and gives 7.
                                    String substrDay = monthSheet.get(i).getDutyDay().substring(8, 10);
                                    int loadDay;
                                    if (substrDay.substring(0, 1).contains("0")) {
                                        loadDay = Integer.parseInt(substrDay.substring(1, 2));
                                    } else {
                                        loadDay = Integer.parseInt(substrDay);
                                    }
                                    // classType 1 adds a rest label and 2 a duty label; 0 and
                                    // other values add nothing.
                                    if (monthSheet.get(i).getClassType() == 0) {

                                    } else if (monthSheet.get(i).getClassType() == 1) {
                                        map.put(buildScheme(year, month, loadDay,
                                                getResources().getColor(R.color.css_rest_day), "休", 1).toString(), buildScheme(year, month, loadDay,
                                                getResources().getColor(R.color.css_rest_day), "休", 1));
                                    } else if (monthSheet.get(i).getClassType() == 2) {
                                        map.put(buildScheme(year, month, loadDay,
                                                getResources().getColor(R.color.css_duty_day), "班", 1).toString(), buildScheme(year, month, loadDay,
                                                getResources().getColor(R.color.css_duty_day), "班", 1));
                                    }
                                }


                            }
                        }
                    }


                    // monthResult has one entry per day, where index i is day i+1. When
                    // monthOWInfo is present, its entry for the same index picks the dot colour.
                    List<Integer> data1 = data.body().getMonthResult();
                    List<Integer> monthOWInfo = data.body().getMonthOWInfo();

                    for (int i = 0; i < data1.size(); i++) {
                        Calendar scheme = null;
                        if (data1.get(i) == 1) {
                            // A length mismatch returns from onSuccess before setSchemeDate, so
                            // none of this map is applied and the calendar keeps its earlier
                            // markers.
                            if (monthOWInfo != null && monthOWInfo.size() != data1.size())
                                return;
                            // For result 1, OW code 0 gives yellow and 1 gives blue. With no OW
                            // list, the check-in icon colour is used.
                            if (monthOWInfo != null && monthOWInfo.get(i) == 0)
                                scheme = buildScheme(year, month, i + 1, getResources().getColor(R.color.color_yellow), "", 0);
                            else if (monthOWInfo != null && monthOWInfo.get(i) == 1)
                                scheme = buildScheme(year, month, i + 1, getResources().getColor(R.color.css_blue), "", 0);
                            else if (monthOWInfo == null)
                                scheme = buildScheme(year, month, i + 1, getResources().getColor(R.color.color_checkin_icon), "", 0);

                            String key = scheme.toString();
                            // When the day already has a duty label, the dot is added to that
                            // Calendar as a type 0 scheme, so both show on one day.
                            if (map.containsKey(key)) {
                                Calendar calendar = map.get(key);
                                calendar.addScheme(0, scheme.getSchemeColor(), scheme.getScheme());
                                map.put(key, calendar);
                            } else {
                                map.put(key, scheme);
                            }
                        } else if (data1.get(i) == 0) {
                            if (monthOWInfo != null && monthOWInfo.size() != data1.size())
                                return;
                            // For result 0, no OW list gives grey, OW 1 gives red, and OW 0 gives
                            // no marker. That is why scheme is checked for null below.
                            if (monthOWInfo == null) {
                                scheme = buildScheme(year, month, i + 1, getResources().getColor(R.color.bg_gray), "", 0);
                            } else if (monthOWInfo.get(i) == 0) {
                            } else if (monthOWInfo.get(i) == 1) {
                                scheme = buildScheme(year, month, i + 1, getResources().getColor(R.color.color_red_item), "", 0);
                            }
                            if (scheme != null) {
                                String key = scheme.toString();
                                if (map.containsKey(key)) {
                                    Calendar calendar = map.get(key);
                                    calendar.addScheme(0, scheme.getSchemeColor(), scheme.getScheme());
                                    map.put(key, calendar);
                                } else {
                                    map.put(key, scheme);
                                }
                            }
                        }

                    }
                    // Replaces the calendar's whole set of markers with this month's map.
                    calendarView.setSchemeDate(map);
                }
            }
        });
    }

    /**
     * Builds a one-day marker. The same colour and text are set as the main scheme and also added
     * to the scheme list under type, which this class uses as 1 for labels and 0 for dots.
     */
    private Calendar buildScheme(int year, int month, int day, int color, String content, int type) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(content);
        calendar.addScheme(type, color, content);
        return calendar;
    }

    /**
     * Walks each day of the month from the 1st until the formatted date leaves yyyy-MM, which
     * takes 28 to 31 passes. Each pass writes the weekly recordDays label that matches the current
     * weekday, then applies every law day and special day again. Because those come last, the
     * final map has special over law over weekly labels on a shared day.
     */
    private void addDutySchemes(List<CalendarInfo.CalendarClassInfo.RecordDay> recordDays, List<CalendarInfo.CalendarClassInfo.LawDay> lawDays, List<CalendarInfo.CalendarClassInfo.SpecialDay> specialDays, Map<String, Calendar> map, int year, int month) {
        String monthStr = "";
        if (month < 10) {
            monthStr = "0" + month;
        } else {
            monthStr = month + "";
        }

        String yearMonth = year + "-" + monthStr;

        // "E" gives the weekday name in the default locale, so the comparison below only matches
        // when that locale renders weekdays as the short forms mapped from recordDays.
        SimpleDateFormat sdfWeek = new SimpleDateFormat("E");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        java.util.Calendar cl = java.util.Calendar.getInstance();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // A ParseException from a malformed year or month is printed, and the map is left as
            // it was.
            cl.setTime(sf.parse(yearMonth + "-01"));
            while (true) {
                if (sdf.format(cl.getTime()).substring(0, 7).equals(yearMonth)) {

                    for (int i = 0; i < recordDays.size(); i++) {
                        String dutyWeek = "";

                        // Maps the server's full weekday name to its short form; any other text
                        // becomes empty and matches no day.
                        dutyWeek = recordDays.get(i).getDutyDay().equals("星期一") ? "周一" : recordDays.get(i).getDutyDay().equals("星期二") ? "周二" : recordDays.get(i).getDutyDay().equals("星期三") ? "周三" : recordDays.get(i).getDutyDay().equals("星期四") ? "周四" : recordDays.get(i).getDutyDay().equals("星期五") ? "周五" : recordDays.get(i).getDutyDay().equals("星期六") ? "周六" : recordDays.get(i).getDutyDay().equals("星期日") ? "周日" : "";

                        if (dutyWeek.equals(sdfWeek.format(cl.getTime()))) {

                            // The day of month comes from the formatted loop date, and "05"
                            // becomes 5.
                            String substrDay = sdf.format(cl.getTime()).substring(8, 10);

                            int loadDay;
                            if (substrDay.substring(0, 1).contains("0")) {
                                loadDay = Integer.parseInt(substrDay.substring(1, 2));
                            }else {
                                loadDay = Integer.parseInt(substrDay);
                            }

                            if (recordDays.get(i).getClassType() == 0) {

                            } else if (recordDays.get(i).getClassType() == 1) {
                                map.put(buildScheme(year, month, loadDay,
                                        getResources().getColor(R.color.css_rest_day), "休", 1).toString(), buildScheme(year, month, loadDay,
                                        getResources().getColor(R.color.css_rest_day), "休", 1));
                            } else if (recordDays.get(i).getClassType() == 2) {
                                map.put(buildScheme(year, month, loadDay,
                                        getResources().getColor(R.color.css_duty_day), "班", 1).toString(), buildScheme(year, month, loadDay,
                                        getResources().getColor(R.color.css_duty_day), "班", 1));
                            }
                        }
                    }

                    for (int i = 0; i < lawDays.size(); i++) {


                        if (!TextUtils.isEmpty(lawDays.get(i).getDutyDay())) {
                            // Only the day part of a law day is read, and the label is placed in
                            // the requested year and month.
                            String substrDay1 = lawDays.get(i).getDutyDay().substring(8, 10);
                            int loadDay1 = Integer.parseInt(substrDay1);
                            map.put(buildScheme(year, month, loadDay1,
                                    getResources().getColor(R.color.css_rest_day), "休", 1).toString(), buildScheme(year, month, loadDay1,
                                    getResources().getColor(R.color.css_rest_day), "休", 1));
                        }

                    }

                    for (int i = 0; i < specialDays.size(); i++) {

                        if (!TextUtils.isEmpty(specialDays.get(i).getDutyDay())) {
                            String substrDay2 = specialDays.get(i).getDutyDay().substring(8, 10);
                            int loadDay2 = Integer.parseInt(substrDay2);
                            // classType 1 adds a rest label and 2 a duty label. Other values leave
                            // any earlier label for that day in place.
                            if (specialDays.get(i).getClassType() == 0) {

                            } else if (specialDays.get(i).getClassType() == 1) {
                                map.put(buildScheme(year, month, loadDay2,
                                        getResources().getColor(R.color.css_rest_day), "休", 1).toString(), buildScheme(year, month, loadDay2,
                                        getResources().getColor(R.color.css_rest_day), "休", 1));
                            } else if (specialDays.get(i).getClassType() == 2) {
                                map.put(buildScheme(year, month, loadDay2,
                                        getResources().getColor(R.color.css_duty_day), "班", 1).toString(), buildScheme(year, month, loadDay2,
                                        getResources().getColor(R.color.css_duty_day), "班", 1));
                            }
                        }
                    }
                } else {
                    break;
                }
                // Advances one day; the break above ends the walk once the month rolls over.
                cl.add(java.util.Calendar.DATE, 1);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @BindView(R.id.empty_txt)
    TextView emptyTxt;
    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;

    @Override
    protected void initData() {
        // The header and both first loads use the calendar's current date. The refresh action is
        // registered last, so onBroadcastReceived receives it.
        tvCenter.setText(calendarView.getCurYear() + "年" + calendarView.getCurMonth() + "月");
        calendarView.setOnCalendarSelectListener(this);

        loadMonthDuty(calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay());
        loadDayAttendance(calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay());

        recyclerMyClockin.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FirstAdapter(R.layout.item_duty_detail, records);
        recyclerMyClockin.setAdapter(adapter);
        registerActions(new String[]{"com.lansabex.zdoaandroid.refresh.approve.list"});
    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_my_clockin, container, false);
        // View fields are bound here and stay set until onDestroyView unbinds them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields and detaches the click listeners; calling it twice throws.
        unbinder.unbind();
    }


    @OnClick({R.id.img_before_month, R.id.img_next_month})
    public void onViewClicked(View view) {
        // The arrows page the calendar one month back or forward, animated.
        switch (view.getId()) {
            case R.id.img_before_month:
                calendarView.scrollToPre(true);
                break;
            case R.id.img_next_month:
                calendarView.scrollToNext(true);
                break;
        }
    }
}
