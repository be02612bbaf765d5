/*
 * Shows a flat list of PerfDetailEntry names in a RecyclerView and supplies sticky section headers
 * through the StickyHeader interface. An entry whose isHaveHeader() is true starts a section, and
 * its header name gives both the header id and the header text. Row taps go to the listener set
 * with setListener, together with the whole list and the tapped position.
 */
package com.lansabex.zdoaandroid.ui.perf.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lansabex.zdoaandroid.R;

import app.model2.PerfDetailEntry;

import java.util.List;

import com.lansabex.zdoaandroid.widgets.stickyheader.StickyHeader;

public class PerfDetailAdapter extends RecyclerView.Adapter<PerfDetailChildHolder> implements StickyHeader<PerfDetailHeaderHolder> {
    private List<PerfDetailEntry> items;

    public PerfDetailAdapter(List<PerfDetailEntry> items) {
        this.items = items;
        // Stable ids are on, but getItemId returns the position, so an id follows the position and
        // not the entry.
        setHasStableIds(true);
    }

    @Override
    public long getHeaderId(int position) {
        // A section-start entry gets the hash of its header name as its id; every other entry gets
        // -1. Two sections with the same name therefore share one id.
        if (items.get(position).isHaveHeader()) {
            return items.get(position).getHeaderName().hashCode();
        }
        return -1;
    }

    @Override
    public PerfDetailHeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new PerfDetailHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_head_perf_detail, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(PerfDetailHeaderHolder viewholder, final int position) {
        viewholder.headerText.setText(items.get(position).getHeaderName());
    }

    @NonNull
    @Override
    public PerfDetailChildHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PerfDetailChildHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_perf_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final PerfDetailChildHolder holder, final int position) {
        PerfDetailEntry entry = items.get(position);
        holder.nameView.setText(entry.getName());
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position passed on is the one captured when the row was bound, and the
                // listener receives the adapter's own list.
                listener.onItemClick(items, position);

            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private PerfDetailAdapter.OnDetailItemClickListener listener;

    //item 点击监听器接口
    public interface OnDetailItemClickListener {
        void onItemClick(List<PerfDetailEntry> infoEntries, int position);
    }

    public void setListener(PerfDetailAdapter.OnDetailItemClickListener listener) {
        this.listener = listener;
    }
}
