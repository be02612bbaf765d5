/*
 * Connects a StaffDetailActivity to the views of its layout. The constructor finds each view by
 * id, stores it in the activity's fields, and routes clicks on the back, dial and message views to
 * the activity's onViewClicked. Views that got a listener are also kept here so unbind can detach
 * them. Call unbind only after construction and only once: it clears the activity's fields and
 * throws on a second call.
 */
package com.lansabex.zdoaandroid.ui.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansabex.zdoaandroid.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class StaffDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private StaffDetailActivity target;

  /**
   * Views with click listeners are held so unbind can reset their listeners: view2131297093 is the
   * title-left view, view2131297157 the dial view and view2131297194 the message view.
   */
  private View view2131297093;

  private View view2131297157;

  private View view2131297194;

  @UiThread
  public StaffDetailActivity_ViewBinding(final StaffDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, and its message names the
    // field and the method. castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.title_left_rl_tsp, "field 'titleLeftRlTsp' and method 'onViewClicked'");
    target.titleLeftRlTsp = Utils.castView(view, R.id.title_left_rl_tsp, "field 'titleLeftRlTsp'", RelativeLayout.class);
    view2131297093 = view;
    // The debouncing listener drops rapid repeat clicks and passes the rest, with the clicked
    // view, to the activity's shared onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleTextviewTsp = Utils.findRequiredViewAsType(source, R.id.title_textview_tsp, "field 'titleTextviewTsp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_dail_staff_detail, "field 'tvDailStaffDetail' and method 'onViewClicked'");
    target.tvDailStaffDetail = Utils.castView(view, R.id.tv_dail_staff_detail, "field 'tvDailStaffDetail'", TextView.class);
    view2131297157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message_staff_detail, "field 'tvMessageStaffDetail' and method 'onViewClicked'");
    target.tvMessageStaffDetail = Utils.castView(view, R.id.tv_message_staff_detail, "field 'tvMessageStaffDetail'", TextView.class);
    view2131297194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgHeaderMe = Utils.findRequiredViewAsType(source, R.id.img_header_me, "field 'imgHeaderMe'", RoundedImageView.class);
    target.tvNameStaffDetail = Utils.findRequiredViewAsType(source, R.id.tv_name_staff_detail, "field 'tvNameStaffDetail'", TextView.class);
    target.tvPosStaffDetail = Utils.findRequiredViewAsType(source, R.id.tv_pos_staff_detail, "field 'tvPosStaffDetail'", TextView.class);
    target.tvSectionStaffDetail = Utils.findRequiredViewAsType(source, R.id.tv_section_staff_detail, "field 'tvSectionStaffDetail'", TextView.class);
    target.tvMobileStaffDetail = Utils.findRequiredViewAsType(source, R.id.tv_mobile_staff_detail, "field 'tvMobileStaffDetail'", TextView.class);
    target.tvEmailStaffDetail = Utils.findRequiredViewAsType(source, R.id.tv_email_staff_detail, "field 'tvEmailStaffDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the field is cleared, so the rest of the method can
    // still null the activity's view fields.
    StaffDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeftRlTsp = null;
    target.titleTextviewTsp = null;
    target.tvDailStaffDetail = null;
    target.tvMessageStaffDetail = null;
    target.imgHeaderMe = null;
    target.tvNameStaffDetail = null;
    target.tvPosStaffDetail = null;
    target.tvSectionStaffDetail = null;
    target.tvMobileStaffDetail = null;
    target.tvEmailStaffDetail = null;

    // Detaching the listeners releases the anonymous listeners, each of which holds a reference to
    // the activity.
    view2131297093.setOnClickListener(null);
    view2131297093 = null;
    view2131297157.setOnClickListener(null);
    view2131297157 = null;
    view2131297194.setOnClickListener(null);
    view2131297194 = null;
  }
}
