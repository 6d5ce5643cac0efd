/*
 * Process-wide access point to the Room database stored as "pdqdb", plus a helper that turns a
 * Bundle of payment extras into one stored row. getInstance builds the database once with the
 * 2-to-3 migration and main-thread queries allowed, and saveTransaction inserts through that
 * database's DAO on the caller's thread.
 */
package com.t2s.mytakeaway.payment.room.db.client;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.t2s.mytakeaway.payment.room.PDQPaymentDetails;
import com.t2s.mytakeaway.payment.room.db.PDQDatabase;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class PDQDatabaseClient {
    private Context mCtx;
    private PDQDatabase pdqDatabase;

    /**
     * Set by the first getInstance call; later calls reuse it and ignore the context they pass.
     */
    private static PDQDatabaseClient mInstance;


    /**
     * Adds the three columns version 3 expects; rows that existed before get server_updated 1,
     * while rows saved later by saveTransaction start at 0.
     */
    static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE pdqpaymentdetails "
                    + "ADD COLUMN server_updated INTEGER NOT NULL DEFAULT 1");
            database.execSQL("ALTER TABLE pdqpaymentdetails "
                    + "ADD COLUMN transaction_time TEXT");
            database.execSQL("ALTER TABLE pdqpaymentdetails "
                    + "ADD COLUMN refunded_trans_id TEXT");

        }
    };


    /**
     * Private so instances come only from getInstance; the given context is held for the client's
     * lifetime.
     */
    private PDQDatabaseClient(Context mCtx) {
        this.mCtx = mCtx;

        //creating the app database with Room database builder
        pdqDatabase = Room.databaseBuilder(mCtx, PDQDatabase.class, "pdqdb").allowMainThreadQueries()
                .addMigrations(MIGRATION_2_3)
                .build();
    }

    public static synchronized PDQDatabaseClient getInstance(Context mCtx) {
        if (mInstance == null) {
            mInstance = new PDQDatabaseClient(mCtx);
        }
        return mInstance;
    }

    public PDQDatabase getPdqDatabase() {
        return pdqDatabase;
    }

    /**
     * A null Bundle is ignored. A missing amount or transtype leaves that field unset, while the
     * other string keys default to empty strings; UTI fills the unique transaction info.
     */
    public void saveTransaction(Bundle extras) {
        if (extras != null) {
            Log.e("TAG", extras.getString("UTI", ""));

            PDQPaymentDetails paymentDetails = new PDQPaymentDetails();
            if (extras.containsKey("amount")) {
                paymentDetails.setAmount(extras.getString("amount"));
            }
            if (extras.containsKey("transtype")) {
                paymentDetails.setTrasType(extras.getString("transtype"));
            }
            // Marks the row as not yet sent to the server.
            paymentDetails.serverUpdated = 0;
            paymentDetails.setAuthCode(extras.getString("AuthCode",""));
            paymentDetails.setAuthMode(extras.getString("AuthMode",""));
            paymentDetails.setCurrency(extras.getString("Currency",""));
            paymentDetails.setFlightReference(extras.getString("FlightReference",""));
            paymentDetails.setMerchanttokenid(extras.getString("MerchantTokenId",""));
            paymentDetails.setReceiptnumber(extras.getString("ReceiptNumber",""));
            paymentDetails.setMid(extras.getString("Mid",""));
            paymentDetails.setTid(extras.getString("Tid",""));
            paymentDetails.setUniqueTransationInfo(extras.getString("UTI",""));

            // Formats the current time as yyyy-MM-dd HH:mm:ss with ASCII digits; the same string
            // fills time, transaction time and, for refunds, refunded date.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            String currentDateandTime = sdf.format(Calendar.getInstance().getTime());
            paymentDetails.setTransactionTime(currentDateandTime);

            paymentDetails.setTime(currentDateandTime);

            String lastpayment = extras.getString("lastpayment");
            String  lastpayment_id = extras.getString("lastpayment_id");
            // Refund fields are set only when transtype equals RefundAuto ignoring case and
            // lastpayment is non-empty; e.g. transtype refundauto with lastpayment 57 stores 57 as
            // refundedId. A missing transtype gives null, which equalsIgnoreCase rejects.
            if("RefundAuto".equalsIgnoreCase(extras.getString("transtype")) && !TextUtils.isEmpty(lastpayment)){
                paymentDetails.setRefundedId(lastpayment);
                paymentDetails.setRefundedTransId(lastpayment_id);
                paymentDetails.setRefundedDate(currentDateandTime);
            }

            // Inserts synchronously; this may run on the main thread because the builder enabled
            // main-thread queries.
            getPdqDatabase()
                    .pdqPaymentDao()
                    .insert(paymentDetails);
        }
    }
}
