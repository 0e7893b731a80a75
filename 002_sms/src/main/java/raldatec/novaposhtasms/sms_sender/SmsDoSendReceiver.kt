/*
 * Receives a broadcast asking to send a batch of SMS messages and sends each message from the
 * intent's "data" extra, but only when both SEND_SMS and READ_PHONE_STATE are granted; otherwise
 * it reports RESULT_CANCELED back to the sender of the ordered broadcast. The companion's
 * trySendSms is also called directly by SmsSenderActivity once that activity has obtained the
 * permissions. In debug mode, sending is simulated through DelayedSmsSender with random delays and
 * random failures. Otherwise SmsBatchSender hands the text to SmsManager. A failure for a message
 * is reported to the sent-receiver component as a one-part result.
 */
package raldatec.novaposhtasms.sms_sender

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.util.Log
import androidx.core.content.ContextCompat

import java.util.Random

import raldatec.novaposhtasms.common.SmsSenderMessageItem

import sms.sender.CrashlyticsHolder
import sms.sender.DelayedSmsSender
import sms.sender.SmsBatchSender

class SmsDoSendReceiver : BroadcastReceiver() {


    override fun onReceive(context: Context, intent: Intent) {
        Log.d(TAG, "onReceive:")
        // Both permissions are required; if either one is missing, nothing is sent.
        if (ContextCompat.checkSelfPermission(
                context,
                android.Manifest.permission.SEND_SMS
            ) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                context,
                android.Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            Log.d(TAG, "tryToSendSms:")
            trySendSms(context, intent)
        } else {
            Log.d(
                TAG,
                "onReceive: no permission, should startActivity(SmsSenderActivity), result = Activity.RESULT_CANCELED"
            )
            // The result code is set on the ordered broadcast, so its sender can see that the
            // request was refused.
            setResultCode(Activity.RESULT_CANCELED)
        }
    }

    companion object {
        private val TAG = SmsDoSendReceiver::class.java.simpleName
        fun trySendSms(context: Context, intent: Intent) {
            val messages = intent.getSerializableExtra("data")
            // The default is true, so an intent without this extra always takes the simulated
            // path.
            val isDebug: Boolean = intent.getBooleanExtra("isDebug", true)
            // Either receiver may be null; each is only copied into the component of the result
            // intents.
            val smsSentReceiver = intent.getParcelableExtra<ComponentName?>("smsSentReceiver")
            val smsDeliveredReceiver = intent.getParcelableExtra<ComponentName?>("smsDeliveredReceiver")
            (messages as ArrayList<SmsSenderMessageItem>?)?.forEach { message ->
                val invoiceNumber = message.invoiceNumber
                val recipientPhone = message.recipientPhone
                val messageBody = message.message
                // Each message has its own try block, so one failure does not stop the remaining
                // messages.
                try {
                    if (isDebug) {
                        val rand = Random()
                        // nextInt(5) returns 0 to 4, so about one message in five throws on
                        // purpose and goes through the failure report below.
                        if (rand.nextInt(5) == 0) {
                            throw RuntimeException("Only for testing")
                        }
                        // The delay is a whole number of seconds from 0 to 9; for example, nextInt
                        // returning 3 posts the send 3000 ms later.
                        Handler().postDelayed(
                            DelayedSmsSender(
                                context,
                                messageBody,
                                invoiceNumber,
                                smsSentReceiver,
                                smsDeliveredReceiver
                            ),
                            Random().nextInt(10) * 1000L
                        )
                    } else {
                        SmsBatchSender.sendMultipartSms(
                            context = context,
                            phoneNumber = recipientPhone,
                            message = messageBody,
                            smsId = invoiceNumber,
                            sentReceiver = smsSentReceiver,
                            deliveredReceiver = smsDeliveredReceiver
                        )
                    }
                } catch (e: Exception) {
                    Log.w(TAG, "tryToSendSms: exception = ", e)
                    CrashlyticsHolder.logSimpleError(e)
                    Intent().apply {
                        component = smsSentReceiver
                        // The action follows the SmsBatchSender.createIntent format for part 1 of
                        // 1, so the sent receiver sees the failed message as a single-part result.
                        // The initial code -2 is passed, which is not Activity.RESULT_OK.
                        action = "${invoiceNumber}_1_1"
                        context.sendOrderedBroadcast(
                            this,
                            null,
                            null,
                            null,
                            -2,
                            null,
                            null
                        )
                    }
                }
            }
        }
    }
}
