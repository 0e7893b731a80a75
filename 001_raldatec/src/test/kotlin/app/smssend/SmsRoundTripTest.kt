package app.smssend

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.IntentFilter
import android.telephony.SmsManager
import androidx.test.core.app.ApplicationProvider
import app.delivery.delivery
import app.smsutil.SmsSenderUtils
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSmsManager
import raldatec.novaposhtasms.common.SmsSenderMessageItem
import raldatec.novaposhtasms.db.AppDatabase
import raldatec.novaposhtasms.db.model.MessageStatus
import raldatec.novaposhtasms.installSmsService
import raldatec.novaposhtasms.sms_sender.SmsDoSendReceiver
import java.io.File

/** The main app's SmsSender, the add-on's receiver (registered beside the app) and SmsManager. */
@RunWith(RobolectricTestRunner::class)
class SmsRoundTripTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val dao = AppDatabase.getDatabase(app).getMessageDao()
    private val longText = "Вітаємо! Ваше відправлення прибуло у відділення №1 у Києві, заберіть його протягом п’яти днів, будь ласка."

    @Before
    fun installAddOn() {
        app.registerReceiver(SmsDoSendReceiver(), IntentFilter())
        installSmsService()
    }

    private fun send(number: String, text: String): ShadowSmsManager.TextMultipartParams {
        runBlocking { dao.insertAll(listOf(delivery(number))) }
        SmsSender.sendMessages(app, listOf(SmsSenderMessageItem(number, "+380671234567", text)))
        ShadowLooper.idleMainLooper()
        return shadowOf(SmsManager.getDefault()).lastSentMultipartTextMessageParams
    }

    private fun awaitStatus(number: String, expected: MessageStatus) {
        var status: MessageStatus? = null
        repeat(200) {
            ShadowLooper.idleMainLooper()
            status = runBlocking { dao.observeByReferences(listOf(number)).first().single().messageStatus }
            if (status == expected) return
            Thread.sleep(20)
        }
        assertEquals(expected, status)
    }

    @Test
    fun twoPartAndOnePartMessagesBecomeSentThenDelivered() {
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE)
        val twoParts = send("20450000000501", longText)
        val onePart = send("20450000000502", "Ваше відправлення прибуло")
        assertEquals("+380671234567", twoParts.destinationAddress)
        assertEquals(listOf(2, 1), listOf(twoParts.parts.size, onePart.parts.size))
        assertEquals(longText, twoParts.parts.joinToString(""))

        listOf(twoParts, onePart).forEach { params -> params.sentIntents.forEach { it.send(app, Activity.RESULT_OK, null) } }
        awaitStatus("20450000000501", MessageStatus.SENT)
        awaitStatus("20450000000502", MessageStatus.SENT)
        listOf(twoParts, onePart).forEach { params -> params.deliveryIntents.forEach { it.send(app, Activity.RESULT_OK, null) } }
        awaitStatus("20450000000501", MessageStatus.DELIVERED)
        awaitStatus("20450000000502", MessageStatus.DELIVERED)
        val counters = runBlocking { dao.getMessagesByIds(listOf(dao.observeByReferences(listOf("20450000000501")).first().single().id)) }
            .single().run { listOf(partCount, attempts, maxAttempts) }
        assertEquals(listOf(2, 2, 2), counters)
    }

    @Test
    fun aFailedPartMakesTheDeliveryFail() {
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE)
        val params = send("20450000000503", longText)
        params.sentIntents[0].send(app, Activity.RESULT_OK, null)
        params.sentIntents[1].send(app, SmsManager.RESULT_ERROR_GENERIC_FAILURE, null)
        awaitStatus("20450000000503", MessageStatus.FAIL)
    }

    @Test
    fun withoutPermissionsTheAddOnAnswersCanceledAndItsActivityTakesTheRequest() {
        val item = SmsSenderMessageItem("20450000000504", "+380671234567", "Ваше відправлення прибуло")
        SmsSender.sendMessages(app, listOf(item))
        ShadowLooper.idleMainLooper()
        val started = shadowOf(app).nextStartedActivity
        assertEquals("raldatec.novaposhtasms.sms_sender.SmsSenderActivity", started.component!!.className)
        val request = started.getParcelableExtra<Intent>("sendSmsIntentExtra")!!
        assertEquals(listOf(item), request.getSerializableExtra("data"))
        assertEquals(false, request.getBooleanExtra("isDebug", true))
    }

    @Test
    fun installingTheAddOnCopiesTheAssetAndStartsTheInstaller() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        SmsSenderUtils.installSmsSenderApk(activity)
        val apk = File(app.externalCacheDir, "apks/sms_sender.apk")
        assertEquals(app.assets.open("sms_sender.apk").use { it.readBytes().size }.toLong(), apk.length())
        val installer = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, installer.action)
        assertEquals("application/vnd.android.package-archive", installer.type)
        assertTrue(installer.data.toString().startsWith("content://com.scan_and_send.provider/"))
    }
}
