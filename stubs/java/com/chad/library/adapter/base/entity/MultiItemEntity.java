// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), not served: own code written from the app's callers.
package com.chad.library.adapter.base.entity;

/**
 * An item of a {@link com.chad.library.adapter.base.BaseMultiItemQuickAdapter}: its type picks
 * the row layout.
 */
public interface MultiItemEntity {
    int getItemType();
}
