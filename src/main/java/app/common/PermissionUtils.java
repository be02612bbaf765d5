/*
 * Runs an action once runtime permissions are held. If all are already granted, the callback runs
 * at once. Otherwise a PermissionDialog with the explanation is shown first, and only its confirm
 * action triggers the RxPermissions system request. That result either runs the callback or shows
 * a failure toast.
 */
package app.common;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tbruyelle.rxpermissions.RxPermissions;

import app.dialog.PermissionDialog;

public class PermissionUtils {

    // 定义权限请求结果的接口
    public interface PermissionCallback {
        void onGranted();
    }

    private static boolean hasAllPermissions(Context context, String[] permissions) {
        // Stops at the first permission not granted; an empty array counts as all granted.
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Context context, String tips, String[] permissions, PermissionCallback callback) {
        if (hasAllPermissions(context, permissions)) {
            // 如果权限已经授予，直接执行回调函数
            callback.onGranted();
        } else {
            final PermissionDialog permissionDialog = new PermissionDialog(context, tips);
            // The system request waits until the user confirms the dialog. If the confirm listener
            // never fires, neither the request nor the callback happens.
            permissionDialog.setOnConfirmListener(() -> {
                requestRxPermissions(context, permissions, callback, permissionDialog);
            });
            permissionDialog.show();
        }
    }


    private static void handlePermissionResult(PermissionCallback callback, Context context, Boolean granted) {
        if (granted) {
            // 执行权限通过后的回调函数
            callback.onGranted();
        } else {
            // 处理权限通过失败的错误
            ToastUtils.showToast(context, "权限获取失败，请在设置中手动调整");
        }
    }

    private static void requestRxPermissions(Context context, String[] permissions, PermissionCallback callback, PermissionDialog permissionDialog) {
        RxPermissions.getInstance(context)
                .request(permissions)
                .subscribe(granted -> {
                    // RxPermissions request emits one Boolean that is true only when every listed
                    // permission is granted.
                    handlePermissionResult(callback, context, granted);
                });
        // The dialog is dismissed right after subscribing, without waiting for the asynchronous
        // result.
        permissionDialog.dismiss();
    }
}
