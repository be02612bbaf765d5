package com.lansabex.zdoaandroid.ui.mylog.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.zdoaandroid.R;

import com.bumptech.glide.request.RequestOptions;
import app.logmodel.LogEntry;
import com.bumptech.glide.Glide;

import java.util.List;

public class LogListAdapter extends BaseQuickAdapter<LogEntry, BaseViewHolder> {

    private boolean editMode;

    public LogListAdapter(int layoutResId, @Nullable List<LogEntry> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(final BaseViewHolder holder, LogEntry item) {
        // Removes the first null entry, if any, from the adapter's data before this row is bound.
        mData.remove(null);

        if (!TextUtils.isEmpty(item.getName())) {
            holder.setText(R.id.tv_my_log_name, item.getName());
        }

        RequestOptions optionsRound = new RequestOptions()
                .placeholder(R.mipmap.head_icon)
                .error(R.mipmap.head_icon);
        Glide.with(mContext)
                .load(item.getIcon())
                .apply(optionsRound)
                .into((ImageView) holder.getView(R.id.riv_my_log_header));

        // Codes 1, 2 and 3 select the daily, weekly and monthly badges; any other code leaves the
        // badge's background and text as they were.
        String reportType = item.getReportType();
        TextView tvType = holder.getView(R.id.tv_log_list_type);
        if (reportType.equals("1")) {
            tvType.setBackground(mContext.getResources().getDrawable(R.drawable.shape_report));
            tvType.setText("日报");
        } else if (reportType.equals("2")) {
            tvType.setBackground(mContext.getResources().getDrawable(R.drawable.shape_week));
            tvType.setText("周报");
        } else if (reportType.equals("3")) {
            tvType.setBackground(mContext.getResources().getDrawable(R.drawable.shape_month));
            tvType.setText("月报");
        }

        holder.setText(R.id.tv_my_log_time, item.getCreateTime());
        // The unread marker shows only in edit mode and only for unread entries. Otherwise it is
        // INVISIBLE, so it still keeps its space in the row.
        if (editMode) {
            if (!item.isMessageRead()) {
                holder.getView(R.id.iv_log_list_read).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.iv_log_list_read).setVisibility(View.INVISIBLE);
            }
        } else {
            holder.getView(R.id.iv_log_list_read).setVisibility(View.INVISIBLE);
        }

    }

    public void clearData() {
        mData.remove(null);
        addData((LogEntry) null);
        notifyDataSetChanged();
    }

    /**
     * Applies only to rows bound after this call; nothing is refreshed here.
     */
    public void setEditMode(boolean isEdit) {
        editMode = isEdit;
    }
}
