/*
 * Static helpers that convert between date strings and epoch time with SimpleDateFormat, format a
 * number to two decimals, and test strings against character rules: leading punctuation, mixed
 * letters and digits, and an eleven-digit mobile number pattern. Each method stands alone and none
 * shares state. Every date call builds its own formatter in the default time zone.
 */
package app.common;

import android.text.TextUtils;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Pattern;

public class DateUtils {
    /**
     * parseDate uses this pattern when its pattern argument is empty or fails. The field is public
     * and not final, so any caller can change it for all later parses.
     */
    public static String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String formatTimestamp(long time, String pattern) {
        // time is taken as whole seconds and multiplied to milliseconds, so 1 becomes 1000.
        Timestamp ts = new Timestamp(time * 1000);
        SimpleDateFormat tf = new SimpleDateFormat(pattern);
        return tf.format(ts);
    }

    public static long parseDate(String date, String pattern) {
        SimpleDateFormat sd;
        //convert string input to date
        try {
            // Null or empty input skips parsing and falls through to return 0, the same value a
            // failed parse gives.
            if (!TextUtils.isEmpty(date)) {
                if (TextUtils.isEmpty(pattern)) pattern = DEFAULT_PATTERN;

                sd = new SimpleDateFormat(pattern);
                return sd.parse(date).getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // After a parse failure the string is tried once more with DEFAULT_PATTERN. If that
            // also fails, the result is 0.
            sd = new SimpleDateFormat(DEFAULT_PATTERN);
            try {
                return sd.parse(date).getTime();
            } catch (ParseException ex) {
                ex.printStackTrace();
            }

        }
        return 0;
    }

    //按给定格式转换为10位秒数
    public static long parseDateToSeconds(String date, String pattern) {
        SimpleDateFormat sd;
        //convert string input to date
        try {
            sd = new SimpleDateFormat(pattern);
            // Integer division truncates, so 1999 ms yields 1. Any exception, including one from a
            // null pattern or date, gives 0.
            return sd.parse(date).getTime() / 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * 保留两位小数
     */
    public static String formatTwoDecimals(double a) {
        // Locale.CHINA keeps a dot as the decimal separator, so 1.5 gives "1.50".
        return String.format(Locale.CHINA, "%.2f", a);
    }

    public static boolean startsWithSpecialChar(String str) {
        String regex = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        // Only the first character is tested, against a class of ASCII and full-width punctuation.
        // An empty string makes substring throw.
        return Pattern.compile(regex).matcher(str.substring(0, 1)).find();
    }

    public static boolean isAlphanumericMixed(String str) {
        boolean hasDigit = false;
        boolean hasLetter = false;

        for (int i = 0; i < str.length(); i++) {
            if (Character.isDigit(str.charAt(i))) {
                hasDigit = true;
            }

            if (Character.isLetter(str.charAt(i))) {
                hasLetter = true;
            }
        }

        // Character.isLetter also accepts non-ASCII letters, so the regex is what limits the
        // string to ASCII letters and digits. "abc123" passes; "abc", "123" and "ab 12" do not; an
        // empty string gives false.
        return hasDigit && hasLetter && str.matches("^[a-zA-Z0-9]+$");
    }

    public static boolean isPhoneNumber(String number) {
        // matches() anchors the whole string: exactly eleven digits, a 1, then one of 3 to 9, then
        // nine more.
        return number.matches("[1][3456789]\\d{9}");
    }
}
