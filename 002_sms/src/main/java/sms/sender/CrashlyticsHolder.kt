/*
 * Holds one FirebaseCrashlytics instance, fetched when the object is first used, and records
 * non-fatal exceptions to it after logging them locally.
 */
package sms.sender

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

object CrashlyticsHolder {
    val crashlytics: FirebaseCrashlytics

    init {
        crashlytics = FirebaseCrashlytics.getInstance()
    }

    fun logSimpleError(throwable: Throwable) {
        Log.d("fabric", "logSimpleError:", throwable)
        crashlytics.recordException(throwable)
    }
}
