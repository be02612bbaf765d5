package com.lansabex.zdoaandroid.ui.approve;

import com.lansabex.zdoaandroid.base.BaseActivity;

/**
 * Only supplies its layout; initData does nothing.
 */
public class NewPurchaseApproveActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return 2131492921;
    }

    @Override
    public void initData() {


    }
}
