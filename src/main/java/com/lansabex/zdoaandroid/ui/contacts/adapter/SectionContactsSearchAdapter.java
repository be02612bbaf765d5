/*
 * Binds contact search results to rows showing name, position and photo. The photo is loaded with
 * Glide when the contact has an icon address, and the default picture is shown otherwise.
 */
package com.lansabex.zdoaandroid.ui.contacts.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import app.model.ContactUser;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.zdoaandroid.R;

import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import com.bumptech.glide.Glide;

public class SectionContactsSearchAdapter extends BaseQuickAdapter<ContactUser, BaseViewHolder> {

    public SectionContactsSearchAdapter(int layoutResId, @Nullable List<ContactUser> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactUser item) {
        helper.setText(R.id.tv_name, item.getName());
        // Rows are recycled, so both branches set the image. One loads the photo. The other first
        // clears any request still pending on this view, so that request cannot overwrite the
        // default picture later, and then sets the default.
        if (!TextUtils.isEmpty(item.getIcon())) {
            RequestOptions options = new RequestOptions().placeholder(R.drawable.photo_contact_default).error(R.drawable.photo_contact_default);
            Glide.with(mContext).load(item.getIcon()).apply(options).into((ImageView) helper.getView(R.id.iv_icon));
        } else {
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_icon));
            ((ImageView) helper.getView(R.id.iv_icon)).setImageResource(R.drawable.photo_contact_default);
        }
        helper.setText(R.id.tv_pos, item.getPositionName());
    }
}
