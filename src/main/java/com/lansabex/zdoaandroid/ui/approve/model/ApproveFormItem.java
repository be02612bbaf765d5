package com.lansabex.zdoaandroid.ui.approve.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * One row of an approval form (NewApproveAdapter) or of an approval's detail
 * (CommossionDetailAdapter). The item type picks the row layout; data is the row's attribute
 * (an ApproveDetail.ApproveAttribute, or a RecordAttribute in the detail), or a String for the
 * approver row (the number of approver levels). code is the row's key; children holds what the
 * row offers (leave quotas, approver maps or the form's rows).
 */
public class ApproveFormItem<T> implements MultiItemEntity, Serializable {
    public static final int INPUT = 1;
    public static final int SELECT = 4;
    public static final int DATE_RANGE = 7;
    public static final int PICTURE = 8;
    public static final int FILE = 9;
    public static final int INFO = 11;
    public static final int APPROVER = 12;
    public static final int PERSON = 19;

    private final int itemType;
    private T data;
    private String code;
    private List children;
    private ApproveDetail.EmployeeRecord employee;
    private String adjustableHours;
    private String annualLeaveDays;
    private String adjustableDays;

    public ApproveFormItem(int itemType) {
        this.itemType = itemType;
    }

    public ApproveFormItem(int itemType, T data, String code) {
        this.itemType = itemType;
        this.data = data;
        this.code = code;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }


    public List getChildren() {
        return children;
    }

    public void setChildren(List children) {
        this.children = children;
    }

    public ApproveDetail.EmployeeRecord getEmployee() {
        return employee;
    }

    public void setEmployee(ApproveDetail.EmployeeRecord employee) {
        this.employee = employee;
    }

    public String getAdjustableHours() {
        return adjustableHours;
    }

    public void setAdjustableHours(String adjustableHours) {
        this.adjustableHours = adjustableHours;
    }

    public String getAnnualLeaveDays() {
        return annualLeaveDays;
    }

    public void setAnnualLeaveDays(String annualLeaveDays) {
        this.annualLeaveDays = annualLeaveDays;
    }

    public String getAdjustableDays() {
        return adjustableDays;
    }

    public void setAdjustableDays(String adjustableDays) {
        this.adjustableDays = adjustableDays;
    }
}
