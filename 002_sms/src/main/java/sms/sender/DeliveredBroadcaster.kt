/*
 * Broadcasts a simulated delivery report for each part of a message, always with
 * Activity.RESULT_OK. Each report waits its own random delay of 0 to 2000 ms in 500 ms steps.
 */
package sms.sender

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.util.Log
import java.util.Random

class DeliveredBroadcaster(
    private val intents: ArrayList<Intent>,
    private val smsId: String,
    private val context: Context
) : Runnable {
    override fun run() {
        // Each part is posted independently with its own delay, so the reports can arrive out of
        // order.
        intents.forEachIndexed { index, item ->
            Handler().postDelayed(DeliveredBroadcastTask(index, item, this), Random().nextInt(5) * 500L)
        }
    }

    private class DeliveredBroadcastTask(
        private val index: Int,
        private val intent: Intent,
        private val outer: DeliveredBroadcaster
    ) : Runnable {
        override fun run() {
            Log.d("SmsSender", "delivered: ${outer.smsId}:${index + 1} result = true")
            outer.context.sendOrderedBroadcast(intent, null, null, null, Activity.RESULT_OK, null, null)
        }
    }
}
