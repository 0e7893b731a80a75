/*
 * Broadcasts a simulated sent result for each part of a message after a random delay of 0 to 2000
 * ms in 500 ms steps. Unlike DeliveredBroadcaster, the result code of each part is chosen at
 * random.
 */
package sms.sender

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.util.Log
import java.util.Random

class SentBroadcaster(
    private val intents: ArrayList<Intent>,
    private val smsId: String,
    private val context: Context
) : Runnable {
    override fun run() {
        intents.forEachIndexed { index, item ->
            Handler().postDelayed(SentBroadcastTask(index, item, this), Random().nextInt(5) * 500L)
        }
    }

    private class SentBroadcastTask(
        private val index: Int,
        private val intent: Intent,
        private val outer: SentBroadcaster
    ) : Runnable {
        override fun run() {
            // Simulated result: roughly half of the parts succeed, the rest report a code from 1 to 5
            var resultCode: Int = Random().nextInt(10) + 1
            // nextInt(10) + 1 gives a value from 1 to 10. A value from 6 to 10 becomes RESULT_OK;
            // for example, 7 succeeds, while 3 is broadcast as code 3.
            if (resultCode > 5) {
                resultCode = Activity.RESULT_OK
            }
            val result = resultCode == Activity.RESULT_OK
            Log.d("SmsSender", "sent: ${outer.smsId}:${index + 1} result = $result")
            outer.context.sendOrderedBroadcast(intent, null, null, null, resultCode, null, null)
        }
    }
}
