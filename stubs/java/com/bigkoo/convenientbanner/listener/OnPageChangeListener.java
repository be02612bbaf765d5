// Stand-in for ConvenientBanner 2.x (com.bigkoo.convenientbanner), not served: own code written from the app's callers.
package com.bigkoo.convenientbanner.listener;

import android.support.v7.widget.RecyclerView;

public interface OnPageChangeListener {
    void onScrollStateChanged(RecyclerView recyclerView, int newState);

    void onScrolled(RecyclerView recyclerView, int dx, int dy);

    /** index is the index in the banner's data list. */
    void onPageSelected(int index);
}
