/*
 * Turns a date string into epoch milliseconds by trying four patterns in order and keeping the
 * first whose parse, formatted back, equals the input. Null or empty input gives 0; input that no
 * pattern accepts is logged to CrashlyticsLogger and also gives 0.
 */
package app.delivery.dao

import android.text.TextUtils
import android.util.Log
import app.smsutil.CrashlyticsLogger
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateParser {

    private val TAG = DateParser::class.java.simpleName

    private val DATE_PATTERNS = arrayListOf(
        "dd-MM-yyyy HH:mm:ss",
        "dd.MM.yyyy HH:mm:ss",
        "yyyy-MM-dd HH:mm:ss",
        "dd-MM-yyyy"
    )

    private val dateFormats = DATE_PATTERNS.map { pattern ->
        SimpleDateFormat(pattern, Locale.US)
    }

    fun parseDate(date: String?): Long {
        if (TextUtils.isEmpty(date)) {
            return 0
        }
        var parsedDate: Date? = null
        var recheckFailed = false
        // A parse failure and a failed round trip both end in the catch below, so the next pattern
        // is tried. For example, "05.03.2024 10:00:00" is rejected by the first pattern and
        // accepted by the second.
        for (i in 0..dateFormats.lastIndex) {
            val dateFormat = dateFormats[i]
            try {
                val candidateDate = dateFormat.parse(date)
                // formatting back must give the source text, otherwise the pattern only matched partly
                val reparsedDate = dateFormat.format(candidateDate)
                if (reparsedDate != date) {
                    recheckFailed = true
                    val errorMessage =
                        "Parsed date re-check failed source date: date: " + date + ", result date: " + reparsedDate + ", parser: " + dateFormat.toPattern()
                    Log.w(TAG, errorMessage)
                    throw ParseException(errorMessage, 0)
                }
                parsedDate = candidateDate
                break
            } catch (e: ParseException) {
                if (i == dateFormats.lastIndex) {
                    break
                }
            }
        }
        // The logged flag says whether some pattern parsed the text but did not round-trip it.
        if (parsedDate == null) {
            CrashlyticsLogger.logSimpleError(
                IllegalArgumentException(
                    "Date value [$date] cannot be parsed by standard parsers, recheck failed: " + recheckFailed
                )
            )
        }
        return parsedDate?.time ?: 0
    }
}
