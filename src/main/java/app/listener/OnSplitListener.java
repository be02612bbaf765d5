package app.listener;

import android.support.annotation.NonNull;

import layout.RefreshLayout;
import model.Response;

public interface OnSplitListener {

    /**
     * All three arguments are non-null; error and entry share the Response type.
     */
    void onSplit(@NonNull RefreshLayout layout, @NonNull Response error, @NonNull Response entry);
}
