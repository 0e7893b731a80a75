/*
 * Inserts deliveries into the app's Room database, launches the export screen for their ids and
 * reads the rendered text from its editable field. The first test changes the field separator and
 * drops a column in the settings dialog, then waits until the separator is persisted in
 * ExportPreferencesRepository. It then exports another delivery to show that the choice carries
 * over. The second test copies the text and reads the clipboard.
 */
package raldatec.novaposhtasms.export

import android.content.ClipboardManager
import android.content.Context
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.delivery.delivery
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import raldatec.novaposhtasms.data.ExportPreferencesRepository
import raldatec.novaposhtasms.db.AppDatabase

@RunWith(RobolectricTestRunner::class)
class ExportInvoicesActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Context>()

    private fun export(vararg numbers: String): ActivityScenario<ExportInvoicesActivity> {
        val dao = AppDatabase.getDatabase(app).getMessageDao()
        // runBlocking makes the inserts and the id lookup finish before launch. first() takes the
        // flow's current list instead of waiting for changes.
        val ids = runBlocking {
            dao.insertAll(numbers.map { delivery(it) })
            dao.observeByReferences(numbers.toList()).first().map { it.id }
        }
        // Sorting gives the intent ascending ids, whatever order the query emitted them in.
        return ActivityScenario.launch(ExportInvoicesActivity.newIntent(app, ids.sorted()))
    }

    /** The menu is the rightmost button of the top bar. */
    private fun openMenu() {
        val buttons = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))
        // Compares boundsInRoot.left across all Role.Button nodes and clicks the one that starts
        // furthest right.
        buttons[buttons.fetchSemanticsNodes().indices.maxBy { buttons[it].fetchSemanticsNode().boundsInRoot.left }].performClick()
    }

    private fun awaitText(text: String) {
        // Waits up to 5 seconds for an editable node whose whole text equals the expected output.
        compose.waitUntil(5000) { compose.onAllNodes(hasText(text) and hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun exportsTheDeliveriesWithTheSettingsThatAreKept() {
        export("20450000000701", "20450000000702").use {
            awaitText("20450000000701, +380671234567, Іван Петренко\n20450000000702, +380671234567, Іван Петренко")
            openMenu()
            compose.onNodeWithText("Налаштування").performClick()
            compose.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performTextClearance()
            compose.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performTextInput(";")
            // With ";" as separator and this column switched off, rows shrink from "number, phone,
            // name" to "number;phone".
            compose.onNodeWithText("Отримувач").performClick()
            compose.onNodeWithText("OK").performClick()
            awaitText("20450000000701;+380671234567\n20450000000702;+380671234567")
            // Waiting for the stored separator keeps the second launch from reading preferences
            // before the write lands.
            compose.waitUntil(5000) { runBlocking { ExportPreferencesRepository(app).preferencesFlow.first() }.fieldSeparator == ";" }
        }
        export("20450000000703").use { awaitText("20450000000703;+380671234567") }
    }

    @Test
    fun copyLeavesTheTextOnTheClipboard() {
        export("20450000000704").use {
            // A substring match is enough here because only the start of the exported text is
            // checked.
            compose.waitUntil(5000) { compose.onAllNodes(hasText("20450000000704", substring = true) and hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
            openMenu()
            compose.onNodeWithText("Копіювати").performClick()
            val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
            assertEquals(true, clip.getItemAt(0).text.startsWith("20450000000704"))
        }
    }
}
