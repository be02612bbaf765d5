/*
 * Connects NewLogActivity's @BindView fields and its onViewClicked handler to views found inside a
 * source view, and undoes this in unbind. The constructor looks up each required view by id and
 * casts it. It then attaches debounced click listeners to the picture, delete-picture and submit
 * views, keeping those three views so unbind can detach them. After unbind the target's view
 * fields are null, and a second unbind throws.
 */
package com.lansabex.zdoaandroid.ui.mylog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansabex.zdoaandroid.R;

public class NewLogActivity_ViewBinding implements Unbinder {
  private NewLogActivity target;

  /**
   * Views that carry click listeners, kept only so unbind can remove them.
   */
  private View picNewLogView;
  private View detPicNewLogView;
  private View titleRightView;

  @UiThread
  public NewLogActivity_ViewBinding(NewLogActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // so a layout change fails here and not later as a null field.
    target.titleRightTextview = Utils.findRequiredViewAsType(source, R.id.title_right_textview, "field 'titleRightTextview'", TextView.class);
    target.etFinishedWorkLog = Utils.findRequiredViewAsType(source, R.id.et_finished_work_log, "field 'etFinishedWorkLog'", EditText.class);
    target.etUndoneWorkLog = Utils.findRequiredViewAsType(source, R.id.et_undone_work_log, "field 'etUndoneWorkLog'", EditText.class);
    target.etCoordinatingWorkLog = Utils.findRequiredViewAsType(source, R.id.et_coordinating_work_log, "field 'etCoordinatingWorkLog'", EditText.class);
    target.etMarkLog = Utils.findRequiredViewAsType(source, R.id.et_mark_log, "field 'etMarkLog'", EditText.class);
    target.tvFinishedWorkLog = Utils.findRequiredViewAsType(source, R.id.tv_finished_work_log, "field 'tvFinishedWorkLog'", TextView.class);
    target.tvUndoneWorkLog = Utils.findRequiredViewAsType(source, R.id.tv_undone_work_log, "field 'tvUndoneWorkLog'", TextView.class);
    target.tvCoordinatingWorkLog = Utils.findRequiredViewAsType(source, R.id.tv_coordinating_work_log, "field 'tvCoordinatingWorkLog'", TextView.class);
    target.tvMarkLog = Utils.findRequiredViewAsType(source, R.id.tv_mark_log, "field 'tvMarkLog'", TextView.class);
    target.tvNextFinishWorkLog = Utils.findRequiredViewAsType(source, R.id.tv_next_finish_work_log, "field 'tvNextFinishWorkLog'", TextView.class);
    target.etNextFinishedWorkLog = Utils.findRequiredViewAsType(source, R.id.et_next_finished_work_log, "field 'etNextFinishedWorkLog'", EditText.class);
    // This view is both a field and a click source, so it is looked up once, cast for the field
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.img_pic_new_log, "field 'imgPicNewLog' and method 'onViewClicked'");
    target.imgPicNewLog = Utils.castView(view, R.id.img_pic_new_log, "field 'imgPicNewLog'", ImageView.class);
    picNewLogView = view;
    // DebouncingOnClickListener ignores clicks on any debounced view until a reset it posts to the
    // main thread has run, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvName1WorkLog = Utils.findRequiredViewAsType(source, R.id.tv_name1_work_log, "field 'tvName1WorkLog'", TextView.class);
    target.tvName2WorkLog = Utils.findRequiredViewAsType(source, R.id.tv_name2_work_log, "field 'tvName2WorkLog'", TextView.class);
    target.tvName3WorkLog = Utils.findRequiredViewAsType(source, R.id.tv_name3_work_log, "field 'tvName3WorkLog'", TextView.class);
    target.llNextFinishWorkLog = Utils.findRequiredViewAsType(source, R.id.ll_next_finish_work_log, "field 'llNextFinishWorkLog'", LinearLayout.class);
    target.recyclerAddReceiver = Utils.findRequiredViewAsType(source, R.id.recycler_add_receiver, "field 'recyclerAddReceiver'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_det_pic_new_log, "field 'imgDetPicNewLog' and method 'onViewClicked'");
    target.imgDetPicNewLog = Utils.castView(view, R.id.img_det_pic_new_log, "field 'imgDetPicNewLog'", ImageView.class);
    detPicNewLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // The submit click comes from tv_title_right, which has no field of its own; the activity's
    // titleRightTextview uses a different id, title_right_textview.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onViewClicked'");
    titleRightView = view;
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
    NewLogActivity target = this.target;
    // Rejects a second unbind, then clears the stored target so this object no longer holds the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleRightTextview = null;
    target.etFinishedWorkLog = null;
    target.etUndoneWorkLog = null;
    target.etCoordinatingWorkLog = null;
    target.etMarkLog = null;
    target.tvFinishedWorkLog = null;
    target.tvUndoneWorkLog = null;
    target.tvCoordinatingWorkLog = null;
    target.tvMarkLog = null;
    target.tvNextFinishWorkLog = null;
    target.etNextFinishedWorkLog = null;
    target.imgPicNewLog = null;
    target.tvName1WorkLog = null;
    target.tvName2WorkLog = null;
    target.tvName3WorkLog = null;
    target.llNextFinishWorkLog = null;
    target.recyclerAddReceiver = null;
    target.imgDetPicNewLog = null;
    target.scrollView = null;

    // Listeners are removed so these views no longer call back into the unbound activity.
    picNewLogView.setOnClickListener(null);
    picNewLogView = null;
    detPicNewLogView.setOnClickListener(null);
    detPicNewLogView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
  }
}
