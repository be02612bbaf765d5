/*
 * Pairs a start and an end card event, each with an id, a result and a time, plus a title for each
 * side. All eight values are Strings, stored and returned unchanged with no parsing or validation.
 */
package app.attendance.model;

import java.io.Serializable;

public class CardDetail implements Serializable {
    /**
     * Each end field has a start counterpart of the same type, and all are null until their setter
     * runs. Ids are text here, unlike the long ids in CardRecordResult.OverTimeCard.
     */
    private String endCardId;
    private String endCardResult;
    private String endCardTime;
    private String startCardId;
    private String startCardResult;
    private String startCardTime;
    /**
     * The titles sit apart from the card values and are not derived from them.
     */
    private String titleEnd;
    private String titleStart;

    public String getEndCardId() {
        return endCardId;
    }

    public String getEndCardResult() {
        return endCardResult;
    }

    public String getEndCardTime() {
        return endCardTime;
    }

    public String getStartCardId() {
        return startCardId;
    }

    public String getStartCardResult() {
        return startCardResult;
    }

    public String getStartCardTime() {
        return startCardTime;
    }

    public String getTitleEnd() {
        return titleEnd;
    }

    public String getTitleStart() {
        return titleStart;
    }

    public void setEndCardId(String endCardId) {
        this.endCardId = endCardId;
    }

    public void setEndCardResult(String endCardResult) {
        this.endCardResult = endCardResult;
    }

    public void setEndCardTime(String endCardTime) {
        this.endCardTime = endCardTime;
    }

    public void setStartCardId(String startCardId) {
        this.startCardId = startCardId;
    }

    public void setStartCardResult(String startCardResult) {
        this.startCardResult = startCardResult;
    }

    public void setStartCardTime(String startCardTime) {
        this.startCardTime = startCardTime;
    }

    public void setTitleEnd(String titleEnd) {
        this.titleEnd = titleEnd;
    }

    public void setTitleStart(String titleStart) {
        this.titleStart = titleStart;
    }
}
