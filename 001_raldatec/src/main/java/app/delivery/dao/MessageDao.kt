package app.delivery.dao

import androidx.paging.PagingSource
import app.delivery.Delivery
import app.delivery.DeliveryShort
import app.delivery.DeliveryWithParts
import app.delivery.DeliveryWithTracking
import app.delivery.DocumentTracking
import app.delivery.MessagePartResult
import kotlinx.coroutines.flow.Flow
import raldatec.novaposhtasms.db.model.MessageStatus
import raldatec.novaposhtasms.db.model.MessageType
import io.reactivex.Single

/**
 * Mixes suspend calls for one-shot work, Flow for streams and rx Single for insertRecord,
 * getDeliveryWithParts and updateDeliveryProgressSingle; each must be consumed in its own style.
 */
interface MessageDao {

    suspend fun insertAll(deliveries: List<Delivery>)

    /**
     * Pages are keyed by Int and hold the DeliveryShort projection, not full Delivery rows.
     */
    fun pagingAll(): PagingSource<Int, DeliveryShort>

    fun pagingByReferences(references: List<String>): PagingSource<Int, DeliveryShort>

    fun observeByReferences(references: List<String>): Flow<List<DeliveryShort>>

    fun observeByIds(ids: List<Int>): Flow<List<Delivery>>

    suspend fun getMessagesByIds(ids: List<Int>): List<Delivery>

    suspend fun updateAll(documents: List<DocumentTracking>)

    suspend fun deleteMessage(delivery: Delivery): Int

    suspend fun updateMessage(delivery: Delivery): Int

    fun insertRecord(record: MessagePartResult): Single<Long>

    /**
     * Returns a Single, a single value, unlike the Flow-based observe methods.
     */
    fun getDeliveryWithParts(id: String): Single<DeliveryWithParts>

    fun observeResults(invoiceNumber: String): Flow<List<DeliveryWithTracking>>

    suspend fun deletePartResultsByReference(reference: String): Int

    suspend fun deleteByIds(ids: List<Int>): Int

    suspend fun deletePartResultsByReferences(
        references: List<String>,
    ): Int

    /**
     * Same update as updateDeliveryProgress but over a list of references.
     */
    suspend fun updateDeliveryProgressByReferences(
        references: List<String>,
        type: MessageType,
        status: MessageStatus,
        total: Int,
        sent: Int,
        delivered: Int
    ): Int

    suspend fun updateDeliveryProgress(
        reference: String,
        type: MessageType,
        status: MessageStatus,
        total: Int,
        sent: Int,
        delivered: Int
    ): Int

    fun updateDeliveryProgressSingle(
        reference: String,
        type: MessageType,
        status: MessageStatus,
        total: Int,
        sent: Int,
        delivered: Int,
    ): Single<Int>
}
