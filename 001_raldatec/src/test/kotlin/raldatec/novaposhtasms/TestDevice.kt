package raldatec.novaposhtasms

import android.os.Binder
import com.android.internal.telephony.ISms
import org.junit.rules.ExternalResource
import org.robolectric.shadows.ShadowServiceManager

/**
 * The phone's SMS service, which Robolectric lacks: with it, SmsManager splits texts with its own
 * code, and Robolectric's SmsManager shadow records what is sent.
 */
fun installSmsService() {
    ShadowServiceManager.addBinderService("isms", ISms::class.java, object : ISms.Default() {
        override fun asBinder() = Binder()
    })
}

/** Installs the SMS service before the test's activity starts. */
class SmsServiceRule : ExternalResource() {
    override fun before() = installSmsService()
}
