/*
 * Fills the activity's five view fields by looking up each id in the given root view and casting
 * the view to the field's type. Utils.findRequiredViewAsType throws if a view is missing or has
 * the wrong type, and names the field in its message. unbind reverses this only once: it clears
 * the stored target first, so a second call hits the null check and throws, and then it nulls each
 * field.
 */
package com.lansabex.zdoaandroid.ui.commossion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.zdoaandroid.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommossionListActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; the check at the start of unbind depends on this.
   */
  private CommossionListActivity target;

  @UiThread
  public CommossionListActivity_ViewBinding(CommossionListActivity target, View source) {
    this.target = target;

    target.recyclerCommossionList = Utils.findRequiredViewAsType(source, R.id.recycler_commossion_list, "field 'recyclerCommossionList'", RecyclerView.class);
    target.refreshCommosionList = Utils.findRequiredViewAsType(source, R.id.refresh_commosion_list, "field 'refreshCommosionList'", SmartRefreshLayout.class);
    target.emptyImg = Utils.findRequiredViewAsType(source, R.id.empty_img, "field 'emptyImg'", ImageView.class);
    target.emptyTxt = Utils.findRequiredViewAsType(source, R.id.empty_txt, "field 'emptyTxt'", TextView.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommossionListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerCommossionList = null;
    target.refreshCommosionList = null;
    target.emptyImg = null;
    target.emptyTxt = null;
    target.llEmptyView = null;
  }
}
