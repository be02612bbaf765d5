/*
 * Matches a search keyword against a PinyinEntry by trying, in turn, its Chinese text, its
 * first-letter string and its pinyin syllables, and returns the first SearchHit found or null.
 * matchAll runs matchEntry over a list and keeps the hits in list order. All comparisons ignore
 * case. The start and end of a hit depend on which matcher produced it: character offsets in
 * chinese() or in firstChars, or syllable indices with an exclusive end for pinyin.
 */
package com.lansabex.zdoaandroid.ui.main.cn;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 拼音、中文匹配器
 */

public final class PinyinMatcher {

    /**
     * Consumes the keyword syllable by syllable from offset and returns the exclusive index of the
     * last syllable used, or -1. A keyword no longer than the syllable must be its prefix, while a
     * longer keyword must begin with the whole syllable, which is stripped before recursing.
     * Example: with syllables zhang, san, feng, the keyword "sa" at offset 1 returns 2.
     */
    private static int matchSyllables(String syllables[], String keyword, int offset) {
        if (offset < syllables.length) {
            String s;
            if ((s = syllables[offset]).length() >= keyword.length()) {
                Pattern pattern = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE);
                Matcher matcher = pattern.matcher(s);
                if (matcher.find() && matcher.start() == 0) {
                    return offset + 1;
                }
            } else {
                // Unlike the keyword above, the syllable is compiled unquoted, as a regular
                // expression.
                Pattern pattern = Pattern.compile(s, Pattern.CASE_INSENSITIVE);
                Matcher matcher = pattern.matcher(keyword);
                if (matcher.find() && matcher.start() == 0) {
                    String newKeyword = matcher.replaceFirst("");
                    return matchSyllables(syllables, newKeyword, offset + 1);
                }
            }
        }
        return -1;
    }

    public static <T extends ChineseNamed>
    SearchHit<T> matchEntry(PinyinEntry<T> entry, String keyword) {

        if (TextUtils.isEmpty(keyword)) {
            return null;
        }

        SearchHit<T> hit = matchChinese(entry, keyword);

        // hit
        if (hit != null) {
            return hit;
        }

        // 如果关键词存在中文，则直接 return null
        if (containsChinese(keyword)) {
            return null;
        }

        // First letters are tried before full pinyin, so a keyword that fits both is reported as a
        // first-letter hit.
        if ((hit = matchFirstChars(entry, keyword)) != null) {
            return hit;
        }

        // hit pinyin
        hit = matchPinyin(entry, keyword);

        return hit;
    }

    public static <T extends ChineseNamed>
    ArrayList<SearchHit<T>> matchAll(List<PinyinEntry<T>> pinyinEntries, String keyword) {
        ArrayList<SearchHit<T>> list = new ArrayList<>();
        SearchHit<T> hit;
        for (PinyinEntry<T> pinyinEntry : pinyinEntries) {
            if ((hit = PinyinMatcher.matchEntry(pinyinEntry, keyword)) != null) {
                list.add(hit);
            }
        }
        return list;
    }

    // 是否存在中文
    private static boolean containsChinese(String keyword) {
        String regex = "[\u4e00-\u9fa5]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(keyword);
        return matcher.find();
    }

    /**
     * This is a plain case-insensitive substring search, and the length check only skips queries
     * longer than the text.
     */
    static SearchHit matchChinese(PinyinEntry pEntry, String query) {
        if (query.length() <= pEntry.data.chinese().length()) {
            Matcher matcher =
                    Pattern.compile(Pattern.quote(query), Pattern.CASE_INSENSITIVE)
                            .matcher(pEntry.data.chinese());
            if (matcher.find()) {
                return new SearchHit(pEntry, matcher.start(), matcher.end());
            }
        }

        return null;
    }

    // 匹配首字母缩写
    static SearchHit matchFirstChars(PinyinEntry pEntry, String query) {
        // The query may be no longer than the number of syllables, and it is then searched for
        // anywhere in firstChars.
        if (query.length() <= pEntry.pinyins.length) {
            Matcher matcher =
                    Pattern.compile(Pattern.quote(query), Pattern.CASE_INSENSITIVE)
                            .matcher(pEntry.firstChars);
            if (matcher.find()) {
                return new SearchHit(pEntry, matcher.start(), matcher.end());
            }
        }
        return null;
    }

    // 匹配拼音
    static SearchHit matchPinyin(PinyinEntry pEntry, String query) {
        // Trace for the query "zhangsa" against zhang, san, feng: "zhang" is shorter than the
        // query and prefixes it, which leaves "sa". matchSyllables then takes "sa" as a prefix of
        // "san" and returns 2, giving the hit 0 to 2.
        int start = -1, end = -1;


        if (query.length() <= pEntry.pinyinsTotalLength) {
            String[] pinyinHit = pEntry.pinyins;

            for (int i = 0; i < pinyinHit.length; ++i) {
                String pinyin = pinyinHit[i];
                if (pinyin.length() >= query.length()) {
                    Pattern pattern = Pattern.compile(Pattern.quote(query), Pattern.CASE_INSENSITIVE);
                    Matcher matcher = pattern.matcher(pinyin);
                    if (matcher.find() && matcher.start() == 0) {
                        start = i;
                        end = i + 1;
                        break;
                    }
                } else {
                    Pattern pattern = Pattern.compile(pinyin, Pattern.CASE_INSENSITIVE);
                    Matcher matcher = pattern.matcher(query);
                    if (matcher.find() && matcher.start() == 0) {
                        String newKeyword = matcher.replaceFirst("");
                        start = i;
                        // If the rest does not fit the following syllables, end stays -1 and the
                        // loop moves on to the next start syllable. The final check rejects a
                        // start that was left without an end.
                        end = matchSyllables(pEntry.pinyins, newKeyword, i + 1);
                        if (end >= 0) {
                            break;
                        }
                    }
                }
            }
        }

        if (start >= 0 && end >= start) {
            return new SearchHit(pEntry, start, end);
        }

        return null;
    }

}
