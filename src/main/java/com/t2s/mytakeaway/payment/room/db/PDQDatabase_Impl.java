/*
 * Concrete Room database for the single pdqpaymentdetails table. createOpenHelper wires a
 * RoomOpenHelper delegate that creates the table and Room's master row on first open, drops it on
 * destructive migration, and on each open stores the database, starts invalidation tracking and
 * forwards to registered callbacks. After a migration, onValidateSchema compares the live table
 * with the expected 19-column layout. The DAO is built lazily on first request and then shared,
 * and clearAllTables empties the table and compacts the file.
 */
package com.t2s.mytakeaway.payment.room.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.t2s.mytakeaway.payment.room.dao.PDQPaymentDao;
import com.t2s.mytakeaway.payment.room.dao.PDQPaymentDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class PDQDatabase_Impl extends PDQDatabase {
  /**
   * Lazily built DAO; volatile so a thread reading it outside the lock sees a fully published
   * instance.
   */
  private volatile PDQPaymentDao _pDQPaymentDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 3 is what MIGRATION_2_3 upgrades to; the two strings after the delegate are
    // the identity hash and legacy hash that RoomOpenHelper checks against room_master_table on
    // open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names and types here must agree with onValidateSchema below; uniqueId
        // autoincrements, and server_updated is the only non-null column besides the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pdqpaymentdetails` (`uniqueId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uti` TEXT, `trasType` TEXT, `amount` TEXT, `currency` TEXT, `authMode` TEXT, `Mid` TEXT, `Tid` TEXT, `flightreference` TEXT, `receiptnumber` TEXT, `authcode` TEXT, `merchanttokenid` TEXT, `time` TEXT, `refunded_id` TEXT, `touchday` TEXT, `refunded_date` TEXT, `server_updated` INTEGER NOT NULL, `transaction_time` TEXT, `refunded_trans_id` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash, the same string passed to RoomOpenHelper, so a freshly
        // created database passes the identity check on later opens.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6639e92ded8c35d1ea2c5e41259c88df')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used for destructive migration; callbacks are told only after the table is gone.
        _db.execSQL("DROP TABLE IF EXISTS `pdqpaymentdetails`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored and tracking started before user callbacks run, so those callbacks
        // see a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops any FTS sync triggers before the migration statements run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each entry gives type, not-null flag and primary-key position: uniqueId is position 1
        // and every other column 0, and only uniqueId and server_updated are not-null.
        final HashMap<String, TableInfo.Column> _columnsPdqpaymentdetails = new HashMap<String, TableInfo.Column>(19);
        _columnsPdqpaymentdetails.put("uniqueId", new TableInfo.Column("uniqueId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdqpaymentdetails.put("uti", new TableInfo.Column("uti", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdqpaymentdetails.put("trasType", new TableInfo.Column("trasType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdqpaymentdetails.put("amount", new TableInfo.Column("amount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdqpaymentdetails.put("currency", new TableInfo.Column("currency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdqpaymentdetails.put("authMode", new TableInfo.Column("authMode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdqpaymentdetails.put("Mid", new TableInfo.Column("Mid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdqpaymentdetails.put("Tid", new TableInfo.Column("Tid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdqpaymentdetails.put("flightreference", new TableInfo.Column("flightreference", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdqpaymentdetails.put("receiptnumber", new TableInfo.Column("receiptnumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdqpaymentdetails.put("authcode", new TableInfo.Column("authcode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdqpaymentdetails.put("merchanttokenid", new TableInfo.Column("merchanttokenid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdqpaymentdetails.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdqpaymentdetails.put("refunded_id", new TableInfo.Column("refunded_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdqpaymentdetails.put("touchday", new TableInfo.Column("touchday", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdqpaymentdetails.put("refunded_date", new TableInfo.Column("refunded_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdqpaymentdetails.put("server_updated", new TableInfo.Column("server_updated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdqpaymentdetails.put("transaction_time", new TableInfo.Column("transaction_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdqpaymentdetails.put("refunded_trans_id", new TableInfo.Column("refunded_trans_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPdqpaymentdetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPdqpaymentdetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPdqpaymentdetails = new TableInfo("pdqpaymentdetails", _columnsPdqpaymentdetails, _foreignKeysPdqpaymentdetails, _indicesPdqpaymentdetails);
        // Reads the live columns, foreign keys and indices; both expected sets here are empty, so
        // the real table must have none to match.
        final TableInfo _existingPdqpaymentdetails = TableInfo.read(_db, "pdqpaymentdetails");
        // Any difference fails the open with a message listing expected and found layouts, for
        // example when a migrated table lacks refunded_trans_id.
        if (! _infoPdqpaymentdetails.equals(_existingPdqpaymentdetails)) {
          return new RoomOpenHelper.ValidationResult(false, "pdqpaymentdetails(com.t2s.mytakeaway.payment.room.PDQPaymentDetails).\n"
                  + " Expected:\n" + _infoPdqpaymentdetails + "\n"
                  + " Found:\n" + _existingPdqpaymentdetails);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6639e92ded8c35d1ea2c5e41259c88df", "a0bfec4c457a455bce992aa49ca28b9a");
    // The helper is built with the configured name and factory so the open callback above runs
    // through it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only pdqpaymentdetails is observed; no shadow tables or views map onto it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "pdqpaymentdetails");
  }

  @Override
  public void clearAllTables() {
    // Room's main-thread check, which the allowMainThreadQueries builder setting relaxes.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `pdqpaymentdetails`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Checkpoint and VACUUM come after the transaction ends, because VACUUM cannot run inside a
      // transaction; it is skipped while an outer one is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public PDQPaymentDao pdqPaymentDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // null check inside stops two threads from each creating one.
    if (_pDQPaymentDao != null) {
      return _pDQPaymentDao;
    } else {
      synchronized(this) {
        if(_pDQPaymentDao == null) {
          _pDQPaymentDao = new PDQPaymentDao_Impl(this);
        }
        return _pDQPaymentDao;
      }
    }
  }
}
