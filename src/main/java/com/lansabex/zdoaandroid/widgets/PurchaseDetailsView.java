/*
 * LinearLayout subclass whose constructors only pass their arguments on. It keeps a nested list of
 * ApproveDetail.ApproveAttribute, returned by getAttrList, and declares a listener interface with
 * no methods.
 */
package com.lansabex.zdoaandroid.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lansabex.zdoaandroid.ui.approve.model.ApproveDetail;

import java.util.List;

public class PurchaseDetailsView extends LinearLayout {
    private List<List<ApproveDetail.ApproveAttribute>> attrList;

    public PurchaseDetailsView(Context context) {
        super(context);
    }

    public PurchaseDetailsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PurchaseDetailsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnDelClickListener {
    }

    public void setOnDelClickListener(OnDelClickListener listener) {
    }

    /**
     * Returns the stored reference itself, not a copy, so changes a caller makes are seen through
     * this view's field.
     */
    public List<List<ApproveDetail.ApproveAttribute>> getAttrList() {
        return attrList;
    }
}
