/*
 * Asks the user for a four-digit salary password and, once the server accepts it, opens the screen
 * chosen by the extra_salary_from intent extra. initData records that extra, watches the password
 * view so passwordReady is true only while it holds exactly four characters, and shows the
 * keyboard. The confirm button checks passwordReady before calling validatePassword, whose success
 * callback starts the next activity and finishes this one. The other clickable text opens the
 * password reset screen.
 */
package com.lansabex.zdoaandroid.ui.salary;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.common.ActivityHelper;
import app.common.PasswordEncoder;
import app.common.ToastUtils;

import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.base.BaseActivity;
import com.lansabex.zdoaandroid.callback.AesCallBack;
import com.lansabex.zdoaandroid.ui.loginrelated.ResetPwdActivity;
import com.lansabex.zdoaandroid.ui.message.MessageListActivity;
import com.lansabex.zdoaandroid.widgets.PasswordInputView;

public class SalaryQueryActivity extends BaseActivity {
    @BindView(R.id.tv_reset_pwd_salary)
    TextView tvResetPwdSalary;
    @BindView(R.id.password_view_salary)
    PasswordInputView passwordViewSalary;
    @BindView(R.id.btn_sure_salary)
    Button btnSureSalary;

    /**
     * True only while the input holds exactly four characters. salaryPassword can keep an older
     * four-character value after this turns false, so this flag, not salaryPassword, decides
     * whether the password is submitted.
     */
    private boolean passwordReady = false;
    private String salaryPassword;
    /**
     * Empty rather than null when the extra is absent, so the equals checks in the success
     * callback fall through to MySalaryActivity.
     */
    private String fromPage = "";

    /**
     * 验证薪资密码
     */
    private void validatePassword() {
        // Sends the encoded password, not the raw digits, as the salaryPassWord form parameter.
        // Only onSuccess is overridden here.
        OkGo.<Void>post("https://noa.office.example/inter/api/salary/validateSalaryPassWord")
                .params("salaryPassWord", PasswordEncoder.encode(salaryPassword), new boolean[0])
                .execute(new AesCallBack<Void>(context,false) {
            @Override
            public void onSuccess(Response<Void> response) {
                super.onSuccess(response);
                Intent intent=new Intent();
                // Example: "message" opens MessageListActivity and "push" opens
                // SalaryDetailActivity, and both copy this activity's incoming extras. Any other
                // value opens MySalaryActivity with no extras.
                if(fromPage.equals("message")){
                    intent.putExtras(getIntent());
                    intent.setClass(context, MessageListActivity.class);
                }else if(fromPage.equals("push")){
                    intent.putExtras(getIntent());
                    intent.setClass(context, SalaryDetailActivity.class);
                }else{
                    intent.setClass(context, MySalaryActivity.class);
                }
                startActivity(intent);
                // Finishing takes the password screen off the back stack, so pressing back from
                // the next screen does not return here.
                finish();
            }
        });
    }

    public void showKeyboard(View et, Context context){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is requested only if the view actually took focus. SHOW_IMPLICIT lets the
        // system decline, so the keyboard may still not appear.
        if(et.requestFocus()){
            imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_salary_query;
    }

    @OnClick({R.id.btn_sure_salary, R.id.tv_reset_pwd_salary})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sure_salary:
                // Example: with three digits entered, passwordReady is false and only the toast
                // appears. With four digits, the password is submitted.
                if(passwordReady){
                    validatePassword();
                }else{
                    ToastUtils.showToast(context, "请输入四位查询密码");
                }
                break;
            case R.id.tv_reset_pwd_salary:
                Intent intent=new Intent();
                intent.setClass(context, ResetPwdActivity.class);
                // Tags the request so ResetPwdActivity can tell it was opened from this screen.
                intent.putExtra("extra_activity","salaryqueryactivity");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void initData() {
        initBackButton();
        setTitleText("薪资查询");
        ActivityHelper.setupStatusBar(context);
        fromPage=getIntent().hasExtra("extra_salary_from")?getIntent().getStringExtra("extra_salary_from"):"";
        passwordViewSalary.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: typing the fourth digit of 1234 stores "1234" and sets the flag.
                // Deleting back to 123 clears the flag but leaves salaryPassword as "1234".
                if(s.length() == 4){
                    salaryPassword = s.toString();
                    passwordReady = true;
                }else{
                    passwordReady = false;
                }
            }
        });
        showKeyboard(passwordViewSalary,context);
    }
}
