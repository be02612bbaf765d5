/*
 * Loads each image string with Glide into the row's iv view, showing pic_placehoder while loading
 * and on failure, and hides the delete icon so the list is view-only.
 */
package com.lansabex.zdoaandroid.ui.commossion.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.zdoaandroid.R;

import java.util.List;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;

public class DetailPicAdapter extends BaseQuickAdapter<String,BaseViewHolder> {


    public DetailPicAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.pic_placehoder)
                .error(R.mipmap.pic_placehoder);
        Glide.with(mContext)
                .load(item).apply(options)
                .into((ImageView) helper.getView(R.id.iv));
        // The row layout includes a delete icon; it is hidden on every bind, since this list
        // offers no removal.
        View ivDelete = helper.getView(R.id.iv_delete);
        ivDelete.setVisibility(View.GONE);
    }
}
