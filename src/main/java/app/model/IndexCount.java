package app.model;

import java.io.Serializable;

/**
 * Result of /index/count. isFace tells whether a face is enrolled; mark1..mark6 are unread counts
 * (mark2 log, mark3 performance, mark4 salary, mark5 to-do, mark6 the approval tab) and mark tells
 * whether there are unread messages at all. It travels in a broadcast, hence Serializable.
 */
public class IndexCount implements Serializable {
    private boolean isFace;
    private boolean mark;
    private int mark1;
    private int mark2;
    private int mark3;
    private int mark4;
    private int mark5;
    private int mark6;

    public boolean isIsFace() {
        return isFace;
    }

    public boolean isMark() {
        return mark;
    }

    public int getMark1() {
        return mark1;
    }

    public int getMark2() {
        return mark2;
    }

    public int getMark3() {
        return mark3;
    }

    public int getMark4() {
        return mark4;
    }

    public int getMark5() {
        return mark5;
    }

    public int getMark6() {
        return mark6;
    }
}
