package com.lansabex.zdoaandroid.ui.main.cn;

import java.io.Serializable;

/**
 * An object with a Chinese name and that name in pinyin: pinyins holds one upper-case syllable
 * per character (other characters stand for themselves), firstChars their initials and
 * firstChar the index letter. Entries sort by index letter (everything that is not a letter A-Z
 * first, as ContactsFragment puts its '#' group at the top of the list and the index, then A-Z),
 * then by pinyin, then by the name itself.
 */
public class PinyinEntry<T extends ChineseNamed> implements Comparable<PinyinEntry<T>>, Serializable {
    public final T data;
    public final String firstChars;
    public final String[] pinyins;
    public final int pinyinsTotalLength;
    private char firstChar;

    PinyinEntry(T data, String[] pinyins) {
        this.data = data;
        this.pinyins = pinyins;
        StringBuilder initials = new StringBuilder();
        int total = 0;
        for (String pinyin : pinyins) {
            if (!pinyin.isEmpty()) {
                initials.append(pinyin.charAt(0));
            }
            total += pinyin.length();
        }
        this.firstChars = initials.toString();
        this.pinyinsTotalLength = total;
        this.firstChar = firstChars.isEmpty() ? '#' : firstChars.charAt(0);
    }

    public char getFirstChar() {
        return firstChar;
    }

    public void setFirstChar(char firstChar) {
        this.firstChar = firstChar;
    }

    @Override
    public int compareTo(PinyinEntry<T> other) {
        boolean letter = isIndexLetter(firstChar);
        boolean otherLetter = isIndexLetter(other.firstChar);
        if (letter != otherLetter) {
            return letter ? 1 : -1;
        }
        if (firstChar != other.firstChar) {
            return firstChar < other.firstChar ? -1 : 1;
        }
        int n = Math.min(pinyins.length, other.pinyins.length);
        for (int i = 0; i < n; i++) {
            int c = pinyins[i].compareTo(other.pinyins[i]);
            if (c != 0) {
                return c;
            }
        }
        if (pinyins.length != other.pinyins.length) {
            return pinyins.length < other.pinyins.length ? -1 : 1;
        }
        String name = data == null ? "" : String.valueOf(data.chinese());
        String otherName = other.data == null ? "" : String.valueOf(other.data.chinese());
        return name.compareTo(otherName);
    }

    private static boolean isIndexLetter(char c) {
        return c >= 'A' && c <= 'Z';
    }
}
