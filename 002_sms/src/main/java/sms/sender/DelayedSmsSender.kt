/*
 * Simulates sending one SMS without sending anything: it splits the text into parts the way
 * SmsManager would and builds one sent intent and one delivered intent per part with
 * SmsBatchSender.createIntent. It then schedules SentBroadcaster after 500 ms and
 * DeliveredBroadcaster after 2000 ms to broadcast fake results.
 */
package sms.sender

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.telephony.SmsManager
import android.util.Log

class DelayedSmsSender(
    private val context: Context,
    private val message: String,
    private val smsId: String,
    private val sentReceiver: ComponentName?,
    private val deliveredReceiver: ComponentName?
) : Runnable {

    override fun run() {
        Log.d("SmsSender", "simulateSendSmsInternal: $smsId")
        val smsManager = SmsManager.getDefault()
        val partialMessages = smsManager.divideMessage(message)
        val sentIntents: ArrayList<Intent> = ArrayList()
        val deliveredIntents: ArrayList<Intent> = ArrayList()
        // The index is 1-based, so a three-part text yields actions "id_1_3" through "id_3_3".
        var partialIndex = 0
        val partialsCount = partialMessages.size
        partialMessages.forEach { _ ->
            partialIndex += 1
            sentIntents.add(SmsBatchSender.createIntent(sentReceiver, smsId, partialIndex, partialsCount))
            deliveredIntents.add(SmsBatchSender.createIntent(deliveredReceiver, smsId, partialIndex, partialsCount))
        }
        Handler().postDelayed(SentBroadcaster(sentIntents, smsId, context), 500)
        Handler().postDelayed(DeliveredBroadcaster(deliveredIntents, smsId, context), 2000)
    }
}
