/*
 * Runs the delivery DAO against the app's Room database under Robolectric, writing rows and
 * reading them back through paging sources, flows, suspend lists and RxJava singles. Deliveries
 * are inserted first, their tracking rows follow through updateAll, and part results are attached
 * by invoice number. Rows from other tests stay in the file, so each assertion either filters to
 * the test's own numbers or queries only by them.
 */
package app.delivery.dao

import androidx.paging.PagingSource
import androidx.test.core.app.ApplicationProvider
import app.delivery.MessagePartResult
import app.delivery.delivery
import app.delivery.tracking
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import raldatec.novaposhtasms.db.AppDatabase
import raldatec.novaposhtasms.db.model.MessageStatus
import raldatec.novaposhtasms.db.model.MessageType
import raldatec.novaposhtasms.db.model.SmsPartResultType

/** The database is the app's one file, shared by all tests: each test uses numbers of its own. */
@RunWith(RobolectricTestRunner::class)
class DeliveryDaoTest {
    private val database = AppDatabase.getDatabase(ApplicationProvider.getApplicationContext())
    private val dao = database.getMessageDao()

    /**
     * Counts the rows of any table by invoiceNumber with raw SQL, so it sees rows that no DAO
     * method returns; the table name is pasted into the query.
     */
    private fun count(table: String, number: String) =
        database.openHelper.readableDatabase.query("SELECT count(*) FROM $table WHERE invoiceNumber = ?", arrayOf(number))
            .use { it.moveToFirst(); it.getInt(0) }

    private fun partResult(number: String, type: SmsPartResultType, success: Boolean) =
        MessagePartResult(number, 1, 1, type, success, 0, 3000L, -1, null)

    @Test
    fun insertedDeliveriesComeBackThroughPagingFlowsAndSingles() = runBlocking {
        val older = "20450000000101"
        val newer = "20450000000102"
        // Three rows go in, but only two numbers: the third repeats the older number with another
        // body, and the checks below show it is not stored.
        dao.insertAll(listOf(delivery(older, scannedAt = 1000L), delivery(newer, scannedAt = 5000L), delivery(older, body = "again")))
        dao.updateAll(listOf(tracking(older), tracking(newer)))

        // the second delivery with the same number is ignored; the newest scan comes first
        val all = (dao.pagingAll().load(PagingSource.LoadParams.Refresh(null, 500, false)) as PagingSource.LoadResult.Page).data
        // Filtering keeps the order of the page, so this checks newest-first among this test's
        // numbers while ignoring other tests' rows in the 500-row page.
        assertEquals(listOf(newer, older), all.map { it.invoiceNumber }.filter { it == older || it == newer })
        val page = dao.pagingByReferences(listOf(older, newer)).load(PagingSource.LoadParams.Refresh(null, 10, false))
        assertEquals(listOf(newer, older), (page as PagingSource.LoadResult.Page).data.map { it.invoiceNumber })

        val ids = dao.observeByReferences(listOf(older, newer)).first().map { it.id }
        // Sorting by negative scannedAt puts 5000 before 1000, so the assertion does not depend on
        // the order getMessagesByIds returns. The bodies also prove the duplicate was dropped.
        assertEquals(listOf("body $newer", "body $older"), dao.getMessagesByIds(ids).sortedBy { -it.scannedAt }.map { it.messageBody })
        assertEquals(setOf(older, newer), dao.observeByIds(ids).first().map { it.invoiceNumber }.toSet())
        assertEquals(older, dao.observeResults(older).first().single().documentTracking.invoiceNumber)
        // The Single is subscribed on the io scheduler so that the query runs off the test thread,
        // and blockingGet waits for it.
        val withParts = dao.getDeliveryWithParts(newer).subscribeOn(Schedulers.io()).blockingGet()
        // This holds only if observeByReferences lists the newer scan first.
        assertEquals(ids[0], withParts.delivery.id)
        assertTrue(withParts.messagePartResultList.isEmpty())
    }

    @Test
    fun updatesOneDeliveryAndTheStatusOfSeveral() = runBlocking {
        val numbers = listOf("20450000000201", "20450000000202")
        dao.insertAll(numbers.map { delivery(it) })
        val stored = dao.observeByIds(dao.observeByReferences(numbers).first().map { it.id }).first()
        val edited = stored.first { it.invoiceNumber == numbers[0] }
        edited.recipientPhone = "+380509998877"
        edited.messageBody = "edited"
        // updateMessage returns the number of changed rows, one for this delivery.
        assertEquals(1, dao.updateMessage(edited))

        // The three counts land as partsTotal, partsSent and partsDelivered, in that order, and
        // the update touches both rows.
        assertEquals(2, dao.updateDeliveryProgressByReferences(numbers, MessageType.SMS, MessageStatus.SENDING, 3, 2, 1))
        val reread = dao.getMessagesByIds(stored.map { it.id }).associateBy { it.invoiceNumber }
        assertEquals("+380509998877", reread.getValue(numbers[0]).recipientPhone)
        assertEquals("edited", reread.getValue(numbers[0]).messageBody)
        reread.values.forEach {
            assertEquals(MessageStatus.SENDING, it.messageStatus)
            assertEquals(MessageType.SMS, it.messageType)
            assertEquals(listOf(3, 2, 1), listOf(it.partsTotal, it.partsSent, it.partsDelivered))
        }
        assertEquals(1, dao.updateDeliveryProgress(numbers[1], MessageType.SHARE, MessageStatus.SHARED, 1, 1, 0))
        assertEquals(MessageStatus.SHARED, dao.observeByReferences(listOf(numbers[1])).first().single().messageStatus)
    }

    @Test
    fun partResultsAreReadWithTheirDeliveryAndGoWithIt() = runBlocking {
        val number = "20450000000301"
        dao.insertAll(listOf(delivery(number)))
        dao.updateAll(listOf(tracking(number)))
        dao.insertRecord(partResult(number, SmsPartResultType.SENDING, false)).subscribeOn(Schedulers.io()).blockingGet()
        // a later result of the same part and type replaces the earlier one
        dao.insertRecord(partResult(number, SmsPartResultType.SENDING, true)).subscribeOn(Schedulers.io()).blockingGet()
        dao.insertRecord(partResult(number, SmsPartResultType.DELIVERY, true)).subscribeOn(Schedulers.io()).blockingGet()
        val parts = dao.getDeliveryWithParts(number).subscribeOn(Schedulers.io()).blockingGet().messagePartResultList
        // The set ignores list order; it holds the successful SENDING result and not the failed
        // one it replaced.
        assertEquals(setOf(partResult(number, SmsPartResultType.SENDING, true), partResult(number, SmsPartResultType.DELIVERY, true)), parts.toSet())

        val id = dao.observeByReferences(listOf(number)).first().single().id
        // Deleting the delivery by id also removes its part results and its tracking row, which
        // the raw counts confirm.
        assertEquals(1, dao.deleteByIds(listOf(id)))
        assertEquals(0, count("MessagePartResult", number))
        assertEquals(0, count("DocumentTracking", number))
        assertTrue(dao.observeResults(number).first().isEmpty())
    }

    @Test
    fun deletesADeliveryAndThePartResultsOfOthers() = runBlocking {
        val numbers = listOf("20450000000401", "20450000000402")
        dao.insertAll(numbers.map { delivery(it) })
        numbers.forEach { dao.insertRecord(partResult(it, SmsPartResultType.SENDING, true)).subscribeOn(Schedulers.io()).blockingGet() }
        // deleteMessage deletes the delivery it is given (by its id)
        val first = dao.getMessagesByIds(dao.observeByReferences(numbers).first().map { it.id }).first { it.invoiceNumber == numbers[0] }
        assertEquals(1, dao.deleteMessage(first))
        assertEquals(listOf(numbers[1]), dao.observeByReferences(numbers).first().map { it.invoiceNumber })
        // The result is one, not two, because the first number's part result already went with its
        // deleted delivery.
        assertEquals(1, dao.deletePartResultsByReferences(numbers))
        // Zero, because the line before already deleted this number's part result.
        assertEquals(0, dao.deletePartResultsByReference(numbers[1]))
    }
}
