/*
 * Binds views from an inflated layout to fields of OverTimeClockinActivity and sends clicks on
 * five of them to its onViewClicked method. The constructor looks up each view by resource id
 * under the given root, casts it to the field's type and stores it on the target. The five
 * clickable views are also kept in this object's own fields so that unbind can detach their
 * listeners. unbind may be called once after construction: it nulls every bound field on the
 * activity, removes the listeners and drops the target reference.
 */
package com.lansabex.zdoaandroid.ui.clockin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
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

public class OverTimeClockinActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * cleared and makes a second unbind fail.
   */
  private OverTimeClockinActivity target;

  /**
   * This and the next four fields keep the clickable views here, because unbind nulls the
   * activity's fields before it removes the listeners and so cannot reach the views through them.
   */
  private View viewTitleLeftRlTsp;

  private View viewTitleRightImgTsp;

  private View viewTvAbleLocationClockin;

  private View viewTvWorkOutLocationClockin;

  private View viewImgLocationClockin;

  @UiThread
  public OverTimeClockinActivity_ViewBinding(final OverTimeClockinActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView is used here instead of findRequiredViewAsType because
    // the plain View is also needed to attach the listener and to save it in viewTitleLeftRlTsp.
    view = Utils.findRequiredView(source, R.id.title_left_rl_tsp, "field 'titleLeftRlTsp' and method 'onViewClicked'");
    target.titleLeftRlTsp = Utils.castView(view, R.id.title_left_rl_tsp, "field 'titleLeftRlTsp'", RelativeLayout.class);
    viewTitleLeftRlTsp = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the handling of
    // the previous click has been re-enabled, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners call the same onViewClicked with the clicked view, so the activity
        // has to tell them apart by the view's id.
        target.onViewClicked(v);
      }
    });
    // Views bound with findRequiredViewAsType take no clicks and are only stored on the target.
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
    target.recyclerLocation = Utils.findRequiredViewAsType(source, R.id.recycler_location, "field 'recyclerLocation'", RecyclerView.class);
    target.tvTimeClockin = Utils.findRequiredViewAsType(source, R.id.tv_time_clockin, "field 'tvTimeClockin'", TextView.class);
    // MapView is the Baidu map widget; the binding only stores it, and any lifecycle calls the map
    // needs are left to the activity.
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
    target.tvEmptyUnable = Utils.findRequiredViewAsType(source, R.id.tv_empty_unable, "field 'tvEmptyUnable'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.cardViewList = Utils.findRequiredViewAsType(source, R.id.cardView_list, "field 'cardViewList'", CardView.class);
    target.scollview = Utils.findRequiredViewAsType(source, R.id.scollview, "field 'scollview'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OverTimeClockinActivity target = this.target;
    // Guards against a double unbind: the second call finds target already null and throws instead
    // of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are, so the guard above trips on any later call.
    this.target = null;

    target.titleLeftRlTsp = null;
    target.titleTextviewTsp = null;
    target.titleRightImgTsp = null;
    target.llUnableClockin = null;
    target.tvDataClockin = null;
    target.tvAbleLocationClockin = null;
    target.tvWorkOutLocationClockin = null;
    target.recyclerLocation = null;
    target.tvTimeClockin = null;
    target.mapViewClockin = null;
    target.tvAddressClickin = null;
    target.imgLocationClockin = null;
    target.llLocationClockin = null;
    target.imgAddressLocation = null;
    target.llLocationWifiAddress = null;
    target.tvLocationAddressClickin = null;
    target.tvEmptyUnable = null;
    target.cardView = null;
    target.cardViewList = null;
    target.scollview = null;

    // Each anonymous listener captures the final target parameter, so removing the listeners stops
    // the views from keeping the activity reachable after unbinding.
    viewTitleLeftRlTsp.setOnClickListener(null);
    viewTitleLeftRlTsp = null;
    viewTitleRightImgTsp.setOnClickListener(null);
    viewTitleRightImgTsp = null;
    viewTvAbleLocationClockin.setOnClickListener(null);
    viewTvAbleLocationClockin = null;
    viewTvWorkOutLocationClockin.setOnClickListener(null);
    viewTvWorkOutLocationClockin = null;
    viewImgLocationClockin.setOnClickListener(null);
    viewImgLocationClockin = null;
  }
}
