/*
 * Checks that application startup installed the Remote Config defaults, which are read here
 * without any fetch, and that under them the multi-scan flag is true.
 */
package raldatec.novaposhtasms

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import config.RemoteConfigKeys
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun remoteConfigAnswersTheMultiScanFlagFromTheXmlDefaults() {
        // Robolectric has run ScanAndSendApp.onCreate, which set the defaults
        assertTrue(FirebaseRemoteConfig.getInstance().getBoolean(RemoteConfigKeys.multiScanFlagKey))
    }
}
