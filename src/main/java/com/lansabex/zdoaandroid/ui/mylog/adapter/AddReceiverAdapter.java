/*
 * Declares a quick-adapter over contact users whose constructor hands the base adapter a null list
 * and whose convert binds nothing to the row.
 */
package com.lansabex.zdoaandroid.ui.mylog.adapter;

import app.model.ContactUser;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AddReceiverAdapter extends BaseQuickAdapter<ContactUser, BaseViewHolder> {
    protected AddReceiverAdapter() {
        super(null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactUser item) {

    }
}
