/*
 * Shows a sign-up form where the user enters a mobile number, an SMS code and a password, and
 * sends them to the server. Every click goes through onViewClicked, which checks the input before
 * it calls sendRegisterCode or register. initData sets up the clear icon for the mobile field and
 * creates the countdown timer. sendRegisterCode starts that timer when the code request succeeds,
 * and onDestroy cancels it. When register succeeds, the returned token and the entered mobile are
 * saved in shared preferences, the other activities tracked by ZDApp are finished, and
 * MainActivity opens.
 */
package com.lansabex.zdoaandroid.ui.loginrelated;

import app.model.LoginResponse;

import com.lzy.okgo.model.Response;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.lansabex.zdoaandroid.ui.main.MainActivity;

import app.common.StatusBarUtils;

import com.lzy.okgo.OkGo;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.img_login_bg)
    ImageView imgLoginBg;

    @BindView(R.id.et_mobile_rg)
    EditText etMobileRg;
    @BindView(R.id.img_clear_mobile_rg)
    ImageView imgClearMobileRg;
    @BindView(R.id.et_code_rg)
    EditText etCodeRg;
    @BindView(R.id.tv_get_code_rg)
    TextView tvGetCodeRg;
    @BindView(R.id.et_pwd_rg)
    EditText etPwdRg;
    @BindView(R.id.img_pwd_visible_rg)
    ImageView imgPwdVisibleRg;
    @BindView(R.id.btn_login_rg)
    Button btnLoginRg;
    @BindView(R.id.tv_service_deal_rg)
    TextView tvServiceDealRg;
    @BindView(R.id.title_left_rl)
    RelativeLayout titleLeftRl;

    /**
     * Records which transformation etPwdRg uses right now. It starts masked and only the eye icon
     * branch in onViewClicked changes it.
     */
    private boolean passwordVisible = false; // 密码是否可见

    /**
     * Created in initData and started only after a code request succeeds. onDestroy calls cancel
     * on it without a null check, so initData must have run before the activity is destroyed.
     */
    private CountDownButtonTimer countDownTimer;


    @Override
    public void initData() {
        // Adds this screen to the app-wide activity list that finishOtherActivities works on after
        // a successful registration.
        ZDApp.getInstance().addActivity(this);

        StatusBarUtils.setTranslucent(this, titleLeftRl);

        // Prefills the number the caller passed under "extra_mobile". If the extra is missing, the
        // field stays empty.
        etMobileRg.setText(getIntent().getStringExtra("extra_mobile"));

        // The watcher added below only reacts to later edits, so the clear icon's starting
        // visibility is set here from the prefilled text.
        if (!TextUtils.isEmpty(etMobileRg.getText())) {
            imgClearMobileRg.setVisibility(View.VISIBLE);
        } else {
            imgClearMobileRg.setVisibility(View.GONE);
        }

        etMobileRg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear icon while the field has any text and hides it once the field is
                // empty. Emptying the field with the clear icon's own setText("") also hides it.
                if (!TextUtils.isEmpty(s.toString())) {
                    imgClearMobileRg.setVisibility(View.VISIBLE);
                } else {
                    imgClearMobileRg.setVisibility(View.GONE);
                }
            }
        });

        // Runs for 59 seconds and ticks once a second on tvGetCodeRg.
        countDownTimer = new CountDownButtonTimer(context, tvGetCodeRg, false, 59 * 1000, 1000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a countdown that is still running, so it no longer updates tvGetCodeRg after the
        // screen is gone.
        countDownTimer.cancel();
    }

    @OnClick({R.id.img_clear_mobile_rg, R.id.tv_get_code_rg, R.id.img_pwd_visible_rg, R.id.btn_login_rg,
            R.id.tv_service_deal_rg, R.id.title_left_rl})
    public void onViewClicked(View view) {
        // Each of the six views listed in @OnClick is told apart here by its id.
        switch (view.getId()) {
            case R.id.img_clear_mobile_rg:
                etMobileRg.setText("");
                break;
            case R.id.tv_get_code_rg:
                // The number is first checked for emptiness, then for format with
                // DateUtils.isPhoneNumber. If either check fails, a toast is shown and no request
                // is sent.
                String mobileCode = etMobileRg.getText().toString();
                if (TextUtils.isEmpty(mobileCode)) {
                    ToastUtils.showToast(context, "请输入您的手机号");
                    return;
                }
                if (!DateUtils.isPhoneNumber(mobileCode)) {
                    ToastUtils.showToast(context, "请输入正确的手机号");
                    return;
                }

                sendRegisterCode();
                break;
            case R.id.img_pwd_visible_rg:
                // Swapping the transformation method switches masking on or off. setSelection then
                // puts the cursor back at the end of the text, and the icon is updated to match
                // the new state.
                if (passwordVisible) {
                    etPwdRg.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etPwdRg.setSelection(etPwdRg.getText().toString().length());
                    passwordVisible = false;
                    imgPwdVisibleRg.setImageResource(R.mipmap.ic_pwd_invisible);
                } else {
                    etPwdRg.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etPwdRg.setSelection(etPwdRg.getText().toString().length());
                    passwordVisible = true;
                    imgPwdVisibleRg.setImageResource(R.mipmap.ic_pwd_visibile);
                }
                break;
            case R.id.btn_login_rg:
                // The checks run in a fixed order: mobile empty, mobile format, code empty,
                // password empty, password rule. The first one that fails shows its own toast and
                // stops the handler.
                String password = etPwdRg.getText().toString();
                if (TextUtils.isEmpty(etMobileRg.getText().toString())) {
                    ToastUtils.showToast(context, "请输入您的手机号");
                    return;
                }
                if (!DateUtils.isPhoneNumber(etMobileRg.getText().toString())) {
                    ToastUtils.showToast(context, "请输入正确的手机号");
                    return;
                }

                if (TextUtils.isEmpty(etCodeRg.getText().toString())) {
                    ToastUtils.showToast(context, "请输入验证码");
                    return;
                }

                if (TextUtils.isEmpty(etPwdRg.getText().toString())) {
                    ToastUtils.showToast(context, "请输入6-20位字母、数字组合密码");
                    return;
                }

                // Accepts passwords of 6 to 20 characters, inclusive, that also pass
                // DateUtils.isAlphanumericMixed. For example, "abc12" is rejected on length alone.
                // The empty if branch lets valid input fall through to register.
                if (password.length() >= 6 && password.length() <= 20 && DateUtils.isAlphanumericMixed(password)) {
                } else {
                    ToastUtils.showToast(context, "密码必须为6-20位字母、数字组合");
                    return;
                }

                register();
                break;
            case R.id.tv_service_deal_rg:
                // Opens the user agreement screen on top of this one. This screen is not finished.
                Intent intent = new Intent();
                intent.setClass(context, UserAgreementActivity.class);
                startActivity(intent);
                break;
            case R.id.title_left_rl:
                finish();
                break;
        }
    }

    // 发送注册验证码
    private void sendRegisterCode() {
        // Posts to the same SMS endpoint as ResetPwdActivity's default flow. Here "tab" is "1";
        // the reset flow sends "2".
        PostRequest postRequest = OkGo.post("https://api.example/inter/api/sms/sendWithRegist")
                .params("mobile", etMobileRg.getText().toString())
                .params("tab", "1");
        postRequest.execute(new AesCallBack<String>(context, true) {
            @Override
            public void onSuccess(Response<String> response) {
                // The countdown starts only on success, so a failed send leaves the button free
                // for another try.
                RegisterActivity.this.countDownTimer.start();
            }

            @Override
            public void onError(Response<String> response) {
                // Only hands the error to AesCallBack's own handling.
                super.onError(response);
            }
        });
    }

    /**
     * 注册
     */
    private void register() {
        // The mobile number is sent as "username", and the password goes through
        // PasswordEncoder.encode first. "pushId" is the stored "registrationId" preference, or ""
        // when none is stored, turned into a String.
        PostRequest postRequest = OkGo.post("https://api.example/inter/api/user/register")
                .params("username", etMobileRg.getText().toString())
                .params("password", PasswordEncoder.encode(etPwdRg.getText().toString()))
                .params("code", etCodeRg.getText().toString())
                .params("platform", "1")
                .params("pushId", String.valueOf(SharedPrefsUtils.getPref(context, "registrationId", "")));
        postRequest.execute(new AesCallBack<LoginResponse>(context, false) {
            @Override
            public void onSuccess(Response<LoginResponse> response) {
                super.onSuccess(response);
                ToastUtils.showToast(RegisterActivity.this.context, "注册成功");
                // Saves the response token and the entered mobile as "username".
                // ResetPwdActivity's salary flow later reads "username" back.
                SharedPrefsUtils.putPref(RegisterActivity.this.context, "token", response.body().getToken());
                SharedPrefsUtils.putPref(RegisterActivity.this.context, "username", RegisterActivity.this.etMobileRg.getText().toString());
                // Finishes this screen, asks ZDApp to finish the other activities it tracks, and
                // then opens MainActivity.
                RegisterActivity.this.finish();
                ZDApp.getInstance().finishOtherActivities();
                RegisterActivity.this.startActivity(new Intent(RegisterActivity.this.context, MainActivity.class));
            }
        });
    }
}
