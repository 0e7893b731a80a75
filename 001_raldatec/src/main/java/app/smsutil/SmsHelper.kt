/*
 * Helps with SMS: counting message parts, probing whether sending is blocked, and the
 * READ_PHONE_STATE permission flow. The flow checks the permission, may show a non-cancelable
 * warning whose OK button requests it with code 54321, and then the host activity's permission
 * result is checked with isPermissionGranted. Failures in part counting go to Crashlytics.
 */
package app.smsutil

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.telephony.SmsManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.scan_and_send.R
import model.PartsSummary

object SmsHelper {

    /**
     * Returns the character count and the number of SMS parts that SmsManager splits the text
     * into, both as strings.
     */
    fun calculateSmsParts(message: String): PartsSummary {
        val charsQnty = message.length
        return try {
            val manager: SmsManager = SmsManager.getDefault()
            val parts = manager.divideMessage(message)
            PartsSummary(charsQnty.toString(), parts.size.toString())
        } catch (t: Throwable) {
            CrashlyticsLogger.logSimpleError(t)
            PartsSummary(charsQnty.toString(), "?")
        }
    }

    fun isPermissionGranted(requestCode: Int, grantResults: IntArray): Boolean {
        // Only a result for this helper's request code 54321 counts, and only its first entry is
        // checked.
        return requestCode == 54321 && (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
    }

    /**
     * Returns true if SmsManager.getDefault().divideMessage() throws a SecurityException.
     */
    fun isSmsSendingBlocked(context: Context): Boolean {
        return try {
            val msgTemplate = context.getString(R.string.message_template)
            // Only SecurityException is caught; any other exception reaches the caller.
            SmsManager.getDefault().divideMessage(msgTemplate + msgTemplate)
            false
        } catch (e: SecurityException) {
            true
        }
    }

    fun lacksPhoneStatePermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.READ_PHONE_STATE
        ) != PackageManager.PERMISSION_GRANTED
    }

    fun shouldShowPermissionRationale(activity: Activity): Boolean {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_PHONE_STATE)
    }

    /**
     * The dialog cannot be dismissed; OK is its only button and starts the permission request.
     */
    fun showPermissionWarning(activity: Activity) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.warning)
            .setMessage(R.string.alert_grant_read_phone_state_perm_msg)
            .setCancelable(false)
            .setPositiveButton(R.string.ok) { _,_ ->
                requestPhoneStatePermission(activity)
            }
            .show()
    }

    private fun requestPhoneStatePermission(activity: Activity) {
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.READ_PHONE_STATE),
            54321
        )
    }

    fun showSymbolCountError(context: Context) {
        Toast.makeText(context, R.string.cannot_calculate_sms_symbols_toast, Toast.LENGTH_SHORT)
            .show()
    }

}
