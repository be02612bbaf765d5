/*
 * Connects HelpCenterFragment to its inflated layout. The constructor looks up each required view
 * by id and stores it in the fragment's fields. It wires the error text's click to onViewClicked.
 * unbind undoes all of this.
 */
package com.lansabex.zdoaandroid.ui.me;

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

public class HelpCenterFragment_ViewBinding implements Unbinder {
  private HelpCenterFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view it was attached to.
   */
  private View errorTxtView;

  @UiThread
  public HelpCenterFragment_ViewBinding(final HelpCenterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails on a missing id or a wrong view type, so the layout must
    // contain all six ids with matching types.
    target.recyclerHelpCenter = Utils.findRequiredViewAsType(source, R.id.recycler_help_center, "field 'recyclerHelpCenter'", RecyclerView.class);
    target.emptyImg = Utils.findRequiredViewAsType(source, R.id.empty_img, "field 'emptyImg'", ImageView.class);
    target.emptyTxt = Utils.findRequiredViewAsType(source, R.id.empty_txt, "field 'emptyTxt'", TextView.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", LinearLayout.class);
    // The error text is needed both as a field and as a click source, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.error_txt, "field 'errorTxt' and method 'onViewClicked'");
    target.errorTxt = Utils.castView(view, R.id.error_txt, "field 'errorTxt'", TextView.class);
    errorTxtView = view;
    // ButterKnife's debouncing listener forwards the click to the fragment, which branches on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llErrorView = Utils.findRequiredViewAsType(source, R.id.ll_error_view, "field 'llErrorView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpCenterFragment target = this.target;
    // A second unbind call throws, because target was already set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its view tree when its view is destroyed, even
    // though the fragment object itself is kept.
    target.recyclerHelpCenter = null;
    target.emptyImg = null;
    target.emptyTxt = null;
    target.llEmptyView = null;
    target.errorTxt = null;
    target.llErrorView = null;

    // Removing the listener breaks the reference from the view back to the fragment.
    errorTxtView.setOnClickListener(null);
    errorTxtView = null;
  }
}
