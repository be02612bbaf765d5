// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served: own code written from the app's callers.
package com.scwang.smartrefresh.layout.api;

/**
 * A layout that reports pull-to-refresh and load-more (the type the listeners are handed).
 */
public interface RefreshLayout {
}
