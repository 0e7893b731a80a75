// Stand-in for Firebase Crashlytics (not served here): the breadcrumb logs and recorded exceptions
// are kept in memory and written to the Android log instead of being sent.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {
    val logs = mutableListOf<String>()
    val exceptions = mutableListOf<Throwable>()

    fun log(message: String) {
        logs.add(message)
        Log.d(TAG, message)
    }

    fun recordException(throwable: Throwable) {
        exceptions.add(throwable)
        Log.w(TAG, "recorded exception", throwable)
    }

    companion object {
        private const val TAG = "FirebaseCrashlytics"
        private val instance = FirebaseCrashlytics()

        /**
         * Needs no FirebaseApp; the real one throws until the default app exists.
         */
        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
