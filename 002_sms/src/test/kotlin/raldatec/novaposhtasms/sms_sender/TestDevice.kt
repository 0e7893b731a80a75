/*
 * Provides test helpers for the add-on. One registers an SMS service with Robolectric; the other
 * builds the launch intent, with the request nested under sendSmsIntentExtra.
 */
package raldatec.novaposhtasms.sms_sender

import android.content.ComponentName
import android.content.Intent
import android.os.Binder
import com.android.internal.telephony.ISms
import org.robolectric.shadows.ShadowServiceManager
import raldatec.novaposhtasms.common.SmsSenderMessageItem

/**
 * The phone's SMS service, which Robolectric lacks: with it, SmsManager splits texts with its own
 * code, and Robolectric's SmsManager shadow records what is sent.
 */
fun installSmsService() {
    // ISms.Default answers every call with an empty default, so sending reaches no real service.
    ShadowServiceManager.addBinderService("isms", ISms::class.java, object : ISms.Default() {
        // Default's own asBinder gives null, so a fresh Binder is returned instead.
        override fun asBinder() = Binder()
    })
}

/** The main app's request to send these messages, as SmsSenderActivity gets it. */
fun sendSmsIntent(vararg items: SmsSenderMessageItem): Intent = Intent().putExtra(
    "sendSmsIntentExtra",
    Intent().putExtra("data", arrayListOf(*items)).putExtra("isDebug", false)
        .putExtra("smsSentReceiver", ComponentName("com.scan_and_send", "raldatec.novaposhtasms.sms_sender.SmsSentReceiver"))
        .putExtra("smsDeliveredReceiver", ComponentName("com.scan_and_send", "raldatec.novaposhtasms.sms_sender.SmsDeliveredReceiver"))
)
