/*
 * Drives the single-delivery screen. The open helper writes a delivery, overlays its tracking data
 * and launches SmsDetailsActivity for that invoice number. Each test then edits, saves, deletes,
 * marks or sends the delivery. It works through the Compose tree, Robolectric's shadow dialogs and
 * a faked EditMessageActivity result. Outcomes are polled from the database through stored, which
 * finds the row by invoice number, and read from the result and broadcast intents the activity
 * leaves.
 */
package raldatec.novaposhtasms.sms_sender

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.widget.EditText
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.delivery.Delivery
import app.delivery.delivery
import app.delivery.tracking
import app.smssend.SmsSender
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import raldatec.novaposhtasms.ScanAndSendApp
import raldatec.novaposhtasms.common.SmsSenderMessageItem
import raldatec.novaposhtasms.db.AppDatabase
import raldatec.novaposhtasms.db.model.MessageStatus
import raldatec.novaposhtasms.edit_message.EditMessageActivity
import raldatec.novaposhtasms.SmsServiceRule
import raldatec.novaposhtasms.awaitMain
import raldatec.novaposhtasms.installAddOn

/** A phone's height, so that the send button covers none of the rows. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp")
class SmsDetailsActivityTest {
    @get:Rule(order = 0)
    val device = SmsServiceRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<ScanAndSendApp>()
    private val dao = AppDatabase.getDatabase(app).getMessageDao()

    private fun open(number: String): ActivityScenario<SmsDetailsActivity> {
        runBlocking {
            dao.insertAll(listOf(delivery(number)))
            // The tracking update runs after the insert, so it lands on the row just written.
            dao.updateAll(listOf(tracking(number)))
        }
        val scenario = ActivityScenario.launch<SmsDetailsActivity>(SmsDetailsActivity.createIntent(app, number, emptyList()))
        // Waits up to 5 seconds for the number to show before returning.
        compose.waitUntil(5000) { compose.onAllNodes(hasText(number)).fetchSemanticsNodes().isNotEmpty() }
        return scenario
    }

    private fun stored(number: String): Delivery? = runBlocking {
        // Takes two lookups: the reference flow's first emission gives the row's id, then the full
        // Delivery is read by that id. It gives null when no row, or more than one, matches.
        dao.observeByReferences(listOf(number)).first().singleOrNull()?.let { dao.getMessagesByIds(listOf(it.id)).singleOrNull() }
    }

    /**
     * Polls through awaitMain, rereading the row each time, until check accepts it.
     */
    private fun awaitStored(number: String, check: (Delivery?) -> Boolean) = awaitMain { check(stored(number)) }

    private fun openMenuItem(text: String) {
        // Opens the overflow menu by its content description, then taps the item by its exact
        // text.
        compose.onNodeWithContentDescription("Більше").performClick()
        compose.onNodeWithText(text).performClick()
    }

    @Test
    fun showsTheSavedDelivery() {
        open("20450000000801").use {
            compose.onNodeWithText("Іван Петренко").assertExists()
            compose.onNodeWithText("+380671234567").assertExists()
            compose.onNodeWithText("body 20450000000801").assertExists()
        }
    }

    /** The button of a row stands at its top end, just above the row's value. */
    private fun clickBeside(text: String) {
        // Keeps every clickable node other than the value whose centre lies above the value's top
        // and right of its right edge. It then clicks the lowest of these, the one nearest the
        // value; maxBy throws when none qualifies.
        val value = compose.onNode(hasText(text)).fetchSemanticsNode().boundsInRoot
        val buttons = compose.onAllNodes(hasClickAction() and !hasText(text))
        buttons[buttons.fetchSemanticsNodes().indices
            .filter { buttons[it].fetchSemanticsNode().boundsInRoot.center.let { c -> c.y < value.top && c.x > value.right } }
            .maxBy { buttons[it].fetchSemanticsNode().boundsInRoot.center.y }].performClick()
    }

    /** Edits the message through the screen's edit action, as EditMessageActivity returns it. */
    private fun editMessage(scenario: ActivityScenario<SmsDetailsActivity>, body: String, edited: String) {
        clickBeside(body)
        scenario.onActivity { activity ->
            val edit = shadowOf(activity).nextStartedActivityForResult
            assertEquals(EditMessageActivity::class.java.name, edit.intent.component!!.className)
            shadowOf(activity).receiveResult(edit.intent, Activity.RESULT_OK, Intent().putExtra("messageToEdit", edited))
        }
    }

    @Test
    fun savesTheEditedPhoneAndMessage() {
        open("20450000000802").use { scenario ->
            clickBeside("+380671234567")
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            // The phone dialog is an AlertDialog holding phone_edit_text; its positive button
            // applies the new number.
            dialog.findViewById<EditText>(com.scan_and_send.R.id.phone_edit_text)!!.setText("+380509998877")
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            editMessage(scenario, "body 20450000000802", "edited")
            // Nothing is checked before the menu's save, so both edits must reach the database
            // through it.
            openMenuItem("Зберегти")
            awaitStored("20450000000802") { it?.recipientPhone == "+380509998877" && it.messageBody == "edited" }
        }
    }

    @Test
    fun deleteReturnsTheIdAndTheRowIsGone() {
        open("20450000000803").use { scenario ->
            val id = stored("20450000000803")!!.id
            compose.onNodeWithContentDescription("Видалити SMS").performClick()
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            awaitStored("20450000000803") { it == null }
            // The activity's result intent must carry the deleted row's id.
            scenario.onActivity { assertEquals(id, SmsDetailsActivity.getDeletedId(shadowOf(it).resultIntent)) }
        }
    }

    @Test
    fun markSentSetsSentByUser() {
        open("20450000000804").use {
            // No dialog is answered here: the menu tap alone must set SENT_BY_USER.
            openMenuItem("Позначити повідомлення надісланим?")
            awaitStored("20450000000804") { it?.messageStatus == MessageStatus.SENT_BY_USER }
        }
    }

    @Test
    fun sendingThroughTheAddOnSetsSendingBlocksDeleteAndHandsItTheEditedMessage() {
        installAddOn(app)
        open("20450000000805").use { scenario ->
            editMessage(scenario, "body 20450000000805", "edited")
            compose.onNodeWithText("Надіслати SMS").performClick()
            awaitStored("20450000000805") { it?.messageStatus == MessageStatus.SENDING }
            // While the delivery is SENDING, the delete button must turn disabled.
            compose.waitUntil(5000) { compose.onAllNodes(hasContentDescription("Видалити SMS") and isNotEnabled()).fetchSemanticsNodes().isNotEmpty() }
            val request = shadowOf(app).broadcastIntents.last { it.component?.className?.endsWith("SmsDoSendReceiver") == true }
            // The data extra must hold exactly one item: the invoice number, the stored phone and
            // the edited text.
            assertEquals(listOf(SmsSenderMessageItem("20450000000805", "+380671234567", "edited")), request.getSerializableExtra("data"))
        }
    }
}
