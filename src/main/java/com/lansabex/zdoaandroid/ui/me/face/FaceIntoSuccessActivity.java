/*
 * Confirmation screen after a face is recorded: initData sets up the title bar and makes the
 * confirm button finish the activity, returning to the screen beneath it.
 */
package com.lansabex.zdoaandroid.ui.me.face;

import android.view.View;

import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.base.BaseActivity;

import app.common.ActivityHelper;

/**
 * 人脸录入成功界面
 *
 */

public class FaceIntoSuccessActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_into_success;
    }

    @Override
    public void initData() {
        initBackButton();
        setTitleText("录入人脸");
        ActivityHelper.setupStatusBar(context);
        findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
