// Stand-in for CalendarView (com.haibin.calendarview), not served: own code written from the app's callers.
package com.haibin.calendarview;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One day (month is 1-based) with the marks ("schemes") the month view draws on it.
 */
public class Calendar implements Serializable {

    private int year;
    private int month;
    private int day;
    private int schemeColor;
    private String scheme;
    private final List<Scheme> schemes = new ArrayList<>();

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void addScheme(int type, int color, String text) {
        schemes.add(new Scheme(type, color, text));
    }

    List<Scheme> schemeList() {
        return schemes;
    }

    /**
     * yyyyMMdd, the key of the map given to {@link CalendarView#setSchemeDate}.
     */
    @Override
    public String toString() {
        return key(year, month, day);
    }

    static String key(int year, int month, int day) {
        return year + (month < 10 ? "0" : "") + month + (day < 10 ? "0" : "") + day;
    }

    /** One mark: a colour and an optional short text. */
    static final class Scheme implements Serializable {
        final int type;
        final int color;
        final String text;

        Scheme(int type, int color, String text) {
            this.type = type;
            this.color = color;
            this.text = text;
        }
    }
}
