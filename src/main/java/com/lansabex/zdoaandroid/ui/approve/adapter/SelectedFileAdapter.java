/*
 * Adapter for picked files that ends in a null "add" tile while fewer than maxCount files are
 * present. The constructor and refreshData both remove one null and then append a null if the
 * count is below maxCount, keeping one trailing placeholder. convert shows the add tile for null
 * or empty-path entries, and a file row with a delete button otherwise. Deleting calls refreshData
 * to restore the tile.
 */
package com.lansabex.zdoaandroid.ui.approve.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.zdoaandroid.R;

import java.io.File;
import java.util.List;

import app.common.TimeUtils;

/**
 * description：文件选择adapter
 */

public class SelectedFileAdapter extends BaseQuickAdapter<File, BaseViewHolder> {

    /**
     * Cap on real files. With maxCount 3, files [a, b] become [a, b, null], while [a, b, c] get no
     * tile.
     */
    private int maxCount;
    private OnAddFileListener listener;

    public SelectedFileAdapter(int layoutResId, @Nullable List<File> data, int maxCount) {
        super(layoutResId, data);
        this.maxCount = maxCount;
        // List.remove(Object) drops only the first null, so any other nulls stay in the list.
        mData.remove(null);
        if (getItemCount() < maxCount) {
            //布局增加图片
            addData((File) null);
        }

    }

    @Override
    protected void convert(final BaseViewHolder helper, File item) {
        ImageView addView = helper.getView(R.id.delete_view);
        TextView delView = helper.getView(R.id.del_view);
        TextView fileName = helper.getView(R.id.file_name);
        TextView fileSize = helper.getView(R.id.file_size);
        LinearLayout infoLayout = helper.getView(R.id.info_layout);
        // An entry with an empty path is drawn as the add tile, just like null.
        if (item == null || TextUtils.isEmpty(item.getPath())) {
            delView.setVisibility(View.GONE);
            addView.setVisibility(View.VISIBLE);
            addView.setImageResource(R.mipmap.icon_file_add);
            infoLayout.setVisibility(View.GONE);
            addView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so setOnAddFileListener must be called
                    // before the tile is tapped.
                    listener.onAddClick();
                }
            });
        } else {
            delView.setVisibility(View.VISIBLE);
            infoLayout.setVisibility(View.VISIBLE);
            fileName.setText(item.getName());
            fileSize.setText(TimeUtils.formatSize(item.length()));
            addView.setVisibility(View.GONE);
            delView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, deleting b from [a, b, c] with maxCount 3 leaves [a, c].
                    // refreshData then appends the tile to give [a, c, null].
                    remove(helper.getAdapterPosition());
                    refreshData();
                }
            });
        }
    }

    public void refreshData(){
        // Removing the old tile first keeps it from counting against maxCount.
        mData.remove(null);
        if (getItemCount() < maxCount) {
            //布局增加图片
            addData((File) null);
        }
        notifyDataSetChanged();
    }

    public void setOnAddFileListener(OnAddFileListener listener) {
        this.listener = listener;
    }

    public interface OnAddFileListener{
        void onAddClick();
    }
}
