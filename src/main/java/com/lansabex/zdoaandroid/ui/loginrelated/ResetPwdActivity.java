/*
 * Resets either the account password or a salary query password, depending on the "extra_activity"
 * string the caller passes. initData reads that string into fromActivity and sets up the form.
 * "salaryqueryactivity" fills in and locks the stored username and shows a numeric confirm field
 * limited to 4 characters. "setting" locks the mobile passed in, and any other value leaves the
 * mobile editable. onViewClicked checks the input and calls sendResetCode, resetPassword or
 * resetSalaryPassword; both it and sendResetCode branch on fromActivity. A successful reset
 * finishes the screen, and the countdown timer started on a successful code send is cancelled in
 * onDestroy.
 */
package com.lansabex.zdoaandroid.ui.loginrelated;

import com.lzy.okgo.model.Response;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.ActivityHelper;
import app.common.DateUtils;
import app.common.PasswordEncoder;
import app.common.SharedPrefsUtils;
import app.common.ToastUtils;

import app.dialog.CountDownButtonTimer;

import com.lzy.okgo.request.PostRequest;

import butterknife.BindView;
import butterknife.OnClick;

import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.ZDApp;
import com.lansabex.zdoaandroid.base.BaseActivity;
import com.lansabex.zdoaandroid.callback.AesCallBack;

import com.lzy.okgo.OkGo;

/**
 * 重置密码
 */
public class ResetPwdActivity extends BaseActivity {

    @BindView(R.id.et_mobile_reset)
    EditText etMobileReset;
    @BindView(R.id.img_clear_mobile_reset)
    ImageView imgClearMobileReset;
    @BindView(R.id.et_code_reset)
    EditText etCodeReset;
    @BindView(R.id.tv_get_code_reset)
    TextView tvGetCodeReset;
    @BindView(R.id.et_pwd_reset)
    EditText etPwdReset;
    @BindView(R.id.img_pwd_visible_reset)
    ImageView imgPwdVisibleReset;
    @BindView(R.id.et_confirm_pwd_reset)
    EditText etConfirmPwdReset;
    @BindView(R.id.img_confirm_pwd_reset)
    ImageView imgConfirmPwdReset;
    @BindView(R.id.ll_comfirm_pwd_reset)
    LinearLayout llComfirmPwdReset;
    @BindView(R.id.btn_sure_reset)
    Button btnSureReset;

    /**
     * Tracks masking of etPwdReset. It starts masked and is flipped only by the
     * img_pwd_visible_reset branch.
     */
    private boolean passwordVisible = false; // 密码是否可见
    /**
     * Tracks masking of etConfirmPwdReset separately, so the two fields can be shown or hidden on
     * their own.
     */
    private boolean confirmPasswordVisible = false; // 确认密码是否可见
    private CountDownButtonTimer countDownTimer;
    /**
     * This is null when the caller passed no "extra_activity". Every comparison calls
     * TextUtils.isEmpty before equals, so a null or empty value always takes the default path.
     */
    private String fromActivity; // 用来判断是哪个地方跳过来的

    @Override
    public void initData() {
        ActivityHelper.setupStatusBar(context);
        initBackButton();
        // Adds this screen to the app-wide list of activities tracked by ZDApp.
        ZDApp.getInstance().addActivity(this);
        fromActivity = getIntent().getStringExtra("extra_activity");
        // Three setups follow: "salaryqueryactivity", "setting", and everything else, including no
        // extra at all.
        if (!TextUtils.isEmpty(fromActivity) && fromActivity.equals("salaryqueryactivity")) { // 重置查询密码
            setTitleText("重置查询密码");
            // Uses the "username" preference, which RegisterActivity stores on success. The
            // default is "", wrapped in String.valueOf. Turning off focus stops editing, and the
            // clear icon is hidden to match.
            etMobileReset.setText(String.valueOf(SharedPrefsUtils.getPref(context, "username", "")));
            etMobileReset.setFocusable(false);
            imgClearMobileReset.setVisibility(View.GONE);
            llComfirmPwdReset.setVisibility(View.VISIBLE);
            etPwdReset.setHint("输入新的查询密码");
            // LengthFilter(4) caps both fields at four characters. For example, a fifth digit
            // typed after "1234" is dropped. setFilters replaces any filters the layout set on
            // these fields.
            etPwdReset.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            etConfirmPwdReset.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            // A masked numeric keypad.
            etPwdReset.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            etConfirmPwdReset.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        } else if (!TextUtils.isEmpty(fromActivity) && fromActivity.equals("setting")) {
            // In the settings flow the caller supplies the number under "extra_mobile" and it
            // cannot be edited. The confirm row stays hidden because this mode checks only one
            // password.
            etMobileReset.setText(getIntent().getStringExtra("extra_mobile"));
            etMobileReset.setFocusable(false);
            imgClearMobileReset.setVisibility(View.GONE);
            setTitleText("重置密码");
            llComfirmPwdReset.setVisibility(View.GONE);
            etPwdReset.setHint("6-20位字母、数字组合");
        } else {
            setTitleText("重置密码");
            llComfirmPwdReset.setVisibility(View.GONE);
            etPwdReset.setHint("6-20位字母、数字组合");
            etMobileReset.setText(getIntent().getStringExtra("extra_mobile"));

            // The watcher below is added after this prefill, so the clear icon's starting state is
            // set here by hand.
            if (!TextUtils.isEmpty(etMobileReset.getText())) {
                imgClearMobileReset.setVisibility(View.VISIBLE);
            } else {
                imgClearMobileReset.setVisibility(View.GONE);
            }
        }

        etMobileReset.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear icon while there is text and hides it when the field is empty,
                // for example after the clear icon sets "".
                if (!TextUtils.isEmpty(s.toString())) {
                    imgClearMobileReset.setVisibility(View.VISIBLE);
                } else {
                    imgClearMobileReset.setVisibility(View.GONE);
                }
            }
        });

        // Runs for 60 seconds with one-second ticks on tvGetCodeReset. RegisterActivity uses 59
        // seconds.
        countDownTimer = new CountDownButtonTimer(context, tvGetCodeReset, false, 60 * 1000, 1000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running countdown so it does not keep updating tvGetCodeReset after the screen
        // is destroyed.
        countDownTimer.cancel();
    }

    @OnClick({R.id.img_clear_mobile_reset, R.id.tv_get_code_reset, R.id.img_pwd_visible_reset,
            R.id.btn_sure_reset, R.id.img_confirm_pwd_reset})
    public void onViewClicked(View view) {
        // The view id picks the action for the clear icon, the code button, either visibility
        // toggle and the submit button.
        switch (view.getId()) {
            case R.id.img_clear_mobile_reset:
                etMobileReset.setText("");
                break;
            // Toggles masking of the confirm field the same way as the main password branch below.
            // It keeps the cursor at the end and swaps the eye icon.
            case R.id.img_confirmPwd_reset:
                if (confirmPasswordVisible) {
                    etConfirmPwdReset.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etConfirmPwdReset.setSelection(etConfirmPwdReset.getText().toString().length());
                    confirmPasswordVisible = false;
                    imgConfirmPwdReset.setImageResource(R.mipmap.ic_pwd_invisible);
                } else {
                    etConfirmPwdReset.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etConfirmPwdReset.setSelection(etConfirmPwdReset.getText().toString().length());
                    confirmPasswordVisible = true;
                    imgConfirmPwdReset.setImageResource(R.mipmap.ic_pwd_visibile);
                }
                break;
            case R.id.tv_get_code_reset:
                // Same two checks as on the registration screen. The checked string is passed on,
                // so sendResetCode does not read the field again.
                String mobileCode = etMobileReset.getText().toString();
                if (TextUtils.isEmpty(mobileCode)) {
                    ToastUtils.showToast(context, "请输入您的手机号");
                    return;
                }
                if (!DateUtils.isPhoneNumber(mobileCode)) {
                    ToastUtils.showToast(context, "请输入正确的手机号");
                    return;
                }

                sendResetCode(mobileCode);
                break;
            case R.id.img_pwd_visible_reset:
                if (passwordVisible) {
                    etPwdReset.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etPwdReset.setSelection(etPwdReset.getText().toString().length());
                    passwordVisible = false;
                    imgPwdVisibleReset.setImageResource(R.mipmap.ic_pwd_invisible);
                } else {
                    etPwdReset.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etPwdReset.setSelection(etPwdReset.getText().toString().length());
                    passwordVisible = true;
                    imgPwdVisibleReset.setImageResource(R.mipmap.ic_pwd_visibile);
                }
                break;
            case R.id.btn_sure_reset:
                // The mobile and code checks apply in every mode. After them, only the password
                // rules of the current mode are checked.
                if (TextUtils.isEmpty(etMobileReset.getText().toString())) {
                    ToastUtils.showToast(context, "请输入您的手机号");
                    return;
                }

                if (!DateUtils.isPhoneNumber(etMobileReset.getText().toString())) {
                    ToastUtils.showToast(context, "请输入正确的手机号");
                    return;
                }

                if (TextUtils.isEmpty(etCodeReset.getText().toString())) {
                    ToastUtils.showToast(context, "请输入验证码");
                    return;
                }

                // Salary mode only needs both fields filled in and equal. Length is already capped
                // at 4 by the filter. For example, "1234"/"1234" goes on to resetSalaryPassword,
                // while "1234"/"1243" shows the mismatch toast.
                if (!TextUtils.isEmpty(fromActivity) && fromActivity.equals("salaryqueryactivity")) {
                    if (TextUtils.isEmpty(etPwdReset.getText().toString())) {
                        ToastUtils.showToast(context, "请输入新的查询密码");
                        return;
                    }
                    if (TextUtils.isEmpty(etConfirmPwdReset.getText().toString())) {
                        ToastUtils.showToast(context, "请再次输入查询密码");
                        return;
                    }

                    if (!etPwdReset.getText().toString().equals(etConfirmPwdReset.getText().toString())) {
                        ToastUtils.showToast(context, "两次密码输入不一致");
                        return;
                    }

                    resetSalaryPassword();
                } else {
                    // Account mode applies the registration rule: 6 to 20 characters that pass
                    // isAlphanumericMixed. The hidden confirm field is not checked.
                    String password = etPwdReset.getText().toString();
                    if (TextUtils.isEmpty(password)) {
                        ToastUtils.showToast(context, "请输入6-20位字母、数字组合密码");
                        return;
                    }

                    if (password.length() >= 6 && password.length() <= 20 && DateUtils.isAlphanumericMixed(password)) {
                    } else {
                        ToastUtils.showToast(context, "密码必须为6-20位字母、数字组合");
                        return;
                    }
                    resetPassword();
                }
                break;
        }
    }

    // 发送重置密码验证码
    private void sendResetCode(String mobile) {
        PostRequest postRequest;
        // Salary mode posts only the mobile to a separate SMS endpoint. The other modes use the
        // registration endpoint with "tab" set to "2".
        if (!TextUtils.isEmpty(fromActivity) && fromActivity.equals("salaryqueryactivity")) {
            postRequest = OkGo.post("https://api.example/inter/api/sms/send")
                    .params("mobile", mobile);
            // Uses the one-argument AesCallBack. super.onSuccess runs before the countdown starts.
            postRequest.execute(new AesCallBack<Void>(context) {
                @Override
                public void onSuccess(Response<Void> response) {
                    super.onSuccess(response);
                    ResetPwdActivity.this.countDownTimer.start();
                }
            });
        } else {
            postRequest = OkGo.post("https://api.example/inter/api/sms/sendWithRegist")
                    .params("mobile", mobile)
                    .params("tab", "2");
            postRequest.execute(new AesCallBack<String>(context, true) {

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                }

                @Override
                public void onSuccess(Response<String> response) {
                    // In this branch only the countdown starts; AesCallBack's own onSuccess is not
                    // called.
                    ResetPwdActivity.this.countDownTimer.start();
                }
            });
        }
    }

    /**
     * 重置密码请求
     */
    private void resetPassword() {
        // The mobile is sent as "username", the new password is encoded with
        // PasswordEncoder.encode, and the SMS code is sent as it was entered.
        PostRequest postRequest = OkGo.post("https://api.example/inter/api/user/updatePassWord")
                .params("username", etMobileReset.getText().toString())
                .params("password", PasswordEncoder.encode(etPwdReset.getText().toString()))
                .params("code", etCodeReset.getText().toString());
        postRequest.execute(new AesCallBack<Void>(context) {
            @Override
            public void onSuccess(Response<Void> response) {
                super.onSuccess(response);
                // On success the screen just finishes and returns to the caller. Nothing is
                // written to shared preferences here.
                ResetPwdActivity.this.finish();
            }
        });
    }

    /**
     * 重置查询密码请求
     */
    private void resetSalaryPassword() {
        // Sends the encoded confirm value, which onViewClicked has already checked equals
        // etPwdReset. Unlike resetPassword, no username is sent, only the password and the code.
        PostRequest postRequest = OkGo.post("https://api.example/inter/api/salary/updateSalaryPassWord")
                .params("salaryPassWord", PasswordEncoder.encode(etConfirmPwdReset.getText().toString()))
                .params("code", etCodeReset.getText().toString());
        postRequest.execute(new AesCallBack<Void>(context) {
            @Override
            public void onSuccess(Response<Void> response) {
                super.onSuccess(response);
                // Closes the screen once the server accepts the new query password.
                ResetPwdActivity.this.finish();
            }
        });
    }

}
