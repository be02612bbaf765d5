/*
 * Binds department member rows to a name, a position and a Glide-loaded photo. The default contact
 * picture is used as the placeholder and after a failed load.
 */
package com.lansabex.zdoaandroid.ui.contacts.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.zdoaandroid.R;

import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import com.bumptech.glide.Glide;

import app.model.ContactUser;

public class SectionContactsUserAdapter extends BaseQuickAdapter<ContactUser, BaseViewHolder> {

    public SectionContactsUserAdapter(int layoutResId, @Nullable List<ContactUser> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactUser item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_pos, item.getPositionName());
        RequestOptions options = new RequestOptions().placeholder(R.drawable.photo_contact_default).error(R.drawable.photo_contact_default);
        // Unlike the search adapter, this one does not special-case an empty icon. The load always
        // starts, and the request options decide what the row shows.
        Glide.with(mContext).load(item.getIcon()).apply(options).into((ImageView) helper.getView(R.id.iv_icon));
    }
}
