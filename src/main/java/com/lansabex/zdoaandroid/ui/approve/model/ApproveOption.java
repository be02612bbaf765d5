/*
 * Serializable pair of an approver id and a node name, both set by the constructor and replaceable
 * through setters.
 */
package com.lansabex.zdoaandroid.ui.approve.model;

import java.io.Serializable;

/**
 * 每一个经过列表里的具体的经过item （审批人）
 */
public class ApproveOption implements Serializable {
    private String approve_id;                      //审批人id
    private String approveName;                     //节点名称


    /**
     * No no-argument constructor is declared, so code creating one must supply both strings;
     * neither is checked for null.
     */
    public ApproveOption(String approve_id, String approveName) {
        this.approve_id = approve_id;
        this.approveName = approveName;
    }

    public String getApproveName() {
        return approveName;
    }

    public String getApprove_id() {
        return approve_id;
    }

    public void setApproveName(String approveName) {
        this.approveName = approveName;
    }

    public void setApprove_id(String approve_id) {
        this.approve_id = approve_id;
    }


}
