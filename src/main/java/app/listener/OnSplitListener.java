package app.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface OnSplitListener {

    /**
     * All three arguments are non-null; error and entry share the RefreshState type.
     */
    void onSplit(@NonNull RefreshLayout layout, @NonNull RefreshState error, @NonNull RefreshState entry);
}
