// Stand-in for Firebase Analytics (not served here): the logged events are kept in memory and
// written to the Android log instead of being sent.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {
    val events = mutableListOf<Pair<String, Bundle?>>()

    fun logEvent(name: String, params: Bundle?) {
        events.add(name to params)
        Log.d("FirebaseAnalytics", "$name $params")
    }

    /**
     * Only logged; Firebase Analytics would attach the property to the user's later events.
     */
    fun setUserProperty(name: String, value: String?) {
        Log.d("FirebaseAnalytics", "user property $name = $value")
    }

    object Param {
        const val VALUE = "value"
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
