/*
 * Looks up the out-of-office clock-in screen's views inside a given root view and stores them in
 * the activity's fields. It also routes clicks on the clock-in button and the three image views to
 * the activity's single onViewClicked handler. The constructor does every lookup and listener
 * setup in one pass, and unbind reverses it by nulling the activity's fields and detaching the
 * listeners. unbind works only once: it clears target first, so a second call throws
 * IllegalStateException.
 */
package com.lansabex.zdoaandroid.ui.clockin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.lansabex.zdoaandroid.R;

public class WorkOutsideClockinActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which is how a second unbind is
   * detected.
   */
  private WorkOutsideClockinActivity target;

  /**
   * Clickable views are held here as well as in the activity so unbind can still reach them to
   * remove listeners after the activity's fields are nulled.
   */
  private View btnClockinView;
  private View imgLocationView;
  private View imgPicView;
  private View imgDetPicView;

  @UiThread
  public WorkOutsideClockinActivity_ViewBinding(final WorkOutsideClockinActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.mapViewWorkout = Utils.findRequiredViewAsType(source, R.id.mapViewWorkout, "field 'mapViewWorkout'", MapView.class);
    target.tvAddressWorkout = Utils.findRequiredViewAsType(source, R.id.tvAddressWorkout, "field 'tvAddressWorkout'", TextView.class);
    target.tvTimeWorkout = Utils.findRequiredViewAsType(source, R.id.tvTimeWorkout, "field 'tvTimeWorkout'", TextView.class);
    target.etMarkWorkout = Utils.findRequiredViewAsType(source, R.id.etMarkWorkout, "field 'etMarkWorkout'", EditText.class);
    // A single lookup feeds both the field and the click listener, which is why the description
    // names both.
    view = Utils.findRequiredView(source, R.id.btnClockinWorkout, "field 'btnClockinWorkout' and method 'onViewClicked'");
    target.btnClockinWorkout = Utils.castView(view, R.id.btnClockinWorkout, "field 'btnClockinWorkout'", Button.class);
    btnClockinView = view;
    // The debouncing listener suppresses a rapid repeat click, so a quick double tap on the button
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four views call the same onViewClicked, so the handler must tell them apart by the
        // view it receives.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgLocationWorkout, "field 'imgLocationWorkout' and method 'onViewClicked'");
    target.imgLocationWorkout = Utils.castView(view, R.id.imgLocationWorkout, "field 'imgLocationWorkout'", ImageView.class);
    imgLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgPicWorkout, "field 'imgPicWorkout' and method 'onViewClicked'");
    target.imgPicWorkout = Utils.castView(view, R.id.imgPicWorkout, "field 'imgPicWorkout'", ImageView.class);
    imgPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgDetPicWorkout, "field 'imgDetPicWorkout' and method 'onViewClicked'");
    target.imgDetPicWorkout = Utils.castView(view, R.id.imgDetPicWorkout, "field 'imgDetPicWorkout'", ImageView.class);
    imgDetPicView = view;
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
    WorkOutsideClockinActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so any later unbind call fails fast instead of nulling fields
    // twice.
    this.target = null;

    target.mapViewWorkout = null;
    target.tvAddressWorkout = null;
    target.tvTimeWorkout = null;
    target.etMarkWorkout = null;
    target.btnClockinWorkout = null;
    target.imgLocationWorkout = null;
    target.imgPicWorkout = null;
    target.imgDetPicWorkout = null;

    // Removing each listener drops the anonymous listener's reference to the activity before the
    // view reference itself is released.
    btnClockinView.setOnClickListener(null);
    btnClockinView = null;
    imgLocationView.setOnClickListener(null);
    imgLocationView = null;
    imgPicView.setOnClickListener(null);
    imgPicView = null;
    imgDetPicView.setOnClickListener(null);
    imgDetPicView = null;
  }
}
