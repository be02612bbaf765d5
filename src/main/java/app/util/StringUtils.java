/*
 * Tests for empty strings, joins string arrays and strips non-printable characters.
 */
package app.util;

import android.support.annotation.Nullable;

/**
 * 字符串静态工具类
 */
public final class StringUtils {

    public static boolean isEmpty(String s) {
        // Whitespace-only strings such as " " count as not empty.
        return s == null || "".equals(s);
    }

    public static String join(String[] array, @Nullable String delim) {

        if (array == null) {
            return null;
        } else {
            final int size = array.length;
            final int stride = delim == null || delim.equals("") ? 0 : delim.length();
            int length;

            if (size == 0) {
                length = 0;
            } else {
                // The capacity is only a size hint: (delimiter length + first element length) ×
                // count, with 16 used for a null first element. For {"ab","c","def"} joined with
                // ",", that is (1+2)×3 = 9, and the result "ab,c,def" has 8 characters.
                length = (stride + (array[0] == null ? 16 : array[0].length())) * size;
            }
            StringBuilder builder = new StringBuilder(length);

            for (int i = 0; i < size; ++i) {
                // The delimiter goes between every pair, even around nulls, so {"a",null,"b"}
                // joined with "," gives "a,,b".
                if (i > 0 && delim != null) {
                    builder.append(delim);
                }
                if (array[i] != null) {
                    builder.append(array[i]);
                }
            }

            return builder.toString();
        }
    }

    /**
     * 过滤字符
     */
    public static String filterPrintable(String s) {
        StringBuilder b = new StringBuilder();
        for (int i = 0, len = s.length(); i < len; i++) {
            char ch = s.charAt(i);
            // Keeps only ASCII 32 to 126. Control characters, DEL and all non-ASCII characters are
            // dropped, so "a\tb" becomes "ab".
            if (ch > 31 && ch < 127) {
                b.append(ch);
            }
        }
        return b.toString();
    }

}
