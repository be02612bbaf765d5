/*
 * Shows the About screen: sets up the status bar, back button and title, fills in the version
 * label, and dials a fixed number when the contact row is tapped.
 */
package com.lansabex.zdoaandroid.ui.me;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.base.BaseActivity;

import app.common.AppUtils;
import app.common.ActivityHelper;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.tv_version_about)
    TextView tvVersionAbout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @OnClick({R.id.tv_call_us_about})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_call_us_about:
                AppUtils.dialPhone(context,"0000-0000000");
                break;
        }
    }

    @Override
    public void initData() {
        ActivityHelper.setupStatusBar(context);
        initBackButton();
        setTitleText("关于我们");
        // The label reads V followed by the version name from AppUtils.
        tvVersionAbout.setText("V" + AppUtils.getVersionName(context));
    }
}
