package app.listener;

import android.support.annotation.NonNull;

import layout.RefreshLayout;

/**
 * Callers must pass a non-null layout; DualListener also extends this interface.
 */
public interface OnPreListener {
    void onPre(@NonNull RefreshLayout layout);
}
