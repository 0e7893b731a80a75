/*
 * Stores and reads delivery records, per-part message results and document-tracking snapshots in
 * three SQLite tables through the Room runtime. Writes go through adapters and shared statements
 * that the constructor sets up once. Each write runs in its own transaction and is exposed either
 * as a suspend call or as an RxJava Single. Reads return a one-shot result, a coroutine Flow that
 * re-runs when the watched tables change, or a paging source. The relation readers walk the
 * delivery cursor twice: first to collect invoice numbers, then, after loadDocumentTrackings or
 * loadMessagePartResults has filled a map keyed by those numbers in batches of at most 999, to
 * attach the loaded rows.
 */
package app.delivery.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.ArrayMap;
import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import raldatec.novaposhtasms.db.model.MessageStatus;
import raldatec.novaposhtasms.db.model.MessageType;
import raldatec.novaposhtasms.db.model.SmsPartResultType;

import app.delivery.Delivery;
import app.delivery.DeliveryShort;
import app.delivery.DeliveryWithParts;
import app.delivery.DeliveryWithTracking;
import app.delivery.DocumentTracking;
import app.delivery.MessagePartResult;

/**
 * Implements MessageDao against a RoomDatabase. Every SQL string, bind call and cursor read here
 * works by position, so a column list, its placeholder count, the bind indices and the read
 * indices must always be changed together.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DeliveryDaoImpl implements MessageDao {
  // The database that every adapter, shared statement and query in this class runs against. Each
  // write method begins and ends exactly one transaction on it per call, in the same callable that
  // does the work.
  private final RoomDatabase __db;

  // Inserts Delivery rows with INSERT OR IGNORE and is used by insertAll. A row that would break a
  // key or uniqueness constraint is skipped without an error, so the row already stored is kept
  // unchanged and the batch carries on.
  private final EntityInsertionAdapter<Delivery> __insertionAdapterOfDelivery;

  // Inserts MessagePartResult rows with INSERT OR REPLACE for insertRecord. When a new row
  // conflicts with a stored one, the stored row is deleted and the new one is written in its
  // place, so the last write wins.
  private final EntityInsertionAdapter<MessagePartResult> __insertionAdapterOfMessagePartResult;

  // Writes DocumentTracking rows with INSERT OR REPLACE for updateAll. Saving a snapshot whose key
  // is already stored therefore overwrites the old snapshot instead of failing.
  private final EntityInsertionAdapter<DocumentTracking> __insertionAdapterOfDocumentTracking;

  // One converter instance shared by every bind and every read in this class. Enum values are
  // stored as the strings it produces and come back through its matching fromString methods, so
  // both directions must stay in step or stored rows will no longer read back as the same values.
  private final EnumConverters __enumConverters = new EnumConverters();

  // Deletes one Delivery row and looks only at the entity's id. No other field of the passed
  // object is read.
  private final EntityDeletionOrUpdateAdapter<Delivery> __deletionAdapterOfDelivery;

  // Rewrites all thirteen Delivery columns of the row whose id matches the entity's id. A
  // constraint violation aborts the statement.
  private final EntityDeletionOrUpdateAdapter<Delivery> __updateAdapterOfDelivery;

  // Compiled once and reused by deletePartResultsByReference. A caller must acquire it, bind slot
  // 1, run it, and release it afterwards so that the next caller can reuse the compiled statement.
  private final SharedSQLiteStatement __preparedStmtOfDeletePartResults;

  private final EntityInsertionAdapter<Delivery> __insertionAdapterOfDelivery_1;

  // A six-slot update shared by updateDeliveryProgress and updateDeliveryProgressSingle. Slots 1
  // to 5 hold the new values and slot 6 holds the invoice number that selects the rows.
  private final SharedSQLiteStatement __preparedStmtOfUpdateDeliveryProgress;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDeliveries;

  // Creates every adapter and shared statement up front but supplies only SQL text. Each statement
  // is compiled when it is first acquired, so a typo in one of these strings shows up on the first
  // call that uses it, not here.
  public DeliveryDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // Paired with insertAll. The bind() below must write thirteen values, in the column order
    // returned by createQuery().
    this.__insertionAdapterOfDelivery = new EntityInsertionAdapter<Delivery>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so the database assigns the key. For example, a
        // delivery with id 0 gets the next rowid, while 42 is stored as 42. Placeholder order must
        // match this column list exactly, because bind() fills the slots by position.
        return "INSERT OR IGNORE INTO `Delivery` (`invoiceNumber`,`senderPhone`,`recipientPhone`,`recipientName`,`messageBody`,`scannedAt`,`addedAt`,`messageType`,`messageStatus`,`id`,`partsTotal`,`partsSent`,`partsDelivered`) VALUES (?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Delivery entity) {
        // A nullable text column is bound as SQL NULL when its getter returns null, rather than
        // passing null to bindString. The same pattern repeats for every text column in every
        // adapter and query in this class.
        if (entity.getInvoiceNumber() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getInvoiceNumber());
        }
        if (entity.getSenderPhone() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSenderPhone());
        }
        if (entity.getRecipientPhone() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getRecipientPhone());
        }
        if (entity.getRecipientName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getRecipientName());
        }
        if (entity.getMessageBody() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getMessageBody());
        }
        // scannedAt goes to slot 6 and addedAt to slot 7 as primitive longs, so neither column is
        // ever written as NULL. The readers below take them back in the same order.
        statement.bindLong(6, entity.getScannedAt());
        statement.bindLong(7, entity.getAddedAt());
        // The converter's output is checked before binding. A null enum, or any value the
        // converter maps to null, is stored as NULL in messageType, and the same holds for
        // messageStatus just below.
        final String _tmp = __enumConverters.messageTypeToString(entity.getMessageType());
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp);
        }
        final String _tmp_1 = __enumConverters.messageStatusToString(entity.getMessageStatus());
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_1);
        }
        // The id in slot 10 passes through nullif in the SQL. The three part counters after it are
        // plain ints and are always bound, with zero stored as zero rather than NULL.
        statement.bindLong(10, entity.getId());
        statement.bindLong(11, entity.getPartsTotal());
        statement.bindLong(12, entity.getPartsSent());
        statement.bindLong(13, entity.getPartsDelivered());
      }
    };
    // Part results are written with INSERT OR REPLACE. The nine slots bound below follow the
    // column order from invoiceNumber to details, which loadMessagePartResults reads back at fixed
    // indices 0 to 8.
    this.__insertionAdapterOfMessagePartResult = new EntityInsertionAdapter<MessagePartResult>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `MessagePartResult` (`invoiceNumber`,`partPosition`,`partsCount`,`resultType`,`success`,`resultCode`,`happenedAt`,`errorCode`,`details`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final MessagePartResult entity) {
        if (entity.getInvoiceNumber() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getInvoiceNumber());
        }
        // Part position and parts count are primitives and are stored exactly as the entity holds
        // them. No range check between the two is made here.
        statement.bindLong(2, entity.getPartPosition());
        statement.bindLong(3, entity.getPartsCount());
        final String _tmp = __enumConverters.smsPartResultToString(entity.getResultType());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        // success is stored as 1 for true and 0 for false. loadMessagePartResults turns any
        // nonzero value back into true.
        final int _tmp_1 = entity.isSuccess() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
        // resultCode, happenedAt and errorCode are primitives and are always bound, even for a
        // successful part. For such a part a zero is stored rather than NULL.
        statement.bindLong(6, entity.getResultCode());
        statement.bindLong(7, entity.getHappenedAt());
        statement.bindLong(8, entity.getErrorCode());
        if (entity.getDetails() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getDetails());
        }
      }
    };
    // Saves the full tracking snapshot for one invoice as 76 columns and 76 placeholders, filled
    // strictly by position. Adding a column means changing this column list, the placeholder
    // count, bind() and the fixed indices in loadDocumentTrackings together.
    this.__insertionAdapterOfDocumentTracking = new EntityInsertionAdapter<DocumentTracking>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `DocumentTracking` (`invoiceNumber`,`phoneRecipient`,`actualDeliveryDate`,`actualDeliveryDateMillis`,`afterpaymentOnGoodsCost`,`amountPaid`,`amountToPay`,`announcedPrice`,`cardMaskedNumber`,`cargoDescriptionString`,`cargoType`,`checkWeight`,`cityRecipient`,`citySender`,`clientBarcode`,`counterpartySenderDescription`,`counterpartySenderType`,`counterpartyType`,`dateCreated`,`dateCreatedMillis`,`datePayedKeeping`,`datePayedKeepingMillis`,`dateScan`,`deliveryTimeframe`,`documentCost`,`documentWeight`,`internationalDeliveryType`,`lastAmountReceivedCommissionGM`,`lastAmountTransferGM`,`lastCreatedOnTheBasisDateTime`,`lastCreatedOnTheBasisDocumentType`,`lastCreatedOnTheBasisNumber`,`lastCreatedOnTheBasisPayerType`,`lastTransactionDateTimeGM`,`lastTransactionStatusGM`,`loyaltyCardRecipient`,`loyaltyCardSender`,`marketplacePartnerToken`,`onlineCreditStatus`,`onlineCreditStatusCode`,`ownerDocumentNumber`,`ownerDocumentType`,`payerType`,`paymentMethod`,`paymentStatus`,`paymentStatusDate`,`phoneSender`,`recipientAddress`,`recipientDateTime`,`recipientDateTimeMillis`,`recipientFullName`,`recipientFullNameEw`,`recipientWarehouseTypeRef`,`redelivery`,`redeliveryNum`,`redeliveryPayer`,`redeliverySum`,`refEW`,`scheduledDeliveryDate`,`scheduledDeliveryDateMillis`,`seatsAmount`,`senderAddress`,`senderFullNameEW`,`serviceType`,`status`,`statusCode`,`statusCodeInt`,`sumBeforeCheckWeight`,`undeliveryReasonsDate`,`undeliveryReasonsSubtypeDescription`,`volumeWeight`,`warehouseRecipient`,`warehouseRecipientInternetAddressRef`,`warehouseRecipientNumber`,`warehouseRecipientRef`,`warehouseSender`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final DocumentTracking entity) {
        // Slot numbers here are always one higher than the cursor indices used when the rows are
        // read back. For example, invoiceNumber is slot 1 here and index 0 in
        // loadDocumentTrackings, and phoneRecipient is slot 2 here and index 1 there.
        if (entity.getInvoiceNumber() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getInvoiceNumber());
        }
        if (entity.getPhoneRecipient() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPhoneRecipient());
        }
        if (entity.getActualDeliveryDate() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getActualDeliveryDate());
        }
        // The Millis fields are primitive longs and are always bound. A missing date therefore
        // keeps whatever number the entity holds, while the text date next to it can be NULL.
        statement.bindLong(4, entity.getActualDeliveryDateMillis());
        if (entity.getAfterpaymentOnGoodsCost() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getAfterpaymentOnGoodsCost());
        }
        if (entity.getAmountPaid() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getAmountPaid());
        }
        if (entity.getAmountToPay() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getAmountToPay());
        }
        if (entity.getAnnouncedPrice() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getAnnouncedPrice());
        }
        if (entity.getCardMaskedNumber() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getCardMaskedNumber());
        }
        if (entity.getCargoDescriptionString() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getCargoDescriptionString());
        }
        if (entity.getCargoType() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getCargoType());
        }
        if (entity.getCheckWeight() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getCheckWeight());
        }
        if (entity.getCityRecipient() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getCityRecipient());
        }
        if (entity.getCitySender() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getCitySender());
        }
        if (entity.getClientBarcode() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getClientBarcode());
        }
        if (entity.getCounterpartySenderDescription() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getCounterpartySenderDescription());
        }
        if (entity.getCounterpartySenderType() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getCounterpartySenderType());
        }
        if (entity.getCounterpartyType() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getCounterpartyType());
        }
        if (entity.getDateCreated() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getDateCreated());
        }
        statement.bindLong(20, entity.getDateCreatedMillis());
        if (entity.getDatePayedKeeping() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getDatePayedKeeping());
        }
        statement.bindLong(22, entity.getDatePayedKeepingMillis());
        if (entity.getDateScan() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getDateScan());
        }
        if (entity.getDeliveryTimeframe() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getDeliveryTimeframe());
        }
        if (entity.getDocumentCost() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getDocumentCost());
        }
        if (entity.getDocumentWeight() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getDocumentWeight());
        }
        if (entity.getInternationalDeliveryType() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getInternationalDeliveryType());
        }
        if (entity.getLastAmountReceivedCommissionGM() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getLastAmountReceivedCommissionGM());
        }
        if (entity.getLastAmountTransferGM() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getLastAmountTransferGM());
        }
        if (entity.getLastCreatedOnTheBasisDateTime() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getLastCreatedOnTheBasisDateTime());
        }
        if (entity.getLastCreatedOnTheBasisDocumentType() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getLastCreatedOnTheBasisDocumentType());
        }
        if (entity.getLastCreatedOnTheBasisNumber() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, entity.getLastCreatedOnTheBasisNumber());
        }
        if (entity.getLastCreatedOnTheBasisPayerType() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.getLastCreatedOnTheBasisPayerType());
        }
        if (entity.getLastTransactionDateTimeGM() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, entity.getLastTransactionDateTimeGM());
        }
        if (entity.getLastTransactionStatusGM() == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, entity.getLastTransactionStatusGM());
        }
        if (entity.getLoyaltyCardRecipient() == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, entity.getLoyaltyCardRecipient());
        }
        if (entity.getLoyaltyCardSender() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, entity.getLoyaltyCardSender());
        }
        if (entity.getMarketplacePartnerToken() == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, entity.getMarketplacePartnerToken());
        }
        if (entity.getOnlineCreditStatus() == null) {
          statement.bindNull(39);
        } else {
          statement.bindString(39, entity.getOnlineCreditStatus());
        }
        if (entity.getOnlineCreditStatusCode() == null) {
          statement.bindNull(40);
        } else {
          statement.bindString(40, entity.getOnlineCreditStatusCode());
        }
        if (entity.getOwnerDocumentNumber() == null) {
          statement.bindNull(41);
        } else {
          statement.bindString(41, entity.getOwnerDocumentNumber());
        }
        if (entity.getOwnerDocumentType() == null) {
          statement.bindNull(42);
        } else {
          statement.bindString(42, entity.getOwnerDocumentType());
        }
        if (entity.getPayerType() == null) {
          statement.bindNull(43);
        } else {
          statement.bindString(43, entity.getPayerType());
        }
        if (entity.getPaymentMethod() == null) {
          statement.bindNull(44);
        } else {
          statement.bindString(44, entity.getPaymentMethod());
        }
        if (entity.getPaymentStatus() == null) {
          statement.bindNull(45);
        } else {
          statement.bindString(45, entity.getPaymentStatus());
        }
        if (entity.getPaymentStatusDate() == null) {
          statement.bindNull(46);
        } else {
          statement.bindString(46, entity.getPaymentStatusDate());
        }
        if (entity.getPhoneSender() == null) {
          statement.bindNull(47);
        } else {
          statement.bindString(47, entity.getPhoneSender());
        }
        if (entity.getRecipientAddress() == null) {
          statement.bindNull(48);
        } else {
          statement.bindString(48, entity.getRecipientAddress());
        }
        if (entity.getRecipientDateTime() == null) {
          statement.bindNull(49);
        } else {
          statement.bindString(49, entity.getRecipientDateTime());
        }
        statement.bindLong(50, entity.getRecipientDateTimeMillis());
        if (entity.getRecipientFullName() == null) {
          statement.bindNull(51);
        } else {
          statement.bindString(51, entity.getRecipientFullName());
        }
        if (entity.getRecipientFullNameEw() == null) {
          statement.bindNull(52);
        } else {
          statement.bindString(52, entity.getRecipientFullNameEw());
        }
        if (entity.getRecipientWarehouseTypeRef() == null) {
          statement.bindNull(53);
        } else {
          statement.bindString(53, entity.getRecipientWarehouseTypeRef());
        }
        // redelivery is a boolean stored as 1 or 0 in slot 54. loadDocumentTrackings reads it back
        // from index 53, where any nonzero value means true.
        final int _tmp = entity.getRedelivery() ? 1 : 0;
        statement.bindLong(54, _tmp);
        if (entity.getRedeliveryNum() == null) {
          statement.bindNull(55);
        } else {
          statement.bindString(55, entity.getRedeliveryNum());
        }
        if (entity.getRedeliveryPayer() == null) {
          statement.bindNull(56);
        } else {
          statement.bindString(56, entity.getRedeliveryPayer());
        }
        if (entity.getRedeliverySum() == null) {
          statement.bindNull(57);
        } else {
          statement.bindString(57, entity.getRedeliverySum());
        }
        if (entity.getRefEW() == null) {
          statement.bindNull(58);
        } else {
          statement.bindString(58, entity.getRefEW());
        }
        if (entity.getScheduledDeliveryDate() == null) {
          statement.bindNull(59);
        } else {
          statement.bindString(59, entity.getScheduledDeliveryDate());
        }
        statement.bindLong(60, entity.getScheduledDeliveryDateMillis());
        if (entity.getSeatsAmount() == null) {
          statement.bindNull(61);
        } else {
          statement.bindString(61, entity.getSeatsAmount());
        }
        if (entity.getSenderAddress() == null) {
          statement.bindNull(62);
        } else {
          statement.bindString(62, entity.getSenderAddress());
        }
        if (entity.getSenderFullNameEW() == null) {
          statement.bindNull(63);
        } else {
          statement.bindString(63, entity.getSenderFullNameEW());
        }
        if (entity.getServiceType() == null) {
          statement.bindNull(64);
        } else {
          statement.bindString(64, entity.getServiceType());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(65);
        } else {
          statement.bindString(65, entity.getStatus());
        }
        if (entity.getStatusCode() == null) {
          statement.bindNull(66);
        } else {
          statement.bindString(66, entity.getStatusCode());
        }
        // statusCodeInt is a primitive, so it is always bound. It sits next to the nullable text
        // statusCode in slot 66.
        statement.bindLong(67, entity.getStatusCodeInt());
        if (entity.getSumBeforeCheckWeight() == null) {
          statement.bindNull(68);
        } else {
          statement.bindString(68, entity.getSumBeforeCheckWeight());
        }
        if (entity.getUndeliveryReasonsDate() == null) {
          statement.bindNull(69);
        } else {
          statement.bindString(69, entity.getUndeliveryReasonsDate());
        }
        if (entity.getUndeliveryReasonsSubtypeDescription() == null) {
          statement.bindNull(70);
        } else {
          statement.bindString(70, entity.getUndeliveryReasonsSubtypeDescription());
        }
        if (entity.getVolumeWeight() == null) {
          statement.bindNull(71);
        } else {
          statement.bindString(71, entity.getVolumeWeight());
        }
        if (entity.getWarehouseRecipient() == null) {
          statement.bindNull(72);
        } else {
          statement.bindString(72, entity.getWarehouseRecipient());
        }
        if (entity.getWarehouseRecipientInternetAddressRef() == null) {
          statement.bindNull(73);
        } else {
          statement.bindString(73, entity.getWarehouseRecipientInternetAddressRef());
        }
        if (entity.getWarehouseRecipientNumber() == null) {
          statement.bindNull(74);
        } else {
          statement.bindString(74, entity.getWarehouseRecipientNumber());
        }
        if (entity.getWarehouseRecipientRef() == null) {
          statement.bindNull(75);
        } else {
          statement.bindString(75, entity.getWarehouseRecipientRef());
        }
        // Slot 76 is the last placeholder. warehouseSender is read back from index 75, the last
        // fixed index in loadDocumentTrackings.
        if (entity.getWarehouseSender() == null) {
          statement.bindNull(76);
        } else {
          statement.bindString(76, entity.getWarehouseSender());
        }
      }
    };
    // Used by deleteMessage. Only the id in slot 1 matters, so a Delivery whose other fields
    // differ from the stored row still deletes that row.
    this.__deletionAdapterOfDelivery = new EntityDeletionOrUpdateAdapter<Delivery>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Delivery` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Delivery entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    // Used by updateMessage. OR ABORT makes a constraint violation fail the statement with an
    // exception. The surrounding transaction is then never marked successful and is rolled back.
    this.__updateAdapterOfDelivery = new EntityDeletionOrUpdateAdapter<Delivery>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Delivery` SET `invoiceNumber` = ?,`senderPhone` = ?,`recipientPhone` = ?,`recipientName` = ?,`messageBody` = ?,`scannedAt` = ?,`addedAt` = ?,`messageType` = ?,`messageStatus` = ?,`id` = ?,`partsTotal` = ?,`partsSent` = ?,`partsDelivered` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Delivery entity) {
        // Slots 1 to 13 follow the same order as the insert adapters. An entity with id 42
        // overwrites only the row whose id is 42, and an id that matches no row changes nothing.
        if (entity.getInvoiceNumber() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getInvoiceNumber());
        }
        if (entity.getSenderPhone() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSenderPhone());
        }
        if (entity.getRecipientPhone() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getRecipientPhone());
        }
        if (entity.getRecipientName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getRecipientName());
        }
        if (entity.getMessageBody() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getMessageBody());
        }
        statement.bindLong(6, entity.getScannedAt());
        statement.bindLong(7, entity.getAddedAt());
        final String _tmp = __enumConverters.messageTypeToString(entity.getMessageType());
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp);
        }
        final String _tmp_1 = __enumConverters.messageStatusToString(entity.getMessageStatus());
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_1);
        }
        statement.bindLong(10, entity.getId());
        statement.bindLong(11, entity.getPartsTotal());
        statement.bindLong(12, entity.getPartsSent());
        statement.bindLong(13, entity.getPartsDelivered());
        // Slot 14 repeats the id, so the WHERE clause targets the row whose id equals the one
        // written in slot 10.
        statement.bindLong(14, entity.getId());
      }
    };
    // Deletes every part result stored for one invoice number. deletePartResultsByReference binds
    // slot 1 on each call.
    this.__preparedStmtOfDeletePartResults = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM messagePartResult WHERE invoiceNumber = ?";
        return _query;
      }
    };
    this.__insertionAdapterOfDelivery_1 = new EntityInsertionAdapter<Delivery>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Delivery` (`invoiceNumber`,`senderPhone`,`recipientPhone`,`recipientName`,`messageBody`,`scannedAt`,`addedAt`,`messageType`,`messageStatus`,`id`,`partsTotal`,`partsSent`,`partsDelivered`) VALUES (?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Delivery entity) {
        if (entity.getInvoiceNumber() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getInvoiceNumber());
        }
        if (entity.getSenderPhone() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSenderPhone());
        }
        if (entity.getRecipientPhone() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getRecipientPhone());
        }
        if (entity.getRecipientName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getRecipientName());
        }
        if (entity.getMessageBody() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getMessageBody());
        }
        statement.bindLong(6, entity.getScannedAt());
        statement.bindLong(7, entity.getAddedAt());
        final String _tmp = __enumConverters.messageTypeToString(entity.getMessageType());
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp);
        }
        final String _tmp_1 = __enumConverters.messageStatusToString(entity.getMessageStatus());
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_1);
        }
        statement.bindLong(10, entity.getId());
        statement.bindLong(11, entity.getPartsTotal());
        statement.bindLong(12, entity.getPartsSent());
        statement.bindLong(13, entity.getPartsDelivered());
      }
    };
    // Changes only the five progress columns and leaves every other Delivery column as stored. The
    // table is named in lower case here, and SQLite matches it to Delivery because identifiers are
    // case-insensitive.
    this.__preparedStmtOfUpdateDeliveryProgress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE delivery SET messageStatus = ?, messageType = ?, partsTotal = ?, partsSent = ?, partsDelivered = ? WHERE invoiceNumber = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllDeliveries = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM delivery";
        return _query;
      }
    };
  }

  // Inserts a batch of deliveries in one transaction. If any insert throws, nothing from the batch
  // is kept. Rows skipped by OR IGNORE do not count as failures and do not stop the batch.
  @Override
  public Object insertAll(final List<Delivery> deliveries, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The transaction is begun inside the callable, so it belongs to the thread running it.
        // setTransactionSuccessful must come after the work and before endTransaction, or
        // endTransaction rolls the work back. Every write method below follows this order.
        __db.beginTransaction();
        try {
          // The adapter binds and executes once per list element, in list order. An empty list
          // runs no insert and simply commits an empty transaction.
          __insertionAdapterOfDelivery.insert(deliveries);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Stores one part result and emits the row id that SQLite returns for it. Single.fromCallable
  // does nothing until subscribed and sets no scheduler, so the work runs on whatever thread the
  // subscriber uses.
  @Override
  public Single<Long> insertRecord(final MessagePartResult messagePartResult) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Under OR REPLACE a conflicting row is removed first. The returned id belongs to the
          // newly written row.
          final Long _result = __insertionAdapterOfMessagePartResult.insertAndReturnId(messagePartResult);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Deletes the row whose id matches the given delivery and returns the number of rows removed: 1
  // when it existed, 0 when it did not.
  @Override
  public Object deleteMessage(final Delivery message, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          // handle binds the id and runs the delete, then its count is added to _total. Because
          // _total starts at 0, a missing row gives a result of 0 rather than an error.
          _total +=__deletionAdapterOfDelivery.handle(message);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Overwrites the stored row that has the same id and returns how many rows changed. A result of
  // 0 tells the caller the delivery was not in the table.
  @Override
  public Object updateMessage(final Delivery message, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          // If OR ABORT fails, handle throws before setTransactionSuccessful. The finally block
          // then ends the transaction without committing, so the row stays as it was.
          _total +=__updateAdapterOfDelivery.handle(message);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Removes all part results for one invoice number and returns how many rows were deleted. The
  // statement is bound before the transaction starts; binding does not touch the table, so this
  // order is harmless.
  @Override
  public Object deletePartResultsByReference(final String reference, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePartResults.acquire();
        int _argIndex = 1;
        // A null reference binds NULL. In SQL, invoiceNumber = NULL is never true, so the call
        // deletes nothing and returns 0.
        if (reference == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, reference);
        }
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          // The release sits in finally, after endTransaction, so the shared statement goes back
          // for reuse even when the delete throws.
          __preparedStmtOfDeletePartResults.release(_stmt);
        }
      }
    }, $completion);
  }

  // Writes every DocumentTracking in the list with INSERT OR REPLACE in one transaction. New
  // invoices are added and snapshots already stored are overwritten, so after a successful call
  // each listed invoice holds the list's version.
  @Override
  public Object updateAll(final List<DocumentTracking> list,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfDocumentTracking.insert(list);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Deletes every delivery whose id is in the list and returns the number deleted. The SQL is
  // built on each call because the number of placeholders depends on the list size.
  @Override
  public Object deleteByIds(final List<Integer> ids, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final StringBuilder _sb = StringUtil.newStringBuilder();
        _sb.append("DELETE FROM delivery WHERE id IN (");
        // With three ids the text becomes DELETE FROM delivery WHERE id IN (?,?,?). An empty list
        // yields IN (), which SQLite accepts as matching nothing, so the call returns 0.
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_sb, _inputSize);
        _sb.append(")");
        final String _sql = _sb.toString();
        // Compiled directly on the database instead of through a shared statement, because the SQL
        // text changes with the list length.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Integer _item : ids) {
          // A null entry binds NULL, which matches no id. The index still advances, so the ids
          // after it keep their own slots.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Works like deleteByIds, but on the part-result table and keyed by invoice number. The IN list
  // gets one placeholder per reference, and the number of deleted part results is returned.
  @Override
  public Object deletePartResultsByReferences(final List<String> references,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final StringBuilder _sb = StringUtil.newStringBuilder();
        _sb.append("DELETE FROM messagePartResult WHERE invoiceNumber IN (");
        final int _inputSize = references.size();
        StringUtil.appendPlaceholders(_sb, _inputSize);
        _sb.append(")");
        final String _sql = _sb.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : references) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns a Flow of short delivery views for the given invoice numbers, with the latest
  // scannedAt first. The SQL and its bound values are fixed when this method is called, so later
  // changes to the list do not reach the flow.
  @Override
  public Flow<List<DeliveryShort>> observeByReferences(final List<String> list) {
    final StringBuilder _sb = StringUtil.newStringBuilder();
    _sb.append("SELECT * FROM delivery WHERE invoiceNumber IN (");
    final int _inputSize = list.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(") ORDER BY scannedAt DESC");
    final String _sql = _sb.toString();
    // There is one argument per reference and no others. With two references the SQL ends IN (?,?)
    // ORDER BY scannedAt DESC and _argCount is 2.
    final int _argCount = 0 + _inputSize;
    // The query object is taken from Room's shared pool and must go back to it. The finalize
    // method below returns it once the flow's callable can no longer be reached.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : list) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The false flag means the query does not run inside a transaction. Room re-runs the callable
    // and emits a new list whenever a write touches the delivery table, including writes made by
    // the methods in this class.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"delivery"}, new Callable<List<DeliveryShort>>() {
      @Override
      public List<DeliveryShort> call() throws Exception {
        // The cursor is read in one forward pass and closed in the finally block, even when a
        // column lookup throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfInvoiceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceNumber");
          final int _cursorIndexOfRecipientPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "recipientPhone");
          final int _cursorIndexOfRecipientName = CursorUtil.getColumnIndexOrThrow(_cursor, "recipientName");
          final int _cursorIndexOfMessageBody = CursorUtil.getColumnIndexOrThrow(_cursor, "messageBody");
          final int _cursorIndexOfAddedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "addedAt");
          final int _cursorIndexOfMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "messageStatus");
          // These variable names do not match their columns. The one named PartIndex reads id, and
          // PartCount, Attempts and MaxAttempts read partsTotal, partsSent and partsDelivered.
          final int _cursorIndexOfPartIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPartCount = CursorUtil.getColumnIndexOrThrow(_cursor, "partsTotal");
          final int _cursorIndexOfAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "partsSent");
          final int _cursorIndexOfMaxAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "partsDelivered");
          final List<DeliveryShort> _result = new ArrayList<DeliveryShort>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DeliveryShort _item;
            final String _tmpInvoiceNumber;
            if (_cursor.isNull(_cursorIndexOfInvoiceNumber)) {
              _tmpInvoiceNumber = null;
            } else {
              _tmpInvoiceNumber = _cursor.getString(_cursorIndexOfInvoiceNumber);
            }
            final String _tmpRecipientPhone;
            if (_cursor.isNull(_cursorIndexOfRecipientPhone)) {
              _tmpRecipientPhone = null;
            } else {
              _tmpRecipientPhone = _cursor.getString(_cursorIndexOfRecipientPhone);
            }
            final String _tmpRecipientName;
            if (_cursor.isNull(_cursorIndexOfRecipientName)) {
              _tmpRecipientName = null;
            } else {
              _tmpRecipientName = _cursor.getString(_cursorIndexOfRecipientName);
            }
            final String _tmpMessageBody;
            if (_cursor.isNull(_cursorIndexOfMessageBody)) {
              _tmpMessageBody = null;
            } else {
              _tmpMessageBody = _cursor.getString(_cursorIndexOfMessageBody);
            }
            final long _tmpAddedAt;
            _tmpAddedAt = _cursor.getLong(_cursorIndexOfAddedAt);
            final MessageStatus _tmpMessageStatus;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfMessageStatus)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfMessageStatus);
            }
            _tmpMessageStatus = __enumConverters.messageStatusFromString(_tmp);
            // DeliveryShort gets the id first and the addedAt column as its long value. The three
            // part counters then go to setPartIndex, setPartCount and setAttempts, in the order
            // partsTotal, partsSent, partsDelivered.
            _item = new DeliveryShort(_cursor.getInt(_cursorIndexOfPartIndex), _tmpInvoiceNumber, _tmpRecipientPhone, _tmpRecipientName, _tmpMessageBody, _tmpAddedAt, _tmpMessageStatus);
            _item.setPartIndex(_cursor.getInt(_cursorIndexOfPartCount));
            _item.setPartCount(_cursor.getInt(_cursorIndexOfAttempts));
            _item.setAttempts(_cursor.getInt(_cursorIndexOfMaxAttempts));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query when the callable is garbage-collected. The flow may run the
      // callable many times, and no single run can know it is the last.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Sets the same status, type and part counters on every delivery whose invoice number is in the
  // list, and returns how many rows changed. The SQL is built on each call because the IN list
  // grows with the number of references.
  @Override
  public Object updateDeliveryProgressByReferences(final List<String> references, final MessageType messageType,
      final MessageStatus status, final int parts, final int sentParts, final int deliveredParts,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final StringBuilder _sb = StringUtil.newStringBuilder();
        _sb.append("UPDATE delivery SET messageStatus = ");
        _sb.append("?");
        _sb.append(", messageType = ");
        _sb.append("?");
        _sb.append(", partsTotal = ");
        _sb.append("?");
        _sb.append(", partsSent = ");
        _sb.append("?");
        _sb.append(", partsDelivered = ");
        _sb.append("?");
        // The five SET placeholders are fixed, so the IN list's placeholders always start at slot
        // 6. With three references the binds fill slots 6, 7 and 8, and _inputSize is 3.
        _sb.append(" WHERE invoiceNumber IN (");
        final int _inputSize = references.size();
        StringUtil.appendPlaceholders(_sb, _inputSize);
        _sb.append(")");
        final String _sql = _sb.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Status goes to slot 1 and type to slot 2, the reverse of their order in the method
        // signature. The SQL text decides the slots, not the parameter order.
        final String _tmp = __enumConverters.messageStatusToString(status);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp);
        }
        _argIndex = 2;
        final String _tmp_1 = __enumConverters.messageTypeToString(messageType);
        if (_tmp_1 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp_1);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, parts);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, sentParts);
        _argIndex = 5;
        _stmt.bindLong(_argIndex, deliveredParts);
        // References are bound after the fixed slots, one slot each. A null reference binds NULL
        // and matches no row, while the other references still apply.
        _argIndex = 6;
        for (String _item : references) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Single-invoice form of the progress update. It reuses the shared compiled statement instead of
  // building SQL on each call, and returns the number of rows changed: 0 if no delivery has that
  // invoice number, more than 1 if several do.
  @Override
  public Object updateDeliveryProgress(final String reference, final MessageType messageType,
      final MessageStatus status, final int parts, final int sentParts, final int deliveredParts,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeliveryProgress.acquire();
        int _argIndex = 1;
        final String _tmp = __enumConverters.messageStatusToString(status);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp);
        }
        _argIndex = 2;
        final String _tmp_1 = __enumConverters.messageTypeToString(messageType);
        if (_tmp_1 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp_1);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, parts);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, sentParts);
        _argIndex = 5;
        _stmt.bindLong(_argIndex, deliveredParts);
        // Slot 6 is the WHERE value. A null reference binds NULL and updates nothing.
        _argIndex = 6;
        if (reference == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, reference);
        }
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          // Released in finally after the transaction ends, so updateDeliveryProgressSingle, which
          // uses the same statement, can reuse it even after a failure here.
          __preparedStmtOfUpdateDeliveryProgress.release(_stmt);
        }
      }
    }, $completion);
  }

  // Emits each delivery that has the given invoice number, paired with its tracking snapshot or
  // with null if there is none. The result is a list because nothing here limits the match to one
  // row.
  @Override
  public Flow<List<DeliveryWithTracking>> observeResults(final String reference) {
    final String _sql = "SELECT * FROM delivery WHERE invoiceNumber = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (reference == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, reference);
    }
    // Both tables are watched because the result combines them. If DocumentTracking were left out,
    // a snapshot saved by updateAll would not reach observers until the next delivery write.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"DocumentTracking",
        "delivery"}, new Callable<List<DeliveryWithTracking>>() {
      @Override
      public List<DeliveryWithTracking> call() throws Exception {
        // The cursor is walked twice below, first to collect keys and then to build objects, so it
        // has to be able to move back to its start.
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfInvoiceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceNumber");
          final int _cursorIndexOfSenderPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "senderPhone");
          final int _cursorIndexOfRecipientPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "recipientPhone");
          final int _cursorIndexOfRecipientName = CursorUtil.getColumnIndexOrThrow(_cursor, "recipientName");
          final int _cursorIndexOfMessageBody = CursorUtil.getColumnIndexOrThrow(_cursor, "messageBody");
          // Here the variable named AddedAt reads scannedAt and the one named UpdatedAt reads
          // addedAt. They reach the Delivery constructor in that order, the same order the
          // adapters bind them in slots 6 and 7.
          final int _cursorIndexOfAddedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "scannedAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "addedAt");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
          final int _cursorIndexOfMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "messageStatus");
          final int _cursorIndexOfPartIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPartCount = CursorUtil.getColumnIndexOrThrow(_cursor, "partsTotal");
          final int _cursorIndexOfAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "partsSent");
          final int _cursorIndexOfMaxAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "partsDelivered");
          // Keys are invoice numbers and every value starts as null. loadDocumentTrackings
          // replaces a value only when a tracking row exists, so a delivery without one keeps
          // null.
          final ArrayMap<String, DocumentTracking> _collectionMessageDocumentTracking = new ArrayMap<String, DocumentTracking>();
          while (_cursor.moveToNext()) {
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfInvoiceNumber);
            _collectionMessageDocumentTracking.put(_tmpKey, null);
          }
          // Moves back to before the first row, so the second loop's moveToNext starts at row 0
          // again. Without this step the second pass would find no rows.
          _cursor.moveToPosition(-1);
          loadDocumentTrackings(_collectionMessageDocumentTracking);
          final List<DeliveryWithTracking> _result = new ArrayList<DeliveryWithTracking>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DeliveryWithTracking _item;
            final Delivery _tmpMessage;
            // A Delivery is built unless every one of its thirteen columns is NULL. In that case
            // the pair carries a null delivery, but the tracking is still looked up by the
            // invoice-number key.
            if (_cursor.isNull(_cursorIndexOfInvoiceNumber) && _cursor.isNull(_cursorIndexOfSenderPhone) && _cursor.isNull(_cursorIndexOfRecipientPhone) && _cursor.isNull(_cursorIndexOfRecipientName) && _cursor.isNull(_cursorIndexOfMessageBody) && _cursor.isNull(_cursorIndexOfAddedAt) && _cursor.isNull(_cursorIndexOfUpdatedAt) && _cursor.isNull(_cursorIndexOfMessageType) && _cursor.isNull(_cursorIndexOfMessageStatus) && _cursor.isNull(_cursorIndexOfPartIndex) && _cursor.isNull(_cursorIndexOfPartCount) && _cursor.isNull(_cursorIndexOfAttempts) && _cursor.isNull(_cursorIndexOfMaxAttempts)) {
              _tmpMessage = null;
            } else {
              final String _tmpInvoiceNumber;
              if (_cursor.isNull(_cursorIndexOfInvoiceNumber)) {
                _tmpInvoiceNumber = null;
              } else {
                _tmpInvoiceNumber = _cursor.getString(_cursorIndexOfInvoiceNumber);
              }
              final String _tmpSenderPhone;
              if (_cursor.isNull(_cursorIndexOfSenderPhone)) {
                _tmpSenderPhone = null;
              } else {
                _tmpSenderPhone = _cursor.getString(_cursorIndexOfSenderPhone);
              }
              final String _tmpRecipientPhone;
              if (_cursor.isNull(_cursorIndexOfRecipientPhone)) {
                _tmpRecipientPhone = null;
              } else {
                _tmpRecipientPhone = _cursor.getString(_cursorIndexOfRecipientPhone);
              }
              final String _tmpRecipientName;
              if (_cursor.isNull(_cursorIndexOfRecipientName)) {
                _tmpRecipientName = null;
              } else {
                _tmpRecipientName = _cursor.getString(_cursorIndexOfRecipientName);
              }
              final String _tmpMessageBody;
              if (_cursor.isNull(_cursorIndexOfMessageBody)) {
                _tmpMessageBody = null;
              } else {
                _tmpMessageBody = _cursor.getString(_cursorIndexOfMessageBody);
              }
              final long _tmpAddedAt;
              _tmpAddedAt = _cursor.getLong(_cursorIndexOfAddedAt);
              final long _tmpUpdatedAt;
              _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
              final MessageType _tmpMessageType;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfMessageType)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfMessageType);
              }
              _tmpMessageType = __enumConverters.messageTypeFromString(_tmp);
              final MessageStatus _tmpMessageStatus;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfMessageStatus)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfMessageStatus);
              }
              _tmpMessageStatus = __enumConverters.messageStatusFromString(_tmp_1);
              // The nine constructor arguments come first. The id and the three counters are set
              // afterwards through setters, from the id, partsTotal, partsSent and partsDelivered
              // columns.
              _tmpMessage = new Delivery(_tmpInvoiceNumber, _tmpSenderPhone, _tmpRecipientPhone, _tmpRecipientName, _tmpMessageBody, _tmpAddedAt, _tmpUpdatedAt, _tmpMessageType, _tmpMessageStatus);
              _tmpMessage.setId(_cursor.getInt(_cursorIndexOfPartIndex));
              _tmpMessage.setPartsTotal(_cursor.getInt(_cursorIndexOfPartCount));
              _tmpMessage.setPartsSent(_cursor.getInt(_cursorIndexOfAttempts));
              _tmpMessage.setPartsDelivered(_cursor.getInt(_cursorIndexOfMaxAttempts));
            }
            final DocumentTracking _tmpDocumentTracking;
            final String _tmpKey_1;
            // Rows with the same invoice number share one map entry, so two deliveries with that
            // number receive the same DocumentTracking object.
            _tmpKey_1 = _cursor.getString(_cursorIndexOfInvoiceNumber);
            _tmpDocumentTracking = _collectionMessageDocumentTracking.get(_tmpKey_1);
            _item = new DeliveryWithTracking(_tmpMessage, _tmpDocumentTracking);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Pages through all deliveries, latest scannedAt first. The statement has no arguments. The
  // paging source adds LIMIT and OFFSET for each page and invalidates itself when the delivery
  // table changes.
  @Override
  public PagingSource<Integer, DeliveryShort> pagingAll() {
    final String _sql = "SELECT * FROM delivery ORDER BY scannedAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new LimitOffsetPagingSource<DeliveryShort>(_statement, __db, "delivery") {
      @Override
      protected List<DeliveryShort> convertRows(Cursor _cursor) {
        final int _cursorIndexOfInvoiceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceNumber");
        final int _cursorIndexOfRecipientPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "recipientPhone");
        final int _cursorIndexOfRecipientName = CursorUtil.getColumnIndexOrThrow(_cursor, "recipientName");
        final int _cursorIndexOfMessageBody = CursorUtil.getColumnIndexOrThrow(_cursor, "messageBody");
        final int _cursorIndexOfAddedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "addedAt");
        final int _cursorIndexOfMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "messageStatus");
        final int _cursorIndexOfPartIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfPartCount = CursorUtil.getColumnIndexOrThrow(_cursor, "partsTotal");
        final int _cursorIndexOfAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "partsSent");
        final int _cursorIndexOfMaxAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "partsDelivered");
        final List<DeliveryShort> _result = new ArrayList<DeliveryShort>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final DeliveryShort _item;
          final String _tmpInvoiceNumber;
          if (_cursor.isNull(_cursorIndexOfInvoiceNumber)) {
            _tmpInvoiceNumber = null;
          } else {
            _tmpInvoiceNumber = _cursor.getString(_cursorIndexOfInvoiceNumber);
          }
          final String _tmpRecipientPhone;
          if (_cursor.isNull(_cursorIndexOfRecipientPhone)) {
            _tmpRecipientPhone = null;
          } else {
            _tmpRecipientPhone = _cursor.getString(_cursorIndexOfRecipientPhone);
          }
          final String _tmpRecipientName;
          if (_cursor.isNull(_cursorIndexOfRecipientName)) {
            _tmpRecipientName = null;
          } else {
            _tmpRecipientName = _cursor.getString(_cursorIndexOfRecipientName);
          }
          final String _tmpMessageBody;
          if (_cursor.isNull(_cursorIndexOfMessageBody)) {
            _tmpMessageBody = null;
          } else {
            _tmpMessageBody = _cursor.getString(_cursorIndexOfMessageBody);
          }
          final long _tmpAddedAt;
          _tmpAddedAt = _cursor.getLong(_cursorIndexOfAddedAt);
          final MessageStatus _tmpMessageStatus;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfMessageStatus)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfMessageStatus);
          }
          _tmpMessageStatus = __enumConverters.messageStatusFromString(_tmp);
          _item = new DeliveryShort(_cursor.getInt(_cursorIndexOfPartIndex), _tmpInvoiceNumber, _tmpRecipientPhone, _tmpRecipientName, _tmpMessageBody, _tmpAddedAt, _tmpMessageStatus);
          _item.setPartIndex(_cursor.getInt(_cursorIndexOfPartCount));
          _item.setPartCount(_cursor.getInt(_cursorIndexOfAttempts));
          _item.setAttempts(_cursor.getInt(_cursorIndexOfMaxAttempts));
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  // Pages through the deliveries whose invoice number is in the list, latest scannedAt first. The
  // IN values are bound once here, so the list is fixed for the life of the returned source, and a
  // new list needs a new source.
  @Override
  public PagingSource<Integer, DeliveryShort> pagingByReferences(final List<String> list) {
    final StringBuilder _sb = StringUtil.newStringBuilder();
    _sb.append("SELECT * FROM delivery WHERE invoiceNumber IN (");
    final int _inputSize = list.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(") ORDER BY scannedAt DESC");
    final String _sql = _sb.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : list) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Each page load adds LIMIT and OFFSET to this bound statement. Naming the delivery table lets
    // the source invalidate itself after writes, after which a new source is needed.
    return new LimitOffsetPagingSource<DeliveryShort>(_statement, __db, "delivery") {
      @Override
      protected List<DeliveryShort> convertRows(Cursor _cursor) {
        final int _cursorIndexOfInvoiceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceNumber");
        final int _cursorIndexOfRecipientPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "recipientPhone");
        final int _cursorIndexOfRecipientName = CursorUtil.getColumnIndexOrThrow(_cursor, "recipientName");
        final int _cursorIndexOfMessageBody = CursorUtil.getColumnIndexOrThrow(_cursor, "messageBody");
        final int _cursorIndexOfAddedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "addedAt");
        final int _cursorIndexOfMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "messageStatus");
        final int _cursorIndexOfPartIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfPartCount = CursorUtil.getColumnIndexOrThrow(_cursor, "partsTotal");
        final int _cursorIndexOfAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "partsSent");
        final int _cursorIndexOfMaxAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "partsDelivered");
        final List<DeliveryShort> _result = new ArrayList<DeliveryShort>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final DeliveryShort _item_1;
          final String _tmpInvoiceNumber;
          if (_cursor.isNull(_cursorIndexOfInvoiceNumber)) {
            _tmpInvoiceNumber = null;
          } else {
            _tmpInvoiceNumber = _cursor.getString(_cursorIndexOfInvoiceNumber);
          }
          final String _tmpRecipientPhone;
          if (_cursor.isNull(_cursorIndexOfRecipientPhone)) {
            _tmpRecipientPhone = null;
          } else {
            _tmpRecipientPhone = _cursor.getString(_cursorIndexOfRecipientPhone);
          }
          final String _tmpRecipientName;
          if (_cursor.isNull(_cursorIndexOfRecipientName)) {
            _tmpRecipientName = null;
          } else {
            _tmpRecipientName = _cursor.getString(_cursorIndexOfRecipientName);
          }
          final String _tmpMessageBody;
          if (_cursor.isNull(_cursorIndexOfMessageBody)) {
            _tmpMessageBody = null;
          } else {
            _tmpMessageBody = _cursor.getString(_cursorIndexOfMessageBody);
          }
          final long _tmpAddedAt;
          _tmpAddedAt = _cursor.getLong(_cursorIndexOfAddedAt);
          final MessageStatus _tmpMessageStatus;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfMessageStatus)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfMessageStatus);
          }
          _tmpMessageStatus = __enumConverters.messageStatusFromString(_tmp);
          _item_1 = new DeliveryShort(_cursor.getInt(_cursorIndexOfPartIndex), _tmpInvoiceNumber, _tmpRecipientPhone, _tmpRecipientName, _tmpMessageBody, _tmpAddedAt, _tmpMessageStatus);
          _item_1.setPartIndex(_cursor.getInt(_cursorIndexOfPartCount));
          _item_1.setPartCount(_cursor.getInt(_cursorIndexOfAttempts));
          _item_1.setAttempts(_cursor.getInt(_cursorIndexOfMaxAttempts));
          _result.add(_item_1);
        }
        return _result;
      }
    };
  }

  // Loads one delivery by invoice number together with all of its part results. The Single fails
  // with EmptyResultSetException when no row matches. When several rows match, only the first is
  // returned, although part results are loaded for the keys of every matching row.
  @Override
  public Single<DeliveryWithParts> getDeliveryWithParts(final String reference) {
    final String _sql = "SELECT * from delivery WHERE invoiceNumber = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (reference == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, reference);
    }
    // The callable captures one bound query, which is shared by every subscription. finalize
    // returns it to the pool only after the callable has been garbage-collected.
    return RxRoom.createSingle(new Callable<DeliveryWithParts>() {
      @Override
      public DeliveryWithParts call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfInvoiceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceNumber");
          final int _cursorIndexOfSenderPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "senderPhone");
          final int _cursorIndexOfRecipientPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "recipientPhone");
          final int _cursorIndexOfRecipientName = CursorUtil.getColumnIndexOrThrow(_cursor, "recipientName");
          final int _cursorIndexOfMessageBody = CursorUtil.getColumnIndexOrThrow(_cursor, "messageBody");
          final int _cursorIndexOfAddedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "scannedAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "addedAt");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
          final int _cursorIndexOfMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "messageStatus");
          final int _cursorIndexOfPartIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPartCount = CursorUtil.getColumnIndexOrThrow(_cursor, "partsTotal");
          final int _cursorIndexOfAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "partsSent");
          final int _cursorIndexOfMaxAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "partsDelivered");
          // Each invoice number maps to a list that loadMessagePartResults fills in place. A
          // delivery with no stored part results keeps an empty list rather than null.
          final ArrayMap<String, ArrayList<MessagePartResult>> _collectionPartResults = new ArrayMap<String, ArrayList<MessagePartResult>>();
          while (_cursor.moveToNext()) {
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfInvoiceNumber);
            // The get-then-put keeps one list per key, so a repeated invoice number among the rows
            // does not replace a list that was already created.
            ArrayList<MessagePartResult> _tmpPartResultsTmp = _collectionPartResults.get(_tmpKey);
            if (_tmpPartResultsTmp == null) {
              _tmpPartResultsTmp = new ArrayList<MessagePartResult>();
              _collectionPartResults.put(_tmpKey, _tmpPartResultsTmp);
            }
          }
          // Rewinds before the loader runs. The loader uses its own cursor, and the moveToFirst
          // call below repositions this one anyway.
          _cursor.moveToPosition(-1);
          loadMessagePartResults(_collectionPartResults);
          final DeliveryWithParts _result;
          // Only the first row becomes a result. If moveToFirst returns false, no delivery has
          // this invoice number and the error path below is taken.
          if(_cursor.moveToFirst()) {
            final Delivery _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfInvoiceNumber) && _cursor.isNull(_cursorIndexOfSenderPhone) && _cursor.isNull(_cursorIndexOfRecipientPhone) && _cursor.isNull(_cursorIndexOfRecipientName) && _cursor.isNull(_cursorIndexOfMessageBody) && _cursor.isNull(_cursorIndexOfAddedAt) && _cursor.isNull(_cursorIndexOfUpdatedAt) && _cursor.isNull(_cursorIndexOfMessageType) && _cursor.isNull(_cursorIndexOfMessageStatus) && _cursor.isNull(_cursorIndexOfPartIndex) && _cursor.isNull(_cursorIndexOfPartCount) && _cursor.isNull(_cursorIndexOfAttempts) && _cursor.isNull(_cursorIndexOfMaxAttempts)) {
              _tmpMessage = null;
            } else {
              final String _tmpInvoiceNumber;
              if (_cursor.isNull(_cursorIndexOfInvoiceNumber)) {
                _tmpInvoiceNumber = null;
              } else {
                _tmpInvoiceNumber = _cursor.getString(_cursorIndexOfInvoiceNumber);
              }
              final String _tmpSenderPhone;
              if (_cursor.isNull(_cursorIndexOfSenderPhone)) {
                _tmpSenderPhone = null;
              } else {
                _tmpSenderPhone = _cursor.getString(_cursorIndexOfSenderPhone);
              }
              final String _tmpRecipientPhone;
              if (_cursor.isNull(_cursorIndexOfRecipientPhone)) {
                _tmpRecipientPhone = null;
              } else {
                _tmpRecipientPhone = _cursor.getString(_cursorIndexOfRecipientPhone);
              }
              final String _tmpRecipientName;
              if (_cursor.isNull(_cursorIndexOfRecipientName)) {
                _tmpRecipientName = null;
              } else {
                _tmpRecipientName = _cursor.getString(_cursorIndexOfRecipientName);
              }
              final String _tmpMessageBody;
              if (_cursor.isNull(_cursorIndexOfMessageBody)) {
                _tmpMessageBody = null;
              } else {
                _tmpMessageBody = _cursor.getString(_cursorIndexOfMessageBody);
              }
              final long _tmpAddedAt;
              _tmpAddedAt = _cursor.getLong(_cursorIndexOfAddedAt);
              final long _tmpUpdatedAt;
              _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
              final MessageType _tmpMessageType;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfMessageType)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfMessageType);
              }
              _tmpMessageType = __enumConverters.messageTypeFromString(_tmp);
              final MessageStatus _tmpMessageStatus;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfMessageStatus)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfMessageStatus);
              }
              _tmpMessageStatus = __enumConverters.messageStatusFromString(_tmp_1);
              _tmpMessage = new Delivery(_tmpInvoiceNumber, _tmpSenderPhone, _tmpRecipientPhone, _tmpRecipientName, _tmpMessageBody, _tmpAddedAt, _tmpUpdatedAt, _tmpMessageType, _tmpMessageStatus);
              _tmpMessage.setId(_cursor.getInt(_cursorIndexOfPartIndex));
              _tmpMessage.setPartsTotal(_cursor.getInt(_cursorIndexOfPartCount));
              _tmpMessage.setPartsSent(_cursor.getInt(_cursorIndexOfAttempts));
              _tmpMessage.setPartsDelivered(_cursor.getInt(_cursorIndexOfMaxAttempts));
            }
            final ArrayList<MessagePartResult> _tmpPartResultsCollection;
            final String _tmpKey_1;
            _tmpKey_1 = _cursor.getString(_cursorIndexOfInvoiceNumber);
            // The fallback to a new empty list covers a key that is missing from the map. Because
            // the first loop created a list for every row's key, the list found in the map is the
            // normal case.
            _tmpPartResultsCollection = _collectionPartResults.get(_tmpKey_1);
            final ArrayList<MessagePartResult> _tmpPartResults;
            if (_tmpPartResultsCollection != null) {
              _tmpPartResults = _tmpPartResultsCollection;
            } else {
              _tmpPartResults = new ArrayList<MessagePartResult>();
            }
            _result = new DeliveryWithParts(_tmpMessage, _tmpPartResults);
          } else {
            _result = null;
          }
          // An empty result is reported as an error rather than as null, because an RxJava Single
          // cannot emit null.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Rx form of updateDeliveryProgress, with the same slots and the same row-count result. Nothing
  // runs until subscription, and the work runs on the subscriber's thread.
  @Override
  public Single<Integer> updateDeliveryProgressSingle(final String reference, final MessageType messageType,
      final MessageStatus status, final int parts, final int sentParts, final int deliveredParts) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // This statement is shared with updateDeliveryProgress, so the acquire here must be
        // matched by the release in the finally block below.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeliveryProgress.acquire();
        int _argIndex = 1;
        final String _tmp = __enumConverters.messageStatusToString(status);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp);
        }
        _argIndex = 2;
        final String _tmp_1 = __enumConverters.messageTypeToString(messageType);
        if (_tmp_1 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp_1);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, parts);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, sentParts);
        _argIndex = 5;
        _stmt.bindLong(_argIndex, deliveredParts);
        _argIndex = 6;
        if (reference == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, reference);
        }
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateDeliveryProgress.release(_stmt);
        }
      }
    });
  }

  // Emits full Delivery objects for the given ids and emits again after any write to the delivery
  // table. There is no ORDER BY, so the order is whatever SQLite returns.
  @Override
  public Flow<List<Delivery>> observeByIds(final List<Integer> ids) {
    final StringBuilder _sb = StringUtil.newStringBuilder();
    _sb.append("SELECT * FROM delivery WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(")");
    final String _sql = _sb.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Only the delivery table is watched, because no other table feeds this result.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"delivery"}, new Callable<List<Delivery>>() {
      @Override
      public List<Delivery> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfInvoiceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceNumber");
          final int _cursorIndexOfSenderPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "senderPhone");
          final int _cursorIndexOfRecipientPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "recipientPhone");
          final int _cursorIndexOfRecipientName = CursorUtil.getColumnIndexOrThrow(_cursor, "recipientName");
          final int _cursorIndexOfMessageBody = CursorUtil.getColumnIndexOrThrow(_cursor, "messageBody");
          final int _cursorIndexOfAddedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "scannedAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "addedAt");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
          final int _cursorIndexOfMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "messageStatus");
          final int _cursorIndexOfPartIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPartCount = CursorUtil.getColumnIndexOrThrow(_cursor, "partsTotal");
          final int _cursorIndexOfAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "partsSent");
          final int _cursorIndexOfMaxAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "partsDelivered");
          final List<Delivery> _result = new ArrayList<Delivery>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Delivery _item_1;
            final String _tmpInvoiceNumber;
            if (_cursor.isNull(_cursorIndexOfInvoiceNumber)) {
              _tmpInvoiceNumber = null;
            } else {
              _tmpInvoiceNumber = _cursor.getString(_cursorIndexOfInvoiceNumber);
            }
            final String _tmpSenderPhone;
            if (_cursor.isNull(_cursorIndexOfSenderPhone)) {
              _tmpSenderPhone = null;
            } else {
              _tmpSenderPhone = _cursor.getString(_cursorIndexOfSenderPhone);
            }
            final String _tmpRecipientPhone;
            if (_cursor.isNull(_cursorIndexOfRecipientPhone)) {
              _tmpRecipientPhone = null;
            } else {
              _tmpRecipientPhone = _cursor.getString(_cursorIndexOfRecipientPhone);
            }
            final String _tmpRecipientName;
            if (_cursor.isNull(_cursorIndexOfRecipientName)) {
              _tmpRecipientName = null;
            } else {
              _tmpRecipientName = _cursor.getString(_cursorIndexOfRecipientName);
            }
            final String _tmpMessageBody;
            if (_cursor.isNull(_cursorIndexOfMessageBody)) {
              _tmpMessageBody = null;
            } else {
              _tmpMessageBody = _cursor.getString(_cursorIndexOfMessageBody);
            }
            final long _tmpAddedAt;
            _tmpAddedAt = _cursor.getLong(_cursorIndexOfAddedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final MessageType _tmpMessageType;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfMessageType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfMessageType);
            }
            _tmpMessageType = __enumConverters.messageTypeFromString(_tmp);
            final MessageStatus _tmpMessageStatus;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfMessageStatus)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfMessageStatus);
            }
            _tmpMessageStatus = __enumConverters.messageStatusFromString(_tmp_1);
            _item_1 = new Delivery(_tmpInvoiceNumber, _tmpSenderPhone, _tmpRecipientPhone, _tmpRecipientName, _tmpMessageBody, _tmpAddedAt, _tmpUpdatedAt, _tmpMessageType, _tmpMessageStatus);
            _item_1.setId(_cursor.getInt(_cursorIndexOfPartIndex));
            _item_1.setPartsTotal(_cursor.getInt(_cursorIndexOfPartCount));
            _item_1.setPartsSent(_cursor.getInt(_cursorIndexOfAttempts));
            _item_1.setPartsDelivered(_cursor.getInt(_cursorIndexOfMaxAttempts));
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot read of deliveries by id for suspend callers. The query is bound before execution
  // starts. If the coroutine is cancelled, the running query is told to stop through the
  // cancellation signal.
  @Override
  public Object getMessagesByIds(final List<Integer> ids,
      final Continuation<? super List<Delivery>> $completion) {
    final StringBuilder _sb = StringUtil.newStringBuilder();
    _sb.append("SELECT * FROM delivery WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(")");
    final String _sql = _sb.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs the read outside a transaction, so it sees whatever has been committed
    // when the query starts.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Delivery>>() {
      @Override
      public List<Delivery> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          final int _cursorIndexOfInvoiceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceNumber");
          final int _cursorIndexOfSenderPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "senderPhone");
          final int _cursorIndexOfRecipientPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "recipientPhone");
          final int _cursorIndexOfRecipientName = CursorUtil.getColumnIndexOrThrow(_cursor, "recipientName");
          final int _cursorIndexOfMessageBody = CursorUtil.getColumnIndexOrThrow(_cursor, "messageBody");
          final int _cursorIndexOfAddedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "scannedAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "addedAt");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
          final int _cursorIndexOfMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "messageStatus");
          final int _cursorIndexOfPartIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPartCount = CursorUtil.getColumnIndexOrThrow(_cursor, "partsTotal");
          final int _cursorIndexOfAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "partsSent");
          final int _cursorIndexOfMaxAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "partsDelivered");
          final List<Delivery> _result = new ArrayList<Delivery>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Delivery _item_1;
            final String _tmpInvoiceNumber;
            if (_cursor.isNull(_cursorIndexOfInvoiceNumber)) {
              _tmpInvoiceNumber = null;
            } else {
              _tmpInvoiceNumber = _cursor.getString(_cursorIndexOfInvoiceNumber);
            }
            final String _tmpSenderPhone;
            if (_cursor.isNull(_cursorIndexOfSenderPhone)) {
              _tmpSenderPhone = null;
            } else {
              _tmpSenderPhone = _cursor.getString(_cursorIndexOfSenderPhone);
            }
            final String _tmpRecipientPhone;
            if (_cursor.isNull(_cursorIndexOfRecipientPhone)) {
              _tmpRecipientPhone = null;
            } else {
              _tmpRecipientPhone = _cursor.getString(_cursorIndexOfRecipientPhone);
            }
            final String _tmpRecipientName;
            if (_cursor.isNull(_cursorIndexOfRecipientName)) {
              _tmpRecipientName = null;
            } else {
              _tmpRecipientName = _cursor.getString(_cursorIndexOfRecipientName);
            }
            final String _tmpMessageBody;
            if (_cursor.isNull(_cursorIndexOfMessageBody)) {
              _tmpMessageBody = null;
            } else {
              _tmpMessageBody = _cursor.getString(_cursorIndexOfMessageBody);
            }
            final long _tmpAddedAt;
            _tmpAddedAt = _cursor.getLong(_cursorIndexOfAddedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final MessageType _tmpMessageType;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfMessageType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfMessageType);
            }
            _tmpMessageType = __enumConverters.messageTypeFromString(_tmp);
            final MessageStatus _tmpMessageStatus;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfMessageStatus)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfMessageStatus);
            }
            _tmpMessageStatus = __enumConverters.messageStatusFromString(_tmp_1);
            _item_1 = new Delivery(_tmpInvoiceNumber, _tmpSenderPhone, _tmpRecipientPhone, _tmpRecipientName, _tmpMessageBody, _tmpAddedAt, _tmpUpdatedAt, _tmpMessageType, _tmpMessageStatus);
            _item_1.setId(_cursor.getInt(_cursorIndexOfPartIndex));
            _item_1.setPartsTotal(_cursor.getInt(_cursorIndexOfPartCount));
            _item_1.setPartsSent(_cursor.getInt(_cursorIndexOfAttempts));
            _item_1.setPartsDelivered(_cursor.getInt(_cursorIndexOfMaxAttempts));
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          // The pooled query is released in finally straight after the single run because, unlike
          // in the flows, nothing runs it again.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Fills each list in the map with the part results stored for its invoice number. The caller has
  // already created the lists, and this method only adds to them, so results land in the lists the
  // caller will read.
  private void loadMessagePartResults(
      final ArrayMap<String, ArrayList<MessagePartResult>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty map means the caller had no delivery rows, so no query is run.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Above 999 keys the map is split so that no IN list binds more than 999 values. For 2,500
    // keys the recursion runs on 999, 999 and 502 keys.
    if (_map.size() > 999) {
      // Load in chunks of 999 keys.
      ArrayMap<String, ArrayList<MessagePartResult>> _tmpInnerMap = new ArrayMap<String, ArrayList<MessagePartResult>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The chunk map holds the same list objects as _map, so results added through a chunk
        // appear in the caller's lists without any copying back.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          loadMessagePartResults(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<MessagePartResult>>(999);
          _tmpIndex = 0;
        }
      }
      // Sends the last, partial chunk. With exactly 1,998 keys, _tmpIndex is 0 at this point and
      // no empty query is made.
      if (_tmpIndex > 0) {
        loadMessagePartResults(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `invoiceNumber`,`partPosition`,`partsCount`,`resultType`,`success`,`resultCode`,`happenedAt`,`errorCode`,`details` FROM `MessagePartResult` WHERE `invoiceNumber` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The key column is looked up by name. If it is missing, the method returns and every list
      // stays empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "invoiceNumber");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These fixed indices follow the SELECT column order above, from 0 for invoiceNumber to 8
      // for details. Changing the select list means changing these indices too.
      final int _cursorIndexOfInvoiceNumber = 0;
      final int _cursorIndexOfPartPosition = 1;
      final int _cursorIndexOfPartsCount = 2;
      final int _cursorIndexOfResultType = 3;
      final int _cursorIndexOfSuccess = 4;
      final int _cursorIndexOfResultCode = 5;
      final int _cursorIndexOfHappenedAt = 6;
      final int _cursorIndexOfErrorCode = 7;
      final int _cursorIndexOfDetails = 8;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // A row whose key is not in the map is skipped. Because the IN list holds only map keys, a
        // list is normally found.
        final ArrayList<MessagePartResult> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final MessagePartResult _item_1;
          final String _tmpInvoiceNumber;
          if (_cursor.isNull(_cursorIndexOfInvoiceNumber)) {
            _tmpInvoiceNumber = null;
          } else {
            _tmpInvoiceNumber = _cursor.getString(_cursorIndexOfInvoiceNumber);
          }
          final int _tmpPartPosition;
          _tmpPartPosition = _cursor.getInt(_cursorIndexOfPartPosition);
          final int _tmpPartsCount;
          _tmpPartsCount = _cursor.getInt(_cursorIndexOfPartsCount);
          final SmsPartResultType _tmpResultType;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfResultType)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfResultType);
          }
          _tmpResultType = __enumConverters.smsPartResultFromString(_tmp);
          final boolean _tmpSuccess;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfSuccess);
          // Any nonzero stored value reads as true, which matches the 1 or 0 written by the
          // part-result insert adapter.
          _tmpSuccess = _tmp_1 != 0;
          final int _tmpResultCode;
          _tmpResultCode = _cursor.getInt(_cursorIndexOfResultCode);
          final long _tmpHappenedAt;
          _tmpHappenedAt = _cursor.getLong(_cursorIndexOfHappenedAt);
          final int _tmpErrorCode;
          _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
          final String _tmpDetails;
          if (_cursor.isNull(_cursorIndexOfDetails)) {
            _tmpDetails = null;
          } else {
            _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
          }
          _item_1 = new MessagePartResult(_tmpInvoiceNumber,_tmpPartPosition,_tmpPartsCount,_tmpResultType,_tmpSuccess,_tmpResultCode,_tmpHappenedAt,_tmpErrorCode,_tmpDetails);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Replaces each null value in the map with the tracking row stored under that invoice number.
  // Keys with no stored row keep null.
  private void loadDocumentTrackings(
      final ArrayMap<String, DocumentTracking> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      // Load in chunks of 999 keys.
      ArrayMap<String, DocumentTracking> _tmpInnerMap = new ArrayMap<String, DocumentTracking>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Unlike the part-result loader, the chunk holds null placeholders. The loaded results are
        // new objects put into the chunk map, not additions to shared lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          loadDocumentTrackings(_tmpInnerMap);
          // Copies the chunk's loaded values back into _map. Without this step every tracking
          // loaded for a chunk would be lost, because the put calls in the query path target the
          // chunk. With 1,500 keys, for example, the chunks hold 999 and then 501 keys, and each
          // is merged back after its query.
          _map.putAll((java.util.Map<String, DocumentTracking>) _tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, DocumentTracking>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        loadDocumentTrackings(_tmpInnerMap);
        _map.putAll((java.util.Map<String, DocumentTracking>) _tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `invoiceNumber`,`phoneRecipient`,`actualDeliveryDate`,`actualDeliveryDateMillis`,`afterpaymentOnGoodsCost`,`amountPaid`,`amountToPay`,`announcedPrice`,`cardMaskedNumber`,`cargoDescriptionString`,`cargoType`,`checkWeight`,`cityRecipient`,`citySender`,`clientBarcode`,`counterpartySenderDescription`,`counterpartySenderType`,`counterpartyType`,`dateCreated`,`dateCreatedMillis`,`datePayedKeeping`,`datePayedKeepingMillis`,`dateScan`,`deliveryTimeframe`,`documentCost`,`documentWeight`,`internationalDeliveryType`,`lastAmountReceivedCommissionGM`,`lastAmountTransferGM`,`lastCreatedOnTheBasisDateTime`,`lastCreatedOnTheBasisDocumentType`,`lastCreatedOnTheBasisNumber`,`lastCreatedOnTheBasisPayerType`,`lastTransactionDateTimeGM`,`lastTransactionStatusGM`,`loyaltyCardRecipient`,`loyaltyCardSender`,`marketplacePartnerToken`,`onlineCreditStatus`,`onlineCreditStatusCode`,`ownerDocumentNumber`,`ownerDocumentType`,`payerType`,`paymentMethod`,`paymentStatus`,`paymentStatusDate`,`phoneSender`,`recipientAddress`,`recipientDateTime`,`recipientDateTimeMillis`,`recipientFullName`,`recipientFullNameEw`,`recipientWarehouseTypeRef`,`redelivery`,`redeliveryNum`,`redeliveryPayer`,`redeliverySum`,`refEW`,`scheduledDeliveryDate`,`scheduledDeliveryDateMillis`,`seatsAmount`,`senderAddress`,`senderFullNameEW`,`serviceType`,`status`,`statusCode`,`statusCodeInt`,`sumBeforeCheckWeight`,`undeliveryReasonsDate`,`undeliveryReasonsSubtypeDescription`,`volumeWeight`,`warehouseRecipient`,`warehouseRecipientInternetAddressRef`,`warehouseRecipientNumber`,`warehouseRecipientRef`,`warehouseSender` FROM `DocumentTracking` WHERE `invoiceNumber` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the key column cannot be found, the method returns and every value stays null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "invoiceNumber");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Indices 0 to 75 follow the SELECT order above and are one less than the slot numbers bound
      // by the tracking insert adapter.
      final int _cursorIndexOfInvoiceNumber = 0;
      final int _cursorIndexOfPhoneRecipient = 1;
      final int _cursorIndexOfActualDeliveryDate = 2;
      final int _cursorIndexOfActualDeliveryDateMillis = 3;
      final int _cursorIndexOfAfterpaymentOnGoodsCost = 4;
      final int _cursorIndexOfAmountPaid = 5;
      final int _cursorIndexOfAmountToPay = 6;
      final int _cursorIndexOfAnnouncedPrice = 7;
      final int _cursorIndexOfCardMaskedNumber = 8;
      final int _cursorIndexOfCargoDescriptionString = 9;
      final int _cursorIndexOfCargoType = 10;
      final int _cursorIndexOfCheckWeight = 11;
      final int _cursorIndexOfCityRecipient = 12;
      final int _cursorIndexOfCitySender = 13;
      final int _cursorIndexOfClientBarcode = 14;
      final int _cursorIndexOfCounterpartySenderDescription = 15;
      final int _cursorIndexOfCounterpartySenderType = 16;
      final int _cursorIndexOfCounterpartyType = 17;
      final int _cursorIndexOfDateCreated = 18;
      final int _cursorIndexOfDateCreatedMillis = 19;
      final int _cursorIndexOfDatePayedKeeping = 20;
      final int _cursorIndexOfDatePayedKeepingMillis = 21;
      final int _cursorIndexOfDateScan = 22;
      final int _cursorIndexOfDeliveryTimeframe = 23;
      final int _cursorIndexOfDocumentCost = 24;
      final int _cursorIndexOfDocumentWeight = 25;
      final int _cursorIndexOfInternationalDeliveryType = 26;
      final int _cursorIndexOfLastAmountReceivedCommissionGM = 27;
      final int _cursorIndexOfLastAmountTransferGM = 28;
      final int _cursorIndexOfLastCreatedOnTheBasisDateTime = 29;
      final int _cursorIndexOfLastCreatedOnTheBasisDocumentType = 30;
      final int _cursorIndexOfLastCreatedOnTheBasisNumber = 31;
      final int _cursorIndexOfLastCreatedOnTheBasisPayerType = 32;
      final int _cursorIndexOfLastTransactionDateTimeGM = 33;
      final int _cursorIndexOfLastTransactionStatusGM = 34;
      final int _cursorIndexOfLoyaltyCardRecipient = 35;
      final int _cursorIndexOfLoyaltyCardSender = 36;
      final int _cursorIndexOfMarketplacePartnerToken = 37;
      final int _cursorIndexOfOnlineCreditStatus = 38;
      final int _cursorIndexOfOnlineCreditStatusCode = 39;
      final int _cursorIndexOfOwnerDocumentNumber = 40;
      final int _cursorIndexOfOwnerDocumentType = 41;
      final int _cursorIndexOfPayerType = 42;
      final int _cursorIndexOfPaymentMethod = 43;
      final int _cursorIndexOfPaymentStatus = 44;
      final int _cursorIndexOfPaymentStatusDate = 45;
      final int _cursorIndexOfPhoneSender = 46;
      final int _cursorIndexOfRecipientAddress = 47;
      final int _cursorIndexOfRecipientDateTime = 48;
      final int _cursorIndexOfRecipientDateTimeMillis = 49;
      final int _cursorIndexOfRecipientFullName = 50;
      final int _cursorIndexOfRecipientFullNameEw = 51;
      final int _cursorIndexOfRecipientWarehouseTypeRef = 52;
      final int _cursorIndexOfRedelivery = 53;
      final int _cursorIndexOfRedeliveryNum = 54;
      final int _cursorIndexOfRedeliveryPayer = 55;
      final int _cursorIndexOfRedeliverySum = 56;
      final int _cursorIndexOfRefEW = 57;
      final int _cursorIndexOfScheduledDeliveryDate = 58;
      final int _cursorIndexOfScheduledDeliveryDateMillis = 59;
      final int _cursorIndexOfSeatsAmount = 60;
      final int _cursorIndexOfSenderAddress = 61;
      final int _cursorIndexOfSenderFullNameEW = 62;
      final int _cursorIndexOfServiceType = 63;
      final int _cursorIndexOfStatus = 64;
      final int _cursorIndexOfStatusCode = 65;
      final int _cursorIndexOfStatusCodeInt = 66;
      final int _cursorIndexOfSumBeforeCheckWeight = 67;
      final int _cursorIndexOfUndeliveryReasonsDate = 68;
      final int _cursorIndexOfUndeliveryReasonsSubtypeDescription = 69;
      final int _cursorIndexOfVolumeWeight = 70;
      final int _cursorIndexOfWarehouseRecipient = 71;
      final int _cursorIndexOfWarehouseRecipientInternetAddressRef = 72;
      final int _cursorIndexOfWarehouseRecipientNumber = 73;
      final int _cursorIndexOfWarehouseRecipientRef = 74;
      final int _cursorIndexOfWarehouseSender = 75;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // containsKey is used rather than a null check, because the values are still null until
        // this loop puts tracking objects in.
        if (_map.containsKey(_tmpKey)) {
          final DocumentTracking _item_1;
          final String _tmpInvoiceNumber;
          if (_cursor.isNull(_cursorIndexOfInvoiceNumber)) {
            _tmpInvoiceNumber = null;
          } else {
            _tmpInvoiceNumber = _cursor.getString(_cursorIndexOfInvoiceNumber);
          }
          final String _tmpPhoneRecipient;
          if (_cursor.isNull(_cursorIndexOfPhoneRecipient)) {
            _tmpPhoneRecipient = null;
          } else {
            _tmpPhoneRecipient = _cursor.getString(_cursorIndexOfPhoneRecipient);
          }
          final String _tmpActualDeliveryDate;
          if (_cursor.isNull(_cursorIndexOfActualDeliveryDate)) {
            _tmpActualDeliveryDate = null;
          } else {
            _tmpActualDeliveryDate = _cursor.getString(_cursorIndexOfActualDeliveryDate);
          }
          final long _tmpActualDeliveryDateMillis;
          _tmpActualDeliveryDateMillis = _cursor.getLong(_cursorIndexOfActualDeliveryDateMillis);
          final String _tmpAfterpaymentOnGoodsCost;
          if (_cursor.isNull(_cursorIndexOfAfterpaymentOnGoodsCost)) {
            _tmpAfterpaymentOnGoodsCost = null;
          } else {
            _tmpAfterpaymentOnGoodsCost = _cursor.getString(_cursorIndexOfAfterpaymentOnGoodsCost);
          }
          final String _tmpAmountPaid;
          if (_cursor.isNull(_cursorIndexOfAmountPaid)) {
            _tmpAmountPaid = null;
          } else {
            _tmpAmountPaid = _cursor.getString(_cursorIndexOfAmountPaid);
          }
          final String _tmpAmountToPay;
          if (_cursor.isNull(_cursorIndexOfAmountToPay)) {
            _tmpAmountToPay = null;
          } else {
            _tmpAmountToPay = _cursor.getString(_cursorIndexOfAmountToPay);
          }
          final String _tmpAnnouncedPrice;
          if (_cursor.isNull(_cursorIndexOfAnnouncedPrice)) {
            _tmpAnnouncedPrice = null;
          } else {
            _tmpAnnouncedPrice = _cursor.getString(_cursorIndexOfAnnouncedPrice);
          }
          final String _tmpCardMaskedNumber;
          if (_cursor.isNull(_cursorIndexOfCardMaskedNumber)) {
            _tmpCardMaskedNumber = null;
          } else {
            _tmpCardMaskedNumber = _cursor.getString(_cursorIndexOfCardMaskedNumber);
          }
          final String _tmpCargoDescriptionString;
          if (_cursor.isNull(_cursorIndexOfCargoDescriptionString)) {
            _tmpCargoDescriptionString = null;
          } else {
            _tmpCargoDescriptionString = _cursor.getString(_cursorIndexOfCargoDescriptionString);
          }
          final String _tmpCargoType;
          if (_cursor.isNull(_cursorIndexOfCargoType)) {
            _tmpCargoType = null;
          } else {
            _tmpCargoType = _cursor.getString(_cursorIndexOfCargoType);
          }
          final String _tmpCheckWeight;
          if (_cursor.isNull(_cursorIndexOfCheckWeight)) {
            _tmpCheckWeight = null;
          } else {
            _tmpCheckWeight = _cursor.getString(_cursorIndexOfCheckWeight);
          }
          final String _tmpCityRecipient;
          if (_cursor.isNull(_cursorIndexOfCityRecipient)) {
            _tmpCityRecipient = null;
          } else {
            _tmpCityRecipient = _cursor.getString(_cursorIndexOfCityRecipient);
          }
          final String _tmpCitySender;
          if (_cursor.isNull(_cursorIndexOfCitySender)) {
            _tmpCitySender = null;
          } else {
            _tmpCitySender = _cursor.getString(_cursorIndexOfCitySender);
          }
          final String _tmpClientBarcode;
          if (_cursor.isNull(_cursorIndexOfClientBarcode)) {
            _tmpClientBarcode = null;
          } else {
            _tmpClientBarcode = _cursor.getString(_cursorIndexOfClientBarcode);
          }
          final String _tmpCounterpartySenderDescription;
          if (_cursor.isNull(_cursorIndexOfCounterpartySenderDescription)) {
            _tmpCounterpartySenderDescription = null;
          } else {
            _tmpCounterpartySenderDescription = _cursor.getString(_cursorIndexOfCounterpartySenderDescription);
          }
          final String _tmpCounterpartySenderType;
          if (_cursor.isNull(_cursorIndexOfCounterpartySenderType)) {
            _tmpCounterpartySenderType = null;
          } else {
            _tmpCounterpartySenderType = _cursor.getString(_cursorIndexOfCounterpartySenderType);
          }
          final String _tmpCounterpartyType;
          if (_cursor.isNull(_cursorIndexOfCounterpartyType)) {
            _tmpCounterpartyType = null;
          } else {
            _tmpCounterpartyType = _cursor.getString(_cursorIndexOfCounterpartyType);
          }
          final String _tmpDateCreated;
          if (_cursor.isNull(_cursorIndexOfDateCreated)) {
            _tmpDateCreated = null;
          } else {
            _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
          }
          final long _tmpDateCreatedMillis;
          _tmpDateCreatedMillis = _cursor.getLong(_cursorIndexOfDateCreatedMillis);
          final String _tmpDatePayedKeeping;
          if (_cursor.isNull(_cursorIndexOfDatePayedKeeping)) {
            _tmpDatePayedKeeping = null;
          } else {
            _tmpDatePayedKeeping = _cursor.getString(_cursorIndexOfDatePayedKeeping);
          }
          final long _tmpDatePayedKeepingMillis;
          _tmpDatePayedKeepingMillis = _cursor.getLong(_cursorIndexOfDatePayedKeepingMillis);
          final String _tmpDateScan;
          if (_cursor.isNull(_cursorIndexOfDateScan)) {
            _tmpDateScan = null;
          } else {
            _tmpDateScan = _cursor.getString(_cursorIndexOfDateScan);
          }
          final String _tmpDeliveryTimeframe;
          if (_cursor.isNull(_cursorIndexOfDeliveryTimeframe)) {
            _tmpDeliveryTimeframe = null;
          } else {
            _tmpDeliveryTimeframe = _cursor.getString(_cursorIndexOfDeliveryTimeframe);
          }
          final String _tmpDocumentCost;
          if (_cursor.isNull(_cursorIndexOfDocumentCost)) {
            _tmpDocumentCost = null;
          } else {
            _tmpDocumentCost = _cursor.getString(_cursorIndexOfDocumentCost);
          }
          final String _tmpDocumentWeight;
          if (_cursor.isNull(_cursorIndexOfDocumentWeight)) {
            _tmpDocumentWeight = null;
          } else {
            _tmpDocumentWeight = _cursor.getString(_cursorIndexOfDocumentWeight);
          }
          final String _tmpInternationalDeliveryType;
          if (_cursor.isNull(_cursorIndexOfInternationalDeliveryType)) {
            _tmpInternationalDeliveryType = null;
          } else {
            _tmpInternationalDeliveryType = _cursor.getString(_cursorIndexOfInternationalDeliveryType);
          }
          final String _tmpLastAmountReceivedCommissionGM;
          if (_cursor.isNull(_cursorIndexOfLastAmountReceivedCommissionGM)) {
            _tmpLastAmountReceivedCommissionGM = null;
          } else {
            _tmpLastAmountReceivedCommissionGM = _cursor.getString(_cursorIndexOfLastAmountReceivedCommissionGM);
          }
          final String _tmpLastAmountTransferGM;
          if (_cursor.isNull(_cursorIndexOfLastAmountTransferGM)) {
            _tmpLastAmountTransferGM = null;
          } else {
            _tmpLastAmountTransferGM = _cursor.getString(_cursorIndexOfLastAmountTransferGM);
          }
          final String _tmpLastCreatedOnTheBasisDateTime;
          if (_cursor.isNull(_cursorIndexOfLastCreatedOnTheBasisDateTime)) {
            _tmpLastCreatedOnTheBasisDateTime = null;
          } else {
            _tmpLastCreatedOnTheBasisDateTime = _cursor.getString(_cursorIndexOfLastCreatedOnTheBasisDateTime);
          }
          final String _tmpLastCreatedOnTheBasisDocumentType;
          if (_cursor.isNull(_cursorIndexOfLastCreatedOnTheBasisDocumentType)) {
            _tmpLastCreatedOnTheBasisDocumentType = null;
          } else {
            _tmpLastCreatedOnTheBasisDocumentType = _cursor.getString(_cursorIndexOfLastCreatedOnTheBasisDocumentType);
          }
          final String _tmpLastCreatedOnTheBasisNumber;
          if (_cursor.isNull(_cursorIndexOfLastCreatedOnTheBasisNumber)) {
            _tmpLastCreatedOnTheBasisNumber = null;
          } else {
            _tmpLastCreatedOnTheBasisNumber = _cursor.getString(_cursorIndexOfLastCreatedOnTheBasisNumber);
          }
          final String _tmpLastCreatedOnTheBasisPayerType;
          if (_cursor.isNull(_cursorIndexOfLastCreatedOnTheBasisPayerType)) {
            _tmpLastCreatedOnTheBasisPayerType = null;
          } else {
            _tmpLastCreatedOnTheBasisPayerType = _cursor.getString(_cursorIndexOfLastCreatedOnTheBasisPayerType);
          }
          final String _tmpLastTransactionDateTimeGM;
          if (_cursor.isNull(_cursorIndexOfLastTransactionDateTimeGM)) {
            _tmpLastTransactionDateTimeGM = null;
          } else {
            _tmpLastTransactionDateTimeGM = _cursor.getString(_cursorIndexOfLastTransactionDateTimeGM);
          }
          final String _tmpLastTransactionStatusGM;
          if (_cursor.isNull(_cursorIndexOfLastTransactionStatusGM)) {
            _tmpLastTransactionStatusGM = null;
          } else {
            _tmpLastTransactionStatusGM = _cursor.getString(_cursorIndexOfLastTransactionStatusGM);
          }
          final String _tmpLoyaltyCardRecipient;
          if (_cursor.isNull(_cursorIndexOfLoyaltyCardRecipient)) {
            _tmpLoyaltyCardRecipient = null;
          } else {
            _tmpLoyaltyCardRecipient = _cursor.getString(_cursorIndexOfLoyaltyCardRecipient);
          }
          final String _tmpLoyaltyCardSender;
          if (_cursor.isNull(_cursorIndexOfLoyaltyCardSender)) {
            _tmpLoyaltyCardSender = null;
          } else {
            _tmpLoyaltyCardSender = _cursor.getString(_cursorIndexOfLoyaltyCardSender);
          }
          final String _tmpMarketplacePartnerToken;
          if (_cursor.isNull(_cursorIndexOfMarketplacePartnerToken)) {
            _tmpMarketplacePartnerToken = null;
          } else {
            _tmpMarketplacePartnerToken = _cursor.getString(_cursorIndexOfMarketplacePartnerToken);
          }
          final String _tmpOnlineCreditStatus;
          if (_cursor.isNull(_cursorIndexOfOnlineCreditStatus)) {
            _tmpOnlineCreditStatus = null;
          } else {
            _tmpOnlineCreditStatus = _cursor.getString(_cursorIndexOfOnlineCreditStatus);
          }
          final String _tmpOnlineCreditStatusCode;
          if (_cursor.isNull(_cursorIndexOfOnlineCreditStatusCode)) {
            _tmpOnlineCreditStatusCode = null;
          } else {
            _tmpOnlineCreditStatusCode = _cursor.getString(_cursorIndexOfOnlineCreditStatusCode);
          }
          final String _tmpOwnerDocumentNumber;
          if (_cursor.isNull(_cursorIndexOfOwnerDocumentNumber)) {
            _tmpOwnerDocumentNumber = null;
          } else {
            _tmpOwnerDocumentNumber = _cursor.getString(_cursorIndexOfOwnerDocumentNumber);
          }
          final String _tmpOwnerDocumentType;
          if (_cursor.isNull(_cursorIndexOfOwnerDocumentType)) {
            _tmpOwnerDocumentType = null;
          } else {
            _tmpOwnerDocumentType = _cursor.getString(_cursorIndexOfOwnerDocumentType);
          }
          final String _tmpPayerType;
          if (_cursor.isNull(_cursorIndexOfPayerType)) {
            _tmpPayerType = null;
          } else {
            _tmpPayerType = _cursor.getString(_cursorIndexOfPayerType);
          }
          final String _tmpPaymentMethod;
          if (_cursor.isNull(_cursorIndexOfPaymentMethod)) {
            _tmpPaymentMethod = null;
          } else {
            _tmpPaymentMethod = _cursor.getString(_cursorIndexOfPaymentMethod);
          }
          final String _tmpPaymentStatus;
          if (_cursor.isNull(_cursorIndexOfPaymentStatus)) {
            _tmpPaymentStatus = null;
          } else {
            _tmpPaymentStatus = _cursor.getString(_cursorIndexOfPaymentStatus);
          }
          final String _tmpPaymentStatusDate;
          if (_cursor.isNull(_cursorIndexOfPaymentStatusDate)) {
            _tmpPaymentStatusDate = null;
          } else {
            _tmpPaymentStatusDate = _cursor.getString(_cursorIndexOfPaymentStatusDate);
          }
          final String _tmpPhoneSender;
          if (_cursor.isNull(_cursorIndexOfPhoneSender)) {
            _tmpPhoneSender = null;
          } else {
            _tmpPhoneSender = _cursor.getString(_cursorIndexOfPhoneSender);
          }
          final String _tmpRecipientAddress;
          if (_cursor.isNull(_cursorIndexOfRecipientAddress)) {
            _tmpRecipientAddress = null;
          } else {
            _tmpRecipientAddress = _cursor.getString(_cursorIndexOfRecipientAddress);
          }
          final String _tmpRecipientDateTime;
          if (_cursor.isNull(_cursorIndexOfRecipientDateTime)) {
            _tmpRecipientDateTime = null;
          } else {
            _tmpRecipientDateTime = _cursor.getString(_cursorIndexOfRecipientDateTime);
          }
          final long _tmpRecipientDateTimeMillis;
          _tmpRecipientDateTimeMillis = _cursor.getLong(_cursorIndexOfRecipientDateTimeMillis);
          final String _tmpRecipientFullName;
          if (_cursor.isNull(_cursorIndexOfRecipientFullName)) {
            _tmpRecipientFullName = null;
          } else {
            _tmpRecipientFullName = _cursor.getString(_cursorIndexOfRecipientFullName);
          }
          final String _tmpRecipientFullNameEw;
          if (_cursor.isNull(_cursorIndexOfRecipientFullNameEw)) {
            _tmpRecipientFullNameEw = null;
          } else {
            _tmpRecipientFullNameEw = _cursor.getString(_cursorIndexOfRecipientFullNameEw);
          }
          final String _tmpRecipientWarehouseTypeRef;
          if (_cursor.isNull(_cursorIndexOfRecipientWarehouseTypeRef)) {
            _tmpRecipientWarehouseTypeRef = null;
          } else {
            _tmpRecipientWarehouseTypeRef = _cursor.getString(_cursorIndexOfRecipientWarehouseTypeRef);
          }
          final boolean _tmpRedelivery;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfRedelivery);
          _tmpRedelivery = _tmp != 0;
          final String _tmpRedeliveryNum;
          if (_cursor.isNull(_cursorIndexOfRedeliveryNum)) {
            _tmpRedeliveryNum = null;
          } else {
            _tmpRedeliveryNum = _cursor.getString(_cursorIndexOfRedeliveryNum);
          }
          final String _tmpRedeliveryPayer;
          if (_cursor.isNull(_cursorIndexOfRedeliveryPayer)) {
            _tmpRedeliveryPayer = null;
          } else {
            _tmpRedeliveryPayer = _cursor.getString(_cursorIndexOfRedeliveryPayer);
          }
          final String _tmpRedeliverySum;
          if (_cursor.isNull(_cursorIndexOfRedeliverySum)) {
            _tmpRedeliverySum = null;
          } else {
            _tmpRedeliverySum = _cursor.getString(_cursorIndexOfRedeliverySum);
          }
          final String _tmpRefEW;
          if (_cursor.isNull(_cursorIndexOfRefEW)) {
            _tmpRefEW = null;
          } else {
            _tmpRefEW = _cursor.getString(_cursorIndexOfRefEW);
          }
          final String _tmpScheduledDeliveryDate;
          if (_cursor.isNull(_cursorIndexOfScheduledDeliveryDate)) {
            _tmpScheduledDeliveryDate = null;
          } else {
            _tmpScheduledDeliveryDate = _cursor.getString(_cursorIndexOfScheduledDeliveryDate);
          }
          final long _tmpScheduledDeliveryDateMillis;
          _tmpScheduledDeliveryDateMillis = _cursor.getLong(_cursorIndexOfScheduledDeliveryDateMillis);
          final String _tmpSeatsAmount;
          if (_cursor.isNull(_cursorIndexOfSeatsAmount)) {
            _tmpSeatsAmount = null;
          } else {
            _tmpSeatsAmount = _cursor.getString(_cursorIndexOfSeatsAmount);
          }
          final String _tmpSenderAddress;
          if (_cursor.isNull(_cursorIndexOfSenderAddress)) {
            _tmpSenderAddress = null;
          } else {
            _tmpSenderAddress = _cursor.getString(_cursorIndexOfSenderAddress);
          }
          final String _tmpSenderFullNameEW;
          if (_cursor.isNull(_cursorIndexOfSenderFullNameEW)) {
            _tmpSenderFullNameEW = null;
          } else {
            _tmpSenderFullNameEW = _cursor.getString(_cursorIndexOfSenderFullNameEW);
          }
          final String _tmpServiceType;
          if (_cursor.isNull(_cursorIndexOfServiceType)) {
            _tmpServiceType = null;
          } else {
            _tmpServiceType = _cursor.getString(_cursorIndexOfServiceType);
          }
          final String _tmpStatus;
          if (_cursor.isNull(_cursorIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
          }
          final String _tmpStatusCode;
          if (_cursor.isNull(_cursorIndexOfStatusCode)) {
            _tmpStatusCode = null;
          } else {
            _tmpStatusCode = _cursor.getString(_cursorIndexOfStatusCode);
          }
          final int _tmpStatusCodeInt;
          _tmpStatusCodeInt = _cursor.getInt(_cursorIndexOfStatusCodeInt);
          final String _tmpSumBeforeCheckWeight;
          if (_cursor.isNull(_cursorIndexOfSumBeforeCheckWeight)) {
            _tmpSumBeforeCheckWeight = null;
          } else {
            _tmpSumBeforeCheckWeight = _cursor.getString(_cursorIndexOfSumBeforeCheckWeight);
          }
          final String _tmpUndeliveryReasonsDate;
          if (_cursor.isNull(_cursorIndexOfUndeliveryReasonsDate)) {
            _tmpUndeliveryReasonsDate = null;
          } else {
            _tmpUndeliveryReasonsDate = _cursor.getString(_cursorIndexOfUndeliveryReasonsDate);
          }
          final String _tmpUndeliveryReasonsSubtypeDescription;
          if (_cursor.isNull(_cursorIndexOfUndeliveryReasonsSubtypeDescription)) {
            _tmpUndeliveryReasonsSubtypeDescription = null;
          } else {
            _tmpUndeliveryReasonsSubtypeDescription = _cursor.getString(_cursorIndexOfUndeliveryReasonsSubtypeDescription);
          }
          final String _tmpVolumeWeight;
          if (_cursor.isNull(_cursorIndexOfVolumeWeight)) {
            _tmpVolumeWeight = null;
          } else {
            _tmpVolumeWeight = _cursor.getString(_cursorIndexOfVolumeWeight);
          }
          final String _tmpWarehouseRecipient;
          if (_cursor.isNull(_cursorIndexOfWarehouseRecipient)) {
            _tmpWarehouseRecipient = null;
          } else {
            _tmpWarehouseRecipient = _cursor.getString(_cursorIndexOfWarehouseRecipient);
          }
          final String _tmpWarehouseRecipientInternetAddressRef;
          if (_cursor.isNull(_cursorIndexOfWarehouseRecipientInternetAddressRef)) {
            _tmpWarehouseRecipientInternetAddressRef = null;
          } else {
            _tmpWarehouseRecipientInternetAddressRef = _cursor.getString(_cursorIndexOfWarehouseRecipientInternetAddressRef);
          }
          final String _tmpWarehouseRecipientNumber;
          if (_cursor.isNull(_cursorIndexOfWarehouseRecipientNumber)) {
            _tmpWarehouseRecipientNumber = null;
          } else {
            _tmpWarehouseRecipientNumber = _cursor.getString(_cursorIndexOfWarehouseRecipientNumber);
          }
          final String _tmpWarehouseRecipientRef;
          if (_cursor.isNull(_cursorIndexOfWarehouseRecipientRef)) {
            _tmpWarehouseRecipientRef = null;
          } else {
            _tmpWarehouseRecipientRef = _cursor.getString(_cursorIndexOfWarehouseRecipientRef);
          }
          final String _tmpWarehouseSender;
          if (_cursor.isNull(_cursorIndexOfWarehouseSender)) {
            _tmpWarehouseSender = null;
          } else {
            _tmpWarehouseSender = _cursor.getString(_cursorIndexOfWarehouseSender);
          }
          _item_1 = new DocumentTracking(_tmpInvoiceNumber,_tmpPhoneRecipient,_tmpActualDeliveryDate,_tmpActualDeliveryDateMillis,_tmpAfterpaymentOnGoodsCost,_tmpAmountPaid,_tmpAmountToPay,_tmpAnnouncedPrice,_tmpCardMaskedNumber,_tmpCargoDescriptionString,_tmpCargoType,_tmpCheckWeight,_tmpCityRecipient,_tmpCitySender,_tmpClientBarcode,_tmpCounterpartySenderDescription,_tmpCounterpartySenderType,_tmpCounterpartyType,_tmpDateCreated,_tmpDateCreatedMillis,_tmpDatePayedKeeping,_tmpDatePayedKeepingMillis,_tmpDateScan,_tmpDeliveryTimeframe,_tmpDocumentCost,_tmpDocumentWeight,_tmpInternationalDeliveryType,_tmpLastAmountReceivedCommissionGM,_tmpLastAmountTransferGM,_tmpLastCreatedOnTheBasisDateTime,_tmpLastCreatedOnTheBasisDocumentType,_tmpLastCreatedOnTheBasisNumber,_tmpLastCreatedOnTheBasisPayerType,_tmpLastTransactionDateTimeGM,_tmpLastTransactionStatusGM,_tmpLoyaltyCardRecipient,_tmpLoyaltyCardSender,_tmpMarketplacePartnerToken,_tmpOnlineCreditStatus,_tmpOnlineCreditStatusCode,_tmpOwnerDocumentNumber,_tmpOwnerDocumentType,_tmpPayerType,_tmpPaymentMethod,_tmpPaymentStatus,_tmpPaymentStatusDate,_tmpPhoneSender,_tmpRecipientAddress,_tmpRecipientDateTime,_tmpRecipientDateTimeMillis,_tmpRecipientFullName,_tmpRecipientFullNameEw,_tmpRecipientWarehouseTypeRef,_tmpRedelivery,_tmpRedeliveryNum,_tmpRedeliveryPayer,_tmpRedeliverySum,_tmpRefEW,_tmpScheduledDeliveryDate,_tmpScheduledDeliveryDateMillis,_tmpSeatsAmount,_tmpSenderAddress,_tmpSenderFullNameEW,_tmpServiceType,_tmpStatus,_tmpStatusCode,_tmpStatusCodeInt,_tmpSumBeforeCheckWeight,_tmpUndeliveryReasonsDate,_tmpUndeliveryReasonsSubtypeDescription,_tmpVolumeWeight,_tmpWarehouseRecipient,_tmpWarehouseRecipientInternetAddressRef,_tmpWarehouseRecipientNumber,_tmpWarehouseRecipientRef,_tmpWarehouseSender);
          // A later row with the same invoice number replaces an earlier one, so the map holds one
          // tracking per key.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Reports that no type converter has to be supplied from outside. The enum conversions use the
  // EnumConverters instance this class creates itself.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
