/*
 * Runs the add-on end to end with two messages and prints its screen and each SmsManager send. The
 * shadow below replaces Robolectric's SmsManager shadow for this class only, through @Config.
 */
package raldatec.novaposhtasms.sms_sender

import android.Manifest
import android.app.Application
import android.app.PendingIntent
import android.telephony.SmsManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowSmsManager
import raldatec.novaposhtasms.common.SmsSenderMessageItem

/**
 * Starts the add-on under Robolectric as the main app does: SmsSenderActivity with a send intent
 * for two messages (the SMS permissions granted), and prints what it shows and what SmsManager was
 * asked to send. Run by the README's start command; left out of the plain test run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StartAddOn.PrintingSmsManager::class])
class StartAddOn {

    @Implements(SmsManager::class)
    class PrintingSmsManager : ShadowSmsManager() {
        /**
         * Prints one line per call, then defers to ShadowSmsManager so its recorded parameters
         * stay as they would be.
         */
        @Implementation
        override fun sendMultipartTextMessage(
            destinationAddress: String?, scAddress: String?, parts: ArrayList<String>?,
            sentIntents: ArrayList<PendingIntent>?, deliveryIntents: ArrayList<PendingIntent>?,
        ) {
            // A null parts list prints as null for both the count and the text.
            println("SmsManager: to $destinationAddress, ${parts?.size} part(s): ${parts?.joinToString(" | ")}")
            super.sendMultipartTextMessage(destinationAddress, scAddress, parts, sentIntents, deliveryIntents)
        }
    }

    @Test
    fun start() {
        // The SMS service goes in first, so SmsManager splits the texts with its own code.
        installSmsService()
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Granted before setup, unlike SmsSenderActivityTest, which answers the permission request
        // only after setup.
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE)
        val intent = sendSmsIntent(
            SmsSenderMessageItem("20450363863597", "+380671000000", "Вітаємо! Ваше відправлення 20450363863597 прибуло у відділення."),
            SmsSenderMessageItem("20450215313646", "+380671007919", "Вітаємо! Відправлення 20450215313646 (Одяг) прямує до Львова, відділення №2. Заберіть його протягом п’яти днів."),
        )
        val activity = Robolectric.buildActivity(SmsSenderActivity::class.java, intent).setup().get()
        println("== ${activity.title}")
        // Walks the whole decor view, so anything outside the content view prints too; button
        // labels count, as Button is a TextView.
        printTexts(activity.window.decorView)
        // True when the activity called finish during setup.
        println("finished: ${activity.isFinishing}")
    }

    private fun printTexts(view: View) {
        // Goes depth first, in child order; blank texts are skipped.
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
