/*
 * Flat Serializable bean of seven String fields for one card entry. Each value is stored and
 * returned unchanged, with no parsing or format check.
 */
package app.attendance.model;

import java.io.Serializable;

public class DutyInfo implements Serializable {
    private String cardAdd;
    private String cardResult;
    private String cardTime;
    /**
     * dutyTime and week are Strings here, while CardRecordResult.DutyDetail has fields of the same
     * names typed as Object. Moving a value between them needs an explicit conversion such as
     * toString.
     */
    private String dutyTime;
    private String pic;
    private String remark;
    private String week;

    public String getCardAdd() {
        return cardAdd;
    }

    public String getCardResult() {
        return cardResult;
    }

    public String getCardTime() {
        return cardTime;
    }

    public String getDutyTime() {
        return dutyTime;
    }

    public String getPic() {
        return pic;
    }

    public String getRemark() {
        return remark;
    }

    public String getWeek() {
        return week;
    }

    public void setCardAdd(String cardAdd) {
        this.cardAdd = cardAdd;
    }

    public void setCardResult(String cardResult) {
        this.cardResult = cardResult;
    }

    public void setCardTime(String cardTime) {
        this.cardTime = cardTime;
    }

    public void setDutyTime(String dutyTime) {
        this.dutyTime = dutyTime;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
