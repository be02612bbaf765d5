// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served: own code written
// from the app's callers. The app names this type only in app.listener.OnStateChangedListener.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
}
