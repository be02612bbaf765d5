/*
 * Grid adapter of picked photos, four cells across, ending in a null "add" cell while fewer than
 * maxCount photos are present. convert sizes each cell and either shows the add icon for null, or
 * loads the photo with Glide and shows a delete button. Taps go to one OnPicActionListener for
 * add, delete and preview. Delete reports after the list is refreshed. Preview first removes the
 * placeholder and hands over the adapter's own list.
 */
package com.lansabex.zdoaandroid.ui.approve.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.zdoaandroid.R;

import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.List;

import com.bumptech.glide.Glide;

import app.common.DensityUtil;

/**
 * description：照片选择adapter
 */

public class SelectedPicAdapter extends BaseQuickAdapter<File, BaseViewHolder> {

    private int maxCount;
    private OnPicActionListener listener;

    public SelectedPicAdapter(int maxCount, @Nullable List<File> data) {
        super(R.layout.item_selected_pic, data);
        this.maxCount = maxCount;
        mData.remove(null);
        // With maxCount 4, photos [a, b] become [a, b, null], while four photos get no add cell.
        if (getItemCount() < maxCount) {
            //布局增加图片
            addData((File) null);
        }
    }

    @Override
    protected void convert(final BaseViewHolder helper, final File item) {
        // Cells are square. With DensityUtil returning 1080 for the screen width and 60 for 20 dp,
        // each side is (1080 - 60) / 4 = 255 px.
        int itemSize = (DensityUtil.getScreenWidth(mContext) - DensityUtil.dp2px(mContext, 20.0F)) / 4;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(itemSize, itemSize);
        helper.itemView.setLayoutParams(layoutParams);

        ImageView delView = helper.getView(R.id.iv_del);
        // Set on every cell, but the button is hidden on the add cell.
        delView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove(helper.getAdapterPosition());
                refreshData();
                // The listener receives the holder's layout position, read after the removal and
                // the refresh.
                listener.onPicClick(helper.getLayoutPosition());
            }
        });

        ImageView picView = helper.getView(R.id.iv_pic);
        if (item == null) {
            delView.setVisibility(View.GONE);
            //当前无item，整个布局均显示添加按钮
            picView.setImageResource(R.mipmap.icon_default_pic);
            picView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setOnPicActionListener must be called before any tap, since every handler
                    // reads the listener at tap time.
                    listener.onAddClick();
                }
            });
        } else {
            delView.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.icon_default_load_pic)
                    .error(R.mipmap.icon_default_load_pic);
            Glide.with(mContext).load(item).apply(options).into(picView);

            picView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add cell is removed and not put back here, so the listener gets mData
                    // itself, holding photos only. Calling refreshData later restores the cell.
                    mData.remove(null);
                    notifyDataSetChanged();
                    //图片预览,监听(详情由具体使用者实现)
                    listener.onPicPreview(item, mData, helper.getLayoutPosition());
                }
            });
        }
    }

    public void refreshData() {
        // Clearing the old cell first keeps it from counting against maxCount before a new one is
        // appended.
        mData.remove(null);
        if (getItemCount() < maxCount) {
            //布局增加图片
            addData((File) null);
        }
        notifyDataSetChanged();
    }

    public void setOnPicActionListener(OnPicActionListener listener) {
        this.listener = listener;
    }

    public interface OnPicActionListener {
        void onPicClick(int position);

        void onAddClick();//点击添加照片

        /**
         * 图片预览
         *
         * @param item     当前点击记录
         * @param list     显示所有记录
         * @param position
         */
        void onPicPreview(File item, List<File> list, int position);
    }
}
