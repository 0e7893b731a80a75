/*
 * Records the send result of each SMS part and keeps the parent message's status in line with all
 * of its part results. onReceive reads the part from the action, turns the result code into a
 * readable error, reports failures and builds a SENDING record. The delivery receiver also calls
 * updateStatusInDatabase. That method inserts the record, reloads the message with all of its part
 * records, works out a new status and new counts, and writes them back. Each broadcast therefore
 * leads to one insert, then one read, then one update.
 */
package raldatec.novaposhtasms.sms_sender

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.telephony.SmsManager
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import app.delivery.dao.MessageDao
import app.delivery.Delivery
import app.delivery.DeliveryWithParts
import app.delivery.MessagePartResult
import raldatec.novaposhtasms.db.AppDatabase
import raldatec.novaposhtasms.db.model.MessageStatus
import raldatec.novaposhtasms.db.model.MessageType
import raldatec.novaposhtasms.db.model.SmsPartResultType
import app.smsutil.CrashlyticsLogger
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SmsSentReceiver : BroadcastReceiver() {
    private val tag = SmsSentReceiver::class.java.simpleName

    override fun onReceive(context: Context, intent: Intent) {
        intent.action?.let {
            Log.d(tag, "SmsSentReceiver.onReceive: action: $it")
            // This uses the same smsId_partIndex_totalParts action format as the delivery
            // receiver, so records from both receivers are keyed by the same id.
            val split = it.split("_")
            val smsId = split[0]
            val partIndex = split[1].toInt()
            val totalParts = split[2].toInt()

            var errorCode = -1
            val message = when (resultCode) {
                Activity.RESULT_OK -> null
                // Only a generic failure reads the "errorCode" extra. In every other case
                // errorCode stays -1.
                SmsManager.RESULT_ERROR_GENERIC_FAILURE -> {
                    errorCode = intent.getIntExtra("errorCode", -1)
                    "Error: Generic failure: $errorCode"
                }
                SmsManager.RESULT_ERROR_RADIO_OFF -> "Error: Radio off"
                SmsManager.RESULT_ERROR_NULL_PDU -> "Error: Null PDU"
                SmsManager.RESULT_ERROR_NO_SERVICE -> "Error: No service"
                else -> "Unknown Error"
            }
            if (message != null) {
                CrashlyticsLogger.logSmsSendError("$it: $message")
                FirebaseAnalytics.getInstance(context).logEvent("send_sms_fail", Bundle().apply {
                    putString(FirebaseAnalytics.Param.VALUE, message)
                })
            }

            MessagePartResult(
                invoiceNumber = smsId,
                partPosition = partIndex,
                partsCount = totalParts,
                resultType = SmsPartResultType.SENDING,
                isSuccess = resultCode == Activity.RESULT_OK,
                resultCode = resultCode,
                happenedAt = System.currentTimeMillis(),
                errorCode = errorCode,
                details = message,
            ).also {
                updateStatusInDatabase(context, it, smsId, totalParts)
            }
        }
    }

    companion object {
        /**
         * The returned Disposable is dropped, so nothing can cancel the chain once it starts.
         */
        @SuppressLint("CheckResult")
        fun updateStatusInDatabase(context: Context, messagePartResultToAdd: MessagePartResult, smsId: String, totalParts: Int) {
            Log.d(
                "SmsReceiver",
                "updateStatusInDatabase: ${messagePartResultToAdd.invoiceNumber}:${messagePartResultToAdd.partPosition}:${messagePartResultToAdd.resultType} result = ${messagePartResultToAdd.resultCode == Activity.RESULT_OK}"
            )
            val deliveryDao = AppDatabase.getDatabase(context).getMessageDao()

            // The insert has to come before the lookup so that the reloaded part list already
            // contains this result. subscribeOn runs the insert, query and update on the I/O
            // scheduler, and only the two callbacks run on the main thread.
            deliveryDao.insertRecord(messagePartResultToAdd)
                .flatMap { newId -> findDeliveryBySmsId(deliveryDao, smsId, newId) }
                .map { toDeliveryPair(it) }
                .flatMap { updateMessageStatus(totalParts, deliveryDao, it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onStatusUpdated(it) }, { onStatusUpdateError(it) })
        }

        private fun toDeliveryPair(deliveryWithParts: DeliveryWithParts) = Pair(deliveryWithParts.delivery, deliveryWithParts.messagePartResultList)

        private fun findDeliveryBySmsId(deliveryDao: MessageDao, smsId: String, it: Long) =
            deliveryDao.getDeliveryWithParts(smsId)

        private fun updateMessageStatus(
            totalParts: Int,
            deliveryDao: MessageDao,
            deliveryWithParts: Pair<Delivery, List<MessagePartResult>>
        ): Single<Int> {
            val (delivery, messagePartResults) = deliveryWithParts
            // Both counts are rebuilt from every stored record on each broadcast instead of being
            // incremented.
            val successfulSentParts = messagePartResults.filter { it.resultType == SmsPartResultType.SENDING }.count { it.isSuccess }
            val successfulDeliveredParts = messagePartResults.filter { it.resultType == SmsPartResultType.DELIVERY }.count { it.isSuccess }

            // A single failed part marks the whole message as failed
            val newStatus = when {
                // FAIL is checked first, so any failed send or delivery record beats the success
                // counts and keeps the status FAIL after later successes. Example: with totalParts
                // 2, two successful SENDING records and one successful DELIVERY record give sent 2
                // and delivered 1. DELIVERED is skipped, so the status becomes SENT.
                messagePartResults.any { !it.isSuccess } -> MessageStatus.FAIL
                successfulDeliveredParts == totalParts -> MessageStatus.DELIVERED
                successfulSentParts == totalParts -> MessageStatus.SENT
                else -> delivery.messageStatus
            }

            // The new status is written together with totalParts and both recomputed counts, keyed
            // by the delivery's invoice number and the SMS message type.
            return deliveryDao.updateDeliveryProgressSingle(
                delivery.invoiceNumber,
                MessageType.SMS,
                newStatus,
                totalParts,
                successfulSentParts,
                successfulDeliveredParts
            )
        }

        private fun onStatusUpdated(it: Int?) {
            Log.d("SmsReceiver", "SmsDeliveredReceiver.onReceive: update status success")
        }

        /**
         * An error from any step of the chain, including the insert, ends up here. It is logged
         * and reported but not retried.
         */
        private fun onStatusUpdateError(throwable: Throwable) {
            Log.e("SmsReceiver", "SmsDeliveredReceiver.onReceive: update status fail", throwable)
            CrashlyticsLogger.logSimpleError(throwable)
        }
    }
}
