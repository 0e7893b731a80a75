// Stand-in for the onboarding library com.stephentuso.welcome (not served): starts the welcome
// screen until it has once been completed, and not again while it is already showing.
package com.stephentuso.welcome

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

class WelcomeHelper(private val activity: Activity, private val welcomeActivity: Class<out WelcomeActivity>) {
    private var showing = false

    fun show(savedInstanceState: Bundle?): Boolean {
        showing = savedInstanceState?.getBoolean(KEY_SHOWING) ?: false
        if (showing || isCompleted(activity, welcomeActivity)) return false
        activity.startActivityForResult(Intent(activity, welcomeActivity), 1)
        showing = true
        return true
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(KEY_SHOWING, showing)
    }

    companion object {
        private const val KEY_SHOWING = "welcome_screen_showing"

        private fun preferences(context: Context) = context.getSharedPreferences("welcome_screen", Context.MODE_PRIVATE)

        private fun isCompleted(context: Context, welcomeActivity: Class<*>) =
            preferences(context).getBoolean(welcomeActivity.name, false)

        internal fun markCompleted(context: Context, welcomeActivity: Class<*>) =
            preferences(context).edit().putBoolean(welcomeActivity.name, true).apply()
    }
}
