/*
 * Checks SmsSenderActivity's permission path under Robolectric. startAndAnswer launches it with a
 * one-message send intent and confirms it first asks for SEND_SMS and READ_PHONE_STATE without
 * sending. It then hands the activity a grant or a denial. The tests read what Robolectric's
 * SmsManager shadow recorded and whether the activity finishes.
 */
package raldatec.novaposhtasms.sms_sender

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.telephony.SmsManager
import androidx.test.core.app.ApplicationProvider
import com.scan_and_send.sms_sender.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import raldatec.novaposhtasms.common.SmsSenderMessageItem

@RunWith(RobolectricTestRunner::class)
class SmsSenderActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val permissions = arrayOf(Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE)
    private val item = SmsSenderMessageItem("20450000000001", "+380671234567", "Ваше відправлення прибуло")

    /**
     * The SMS service is installed before each test, ahead of any SmsManager use.
     */
    @Before
    fun device() = installSmsService()

    private fun startAndAnswer(result: Int): SmsSenderActivity {
        val activity = Robolectric.buildActivity(SmsSenderActivity::class.java, sendSmsIntent(item)).setup().get()
        assertEquals(permissions.toList(), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        assertNull(shadowOf(SmsManager.getDefault()).lastSentMultipartTextMessageParams)
        // A grant is also made in the shadow application, so later permission checks agree with
        // the answer given.
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(app).grantPermissions(*permissions)
        // Both permissions get the same result; 12345 is passed as the request code.
        activity.onRequestPermissionsResult(12345, permissions, intArrayOf(result, result))
        return activity
    }

    @Test
    fun asksForThePermissionsAndSendsOnceGranted() {
        val activity = startAndAnswer(PackageManager.PERMISSION_GRANTED)
        val sent = shadowOf(SmsManager.getDefault()).lastSentMultipartTextMessageParams
        assertEquals("+380671234567", sent.destinationAddress)
        assertEquals(listOf("Ваше відправлення прибуло"), sent.parts)
        // One part gives one sent intent, whose action begins with the invoice number.
        assertEquals("20450000000001_1_1", shadowOf(sent.sentIntents.single()).savedIntent.action)
        // It finishes once the message is handed to SmsManager.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun showsItsAlertWhenTheyAreDenied() {
        val activity = startAndAnswer(PackageManager.PERMISSION_DENIED)
        assertEquals(app.getString(R.string.grant_sms_denied_alert_msg), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        assertNull(shadowOf(SmsManager.getDefault()).lastSentMultipartTextMessageParams)
        assertFalse(activity.isFinishing)
    }
}
