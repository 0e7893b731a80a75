/*
 * Sets up the local SQLite database through Room: one parent table keyed by a unique invoice
 * number and two child tables that hang off it. On first open the delegate creates the tables; on
 * each later open Room checks the stored identity hash and the table layout, and a mismatch stops
 * the open. Every open then switches on foreign keys and starts the invalidation tracker, in that
 * order, before any registered callbacks run. Room calls createOpenHelper while the database is
 * being set up, so the delegate's hooks run inside that helper's lifecycle. The single DAO is
 * built lazily and shared by all callers.
 */
package raldatec.novaposhtasms.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.delivery.dao.DeliveryDaoImpl;
import app.delivery.dao.MessageDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room subclass of AppDatabase that supplies the open helper, the invalidation tracker, table
 * clearing and the DAO for the three tables Delivery, MessagePartResult and DocumentTracking.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Holds the one DAO instance; volatile so that a thread skipping the lock in getMessageDao still
   * sees a fully built object.
   */
  private volatile MessageDao deliveryDao;

  /**
   * Wraps the delegate below in a RoomOpenHelper together with two hash strings, then lets the
   * factory from Room's configuration build the real helper around it.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1. No migrations are returned by getAutoMigrations, so a version change here also needs
    // migrations supplied there.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Runs only when the file has no schema yet; CREATE TABLE IF NOT EXISTS keeps a repeated
      // call from failing on tables that already exist.
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // id is the autoincrement row key, but the child tables reference invoiceNumber instead,
        // so invoiceNumber needs its own unique index.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Delivery` (`invoiceNumber` TEXT NOT NULL, `senderPhone` TEXT NOT NULL, `recipientPhone` TEXT NOT NULL, `recipientName` TEXT NOT NULL, `messageBody` TEXT NOT NULL, `scannedAt` INTEGER NOT NULL, `addedAt` INTEGER NOT NULL, `messageType` TEXT, `messageStatus` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `partsTotal` INTEGER NOT NULL, `partsSent` INTEGER NOT NULL, `partsDelivered` INTEGER NOT NULL)");
        // SQLite only accepts a foreign key whose parent columns are the primary key or carry a
        // unique index, so the two child tables depend on this index; it also makes a second
        // Delivery with the same invoiceNumber fail as a constraint violation.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Delivery_invoiceNumber` ON `Delivery` (`invoiceNumber`)");
        // The three-column primary key allows one row per part position per result type for an
        // invoice, so a 3-part message can hold up to 3 rows for each resultType; ON DELETE
        // CASCADE removes these rows with their Delivery, but only while foreign keys are on.
        db.execSQL("CREATE TABLE IF NOT EXISTS `MessagePartResult` (`invoiceNumber` TEXT NOT NULL, `partPosition` INTEGER NOT NULL, `partsCount` INTEGER NOT NULL, `resultType` TEXT NOT NULL, `success` INTEGER NOT NULL, `resultCode` INTEGER NOT NULL, `happenedAt` INTEGER NOT NULL, `errorCode` INTEGER NOT NULL, `details` TEXT, PRIMARY KEY(`invoiceNumber`, `partPosition`, `resultType`), FOREIGN KEY(`invoiceNumber`) REFERENCES `Delivery`(`invoiceNumber`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // invoiceNumber alone is the primary key, so each Delivery has at most one tracking row,
        // and it is deleted with its Delivery. Several dates are kept twice: as nullable TEXT and
        // as a NOT NULL *Millis INTEGER.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DocumentTracking` (`invoiceNumber` TEXT NOT NULL, `phoneRecipient` TEXT, `actualDeliveryDate` TEXT, `actualDeliveryDateMillis` INTEGER NOT NULL, `afterpaymentOnGoodsCost` TEXT, `amountPaid` TEXT, `amountToPay` TEXT, `announcedPrice` TEXT, `cardMaskedNumber` TEXT, `cargoDescriptionString` TEXT, `cargoType` TEXT, `checkWeight` TEXT, `cityRecipient` TEXT NOT NULL, `citySender` TEXT, `clientBarcode` TEXT, `counterpartySenderDescription` TEXT, `counterpartySenderType` TEXT, `counterpartyType` TEXT, `dateCreated` TEXT, `dateCreatedMillis` INTEGER NOT NULL, `datePayedKeeping` TEXT, `datePayedKeepingMillis` INTEGER NOT NULL, `dateScan` TEXT, `deliveryTimeframe` TEXT, `documentCost` TEXT, `documentWeight` TEXT, `internationalDeliveryType` TEXT, `lastAmountReceivedCommissionGM` TEXT, `lastAmountTransferGM` TEXT, `lastCreatedOnTheBasisDateTime` TEXT, `lastCreatedOnTheBasisDocumentType` TEXT, `lastCreatedOnTheBasisNumber` TEXT, `lastCreatedOnTheBasisPayerType` TEXT, `lastTransactionDateTimeGM` TEXT, `lastTransactionStatusGM` TEXT, `loyaltyCardRecipient` TEXT, `loyaltyCardSender` TEXT, `marketplacePartnerToken` TEXT, `onlineCreditStatus` TEXT, `onlineCreditStatusCode` TEXT, `ownerDocumentNumber` TEXT, `ownerDocumentType` TEXT, `payerType` TEXT, `paymentMethod` TEXT, `paymentStatus` TEXT, `paymentStatusDate` TEXT, `phoneSender` TEXT, `recipientAddress` TEXT, `recipientDateTime` TEXT, `recipientDateTimeMillis` INTEGER NOT NULL, `recipientFullName` TEXT, `recipientFullNameEw` TEXT, `recipientWarehouseTypeRef` TEXT, `redelivery` INTEGER NOT NULL, `redeliveryNum` TEXT, `redeliveryPayer` TEXT, `redeliverySum` TEXT, `refEW` TEXT, `scheduledDeliveryDate` TEXT, `scheduledDeliveryDateMillis` INTEGER NOT NULL, `seatsAmount` TEXT, `senderAddress` TEXT, `senderFullNameEW` TEXT, `serviceType` TEXT, `status` TEXT, `statusCode` TEXT, `statusCodeInt` INTEGER NOT NULL, `sumBeforeCheckWeight` TEXT, `undeliveryReasonsDate` TEXT, `undeliveryReasonsSubtypeDescription` TEXT, `volumeWeight` TEXT, `warehouseRecipient` TEXT, `warehouseRecipientInternetAddressRef` TEXT, `warehouseRecipientNumber` TEXT, `warehouseRecipientRef` TEXT, `warehouseSender` TEXT, PRIMARY KEY(`invoiceNumber`), FOREIGN KEY(`invoiceNumber`) REFERENCES `Delivery`(`invoiceNumber`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Room's bookkeeping table; it survives dropAllTables because it is not among the tables
        // dropped there.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 together with INSERT OR REPLACE keeps exactly one row, and the stored
        // hash is what later opens compare against the expected schema.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1c0d6c5d504ab16a0156ad2656fa84ea')");
      }

      // Used when Room rebuilds the database instead of migrating it; it removes the three data
      // tables so that createAllTables can recreate them.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `Delivery`");
        db.execSQL("DROP TABLE IF EXISTS `MessagePartResult`");
        db.execSQL("DROP TABLE IF EXISTS `DocumentTracking`");
        // mCallbacks may be null, so each callback is called only when the list exists, and only after all
        // tables are dropped.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Called once after createAllTables on a new database, so callbacks see the tables already
      // in place.
      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // The order of steps matters: mDatabase is set first so the tracker and the callbacks work
      // on this connection.
      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        AppDatabase_Impl.this.mDatabase = db;
        // SQLite keeps foreign keys off by default and does not store this setting in the file, so
        // it is set on every open; without it neither the references nor the cascade deletes in
        // the child tables are enforced.
        db.execSQL("PRAGMA foreign_keys = ON");
        // Set up before user callbacks run, so writes those callbacks make are already seen by
        // observers of the three tables.
        AppDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Nothing needs to run after a migration here.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes Room's full-text sync triggers before migration steps change tables, so no stale
        // trigger fires against a changed layout.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Builds the expected TableInfo for each table, reads the real one with TableInfo.read and
      // compares the two. Tables are checked in the order Delivery, MessagePartResult,
      // DocumentTracking, and the first mismatch returns false with both layouts in the message,
      // which makes Room refuse to open.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Column arguments are name, type affinity, not-null flag, position in the primary key (0
        // means not part of it), default value and how the column was created.
        final HashMap<String, TableInfo.Column> _columnsDelivery = new HashMap<String, TableInfo.Column>(13);
        _columnsDelivery.put("invoiceNumber", new TableInfo.Column("invoiceNumber", "TEXT", true, 0, null, 1));
        _columnsDelivery.put("senderPhone", new TableInfo.Column("senderPhone", "TEXT", true, 0, null, 1));
        _columnsDelivery.put("recipientPhone", new TableInfo.Column("recipientPhone", "TEXT", true, 0, null, 1));
        _columnsDelivery.put("recipientName", new TableInfo.Column("recipientName", "TEXT", true, 0, null, 1));
        _columnsDelivery.put("messageBody", new TableInfo.Column("messageBody", "TEXT", true, 0, null, 1));
        _columnsDelivery.put("scannedAt", new TableInfo.Column("scannedAt", "INTEGER", true, 0, null, 1));
        _columnsDelivery.put("addedAt", new TableInfo.Column("addedAt", "INTEGER", true, 0, null, 1));
        // messageType is the only nullable Delivery column, matching the missing NOT NULL in the
        // CREATE statement.
        _columnsDelivery.put("messageType", new TableInfo.Column("messageType", "TEXT", false, 0, null, 1));
        _columnsDelivery.put("messageStatus", new TableInfo.Column("messageStatus", "TEXT", true, 0, null, 1));
        // Primary key position 1 marks id as the sole primary key column.
        _columnsDelivery.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsDelivery.put("partsTotal", new TableInfo.Column("partsTotal", "INTEGER", true, 0, null, 1));
        _columnsDelivery.put("partsSent", new TableInfo.Column("partsSent", "INTEGER", true, 0, null, 1));
        _columnsDelivery.put("partsDelivered", new TableInfo.Column("partsDelivered", "INTEGER", true, 0, null, 1));
        // Delivery references no other table, so its expected foreign key set is empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDelivery = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDelivery = new HashSet<TableInfo.Index>(1);
        // Unique single-column ascending index; its name and uniqueness must match the CREATE
        // INDEX statement or validation fails.
        _indicesDelivery.add(new TableInfo.Index("index_Delivery_invoiceNumber", true, Arrays.asList("invoiceNumber"), Arrays.asList("ASC")));
        final TableInfo _infoDelivery = new TableInfo("Delivery", _columnsDelivery, _foreignKeysDelivery, _indicesDelivery);
        final TableInfo _existingDelivery = TableInfo.read(db, "Delivery");
        // Equality covers columns, foreign keys and indices, so a changed index or constraint
        // counts as a mismatch even when the column list is the same.
        if (!_infoDelivery.equals(_existingDelivery)) {
          return new RoomOpenHelper.ValidationResult(false, "Delivery(raldatec.novaposhtasms.db.model.Delivery).\n"
                  + " Expected:\n" + _infoDelivery + "\n"
                  + " Found:\n" + _existingDelivery);
        }
        final HashMap<String, TableInfo.Column> _columnsMessagePartResult = new HashMap<String, TableInfo.Column>(9);
        // Positions 1, 2 and 3 on invoiceNumber, partPosition and resultType must follow the order
        // in the PRIMARY KEY clause of the CREATE statement.
        _columnsMessagePartResult.put("invoiceNumber", new TableInfo.Column("invoiceNumber", "TEXT", true, 1, null, 1));
        _columnsMessagePartResult.put("partPosition", new TableInfo.Column("partPosition", "INTEGER", true, 2, null, 1));
        _columnsMessagePartResult.put("partsCount", new TableInfo.Column("partsCount", "INTEGER", true, 0, null, 1));
        _columnsMessagePartResult.put("resultType", new TableInfo.Column("resultType", "TEXT", true, 3, null, 1));
        _columnsMessagePartResult.put("success", new TableInfo.Column("success", "INTEGER", true, 0, null, 1));
        _columnsMessagePartResult.put("resultCode", new TableInfo.Column("resultCode", "INTEGER", true, 0, null, 1));
        _columnsMessagePartResult.put("happenedAt", new TableInfo.Column("happenedAt", "INTEGER", true, 0, null, 1));
        _columnsMessagePartResult.put("errorCode", new TableInfo.Column("errorCode", "INTEGER", true, 0, null, 1));
        _columnsMessagePartResult.put("details", new TableInfo.Column("details", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessagePartResult = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments are the parent table, the ON DELETE action, the ON UPDATE action, the child
        // columns and the parent columns; they must agree with the FOREIGN KEY clause in the
        // CREATE statement.
        _foreignKeysMessagePartResult.add(new TableInfo.ForeignKey("Delivery", "CASCADE", "NO ACTION", Arrays.asList("invoiceNumber"), Arrays.asList("invoiceNumber")));
        final HashSet<TableInfo.Index> _indicesMessagePartResult = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessagePartResult = new TableInfo("MessagePartResult", _columnsMessagePartResult, _foreignKeysMessagePartResult, _indicesMessagePartResult);
        final TableInfo _existingMessagePartResult = TableInfo.read(db, "MessagePartResult");
        if (!_infoMessagePartResult.equals(_existingMessagePartResult)) {
          return new RoomOpenHelper.ValidationResult(false, "MessagePartResult(raldatec.novaposhtasms.db.model.MessagePartResult).\n"
                  + " Expected:\n" + _infoMessagePartResult + "\n"
                  + " Found:\n" + _existingMessagePartResult);
        }
        // The map holds 76 entries, one per column in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsDocumentTracking = new HashMap<String, TableInfo.Column>(76);
        _columnsDocumentTracking.put("invoiceNumber", new TableInfo.Column("invoiceNumber", "TEXT", true, 1, null, 1));
        _columnsDocumentTracking.put("phoneRecipient", new TableInfo.Column("phoneRecipient", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("actualDeliveryDate", new TableInfo.Column("actualDeliveryDate", "TEXT", false, 0, null, 1));
        // The *Millis columns are NOT NULL even though the matching TEXT dates may be null, so
        // every row needs a number in each of them.
        _columnsDocumentTracking.put("actualDeliveryDateMillis", new TableInfo.Column("actualDeliveryDateMillis", "INTEGER", true, 0, null, 1));
        _columnsDocumentTracking.put("afterpaymentOnGoodsCost", new TableInfo.Column("afterpaymentOnGoodsCost", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("amountPaid", new TableInfo.Column("amountPaid", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("amountToPay", new TableInfo.Column("amountToPay", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("announcedPrice", new TableInfo.Column("announcedPrice", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("cardMaskedNumber", new TableInfo.Column("cardMaskedNumber", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("cargoDescriptionString", new TableInfo.Column("cargoDescriptionString", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("cargoType", new TableInfo.Column("cargoType", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("checkWeight", new TableInfo.Column("checkWeight", "TEXT", false, 0, null, 1));
        // cityRecipient is the only TEXT column here other than the key that is declared NOT NULL.
        _columnsDocumentTracking.put("cityRecipient", new TableInfo.Column("cityRecipient", "TEXT", true, 0, null, 1));
        _columnsDocumentTracking.put("citySender", new TableInfo.Column("citySender", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("clientBarcode", new TableInfo.Column("clientBarcode", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("counterpartySenderDescription", new TableInfo.Column("counterpartySenderDescription", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("counterpartySenderType", new TableInfo.Column("counterpartySenderType", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("counterpartyType", new TableInfo.Column("counterpartyType", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("dateCreated", new TableInfo.Column("dateCreated", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("dateCreatedMillis", new TableInfo.Column("dateCreatedMillis", "INTEGER", true, 0, null, 1));
        _columnsDocumentTracking.put("datePayedKeeping", new TableInfo.Column("datePayedKeeping", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("datePayedKeepingMillis", new TableInfo.Column("datePayedKeepingMillis", "INTEGER", true, 0, null, 1));
        _columnsDocumentTracking.put("dateScan", new TableInfo.Column("dateScan", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("deliveryTimeframe", new TableInfo.Column("deliveryTimeframe", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("documentCost", new TableInfo.Column("documentCost", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("documentWeight", new TableInfo.Column("documentWeight", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("internationalDeliveryType", new TableInfo.Column("internationalDeliveryType", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("lastAmountReceivedCommissionGM", new TableInfo.Column("lastAmountReceivedCommissionGM", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("lastAmountTransferGM", new TableInfo.Column("lastAmountTransferGM", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("lastCreatedOnTheBasisDateTime", new TableInfo.Column("lastCreatedOnTheBasisDateTime", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("lastCreatedOnTheBasisDocumentType", new TableInfo.Column("lastCreatedOnTheBasisDocumentType", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("lastCreatedOnTheBasisNumber", new TableInfo.Column("lastCreatedOnTheBasisNumber", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("lastCreatedOnTheBasisPayerType", new TableInfo.Column("lastCreatedOnTheBasisPayerType", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("lastTransactionDateTimeGM", new TableInfo.Column("lastTransactionDateTimeGM", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("lastTransactionStatusGM", new TableInfo.Column("lastTransactionStatusGM", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("loyaltyCardRecipient", new TableInfo.Column("loyaltyCardRecipient", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("loyaltyCardSender", new TableInfo.Column("loyaltyCardSender", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("marketplacePartnerToken", new TableInfo.Column("marketplacePartnerToken", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("onlineCreditStatus", new TableInfo.Column("onlineCreditStatus", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("onlineCreditStatusCode", new TableInfo.Column("onlineCreditStatusCode", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("ownerDocumentNumber", new TableInfo.Column("ownerDocumentNumber", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("ownerDocumentType", new TableInfo.Column("ownerDocumentType", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("payerType", new TableInfo.Column("payerType", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("paymentMethod", new TableInfo.Column("paymentMethod", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("paymentStatus", new TableInfo.Column("paymentStatus", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("paymentStatusDate", new TableInfo.Column("paymentStatusDate", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("phoneSender", new TableInfo.Column("phoneSender", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("recipientAddress", new TableInfo.Column("recipientAddress", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("recipientDateTime", new TableInfo.Column("recipientDateTime", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("recipientDateTimeMillis", new TableInfo.Column("recipientDateTimeMillis", "INTEGER", true, 0, null, 1));
        _columnsDocumentTracking.put("recipientFullName", new TableInfo.Column("recipientFullName", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("recipientFullNameEw", new TableInfo.Column("recipientFullNameEw", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("recipientWarehouseTypeRef", new TableInfo.Column("recipientWarehouseTypeRef", "TEXT", false, 0, null, 1));
        // redelivery is stored as an INTEGER that may not be null.
        _columnsDocumentTracking.put("redelivery", new TableInfo.Column("redelivery", "INTEGER", true, 0, null, 1));
        _columnsDocumentTracking.put("redeliveryNum", new TableInfo.Column("redeliveryNum", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("redeliveryPayer", new TableInfo.Column("redeliveryPayer", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("redeliverySum", new TableInfo.Column("redeliverySum", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("refEW", new TableInfo.Column("refEW", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("scheduledDeliveryDate", new TableInfo.Column("scheduledDeliveryDate", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("scheduledDeliveryDateMillis", new TableInfo.Column("scheduledDeliveryDateMillis", "INTEGER", true, 0, null, 1));
        _columnsDocumentTracking.put("seatsAmount", new TableInfo.Column("seatsAmount", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("senderAddress", new TableInfo.Column("senderAddress", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("senderFullNameEW", new TableInfo.Column("senderFullNameEW", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("serviceType", new TableInfo.Column("serviceType", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("statusCode", new TableInfo.Column("statusCode", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("statusCodeInt", new TableInfo.Column("statusCodeInt", "INTEGER", true, 0, null, 1));
        _columnsDocumentTracking.put("sumBeforeCheckWeight", new TableInfo.Column("sumBeforeCheckWeight", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("undeliveryReasonsDate", new TableInfo.Column("undeliveryReasonsDate", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("undeliveryReasonsSubtypeDescription", new TableInfo.Column("undeliveryReasonsSubtypeDescription", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("volumeWeight", new TableInfo.Column("volumeWeight", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("warehouseRecipient", new TableInfo.Column("warehouseRecipient", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("warehouseRecipientInternetAddressRef", new TableInfo.Column("warehouseRecipientInternetAddressRef", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("warehouseRecipientNumber", new TableInfo.Column("warehouseRecipientNumber", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("warehouseRecipientRef", new TableInfo.Column("warehouseRecipientRef", "TEXT", false, 0, null, 1));
        _columnsDocumentTracking.put("warehouseSender", new TableInfo.Column("warehouseSender", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDocumentTracking = new HashSet<TableInfo.ForeignKey>(1);
        // Same cascade rule as for MessagePartResult, so removing a Delivery also removes its
        // tracking row.
        _foreignKeysDocumentTracking.add(new TableInfo.ForeignKey("Delivery", "CASCADE", "NO ACTION", Arrays.asList("invoiceNumber"), Arrays.asList("invoiceNumber")));
        final HashSet<TableInfo.Index> _indicesDocumentTracking = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDocumentTracking = new TableInfo("DocumentTracking", _columnsDocumentTracking, _foreignKeysDocumentTracking, _indicesDocumentTracking);
        final TableInfo _existingDocumentTracking = TableInfo.read(db, "DocumentTracking");
        if (!_infoDocumentTracking.equals(_existingDocumentTracking)) {
          return new RoomOpenHelper.ValidationResult(false, "DocumentTracking(raldatec.novaposhtasms.db.model.DocumentTracking).\n"
                  + " Expected:\n" + _infoDocumentTracking + "\n"
                  + " Found:\n" + _existingDocumentTracking);
        }
        // Reached only when all three tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1c0d6c5d504ab16a0156ad2656fa84ea", "a49bfa214ad94560f5020084e2089cdf");
    // The helper takes its context, file name and callback from Room's configuration; a null name
    // gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Deletes every row but keeps the tables; it throws when called on the main thread.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Defers foreign key checks until commit, so the order of the DELETE statements cannot break
      // a reference partway through.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // Deleting Delivery first already cascades to both child tables; the later DELETEs clear any
      // rows that are still left.
      _db.execSQL("DELETE FROM `Delivery`");
      _db.execSQL("DELETE FROM `MessagePartResult`");
      _db.execSQL("DELETE FROM `DocumentTracking`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction rolls back when setTransactionSuccessful was not reached, so a failed
      // DELETE leaves all three tables as they were.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so the file is only compacted when this call
      // was not nested in an outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * No automatic migrations are declared, so an empty list is returned.
   */
  @Override
  public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  /**
   * No automatic migration needs a spec class, so the set is empty.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * No shadow tables or views are used, so both maps are empty; the tracker watches the three
   * tables named here and tells observers when their rows change.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Delivery","MessagePartResult","DocumentTracking");
  }

  /**
   * Maps the DAO interface to the converter classes its implementation asks for, so Room can check
   * that each of them was supplied when the database was built.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MessageDao.class, DeliveryDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Double-checked locking: the first check avoids the lock once the DAO exists, and the second
   * check inside the lock means two racing threads still end up with the same instance.
   */
  @Override
  public MessageDao getMessageDao() {
    if (deliveryDao != null) {
      return deliveryDao;
    } else {
      synchronized(this) {
        if(deliveryDao == null) {
          deliveryDao = new DeliveryDaoImpl(this);
        }
        return deliveryDao;
      }
    }
  }
}
