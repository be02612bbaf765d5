/*
 * ViewPager whose swipe paging can be switched off with setNoScroll. The other overrides only call
 * the parent, so setCurrentItem still changes pages from code.
 */
package com.lansabex.zdoaandroid.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {

    private boolean noScroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the touch unconsumed, so the pager does not drag between pages.
        if (noScroll)
            return false;
        else
            return super.onTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);

    }
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);

    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting lets touches pass through to child views even when a horizontal swipe
        // starts.
        if (noScroll)
            return false;
        else
            return super.onInterceptTouchEvent(ev);
    }

}
