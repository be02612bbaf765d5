/*
 * Carries one summarised attendance result: a title, a count kept as text, an int flag, several
 * hour totals as doubles, three lists of message strings and a list of DateEntry children. Fields
 * are only set and returned. Lists are shared with the caller, and no total is derived from
 * another.
 */
package app.attendance.model;

import java.io.Serializable;
import java.util.List;

public class AttendanceSummary implements Serializable {
    private List<String> beforeMessage;
    /**
     * Stored as a String, so no numeric parsing or range check happens here; callers must convert
     * it themselves.
     */
    private String count;
    /**
     * An int rather than a boolean, so any value is kept as given; it is 0 until set.
     */
    private int isAttends;
    /**
     * The hour totals are independent doubles that default to 0.0. None is computed from the
     * others or from the child list.
     */
    private double leaveWorkHours;
    private double lessWorkHours;
    private double overworkHours;
    private double outWorkHours;
    private String title;
    private double workingHours;
    /**
     * Null until set rather than empty, as with the three message lists, so readers must check for
     * null before iterating.
     */
    private List<DateEntry> child;
    private List<String> lateMessage;
    private List<String> missCardMessage;

    public List<String> getBeforeMessage() {
        return beforeMessage;
    }

    public List<DateEntry> getChild() {
        return child;
    }

    public String getCount() {
        return count;
    }

    public int getIsAttends() {
        return isAttends;
    }

    public List<String> getLateMessage() {
        return lateMessage;
    }

    public double getLeaveWorkHours() {
        return leaveWorkHours;
    }

    public double getLessWorkHours() {
        return lessWorkHours;
    }

    public List<String> getMissCardMessage() {
        return missCardMessage;
    }

    public double getOutWorkHours() {
        return outWorkHours;
    }

    public double getOverworkHours() {
        return overworkHours;
    }

    public String getTitle() {
        return title;
    }

    public double getWorkingHours() {
        return workingHours;
    }

    public void setBeforeMessage(List<String> beforeMessage) {
        this.beforeMessage = beforeMessage;
    }

    public void setChild(List<DateEntry> child) {
        this.child = child;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setIsAttends(int isAttends) {
        this.isAttends = isAttends;
    }

    public void setLateMessage(List<String> lateMessage) {
        this.lateMessage = lateMessage;
    }

    public void setLeaveWorkHours(double leaveWorkHours) {
        this.leaveWorkHours = leaveWorkHours;
    }

    public void setLessWorkHours(double lessWorkHours) {
        this.lessWorkHours = lessWorkHours;
    }

    public void setMissCardMessage(List<String> missCardMessage) {
        this.missCardMessage = missCardMessage;
    }

    public void setOutWorkHours(double outWorkHours) {
        this.outWorkHours = outWorkHours;
    }

    public void setOverworkHours(double overworkHours) {
        this.overworkHours = overworkHours;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWorkingHours(double workingHours) {
        this.workingHours = workingHours;
    }

    /**
     * Holds only a date string, with no format checked. Being Serializable lets the child list
     * serialize with the summary, as long as the list implementation is Serializable too.
     */
    public static class DateEntry implements Serializable{
        private String date;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
