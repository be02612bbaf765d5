/*
 * Holds the attachments picked for an approval as two lists, image strings and File objects, both
 * starting empty; getters hand out the live lists and setters replace them without copying.
 */
package com.lansabex.zdoaandroid.ui.approve.model;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择的图片集合
 */
public class ApproveAttachments implements Serializable {
    private List<String> arrImage = new ArrayList<>();
    private List<File> arrFile = new ArrayList<>();

    public List<File> getArrFile() {
        return arrFile;
    }

    public List<String> getArrImage() {
        return arrImage;
    }

    public void setArrFile(List<File> arrFile) {
        this.arrFile = arrFile;
    }

    public void setArrImage(List<String> arrImage) {
        this.arrImage = arrImage;
    }

    /**
     * The two-argument overload replaces both lists in one call; a null argument leaves that list
     * null for later getters.
     */
    public void setArrImage(List<String> arrImage, List<File> arrFile) {
        this.arrImage = arrImage;
        this.arrFile = arrFile;
    }
}
