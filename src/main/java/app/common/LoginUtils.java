/*
 * Treats the user as logged in when a non-empty token is stored under the user-prefixed "token"
 * preference key.
 */
package app.common;

import android.content.Context;
import android.text.TextUtils;

public class LoginUtils {
    // 登录验证
    public static boolean isLoggedIn(Context context) {
        // With a null context getPref returns null, and String.valueOf turns that into "null",
        // which is not empty.
        return !TextUtils.isEmpty(String.valueOf(SharedPrefsUtils.getPref(context, "token", "")));
    }
}
