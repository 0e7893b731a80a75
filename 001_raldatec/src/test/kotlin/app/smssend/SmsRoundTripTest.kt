/*
 * Sends messages through SmsSender, with an SMS receiver registered in the same process, and
 * checks what reaches SmsManager and what the database records. The tests play the add-on's side
 * by firing the sent and delivery PendingIntents that SmsManager received, one part at a time.
 * After each part they wait for the Delivery row to change before firing the next. A delivery's
 * status moves only once every part has reached a stage, and one failed part marks it FAIL.
 */
package app.smssend

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter
import android.telephony.SmsManager
import androidx.test.core.app.ApplicationProvider
import app.delivery.delivery
import app.smsutil.SmsSenderUtils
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
import raldatec.novaposhtasms.awaitMain
import raldatec.novaposhtasms.installSmsService
import raldatec.novaposhtasms.sms_sender.SmsDoSendReceiver
import java.io.File

/** The main app's SmsSender, the add-on's receiver (registered beside the app) and SmsManager. */
@RunWith(RobolectricTestRunner::class)
class SmsRoundTripTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val dao = AppDatabase.getDatabase(app).getMessageDao()
    /**
     * Long enough that SmsManager splits it into two parts, while the other test text fits in one.
     */
    private val longText = "Вітаємо! Ваше відправлення прибуло у відділення №1 у Києві, заберіть його протягом п’яти днів, будь ласка."

    @Before
    fun installAddOn() {
        app.registerReceiver(SmsDoSendReceiver(), IntentFilter())
        installSmsService()
    }

    /**
     * The delivery row is inserted first so that status updates have a row to change. The main
     * looper is then drained so the send reaches SmsManager before its parameters are read.
     */
    private fun send(number: String, text: String): ShadowSmsManager.TextMultipartParams {
        runBlocking { dao.insertAll(listOf(delivery(number))) }
        SmsSender.sendMessages(app, listOf(SmsSenderMessageItem(number, "+380671234567", text)))
        ShadowLooper.idleMainLooper()
        // Only the last multipart send is kept, so each call's parameters must be taken before the
        // next send.
        return shadowOf(SmsManager.getDefault()).lastSentMultipartTextMessageParams
    }

    /** Status, sent and delivered parts, read straight from the database file. */
    private fun row(number: String) = AppDatabase.getDatabase(app).openHelper.readableDatabase
        .query("SELECT messageStatus, partsSent, partsDelivered FROM Delivery WHERE invoiceNumber = ?", arrayOf(number))
        .use { it.moveToFirst(); Triple(MessageStatus.valueOf(it.getString(0)), it.getInt(1), it.getInt(2)) }

    /** The add-on's answer for one part, once the status of the one before it is stored. */
    private fun answer(part: PendingIntent, code: Int, number: String, stored: (Triple<MessageStatus, Int, Int>) -> Boolean) {
        // Firing the PendingIntent with a result code plays SmsManager's report for that part, and
        // awaitMain returns once the row read back satisfies stored.
        part.send(app, code, null)
        awaitMain { stored(row(number)) }
    }

    @Test
    fun twoPartAndOnePartMessagesBecomeSentThenDelivered() {
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE)
        val twoParts = send("20450000000501", longText)
        val onePart = send("20450000000502", "Ваше відправлення прибуло")
        assertEquals("+380671234567", twoParts.destinationAddress)
        assertEquals(listOf(2, 1), listOf(twoParts.parts.size, onePart.parts.size))
        assertEquals(longText, twoParts.parts.joinToString(""))

        // After one of two parts is sent, the counter rises but the status stays DRAFT.
        answer(twoParts.sentIntents[0], Activity.RESULT_OK, "20450000000501") { it == Triple(MessageStatus.DRAFT, 1, 0) }
        // The second sent part completes the message, so the status becomes SENT with two sent and
        // none delivered.
        answer(twoParts.sentIntents[1], Activity.RESULT_OK, "20450000000501") { it == Triple(MessageStatus.SENT, 2, 0) }
        answer(onePart.sentIntents[0], Activity.RESULT_OK, "20450000000502") { it == Triple(MessageStatus.SENT, 1, 0) }
        // Delivery reports follow the same rule: one of two keeps SENT, and both make DELIVERED.
        answer(twoParts.deliveryIntents[0], Activity.RESULT_OK, "20450000000501") { it == Triple(MessageStatus.SENT, 2, 1) }
        answer(twoParts.deliveryIntents[1], Activity.RESULT_OK, "20450000000501") { it == Triple(MessageStatus.DELIVERED, 2, 2) }
        answer(onePart.deliveryIntents[0], Activity.RESULT_OK, "20450000000502") { it == Triple(MessageStatus.DELIVERED, 1, 1) }
    }

    @Test
    fun aFailedPartMakesTheDeliveryFail() {
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE)
        val params = send("20450000000503", longText)
        answer(params.sentIntents[0], Activity.RESULT_OK, "20450000000503") { it.second == 1 }
        // A generic failure on the second part, after the first one succeeded, turns the whole
        // delivery to FAIL.
        answer(params.sentIntents[1], SmsManager.RESULT_ERROR_GENERIC_FAILURE, "20450000000503") { it.first == MessageStatus.FAIL }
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
        // The default of true means that reading false proves the extra was written as false.
        assertEquals(false, request.getBooleanExtra("isDebug", true))
    }

    @Test
    fun installingTheAddOnCopiesTheAssetAndStartsTheInstaller() {
        // A real activity is built because installing starts an installer activity from it.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        SmsSenderUtils.installSmsSenderApk(activity)
        val apk = File(app.externalCacheDir, "apks/sms_sender.apk")
        // The copied file has the same byte count as the asset.
        assertEquals(app.assets.open("sms_sender.apk").use { it.readBytes().size }.toLong(), apk.length())
        val installer = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, installer.action)
        assertEquals("application/vnd.android.package-archive", installer.type)
        // The APK is handed over as a content URI under the com.scan_and_send.provider authority
        // rather than as a file path.
        assertTrue(installer.data.toString().startsWith("content://com.scan_and_send.provider/"))
    }
}
