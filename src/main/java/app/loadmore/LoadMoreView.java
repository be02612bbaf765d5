/*
 * Describes a load-more footer for a BaseViewHolder-based list. Subclasses name the layout and the
 * ids of the loading, failed and end views. convert then shows the one view that matches the
 * current status. The status starts at STATUS_DEFAULT, which hides all three views. It changes
 * through setLoadMoreStatus and takes effect when the footer is bound again.
 */
package app.loadmore;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {

    private int loadMoreStatus = STATUS_DEFAULT;
    private boolean loadEnabled = false;

    /**
     * The status values convert handles. Any other int matches no case and leaves the views as
     * they were.
     */
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    /**
     * 设置不同加载状态的View显示状态
     */
    public void convert(BaseViewHolder holder) {

        // Each case sets all three views, so moving between states never leaves an earlier view
        // showing.
        switch (loadMoreStatus) {
            case STATUS_LOADING:
                setLoadingVisible(holder, true);
                setLoadFailVisible(holder, false);
                setLoadEndVisible(holder, false);
                break;
            case STATUS_FAIL:
                setLoadingVisible(holder, false);
                setLoadFailVisible(holder, true);
                setLoadEndVisible(holder, false);
                break;
            case STATUS_END:
                setLoadingVisible(holder, false);
                setLoadFailVisible(holder, false);
                setLoadEndVisible(holder, true);
                break;
            case STATUS_DEFAULT:
                setLoadingVisible(holder, false);
                setLoadFailVisible(holder, false);
                setLoadEndVisible(holder, false);
                break;
        }
    }

    // 已无更多的显示
    @IdRes
    protected abstract int getLoadEndViewId();

    // 加载失败的显示
    @IdRes
    protected abstract int getLoadFailViewId();

    // 加载中的显示
    @IdRes
    protected abstract int getLoadingViewId();

    /**
     * The footer's row layout, which must contain the three ids the subclass returns.
     */
    @LayoutRes
    public abstract int getLayoutId();


    /**
     * load more 的显示状态
     */
    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    public void setLoadMoreStatus(int loadMoreStatus) {
        // No range check is made, and the new value shows only on the next convert.
        this.loadMoreStatus = loadMoreStatus;
    }

    private void setLoadingVisible(BaseViewHolder holder, boolean visible) {
        // BaseViewHolder.setGone is passed visible unchanged, so true makes the view VISIBLE and
        // false makes it GONE.
        holder.setGone(getLoadingViewId(), visible);
    }

    private void setLoadEndVisible(BaseViewHolder holder, boolean visible) {
        int loadEndViewId = getLoadEndViewId();
        // An id of 0 means the subclass has no end view, so the end state then shows nothing.
        if (loadEndViewId != 0) {
            holder.setGone(loadEndViewId, visible);
        }
    }

    private void setLoadFailVisible(BaseViewHolder holder, boolean visible) {
        holder.setGone(getLoadFailViewId(), visible);
    }

}
