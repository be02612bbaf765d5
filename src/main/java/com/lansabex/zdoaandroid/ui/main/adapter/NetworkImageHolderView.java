package com.lansabex.zdoaandroid.ui.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lansabex.zdoaandroid.R;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;

/**
 * Shows one banner page for ConvenientBanner by loading the page's image URL into an ImageView
 * with Glide.
 */
public class NetworkImageHolderView extends Holder<String> {
    private ImageView imageView;
    private Context context;

    public NetworkImageHolderView(View itemView, Context context) {
        super(itemView);
        this.context = context;
    }

    @Override
    protected void initView(View itemView) {
        imageView = itemView.findViewById(R.id.iv_post_image);
        // FIT_XY stretches the image to fill the view without keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    @Override
    public void updateUI(String data) {
        // DiskCacheStrategy.ALL caches both the downloaded original and the resized result, so
        // banner pages that come round again load from disk. The same icon serves as placeholder
        // and as error image.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ic_p)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.ic_p);
        Glide.with(context).load(data).apply(options).into(imageView);
    }
}
