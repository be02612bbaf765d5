/*
 * Screen shown when a face is already on record. initData registers the activity with the app
 * object, sets up the title bar and loads the face image from the extra_face_url extra with Glide.
 * Tapping the retry button asks for camera permission through PermissionUtils. Its callback, or a
 * granted system result in onRequestPermissionsResult, opens FaceIntoOtherActivity with
 * extra_activity set to "already".
 */
package com.lansabex.zdoaandroid.ui.me.face;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.ZDApp;
import com.lansabex.zdoaandroid.base.BaseActivity;

import app.common.ActivityHelper;
import app.common.PermissionUtils;

import com.bumptech.glide.Glide;

/**
 * 已经录入人脸界面
 *
 */

public class AlreadyIntoActivity extends BaseActivity {

    @BindView(R.id.img_face_already)
    ImageView imgFaceAlready;
    @BindView(R.id.btn_again_already)
    Button btnAgainAlready;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_already_into;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request counts as granted if any one entry is granted; a fully denied result, or an
        // empty result array, asks again through requestCameraPermission.
        boolean isGranted = false;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                isGranted = true;
            }
        }
        if (!isGranted) {
            requestCameraPermission(99, Manifest.permission.CAMERA);
        } else {
            Intent intent = new Intent(context, FaceIntoOtherActivity.class);
            intent.putExtra("extra_activity", "already");
            startActivity(intent);
        }
    }

    @Override
    public void initData() {
        ZDApp.getInstance().addAlreadyIntoActivity(this);
        initBackButton();
        setTitleText("人脸识别");
        ActivityHelper.setupStatusBar(context);
        Intent intent = getIntent();
        String faceUrl = intent.getStringExtra("extra_face_url");
        // The image loads only when the URL is non-empty and the activity is still alive, because
        // Glide.with rejects an activity that has been destroyed.
        if (!TextUtils.isEmpty(faceUrl)) {
            if (null != context && !isDestroyed()) {
                Glide.with(context).load(faceUrl).into(imgFaceAlready);
            }
        }
    }

    @OnClick({R.id.btn_again_already})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_again_already:
                requestCameraPermission(99, Manifest.permission.CAMERA);
                break;
        }
    }

    public void requestCameraPermission(int requestCode, String permission) {
        if (permission == null || permission.isEmpty()) {
            return;
        }
        try {
            // The explanatory message and the single permission go to PermissionUtils, and the
            // lambda hands control to startFaceIntoOther. Any exception from the request is caught
            // and dropped, so the press then has no visible effect.
            PermissionUtils.requestPermissions(AlreadyIntoActivity.this.context, "示例办公将申请获取您的相机权限，用于考勤、拍照等服务，拒绝或取消授权不影响使用其他服务", new String[]{permission}, () -> AlreadyIntoActivity.this.startFaceIntoOther());
        } catch (Exception ignored) {
        }
    }

    private void startFaceIntoOther() {
        Intent intent = new Intent(context, FaceIntoOtherActivity.class);
        intent.putExtra("extra_activity", "already");
        startActivity(intent);
    }
}
