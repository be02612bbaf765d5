/*
 * Holds one card record as a mutable serializable bean of seven String fields, each read and
 * assigned directly through its getter and setter with no parsing, so times, week and result stay
 * in whatever text form the caller supplies and unset fields read null.
 */
package app.attendance.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding or retyping a field changes the one the runtime
 * derives.
 */
public class CardRecord implements Serializable{

    private String cardAdd;
    private String pic;
    private String cardResult;
    private String remark;
    private String cardTime;
    private String week;
    private String dutyTime;

    public String getCardAdd() { return cardAdd; }

    public String getPic() { return pic; }

    public String getCardResult() { return cardResult; }

    public String getRemark() { return remark; }

    public String getCardTime() { return cardTime; }

    public String getWeek() { return week; }

    public String getDutyTime() { return dutyTime; }

    public void setCardAdd(String cardAdd) { this.cardAdd = cardAdd; }

    public void setPic(String pic) { this.pic = pic; }

    public void setCardResult(String cardResult) { this.cardResult = cardResult; }

    public void setRemark(String remark) { this.remark = remark; }

    public void setCardTime(String cardTime) { this.cardTime = cardTime; }

    public void setWeek(String week) { this.week = week; }

    public void setDutyTime(String dutyTime) { this.dutyTime = dutyTime; }
}
