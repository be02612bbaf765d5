/*
 * Connects MsgNoticeDetailActivity's four annotated view fields to views in the source view and
 * clears them again in unbind, which throws if called a second time.
 */
package com.lansabex.zdoaandroid.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.zdoaandroid.R;

public class MsgNoticeDetailActivity_ViewBinding implements Unbinder {
  private MsgNoticeDetailActivity target;

  @UiThread
  public MsgNoticeDetailActivity_ViewBinding(MsgNoticeDetailActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a wrong view type throws at bind time, with the
    // field name in the message.
    target.tvTitleNoticeDetail = Utils.findRequiredViewAsType(source, R.id.tv_title_notice_detail, "field 'tvTitleNoticeDetail'", TextView.class);
    target.tvAuthorNoticeDetail = Utils.findRequiredViewAsType(source, R.id.tv_author_notice_detail, "field 'tvAuthorNoticeDetail'", TextView.class);
    target.webViewNoticeDetail = Utils.findRequiredViewAsType(source, R.id.webView_notice_detail, "field 'webViewNoticeDetail'", WebView.class);
    target.llMessageNotice = Utils.findRequiredViewAsType(source, R.id.ll_message_notice, "field 'llMessageNotice'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgNoticeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references once unbound.
    target.tvTitleNoticeDetail = null;
    target.tvAuthorNoticeDetail = null;
    target.webViewNoticeDetail = null;
    target.llMessageNotice = null;
  }
}
