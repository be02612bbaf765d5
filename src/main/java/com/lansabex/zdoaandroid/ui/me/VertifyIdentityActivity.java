/*
 * Runs a two-step change of phone number. First the saved number is shown read-only and a code is
 * sent to it. checkOldMobile then verifies that code, obtains a mobileToken and switches the
 * screen to take a new number. Next a code is sent to the new number, and updateMobile submits the
 * number, code and token, then logs the user out to sign in again. The btnNext label, 下一步 or 完成,
 * is the only record of which step is active, and onViewClicked branches on it.
 */
package com.lansabex.zdoaandroid.ui.me;

import com.lzy.okgo.model.Response;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.ZDApp;
import com.lansabex.zdoaandroid.base.BaseActivity;
import com.lansabex.zdoaandroid.callback.AesCallBack;
import com.lansabex.zdoaandroid.ui.loginrelated.LoginActivity;

import app.common.ActivityHelper;
import app.common.DateUtils;
import app.common.SharedPrefsUtils;
import app.common.ToastUtils;

import app.dialog.CountDownButtonTimer;

import com.lzy.okgo.request.PostRequest;

import app.model.CheckMobileResult;

import com.lzy.okgo.OkGo;

public class VertifyIdentityActivity extends BaseActivity {

    @BindView(R.id.tv_mobile)
    EditText tvMobile;
    @BindView(R.id.et_code_verify)
    EditText etCodeVerify;
    @BindView(R.id.tv_get_code_verify)
    TextView tvGetCodeVerify;
    @BindView(R.id.btn_next)
    Button btnNext;

    /**
     * Set by checkOldMobile on success; it stays empty until then and is sent with the final
     * update.
     */
    private String mobileToken = "";
    /**
     * 获取验证码倒计时
     */
    private CountDownButtonTimer countDownTimer;

    @BindView(R.id.tv_tip)
    TextView tvTip;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vertifyidentity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any countdown still running so it does not keep ticking after the screen is
        // destroyed.
        CountDownTimer timer = this.countDownTimer;
        if (timer != null) {
            timer.cancel();
        }
    }

    @OnClick({R.id.tv_get_code_verify, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //获取验证码
            case R.id.tv_get_code_verify:
                // The number is checked for emptiness and then with DateUtils.isPhoneNumber before
                // any code is requested.
                if (TextUtils.isEmpty(tvMobile.getText().toString())) {
                    ToastUtils.showToast(context, "请输入您的新手机号");
                    return;
                }
                if (!DateUtils.isPhoneNumber(tvMobile.getText().toString())) {
                    ToastUtils.showToast(context, "请输入正确的手机号");
                    return;
                }
                //如果当前为下一步状态
                if (btnNext.getText().equals("下一步")) {
                    // A new countdown is built for each request, 59 * 1000 = 59000 ms with 1000 ms
                    // ticks, but it starts only after the server confirms the SMS was sent; in
                    // step one the code goes to the current number.
                    countDownTimer = new CountDownButtonTimer(context, tvGetCodeVerify, false, 59 * 1000, 1000);
                    PostRequest<Void> request = OkGo.post("https://server.example/inter/api/sms/send");
                    request.params("mobile", tvMobile.getText().toString());
                    request.execute(new AesCallBack<Void>(context) {
                        @Override
                        public void onSuccess(Response<Void> response) {
                            super.onSuccess(response);
                            countDownTimer.start();
                        }
                    });
                } else {
                    // In step two the code is requested for the new number through a different
                    // endpoint.
                    countDownTimer = new CountDownButtonTimer(context, tvGetCodeVerify, false, 59 * 1000, 1000);
                    PostRequest<Void> request = OkGo.post("https://server.example/inter/api/sms/sendForNewPhone");
                    request.params("mobile", tvMobile.getText().toString());
                    request.execute(new AesCallBack<Void>(context) {
                        @Override
                        public void onSuccess(Response<Void> response) {
                            super.onSuccess(response);
                            countDownTimer.start();
                        }
                    });
                }
                break;
            //下一步或完成
            case R.id.btn_next:
                // A code must be entered; the button label then decides whether it checks the old
                // number or submits the new one.
                if (TextUtils.isEmpty(etCodeVerify.getText().toString())) {
                    ToastUtils.showToast(context, "请输入验证码");
                    return;
                }

                if (btnNext.getText().equals("下一步")) {
                    checkOldMobile();
                } else {
                    updateMobile();
                }
                break;
        }
    }

    @Override
    public void initData() {
        ActivityHelper.setupStatusBar(context);
        initBackButton();
        setTitleText("身份验证");
        // The number starts read-only and greyed out, filled from the saved username;
        // checkOldMobile makes it editable later.
        tvMobile.setFocusable(false);
        tvMobile.setFocusableInTouchMode(false);
        tvMobile.setText((String) SharedPrefsUtils.getPref(context, "username", ""));
        tvMobile.setTextColor(getResources().getColor(R.color.tag_unselect));
    }

    /**
     * 更新手机号
     */
    private void updateMobile() {
        // Sends the new number, its code and the token from step one. On success the login data
        // and token are cleared, the new number is saved as username, and the login screen is
        // opened.
        PostRequest<Void> request = OkGo.post("https://server.example/inter/api/user/updateMobileNew");
        request.params("mobile", tvMobile.getText().toString());
        request.params("code", etCodeVerify.getText().toString());
        request.params("mobileToken", mobileToken);
        request.execute(new AesCallBack<Void>(context) {
            @Override
            public void onSuccess(Response<Void> response) {
                super.onSuccess(response);
                ZDApp.getInstance().clearLoginInfo();
                SharedPrefsUtils.putPref(context, "username", tvMobile.getText().toString());
                startActivity(new Intent(context, LoginActivity.class));
                SharedPrefsUtils.putPref(context, "token", "");
            }
        });
    }

    /**
     * 校验老手机号/收旧手机验证码
     */
    private void checkOldMobile() {
        PostRequest<CheckMobileResult> request = OkGo.post("https://server.example/inter/api/user/checkOldMobile");
        request.params("mobile", tvMobile.getText().toString());
        request.params("code", etCodeVerify.getText().toString());
        request.execute(new AesCallBack<CheckMobileResult>(context, false) {
            @Override
            public void onError(Response<CheckMobileResult> response) {
                super.onError(response);
            }

            @Override
            public void onSuccess(Response<CheckMobileResult> response) {
                // The token is read straight from the response body and kept for updateMobile.
                mobileToken = response.body().getMobileToken();
                // Stopping the countdown and re-enabling the get-code view lets the user request a
                // code for the new number right away.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // From here the screen is in step two: the number field is cleared and made
                // editable, the button label becomes 完成, and the keyboard is kept visible for
                // typing the new number.
                setTitleText("更改手机号");
                tvMobile.setText("");
                tvMobile.setTextColor(getResources().getColor(R.color.color_333));
                btnNext.setText("完成");
                etCodeVerify.setText("");
                tvTip.setVisibility(View.GONE);
                tvGetCodeVerify.setText("获取验证码");
                tvGetCodeVerify.setBackgroundResource(R.drawable.shape_bg_gradient_solid);
                tvGetCodeVerify.setClickable(true);
                tvGetCodeVerify.setEnabled(true);
                tvMobile.setFocusable(true);
                tvMobile.setFocusableInTouchMode(true);
                tvMobile.requestFocus();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });
    }

}
