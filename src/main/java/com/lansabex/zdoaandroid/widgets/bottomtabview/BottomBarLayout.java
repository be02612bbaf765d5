/*
 * Keeps a horizontal row of BottomBarItem children in step with a ViewPager. The tabs are gathered
 * when inflation ends, or on first use if the list is still empty, and each tab's click selects
 * its own index. setViewPager adds a page listener that calls select on each page change.
 * setCurrentItem moves the pager and then calls select too. select updates the highlight and
 * currentItem, and it notifies the listener only when the index actually changes.
 */
package com.lansabex.zdoaandroid.widgets.bottomtabview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of BottomBarItem tabs (its children in the layout) tied to a ViewPager: tapping a tab
 * shows its page, turning the page selects its tab, and the listener hears of every change of
 * tab.
 */
public class BottomBarLayout extends LinearLayout {
    /**
     * Only the BottomBarItem children, in layout order. Other children are skipped, so an index
     * here can differ from the child index.
     */
    private final List<BottomBarItem> items = new ArrayList<>();
    private ViewPager viewPager;
    private boolean smoothScroll = true;
    /**
     * Index into items of the highlighted tab. It starts at 0, and collectItems resets it to 0
     * when it falls outside the list.
     */
    private int currentItem;
    private OnItemSelectedListener listener;

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        collectItems();
    }

    private void collectItems() {
        items.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof BottomBarItem)) {
                continue;
            }
            // The index counts tab children only, not all children: with children [TextView,
            // ItemA, ItemB], ItemB gets 1. It is captured as final by the click listener below.
            final int index = items.size();
            BottomBarItem item = (BottomBarItem) child;
            items.add(item);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(index);
                }
            });
        }
        // Keeps currentItem valid after the children change: 3 with only two tabs becomes 0. The
        // setStatus loop then highlights it without calling the listener.
        if (currentItem >= items.size()) {
            currentItem = 0;
        }
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setStatus(i == currentItem);
        }
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Gathers the tabs if this is called before onFinishInflate has run.
        if (items.isEmpty()) {
            collectItems();
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Matches the tab to the pager's current page without waiting for a page change. The
        // listener fires only if that page differs from currentItem.
        select(viewPager.getCurrentItem());
    }

    public void setSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

    /**
     * Selects the tab at position and, with a ViewPager, shows its page.
     */
    public void setCurrentItem(int position) {
        if (items.isEmpty()) {
            collectItems();
        }
        // A position at or past the adapter's count doesn't move the pager but still reaches
        // select, which ignores it if no tab has that index.
        if (viewPager != null && viewPager.getAdapter() != null
                && position < viewPager.getAdapter().getCount()) {
            // The pager's page listener then selects the tab.
            viewPager.setCurrentItem(position, smoothScroll);
        }
        // If the page listener has already selected this position, previous equals position inside
        // select, so the listener is not called a second time.
        select(position);
    }

    /**
     * Shows count as the unread number on the tab at position.
     */
    public void setUnreadCount(int position, int count) {
        if (items.isEmpty()) {
            collectItems();
        }
        if (position >= 0 && position < items.size()) {
            items.get(position).setUnreadNum(count);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        // Out-of-range positions, such as a pager page with no matching tab, are ignored and leave
        // the highlight unchanged.
        if (position < 0 || position >= items.size()) {
            return;
        }
        int previous = currentItem;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setStatus(i == position);
        }
        currentItem = position;
        if (previous != position && listener != null) {
            listener.onItemSelected(items.get(position), previous, position);
        }
    }
}
