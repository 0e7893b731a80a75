/*
 * Starts a send with an ordered broadcast to the add-on's receiver, naming this app's two result
 * receivers in the extras, and finishes in a result receiver that reads the code the add-on left.
 */
package app.smssend

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import raldatec.novaposhtasms.common.SmsSenderMessageItem
import raldatec.novaposhtasms.sms_sender.SmsDeliveredReceiver
import raldatec.novaposhtasms.sms_sender.SmsSentReceiver

/**
 * Hands messages to the SMS add-on, which sends them and reports every part to SmsSentReceiver and
 * SmsDeliveredReceiver. Without its SMS permissions the add-on answers RESULT_CANCELED; its
 * SmsSenderActivity then asks for them and sends the same request.
 */
object SmsSender {
    private const val ADD_ON_PACKAGE = "com.scan_and_send.sms_sender"

    fun sendMessages(context: Context, items: List<SmsSenderMessageItem>) {
        val sendSmsIntent = Intent().apply {
            component = ComponentName(ADD_ON_PACKAGE, "raldatec.novaposhtasms.sms_sender.SmsDoSendReceiver")
            // The items are copied into an ArrayList because putExtra needs a Serializable value,
            // and List is only an interface.
            putExtra("data", ArrayList(items))
            putExtra("isDebug", false)
            putExtra("smsSentReceiver", ComponentName(context, SmsSentReceiver::class.java))
            putExtra("smsDeliveredReceiver", ComponentName(context, SmsDeliveredReceiver::class.java))
        }
        // This receiver runs last in the ordered broadcast. If the add-on is not installed, no
        // receiver matches, so this one still runs with the initial RESULT_OK and starts nothing.
        val resultReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    context.startActivity(Intent().apply {
                        component = ComponentName(ADD_ON_PACKAGE, "raldatec.novaposhtasms.sms_sender.SmsSenderActivity")
                        putExtra("sendSmsIntentExtra", sendSmsIntent)
                        // This flag is needed because context need not be an Activity, and
                        // starting an activity from outside one requires a new task.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    })
                }
            }
        }
        context.sendOrderedBroadcast(sendSmsIntent, null, resultReceiver, null, Activity.RESULT_OK, null, null)
    }
}
