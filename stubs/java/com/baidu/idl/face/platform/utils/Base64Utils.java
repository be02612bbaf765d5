// Stand-in for the Baidu face SDK and its face-ui module (com.baidu.idl.face.platform), not served: own
// code written from the app's callers.
// Base64 with android.util.Base64's flags (2 = NO_WRAP).
package com.baidu.idl.face.platform.utils;

import android.util.Base64;

public final class Base64Utils {

    private Base64Utils() {
    }

    public static byte[] decode(String str, int flags) {
        return Base64.decode(str, flags);
    }
}
