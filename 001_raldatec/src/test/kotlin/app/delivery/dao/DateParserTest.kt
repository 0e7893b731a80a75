/*
 * Checks DateParser.parseDate against every accepted date pattern and against the inputs it turns
 * into 0L.
 */
package app.delivery.dao

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class DateParserTest {
    /**
     * Builds the expected millis in the default time zone. clear() zeroes milliseconds and unset
     * fields, and month is 1-based here, turned into Calendar's 0-based month.
     */
    private fun millis(year: Int, month: Int, day: Int, hour: Int = 0, minute: Int = 0, second: Int = 0) =
        Calendar.getInstance().apply { clear(); set(year, month - 1, day, hour, minute, second) }.timeInMillis

    @Test
    fun parsesEachPattern() {
        assertEquals(millis(2021, 3, 5, 10, 20, 30), DateParser.parseDate("05-03-2021 10:20:30"))
        assertEquals(millis(2021, 3, 5, 10, 20, 30), DateParser.parseDate("05.03.2021 10:20:30"))
        // read by the first pattern as day 2021, it fails the round trip and the third pattern wins
        assertEquals(millis(2021, 3, 5, 10, 20, 30), DateParser.parseDate("2021-03-05 10:20:30"))
        // A date without a time parses to midnight, which matches the helper's default hour,
        // minute and second.
        assertEquals(millis(2021, 3, 5), DateParser.parseDate("05-03-2021"))
    }

    @Test
    fun refusesEmptyAndUnparseableText() {
        // Null and empty text both give 0L, the same result as text that no pattern reads.
        assertEquals(0L, DateParser.parseDate(null))
        assertEquals(0L, DateParser.parseDate(""))
        assertEquals(0L, DateParser.parseDate("вчора"))
        // a day that does not exist parses leniently but fails the round trip of every pattern
        assertEquals(0L, DateParser.parseDate("31-02-2021 10:00:00"))
    }
}
