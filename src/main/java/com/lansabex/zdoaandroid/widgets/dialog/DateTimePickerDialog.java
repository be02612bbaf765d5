/*
 * Builds a bottom-anchored dialog entirely in code. Builder.create fills five LoopView wheels from
 * the current Calendar and lays them in one row, each followed by a unit label. A bar with cancel,
 * title and confirm sits above the row. The year and month wheels share one listener that rebuilds
 * the day list whenever either of them settles. Confirm parses the text of all five wheels into
 * ints for the callback, and static helpers build the zero-padded number lists, count days in a
 * month and convert dp to pixels.
 */
package com.lansabex.zdoaandroid.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.widgets.loopview.LoopView;
import com.lansabex.zdoaandroid.widgets.loopview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Bottom sheet with five wheels (year, month, day, hour, minute), opened on the current time. The
 * day wheel follows the chosen month and year. Mode MODE_HALF_HOUR offers only the minutes 00 and
 * 30 (hourly leave); MODE_MINUTE offers every minute.
 */
public class DateTimePickerDialog extends Dialog {
    public static final int MODE_HALF_HOUR = 1;
    public static final int MODE_MINUTE = 2;

    public interface OnDateTimeSelectedListener {
        /**
         * nums holds year, month (1-12), day, hour and minute.
         */
        void onSelected(int[] nums);
    }

    public DateTimePickerDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private final Context context;
        private final int mode;
        private OnDateTimeSelectedListener listener;

        /**
         * mode is MODE_HALF_HOUR or MODE_MINUTE.
         */
        public Builder(Context context, int mode) {
            this.context = context;
            this.mode = mode;
        }

        public Builder setOnDateTimeSelectedListener(OnDateTimeSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public DateTimePickerDialog create() {
            final DateTimePickerDialog dialog = new DateTimePickerDialog(context, R.style.CommonDialog);
            Calendar now = Calendar.getInstance();
            final int thisYear = now.get(Calendar.YEAR);

            final LoopView yearView = new LoopView(context);
            // Eleven years: if this year is Y, the items run from Y-5 to Y+5, and index 5 is Y.
            yearView.setItems(range(thisYear - 5, thisYear + 5));
            yearView.setCurrentPosition(5);
            final LoopView monthView = new LoopView(context);
            monthView.setItems(range(1, 12));
            // Calendar.MONTH is 0-based, which is exactly the index of that month in the 1..12
            // list.
            monthView.setCurrentPosition(now.get(Calendar.MONTH));
            final LoopView dayView = new LoopView(context);
            // Sized for the current month. The +1 turns Calendar's 0-based month into the 1-based
            // month that daysIn expects.
            dayView.setItems(range(1, daysIn(thisYear, now.get(Calendar.MONTH) + 1)));
            // Day of month is 1-based, so day 15 sits at index 14.
            dayView.setCurrentPosition(now.get(Calendar.DAY_OF_MONTH) - 1);
            LoopView hourView = new LoopView(context);
            hourView.setItems(range(0, 23));
            hourView.setCurrentPosition(now.get(Calendar.HOUR_OF_DAY));
            LoopView minuteView = new LoopView(context);
            // Any mode value other than MODE_HALF_HOUR, not only MODE_MINUTE, gets all sixty
            // minutes.
            if (mode == MODE_HALF_HOUR) {
                List<String> halves = new ArrayList<>();
                halves.add("00");
                halves.add("30");
                minuteView.setItems(halves);
                // Integer division maps minutes 0-29 to index 0 ("00") and 30-59 to index 1
                // ("30"), so 10:47 opens on 10:30.
                minuteView.setCurrentPosition(now.get(Calendar.MINUTE) / 30);
            } else {
                minuteView.setItems(range(0, 59));
                minuteView.setCurrentPosition(now.get(Calendar.MINUTE));
            }

            // Runs only when the user settles the year or month wheel, because LoopView doesn't
            // report changes made from code. It reads both wheels rather than the reported item.
            // The rebuilt day list keeps the selected index unless the list got shorter: day 31
            // followed by February of a leap year leaves day 29.
            OnItemSelectedListener dayFollower = new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index, String item) {
                    int year = Integer.parseInt(yearView.getItemString());
                    int month = Integer.parseInt(monthView.getItemString());
                    dayView.setItems(range(1, daysIn(year, month)));
                }
            };
            yearView.setListener(dayFollower);
            monthView.setListener(dayFollower);

            // This order fixes both the layout and the order of values in nums: year, month, day,
            // hour, minute.
            final LoopView[] wheels = {yearView, monthView, dayView, hourView, minuteView};
            String[] units = {"年", "月", "日", "时", "分"};

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);

            LinearLayout bar = new LinearLayout(context);
            bar.setOrientation(LinearLayout.HORIZONTAL);
            TextView cancel = button(context, "取消", Color.parseColor("#999999"));
            // The title uses the button styling but is made not clickable. Its weight of 1 fills
            // the width between the two buttons.
            TextView title = button(context, "选择时间", Color.parseColor("#333333"));
            title.setClickable(false);
            TextView confirm = button(context, "确定", Color.parseColor("#1D82FE"));
            bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(context, 48)));
            bar.addView(title, new LinearLayout.LayoutParams(0, dp(context, 48), 1));
            bar.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(context, 48)));
            root.addView(bar);

            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            for (int i = 0; i < wheels.length; i++) {
                // The weights 1.4 for the year wheel and 1 for each other wheel split the width
                // left after the unit labels, which keep their natural width.
                row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, i == 0 ? 1.4f : 1f));
                TextView unit = new TextView(context);
                unit.setText(units[i]);
                unit.setTextColor(Color.parseColor("#313131"));
                row.addView(unit);
            }
            root.addView(row);

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, then parses every wheel. Each item is a digit string from
                    // range or "00"/"30", so Integer.parseInt turns "07" into 7.
                    dialog.dismiss();
                    if (listener != null) {
                        int[] nums = new int[wheels.length];
                        for (int i = 0; i < wheels.length; i++) {
                            nums[i] = Integer.parseInt(wheels[i].getItemString());
                        }
                        listener.onSelected(nums);
                    }
                }
            });

            dialog.setContentView(root);
            Window window = dialog.getWindow();
            if (window != null) {
                // Removes the default decor padding so the sheet can span the full width set
                // below.
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.PickerAnim);
            }
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
    }

    /** "from".."to" inclusive, two digits at least ("01"). */
    private static List<String> range(int from, int to) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            // Only values below 10 get a leading zero, so range(8, 11) gives 08, 09, 10, 11. When
            // from is greater than to, the list is empty.
            list.add(i < 10 ? "0" + i : String.valueOf(i));
        }
        return list;
    }

    private static int daysIn(int year, int month) {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time, so only the year, the month and day 1 are set. month is
        // 1-based here, hence month - 1. getActualMaximum then gives 28 to 31, for example 29 for
        // February of a leap year.
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static TextView button(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(Gravity.CENTER);
        int pad = dp(context, 16);
        view.setPadding(pad, 0, pad, 0);
        return view;
    }

    private static int dp(Context context, float value) {
        // Converts dp to pixels with the screen density, truncating the result: at density 2, 48
        // dp gives 96 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
