/*
 * Caches one header view holder per header id, which the adapter creates and binds on first use
 * and which is measured to the list's inner width. getItemOffsets leaves room above each row where
 * a group starts. onDrawOver walks the attached children from top to bottom. The first group it
 * meets draws its header clamped to the top padding and pushed up by the next header below. Later
 * group starts draw their headers in the space reserved above them.
 */
package com.lansabex.zdoaandroid.widgets.stickyheader;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws a header above the first row of each group of a StickyHeader adapter and keeps the
 * current group's header pinned at the top of the list until the next group's header pushes it
 * out. Rows that start a group get the header's height as top offset.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    private final StickyHeader<RecyclerView.ViewHolder> adapter;
    /**
     * Keyed by header id, so each holder is bound once and then reused for every row with that id.
     */
    private final Map<Long, RecyclerView.ViewHolder> headers = new HashMap<>();

    @SuppressWarnings("unchecked")
    public StickyHeaderDecoration(StickyHeader adapter) {
        this.adapter = (StickyHeader<RecyclerView.ViewHolder>) adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The gap equals the cached header's current height. Rows inside a group, and rows without
        // a header, get no gap.
        if (position != RecyclerView.NO_POSITION && startsGroup(position, itemCount(parent))) {
            outRect.top = getHeader(parent, position).itemView.getHeight();
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        int items = itemCount(parent);
        // Id of the last header drawn. It stays NO_HEADER_ID until the first header, which is the
        // one that sticks.
        long drawnId = StickyHeader.NO_HEADER_ID;
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= items) {
                continue;
            }
            long headerId = adapter.getHeaderId(position);
            // Skips rows without a header and further rows of the group just drawn.
            if (headerId == StickyHeader.NO_HEADER_ID || headerId == drawnId) {
                continue;
            }
            boolean first = drawnId == StickyHeader.NO_HEADER_ID;
            // After the sticky header, a header is drawn only above a row that starts its group.
            if (!first && !startsGroup(position, items)) {
                continue;
            }
            View header = getHeader(parent, position).itemView;
            // The header sits directly above its row: a row at y = 120 with a 40 px header puts it
            // at 80.
            int top = (int) child.getY() - header.getHeight();
            if (first) {
                // The topmost group's header sticks to the top, and is pushed up by the next one.
                top = Math.max(parent.getPaddingTop(), top);
                // With zero padding and a 40 px header, a row top of -100 is raised to 0. If the
                // next header's top is 25, top becomes 25 - 40 = -15, so this header slides off as
                // the next one arrives.
                top = Math.min(top, nextHeaderTop(parent, i, headerId, items) - header.getHeight());
            }
            canvas.save();
            // Shifts by the left padding, because the header was laid out at the origin.
            canvas.translate(parent.getPaddingLeft(), top);
            header.draw(canvas);
            canvas.restore();
            drawnId = headerId;
        }
    }

    private int itemCount(RecyclerView parent) {
        return parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
    }

    private boolean startsGroup(int position, int items) {
        if (position >= items) {
            return false;
        }
        long id = adapter.getHeaderId(position);
        // A group starts at position 0 or wherever the id differs from the row above: ids A, A, B
        // start groups at positions 0 and 2.
        return id != StickyHeader.NO_HEADER_ID && (position == 0 || adapter.getHeaderId(position - 1) != id);
    }

    /**
     * The top of the next different header below child i, or Integer.MAX_VALUE if none is shown.
     */
    private int nextHeaderTop(RecyclerView parent, int i, long currentId, int items) {
        for (int j = i + 1; j < parent.getChildCount(); j++) {
            View next = parent.getChildAt(j);
            int position = parent.getChildAdapterPosition(next);
            if (position == RecyclerView.NO_POSITION || position >= items) {
                continue;
            }
            long id = adapter.getHeaderId(position);
            if (id != currentId && startsGroup(position, items)) {
                return (int) next.getY() - getHeader(parent, position).itemView.getHeight();
            }
        }
        // Integer.MAX_VALUE minus a header height is never below top, so the min in onDrawOver
        // leaves top unchanged.
        return Integer.MAX_VALUE;
    }

    private RecyclerView.ViewHolder getHeader(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headers.get(id);
        if (holder == null) {
            holder = adapter.onCreateHeaderViewHolder(parent);
            // Bound once, with the first position seen for this id; later rows with the same id
            // reuse that binding.
            adapter.onBindHeaderViewHolder(holder, position);
            measure(parent, holder.itemView);
            headers.put(id, holder);
        } else {
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            if (width > 0 && holder.itemView.getWidth() != width) {
                // Built before the list had its final width: lay it out again.
                measure(parent, holder.itemView);
            }
        }
        return holder;
    }

    private void measure(RecyclerView parent, View header) {
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int heightSpec;
        // A fixed layout height is used exactly; otherwise the header takes its natural height.
        if (lp != null && lp.height > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY);
        } else {
            heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        header.measure(View.MeasureSpec.makeMeasureSpec(Math.max(width, 0), View.MeasureSpec.EXACTLY), heightSpec);
        // Laid out at the origin; onDrawOver positions it by translating the canvas.
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
    }
}
