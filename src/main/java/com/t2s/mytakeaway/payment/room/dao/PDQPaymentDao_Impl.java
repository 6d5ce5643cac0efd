/*
 * Implements PDQPaymentDao on a RoomDatabase. The constructor prepares an insertion adapter that
 * binds all nineteen entity fields into an INSERT OR ABORT statement, and a shared UPDATE
 * statement that each updateSyncComplete call acquires, binds and releases. getTransactionNotSync
 * runs a new query, maps each cursor row back into a PDQPaymentDetails through its setters, and
 * closes the cursor when done. Each write runs inside its own transaction, so it either commits
 * fully or rolls back.
 */
package com.t2s.mytakeaway.payment.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.t2s.mytakeaway.payment.room.PDQPaymentDetails;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PDQPaymentDao_Impl implements PDQPaymentDao {
  // Database whose transactions and connection all three methods use.
  private final RoomDatabase __db;

  // Holds the prepared INSERT for the entity; its insert call binds one object through bind below
  // and then executes it.
  private final EntityInsertionAdapter<PDQPaymentDetails> __insertionAdapterOfPDQPaymentDetails;

  // Compiled once and shared; each acquire must be paired with a release so that later calls can
  // reuse the statement.
  private final SharedSQLiteStatement __preparedStmtOfUpdateSyncComplete;

  public PDQPaymentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPDQPaymentDetails = new EntityInsertionAdapter<PDQPaymentDetails>(__db) {
      @Override
      public String createQuery() {
        // The column order fixes the bind indexes 1 to 19 used below. nullif(?, 0) turns a
        // uniqueId of 0 into NULL so SQLite picks the key: a new entity with id 0 gets the next
        // rowid, while an entity whose id is 5 is inserted as row 5, and if row 5 already exists
        // the insert aborts with a constraint error.
        return "INSERT OR ABORT INTO `pdqpaymentdetails` (`uniqueId`,`uti`,`trasType`,`amount`,`currency`,`authMode`,`Mid`,`Tid`,`flightreference`,`receiptnumber`,`authcode`,`merchanttokenid`,`time`,`refunded_id`,`touchday`,`refunded_date`,`server_updated`,`transaction_time`,`refunded_trans_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PDQPaymentDetails value) {
        // Bound as a number even when it is 0; the nullif in the SQL handles that case.
        stmt.bindLong(1, value.getUniqueId());
        // Each nullable string is bound as SQL NULL when absent, since bindString does not take
        // null; the same pattern repeats for indexes 2 to 19.
        if (value.getUniqueTransationInfo() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUniqueTransationInfo());
        }
        if (value.getTrasType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTrasType());
        }
        if (value.getAmount() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAmount());
        }
        if (value.getCurrency() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCurrency());
        }
        if (value.getAuthMode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAuthMode());
        }
        if (value.getMid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMid());
        }
        if (value.getTid() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTid());
        }
        if (value.getFlightReference() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFlightReference());
        }
        if (value.getReceiptnumber() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getReceiptnumber());
        }
        if (value.getAuthCode() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAuthCode());
        }
        if (value.getMerchanttokenid() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMerchanttokenid());
        }
        if (value.getTime() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTime());
        }
        if (value.getRefundedId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getRefundedId());
        }
        if (value.getTouchday() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTouchday());
        }
        if (value.getRefundedDate() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getRefundedDate());
        }
        // server_updated is bound straight from the public field, which is 0 for a new entity, so
        // the new row counts as unsynced.
        stmt.bindLong(17, value.serverUpdated);
        if (value.getTransactionTime() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getTransactionTime());
        }
        if (value.getRefundedTransId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getRefundedTransId());
        }
      }
    };
    this.__preparedStmtOfUpdateSyncComplete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE pdqpaymentdetails SET server_updated = 1 WHERE uniqueId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final PDQPaymentDetails paymentdetails) {
    // Fails fast if called from inside a suspending Room transaction, where this blocking call is
    // not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPDQPaymentDetails.insert(paymentdetails);
      // Reached only if the insert did not throw; otherwise endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateSyncComplete(final int id) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared statement, or a new one if the shared statement is in use elsewhere, and
    // binds the id to its only placeholder.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSyncComplete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Returns the number of rows changed, which is ignored; an id with no row changes nothing
      // and raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, including on failure, so the statement can be reused.
      __preparedStmtOfUpdateSyncComplete.release(_stmt);
    }
  }

  @Override
  public List<PDQPaymentDetails> getTransactionNotSync() {
    final String _sql = "SELECT * FROM pdqpaymentdetails WHERE server_updated = 0 ORDER BY uniqueId DESC";
    // Uses zero bind arguments because the query has no placeholders; the statement comes from a
    // pool and is released below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // No cancellation signal is passed, and the cursor is used directly rather than copied.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name once before the loop, and the lookup throws if the table
      // lacks any of these columns.
      final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
      final int _cursorIndexOfUniqueTransationInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "uti");
      final int _cursorIndexOfTrasType = CursorUtil.getColumnIndexOrThrow(_cursor, "trasType");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
      final int _cursorIndexOfAuthMode = CursorUtil.getColumnIndexOrThrow(_cursor, "authMode");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "Mid");
      final int _cursorIndexOfTid = CursorUtil.getColumnIndexOrThrow(_cursor, "Tid");
      final int _cursorIndexOfFlightReference = CursorUtil.getColumnIndexOrThrow(_cursor, "flightreference");
      final int _cursorIndexOfReceiptnumber = CursorUtil.getColumnIndexOrThrow(_cursor, "receiptnumber");
      final int _cursorIndexOfAuthCode = CursorUtil.getColumnIndexOrThrow(_cursor, "authcode");
      final int _cursorIndexOfMerchanttokenid = CursorUtil.getColumnIndexOrThrow(_cursor, "merchanttokenid");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfRefundedId = CursorUtil.getColumnIndexOrThrow(_cursor, "refunded_id");
      final int _cursorIndexOfTouchday = CursorUtil.getColumnIndexOrThrow(_cursor, "touchday");
      final int _cursorIndexOfRefundedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "refunded_date");
      final int _cursorIndexOfServerUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "server_updated");
      final int _cursorIndexOfTransactionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_time");
      final int _cursorIndexOfRefundedTransId = CursorUtil.getColumnIndexOrThrow(_cursor, "refunded_trans_id");
      // Sized from the row count; when there are no unsynced rows, this list is returned empty.
      final List<PDQPaymentDetails> _result = new ArrayList<PDQPaymentDetails>(_cursor.getCount());
      // Rows arrive in descending uniqueId order, so unsynced ids 3, 7 and 5 come back as 7, 5, 3.
      while(_cursor.moveToNext()) {
        final PDQPaymentDetails _item;
        _item = new PDQPaymentDetails();
        final int _tmpUniqueId;
        _tmpUniqueId = _cursor.getInt(_cursorIndexOfUniqueId);
        _item.setUniqueId(_tmpUniqueId);
        final String _tmpUniqueTransationInfo;
        // getString yields null for a NULL column, so values left absent on insert come back as
        // null.
        _tmpUniqueTransationInfo = _cursor.getString(_cursorIndexOfUniqueTransationInfo);
        _item.setUniqueTransationInfo(_tmpUniqueTransationInfo);
        final String _tmpTrasType;
        _tmpTrasType = _cursor.getString(_cursorIndexOfTrasType);
        _item.setTrasType(_tmpTrasType);
        final String _tmpAmount;
        _tmpAmount = _cursor.getString(_cursorIndexOfAmount);
        _item.setAmount(_tmpAmount);
        final String _tmpCurrency;
        _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
        _item.setCurrency(_tmpCurrency);
        final String _tmpAuthMode;
        _tmpAuthMode = _cursor.getString(_cursorIndexOfAuthMode);
        _item.setAuthMode(_tmpAuthMode);
        final String _tmpMid;
        _tmpMid = _cursor.getString(_cursorIndexOfMid);
        _item.setMid(_tmpMid);
        final String _tmpTid;
        _tmpTid = _cursor.getString(_cursorIndexOfTid);
        _item.setTid(_tmpTid);
        final String _tmpFlightReference;
        _tmpFlightReference = _cursor.getString(_cursorIndexOfFlightReference);
        _item.setFlightReference(_tmpFlightReference);
        final String _tmpReceiptnumber;
        _tmpReceiptnumber = _cursor.getString(_cursorIndexOfReceiptnumber);
        _item.setReceiptnumber(_tmpReceiptnumber);
        final String _tmpAuthCode;
        _tmpAuthCode = _cursor.getString(_cursorIndexOfAuthCode);
        _item.setAuthCode(_tmpAuthCode);
        final String _tmpMerchanttokenid;
        _tmpMerchanttokenid = _cursor.getString(_cursorIndexOfMerchanttokenid);
        _item.setMerchanttokenid(_tmpMerchanttokenid);
        final String _tmpTime;
        _tmpTime = _cursor.getString(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final String _tmpRefundedId;
        _tmpRefundedId = _cursor.getString(_cursorIndexOfRefundedId);
        _item.setRefundedId(_tmpRefundedId);
        final String _tmpTouchday;
        _tmpTouchday = _cursor.getString(_cursorIndexOfTouchday);
        _item.setTouchday(_tmpTouchday);
        final String _tmpRefundedDate;
        _tmpRefundedDate = _cursor.getString(_cursorIndexOfRefundedDate);
        _item.setRefundedDate(_tmpRefundedDate);
        final int _tmpServerUpdated;
        _tmpServerUpdated = _cursor.getInt(_cursorIndexOfServerUpdated);
        // Set directly because serverUpdated is a public field with no setter.
        _item.serverUpdated = _tmpServerUpdated;
        final String _tmpTransactionTime;
        _tmpTransactionTime = _cursor.getString(_cursorIndexOfTransactionTime);
        _item.setTransactionTime(_tmpTransactionTime);
        final String _tmpRefundedTransId;
        _tmpRefundedTransId = _cursor.getString(_cursorIndexOfRefundedTransId);
        _item.setRefundedTransId(_tmpRefundedTransId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping throws, so the cursor is closed and the pooled query is returned
      // every time.
      _cursor.close();
      _statement.release();
    }
  }
}
