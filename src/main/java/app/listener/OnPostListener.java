package app.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Callers must pass a non-null layout; DualListener also extends this interface.
 */
public interface OnPostListener {
    void onLoadMore(@NonNull RefreshLayout layout);
}
