/*
 * Binds ScorerResultActivity's single RecyclerView field from the inflated layout, failing if the
 * id is missing or is not a RecyclerView. unbind clears the field once.
 */
package com.lansabex.zdoaandroid.ui.perf;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.zdoaandroid.R;

public class ScorerResultActivity_ViewBinding implements Unbinder {
  private ScorerResultActivity activity;


  @UiThread
  public ScorerResultActivity_ViewBinding(final ScorerResultActivity activity, View source) {
    this.activity = activity;

    // Throws IllegalStateException naming the field if the view is missing or has the wrong type.
    activity.recyclerScorerResult = Utils.findRequiredViewAsType(source, R.id.recycler_scorer_result, "field 'recyclerScorerResult'", RecyclerView.class);
  }


  @CallSuper
  @Override
  public void unbind() {
    ScorerResultActivity target = activity;
    // A null activity means unbind already ran, so a second call throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    activity = null;

    target.recyclerScorerResult = null;
  }
}
