package raldatec.novaposhtasms.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import app.delivery.dao.DeliveryDaoImpl;
import app.delivery.dao.MessageDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import y3.g_2;
import y3.h_2;

/**
 * Schema holder for the Delivery, MessagePartResult and DocumentTracking tables. The CREATE
 * statements, the expected table descriptions in the validation method and the tracked-table list
 * must all describe the same schema; changing one without the others makes opening fail
 * validation.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so that the double-checked read in getMessageDao never sees a partly built DAO from
   * another thread.
   */
  private volatile MessageDao deliveryDao;

  @Override
  protected h_2 h(DatabaseConfiguration configuration) {
    // Schema version 1. No migrations are returned by j, so a version change here also needs
    // migrations supplied there.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void a(g_2 db) {
        // id is the AUTOINCREMENT primary key, but the child tables reference invoiceNumber, not
        // id. messageType is the only nullable column in this table.
        db.x("CREATE TABLE IF NOT EXISTS `Delivery` (`invoiceNumber` TEXT NOT NULL, `senderPhone` TEXT NOT NULL, `recipientPhone` TEXT NOT NULL, `recipientName` TEXT NOT NULL, `messageBody` TEXT NOT NULL, `scannedAt` INTEGER NOT NULL, `addedAt` INTEGER NOT NULL, `messageType` TEXT, `messageStatus` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `partsTotal` INTEGER NOT NULL, `partsSent` INTEGER NOT NULL, `partsDelivered` INTEGER NOT NULL)");
        // Required, not just a speed-up: SQLite accepts a foreign key parent column only if it is
        // the primary key or has a UNIQUE index. Without this index, writes to MessagePartResult
        // and DocumentTracking fail with a foreign key mismatch. It also rejects a second Delivery
        // row with the same invoiceNumber.
        db.x("CREATE UNIQUE INDEX IF NOT EXISTS `index_Delivery_invoiceNumber` ON `Delivery` (`invoiceNumber`)");
        // One row per invoice, part position and result type. A second result of the same type for
        // the same part conflicts with the composite key instead of adding a row. Deleting the
        // Delivery row deletes its part results.
        db.x("CREATE TABLE IF NOT EXISTS `MessagePartResult` (`invoiceNumber` TEXT NOT NULL, `partPosition` INTEGER NOT NULL, `partsCount` INTEGER NOT NULL, `resultType` TEXT NOT NULL, `success` INTEGER NOT NULL, `resultCode` INTEGER NOT NULL, `happenedAt` INTEGER NOT NULL, `errorCode` INTEGER NOT NULL, `details` TEXT, PRIMARY KEY(`invoiceNumber`, `partPosition`, `resultType`), FOREIGN KEY(`invoiceNumber`) REFERENCES `Delivery`(`invoiceNumber`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // invoiceNumber is the sole primary key, so each Delivery has at most one tracking row.
        // The row is removed with its Delivery. The *Millis columns are NOT NULL while their text
        // twins are nullable, so writers must always supply a number.
        db.x("CREATE TABLE IF NOT EXISTS `DocumentTracking` (`invoiceNumber` TEXT NOT NULL, `phoneRecipient` TEXT, `actualDeliveryDate` TEXT, `actualDeliveryDateMillis` INTEGER NOT NULL, `afterpaymentOnGoodsCost` TEXT, `amountPaid` TEXT, `amountToPay` TEXT, `announcedPrice` TEXT, `cardMaskedNumber` TEXT, `cargoDescriptionString` TEXT, `cargoType` TEXT, `checkWeight` TEXT, `cityRecipient` TEXT NOT NULL, `citySender` TEXT, `clientBarcode` TEXT, `counterpartySenderDescription` TEXT, `counterpartySenderType` TEXT, `counterpartyType` TEXT, `dateCreated` TEXT, `dateCreatedMillis` INTEGER NOT NULL, `datePayedKeeping` TEXT, `datePayedKeepingMillis` INTEGER NOT NULL, `dateScan` TEXT, `deliveryTimeframe` TEXT, `documentCost` TEXT, `documentWeight` TEXT, `internationalDeliveryType` TEXT, `lastAmountReceivedCommissionGM` TEXT, `lastAmountTransferGM` TEXT, `lastCreatedOnTheBasisDateTime` TEXT, `lastCreatedOnTheBasisDocumentType` TEXT, `lastCreatedOnTheBasisNumber` TEXT, `lastCreatedOnTheBasisPayerType` TEXT, `lastTransactionDateTimeGM` TEXT, `lastTransactionStatusGM` TEXT, `loyaltyCardRecipient` TEXT, `loyaltyCardSender` TEXT, `marketplacePartnerToken` TEXT, `onlineCreditStatus` TEXT, `onlineCreditStatusCode` TEXT, `ownerDocumentNumber` TEXT, `ownerDocumentType` TEXT, `payerType` TEXT, `paymentMethod` TEXT, `paymentStatus` TEXT, `paymentStatusDate` TEXT, `phoneSender` TEXT, `recipientAddress` TEXT, `recipientDateTime` TEXT, `recipientDateTimeMillis` INTEGER NOT NULL, `recipientFullName` TEXT, `recipientFullNameEw` TEXT, `recipientWarehouseTypeRef` TEXT, `redelivery` INTEGER NOT NULL, `redeliveryNum` TEXT, `redeliveryPayer` TEXT, `redeliverySum` TEXT, `refEW` TEXT, `scheduledDeliveryDate` TEXT, `scheduledDeliveryDateMillis` INTEGER NOT NULL, `seatsAmount` TEXT, `senderAddress` TEXT, `senderFullNameEW` TEXT, `serviceType` TEXT, `status` TEXT, `statusCode` TEXT, `statusCodeInt` INTEGER NOT NULL, `sumBeforeCheckWeight` TEXT, `undeliveryReasonsDate` TEXT, `undeliveryReasonsSubtypeDescription` TEXT, `volumeWeight` TEXT, `warehouseRecipient` TEXT, `warehouseRecipientInternetAddressRef` TEXT, `warehouseRecipientNumber` TEXT, `warehouseRecipientRef` TEXT, `warehouseSender` TEXT, PRIMARY KEY(`invoiceNumber`), FOREIGN KEY(`invoiceNumber`) REFERENCES `Delivery`(`invoiceNumber`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.x("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash is the same string passed to RoomOpenHelper below; both must change together
        // whenever the schema changes.
        db.x("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1c0d6c5d504ab16a0156ad2656fa84ea')");
      }

      @Override
      public void b(g_2 db) {
        // Drops only the three app tables. The hash table created above is left in place.
        db.x("DROP TABLE IF EXISTS `Delivery`");
        db.x("DROP TABLE IF EXISTS `MessagePartResult`");
        db.x("DROP TABLE IF EXISTS `DocumentTracking`");
        // h may be null, so each entry's b is called only when the list exists, and only after all
        // tables are dropped.
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).b(db);
          }
        }
      }

      @Override
      protected void c(g_2 db) {
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).a(db);
          }
        }
      }

      @Override
      public void d(g_2 db) {
        AppDatabase_Impl.this.a = db;
        db.x("PRAGMA foreign_keys = ON");
        AppDatabase_Impl.this.x(db);
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).c(db);
          }
        }
      }

      @Override
      public void e(g_2 db) {
      }

      @Override
      public void f(g_2 db) {
        x3.c_2.b(db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult g(g_2 db) {
        // Expected columns must mirror the CREATE statement exactly: type, NOT NULL flag and
        // position in the primary key. Capacity 13 matches the column count.
        final HashMap<String, x3.g_2.a_2> _columnsDelivery = new HashMap<String, x3.g_2.a_2>(13);
        _columnsDelivery.put("invoiceNumber", new x3.g_2.a_2("invoiceNumber", "TEXT", true, 0, null, 1));
        _columnsDelivery.put("senderPhone", new x3.g_2.a_2("senderPhone", "TEXT", true, 0, null, 1));
        _columnsDelivery.put("recipientPhone", new x3.g_2.a_2("recipientPhone", "TEXT", true, 0, null, 1));
        _columnsDelivery.put("recipientName", new x3.g_2.a_2("recipientName", "TEXT", true, 0, null, 1));
        _columnsDelivery.put("messageBody", new x3.g_2.a_2("messageBody", "TEXT", true, 0, null, 1));
        _columnsDelivery.put("scannedAt", new x3.g_2.a_2("scannedAt", "INTEGER", true, 0, null, 1));
        _columnsDelivery.put("addedAt", new x3.g_2.a_2("addedAt", "INTEGER", true, 0, null, 1));
        _columnsDelivery.put("messageType", new x3.g_2.a_2("messageType", "TEXT", false, 0, null, 1));
        _columnsDelivery.put("messageStatus", new x3.g_2.a_2("messageStatus", "TEXT", true, 0, null, 1));
        // The fourth value 1 marks id as the only primary key column.
        _columnsDelivery.put("id", new x3.g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsDelivery.put("partsTotal", new x3.g_2.a_2("partsTotal", "INTEGER", true, 0, null, 1));
        _columnsDelivery.put("partsSent", new x3.g_2.a_2("partsSent", "INTEGER", true, 0, null, 1));
        _columnsDelivery.put("partsDelivered", new x3.g_2.a_2("partsDelivered", "INTEGER", true, 0, null, 1));
        final HashSet<x3.g_2.b_2> _foreignKeysDelivery = new HashSet<x3.g_2.b_2>(0);
        final HashSet<x3.g_2.d_2> _indicesDelivery = new HashSet<x3.g_2.d_2>(1);
        // Must match the unique index created above, including its name and ascending order, or
        // the table is reported as different.
        _indicesDelivery.add(new x3.g_2.d_2("index_Delivery_invoiceNumber", true, Arrays.asList("invoiceNumber"), Arrays.asList("ASC")));
        final x3.g_2 _infoDelivery = new x3.g_2("Delivery", _columnsDelivery, _foreignKeysDelivery, _indicesDelivery);
        final x3.g_2 _existingDelivery = x3.g_2.a(db, "Delivery");
        // On the first mismatching table, validation returns false with both the expected and the
        // found description. Later tables are not checked.
        if (!_infoDelivery.equals(_existingDelivery)) {
          return new RoomOpenHelper.ValidationResult(false, "Delivery(raldatec.novaposhtasms.db.model.Delivery).\n"
                  + " Expected:\n" + _infoDelivery + "\n"
                  + " Found:\n" + _existingDelivery);
        }
        // Capacity 9 matches the column count.
        final HashMap<String, x3.g_2.a_2> _columnsMessagePartResult = new HashMap<String, x3.g_2.a_2>(9);
        // Values 1, 2 and 3 in the fourth argument here and on the next entries follow the order
        // of the composite PRIMARY KEY (invoiceNumber, partPosition, resultType).
        _columnsMessagePartResult.put("invoiceNumber", new x3.g_2.a_2("invoiceNumber", "TEXT", true, 1, null, 1));
        _columnsMessagePartResult.put("partPosition", new x3.g_2.a_2("partPosition", "INTEGER", true, 2, null, 1));
        _columnsMessagePartResult.put("partsCount", new x3.g_2.a_2("partsCount", "INTEGER", true, 0, null, 1));
        _columnsMessagePartResult.put("resultType", new x3.g_2.a_2("resultType", "TEXT", true, 3, null, 1));
        _columnsMessagePartResult.put("success", new x3.g_2.a_2("success", "INTEGER", true, 0, null, 1));
        _columnsMessagePartResult.put("resultCode", new x3.g_2.a_2("resultCode", "INTEGER", true, 0, null, 1));
        _columnsMessagePartResult.put("happenedAt", new x3.g_2.a_2("happenedAt", "INTEGER", true, 0, null, 1));
        _columnsMessagePartResult.put("errorCode", new x3.g_2.a_2("errorCode", "INTEGER", true, 0, null, 1));
        _columnsMessagePartResult.put("details", new x3.g_2.a_2("details", "TEXT", false, 0, null, 1));
        final HashSet<x3.g_2.b_2> _foreignKeysMessagePartResult = new HashSet<x3.g_2.b_2>(1);
        // The arguments follow the CREATE statement: ON DELETE CASCADE, then ON UPDATE NO ACTION,
        // with invoiceNumber on both sides.
        _foreignKeysMessagePartResult.add(new x3.g_2.b_2("Delivery", "CASCADE", "NO ACTION", Arrays.asList("invoiceNumber"), Arrays.asList("invoiceNumber")));
        final HashSet<x3.g_2.d_2> _indicesMessagePartResult = new HashSet<x3.g_2.d_2>(0);
        final x3.g_2 _infoMessagePartResult = new x3.g_2("MessagePartResult", _columnsMessagePartResult, _foreignKeysMessagePartResult, _indicesMessagePartResult);
        final x3.g_2 _existingMessagePartResult = x3.g_2.a(db, "MessagePartResult");
        if (!_infoMessagePartResult.equals(_existingMessagePartResult)) {
          return new RoomOpenHelper.ValidationResult(false, "MessagePartResult(raldatec.novaposhtasms.db.model.MessagePartResult).\n"
                  + " Expected:\n" + _infoMessagePartResult + "\n"
                  + " Found:\n" + _existingMessagePartResult);
        }
        // Capacity 76 matches the column count of the DocumentTracking CREATE statement.
        final HashMap<String, x3.g_2.a_2> _columnsDocumentTracking = new HashMap<String, x3.g_2.a_2>(76);
        _columnsDocumentTracking.put("invoiceNumber", new x3.g_2.a_2("invoiceNumber", "TEXT", true, 1, null, 1));
        _columnsDocumentTracking.put("phoneRecipient", new x3.g_2.a_2("phoneRecipient", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("actualDeliveryDate", new x3.g_2.a_2("actualDeliveryDate", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("actualDeliveryDateMillis", new x3.g_2.a_2("actualDeliveryDateMillis", "INTEGER", true, 0, null, 1));
        _columnsDocumentTracking.put("afterpaymentOnGoodsCost", new x3.g_2.a_2("afterpaymentOnGoodsCost", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("amountPaid", new x3.g_2.a_2("amountPaid", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("amountToPay", new x3.g_2.a_2("amountToPay", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("announcedPrice", new x3.g_2.a_2("announcedPrice", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("cardMaskedNumber", new x3.g_2.a_2("cardMaskedNumber", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("cargoDescriptionString", new x3.g_2.a_2("cargoDescriptionString", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("cargoType", new x3.g_2.a_2("cargoType", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("checkWeight", new x3.g_2.a_2("checkWeight", "TEXT", false, 0, null, 1));
        // cityRecipient is the only NOT NULL text column besides invoiceNumber; inserting a
        // tracking row without it fails.
        _columnsDocumentTracking.put("cityRecipient", new x3.g_2.a_2("cityRecipient", "TEXT", true, 0, null, 1));
        _columnsDocumentTracking.put("citySender", new x3.g_2.a_2("citySender", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("clientBarcode", new x3.g_2.a_2("clientBarcode", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("counterpartySenderDescription", new x3.g_2.a_2("counterpartySenderDescription", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("counterpartySenderType", new x3.g_2.a_2("counterpartySenderType", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("counterpartyType", new x3.g_2.a_2("counterpartyType", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("dateCreated", new x3.g_2.a_2("dateCreated", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("dateCreatedMillis", new x3.g_2.a_2("dateCreatedMillis", "INTEGER", true, 0, null, 1));
        _columnsDocumentTracking.put("datePayedKeeping", new x3.g_2.a_2("datePayedKeeping", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("datePayedKeepingMillis", new x3.g_2.a_2("datePayedKeepingMillis", "INTEGER", true, 0, null, 1));
        _columnsDocumentTracking.put("dateScan", new x3.g_2.a_2("dateScan", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("deliveryTimeframe", new x3.g_2.a_2("deliveryTimeframe", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("documentCost", new x3.g_2.a_2("documentCost", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("documentWeight", new x3.g_2.a_2("documentWeight", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("internationalDeliveryType", new x3.g_2.a_2("internationalDeliveryType", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("lastAmountReceivedCommissionGM", new x3.g_2.a_2("lastAmountReceivedCommissionGM", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("lastAmountTransferGM", new x3.g_2.a_2("lastAmountTransferGM", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("lastCreatedOnTheBasisDateTime", new x3.g_2.a_2("lastCreatedOnTheBasisDateTime", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("lastCreatedOnTheBasisDocumentType", new x3.g_2.a_2("lastCreatedOnTheBasisDocumentType", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("lastCreatedOnTheBasisNumber", new x3.g_2.a_2("lastCreatedOnTheBasisNumber", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("lastCreatedOnTheBasisPayerType", new x3.g_2.a_2("lastCreatedOnTheBasisPayerType", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("lastTransactionDateTimeGM", new x3.g_2.a_2("lastTransactionDateTimeGM", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("lastTransactionStatusGM", new x3.g_2.a_2("lastTransactionStatusGM", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("loyaltyCardRecipient", new x3.g_2.a_2("loyaltyCardRecipient", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("loyaltyCardSender", new x3.g_2.a_2("loyaltyCardSender", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("marketplacePartnerToken", new x3.g_2.a_2("marketplacePartnerToken", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("onlineCreditStatus", new x3.g_2.a_2("onlineCreditStatus", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("onlineCreditStatusCode", new x3.g_2.a_2("onlineCreditStatusCode", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("ownerDocumentNumber", new x3.g_2.a_2("ownerDocumentNumber", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("ownerDocumentType", new x3.g_2.a_2("ownerDocumentType", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("payerType", new x3.g_2.a_2("payerType", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("paymentMethod", new x3.g_2.a_2("paymentMethod", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("paymentStatus", new x3.g_2.a_2("paymentStatus", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("paymentStatusDate", new x3.g_2.a_2("paymentStatusDate", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("phoneSender", new x3.g_2.a_2("phoneSender", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("recipientAddress", new x3.g_2.a_2("recipientAddress", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("recipientDateTime", new x3.g_2.a_2("recipientDateTime", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("recipientDateTimeMillis", new x3.g_2.a_2("recipientDateTimeMillis", "INTEGER", true, 0, null, 1));
        _columnsDocumentTracking.put("recipientFullName", new x3.g_2.a_2("recipientFullName", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("recipientFullNameEw", new x3.g_2.a_2("recipientFullNameEw", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("recipientWarehouseTypeRef", new x3.g_2.a_2("recipientWarehouseTypeRef", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("redelivery", new x3.g_2.a_2("redelivery", "INTEGER", true, 0, null, 1));
        _columnsDocumentTracking.put("redeliveryNum", new x3.g_2.a_2("redeliveryNum", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("redeliveryPayer", new x3.g_2.a_2("redeliveryPayer", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("redeliverySum", new x3.g_2.a_2("redeliverySum", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("refEW", new x3.g_2.a_2("refEW", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("scheduledDeliveryDate", new x3.g_2.a_2("scheduledDeliveryDate", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("scheduledDeliveryDateMillis", new x3.g_2.a_2("scheduledDeliveryDateMillis", "INTEGER", true, 0, null, 1));
        _columnsDocumentTracking.put("seatsAmount", new x3.g_2.a_2("seatsAmount", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("senderAddress", new x3.g_2.a_2("senderAddress", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("senderFullNameEW", new x3.g_2.a_2("senderFullNameEW", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("serviceType", new x3.g_2.a_2("serviceType", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("status", new x3.g_2.a_2("status", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("statusCode", new x3.g_2.a_2("statusCode", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("statusCodeInt", new x3.g_2.a_2("statusCodeInt", "INTEGER", true, 0, null, 1));
        _columnsDocumentTracking.put("sumBeforeCheckWeight", new x3.g_2.a_2("sumBeforeCheckWeight", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("undeliveryReasonsDate", new x3.g_2.a_2("undeliveryReasonsDate", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("undeliveryReasonsSubtypeDescription", new x3.g_2.a_2("undeliveryReasonsSubtypeDescription", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("volumeWeight", new x3.g_2.a_2("volumeWeight", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("warehouseRecipient", new x3.g_2.a_2("warehouseRecipient", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("warehouseRecipientInternetAddressRef", new x3.g_2.a_2("warehouseRecipientInternetAddressRef", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("warehouseRecipientNumber", new x3.g_2.a_2("warehouseRecipientNumber", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("warehouseRecipientRef", new x3.g_2.a_2("warehouseRecipientRef", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("warehouseSender", new x3.g_2.a_2("warehouseSender", "TEXT", false, 0, null, 1));
        final HashSet<x3.g_2.b_2> _foreignKeysDocumentTracking = new HashSet<x3.g_2.b_2>(1);
        // Same cascade rule as MessagePartResult, so deleting a Delivery also removes its tracking
        // row.
        _foreignKeysDocumentTracking.add(new x3.g_2.b_2("Delivery", "CASCADE", "NO ACTION", Arrays.asList("invoiceNumber"), Arrays.asList("invoiceNumber")));
        final HashSet<x3.g_2.d_2> _indicesDocumentTracking = new HashSet<x3.g_2.d_2>(0);
        final x3.g_2 _infoDocumentTracking = new x3.g_2("DocumentTracking", _columnsDocumentTracking, _foreignKeysDocumentTracking, _indicesDocumentTracking);
        final x3.g_2 _existingDocumentTracking = x3.g_2.a(db, "DocumentTracking");
        if (!_infoDocumentTracking.equals(_existingDocumentTracking)) {
          return new RoomOpenHelper.ValidationResult(false, "DocumentTracking(raldatec.novaposhtasms.db.model.DocumentTracking).\n"
                  + " Expected:\n" + _infoDocumentTracking + "\n"
                  + " Found:\n" + _existingDocumentTracking);
        }
        // Reached only when all three tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1c0d6c5d504ab16a0156ad2656fa84ea", "a49bfa214ad94560f5020084e2089cdf");
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(configuration.b)
        .c(configuration.c)
        .b(_openCallback)
        .a();
    final h_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<v3.b_2> j(final Map<Class<? extends v3.a_2>, v3.a_2> autoMigrationSpecs) {
    // No automatic migrations exist; the schema is still at its first version.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends v3.a_2>> p() {
    final Set<Class<? extends v3.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends v3.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected InvalidationTracker g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Writes to a table are reported to observers only if the table is named here. A new table has
    // to be added, or queries on it will not refresh after changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Delivery","MessagePartResult","DocumentTracking");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> q() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The converters DeliveryDaoImpl declares are registered under MessageDao, the type
    // getMessageDao returns.
    _typeConvertersMap.put(MessageDao.class, DeliveryDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public MessageDao getMessageDao() {
    // Fast path without locking once the DAO exists.
    if (deliveryDao != null) {
      return deliveryDao;
    } else {
      synchronized(this) {
        // Checked again inside the lock so that two threads racing past the first check create
        // only one DeliveryDaoImpl.
        if(deliveryDao == null) {
          deliveryDao = new DeliveryDaoImpl(this);
        }
        return deliveryDao;
      }
    }
  }
}
