/*
 * Sends one text as a multipart SMS through the default SmsManager and attaches a sent
 * PendingIntent and a delivered PendingIntent to every part. It also builds the result intents
 * that the simulated path uses. Each result intent names the receiver component and encodes the
 * message id, the 1-based part index and the part count in its action.
 */
package sms.sender

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.telephony.SmsManager

object SmsBatchSender {
    /**
     * For example, smsId "A1" with part 2 of 3 gives the action "A1_2_3"; a null receiver leaves
     * the intent without an explicit component.
     */
    fun createIntent(receiver: ComponentName?, smsId: String, index: Int, total: Int) =
        Intent().apply {
            component = receiver
            action = "${smsId}_${index}_$total"
        }

    fun sendMultipartSms(
        context: Context,
        phoneNumber: String,
        message: String,
        smsId: String,
        sentReceiver: ComponentName?,
        deliveredReceiver: ComponentName?
    ): Int {
        val sentIntents: ArrayList<PendingIntent> = ArrayList()
        val deliveredIntents: ArrayList<PendingIntent> = ArrayList()
        val smsManager = SmsManager.getDefault()
        val partialMessages = smsManager.divideMessage(message)
        val partialsCount = partialMessages.size
        var partialIndex = 0
        partialMessages.forEachIndexed { i, _ ->
            partialIndex += 1
            // Every PendingIntent uses request code 0, but they stay distinct because each one's
            // action differs. FLAG_MUTABLE lets the system add result extras when it fires them.
            sentIntents.add(
                i,
                PendingIntent.getBroadcast(
                    context,
                    0,
                    createIntent(sentReceiver, smsId, partialIndex, partialsCount),
                    PendingIntent.FLAG_MUTABLE
                )
            )
            deliveredIntents.add(
                i,
                PendingIntent.getBroadcast(
                    context,
                    0,
                    createIntent(deliveredReceiver, smsId, partialIndex, partialsCount),
                    PendingIntent.FLAG_MUTABLE
                )
            )
        }
        smsManager.sendMultipartTextMessage(phoneNumber, null, partialMessages, sentIntents, deliveredIntents)
        // Returns the number of parts; trySendSms ignores this value.
        return partialsCount
    }
}
