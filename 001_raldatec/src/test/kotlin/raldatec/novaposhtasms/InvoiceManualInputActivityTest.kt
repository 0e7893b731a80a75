/*
 * Drives the manual waybill entry screen through Compose. It types numbers, presses the done
 * button, and checks either the result returned to the caller or the alert for a bad number.
 */
package raldatec.novaposhtasms

import android.app.Activity
import android.widget.TextView
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class InvoiceManualInputActivityTest {
    @get:Rule
    val compose = createAndroidComposeRule<InvoiceManualInputActivity>()

    /**
     * Types into the single editable node. The done label is matched exactly as shown on screen,
     * so a change to that text breaks these tests.
     */
    private fun enterAndAccept(text: String) {
        compose.onNode(hasSetTextAction()).performTextInput(text)
        compose.onNodeWithText("ГОТОВО").performClick()
    }

    @Test
    fun returnsTheNumbersSeparatedByCommasAndSpaces() {
        // A comma with a space and a lone space both split the input, giving three 14-digit
        // numbers.
        enterAndAccept("20450000000001, 20450000000002 20450000000003")
        val result = shadowOf(compose.activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals(
            listOf("20450000000001", "20450000000002", "20450000000003"),
            InvoiceManualInputActivity.getInvoices(result.resultIntent)
        )
    }

    @Test
    fun aNumberOfAnotherLengthShowsTheAlertAndReturnsNothing() {
        // Thirteen digits, one short of the accepted numbers above.
        enterAndAccept("2045000000000")
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)
        assertEquals(compose.activity.getString(com.scan_and_send.R.string.wrong_barcode_format_alert_msg), message!!.text)
        // The screen stays open and sets no result, so the caller gets nothing back.
        assertFalse(compose.activity.isFinishing)
        assertNull(shadowOf(compose.activity).resultIntent)
    }
}
