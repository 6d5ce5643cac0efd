/*
 * Abstract Room database exposing one DAO for the stored payment details.
 */
package com.t2s.mytakeaway.payment.room.db;

import androidx.room.RoomDatabase;

import com.t2s.mytakeaway.payment.room.dao.PDQPaymentDao;

public abstract class PDQDatabase extends RoomDatabase {
    public abstract PDQPaymentDao pdqPaymentDao();
}
