package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The phone-number and password rules that login, registration and reset check before sending. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @Test
    public void phoneNumberIsElevenDigitsStartingWithOneThenThreeToNine() {
        assertTrue(DateUtils.isPhoneNumber("13800138000"));
        assertTrue(DateUtils.isPhoneNumber("19912345678"));
        assertFalse(DateUtils.isPhoneNumber("12800138000"));
        assertFalse(DateUtils.isPhoneNumber("1380013800"));
        assertFalse(DateUtils.isPhoneNumber("138001380001"));
        assertFalse(DateUtils.isPhoneNumber("1380013800a"));
    }

    @Test
    public void passwordNeedsLettersAndDigitsOnly() {
        assertTrue(DateUtils.isAlphanumericMixed("abc123"));
        assertFalse(DateUtils.isAlphanumericMixed("abcdef"));
        assertFalse(DateUtils.isAlphanumericMixed("123456"));
        assertFalse(DateUtils.isAlphanumericMixed("abc_123"));
        assertFalse(DateUtils.isAlphanumericMixed("密码abc123"));
    }

    @Test
    public void specialCharacterIsSeenOnlyAtTheStart() {
        assertTrue(DateUtils.startsWithSpecialChar("#abc"));
        assertTrue(DateUtils.startsWithSpecialChar("（abc"));
        assertFalse(DateUtils.startsWithSpecialChar("a#bc"));
    }

    @Test
    public void twoDecimalsRoundHalfUp() {
        assertEquals("3.14", DateUtils.formatTwoDecimals(3.14159));
        assertEquals("2.50", DateUtils.formatTwoDecimals(2.5));
        assertEquals("0.67", DateUtils.formatTwoDecimals(2.0 / 3));
    }
}
