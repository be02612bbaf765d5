/*
 * Shows attachments given as URI strings. Each string is resolved to a File with ImageUtils, the
 * row displays the file's path and formatted size, and tv_edit becomes a "下载" button that reports
 * the row position to DetailFileCallback.
 */
package com.lansabex.zdoaandroid.ui.commossion.adapter;

import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.zdoaandroid.R;

import java.io.File;

import app.common.ImageUtils;
import app.common.TimeUtils;

public class DetailFileAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    private DetailFileCallback detailFileCallback;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    protected void convert(final BaseViewHolder holder, String s) {
        java.io.File file = ImageUtils.getFileFromUri(Uri.parse(s),mContext);
        String filePath = file.getPath();
        String fileSize = TimeUtils.formatSize(file.length());

        holder.setText(R.id.tv_file_name, filePath);
        holder.setText(R.id.tv_size, fileSize);

        TextView tvDownload = holder.getView(R.id.tv_edit);

        tvDownload.setText("下载");
        tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored until a callback is assigned; the position is read when the tap
                // happens.
                if (detailFileCallback != null) {
                    detailFileCallback.onDownload(holder.getAdapterPosition());
                }
            }
        });
    }

    public interface DetailFileCallback{
//        下载
        void onDownload(int position);
    }

    /**
     * Starts with no data and always uses the item_detail_file row layout.
     */
    protected DetailFileAdapter(){
        super(R.layout.item_detail_file, null);
    }
}
