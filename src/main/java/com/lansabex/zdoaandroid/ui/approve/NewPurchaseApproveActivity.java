/*
 * Screen that gives BaseActivity its layout resource and loads nothing, since initData is empty.
 */
package com.lansabex.zdoaandroid.ui.approve;

import com.lansabex.zdoaandroid.R;

import com.lansabex.zdoaandroid.base.BaseActivity;

public class NewPurchaseApproveActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_purchase_approve;
    }

    @Override
    public void initData() {


    }
}
