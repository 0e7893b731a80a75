/*
 * Runs end-to-end scans. A Code 128 label is written to a PNG whose path is set as the
 * "camera.image" property, using native graphics mode so the bitmap holds real pixels. The scanned
 * number is then looked up on the server from TrackingServerRule. Outcomes are checked through
 * started activities, rows in the Delivery table and the latest alert dialog. awaitMain polls
 * while Room and network work runs off the main thread, and the property is cleared after each
 * test so that no label carries over.
 */
package raldatec.novaposhtasms.scan_code

import android.Manifest
import android.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import raldatec.novaposhtasms.ScanAndSendApp
import raldatec.novaposhtasms.SmsServiceRule
import raldatec.novaposhtasms.TrackingServerRule
import raldatec.novaposhtasms.awaitMain
import raldatec.novaposhtasms.showToCamera
import raldatec.novaposhtasms.db.AppDatabase
import raldatec.novaposhtasms.sms_list.SmsListActivity
import raldatec.novaposhtasms.sms_sender.SmsDetailsActivity
import settings.TemplateStorage
import java.io.File
import java.time.Duration

/** Scans through the camera stand-in, looked up in the tracking API's stand-in server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
class ScanningTest {
    @get:Rule
    val device = SmsServiceRule()

    @get:Rule
    val server = TrackingServerRule()

    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<ScanAndSendApp>()

    private fun launch(multiScan: Boolean = false, phone: String = "0501112233"): ActivityScenario<ScanCodeActivity> {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The sender phone and the multi-scan choice are both stored before launch, so the screen
        // reads them as it starts.
        TemplateStorage(app).apply { saveScannedValue(phone); setMultiScanEnabled(multiScan) }
        return ActivityScenario.launch(ScanCodeActivity::class.java)
    }

    /** Shows the camera a label with this barcode. */
    private fun show(code: String) {
        showToCamera(code, File.createTempFile("label", ".png", app.cacheDir))
        // Advances the main looper's clock by one second, running whatever falls due in that time,
        // then lets Compose settle.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        compose.waitForIdle()
    }

    @After
    fun takeTheLabelAway() {
        System.clearProperty("camera.image")
    }

    /**
     * Each call consumes the queue it reads, so awaitMain's repeated checks see only activities
     * started since the previous call.
     */
    private fun started(): List<String> = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component!!.className }.toList()

    private fun saved(number: String) = AppDatabase.getDatabase(app).openHelper.readableDatabase
        .query("SELECT messageBody FROM Delivery WHERE invoiceNumber = ?", arrayOf(number)).use { if (it.moveToFirst()) it.getString(0) else null }

    private fun dialogText() = (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)
        ?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    private fun tapDialogButton(which: Int) {
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(which).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aSingleScanSavesTheDeliveryAndOpensItsDetails() {
        launch().use {
            show("20450363863597")
            awaitMain { SmsDetailsActivity::class.java.name in started() }
            // The body is filled from the template with the recipient's name and the invoice
            // number.
            assertEquals(true, saved("20450363863597")?.startsWith("Вітаємо, Коваленко Іван Петрович! Відправлення 20450363863597"))
        }
    }

    @Test
    fun multiScanSkipsTheRepeatGoesOnAndListsTheSet() {
        launch(multiScan = true).use {
            show("20450215313646")
            // The repeated number is skipped, so three scans leave a count of 2.
            show("20450215313646")
            show("20450148912601")
            compose.onNodeWithText("2").assertExists()
            compose.onNodeWithText("ВІДСКАНОВАНІ").performSemanticsAction(SemanticsActions.OnClick)
            awaitMain { SmsListActivity::class.java.name in started() }
            assertEquals(2, listOf("20450215313646", "20450148912601").count { saved(it) != null })
        }
    }

    @Test
    fun aNumberNotFoundIsReportedAndTheFoundOnesProceed() {
        launch(multiScan = true).use {
            show("20450363863597")
            // The server does not know this number; after the alert's positive button, only the
            // found one is saved.
            show("20459999999999")
            compose.onNodeWithText("ВІДСКАНОВАНІ").performSemanticsAction(SemanticsActions.OnClick)
            awaitMain { dialogText() == app.getString(com.scan_and_send.R.string.not_found_ttn_info_alert_msg) }
            tapDialogButton(AlertDialog.BUTTON_POSITIVE)
            awaitMain { SmsListActivity::class.java.name in started() }
            assertEquals(null, saved("20459999999999"))
            assertEquals(true, saved("20450363863597") != null)
        }
    }

    @Test
    fun anInvalidSenderPhoneOffersToChangeIt() {
        launch(phone = "12345").use {
            show("20450363863597")
            awaitMain { dialogText() == app.getString(com.scan_and_send.R.string.invalid_phone_warning) }
            // The negative button opens the phone dialog, prefilled with the stored invalid
            // number.
            tapDialogButton(AlertDialog.BUTTON_NEGATIVE)
            val phoneDialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
            assertEquals("12345", phoneDialog.findViewById<TextView>(com.scan_and_send.R.id.phone_edit_text)!!.text.toString())
        }
    }

    @Test
    fun theApiLimitIsShownAndTryAgainAsksAgain() {
        launch().use {
            show("20450000000429")
            awaitMain { dialogText() == "Too many requests, try again later" }
            val first = ShadowDialog.getLatestDialog()
            tapDialogButton(AlertDialog.BUTTON_POSITIVE)
            // The identity check tells a new dialog from the first one, so the retry must have
            // asked the server again.
            awaitMain { ShadowDialog.getLatestDialog() !== first && dialogText() == "Too many requests, try again later" }
        }
    }

    @Test
    fun aBarcodeOfAnotherLengthShowsTheWrongFormatAlert() {
        launch().use {
            // This label has thirteen digits, one fewer than the 14-digit numbers the other tests
            // scan.
            show("2045036386359")
            awaitMain { dialogText() == app.getString(com.scan_and_send.R.string.wrong_barcode_format_alert_msg) }
        }
    }
}
