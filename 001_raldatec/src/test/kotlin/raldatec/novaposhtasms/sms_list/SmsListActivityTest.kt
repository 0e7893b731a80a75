/*
 * Drives the delivery history screen under Robolectric. Each test writes deliveries through the
 * DAO and launches SmsListActivity with its history intent. It then long-presses rows and taps
 * buttons in the Compose tree and answers Robolectric's shadow dialogs. Finally it checks the rows
 * read back from the database or the intents broadcast to the add-on. Every write goes in before
 * launch, so the first load already holds it.
 */
package raldatec.novaposhtasms.sms_list

import android.app.AlertDialog
import android.content.Intent
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.delivery.delivery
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
import raldatec.novaposhtasms.SmsServiceRule
import raldatec.novaposhtasms.awaitMain
import raldatec.novaposhtasms.db.AppDatabase
import raldatec.novaposhtasms.db.model.MessageStatus
import raldatec.novaposhtasms.installAddOn

/** The deliveries are scanned in the far future (the later, the higher their number), so that they head the history of the shared database. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp")
class SmsListActivityTest {
    /**
     * This is the outermost rule, so it applies before the Compose rule of order 1.
     */
    @get:Rule(order = 0)
    val device = SmsServiceRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<ScanAndSendApp>()
    private val dao = AppDatabase.getDatabase(app).getMessageDao()

    private fun history(vararg numbers: String, phone: String = "+380671234567"): ActivityScenario<SmsListActivity> {
        runBlocking {
            // Each number's last three digits are added to a far-future base: 20450000000907 gets
            // 4000000000907 and 20450000000909 gets 4000000000909, so 909 sorts above 907.
            dao.insertAll(numbers.map { delivery(it, scannedAt = 4_000_000_000_000L + it.takeLast(3).toLong()).apply { recipientPhone = phone } })
        }
        val scenario = ActivityScenario.launch<SmsListActivity>(SmsListActivity.createHistoryIntent(app))
        // Returns once the last number given is shown, waiting at most 5 seconds, so callers act
        // on a loaded list.
        compose.waitUntil(5000) { compose.onAllNodes(hasText(numbers.last())).fetchSemanticsNodes().isNotEmpty() }
        return scenario
    }

    private fun select(vararg numbers: String) = numbers.forEach {
        // A long press selects each row; the row is found by a substring of its text.
        compose.onNodeWithText(it, substring = true).performTouchInput { longClick() }
    }

    /** Read straight from the database file, beside Room's executors that the screen keeps busy. */
    private fun status(number: String) = AppDatabase.getDatabase(app).openHelper.readableDatabase
        .query("SELECT messageStatus FROM Delivery WHERE invoiceNumber = ?", arrayOf(number))
        .use { if (it.moveToFirst()) MessageStatus.valueOf(it.getString(0)) else null }

    private fun tapTopBarButton(rightmost: Boolean) {
        val buttons = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))
        // Only buttons whose top lies within 60 px of the root count as the top bar; the index
        // kept from withIndex addresses the same node in buttons.
        val tops = buttons.fetchSemanticsNodes().withIndex().filter { it.value.boundsInRoot.top < 60f }
        // maxBy and minBy throw when no button lies that high.
        buttons[(if (rightmost) tops.maxBy { it.value.boundsInRoot.left } else tops.minBy { it.value.boundsInRoot.left }).index].performClick()
    }

    @Test
    fun historyListsTheDeliveriesNewestFirstAndDeletesTheSelectedOnes() {
        history("20450000000907", "20450000000908", "20450000000909").use {
            val tops = listOf("20450000000909", "20450000000908", "20450000000907")
                .map { compose.onNodeWithText(it, substring = true).fetchSemanticsNode().boundsInRoot.top }
            // The tops are read in 909, 908, 907 order and must already be ascending, so the
            // newest row stands highest.
            assertEquals(tops.sorted(), tops)
            select("20450000000907", "20450000000909")
            compose.onNodeWithText("Вибрано: 2").assertExists()
            // The rightmost top bar button starts the deletion, which goes ahead only through the
            // dialog's positive button.
            tapTopBarButton(rightmost = true)
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // Polls until both selected rows are gone from the table; the unselected one must keep
            // DRAFT.
            awaitMain { status("20450000000907") == null && status("20450000000909") == null }
            assertEquals(MessageStatus.DRAFT, status("20450000000908"))
        }
    }

    /** The first load takes 600 rows; those past it stand as placeholders until they are scrolled to. */
    @Test
    fun rowsPastTheFirstLoadShowWhenScrolledTo() {
        // These 700 rows are scanned at 100 to 799, long before the history row, so they sort
        // below it. With at least 701 rows in all, index 650 lies past the first load.
        runBlocking { dao.insertAll((100..799).map { delivery("20450000010$it", scannedAt = it.toLong()) }) }
        history("20450000000910").use {
            compose.onNode(hasScrollToIndexAction()).performScrollToIndex(650)
            // Only the filler numbers contain 2045000001, so this waits until one of them is
            // actually drawn.
            compose.waitUntil(5000) { compose.onAllNodes(hasText("2045000001", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        }
    }

    @Test
    fun sendingADeliveryWithoutAPhoneShowsItsAlert() {
        installAddOn(app)
        // An empty phone gives a delivery with no recipient to send to.
        history("20450000000904", phone = "").use {
            select("20450000000904")
            compose.onNodeWithText("Надіслати SMS").performClick()
            awaitMain { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
            // The alert's text must be the recipient_phone_absent string itself.
            assertEquals(app.getString(com.scan_and_send.R.string.recipient_phone_absent), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        }
    }

    @Test
    fun sendingTwoDeliveriesConfirmsThemAndHandsThemToTheAddOn() {
        installAddOn(app)
        history("20450000000905", "20450000000906").use {
            select("20450000000905", "20450000000906")
            compose.onNodeWithText("Надіслати SMS").performClick()
            awaitMain { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
            val confirm = ShadowAlertDialog.getLatestAlertDialog()
            // The confirmation names the count of selected messages in its first words.
            assertTrue(shadowOf(confirm).message.toString().startsWith("Надіслати повідомлень: 2"))
            confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // Searched anew on each call; it picks the latest broadcast addressed to a class named
            // SmsDoSendReceiver.
            val toAddOn = { shadowOf(app).broadcastIntents.lastOrNull { it.component?.className?.endsWith("SmsDoSendReceiver") == true } }
            awaitMain { toAddOn() != null }
            // Once the request is broadcast, both rows must read SENDING.
            assertEquals(listOf(MessageStatus.SENDING, MessageStatus.SENDING), listOf(status("20450000000905"), status("20450000000906")))
            val request = toAddOn()!!
            // Compared as sets of invoice numbers, so the order of the data list does not matter.
            assertEquals(setOf("20450000000905", "20450000000906"),
                request.getSerializableExtra("data", ArrayList::class.java)!!.map { (it as raldatec.novaposhtasms.common.SmsSenderMessageItem).invoiceNumber }.toSet())
        }
    }
}
