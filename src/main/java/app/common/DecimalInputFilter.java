/*
 * Input filter for a numeric text field. It accepts digits and a single decimal point, with at
 * most two decimal places, no leading dot, nothing but a dot after a lone 0, and values no larger
 * than Integer.MAX_VALUE. Returning an empty string rejects the typed text. Returning the replaced
 * span of dest leaves the field unchanged.
 */
package app.common;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {
    /**
     * Matches any run of digits and dots, the empty string included. matches() requires the whole
     * source to fit.
     */
    Pattern numberPattern = Pattern.compile("([0-9]|\\.)*");


    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {

        String sourceText = source.toString();
        String destText = dest.toString();

        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            return "";
        }
        Matcher matcher = numberPattern.matcher(source);
        //已经存在小数点的情况下，只能输入数字
        if (destText.contains(".")) {
            if (!matcher.matches()) {
                return "";
            } else {
                if (".".equals(source.toString())) {
                    return "";
                }
                int index = destText.indexOf(".");
                // Worked example: in 12.34 the dot sits at index 2, and typing at dend 5 gives 5 -
                // 2 = 3, over the limit, so the input is dropped. In 12.3, typing at dend 4 gives
                // 2 and is accepted.
                int mlength = dend - index;
                if (mlength > 2) {
                    return dest.subSequence(dstart, dend);
                }
            }
        } else {
            //没有输入小数点的情况下，只能输入小数点和数字
            if (!matcher.matches()) {
                return "";
            } else {
                if (".".equals(source.toString()) && TextUtils.isEmpty(destText)) {
                    return "";
                }

                if (!".".equals(source.toString()) && ("0".equals(destText))) {
                    return "";
                }
            }
        }

        //验证输入金额的大小
        double sumText;
        try {
            // The candidate value is dest with source appended at the end. An unparsable
            // combination keeps the current text.
            sumText = Double.parseDouble(destText + sourceText);
        } catch (NumberFormatException e) {
            return dest.subSequence(dstart, dend);
        }

        if (sumText > Integer.MAX_VALUE) {
            return dest.subSequence(dstart, dend);
        }
        // For a plain insertion the replaced span is empty, so the typed text is accepted as is.
        return dest.subSequence(dstart, dend) + sourceText;
    }

}
