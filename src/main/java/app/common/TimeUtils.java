/*
 * Computes durations between two picked times for trip, overtime, outing and leave forms, and
 * parses time strings and formats byte sizes. calculateDuration reads both TextViews and converts
 * them with parseTime. It splits the millisecond gap into days, hours and minutes, then applies
 * the per-type rules. When a rule fails it shows a toast and returns an empty string. Outings and
 * overtime over nine hours get the end field rewritten to start plus nine hours, followed by one
 * recursive recompute.
 */
package app.common;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    // 定义默认时间格式
    public static String defaultPattern = "yyyy-MM-dd HH:mm:ss";

    /**
     * Bytes in a megabyte, kept as a double so formatSize divides in floating point.
     */
    public static double bytesPerMb = 1024 * 1024.0;

    /**
     * 根据传入的时间计算时长，Type是不同的选项{BusinessTrip,overtime,out,leave}
     *
     * @param startTime    开始时间
     * @param endTime      结束时间
     * @param tvResult     计算结果
     * @param timePattern  表达式
     * @param type         选项
     * @param placeholderText 空提示
     * @return 时长文字
     */
    public static String calculateDuration(Context context, TextView startTime, TextView endTime, TextView tvResult, String timePattern, String type, String placeholderText) {
        long result, day, hour, minute;
        String answer;
        // Blank or unparsable text yields 0 from parseTime, so the gap is computed even before the
        // start field is checked below.
        long startTimeStamp = parseTime(startTime.getText().toString(), timePattern);   //开始的时间戳
        long endTimeStamp = parseTime(endTime.getText().toString(), timePattern);     //结束的时间戳
        // For business trips entered with a time of day, the end moves one day later so that the
        // end day counts.
        if (type.equals("BusinessTrip") && !timePattern.equals("yyyy-MM-dd")) {
            endTimeStamp = endTimeStamp + 24 * 60 * 60 * 1000;               //结束时间加一天
        }
        result = endTimeStamp - startTimeStamp;
        // Worked example: a 26 h 30 min gap of 95,400,000 ms gives day 1, hour 26 - 24 = 2, and
        // minute 1590 - 1440 - 120 = 30.
        day = result / (24 * 60 * 60 * 1000);
        hour = result / (60 * 60 * 1000) - day * 24;
        minute = result / (60 * 1000) - day * 24 * 60 - hour * 60;
        answer = "";


        if (TextUtils.isEmpty(startTime.getText().toString()) || startTime.getText().toString().equals(placeholderText)) {
            ToastUtils.showToast(context,"请选择开始时间");
        } else {
            // With the date-only pattern both times fall at midnight, so the day count is made
            // inclusive, and the same start and end date gives 1 day. Equal times pass here, while
            // the date-time pattern below requires a positive gap.
            if(timePattern.equals("yyyy-MM-dd")){
                day = day+1;
                if(result<0){
                    ToastUtils.showToast(context,"开始时间不能晚于结束时间");
                    return "";
                }

            }else if(timePattern.equals("yyyy-MM-dd HH:mm")){
                if(result<=0){
                    ToastUtils.showToast(context,"开始时间不能晚于结束时间");
                    return "";
                }

            }

            if (day == 0) {
                if (hour == 0) {
                    answer = minute + "分";
                } else {
                    answer = hour + "小时" + minute + "分";
                }
            } else {
                answer = day + "天" + hour + "小时" + minute + "分";
            }
            if (type.equals("leave")) {
                String minDuration;
                //读取最小请假时间单位
                if (!TextUtils.isEmpty(SharedPrefsUtils.getPref(context, "leave_min_time", "").toString())) {
                    // The stored value loses its first two characters. What remains must be a
                    // number followed by 天 or 小时, for example 0.5天.
                    minDuration = SharedPrefsUtils.getPref(context, "leave_min_time", "").toString().substring(2);
                } else {
                    minDuration = "";
                }
                if (minDuration.contains("天")) {
                    int index = minDuration.indexOf("天");
                    double minDay = Double.parseDouble(minDuration.substring(0, index));
                    DecimalFormat df = new DecimalFormat("0.00000000");//格式化小数
                    // Worked example: 1 day 12 hours gives 1.5, and with a 0.5-day minimum 1.5 %
                    // 0.5 is 0, so the answer is 1.5天. 1 day 6 hours gives 1.25, so the answer is
                    // cleared with a toast. Rounding to eight decimals first limits float noise in
                    // the check.
                    float nowDay = Float.parseFloat(df.format(minute / 60f / 24f + hour / 24f + day));
                    if (nowDay % minDay == 0) {
                        answer = nowDay + "天";
                    } else {
                        answer = "";
                        ToastUtils.showToast(context, "时长必须是" + minDay + "的整数倍");
                    }
                } else if (minDuration.contains("小时")) {
                    int index = minDuration.indexOf("小时");
                    double minHour = Double.parseDouble(minDuration.substring(0, index));
                    DecimalFormat df = new DecimalFormat("0.00000000");//格式化小数
                    // The same check in hours: 2 h 30 min is 2.5, which a 0.5-hour minimum accepts
                    // and a 1-hour minimum refuses.
                    float nowDay = Float.parseFloat(df.format(day * 24 + hour + minute / 60f));
                    if (nowDay % minHour == 0) {
                        answer = nowDay + "小时";
                    } else {
                        answer = "";
                        ToastUtils.showToast(context, "时长必须是" + minHour + "的整数倍");
                    }
                }

            } else if (type.equals("out")) {

                // Any gap above exactly 9 h 0 min triggers the clamp. The end becomes start plus
                // nine hours, and the method recurses with an empty placeholder to recompute and
                // set tvResult, while this call returns an empty string.
                if (day > 0 || hour > 9 || (hour == 9 && minute > 0)) {
                    ToastUtils.showToast(context, "外出时间不得大于9小时！");
                    endTime.setText(DateUtils.formatTimestamp((startTimeStamp + 9 * 3600 * 1000) / 1000, timePattern));
                    calculateDuration(context, startTime, endTime, tvResult, timePattern, type, "");
                    return "";
                } else {
                    answer = hour + "小时" + minute + "分";
                }

            } else if (type.equals("BusinessTrip")) {
                // Business trips report whole days only; hours and minutes are dropped.
                answer = day + "天";

            } else if (type.equals("overtime")) {
                // Clamps like the outing rule, but only when hours exceed 9, so 9 h 59 min passes.
                // From 4 hours on, one hour is deducted, so 5 h 20 min shows as 4小时20分.
                if (day > 0 || hour > 9) {
                    ToastUtils.showToast(context, "加班时间应小于8小时！");
                    endTime.setText(DateUtils.formatTimestamp((startTimeStamp + 9 * 3600 * 1000) / 1000, timePattern));
                    calculateDuration(context, startTime, endTime, tvResult, timePattern, type, "");
                    return "";
                }
                /*calculate的时间为此次加班时长，answer中为折算后的加班时长*/
                if (hour >= 4) {
                    answer = (hour - 1) + "小时" + minute + "分";
                }

            }
            if (tvResult != null) tvResult.setText(answer);
            return answer;
        }
        return "";
    }

    /**
     * 将字符串表示的日期转化为long
     * 例如  yyyy-MM-dd HH:mm:ss
     * @param pattern 时间格式，为空时使用默认格式
     * @return 毫秒时间戳，解析失败返回0
     */
    public static long parseTime(String time, String pattern) {
        long result = 0;
        //  如果为空字串返回0
        if (TextUtils.isEmpty(time)) {
            return result;
        }
        //   pattern为空时使用默认的 yyyy-MM-dd HH:mm:ss格式
        if (TextUtils.isEmpty(pattern)) {
            pattern = defaultPattern;
        }
        // Uses the device's default locale and time zone, so the same text maps to different
        // instants in different zones.
        SimpleDateFormat sfInputFull = new SimpleDateFormat(pattern);
        try {
            Date date = sfInputFull.parse(time);
            result = date.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
            // 按指定格式解析失败时再用默认格式解析
            DateFormat fallbackFormat = new SimpleDateFormat(defaultPattern);
            try {
                result = fallbackFormat.parse(time).getTime();
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
        }
        return result;
    }

    /*格式大小*/
    public static String formatSize(long size) {
        // Worked example: 1,572,864 bytes is over 1,048,576, so it shows 1.50M. Exactly 1,048,576
        // falls to the else branch and shows 1024.00KB. The decimal separator follows the default
        // locale.
        if (size > 1024 * 1024) {
            return String.format("%.2f", size / bytesPerMb) + "M";
        } else {
            return String.format("%.2f", size / (1024 * 1.0)) + "KB";
        }
    }
}
