/*
 * Connects PersonInfoActivity to its layout. The constructor looks up each required view by id and
 * assigns it to the matching activity field. It routes clicks on the avatar row and the mobile
 * text to the same onViewClicked method, which branches on the view id. unbind clears those fields
 * and listeners once, and a second call throws.
 */
package com.lansabex.zdoaandroid.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansabex.zdoaandroid.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  private PersonInfoActivity target;

  /**
   * The two click sources are kept so unbind can detach their listeners from the same views.
   */
  private View llImgHeaderPersonView;

  private View tvMobilePersonView;

  @UiThread
  public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails on a missing id or a mismatched view type, so the layout must provide all
    // twelve views with these types.
    target.imgHeaderPerson = Utils.findRequiredViewAsType(source, R.id.img_header_person, "field 'imgHeaderPerson'", RoundedImageView.class);
    // The avatar row is needed both as a field and as a click source, so it is looked up once,
    // cast, and then given a listener.
    view = Utils.findRequiredView(source, R.id.ll_img_header_person, "field 'llImgHeaderPerson' and method 'onViewClicked'");
    target.llImgHeaderPerson = Utils.castView(view, R.id.ll_img_header_person, "field 'llImgHeaderPerson'", LinearLayout.class);
    llImgHeaderPersonView = view;
    // Clicks go to onViewClicked, where this row leads to the permission request and then to the
    // avatar picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvNamePerson = Utils.findRequiredViewAsType(source, R.id.tv_name_person, "field 'tvNamePerson'", TextView.class);
    // The mobile number text follows the same pattern; its clicks lead to the identity
    // verification screen.
    view = Utils.findRequiredView(source, R.id.tv_mobile_person, "field 'tvMobilePerson' and method 'onViewClicked'");
    target.tvMobilePerson = Utils.castView(view, R.id.tv_mobile_person, "field 'tvMobilePerson'", TextView.class);
    tvMobilePersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvCompanyPerson = Utils.findRequiredViewAsType(source, R.id.tv_company_person, "field 'tvCompanyPerson'", TextView.class);
    target.tvSectionPerson = Utils.findRequiredViewAsType(source, R.id.tv_section_person, "field 'tvSectionPerson'", TextView.class);
    target.tvPosPerson = Utils.findRequiredViewAsType(source, R.id.tv_pos_person, "field 'tvPosPerson'", TextView.class);
    target.tvOverWorkHours = Utils.findRequiredViewAsType(source, R.id.tv_over_work_hours, "field 'tvOverWorkHours'", TextView.class);
    target.tvVacationDays = Utils.findRequiredViewAsType(source, R.id.tv_vacation_days, "field 'tvVacationDays'", TextView.class);
    target.tvLessVacationDays = Utils.findRequiredViewAsType(source, R.id.tv_less_vacation_days, "field 'tvLessVacationDays'", TextView.class);
    target.tvLessOffWorkhours = Utils.findRequiredViewAsType(source, R.id.tv_less_off_workhours, "field 'tvLessOffWorkhours'", TextView.class);
    target.tvTotalVacationDays = Utils.findRequiredViewAsType(source, R.id.tv_total_vacation_days, "field 'tvTotalVacationDays'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonInfoActivity target = this.target;
    // target doubles as a bound flag: it is non-null only between the constructor and the first
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.imgHeaderPerson = null;
    target.llImgHeaderPerson = null;
    target.tvNamePerson = null;
    target.tvMobilePerson = null;
    target.tvCompanyPerson = null;
    target.tvSectionPerson = null;
    target.tvPosPerson = null;
    target.tvOverWorkHours = null;
    target.tvVacationDays = null;
    target.tvLessVacationDays = null;
    target.tvLessOffWorkhours = null;
    target.tvTotalVacationDays = null;

    // Removing the listeners breaks the references from the views back to the activity through the
    // click handlers.
    llImgHeaderPersonView.setOnClickListener(null);
    llImgHeaderPersonView = null;
    tvMobilePersonView.setOnClickListener(null);
    tvMobilePersonView = null;
  }
}
