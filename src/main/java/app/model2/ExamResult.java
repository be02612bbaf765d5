/*
 * Holds one exam result as a serializable bean: a name, an int rid, start and end times kept as
 * plain strings, an int final score and a read flag. The setters store values unchanged and do no
 * checks. Unset fields keep Java defaults: null strings, zero numbers and false.
 */
package app.model2;

import java.io.Serializable;

public class ExamResult implements Serializable {
    private String endTime;

    private int finalScore;

    private boolean messageRead;

    private String name;

    private int rid;

    private String startTime;

    public String getEndTime() { return this.endTime; }

    public int getFinalScore() { return this.finalScore; }

    /**
     * The boolean getter uses the get prefix instead of is, so callers must call getMessageRead.
     */
    public boolean getMessageRead() { return this.messageRead; }

    public String getName() { return this.name; }

    public int getRid() {return this.rid; }

    public String getStartTime() { return this.startTime; }

    public void setEndTime(String endTime) { this.endTime = endTime; }

    public void setFinalScore(int finalScore) { this.finalScore = finalScore; }

    public void setMessageRead(boolean messageRead) { this.messageRead = messageRead; }

    public void setName(String name) { this.name = name; }

    public void setRid(int rid) { this.rid = rid; }

    public void setStartTime(String startTime) { this.startTime = startTime; }
}
