/*
 * Room DAO for the payment table: insert one record, mark one record as synced by its uniqueId,
 * and list unsynced records newest first.
 */
package com.t2s.mytakeaway.payment.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.t2s.mytakeaway.payment.room.PDQPaymentDetails;

import java.util.List;

@Dao
public interface PDQPaymentDao {

    /**
     * ABORT makes inserting an existing uniqueId throw instead of replacing the row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    public void insert(PDQPaymentDetails paymentdetails);

    @Query("UPDATE pdqpaymentdetails SET server_updated = 1 WHERE uniqueId = :id")
    void updateSyncComplete(int id);

    @Query("SELECT * FROM pdqpaymentdetails WHERE server_updated = 0 ORDER BY uniqueId DESC")
    public List<PDQPaymentDetails> getTransactionNotSync();
}
