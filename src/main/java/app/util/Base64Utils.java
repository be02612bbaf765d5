/*
 * Encodes and decodes URL-safe Base64 with NO_WRAP, so the text uses - and _ instead of + and /
 * and has no line breaks. Padding is kept because NO_PADDING is not set. String input is encoded
 * as UTF-8 first.
 */
package app.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Base64静态工具类
 */
public final class Base64Utils {

    public static byte[] decodeBase64(String value) {
        return Base64.decode(value, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static String encodeStringBase64(String data) {
        try {
            return encodeBase64(data.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Returned only if UTF-8 is unsupported, after the stack trace is printed.
            return null;
        }
    }

    public static String encodeBase64(byte[] data) {
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
    }

}
