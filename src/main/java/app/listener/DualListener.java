package app.listener;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * <p>
 *     Combines {@link OnPreListener} and {@link OnPostListener}, so it can be handed to
 *     SmartRefreshLayout.setOnRefreshLoadMoreListener.
 * </p>
 */
public interface DualListener extends OnPreListener,OnPostListener,OnRefreshLoadMoreListener{
}
