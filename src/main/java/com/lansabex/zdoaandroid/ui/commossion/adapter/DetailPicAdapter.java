package com.lansabex.zdoaandroid.ui.commossion.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.zdoaandroid.R;

import java.util.List;

import options.ImageOptions;
import image.ImageLoader;

/**
 * Display-only image grid where the same placeholder covers both loading and failure.
 */
public class DetailPicAdapter extends BaseQuickAdapter<String,BaseViewHolder> {


    public DetailPicAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        ImageOptions options = new ImageOptions()
                .placeholder(R.mipmap.pic_placehoder)
                .error(R.mipmap.pic_placehoder);
        ImageLoader.with(mContext)
                .load(item).apply(options)
                .into((ImageView) helper.getView(R.id.iv));
        View ivDelete = helper.getView(R.id.iv_delete);
        // The layout includes a delete icon. It is hidden on every bind, so this list offers no
        // deletion.
        ivDelete.setVisibility(View.GONE);
    }
}
