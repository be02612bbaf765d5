/*
 * Drives the settings screen: it shows the installed version and the cache size, mirrors the saved
 * push preference in a switch, and routes taps on the bound rows to navigation, cache clearing,
 * logout or a version check. The version check posts to the server and compares the returned
 * dotted version with the installed one. When the server's version is newer, an update dialog
 * appears; confirming it downloads the APK behind a progress dialog and then installs it. Server
 * replies arrive through AesCallBack subclasses, and local state lives in SharedPrefsUtils under
 * the keys username, is_push and token.
 */
package com.lansabex.zdoaandroid.ui.me;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.model.Progress;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.ZDApp;
import com.lansabex.zdoaandroid.base.BaseActivity;
import com.lansabex.zdoaandroid.callback.AesCallBack;
import com.lansabex.zdoaandroid.ui.WebViewActivity;
import com.lansabex.zdoaandroid.ui.loginrelated.LoginActivity;
import com.lansabex.zdoaandroid.ui.loginrelated.ResetPwdActivity;
import com.google.gson.Gson;
import com.lzy.okgo.request.base.Request;

import java.io.File;

import app.common.ActivityHelper;
import app.common.AppUtils;
import app.common.Logger;
import app.common.PermissionUtils;
import app.common.SharedPrefsUtils;
import app.common.ToastUtils;

import app.dialog.UpdateDialog;

import com.lzy.okgo.request.PostRequest;

import app.model.VersionInfo;

import app.common.ClickUtils;

import com.lzy.okgo.OkGo;

import com.lzy.okgo.callback.FileCallback;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.tv_version_setting)
    TextView tvVersionSetting;
    /**
     * 修改密码、修改手机号
     */
    @BindView(R.id.tv_resetpwd)
    TextView tvModifyPwd;
    /**
     * 推送通知
     */
    @BindView(R.id.switch_notification_setting)
    Switch switchNotificationSetting;
    /**
     * 清除缓存
     */
    @BindView(R.id.tv_cache_setting)
    TextView tvCacheSetting;
    /**
     * 关于
     */
    @BindView(R.id.tv_about_setting)
    TextView tvAboutSetting;

    @BindView(R.id.btn_login_out_setting)
    Button btnLoginOutSetting;


    private int downloadState = 2;
    /**
     * Download dialog widgets, created in the download callback's onStart and written by
     * downloadProgress, so they stay null until a download has begun.
     */
    private ProgressBar progressBar;
    private TextView progressText;
    private Dialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * One handler serves all six bound views and switches on the view id; the rows that open
     * another screen first drop taps that ClickUtils.isFastClick flags as repeats.
     */
    @OnClick({R.id.tv_version_setting, R.id.tv_resetpwd, R.id.tv_cache_setting, R.id.tv_about_setting,
            R.id.btn_login_out_setting, R.id.tv_private_policy_setting})
    public void onViewClicked(View view) {
        // A single Intent is built up front and filled in only by the branches that need it, the
        // reset-password and privacy-policy rows.
        Intent intent = new Intent();
        switch (view.getId()) {
            //版本
            case R.id.tv_version_setting:
                checkVersion();
                break;
            //修改密码、修改手机号
            case R.id.tv_resetpwd:
                if (ClickUtils.isFastClick(view, 300)) {
                    return;
                }
                intent.setClass(context, ResetPwdActivity.class);
                // The stored username is passed as the mobile number; String.valueOf turns
                // whatever the preference returns into text, with an empty default when nothing is
                // saved.
                intent.putExtra("extra_mobile", String.valueOf(SharedPrefsUtils.getPref(context, "username", "")));
                // Tells ResetPwdActivity which screen opened it.
                intent.putExtra("extra_activity", "setting");
                startActivity(intent);
                break;
            //清除缓存
            case R.id.tv_cache_setting:
                // Clearing is handed to the permission helper as the action tied to the storage
                // permission, together with the rationale text; the cache size is logged right
                // after the request, separately from that action.
                PermissionUtils.requestPermissions(this, "示例应用将申请获取您的存储权限，用于访问本地文件等服务，拒绝或取消授权不影响使用其他服务", new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, this::clearCache);
                try {
                    Logger.logInfo("getCache", "onClick: --->>" + AppUtils.getCacheSize(context));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            //关于
            case R.id.tv_about_setting:
                if (ClickUtils.isFastClick(view, 300)) {
                    return;
                }
                startActivity(new Intent(context, AboutActivity.class));
                break;
            //退出登录
            case R.id.btn_login_out_setting:
                logout();
                break;
            case R.id.tv_private_policy_setting:
                if (ClickUtils.isFastClick(view, 300)) {
                    return;
                }
                intent.setClass(context, WebViewActivity.class);
                // The privacy policy page opens in the in-app WebViewActivity, which receives its
                // address through the extra_url extra.
                intent.putExtra("extra_url", "https://server.example/manage/system/policy/info");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void initData() {
        ActivityHelper.setupStatusBar(context);
        initBackButton();
        setTitleText("设置");
        tvVersionSetting.setText("v" + AppUtils.getVersionNameSafe(context));
        // The cache label is filled by refreshCacheSize, run through the same storage-permission
        // request that cache clearing uses.
        PermissionUtils.requestPermissions(this, "示例应用将申请获取您的存储权限，用于访问本地文件等服务，拒绝或取消授权不影响使用其他服务", new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, this::refreshCacheSize);
        // The stored is_push value maps inversely to the switch: 0 means push on (checked) and 1
        // means off; any other value, including the empty default, leaves the switch as the layout
        // set it.
        if (String.valueOf(SharedPrefsUtils.getPref(context, "is_push", "")).equals("0")) {
            switchNotificationSetting.setChecked(true);
        } else if (String.valueOf(SharedPrefsUtils.getPref(context, "is_push", "")).equals("1")) {
            switchNotificationSetting.setChecked(false);
        }
        // The listener is attached only after the initial setChecked call, so restoring the saved
        // state does not send a push-setting request to the server.
        switchNotificationSetting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    setPushEnabled("0");
                } else {
                    setPushEnabled("1");
                }
            }
        });
    }


    /**
     * Downloads the update into a temp/camera_photos folder on external storage under the fixed
     * name zoa.apk, creating the folder first when it is missing.
     */
    private void downloadApk(String url) {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/temp" + "/camera_photos");
        if (!file.exists()) {
            file.mkdirs();
        }
        // FileCallback runs onStart first, which builds the progress dialog; downloadProgress then
        // updates it, and onSuccess or onError dismisses it.
        OkGo.<File>get(url).execute(new FileCallback(file.getAbsolutePath(), "zoa.apk") {

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // When the download fails, the same URL is handed to the system with ACTION_VIEW
                // so another app, such as a browser, can fetch it instead.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                startActivity(intent);
            }

            @Override
            public void onSuccess(Response<File> response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Logger.logInfo("path  ", response.body().getAbsolutePath());
                // Installation is attempted only for a non-null, non-empty file, so a zero-byte
                // download is not installed.
                if (response.body() != null && response.body().length() > 0) {
                    AppUtils.installApk(response.body().getAbsolutePath(), context);
                }
            }

            @Override
            public void downloadProgress(Progress progress) {
                super.downloadProgress(progress);
                // The percentage is computed in long arithmetic before the cast: 512 of 2048 bytes
                // gives 512*100/2048 = 25. Updates are skipped while the total size is unknown
                // (zero or negative).
                if (progress.totalSize > 0) {
                    progressBar.setProgress((int) (progress.currentSize * 100 / progress.totalSize));
                    progressText.setText((int) (progress.currentSize * 100 / progress.totalSize) + "%");
                }
            }

            @Override
            public void onStart(Request<File, ? extends Request> request) {
                super.onStart(request);
                // A fresh dialog is created for each download and cannot be dismissed by back or
                // outside taps, so it stays until onSuccess or onError closes it.
                progressDialog = new Dialog(context);
                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                @SuppressLint("InflateParams") View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_download, null);

                progressDialog.setContentView(inflate);
                progressDialog.show();
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);

                // These lookups must happen here because downloadProgress writes to both fields
                // without a null check.
                progressBar = inflate.findViewById(R.id.pb_download);
                progressText = inflate.findViewById(R.id.tv_download_progress);
                progressText.setText("0%");
            }
        });

    }

    /**
     * Logs out on the server first; only after a successful reply are the cached login data and
     * saved token cleared and the login screen opened, so a failed request leaves the local login
     * in place.
     */
    private void logout() {
        OkGo.<Void>post("https://server.example/inter/api/user/loginOut")
                .execute(new AesCallBack<Void>(context) {
                    @Override
                    public void onSuccess(Response<Void> response) {
                        super.onSuccess(response);
                        ZDApp.getInstance().clearLoginInfo();
                        startActivity(new Intent(context, LoginActivity.class));
                        SharedPrefsUtils.putPref(context, "token", "");
                    }
                });
    }

    /**
     * 设置消息是否推送
     */
    private void setPushEnabled(String isPush) {
        // Sends the new push flag (0 on, 1 off) and writes it to is_push only when the server
        // accepts it, so the preference holds the last confirmed value rather than the switch
        // position.
        PostRequest<Void> request = OkGo.post("https://server.example/inter/api/user/pushMessage");
        request.params("isPush", isPush);
        request.execute(new AesCallBack<Void>(context, false) {
            @Override
            public void onSuccess(Response<Void> response) {
                super.onSuccess(response);
                SharedPrefsUtils.putPref(context, "is_push", isPush);
            }
        });
    }

    /**
     * 获取缓存大小
     */
    private void refreshCacheSize() {
        try {
            // Shows the formatted size that AppUtils.getCacheSize reports for the application
            // context; any checked exception it raises is rethrown as an unchecked one.
            tvCacheSetting.setText(AppUtils.getCacheSize(getApplicationContext()));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 清空缓存
     */
    private void clearCache() {
        AppUtils.clearCache(context);
        // The label is reset to the zero text directly instead of measuring the cache again.
        tvCacheSetting.setText("0.0M");
    }

    /**
     * The update dialog ignores back and outside taps; this class handles only its confirm action.
     */
    private void showUpdateDialog(VersionInfo versionInfo, String url) {
        UpdateDialog build = new UpdateDialog(context, versionInfo);
        build.setCanceledOnTouchOutside(false);
        build.setCancelable(false);
        build.show();

        build.setYesOnclickListener(new UpdateDialog.OnUpdateClickListener() {

            @Override
            public void onUpdate() {
                //更新
                if (url.contains(".apk")) {
                    // Only URLs containing .apk are downloaded, and only through the
                    // storage-permission request; any other URL shows an invalid-address toast
                    // instead.
                    PermissionUtils.requestPermissions(SettingActivity.this, "示例应用将申请获取您的存储权限，用于访问本地文件等服务，拒绝或取消授权不影响使用其他服务", new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, () -> {
                        startDownload(url);
                    });
                } else {
                    ToastUtils.showToast(context, "更新地址不正确");
                }
            }

            private void startDownload(String url) {
                downloadApk(url);
            }
        });
    }

    private void checkVersion() {
        PostRequest<VersionInfo> request = OkGo.post("https://server.example/inter/api/versionCheck");
        request.params("type", 1);
        request.execute(new AesCallBack<VersionInfo>(context, false, true) {

            @Override
            public void onSuccess(Response<VersionInfo> response) {
                super.onSuccess(response);

                // Stops without any message when there is no body or when Gson serializes the body
                // to the text [].
                if (response.body() == null || new Gson().toJson(response.body()).equals("[]")) {
                    return;
                }
                // Both versions are split on dots and compared part by part as integers: major,
                // then minor, then patch. A server 2.3.1 against an installed 2.2.9 has equal
                // majors and 3 > 2, so the dialog appears; 2.2.9 against 2.2.9 falls through to
                // the up-to-date toast. Each version needs at least three numeric parts, otherwise
                // parseInt or the array access throws.
                String[] newVersionName = response.body().getVer().split("\\.");

                String[] currentVersionName = AppUtils.getVersionNameSafe(SettingActivity.this.context).split("\\.");
                if (Integer.parseInt(newVersionName[0]) > Integer.parseInt(currentVersionName[0])) {
                    //显示更新弹窗
                    showUpdateDialog(response.body(), response.body().getUrl());
                } else if (Integer.parseInt(newVersionName[0]) == Integer.parseInt(currentVersionName[0]) && Integer.parseInt(newVersionName[1]) > Integer.parseInt(currentVersionName[1])) {
                    //显示更新弹窗
                    showUpdateDialog(response.body(), response.body().getUrl());
                } else if (Integer.parseInt(newVersionName[0]) == Integer.parseInt(currentVersionName[0]) && Integer.parseInt(newVersionName[1]) == Integer.parseInt(currentVersionName[1]) && Integer.parseInt(newVersionName[2]) > Integer.parseInt(currentVersionName[2])) {
                    //显示更新弹窗
                    showUpdateDialog(response.body(), response.body().getUrl());
                } else {
                    // Reached when the server version is equal to the installed one, or older at
                    // the first part that differs.
                    ToastUtils.showToast(context, "当前已经是最新版本");
                }
            }
        });
    }

}
