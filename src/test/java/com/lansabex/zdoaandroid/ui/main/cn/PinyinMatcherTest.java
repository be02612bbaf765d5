package com.lansabex.zdoaandroid.ui.main.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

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
        return PinyinHelper.buildEntries(Collections.singletonList(user)).get(0);
    }

    @Test
    public void matchesCharactersInitialsAndSyllables() {
        PinyinEntry<ContactUser> zhang = entry("张小明");
        SearchHit<ContactUser> chinese = PinyinMatcher.matchEntry(zhang, "小明");
        assertEquals(1, chinese.start);
        assertEquals(3, chinese.end);

        SearchHit<ContactUser> initials = PinyinMatcher.matchEntry(zhang, "xm");
        assertEquals(1, initials.start);
        assertEquals(3, initials.end);

        SearchHit<ContactUser> syllables = PinyinMatcher.matchEntry(zhang, "zhangxiao");
        assertEquals(0, syllables.start);
        assertEquals(2, syllables.end);
    }

    @Test
    public void refusesWhatDoesNotMatch() {
        PinyinEntry<ContactUser> zhang = entry("张小明");
        assertNull(PinyinMatcher.matchEntry(zhang, ""));
        assertNull(PinyinMatcher.matchEntry(zhang, "李"));
        assertNull(PinyinMatcher.matchEntry(zhang, "xiaozhang"));
        assertNull(PinyinMatcher.matchEntry(zhang, "张x"));
    }

    @Test
    public void directoryIsOrderedByInitialWithOthersFirst() {
        List<ContactUser> users = new ArrayList<>();
        for (String name : Arrays.asList("王五", "1号", "李四", "张三", "安娜")) {
            ContactUser user = new ContactUser();
            user.setName(name);
            users.add(user);
        }
        List<PinyinEntry<ContactUser>> entries = PinyinHelper.buildEntries(users);
        Collections.sort(entries);
        StringBuilder order = new StringBuilder();
        for (PinyinEntry<ContactUser> e : entries) {
            order.append(e.getFirstChar());
        }
        assertEquals("1ALWZ", order.toString());
    }
}
