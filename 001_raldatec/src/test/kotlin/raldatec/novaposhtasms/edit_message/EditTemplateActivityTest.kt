/*
 * Drives the template editor, which the compose rule launches itself, in two ways. The first
 * inserts key chips into an emptied field, confirms, and checks that the stored template fills a
 * new delivery. The second previews a typed text to see its character and part counts.
 */
package raldatec.novaposhtasms.edit_message

import android.app.Activity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import app.delivery.Delivery
import app.delivery.tracking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import raldatec.novaposhtasms.db.model.MessageStatus
import raldatec.novaposhtasms.SmsServiceRule
import settings.TemplateStorage

@RunWith(RobolectricTestRunner::class)
class EditTemplateActivityTest {
    @get:Rule(order = 0)
    val device = SmsServiceRule()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<EditTemplateActivity>()

    @Test
    fun insertedKeysAreSavedAndFillNewDeliveries() {
        compose.onNode(hasSetTextAction()).performTextClearance()
        // Each chip appends its placeholder with no separator, so the two taps give
        // "{nomer_nakladnoi}{pib_klienta}".
        compose.onNodeWithText("Номер накладної").performClick()
        compose.onNodeWithText("ПІБ клієнта").performClick()
        compose.onNodeWithText("ПІДТВЕРДИТИ").performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(compose.activity).resultCode)
        assertTrue(compose.activity.isFinishing)
        val template = TemplateStorage(compose.activity).template
        assertEquals("{nomer_nakladnoi}{pib_klienta}", template)
        val row = tracking("20450000000601").copy(recipientFullName = "Іван Петренко")
        // The placeholders are replaced by the row's invoice number and recipient name, joined as
        // they were in the template.
        val delivery = Delivery.create(row, "0501112233", template, null, MessageStatus.DRAFT, 0, 0)
        assertEquals("20450000000601Іван Петренко", delivery.messageBody)
    }

    @Test
    fun previewCountsTheCharactersAndPartsOfTheTemplate() {
        val text = "Вітаємо! Ваше відправлення прибуло у відділення, заберіть його протягом п’яти днів, будь ласка."
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNode(hasSetTextAction()).performTextInput(text)
        compose.onNodeWithText("ПЕРЕГЛЯД").performClick()

        // Excluding editable nodes makes sure the match is the preview, not the input field that
        // holds the same text.
        compose.onNode(hasText(text) and !hasSetTextAction()).assertExists()
        // The text is 95 Cyrillic characters. That is over the 70 of one UCS-2 SMS but within the
        // 134 of two 67-character parts, hence the expected "2".
        compose.onNodeWithText("${text.length}").assertExists()
        compose.onNodeWithText("2").assertExists()
    }
}
