// Stand-in for ConvenientBanner 2.x (com.bigkoo.convenientbanner), not served: own code written from the app's callers.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

/**
 * Names the page layout and wraps an inflated page in its {@link Holder}.
 */
public interface CBViewHolderCreator {
    Holder createHolder(View itemView);

    int getLayoutId();
}
