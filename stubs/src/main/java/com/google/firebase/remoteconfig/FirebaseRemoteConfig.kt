// Stand-in for Firebase Remote Config (not served here): there is no config server, so every value
// comes from the in-app defaults that the app sets from its XML resource.
package com.google.firebase.remoteconfig

import android.app.ActivityThread
import android.util.Log
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig private constructor() {
    private val defaults = HashMap<String, String>()

    /** The fetch interval has no effect: nothing is fetched. */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings) {
        Log.d(TAG, "settings: minimum fetch interval ${settings.minimumFetchIntervalInSeconds} s")
    }

    /** Reads the <defaultsMap><entry><key/><value/></entry></defaultsMap> resource of the app. */
    fun setDefaultsAsync(resourceId: Int) {
        val parser = ActivityThread.currentApplication().resources.getXml(resourceId)
        var tag: String? = null
        var key: String? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.END_TAG -> tag = null
                XmlPullParser.TEXT -> when (tag) {
                    "key" -> key = parser.text.trim()
                    "value" -> key?.let { defaults[it] = parser.text.trim() }
                }
            }
        }
        parser.close()
    }

    /**
     * Stored at once; the real call returns a Task.
     */
    fun setDefaultsAsync(defaults: Map<String, Any>) {
        defaults.forEach { (key, value) -> this.defaults[key] = value.toString() }
    }

    fun fetch() {
        Log.d(TAG, "fetch: no config server, the defaults stay")
    }

    fun activate() {
        Log.d(TAG, "activate: $defaults")
    }

    /**
     * Only "true", in any case, is true here; Remote Config also reads 1, t, yes, y and on as
     * true.
     */
    fun getBoolean(key: String): Boolean = defaults[key].toBoolean()

    companion object {
        private const val TAG = "FirebaseRemoteConfig"
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
