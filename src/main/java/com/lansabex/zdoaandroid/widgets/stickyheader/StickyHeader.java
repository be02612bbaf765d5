package com.lansabex.zdoaandroid.widgets.stickyheader;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Implemented by a RecyclerView adapter whose rows fall into groups with a header each, drawn by
 * StickyHeaderDecoration. Rows with equal, adjacent header ids share one header.
 */
public interface StickyHeader<VH extends RecyclerView.ViewHolder> {
    /** Returned by getHeaderId for a row that has no header. */
    long NO_HEADER_ID = -1L;

    /**
     * The header group of the row at position, or NO_HEADER_ID.
     */
    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    /**
     * Fills the header for the group that starts at position.
     */
    void onBindHeaderViewHolder(VH holder, int position);
}
