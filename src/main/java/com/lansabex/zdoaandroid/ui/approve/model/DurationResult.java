package com.lansabex.zdoaandroid.ui.approve.model;

/**
 * Result of /approve/duration: the leave duration the server computed, as text without its unit.
 */
public class DurationResult {
    private String duration;

    public String getDuration() {
        return duration;
    }
}
