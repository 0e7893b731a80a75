/*
 * Maps a time to year * 1000 + DAY_OF_YEAR, a number unique to each day because DAY_OF_YEAR stays
 * within 366.
 */
package app.smsutil

import java.util.Calendar

/**
 * The calendar day of a moment in the device's time zone, as a number that two moments of the
 * same day share.
 */
class DayHelper {
    fun dayOf(millis: Long): Int {
        val calendar = Calendar.getInstance().apply { timeInMillis = millis }
        return calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR)
    }
}

/**
 * The key that groups the SMS list's deliveries under one date label: the day they were saved.
 */
class KeyExtractor {
    private val dayHelper = DayHelper()

    /**
     * Returns the same number as dayOf, so all times on one local day get one key.
     */
    fun extract(millis: Long) = dayHelper.dayOf(millis)
}
