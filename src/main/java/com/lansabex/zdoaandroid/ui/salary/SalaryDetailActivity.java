/*
 * Shows one salary slip in detail. It reads the slip id and read flag from the launching Intent,
 * posts both to the salary info endpoint, and writes the returned SalarySheet fields into the
 * bound text views. Most amounts go through DateUtils.formatTwoDecimals; the attendance count gets
 * a 天 suffix and the headline amount a ￥ prefix. On failure showError shows the loading layout
 * with a message; on success hideLoading hides it.
 */
package com.lansabex.zdoaandroid.ui.salary;

import com.lzy.okgo.model.Response;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.common.DateUtils;
import app.payroll.SalarySheet;

import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.OkGo;

import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.base.BaseActivity;
import com.lansabex.zdoaandroid.callback.AesCallBack;

import app.common.StatusBarUtils;

/**
 * 薪资明细
 */
public class SalaryDetailActivity extends BaseActivity {

    /**
     * Each view below shows one SalarySheet field, set in onSuccess, where the ids are paired with
     * getters. For example, tvLosejobUnit shows getUnemploymentCompany().
     */
    @BindView(R.id.title_textview_tsp)
    TextView titleTextviewTsp;
    @BindView(R.id.tvDateSalaryDetail)
    TextView tvDateSalaryDetail;
    @BindView(R.id.tvAmountSalaryDetail)
    TextView tvAmountSalaryDetail;
    @BindView(R.id.tvBillTotalSalaryDetail)
    TextView tvBillTotalSalaryDetail;
    @BindView(R.id.tvChargePersonSalaryDetail)
    TextView tvChargePersonSalaryDetail;
    @BindView(R.id.tvIncomeTaxSalaryDetail)
    TextView tvIncomeTaxSalaryDetail;
    @BindView(R.id.tvAttendanceDay)
    TextView tvAttendanceDay;
    @BindView(R.id.tvBaseSalary)
    TextView tvBaseSalary;
    @BindView(R.id.tvKpiSalary)
    TextView tvKpiSalary;
    @BindView(R.id.tvOvertimeSalary)
    TextView tvOvertimeSalary;
    @BindView(R.id.tvSeniorityPay)
    TextView tvSeniorityPay;
    @BindView(R.id.tvBirthdaySalary)
    TextView tvBirthdaySalary;
    @BindView(R.id.tvFoodSalary)
    TextView tvFoodSalary;
    @BindView(R.id.tvTrafficSalary)
    TextView tvTrafficSalary;
    @BindView(R.id.tvOtherSalary)
    TextView tvOtherSalary;
    @BindView(R.id.tvPhoneSalary)
    TextView tvPhoneSalary;
    @BindView(R.id.tvSunstrokeSalary)
    TextView tvSunstrokeSalary;
    @BindView(R.id.tvPushMoney)
    TextView tvPushMoney;
    @BindView(R.id.tvSubtatalSalary)
    TextView tvSubtatalSalary;
    @BindView(R.id.tvPensionUnit)
    TextView tvPensionUnit;
    @BindView(R.id.tvPensionPerson)
    TextView tvPensionPerson;
    @BindView(R.id.tvMedicalUnit)
    TextView tvMedicalUnit;
    @BindView(R.id.tvMedicalPerson)
    TextView tvMedicalPerson;
    @BindView(R.id.tvLosejobUnit)
    TextView tvLosejobUnit;
    @BindView(R.id.tvLosejobPerson)
    TextView tvLosejobPerson;
    @BindView(R.id.tvProvidentUnit)
    TextView tvProvidentUnit;
    @BindView(R.id.tvProvidentPerson)
    TextView tvProvidentPerson;
    @BindView(R.id.tvIndustryInjury)
    TextView tvIndustryInjury;
    @BindView(R.id.tvDimissionAssume)
    TextView tvDimissionAssume;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_salary_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and the click handler to this activity's views.
        ButterKnife.bind(this);
    }

    /**
     * Only the retract view is handled, and it closes this screen.
     */
    @OnClick({R.id.memu_image_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_retract:
                finish();
                break;
        }
    }

    @Override
    public void initData() {
        StatusBarUtils.setColor(this, getResources().getColor(R.color.common_blue_1d));
        titleTextviewTsp.setText("薪资详情");


        // extra_sid is the slip id, which MySalaryActivity sends as a string. extra_log_msg
        // defaults to false when absent, which happens when the list row's read flag was neither
        // "0" nor "1".
        String sid = getIntent().getStringExtra("extra_sid");
        boolean messageRead = getIntent().getBooleanExtra("extra_log_msg", false);
        loadSalaryInfo(sid, messageRead);

    }

    private void loadSalaryInfo(final String sid, boolean messageRead) {
        // The read flag is sent as messageRead: false when the list showed the slip as unread,
        // true when it was already read.
        PostRequest<SalarySheet> reqSalaryInfo = OkGo.<SalarySheet>post("https://api.example/inter/api/salary/info")
                .params("id", sid, new boolean[0])
                .params("messageRead", messageRead, new boolean[0]);
        reqSalaryInfo.execute(new AesCallBack<SalarySheet>(context, false, false, true) {
            @Override
            public void onError(Response<SalarySheet> response) {
                super.onError(response);
                showError(response);
            }

            @Override
            public void onSuccess(Response<SalarySheet> response) {
                super.onSuccess(response);
                SalarySheet salarySheet = response.body();
                tvDateSalaryDetail.setText(salarySheet.getSalaryDate() + "实发");
                tvAmountSalaryDetail.setText("￥" + DateUtils.formatTwoDecimals(salarySheet.getActualSalary()));
                tvBillTotalSalaryDetail.setText(DateUtils.formatTwoDecimals(salarySheet.getTotalSalary()));
                tvChargePersonSalaryDetail.setText(DateUtils.formatTwoDecimals(salarySheet.getTotalPersonalDeductions()));
                tvIncomeTaxSalaryDetail.setText(DateUtils.formatTwoDecimals(salarySheet.getIncomeTax()));

                tvAttendanceDay.setText(salarySheet.getAttendanceDays() + "天");

                tvBaseSalary.setText(DateUtils.formatTwoDecimals(salarySheet.getBaseSalary()));
                tvKpiSalary.setText(DateUtils.formatTwoDecimals(salarySheet.getKpiSalary()));
                tvOvertimeSalary.setText(DateUtils.formatTwoDecimals(salarySheet.getOvertimeSalary()));
                tvSeniorityPay.setText(DateUtils.formatTwoDecimals(salarySheet.getSenioritySalary()));
                tvBirthdaySalary.setText(DateUtils.formatTwoDecimals(salarySheet.getBirthdaySubsidy()));
                tvFoodSalary.setText(DateUtils.formatTwoDecimals(salarySheet.getMealSubsidy()));
                tvTrafficSalary.setText(DateUtils.formatTwoDecimals(salarySheet.getTrafficSubsidy()));
                tvOtherSalary.setText(DateUtils.formatTwoDecimals(salarySheet.getOtherSubsidy()));
                tvPhoneSalary.setText(DateUtils.formatTwoDecimals(salarySheet.getCallSubsidy()));
                tvSunstrokeSalary.setText(DateUtils.formatTwoDecimals(salarySheet.getHotSubsidy()));
                tvPushMoney.setText(DateUtils.formatTwoDecimals(salarySheet.getRoyalty()));
                tvSubtatalSalary.setText(DateUtils.formatTwoDecimals(salarySheet.getSubtotal()));
                tvPensionUnit.setText(DateUtils.formatTwoDecimals(salarySheet.getPensionCompany()));
                tvPensionPerson.setText(DateUtils.formatTwoDecimals(salarySheet.getPensionPersonal()));
                tvMedicalUnit.setText(DateUtils.formatTwoDecimals(salarySheet.getMedicalCompany()));
                tvMedicalPerson.setText(DateUtils.formatTwoDecimals(salarySheet.getMedicalPersonal()));
                tvLosejobUnit.setText(DateUtils.formatTwoDecimals(salarySheet.getUnemploymentCompany()));
                tvLosejobPerson.setText(DateUtils.formatTwoDecimals(salarySheet.getUnemploymentPersonal()));
                tvProvidentUnit.setText(DateUtils.formatTwoDecimals(salarySheet.getHousingCompany()));
                tvProvidentPerson.setText(DateUtils.formatTwoDecimals(salarySheet.getHousingPersonal()));
                tvIndustryInjury.setText(DateUtils.formatTwoDecimals(salarySheet.getInjuredSubsidy()));
                tvDimissionAssume.setText(DateUtils.formatTwoDecimals(salarySheet.getResignationCommitment()));
                // The loading layout is hidden last, so it stays over the views until every field
                // has been written.
                hideLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });
    }

    private void showError(Response response) {
        String msg;
        try {
            // A response code of -1 gives the network message. Otherwise, an exception message
            // containing 602 is split on ':' and the second part is shown, so "602:Not found"
            // shows "Not found" and any text after a second colon is dropped. Other messages show
            // an empty string. Any exception thrown here, such as a null exception or a 602
            // message with no colon, falls back to the load-failure text.
            if (response.code() == -1) {
                msg = "网络开小差啦~";
            } else {
                if (response.getException().getMessage().contains("602")) {
                    msg = response.getException().getMessage().split(":")[1];
                } else {
                    msg = "";
                }
            }
        } catch (Exception e) {
            msg = "加载失败";
            e.printStackTrace();

        }

        // The error path reuses the loading layout and writes the message into emptyTxt, which is
        // looked up by id here because it is not a bound field.
        findViewById(R.id.loadingLayout).setVisibility(View.VISIBLE);

        TextView emptyTxt = findViewById(R.id.emptyTxt);
        emptyTxt.setText(msg);
    }
    private void hideLoading() {
        findViewById(R.id.loadingLayout).setVisibility(View.GONE);
    }
}
