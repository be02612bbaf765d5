/*
 * Checks the contacts search matcher on single-name entries built by PinyinHelper. A query can
 * match a name's Chinese characters, its initials or its full pinyin syllables; matchEntry returns
 * a hit whose start and end are character positions in the name, end exclusive, or null when
 * nothing matches.
 */
package com.lansabex.zdoaandroid.ui.main.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.model.ContactUser;

/** The contacts search: a name matches by its characters, its initials or its pinyin syllables. */
@RunWith(RobolectricTestRunner.class)
public class PinyinMatcherTest {

    private static PinyinEntry<ContactUser> entry(String name) {
        ContactUser user = new ContactUser();
        user.setName(name);
        // buildEntries takes a list, and a one-user list gives exactly the entry for this name.
        return PinyinHelper.buildEntries(Collections.singletonList(user)).get(0);
    }

    @Test
    public void matchesCharactersInitialsAndSyllables() {
        PinyinEntry<ContactUser> zhang = entry("张小明");
        SearchHit<ContactUser> chinese = PinyinMatcher.matchEntry(zhang, "小明");
        // "小明" covers characters 1 and 2 of the three-character name, so the hit runs from 1 to 3,
        // end exclusive.
        assertEquals(1, chinese.start);
        assertEquals(3, chinese.end);

        SearchHit<ContactUser> initials = PinyinMatcher.matchEntry(zhang, "xm");
        assertEquals(1, initials.start);
        assertEquals(3, initials.end);

        SearchHit<ContactUser> syllables = PinyinMatcher.matchEntry(zhang, "zhangxiao");
        // "zhangxiao" spells the syllables of characters 0 and 1, giving 0 to 2.
        assertEquals(0, syllables.start);
        assertEquals(2, syllables.end);

        // The first syllable also spells the second name character's: the query starts there.
        SearchHit<ContactUser> repeated = PinyinMatcher.matchEntry(entry("李丽明"), "liming");
        assertEquals(1, repeated.start);
        assertEquals(3, repeated.end);
    }

    @Test
    public void refusesWhatDoesNotMatch() {
        PinyinEntry<ContactUser> zhang = entry("张小明");
        // An empty query, a character not in the name, syllables out of order, and a character
        // followed by an initial all give null.
        assertNull(PinyinMatcher.matchEntry(zhang, ""));
        assertNull(PinyinMatcher.matchEntry(zhang, "李"));
        assertNull(PinyinMatcher.matchEntry(zhang, "xiaozhang"));
        assertNull(PinyinMatcher.matchEntry(zhang, "张x"));
    }
}
