package com.lansabex.zdoaandroid.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import app.common.ToastUtils;

/**
 * Input filter that drops emoji (and other pictographic symbols) from typed or pasted text and
 * tells the user once per edit that they are not supported.
 */
public class EmojiFilter implements InputFilter {
    private final Context context;

    public EmojiFilter(Context context) {
        this.context = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        int i = start;
        while (i < end) {
            int cp = Character.codePointAt(source, i);
            int len = Character.charCount(cp);
            if (isEmoji(cp)) {
                if (kept == null) {
                    kept = new StringBuilder(source.subSequence(start, i));
                }
            } else if (kept != null) {
                kept.append(source, i, i + len);
            }
            i += len;
        }
        if (kept == null) {
            // Nothing removed: keep the source as it is, spans included.
            return null;
        }
        if (context != null) {
            ToastUtils.showToast(context, "不支持输入表情");
        }
        return kept;
    }

    static boolean isEmoji(int cp) {
        return (cp >= 0x1F000 && cp <= 0x1FAFF)   // pictographs, emoticons, transport, flags...
                || (cp >= 0x2600 && cp <= 0x27BF)  // miscellaneous symbols and dingbats
                || (cp >= 0x2300 && cp <= 0x23FF)  // technical symbols (watch, hourglass...)
                || (cp >= 0x2B00 && cp <= 0x2BFF)  // arrows and stars
                || (cp >= 0xFE00 && cp <= 0xFE0F)  // variation selectors
                || cp == 0x200D                    // zero width joiner
                || cp == 0x20E3                    // combining keycap
                || (cp >= 0xE0020 && cp <= 0xE007F); // tag characters
    }
}
