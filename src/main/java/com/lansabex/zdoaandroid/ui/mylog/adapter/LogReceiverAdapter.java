/*
 * Binds log receivers in one of two modes. Mode 1 is a read-only list showing avatar, name and a
 * divider that is hidden on the last row. Mode 2 is a grid of square tiles with delete buttons. In
 * mode 2 a trailing null entry acts as an "add" tile while the item count is below maxCount. The
 * constructor and refreshAddButton both drop a null entry and append one if room remains, so the
 * add tile ends up last. Deleting a tile removes it and then calls refreshAddButton. Tapping the
 * add tile reports its position to OnAddReceiverListener.
 */
package com.lansabex.zdoaandroid.ui.mylog.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.zdoaandroid.R;

import com.bumptech.glide.request.RequestOptions;
import app.logmodel.LogDetail;
import app.common.DensityUtil;
import com.bumptech.glide.Glide;

import java.util.List;

public class LogReceiverAdapter extends BaseQuickAdapter<LogDetail.LogReceiver, BaseViewHolder> {


    /**
     * 1 selects the read-only list binding and 2 the editable grid; any other value makes convert
     * bind nothing.
     */
    private int mode;
    /**
     * Caps the tile count in mode 2: the null placeholder is only appended while the count is
     * below it, so tiles, placeholder included, never exceed it.
     */
    private int maxCount;
    private OnAddReceiverListener listener;
    /**
     * The list given to the constructor; convert reads its size and entries to decide divider
     * visibility.
     */
    private List<LogDetail.LogReceiver> receivers;

    public LogReceiverAdapter(int layoutResId, @Nullable List<LogDetail.LogReceiver> data,
                              int mode, int maxCount) {
        super(layoutResId, data);

        this.mode = mode;
        this.maxCount = maxCount;
        receivers = data;
        // List.remove(Object) drops only the first null, so a list that arrives already holding a
        // placeholder does not end up with two.
        mData.remove(null);
        if (mode == 2) {
            // With maxCount 9 and 3 receivers, 3 < 9 so a null is appended and 4 tiles show; with
            // 9 receivers no add tile is added.
            if (getItemCount() < maxCount) {
                addData((LogDetail.LogReceiver) null);
            }
        }
    }


    @Override
    protected void convert(final BaseViewHolder holder, LogDetail.LogReceiver item) {

        ImageView ivDelete = holder.getView(R.id.iv_log_receiver_delete);
        if (mode == 1) {
            ivDelete.setVisibility(View.INVISIBLE);
            // Placeholder and error share the default head icon, so a missing or failing avatar
            // URL still shows it.
            RequestOptions optionsRound = new RequestOptions()
                    .placeholder(R.mipmap.head_icon)
                    .error(R.mipmap.head_icon);
            Glide.with(mContext)
                    .load(item.getIcon())
                    .apply(optionsRound)
                    .into((ImageView) holder.getView(R.id.ri_log_receiver_header));

            // An empty name leaves the name view's text as it is.
            if (!TextUtils.isEmpty(item.getName())) {
                holder.setText(R.id.tv_log_receiver_name, item.getName());
            }

            //最后一个item不显示底线
            if (holder.getLayoutPosition() == receivers.size() - 1) {
                holder.getView(R.id.v_log_receiver_line).setVisibility(View.INVISIBLE);
            } else {
                // With an empty list the last-row test compares against -1, so this branch also
                // hides the divider.
                if (receivers.size() == 0) {
                    holder.getView(R.id.v_log_receiver_line).setVisibility(View.INVISIBLE);
                } else {
                    holder.getView(R.id.v_log_receiver_line).setVisibility(View.VISIBLE);
                }
            }

            holder.getView(R.id.tv_log_receiver_name).setVisibility(View.VISIBLE);
        } else if (mode == 2) {
            // 计算图片尺寸
            int iconWidth = ((DensityUtil.getScreenWidth(mContext) - DensityUtil.dp2px(mContext, 20.0F)) / 4);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(iconWidth, iconWidth);
            // Replaces the item view's layout params so every tile gets the same square size.
            holder.itemView.setLayoutParams(params);

            ImageView ivAdd = holder.getView(R.id.ri_log_receiver_header);
            ImageView ivView = holder.getView(R.id.v_log_receiver_line);

            // A null item is the add placeholder, shown as the add icon with name, divider and
            // delete hidden.
            if (item == null) {
                holder.getView(R.id.tv_log_receiver_name).setVisibility(View.INVISIBLE);
                ivView.setVisibility(View.INVISIBLE);
                ivAdd.setVisibility(View.VISIBLE);
                ivAdd.setImageResource(R.mipmap.add);
                ivDelete.setVisibility(View.INVISIBLE);
                ivAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the holder's layout position at click time; the listener must be
                        // set by then.
                        listener.onAddReceiver(holder.getLayoutPosition());
                    }
                });
            } else {
                holder.setText(R.id.tv_log_receiver_name, item.getName());
                holder.getView(R.id.tv_log_receiver_name).setVisibility(View.VISIBLE);
                ivAdd.setVisibility(View.VISIBLE);
                ivDelete.setVisibility(View.VISIBLE);

                // Only when the list has exactly four entries and the fourth is a real receiver
                // does the tile at position 3 hide its divider. For [A,B,C,D], D hides it; for
                // [A,B,C,null], every real tile shows it.
                if (receivers.size() == 4) {
                    if (receivers.get(3) != null) {
                        if (holder.getLayoutPosition() == 3) {
                            ivView.setVisibility(View.INVISIBLE);
                        } else {
                            ivView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ivView.setVisibility(View.VISIBLE);
                    }
                } else {
                    ivView.setVisibility(View.VISIBLE);
                }

                RequestOptions optionsRound = new RequestOptions()
                        .placeholder(R.mipmap.large_img)
                        .error(R.mipmap.large_img);
                Glide.with(mContext)
                        .load(item.getIcon())
                        .apply(optionsRound)
                        .into(ivAdd);

                ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition is read at click time, so earlier removals that
                        // shifted this tile are taken into account.
                        remove(holder.getAdapterPosition());
                        // 刷新添加按钮状态
                        refreshAddButton();
                    }
                });

                // Overwrites any add-tile click listener left on a recycled view, so tapping a
                // real receiver's avatar does nothing.
                ivAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

            }
        }

    }

    /**
     * 刷新添加按钮状态
     */
    public void refreshAddButton() {
        // Drops one null and appends a fresh one while below maxCount, then redraws every row so
        // divider and add-tile states are recomputed. With maxCount 4, deleting B from [A,B,C,D]
        // gives [A,C,D], then [A,C,D,null].
        mData.remove(null);
        if (getItemCount() < maxCount) {
            addData((LogDetail.LogReceiver) null);
        }
        notifyDataSetChanged();
    }

    public void setOnAddReceiverListener(OnAddReceiverListener l) {
        // Only one listener is kept; a later call replaces it.
        listener = l;
    }

    public interface OnAddReceiverListener {
        void onAddReceiver(int position);
    }

}
