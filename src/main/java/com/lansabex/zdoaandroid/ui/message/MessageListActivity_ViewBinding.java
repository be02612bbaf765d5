/*
 * Connects MessageListActivity's annotated fields to views in the given source view and routes
 * clicks on right_text to onViewClicked. unbind undoes both and can run only once.
 */
package com.lansabex.zdoaandroid.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansabex.zdoaandroid.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageListActivity_ViewBinding implements Unbinder {
  private MessageListActivity target;

  private View rightTextView;

  @UiThread
  public MessageListActivity_ViewBinding(final MessageListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of the wrong type throws at once, with the
    // field name in the message.
    target.recyclerMsgList = Utils.findRequiredViewAsType(source, R.id.recycler_msg_list, "field 'recyclerMsgList'", RecyclerView.class);
    target.refreshMsgList = Utils.findRequiredViewAsType(source, R.id.refresh_msg_list, "field 'refreshMsgList'", SmartRefreshLayout.class);
    target.emptyImg = Utils.findRequiredViewAsType(source, R.id.emptyImg, "field 'emptyImg'", ImageView.class);
    target.emptyTxt = Utils.findRequiredViewAsType(source, R.id.emptyTxt, "field 'emptyTxt'", TextView.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.right_text, "method 'onViewClicked'");
    rightTextView = view;
    // The debouncing listener keeps a quick double tap from calling onViewClicked, and so
    // markAllRead, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerMsgList = null;
    target.refreshMsgList = null;
    target.emptyImg = null;
    target.emptyTxt = null;
    target.llEmptyView = null;

    // Clearing the listener drops its hold on the activity along with the stored view.
    rightTextView.setOnClickListener(null);
    rightTextView = null;
  }
}
