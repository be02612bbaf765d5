package com.lansabex.zdoaandroid.ui.approve.model;

import java.io.Serializable;

/**
 * One node of an approval's history: who (content), the state ("1" approved, "2" rejected,
 * "3" submitted, "4" waiting) and when.
 */
public class ApproveStep implements Serializable {
    private String content;
    private String status;
    private String date;

    public String getContent() {
        return content;
    }

    public String getStatus() {
        return status;
    }

    public String getDate() {
        return date;
    }
}
