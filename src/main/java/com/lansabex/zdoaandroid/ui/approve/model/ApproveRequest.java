package com.lansabex.zdoaandroid.ui.approve.model;

import java.util.List;

/**
 * The body of /approve/add, sent as JSON: the approval type, up to three approvers and one entry
 * per form attribute. Field names are the JSON keys.
 */
public class ApproveRequest {
    private String approveId;
    private String approver_user1;
    private String approver_user2;
    private String approver_user3;
    private List<ApproveRequestAttribute> recordAttributes;

    public void setApproveId(String approveId) {
        this.approveId = approveId;
    }

    public void setApprover_user1(String approver_user1) {
        this.approver_user1 = approver_user1;
    }

    public void setApprover_user2(String approver_user2) {
        this.approver_user2 = approver_user2;
    }

    public void setApprover_user3(String approver_user3) {
        this.approver_user3 = approver_user3;
    }

    public void setRecordAttributes(List<ApproveRequestAttribute> recordAttributes) {
        this.recordAttributes = recordAttributes;
    }

    /**
     * The value of one attribute (aid); value_spare and value_spare2 carry the second and third
     * parts of range attributes (end time, duration).
     */
    public static class ApproveRequestAttribute {
        private int aid;
        private String value;
        private String value_spare;
        private String value_spare2;

        public void setAid(int aid) {
            this.aid = aid;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setValue_spare(String value_spare) {
            this.value_spare = value_spare;
        }

        public void setValue_spare2(String value_spare2) {
            this.value_spare2 = value_spare2;
        }
    }
}
