/*
 * Handles the delivery report broadcast for one SMS part. It reads the part's identity from the
 * intent action and reports any failure to crash reporting and analytics. It then passes a
 * DELIVERY result record to SmsSentReceiver.updateStatusInDatabase, which stores the record and
 * recomputes the message status.
 */
package raldatec.novaposhtasms.sms_sender

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import app.delivery.MessagePartResult
import raldatec.novaposhtasms.db.model.SmsPartResultType
import app.smsutil.CrashlyticsLogger

class SmsDeliveredReceiver : BroadcastReceiver() {
    private val tag = SmsDeliveredReceiver::class.java.simpleName

    override fun onReceive(context: Context, intent: Intent) {
        intent.action?.let {
            Log.d(tag, "SmsDeliveredReceiver.onReceive: action: $it")
            // The action must have the form smsId_partIndex_totalParts. For example, "12345_0_3"
            // gives smsId "12345" and part 0 of 3.
            val split = it.split("_")
            val smsId = split[0]
            val partIndex = split[1].toInt()
            val totalParts = split[2].toInt()

            // Delivery reports carry no error details here, so every result code other than
            // RESULT_OK becomes the same message.
            val errorMessage = when (resultCode) {
                Activity.RESULT_OK -> null
                else -> "delivery fail"
            }
            if (errorMessage != null) {
                CrashlyticsLogger.logSmsSendError("$it: $errorMessage")
                FirebaseAnalytics.getInstance(context).logEvent("delivery_sms_fail", Bundle().apply {
                    putString(FirebaseAnalytics.Param.VALUE, errorMessage)
                })
            }

            // errorCode stays -1 because this path reads no error extra, and details is null on
            // success.
            MessagePartResult(
                invoiceNumber = smsId,
                partPosition = partIndex,
                partsCount = totalParts,
                resultType = SmsPartResultType.DELIVERY,
                isSuccess = resultCode == Activity.RESULT_OK,
                resultCode = resultCode,
                happenedAt = System.currentTimeMillis(),
                errorCode = -1,
                details = errorMessage,
            ).also {
                SmsSentReceiver.updateStatusInDatabase(context, it, smsId, totalParts)
            }
        }
    }
}
