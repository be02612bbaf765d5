/*
 * Connects ApproveFragment's title, two approval labels and list to views inside the source view,
 * and forwards debounced clicks on both labels to the fragment's onViewClicked. The two clickable
 * views are kept in private fields so unbind can remove their listeners after nulling the
 * fragment's fields. unbind works once; a second call throws IllegalStateException.
 */
package com.lansabex.zdoaandroid.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansabex.zdoaandroid.R;

public class ApproveFragment_ViewBinding implements Unbinder {
  private ApproveFragment target;

  private View sendApproveView;

  private View receiveApproveView;

  @UiThread
  public ApproveFragment_ViewBinding(final ApproveFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the description string only appears in that error.
    target.titleLeftButtonTsp = Utils.findRequiredViewAsType(source, R.id.title_left_button_tsp, "field 'titleLeftButtonTsp'", ImageView.class);
    target.titleTextviewTsp = Utils.findRequiredViewAsType(source, R.id.title_textview_tsp, "field 'titleTextviewTsp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_send_approve, "field 'tvSendApprove' and method 'onViewClicked'");
    target.tvSendApprove = Utils.castView(view, R.id.tv_send_approve, "field 'tvSendApprove'", TextView.class);
    sendApproveView = view;
    // Both listeners pass the clicked view through, and onViewClicked picks the list type from its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_receive_approve, "field 'tvReceiveApprove' and method 'onViewClicked'");
    target.tvReceiveApprove = Utils.castView(view, R.id.tv_receive_approve, "field 'tvReceiveApprove'", TextView.class);
    receiveApproveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerApprove = Utils.findRequiredViewAsType(source, R.id.recycler_approve, "field 'recyclerApprove'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApproveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeftButtonTsp = null;
    target.titleTextviewTsp = null;
    target.tvSendApprove = null;
    target.tvReceiveApprove = null;
    target.recyclerApprove = null;

    // The stored views are used here because the fragment's fields were just cleared.
    sendApproveView.setOnClickListener(null);
    sendApproveView = null;
    receiveApproveView.setOnClickListener(null);
    receiveApproveView = null;
  }
}
