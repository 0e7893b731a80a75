/*
 * Clicks a feedback card whose link no installed app can open, and checks the toast that the
 * activity shows instead.
 */
package raldatec.novaposhtasms

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {
    @get:Rule
    val compose = createAndroidComposeRule<FeedbackActivity>()

    @Test
    fun aCardThatNoAppTakesShowsItsToast() {
        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent
        // that no activity resolves, which is the failure the card must handle.
        shadowOf(compose.activity.application).checkActivities(true)
        compose.onNodeWithText("Ми в Instagram").performClick()
        assertEquals("Cannot open instagram", ShadowToast.getTextOfLatestToast())
    }
}
