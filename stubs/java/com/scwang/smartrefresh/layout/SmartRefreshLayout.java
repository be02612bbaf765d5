// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served: own code written from the app's callers.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Wraps one content view. Pulling the content down past its top starts a refresh; pulling it up
 * past its bottom, or scrolling a RecyclerView content to its end, starts a load-more. The
 * listener is told, and a spinner shows until finishRefresh / finishLoadMore.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;

    private int state = STATE_NONE;
    private boolean enableLoadMore = false;
    /** True once setEnableLoadMore was called: the listener then no longer switches it on. */
    private boolean manualLoadMore = false;
    private boolean noMoreData = false;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private final ProgressBar headerView;
    private final ProgressBar footerView;
    private View content;

    private final int touchSlop;
    private final int triggerDistance;
    private float downY;
    private int dragMode = DRAG_NONE;
    private float dragOffset;

    private final RecyclerView.OnScrollListener endListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && state == STATE_NONE && canLoadMore() && !recyclerView.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // This stub reads nothing from attrs, unlike the library, which takes its srl-prefixed XML
        // attributes, such as srlEnableLoadMore, from the layout.
        triggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        // Fixed small ProgressBar spinners are all this stub shows, whereas the library draws the
        // RefreshHeader and RefreshFooter that the app may set, with their pull animations.
        headerView = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        headerView.setVisibility(GONE);
        footerView = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footerView.setVisibility(GONE);
        addView(headerView, new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(footerView, new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setChildrenDrawingOrderEnabled(true);
    }

    // ---- RefreshLayout ----

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || (!manualLoadMore && listener != null);
        return this;
    }

    /**
     * Starts a refresh as if pulled: the listener's onRefresh runs now. False, and nothing
     * happens, while a refresh or load-more is still running.
     */
    public boolean autoRefresh() {
        if (state != STATE_NONE) {
            return false;
        }
        // Unlike the library, which first animates the header open and only then calls onRefresh,
        // this stub calls onRefresh synchronously inside autoRefresh.
        startRefresh();
        return true;
    }

    public RefreshLayout finishRefresh() {
        // This stub ends the refresh at once, while the library's no-argument finishRefresh waits
        // up to 300 ms so that the header stays open at least that long after it opened.
        return finishRefresh(0);
    }

    /**
     * Ends a running refresh (no-op otherwise) and clears "no more data".
     */
    public RefreshLayout finishRefresh(int delayed) {
        runDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == STATE_REFRESHING) {
                    state = STATE_NONE;
                    noMoreData = false;
                    updateIndicators();
                }
            }
        }, delayed);
        return this;
    }

    /**
     * Ends a running load-more (no-op otherwise).
     */
    public RefreshLayout finishLoadMore(int delayed) {
        runDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == STATE_LOADING) {
                    state = STATE_NONE;
                    updateIndicators();
                }
            }
        }, delayed);
        return this;
    }

    /**
     * Ends a running load-more and stops further ones until the next refresh finishes.
     */
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore(0);
        // This stub only hides the footer spinner, whereas the library keeps its footer and
        // switches it to a no-more-data display.
        noMoreData = true;
        return this;
    }

    // ---- state ----

    private void runDelayed(Runnable action, int delayed) {
        if (delayed > 0) {
            postDelayed(action, delayed);
        } else {
            action.run();
        }
    }

    private boolean canLoadMore() {
        return enableLoadMore && !noMoreData && loadMoreListener != null;
    }

    private void startRefresh() {
        state = STATE_REFRESHING;
        updateIndicators();
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        state = STATE_LOADING;
        updateIndicators();
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    private void updateIndicators() {
        headerView.setVisibility(state == STATE_REFRESHING || dragMode == DRAG_DOWN ? VISIBLE : GONE);
        footerView.setVisibility(state == STATE_LOADING || dragMode == DRAG_UP ? VISIBLE : GONE);
    }

    // ---- content ----

    private View findContent() {
        if (content == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // The first child that is not a spinner becomes the content, whereas the library
                // also accepts XML children that implement RefreshHeader or RefreshFooter as its
                // header and footer; this stub would take such a child as the content.
                if (child != headerView && child != footerView) {
                    content = child;
                    if (content instanceof RecyclerView) {
                        ((RecyclerView) content).addOnScrollListener(endListener);
                    }
                    break;
                }
            }
        }
        return content;
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == content) {
            if (content instanceof RecyclerView) {
                ((RecyclerView) content).removeOnScrollListener(endListener);
            }
            content = null;
        }
    }

    // ---- touch ----

    /**
     * Picks the pull direction once the finger moved past the touch slop and the content cannot
     * scroll further that way.
     */
    private int pickDrag(float dy) {
        View view = findContent();
        if (state != STATE_NONE || view == null) {
            return DRAG_NONE;
        }
        if (dy > touchSlop && refreshListener != null && !view.canScrollVertically(-1)) {
            return DRAG_DOWN;
        }
        if (dy < -touchSlop && canLoadMore() && !view.canScrollVertically(1)) {
            return DRAG_UP;
        }
        return DRAG_NONE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragMode = DRAG_NONE;
                return false;
            case MotionEvent.ACTION_MOVE:
                dragMode = pickDrag(ev.getY() - downY);
                return dragMode != DRAG_NONE;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View view = findContent();
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragMode = DRAG_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == DRAG_NONE) {
                    dragMode = pickDrag(dy);
                }
                if (dragMode == DRAG_DOWN) {
                    dragOffset = Math.max(0, dy) / 2;
                } else if (dragMode == DRAG_UP) {
                    dragOffset = Math.min(0, dy) / 2;
                }
                if (dragMode != DRAG_NONE && view != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    view.setTranslationY(dragOffset);
                    updateIndicators();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int mode = dragMode;
                boolean reached = Math.abs(dragOffset) >= triggerDistance
                        && ev.getActionMasked() == MotionEvent.ACTION_UP;
                dragMode = DRAG_NONE;
                dragOffset = 0;
                if (view != null) {
                    view.animate().translationY(0).setDuration(200).start();
                }
                if (reached && mode == DRAG_DOWN) {
                    startRefresh();
                } else if (reached && mode == DRAG_UP) {
                    startLoadMore();
                } else {
                    updateIndicators();
                }
                return true;
            default:
                return true;
        }
    }

    // ---- layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            if (child == findContent()) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                width = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                height = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            }
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View view = findContent();
        if (view != null && view.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            int top = getPaddingTop() + lp.topMargin;
            view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
        }
        int gap = triggerDistance / 4;
        if (headerView.getVisibility() != GONE) {
            int left = (width - headerView.getMeasuredWidth()) / 2;
            headerView.layout(left, gap, left + headerView.getMeasuredWidth(), gap + headerView.getMeasuredHeight());
        }
        if (footerView.getVisibility() != GONE) {
            int left = (width - footerView.getMeasuredWidth()) / 2;
            int top = height - gap - footerView.getMeasuredHeight();
            footerView.layout(left, top, left + footerView.getMeasuredWidth(), top + footerView.getMeasuredHeight());
        }
    }

    /**
     * The spinners were added first but are drawn last, over the content.
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        int header = indexOfChild(headerView);
        int footer = indexOfChild(footerView);
        if (drawingPosition == childCount - 1 && footer >= 0) {
            return footer;
        }
        if (drawingPosition == childCount - 2 && header >= 0) {
            return header;
        }
        int index = -1;
        for (int i = 0; i <= drawingPosition; i++) {
            index++;
            while (index == header || index == footer) {
                index++;
            }
        }
        return index;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
