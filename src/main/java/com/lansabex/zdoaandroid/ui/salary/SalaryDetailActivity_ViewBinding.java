/*
 * Connects SalaryDetailActivity to its layout with ButterKnife. The constructor looks up each
 * salary and deduction TextView by id in the given source view and stores it in the matching field
 * of the activity. It also wires the retract view's click to the activity's onViewClicked. unbind
 * reverses this by nulling every field the constructor set and detaching the listener, and it may
 * run only once per binding. The constructor runs on the UI thread, and the source hierarchy must
 * already contain every id or the lookup fails.
 */
package com.lansabex.zdoaandroid.ui.salary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansabex.zdoaandroid.R;

public class SalaryDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views. unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private SalaryDetailActivity target;

  /**
   * Kept so unbind can remove the click listener from the retract view, because the activity has
   * no field for that view.
   */
  private View retractView;

  /**
   * Each lookup throws IllegalStateException if its id is missing or the view is not a TextView,
   * and the message includes the quoted field description. A layout change that drops one of these
   * ids therefore fails here, instead of showing up later as a null field.
   */
  @UiThread
  public SalaryDetailActivity_ViewBinding(final SalaryDetailActivity target, View source) {
    this.target = target;

    // Holder for a view that needs a click listener as well as a lookup. Only the retract view
    // uses it here.
    View view;
    target.titleTextviewTsp = Utils.findRequiredViewAsType(source, R.id.title_textview_tsp, "field 'titleTextviewTsp'", TextView.class);
    target.tvDateSalaryDetail = Utils.findRequiredViewAsType(source, R.id.tv_date_salary_detail, "field 'tvDateSalaryDetail'", TextView.class);
    target.tvAmountSalaryDetail = Utils.findRequiredViewAsType(source, R.id.tv_amount_salary_detail, "field 'tvAmountSalaryDetail'", TextView.class);
    // The field name and the id differ here: tvAttendanceDay is filled from tv_attendance, so
    // renaming either side means updating this line.
    target.tvAttendanceDay = Utils.findRequiredViewAsType(source, R.id.tv_attendance, "field 'tvAttendanceDay'", TextView.class);
    target.tvOvertimeSalary = Utils.findRequiredViewAsType(source, R.id.tv_overtime_salary, "field 'tvOvertimeSalary'", TextView.class);
    target.tvSeniorityPay = Utils.findRequiredViewAsType(source, R.id.tv_seniority_pay, "field 'tvSeniorityPay'", TextView.class);
    target.tvBirthdaySalary = Utils.findRequiredViewAsType(source, R.id.tv_birthday_salary, "field 'tvBirthdaySalary'", TextView.class);
    target.tvFoodSalary = Utils.findRequiredViewAsType(source, R.id.tv_food_salary, "field 'tvFoodSalary'", TextView.class);
    target.tvTrafficSalary = Utils.findRequiredViewAsType(source, R.id.tv_traffic_salary, "field 'tvTrafficSalary'", TextView.class);
    target.tvOtherSalary = Utils.findRequiredViewAsType(source, R.id.tv_other_salary, "field 'tvOtherSalary'", TextView.class);
    target.tvPhoneSalary = Utils.findRequiredViewAsType(source, R.id.tv_phone_salary, "field 'tvPhoneSalary'", TextView.class);
    target.tvSunstrokeSalary = Utils.findRequiredViewAsType(source, R.id.tv_sunstroke_salary, "field 'tvSunstrokeSalary'", TextView.class);
    target.tvPushMoney = Utils.findRequiredViewAsType(source, R.id.tv_push_money, "field 'tvPushMoney'", TextView.class);
    target.tvSubtatalSalary = Utils.findRequiredViewAsType(source, R.id.tv_subtatal_salary, "field 'tvSubtatalSalary'", TextView.class);
    target.tvPensionUnit = Utils.findRequiredViewAsType(source, R.id.tv_pension_unit, "field 'tvPensionUnit'", TextView.class);
    target.tvPensionPerson = Utils.findRequiredViewAsType(source, R.id.tv_pension_person, "field 'tvPensionPerson'", TextView.class);
    target.tvMedicalUnit = Utils.findRequiredViewAsType(source, R.id.tv_medical_unit, "field 'tvMedicalUnit'", TextView.class);
    target.tvMedicalPerson = Utils.findRequiredViewAsType(source, R.id.tv_medical_person, "field 'tvMedicalPerson'", TextView.class);
    target.tvLosejobUnit = Utils.findRequiredViewAsType(source, R.id.tv_losejob_unit, "field 'tvLosejobUnit'", TextView.class);
    target.tvLosejobPerson = Utils.findRequiredViewAsType(source, R.id.tv_losejob_person, "field 'tvLosejobPerson'", TextView.class);
    target.tvProvidentUnit = Utils.findRequiredViewAsType(source, R.id.tv_provident_unit, "field 'tvProvidentUnit'", TextView.class);
    target.tvProvidentPerson = Utils.findRequiredViewAsType(source, R.id.tv_provident_person, "field 'tvProvidentPerson'", TextView.class);
    target.tvIndustryInjury = Utils.findRequiredViewAsType(source, R.id.tv_industry_injury, "field 'tvIndustryInjury'", TextView.class);
    target.tvDimissionAssume = Utils.findRequiredViewAsType(source, R.id.tv_dimission_assume, "field 'tvDimissionAssume'", TextView.class);
    target.tvBillTotalSalaryDetail = Utils.findRequiredViewAsType(source, R.id.tv_bill_total_salary_detail, "field 'tvBillTotalSalaryDetail'", TextView.class);
    target.tvChargePersonSalaryDetail = Utils.findRequiredViewAsType(source, R.id.tv_charge_person_salary_detail, "field 'tvChargePersonSalaryDetail'", TextView.class);
    target.tvIncomeTaxSalaryDetail = Utils.findRequiredViewAsType(source, R.id.tv_income_tax_salary_detail, "field 'tvIncomeTaxSalaryDetail'", TextView.class);
    target.tvBaseSalary = Utils.findRequiredViewAsType(source, R.id.tv_base_salary, "field 'tvBaseSalary'", TextView.class);
    target.tvKpiSalary = Utils.findRequiredViewAsType(source, R.id.tv_kpi_salary, "field 'tvKpiSalary'", TextView.class);
    // The retract view is looked up as a plain View because it is only needed as a click source.
    // Its description names the handler method rather than a field.
    view = Utils.findRequiredView(source, R.id.tv_retract, "method 'onViewClicked'");
    retractView = view;
    // ButterKnife's debouncing listener drops further clicks, on this or any other debounced view,
    // until the main thread has run a posted reset. A quick double tap therefore calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the final target captured by the constructor, not this.target, so it still reaches
        // the activity after unbind clears the field. For that reason unbind has to remove the
        // listener itself.
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SalaryDetailActivity target = this.target;
    // The first call nulls this.target, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the activity from holding the view hierarchy. After this
    // point, activity code that touches any of these fields gets a NullPointerException.
    target.titleTextviewTsp = null;
    target.tvDateSalaryDetail = null;
    target.tvAmountSalaryDetail = null;
    target.tvAttendanceDay = null;
    target.tvOvertimeSalary = null;
    target.tvSeniorityPay = null;
    target.tvBirthdaySalary = null;
    target.tvFoodSalary = null;
    target.tvTrafficSalary = null;
    target.tvOtherSalary = null;
    target.tvPhoneSalary = null;
    target.tvSunstrokeSalary = null;
    target.tvPushMoney = null;
    target.tvSubtatalSalary = null;
    target.tvPensionUnit = null;
    target.tvPensionPerson = null;
    target.tvMedicalUnit = null;
    target.tvMedicalPerson = null;
    target.tvLosejobUnit = null;
    target.tvLosejobPerson = null;
    target.tvProvidentUnit = null;
    target.tvProvidentPerson = null;
    target.tvIndustryInjury = null;
    target.tvDimissionAssume = null;
    target.tvBillTotalSalaryDetail = null;
    target.tvChargePersonSalaryDetail = null;
    target.tvIncomeTaxSalaryDetail = null;
    target.tvBaseSalary = null;
    target.tvKpiSalary = null;

    // Removing the listener cuts the link from the view back to the activity through the captured
    // target. This has to happen before retractView is nulled, since that field is the only handle
    // to the view.
    retractView.setOnClickListener(null);
    retractView = null;
  }
}
