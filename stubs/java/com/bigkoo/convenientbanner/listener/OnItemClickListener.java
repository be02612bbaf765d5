// Stand-in for ConvenientBanner 2.x (com.bigkoo.convenientbanner), not served: own code written from the app's callers.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    /** position is the index in the banner's data list. */
    void onItemClick(int position);
}
