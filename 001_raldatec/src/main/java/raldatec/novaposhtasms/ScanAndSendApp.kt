/*
 * Sets up process-wide state at app start: a global instance, the reporting logger for Logs, and
 * Firebase Remote Config with in-app defaults and a fetch interval.
 */
package raldatec.novaposhtasms

import android.app.Application
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.scan_and_send.R
import logging.Logs
import reporting.ReportingLogger

class ScanAndSendApp : Application() {

    companion object {
        /**
         * Assigned in onCreate; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: ScanAndSendApp
    }


    override fun onCreate() {
        super.onCreate()

        instance = this
        Logs.install(ReportingLogger)

        val remoteConfig = FirebaseRemoteConfig.getInstance()

        val configSettings =
            FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(4200).build()

        remoteConfig.setConfigSettingsAsync(configSettings)

        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

        // activate applies values already fetched on an earlier run. fetch then downloads fresh
        // ones, which take effect only at a later activate, so changes on the server appear one
        // launch late.
        remoteConfig.activate()
        remoteConfig.fetch()

    }
}
