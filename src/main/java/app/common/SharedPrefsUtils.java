/*
 * Typed read and write helpers over one private SharedPreferences file named "sp". Reads scope
 * most keys to the current user by prefixing a stored user id. Both methods choose the typed
 * accessor from the runtime class of the value or default, and support Integer, Boolean, String,
 * Float and Long.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.text.TextUtils;

public class SharedPrefsUtils {
    @Nullable
    public static Object getPref(Context context, String key, Object defValue) {
        if (context == null) {
            return null;
        }

        String prefKey = key;
        // The three id-related keys are read unprefixed, which also keeps the two nested lookups
        // below from recursing further. Any other key gets user_id, or else userid, in front: with
        // user_id "42", "token" becomes "42token".
        if (!prefKey.equals("user_id") && !prefKey.equals("userid") && !prefKey.equals("guide_showed")) {
            String uId = (String) getPref(context, "user_id", "");
            String uid = (String) getPref(context, "userid", "");
            if (!TextUtils.isEmpty(uId)) {
                prefKey = uId + prefKey;
            } else if (!TextUtils.isEmpty(uid)) {
                prefKey = uid + prefKey;
            }
        }
        // The default decides which type is read, so it must be non-null and boxed: 0 reads an int
        // and 0L reads a long. An unsupported class returns null.
        String type = defValue.getClass().getSimpleName();

        SharedPreferences sharedPrefs = context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE);
        if ("Integer".equals(type)) {
            return sharedPrefs.getInt(prefKey, (Integer) defValue);
        } else if ("Boolean".equals(type)) {
            return sharedPrefs.getBoolean(prefKey, (Boolean) defValue);
        } else if ("String".equals(type)) {
            return sharedPrefs.getString(prefKey, (String) defValue);
        } else if ("Float".equals(type)) {
            return sharedPrefs.getFloat(prefKey, (Float) defValue);
        } else if ("Long".equals(type)) {
            return sharedPrefs.getLong(prefKey, (Long) defValue);
        }

        return null;
    }

    private static String getPrefsName(Context context) {
        // The context is not used, so every read and write goes to the same file.
        return "sp";
    }

    public static void putPref(Context context, String key, Object value) {
        if (context == null || value == null) {
            return;
        }

        SharedPreferences.Editor editor = context.getSharedPreferences(getPrefsName(context),
                Context.MODE_PRIVATE).edit();

        // Unlike getPref, the key is stored exactly as given, with no user-id prefix. A value of
        // any other class is skipped, though apply still runs.
        String type = value.getClass().getSimpleName();
        if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) value);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) value);
        } else if ("String".equals(type)) {
            editor.putString(key, (String) value);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) value);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) value);
        }

        // apply updates the in-memory map at once and writes to disk asynchronously.
        editor.apply();
    }
}
