/*
 * Implements Logger as a stateless singleton that writes each call twice: to logcat at debug
 * level, and to Crashlytics as one line.
 */
package reporting

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.Logger

/**
 * Writes each line to the Android log and keeps it as a Crashlytics breadcrumb, so it comes with
 * the next recorded error.
 */
object ReportingLogger : Logger {
    override fun log(tag: String, message: String) {
        Log.d(tag, message)
        FirebaseCrashlytics.getInstance().log("$tag $message")
    }
}
