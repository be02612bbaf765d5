package com.lansabex.zdoaandroid.ui.main.cn;

import android.icu.text.Transliterator;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Builds PinyinEntry lists. Han characters are turned into pinyin (without tone marks) with the
 * platform's ICU transliterator; the first character is read as a surname, so 单 gives SHAN and
 * 曾 gives ZENG there. Without ICU transliteration (before Android 10) a character stands for
 * itself.
 */
public final class PinyinHelper {
    private static Transliterator nameReading;
    private static Transliterator commonReading;
    private static boolean unavailable;

    private PinyinHelper() {
    }

    public static <T extends ChineseNamed> ArrayList<PinyinEntry<T>> buildEntries(List<T> list) {
        ArrayList<PinyinEntry<T>> entries = new ArrayList<>();
        if (list == null) {
            return entries;
        }
        for (T item : list) {
            if (item != null) {
                entries.add(new PinyinEntry<>(item, toPinyins(item.chinese())));
            }
        }
        return entries;
    }

    /**
     * One upper-case syllable per character of text; blanks are skipped.
     */
    static String[] toPinyins(String text) {
        List<String> syllables = new ArrayList<>();
        if (text != null) {
            int i = 0;
            while (i < text.length()) {
                int cp = text.codePointAt(i);
                String ch = new String(Character.toChars(cp));
                i += ch.length();
                if (Character.isWhitespace(cp)) {
                    continue;
                }
                String syllable = ch;
                if (Character.UnicodeScript.of(cp) == Character.UnicodeScript.HAN) {
                    syllable = transliterate(ch, syllables.isEmpty());
                }
                syllables.add(syllable.toUpperCase(Locale.ROOT));
            }
        }
        return syllables.toArray(new String[0]);
    }

    private static synchronized String transliterate(String han, boolean surname) {
        if (unavailable || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return han;
        }
        try {
            if (commonReading == null) {
                commonReading = Transliterator.getInstance("Han-Latin; Latin-ASCII");
                nameReading = Transliterator.getInstance("Han-Latin/Names; Latin-ASCII");
            }
            String latin = (surname ? nameReading : commonReading).transliterate(han).trim();
            return latin.isEmpty() ? han : latin.replace(" ", "");
        } catch (Throwable e) {
            // No ICU transliteration on this platform.
            unavailable = true;
            return han;
        }
    }
}
