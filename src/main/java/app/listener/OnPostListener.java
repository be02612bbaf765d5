package app.listener;

import android.support.annotation.NonNull;

import layout.RefreshLayout;

/**
 * Callers must pass a non-null layout; DualListener also extends this interface.
 */
public interface OnPostListener {
    void onPost(@NonNull RefreshLayout layout);
}
