/*
 * Checks that DateUtils parses text by a pattern into epoch seconds and formats those seconds back
 * to the same text, and that null or non-matching input parses to 0 instead of throwing.
 */
package app.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Date helpers that the approval durations, clock-in sheets and lists rest on. */
@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    @Test
    public void secondsRoundTripThroughThePatternAndBadInputGivesZero() {
        long seconds = DateUtils.parseDateToSeconds("2026-03-01 08:30", "yyyy-MM-dd HH:mm");
        assertEquals("2026-03-01 08:30", DateUtils.formatTimestamp(seconds, "yyyy-MM-dd HH:mm"));
        // The same day one hour later parses exactly 60 × 60 = 3600 higher, so the result is in
        // seconds, not milliseconds.
        assertEquals(3600, DateUtils.parseDateToSeconds("2026-03-01 09:30", "yyyy-MM-dd HH:mm") - seconds);
        assertEquals(0, DateUtils.parseDateToSeconds(null, "yyyy-MM-dd"));
        assertEquals(0, DateUtils.parseDateToSeconds("8:30", "yyyy-MM-dd"));
    }
}
