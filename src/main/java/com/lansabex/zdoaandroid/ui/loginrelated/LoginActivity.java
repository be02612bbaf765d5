/*
 * Runs the login screen. On start it records the push registration id, restores the last username
 * and wires the clear button. On the login click it validates the phone number and password, then
 * posts them together with the push id. A successful response stores the token and username in
 * shared preferences and opens the main screen. The static isActive and activeInstance track
 * whether a login screen is currently alive.
 */
package com.lansabex.zdoaandroid.ui.loginrelated;

import app.model.LoginResponse;

import com.lzy.okgo.model.Response;

import android.content.Context;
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
import android.widget.TextView;

import app.common.AppUtils;
import app.common.DateUtils;
import app.common.Logger;
import app.common.PasswordEncoder;
import app.common.SharedPrefsUtils;
import app.common.ToastUtils;

import com.lzy.okgo.request.PostRequest;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.ZDApp;
import com.lansabex.zdoaandroid.base.BaseActivity;
import com.lansabex.zdoaandroid.callback.AesCallBack;
import com.lansabex.zdoaandroid.ui.main.MainActivity;

import app.common.StatusBarUtils;

import com.lzy.okgo.OkGo;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_mobile_login)
    EditText etMobileLogin;
    @BindView(R.id.et_pwd_login)
    EditText etPwdLogin;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_create_acount)
    TextView tvCreateAcount;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.img_login_bg)
    ImageView imgLoginBg;
    @BindView(R.id.img_pwd_visible)
    ImageView imgPwdVisible;
    @BindView(R.id.img_clear_mobile)
    ImageView imgClearMobile;

    /**
     * Tracks whether the password field shows plain text. Only clicks on img_pwd_visible toggle
     * it, and the eye icon is switched to match.
     */
    private boolean passwordVisible = false;
    public static boolean isActive = false;//判断Activity是否活跃
    /**
     * The most recently started instance. onDestroy resets the static state only while this still
     * refers to the instance being destroyed.
     */
    private static LoginActivity activeInstance;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer login screen may already have replaced activeInstance in initData. Checking
        // identity stops an older instance's destroy from marking the live one inactive.
        if (activeInstance == this) {
            activeInstance = null;
            isActive= false;//Activity 销毁是修改为false
        }
    }
    @Override
    public void initData() {


        isActive = true;//activity 启动时修改为true
        activeInstance = this;
        ZDApp.getInstance().addActivity(this);
        ZDApp.getInstance().finishOthers(this);
        StatusBarUtils.setTranslucent(this,null);

        getSharedPreferences("user", Context.MODE_PRIVATE);

        Logger.logDebug("trace-----","333333");


        //  注册  推送
        int attempts = 0;
        // Both ids start at the same fallback literal. storedRegistrationId keeps that literal
        // unless the loop below ends with a non-empty id.
        String registrationId = "000000";
        String storedRegistrationId = "000000";
        boolean idMissing = true;
        // The registration id can still be empty at this point. The loop makes at most six calls:
        // attempts runs 1 to 5 while the id is empty, and the call at attempts 6 breaks out.
        while (idMissing) {
            attempts++;
            registrationId = JPushInterface.getRegistrationID(this);
            idMissing = TextUtils.isEmpty(registrationId);
            if (attempts > 5) {

                break;
            }
            Logger.logDebug("tag", "registrationId====" + registrationId + "///////attempts===" + attempts);
        }
        // This check uses the id from the last call. An id found at attempt 6 is still stored,
        // even though the loop broke on the count.
        if (!TextUtils.isEmpty(registrationId)) {
            storedRegistrationId = registrationId;
        }

        // The id is stored even when it is the fallback. login reads this key as the pushId it
        // sends to the server.
        SharedPrefsUtils.putPref(context, "registrationId", storedRegistrationId);

        // Pre-fills the last username saved by a successful login, or an empty string on first
        // use. The clear button shows only when there is text.
        etMobileLogin.setText(String.valueOf(SharedPrefsUtils.getPref(context,"username","")));
        if(!TextUtils.isEmpty(etMobileLogin.getText())){
            imgClearMobile.setVisibility(View.VISIBLE);
        }else{
            imgClearMobile.setVisibility(View.GONE);
        }
        // Only afterTextChanged acts. It keeps the clear button visible exactly while the field is
        // non-empty, including after the clear button itself empties the field.
        etMobileLogin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!TextUtils.isEmpty(s.toString())){
                    imgClearMobile.setVisibility(View.VISIBLE);
                }else{
                    imgClearMobile.setVisibility(View.GONE);
                }
            }
        });


    }

    @OnClick({R.id.btn_login, R.id.tv_create_acount, R.id.tv_forget_pwd,R.id.img_pwd_visible,R.id.img_clear_mobile})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {

            case R.id.btn_login:
                String mobile = etMobileLogin.getText().toString();
                String pwd = etPwdLogin.getText().toString();
                // The checks run in order, and the first failure shows its toast and returns.
                // login is therefore called only with a non-empty phone number that DateUtils
                // accepts and a password that passes the length and mix check.
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.showToast(context, "请输入您的手机号");
                    return;
                }
                if (!DateUtils.isPhoneNumber(mobile)) {
                    ToastUtils.showToast(context, "请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.showToast(context, "请输入登录密码");
                    return;
                }
                // Lengths 6 to 20 inclusive pass. Because of short-circuiting, a 5- or
                // 21-character password is rejected before isAlphanumericMixed runs.
                if (pwd.length() < 6 || pwd.length() > 20 || !DateUtils.isAlphanumericMixed(pwd)) {
                    ToastUtils.showToast(context, "密码必须为6-20位字母、数字组合");
                    return;
                }
                login(mobile, PasswordEncoder.encode(pwd));
                break;
            case R.id.tv_create_acount:
                intent.setClass(context, RegisterActivity.class);
                // The typed phone number is passed under extra_mobile whether it is empty, invalid
                // or valid.
                intent.putExtra("extra_mobile", etMobileLogin.getText().toString());
                startActivity(intent);
                break;
            case R.id.tv_forget_pwd:
                intent.setClass(context, ResetPwdActivity.class);
                intent.putExtra("extra_mobile", etMobileLogin.getText().toString());
                startActivity(intent);
                break;
            case R.id.img_pwd_visible:
                // Going from visible to hidden masks the text again and puts the cursor back at
                // the end, since changing the transformation can move it. It then shows the
                // keyboard if AppUtils reports it hidden.
                if(passwordVisible){//再次点击后隐藏为密码
                    etPwdLogin.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etPwdLogin.setSelection(etPwdLogin.getText().toString().length());
                    passwordVisible = false;
                    imgPwdVisible.setImageResource(R.drawable.ic_password_invisible);
                    if(!AppUtils.isKeyboardShowing(this)){
                            AppUtils.showKeyboard(view);
                    }
                }else{
                    // Going from hidden to visible uses HideReturnsTransformationMethod, which
                    // shows the characters as typed. The keyboard is left as it is.
                    etPwdLogin.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etPwdLogin.setSelection(etPwdLogin.getText().toString().length());
                    passwordVisible = true;
                    imgPwdVisible.setImageResource(R.drawable.ic_password_visible);
                }
                break;
            case R.id.img_clear_mobile:
                // Emptying the field fires the watcher, which hides this clear button.
                etMobileLogin.setText("");
                break;
        }
    }

    private void login(String mobile, String pwd) {
        PostRequest<LoginResponse> postRequest = OkGo.post("https://office.example/inter/api/user/login");
        // platform is always sent as "1". pushId is whatever initData stored, or an empty string
        // if nothing was stored.
        postRequest.params("username", mobile)
                .params("password", pwd)
                .params("platform","1")
                .params("pushId", String.valueOf(SharedPrefsUtils.getPref(context, "registrationId", "")))
                .execute(new AesCallBack<LoginResponse>(this, false) {
                    @Override
                    public void onSuccess(Response<LoginResponse> loginResponseHttpResponse) {
                        ToastUtils.showToast(context, "登录成功");
                        // The token and username are saved before finish and before MainActivity
                        // starts. The username is read from the field when the response arrives,
                        // not taken from the mobile argument.
                        String token = loginResponseHttpResponse.body().getToken();
                        SharedPrefsUtils.putPref(context, "token", token);
                        SharedPrefsUtils.putPref(context, "username", etMobileLogin.getText().toString());
                        finish();
                        startActivity(new Intent(context, MainActivity.class));
                    }
                });



    }

}
