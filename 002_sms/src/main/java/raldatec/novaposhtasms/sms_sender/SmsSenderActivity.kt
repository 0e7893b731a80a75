/*
 * Obtains SEND_SMS and READ_PHONE_STATE at runtime, then sends the batch carried in the
 * "sendSmsIntentExtra" extra through SmsDoSendReceiver.trySendSms and finishes. If both
 * permissions are already granted, it sends at once in onCreate. If the system asks for a
 * rationale, a non-cancelable dialog offers to cancel (which finishes the activity) or to open
 * this app's settings page. Otherwise both permissions are requested, and the flow continues in
 * onRequestPermissionsResult. If the request is denied, an alert is shown and the activity stays
 * open.
 */
package raldatec.novaposhtasms.sms_sender

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.scan_and_send.sms_sender.R

class SmsSenderActivity : AppCompatActivity() {

    /**
     * The same code links the request to its result callback, and
     * validateRequestPermissionsRequestCode checks it before the request is made.
     */
    private val REQUEST_CODE = 12345

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        if (ContextCompat.checkSelfPermission(
                this,
                android.Manifest.permission.SEND_SMS
            ) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                this,
                android.Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
        )
            sendSmsAndFinish()
        else {
            // shouldShowRequestPermissionRationale only exists from API 23, hence the version
            // guard; a rationale for either permission is enough to show the dialog.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        shouldShowRequestPermissionRationale(android.Manifest.permission.SEND_SMS)) ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        shouldShowRequestPermissionRationale(android.Manifest.permission.READ_PHONE_STATE))
            ) {
                // The listeners get index 0 for cancel and 1 for settings, and DialogClickListener
                // switches on that index.
                AlertDialog.Builder(this)
                    .setTitle(R.string.warning)
                    .setMessage(R.string.grant_sms_rationale_alert_msg)
                    .setCancelable(false)
                    .setNegativeButton(
                        R.string.cancel,
                        DialogClickListener(0, this)
                    )
                    .setPositiveButton(
                        R.string.go_to_settings,
                        DialogClickListener(1, this)
                    )
                    .show()
            } else {
                val perms = arrayOf(
                    android.Manifest.permission.SEND_SMS,
                    android.Manifest.permission.READ_PHONE_STATE
                )
                // Below API 23 the ActivityCompat call is posted to the main looper, so it runs
                // after onCreate has returned.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    validateRequestPermissionsRequestCode(REQUEST_CODE)
                    requestPermissions(perms, REQUEST_CODE)
                } else {
                    val handler = Handler(Looper.getMainLooper())
                    handler.post { ActivityCompat.requestPermissions(this, perms, REQUEST_CODE) }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == REQUEST_CODE) {
            // An empty result array, such as from an interrupted request, counts as a denial, and
            // every permission must be granted.
            if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
                sendSmsAndFinish()
            else {
                // The OK button only dismisses the alert; nothing is sent and the activity is not
                // finished.
                AlertDialog.Builder(this)
                    .setTitle(R.string.warning)
                    .setMessage(R.string.grant_sms_denied_alert_msg)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, null)
                    .show()
            }

        } else super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun sendSmsAndFinish() {
        // The !! throws if the launching intent lacks this extra; the inner intent must carry the
        // extras that trySendSms reads.
        val sendSmsIntent: Intent =
            intent.getParcelableExtra<Intent>("sendSmsIntentExtra")!!
        SmsDoSendReceiver.trySendSms(this, sendSmsIntent)
        // The activity finishes as soon as trySendSms returns, whether or not any message failed.
        finish()
    }

    /**
     * The listener holds the activity so it can finish it (index 0) or launch the app-details
     * settings page without finishing (index 1).
     */
    private class DialogClickListener(
        private val buttonIndex: Int,
        private val activity: SmsSenderActivity
    ) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            when (buttonIndex) {
                0 -> { //cancel
                    activity.finish()
                }
                1 -> {//go to settings
                    val intent = Intent().apply {
                        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        // A "package" URI with this app's package name selects this app's own
                        // details page.
                        data = Uri.fromParts("package", activity.packageName, null)
                    }
                    activity.startActivity(intent)
                }
                else -> throw NullPointerException()
            }
        }

    }
}
