package com.lansabex.zdoaandroid.ui.main.cn;

import java.io.Serializable;

/**
 * A search match on one entry. start and end delimit the match: characters of the Chinese text,
 * or syllables when the keyword matched the pinyin or the initials.
 */
public class SearchHit<T extends ChineseNamed> implements Serializable {
    public final PinyinEntry<T> cnPinyin;
    public final int start;
    public final int end;

    public SearchHit(PinyinEntry<T> cnPinyin, int start, int end) {
        this.cnPinyin = cnPinyin;
        this.start = start;
        this.end = end;
    }
}
