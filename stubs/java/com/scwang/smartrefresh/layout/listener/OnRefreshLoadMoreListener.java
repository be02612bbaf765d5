// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served: own code written from the app's callers.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
