/*
 * Looks up the RecyclerView for MessageCountActivity when bound and clears it on unbind; a second
 * unbind throws because target has been nulled.
 */
package com.lansabex.zdoaandroid.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.zdoaandroid.R;

public class MessageCountActivity_ViewBinding implements Unbinder {
  private MessageCountActivity target;

  @UiThread
  public MessageCountActivity_ViewBinding(MessageCountActivity target, View source) {
    this.target = target;

    target.recyclerMessageList = Utils.findRequiredViewAsType(source, R.id.recycler_message_list, "field 'recyclerMessageList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the field makes any later unbind call fail at the check above
    // instead of touching the activity again.
    this.target = null;

    target.recyclerMessageList = null;
  }
}
