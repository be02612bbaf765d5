package app.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Date helpers that the approval durations, clock-in sheets and lists rest on. */
@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    @Test
    public void secondsAndMillisecondsParsersAgreeAndRoundTrip() {
        long seconds = DateUtils.parseDateToSeconds("2026-03-01 08:30", "yyyy-MM-dd HH:mm");
        assertEquals(seconds * 1000, DateUtils.parseDate("2026-03-01 08:30", "yyyy-MM-dd HH:mm"));
        assertEquals("2026-03-01 08:30", DateUtils.formatTimestamp(seconds, "yyyy-MM-dd HH:mm"));
        assertEquals(3600, DateUtils.parseDateToSeconds("2026-03-01 09:30", "yyyy-MM-dd HH:mm") - seconds);
    }

    @Test
    public void parseDateFallsBackToTheDefaultPatternThenZero() {
        long full = DateUtils.parseDate("2026-03-01 08:30:15", DateUtils.DEFAULT_PATTERN);
        assertEquals(full, DateUtils.parseDate("2026-03-01 08:30:15", "HH:mm dd/MM"));
        assertEquals(full, DateUtils.parseDate("2026-03-01 08:30:15", null));
        assertEquals(0, DateUtils.parseDate("", "yyyy-MM-dd"));
        assertEquals(0, DateUtils.parseDate("not a date", "yyyy-MM-dd"));
        assertEquals(0, DateUtils.parseDateToSeconds(null, "yyyy-MM-dd"));
    }
}
