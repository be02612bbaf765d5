/*
 * Connects HomeFragment's annotated view fields and its click handler to an inflated layout, and
 * undoes that connection. The constructor finds each required view by id and casts it to the
 * field's type. For the eight clickable ids it also installs a debouncing listener that forwards
 * to onViewClicked and keeps the view in a private field. unbind nulls the fragment's view fields,
 * detaches those listeners, and can run only once.
 */
package com.lansabex.zdoaandroid.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.lansabex.zdoaandroid.R;

/**
 * An instance of this class is what ButterKnife.bind returns to HomeFragment, which stores it in
 * its unbinder field.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind call is detected.
   */
  private HomeFragment target;

  /**
   * Each clickable view is also kept here, so unbind can remove its listener after the fragment's
   * fields are cleared.
   */
  private View viewCheckingIn;

  private View viewMyLog;

  private View viewOverTime;

  private View viewMyPerformance;

  private View viewMySalary;

  private View viewMyTodo;

  private View viewTitleRightImg;

  /**
   * notify_img_home has no matching field in the fragment, so this reference is the only one the
   * binding keeps for it.
   */
  private View viewNotifyImg;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Views that only fill a field are found and cast in one step. The description string is used
    // in the error thrown when the id is missing or the view has the wrong type.
    target.bannerHome = Utils.findRequiredViewAsType(source, R.id.banner_home, "field 'bannerHome'", ConvenientBanner.class);
    target.llTitleHome = Utils.findRequiredViewAsType(source, R.id.ll_title_home, "field 'llTitleHome'", LinearLayout.class);
    target.viewHome = Utils.findRequiredView(source, R.id.view_home, "field 'viewHome'");
    target.rlNotifyHome = Utils.findRequiredViewAsType(source, R.id.rl_notify_home, "field 'rlNotifyHome'", RelativeLayout.class);
    // Clickable views are first found as plain View, so the same reference can be cast for the
    // field and also get a listener.
    view = Utils.findRequiredView(source, R.id.ll_checking_in, "field 'llCheckingIn' and method 'onViewClicked'");
    target.llCheckingIn = Utils.castView(view, R.id.ll_checking_in, "field 'llCheckingIn'", LinearLayout.class);
    viewCheckingIn = view;
    // The debouncing listener filters rapid repeat clicks, then forwards the clicked view;
    // onViewClicked switches on that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_log, "field 'llMyLog' and method 'onViewClicked'");
    target.llMyLog = Utils.castView(view, R.id.ll_my_log, "field 'llMyLog'", LinearLayout.class);
    viewMyLog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_over_time, "field 'llOverTime' and method 'onViewClicked'");
    target.llOverTime = Utils.castView(view, R.id.ll_over_time, "field 'llOverTime'", LinearLayout.class);
    viewOverTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llTopHome = Utils.findRequiredViewAsType(source, R.id.ll_top_home, "field 'llTopHome'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_my_performance, "field 'llMyPerformance' and method 'onViewClicked'");
    target.llMyPerformance = Utils.castView(view, R.id.ll_my_performance, "field 'llMyPerformance'", LinearLayout.class);
    viewMyPerformance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_salary, "field 'llMySalary' and method 'onViewClicked'");
    target.llMySalary = Utils.castView(view, R.id.ll_my_salary, "field 'llMySalary'", LinearLayout.class);
    viewMySalary = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_todo, "field 'llMyTodo' and method 'onViewClicked'");
    target.llMyTodo = Utils.castView(view, R.id.ll_my_todo, "field 'llMyTodo'", LinearLayout.class);
    viewMyTodo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", TextView.class);
    target.titleLeftRlTsp = Utils.findRequiredViewAsType(source, R.id.titleLeftRl_tsp, "field 'titleLeftRlTsp'", RelativeLayout.class);
    target.titleTextviewTsp = Utils.findRequiredViewAsType(source, R.id.titleTextview_tsp, "field 'titleTextviewTsp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.titleRightImg_tsp, "field 'titleRightImgTsp' and method 'onViewClicked'");
    target.titleRightImgTsp = Utils.castView(view, R.id.titleRightImg_tsp, "field 'titleRightImgTsp'", ImageView.class);
    viewTitleRightImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvDotHome = Utils.findRequiredViewAsType(source, R.id.tv_dot_home, "field 'tvDotHome'", TextView.class);
    target.titleRightTextviewTsp = Utils.findRequiredViewAsType(source, R.id.titleRightTextview_tsp, "field 'titleRightTextviewTsp'", TextView.class);
    // This view has only a method binding, so it is neither cast nor assigned to a fragment field.
    view = Utils.findRequiredView(source, R.id.notify_img_home, "method 'onViewClicked'");
    viewNotifyImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment's view fields are null, so code that runs later in
    // HomeFragment must check them before use.
    target.bannerHome = null;
    target.llTitleHome = null;
    target.viewHome = null;
    target.rlNotifyHome = null;
    target.llCheckingIn = null;
    target.llMyLog = null;
    target.llOverTime = null;
    target.llTopHome = null;
    target.llMyPerformance = null;
    target.llMySalary = null;
    target.llMyTodo = null;
    target.marqueeView = null;
    target.titleLeftRlTsp = null;
    target.titleTextviewTsp = null;
    target.titleRightImgTsp = null;
    target.tvDotHome = null;
    target.titleRightTextviewTsp = null;

    // Removing the listeners drops each view's reference to the fragment through the forwarding
    // callbacks.
    viewCheckingIn.setOnClickListener(null);
    viewCheckingIn = null;
    viewMyLog.setOnClickListener(null);
    viewMyLog = null;
    viewOverTime.setOnClickListener(null);
    viewOverTime = null;
    viewMyPerformance.setOnClickListener(null);
    viewMyPerformance = null;
    viewMySalary.setOnClickListener(null);
    viewMySalary = null;
    viewMyTodo.setOnClickListener(null);
    viewMyTodo = null;
    viewTitleRightImg.setOnClickListener(null);
    viewTitleRightImg = null;
    viewNotifyImg.setOnClickListener(null);
    viewNotifyImg = null;
  }
}
