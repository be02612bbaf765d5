package com.lansabex.zdoaandroid.ui.approve.model;

import java.io.Serializable;
import java.util.List;

/**
 * One row of /approve/list: an approval record as the lists show it. approveId is the approval
 * type ("1".."12"), status 0 pending, 1 passed, 2 rejected, 3 withdrawn. value1..value3 are the
 * summary lines; recordAttributes is the full attribute list for types without a summary.
 */
public class ApproveItem implements Serializable {
    private String approveId;
    private String approveName;
    private int status;
    private String createDate;
    private String icon;
    private String name;
    private String recordId;
    private String value1;
    private String value2;
    private String value3;
    private List<ApproveDetail.RecordAttribute> recordAttributes;

    public String getApproveId() {
        return approveId;
    }

    public String getApproveName() {
        return approveName;
    }

    public int getStatus() {
        return status;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getValue1() {
        return value1;
    }

    public String getValue2() {
        return value2;
    }

    public String getValue3() {
        return value3;
    }

    public List<ApproveDetail.RecordAttribute> getRecordAttributes() {
        return recordAttributes;
    }
}
