/*
 * Entry screen for face recognition, which asks for camera permission before moving on. initData
 * registers the activity with the app object and sets up the title bar. The open button requests
 * camera permission after a fast-click check. Either the PermissionUtils callback or a granted
 * system result then starts FaceIntoOtherActivity with extra_activity set to "facediscern", and a
 * denied result repeats the request.
 */
package com.lansabex.zdoaandroid.ui.me.face;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import butterknife.OnClick;

import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.ZDApp;
import com.lansabex.zdoaandroid.base.BaseActivity;

import app.common.ActivityHelper;
import app.common.PermissionUtils;

import app.common.ClickUtils;

/**
 * 获取相机权限界面
 *
 */

public class FaceDiscernActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_discern;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean isGranted = false;
        // Any one granted entry counts as granted; with an empty permissions array isGranted stays
        // false and the permission is requested again.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                isGranted = true;
            }
        }
        if (!isGranted) {
            requestCameraPermission(99, Manifest.permission.CAMERA);
        } else {
            Intent intent = new Intent();
            intent.setClass(context, FaceIntoOtherActivity.class);
            intent.putExtra("extra_activity", "facediscern");
            startActivity(intent);
        }
    }

    @Override
    public void initData() {
        ZDApp.getInstance().addFaceDiscernActivity(this);
        initBackButton();
        setTitleText("人脸识别");
        ActivityHelper.setupStatusBar(context);
    }

    @OnClick({R.id.btn_open_face})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_open_face:
                // Taps that ClickUtils.isFastClick flags are dropped before any permission request
                // is made.
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                requestCameraPermission(99, Manifest.permission.CAMERA);
                break;
        }
    }

    public void requestCameraPermission(int requestCode, String permission) {
        if (permission == null || permission.isEmpty()) {
            return;
        }
        try {
            // Exceptions from the request are caught and dropped, leaving the screen unchanged; on
            // the callback path the lambda calls startFaceIntoOther.
            PermissionUtils.requestPermissions(FaceDiscernActivity.this.context, "示例办公将申请获取您的相机权限，用于考勤、拍照等服务，拒绝或取消授权不影响使用其他服务", new String[]{permission}, () -> FaceDiscernActivity.this.startFaceIntoOther());
        } catch (Exception ignored) {
        }
    }

    private void startFaceIntoOther() {
        Intent intent = new Intent();
        intent.setClass(context, FaceIntoOtherActivity.class);
        intent.putExtra("extra_activity", "facediscern");
        startActivity(intent);
    }
}
