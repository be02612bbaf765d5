/*
 * Shows a short toast centered on screen, and drops it when ClickUtils.isFastClick returns true
 * for the shared "toast_limit" key with 2000 ms. The context must be an Activity, because the
 * toast is posted through a cast to runOnUiThread, which lets callers on any thread use this.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {
    //    注意！！！！不要用这个方法输出非UI相关的日志
    public static void showToast(Context context, CharSequence message) {
        if (context == null)
            return;

        if (ClickUtils.isFastClick("toast_limit", 2000L))
            return;

        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The toast is made with empty text, then given the message through setText.
                Toast mToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
                mToast.setText(message);
                mToast.setGravity(Gravity.CENTER, 0, 0);
                mToast.show();
            }
        });
    }
}
