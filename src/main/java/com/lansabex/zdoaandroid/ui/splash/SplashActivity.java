/*
 * Shows the splash for two seconds and then routes the user. If the guide_showed preference is
 * set, it opens MainActivity or LoginActivity depending on login state and finishes. Otherwise it
 * starts AppGuideActivity for a result and waits for RESULT_OK, then goes to login. The delay is
 * posted on a Handler, armed in onCreate and onRestart, and removed in onDestroy.
 */
package com.lansabex.zdoaandroid.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.base.BaseActivity;
import com.lansabex.zdoaandroid.ui.loginrelated.LoginActivity;
import com.lansabex.zdoaandroid.ui.main.MainActivity;

import app.common.ActivityHelper;
import app.common.LoginUtils;
import app.common.Logger;
import app.common.SharedPrefsUtils;

public class SplashActivity extends BaseActivity {
    @BindView(R.id.image_splash)
    ImageView imageSplash;
    @BindView(R.id.ll_splash)
    LinearLayout llSplash;

    private Handler handler = new Handler();
    /**
     * A single Runnable instance is kept so removeCallbacks can match and cancel the one that was
     * posted.
     */
    private Runnable navigateRunnable = () -> onNavigationTimeout();

    private void scheduleNavigation() {
        handler.postDelayed(navigateRunnable, 2000);
    }

    private void navigateNext() {
        // A missing preference falls back to "", which fails the check below and sends the user to
        // the guide.
        String guideShowed = String.valueOf(SharedPrefsUtils.getPref(context, "guide_showed", ""));
        Logger.logInfo("isload", "getPermission: --->>" + guideShowed);

        if (guideShowed.equals("guide_showed")) {
            if (LoginUtils.isLoggedIn(context)){
                startActivity(new Intent(this, MainActivity.class));
            }else{
                startActivity(new Intent(this, LoginActivity.class));
            }
            finish();
        } else {
            // The splash is not finished here. If it returns to the foreground without RESULT_OK,
            // onRestart re-arms the timer and the guide opens again after two seconds.
            startActivityForResult(new Intent(context, AppGuideActivity.class), 1);
        }
    }

    private void resetNavigationTimer() {
        // Removing the pending callback before posting keeps at most one navigation queued.
        handler.removeCallbacks(navigateRunnable);
        scheduleNavigation();
    }

    private void onNavigationTimeout() {
        navigateNext();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 解决二次启动的问题。
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        ActivityHelper.setupStatusBar(context);
        resetNavigationTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callback stops navigateNext from starting activities after this one is
        // destroyed.
        handler.removeCallbacks(navigateRunnable);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        resetNavigationTimer();
    }

    @Override
    public void initData() {

    }
}
