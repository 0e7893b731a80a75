/*
 * Launches the message editor for a result, resets its text to the filled template, types a
 * replacement and checks that saving returns RESULT_OK with that text extractable from the result
 * intent.
 */
package raldatec.novaposhtasms.edit_message

import android.app.Activity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import raldatec.novaposhtasms.SmsServiceRule

@RunWith(RobolectricTestRunner::class)
class EditMessageActivityTest {
    /**
     * Order 0 puts the SMS service in place before the compose rule. The empty compose rule leaves
     * launching to ActivityScenario, so the activity's result can be read.
     */
    @get:Rule(order = 0)
    val device = SmsServiceRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun returnsTheEditedText() {
        val intent = EditMessageActivity.createIntent(ApplicationProvider.getApplicationContext(), "old text", "filled template")
        ActivityScenario.launchActivityForResult<EditMessageActivity>(intent).use { scenario ->
            compose.onNodeWithText("СКИНУТИ ДО ШАБЛОНУ").performClick()
            // After the reset, the editable field must hold "filled template", not the "old text"
            // the activity was started with.
            compose.onNode(hasSetTextAction() and hasText("filled template")).assertExists()
            compose.onNode(hasSetTextAction()).performTextClearance()
            compose.onNode(hasSetTextAction()).performTextInput("edited")
            compose.onNodeWithText("ЗБЕРЕГТИ").performClick()
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
            assertEquals("edited", EditMessageActivity.extractMessage(scenario.result.resultData))
        }
    }
}
