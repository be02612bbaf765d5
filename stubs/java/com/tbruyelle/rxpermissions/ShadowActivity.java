// Stand-in for RxPermissions 0.x (com.tbruyelle.rxpermissions, RxJava 1 API), not served: own code written from the app's callers.
package com.tbruyelle.rxpermissions;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 * An invisible activity that shows the system permission dialog and hands the answer to
 * {@link RxPermissions}.
 */
@TargetApi(Build.VERSION_CODES.M)
public class ShadowActivity extends Activity {

    private static final int REQUEST_CODE = 42;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            String[] permissions = getIntent().getStringArrayExtra(RxPermissions.EXTRA_PERMISSIONS);
            if (permissions == null || permissions.length == 0) {
                onRequestPermissionsResult(REQUEST_CODE, new String[0], new int[0]);
            } else {
                requestPermissions(permissions, REQUEST_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE) {
            RxPermissions.onRequestPermissionsResult(
                    getIntent().getIntExtra(RxPermissions.EXTRA_REQUEST_ID, -1), permissions, grantResults);
        }
        finish();
    }
}
