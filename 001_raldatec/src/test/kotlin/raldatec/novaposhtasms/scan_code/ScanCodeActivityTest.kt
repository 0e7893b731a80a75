/*
 * Launches the scanning screen under Robolectric with camera permission and, unless told
 * otherwise, a stored sender phone, then works its navigation drawer by swiping and tapping rows.
 * The tests cover onboarding on the first start only, the phone dialog's normalized number, the
 * remote multi-scan flag, the persisted send-to-me switch, the version and feedback rows, and
 * numbers coming back from manual input. State goes through TemplateStorage and through the
 * application's queue of started activities, which each read of nextStartedActivity consumes.
 */
package raldatec.novaposhtasms.scan_code

import android.Manifest
import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Intent
import android.telephony.PhoneNumberUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import config.RemoteConfigKeys
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import raldatec.novaposhtasms.FeedbackActivity
import raldatec.novaposhtasms.InvoiceManualInputActivity
import raldatec.novaposhtasms.MyWelcomeActivity
import raldatec.novaposhtasms.ScanAndSendApp
import raldatec.novaposhtasms.SmsServiceRule
import settings.TemplateStorage

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp")
class ScanCodeActivityTest {
    @get:Rule(order = 0)
    val device = SmsServiceRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<ScanAndSendApp>()

    private fun launch(phone: String? = "0501112233"): ActivityScenario<ScanCodeActivity> {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // With phone = null nothing is stored, which is what makes the screen ask for a number.
        phone?.let { TemplateStorage(app).saveScannedValue(it) }
        return ActivityScenario.launch(ScanCodeActivity::class.java)
    }

    /** Opens the drawer with a swipe along the top bar and touches the row, as a finger does. */
    private fun tapMenuItem(text: String) {
        // The swipe runs at y = 30 px from x = 10 to 10 px short of the right edge. Substring
        // matching lets a row be found by its title when it shows more text.
        compose.onRoot().performTouchInput { swipe(Offset(10f, 30f), Offset(right - 10f, 30f)) }
        compose.onNodeWithText(text, substring = true).performClick()
    }

    @Test
    fun onboardingShowsItsPagesOnTheFirstStartOnly() {
        launch().use {
            // A fresh app has not completed onboarding, so the first launch starts
            // MyWelcomeActivity.
            assertEquals(MyWelcomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        }
        ActivityScenario.launch(MyWelcomeActivity::class.java).use { welcome ->
            welcome.onActivity { activity ->
                listOf("Вітаємо!", "Сканування", "Список", "Деталі", "Шаблон").forEachIndexed { page, title ->
                    val views = generateSequence(listOf<View>(activity.window.decorView)) { level ->
                        level.flatMap { v -> if (v is ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }
                            .takeIf { it.isNotEmpty() }
                    }.flatten().toList()
                    assertTrue(views.filterIsInstance<TextView>().any { it.text == title })
                    val button = views.filterIsInstance<Button>().single()
                    // Pages 0 to 3 advance with "→". The fifth and last page, index 4, shows "OK",
                    // and its click finishes the activity.
                    assertEquals(if (page == 4) "OK" else "→", button.text.toString())
                    button.performClick()
                }
                assertTrue(activity.isFinishing)
            }
        }
        // The third launch starting nothing shows that onboarding is remembered once completed.
        launch().use { assertEquals(null, shadowOf(app).nextStartedActivity) }
    }

    @Test
    fun thePhoneDialogStoresANormalizedNumberThatTheDrawerShows() {
        launch(phone = null).use {
            val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
            dialog.findViewById<EditText>(com.scan_and_send.R.id.phone_edit_text)!!.setText("+38 (050) 111-22-33")
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // Idling the main looper lets the click's posted work run before the stored value is
            // read.
            ShadowLooper.idleMainLooper()
            // Spaces, parentheses and hyphens are dropped, so "+38 (050) 111-22-33" is stored as
            // "+380501112233".
            assertEquals("+380501112233", TemplateStorage(app).getScannedValue())
            // The drawer shows the number as PhoneNumberUtils formats it for UA, so the expected
            // text follows the platform's format.
            compose.onNodeWithText(PhoneNumberUtils.formatNumber("+380501112233", "UA")).assertExists()
        }
    }

    @Test
    fun theMultiScanSwitchFollowsTheRemoteFlag() {
        launch().use {
            compose.onNode(hasText("Сканувати кілька") and hasClickAction()).assertIsEnabled()
            tapMenuItem("Сканувати кілька")
            compose.onNodeWithText("ВІДСКАНОВАНІ").assertExists()
            assertTrue(TemplateStorage(app).isMultiScanEnabled())
        }
        // Multi-scan was stored as enabled above, yet the remote flag set to false disables the
        // switch and hides the scanned-set button.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(RemoteConfigKeys.multiScanFlagKey to false))
        launch().use {
            compose.onNode(hasText("Сканувати кілька") and hasClickAction()).assertIsNotEnabled()
            compose.onNodeWithText("ВІДСКАНОВАНІ").assertDoesNotExist()
        }
    }

    @Test
    fun theSendToMeSwitchIsKeptAcrossARestart() {
        launch().use { scenario ->
            tapMenuItem("Надсилати SMS мені")
            assertEquals(app.getString(com.scan_and_send.R.string.send_sms_to_me_info_msg),
                (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).findViewById<TextView>(android.R.id.message)!!.text)
            scenario.recreate()
            assertTrue(TemplateStorage(app).isSendToMeEnabled())
            compose.onNode(hasText("Надсилати SMS мені") and hasClickAction()).assertExists()
        }
        // A second tap in a new launch turns the switch back off.
        launch().use { tapMenuItem("Надсилати SMS мені") }
        assertFalse(TemplateStorage(app).isSendToMeEnabled())
    }

    @Test
    fun theLowerDrawerRowsCopyTheVersionAndOpenFeedback() {
        launch().use {
            tapMenuItem("Версія")
            assertEquals(app.getString(com.scan_and_send.R.string.copied_to_clipboard), ShadowToast.getTextOfLatestToast())
            assertTrue(app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.startsWith("Application:"))
            tapMenuItem("Зворотний зв’язок")
            // Drains the queue of started activities until null, because onboarding was started
            // before the feedback screen.
            assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.any { it.component!!.className == FeedbackActivity::class.java.name })
        }
    }

    @Test
    fun manualInputNumbersReachTheScannedSet() {
        TemplateStorage(app).setMultiScanEnabled(true)
        launch().use { scenario ->
            tapMenuItem("Ввести номери вручну")
            scenario.onActivity { activity ->
                val input = shadowOf(activity).nextStartedActivityForResult
                assertEquals(InvoiceManualInputActivity::class.java.name, input.intent.component!!.className)
                // Feeds back a result as if the manual input screen returned two numbers under
                // "inputInvoicesList"; the counter then shows "2".
                shadowOf(activity).receiveResult(input.intent, android.app.Activity.RESULT_OK,
                    Intent().putStringArrayListExtra("inputInvoicesList", arrayListOf("20450000001001", "20450000001002")))
            }
            compose.onNodeWithText("2").assertExists()
        }
    }
}
