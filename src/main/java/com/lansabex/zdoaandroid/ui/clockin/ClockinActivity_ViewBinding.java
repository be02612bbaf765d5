/*
 * Butter Knife view binding for ClockinActivity. The constructor looks up each required view under
 * source by id, casts it to the field's type and assigns it into the activity, and for twelve
 * clickable views installs a debouncing listener that forwards every click to
 * target.onViewClicked. Those twelve views are also kept here so unbind can detach their
 * listeners. unbind clears the activity's 24 view fields and the listeners, and succeeds only once
 * per binding.
 */
package com.lansabex.zdoaandroid.ui.clockin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.lansabex.zdoaandroid.R;

public class ClockinActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that as its already-unbound marker.
   */
  private ClockinActivity target;

  /**
   * Kept only so unbind can remove the click listener; the four viewNoOpen views exist only here,
   * as the activity has no field for them.
   */
  private View viewTitleLeftRlTsp;

  private View viewTitleRightImgTsp;

  private View viewNoOpenLocationClockin;

  private View viewNoOpenAllClockin;

  private View viewNoOpenWifiLocationClockin;

  private View viewNoOpenWifiClockin;

  private View viewTvCheckWifi;

  private View viewTvAbleClockin;

  private View viewTvWorkOutClockin;

  private View viewTvAbleLocationClockin;

  private View viewTvWorkOutLocationClockin;

  private View viewImgLocationClockin;

  /**
   * Runs on the main thread; every lookup is required, so a layout missing any of these ids makes
   * construction throw with the description string in the message, after the fields bound before
   * it were already assigned.
   */
  @UiThread
  public ClockinActivity_ViewBinding(final ClockinActivity target, View source) {
    this.target = target;

    View view;
    // The description text is used only in error messages; it names both the field and the click
    // method bound to this id.
    view = Utils.findRequiredView(source, R.id.title_left_rl_tsp, "field 'titleLeftRlTsp' and method 'onViewClicked'");
    // castView throws if the found view is not a RelativeLayout, so a wrong layout type fails here
    // rather than at first use.
    target.titleLeftRlTsp = Utils.castView(view, R.id.title_left_rl_tsp, "field 'titleLeftRlTsp'", RelativeLayout.class);
    viewTitleLeftRlTsp = view;
    // Butter Knife's debouncing listener drops a click that arrives right after another debounced
    // click, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All twelve listeners call the same method, so onViewClicked has to tell the views apart
        // by v.getId().
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are found and cast in one step and need no local reference for
    // unbind.
    target.titleTextviewTsp = Utils.findRequiredViewAsType(source, R.id.title_textview_tsp, "field 'titleTextviewTsp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_right_img_tsp, "field 'titleRightImgTsp' and method 'onViewClicked'");
    target.titleRightImgTsp = Utils.castView(view, R.id.title_right_img_tsp, "field 'titleRightImgTsp'", ImageView.class);
    viewTitleRightImgTsp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llUnableClockin = Utils.findRequiredViewAsType(source, R.id.ll_unable_clockin, "field 'llUnableClockin'", LinearLayout.class);
    target.tvDataClockin = Utils.findRequiredViewAsType(source, R.id.tv_data_clockin, "field 'tvDataClockin'", TextView.class);
    // The WiFi check text has both a field and a click handler, so it follows the find, cast and
    // keep pattern.
    view = Utils.findRequiredView(source, R.id.tv_check_wifi, "field 'tvCheckWifi' and method 'onViewClicked'");
    target.tvCheckWifi = Utils.castView(view, R.id.tv_check_wifi, "field 'tvCheckWifi'", TextView.class);
    viewTvCheckWifi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_able_clockin, "field 'tvAbleClockin' and method 'onViewClicked'");
    target.tvAbleClockin = Utils.castView(view, R.id.tv_able_clockin, "field 'tvAbleClockin'", TextView.class);
    viewTvAbleClockin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_work_out_clockin, "field 'tvWorkOutClockin' and method 'onViewClicked'");
    target.tvWorkOutClockin = Utils.castView(view, R.id.tv_work_out_clockin, "field 'tvWorkOutClockin'", TextView.class);
    viewTvWorkOutClockin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llWifiClockin = Utils.findRequiredViewAsType(source, R.id.ll_wifi_clockin, "field 'llWifiClockin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_able_location_clockin, "field 'tvAbleLocationClockin' and method 'onViewClicked'");
    target.tvAbleLocationClockin = Utils.castView(view, R.id.tv_able_location_clockin, "field 'tvAbleLocationClockin'", TextView.class);
    viewTvAbleLocationClockin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_work_out_location_clockin, "field 'tvWorkOutLocationClockin' and method 'onViewClicked'");
    target.tvWorkOutLocationClockin = Utils.castView(view, R.id.tv_work_out_location_clockin, "field 'tvWorkOutLocationClockin'", TextView.class);
    viewTvWorkOutLocationClockin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerLocation = Utils.findRequiredViewAsType(source, R.id.recyclerLocation, "field 'recyclerLocation'", RecyclerView.class);
    target.recyclerWifiClockin = Utils.findRequiredViewAsType(source, R.id.recyclerWifiClockin, "field 'recyclerWifiClockin'", RecyclerView.class);
    target.tvTimeClockin = Utils.findRequiredViewAsType(source, R.id.tv_time_clockin, "field 'tvTimeClockin'", TextView.class);
    // Only the map reference is bound here; nothing in this class forwards lifecycle events to the
    // map view.
    target.mapViewClockin = Utils.findRequiredViewAsType(source, R.id.mapView_clockin, "field 'mapViewClockin'", MapView.class);
    target.tvAddressClickin = Utils.findRequiredViewAsType(source, R.id.tv_address_clickin, "field 'tvAddressClickin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_location_clockin, "field 'imgLocationClockin' and method 'onViewClicked'");
    target.imgLocationClockin = Utils.castView(view, R.id.img_location_clockin, "field 'imgLocationClockin'", ImageView.class);
    viewImgLocationClockin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llLocationClockin = Utils.findRequiredViewAsType(source, R.id.ll_location_clockin, "field 'llLocationClockin'", LinearLayout.class);
    target.imgAddressLocation = Utils.findRequiredViewAsType(source, R.id.img_address_location, "field 'imgAddressLocation'", ImageView.class);
    target.llLocationWifiAddress = Utils.findRequiredViewAsType(source, R.id.ll_location_wifi_address, "field 'llLocationWifiAddress'", LinearLayout.class);
    target.tvLocationAddressClickin = Utils.findRequiredViewAsType(source, R.id.tv_location_address_clickin, "field 'tvLocationAddressClickin'", TextView.class);
    target.rlCardWifi = Utils.findRequiredViewAsType(source, R.id.rl_card_wifi, "field 'rlCardWifi'", RelativeLayout.class);
    target.rlCardLocation = Utils.findRequiredViewAsType(source, R.id.rl_card_location, "field 'rlCardLocation'", RelativeLayout.class);
    target.scollview = Utils.findRequiredViewAsType(source, R.id.scollview, "field 'scollview'", NestedScrollView.class);
    // These four views are only clickable: with no field to fill, the description names just the
    // method and the view is never cast.
    view = Utils.findRequiredView(source, R.id.tv_noOpen_location_clockin, "method 'onViewClicked'");
    viewNoOpenLocationClockin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_noOpen_all_clockin, "method 'onViewClicked'");
    viewNoOpenAllClockin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_noOpen_wifi_location_clockin, "method 'onViewClicked'");
    viewNoOpenWifiLocationClockin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_noOpen_wifi_clockin, "method 'onViewClicked'");
    viewNoOpenWifiClockin = view;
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
    ClockinActivity target = this.target;
    // A second call throws here before touching anything, because the first call already nulled
    // the view references that the listener removal below dereferences.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding counts as unbound as soon as cleanup starts.
    this.target = null;

    // Nulling the activity's fields drops its references to the views, so they can be
    // garbage-collected even if the activity outlives its layout.
    target.titleLeftRlTsp = null;
    target.titleTextviewTsp = null;
    target.titleRightImgTsp = null;
    target.llUnableClockin = null;
    target.tvDataClockin = null;
    target.tvCheckWifi = null;
    target.tvAbleClockin = null;
    target.tvWorkOutClockin = null;
    target.llWifiClockin = null;
    target.tvAbleLocationClockin = null;
    target.tvWorkOutLocationClockin = null;
    target.recyclerLocation = null;
    target.recyclerWifiClockin = null;
    target.tvTimeClockin = null;
    target.mapViewClockin = null;
    target.tvAddressClickin = null;
    target.imgLocationClockin = null;
    target.llLocationClockin = null;
    target.imgAddressLocation = null;
    target.llLocationWifiAddress = null;
    target.tvLocationAddressClickin = null;
    target.rlCardWifi = null;
    target.rlCardLocation = null;
    target.scollview = null;

    // Each listener is removed before its reference is dropped, so a view still held elsewhere can
    // no longer call back into the activity.
    viewTitleLeftRlTsp.setOnClickListener(null);
    viewTitleLeftRlTsp = null;
    viewTitleRightImgTsp.setOnClickListener(null);
    viewTitleRightImgTsp = null;
    viewNoOpenLocationClockin.setOnClickListener(null);
    viewNoOpenLocationClockin = null;
    viewNoOpenAllClockin.setOnClickListener(null);
    viewNoOpenAllClockin = null;
    viewNoOpenWifiLocationClockin.setOnClickListener(null);
    viewNoOpenWifiLocationClockin = null;
    viewNoOpenWifiClockin.setOnClickListener(null);
    viewNoOpenWifiClockin = null;
    viewTvCheckWifi.setOnClickListener(null);
    viewTvCheckWifi = null;
    viewTvAbleClockin.setOnClickListener(null);
    viewTvAbleClockin = null;
    viewTvWorkOutClockin.setOnClickListener(null);
    viewTvWorkOutClockin = null;
    viewTvAbleLocationClockin.setOnClickListener(null);
    viewTvAbleLocationClockin = null;
    viewTvWorkOutLocationClockin.setOnClickListener(null);
    viewTvWorkOutLocationClockin = null;
    viewImgLocationClockin.setOnClickListener(null);
    viewImgLocationClockin = null;
  }
}
