// Stand-in for CalendarView (com.haibin.calendarview), not served: own code written from the app's callers.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A month grid (weeks start on Sunday) that shows one month at a time. Tapping a day selects it;
 * {@link #scrollToPre} / {@link #scrollToNext} page the month and select its first day (today in
 * the current month). Each selection is reported to the {@link OnCalendarSelectListener}, with
 * isClick true only for taps. Days found in the scheme map are drawn with their marks.
 */
public class CalendarView extends View {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int SELECTED_COLOR = 0xFF2196F3;

    private int showYear;
    private int showMonth;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;

    private Map<String, Calendar> schemeDates = new HashMap<>();
    private OnCalendarSelectListener listener;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        selectedYear = showYear = getCurYear();
        selectedMonth = showMonth = getCurMonth();
        selectedDay = getCurDay();
    }

    // ---- today ----

    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    public int getCurDay() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
    }

    // ---- API ----

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Marks days: each key is a {@link Calendar#toString()} (yyyyMMdd).
     */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        this.schemeDates = schemeDates == null ? new HashMap<String, Calendar>() : new HashMap<>(schemeDates);
        invalidate();
    }

    /**
     * In this stub smoothScroll is ignored and the month changes at once, whereas the library's
     * CalendarView animates the page change when it is true.
     */
    public void scrollToPre(boolean smoothScroll) {
        showMonth(showMonth == 1 ? showYear - 1 : showYear, showMonth == 1 ? 12 : showMonth - 1);
    }

    public void scrollToNext(boolean smoothScroll) {
        showMonth(showMonth == 12 ? showYear + 1 : showYear, showMonth == 12 ? 1 : showMonth + 1);
    }

    private void showMonth(int year, int month) {
        showYear = year;
        showMonth = month;
        int day = year == getCurYear() && month == getCurMonth() ? getCurDay() : 1;
        select(day, false);
    }

    private void select(int day, boolean isClick) {
        selectedYear = showYear;
        selectedMonth = showMonth;
        selectedDay = day;
        invalidate();
        if (listener != null) {
            Calendar calendar = new Calendar();
            calendar.setYear(showYear);
            calendar.setMonth(showMonth);
            calendar.setDay(day);
            listener.onCalendarSelect(calendar, isClick);
        }
    }

    // ---- grid ----

    private java.util.Calendar firstOfMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(showYear, showMonth - 1, 1);
        return c;
    }

    /** Column of the 1st: 0 for Sunday. */
    private int firstColumn() {
        return firstOfMonth().get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
    }

    private int daysInMonth() {
        return firstOfMonth().getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    private float headerHeight() {
        return 30 * density;
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 7f;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom() - headerHeight()) / 6f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int wanted = (int) (headerHeight() + 6 * 44 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cw = cellWidth();
        float ch = cellHeight();
        float left = getPaddingLeft();
        float top = getPaddingTop();

        textPaint.setTextSize(13 * density);
        textPaint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], left + cw * (i + 0.5f), top + headerHeight() * 0.65f, textPaint);
        }

        int first = firstColumn();
        int days = daysInMonth();
        boolean currentMonth = showYear == getCurYear() && showMonth == getCurMonth();
        float radius = Math.min(cw, ch) * 0.4f;
        for (int day = 1; day <= days; day++) {
            int cell = first + day - 1;
            float cx = left + cw * (cell % 7 + 0.5f);
            float cy = top + headerHeight() + ch * (cell / 7 + 0.5f);
            boolean selected = showYear == selectedYear && showMonth == selectedMonth && day == selectedDay;
            if (selected) {
                fillPaint.setColor(SELECTED_COLOR);
                canvas.drawCircle(cx, cy, radius, fillPaint);
            }
            textPaint.setTextSize(15 * density);
            textPaint.setColor(selected ? Color.WHITE
                    : currentMonth && day == getCurDay() ? SELECTED_COLOR : Color.BLACK);
            canvas.drawText(String.valueOf(day), cx, cy + 5 * density, textPaint);
            drawSchemes(canvas, schemeDates.get(Calendar.key(showYear, showMonth, day)), cx, cy, radius);
        }
    }

    /**
     * Marks with text are drawn small at the cell's top right, marks without text as dots below
     * the number.
     */
    private void drawSchemes(Canvas canvas, Calendar calendar, float cx, float cy, float radius) {
        if (calendar == null) {
            return;
        }
        List<Calendar.Scheme> schemes = calendar.schemeList();
        int dots = 0;
        if (schemes.isEmpty()) {
            schemes = java.util.Collections.singletonList(
                    new Calendar.Scheme(0, calendar.getSchemeColor(), calendar.getScheme()));
        }
        for (Calendar.Scheme scheme : schemes) {
            if (!TextUtils.isEmpty(scheme.text)) {
                textPaint.setTextSize(10 * density);
                textPaint.setColor(scheme.color);
                canvas.drawText(scheme.text, cx + radius * 0.85f, cy - radius * 0.55f, textPaint);
            } else {
                fillPaint.setColor(scheme.color);
                canvas.drawCircle(cx + dots * 7 * density, cy + radius * 0.8f, 2.5f * density, fillPaint);
                dots++;
            }
        }
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                int day = dayAt(event.getX(), event.getY());
                if (day > 0) {
                    select(day, true);
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** The day of the shown month under the point, or 0. */
    private int dayAt(float x, float y) {
        float cw = cellWidth();
        float ch = cellHeight();
        if (cw <= 0 || ch <= 0) {
            return 0;
        }
        float gridY = y - getPaddingTop() - headerHeight();
        float gridX = x - getPaddingLeft();
        if (gridX < 0 || gridY < 0) {
            return 0;
        }
        int col = (int) (gridX / cw);
        int row = (int) (gridY / ch);
        if (col > 6 || row > 5) {
            return 0;
        }
        int day = row * 7 + col - firstColumn() + 1;
        return day >= 1 && day <= daysInMonth() ? day : 0;
    }

    public interface OnCalendarSelectListener {
        /**
         * This stub has no date range and never calls onCalendarOutOfRange, whereas the library
         * calls it when a day outside its set range is chosen.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }
}
