/*
 * Tests PaymentReportModule through ReactHost bridge calls, together with the Room payment log
 * that PDQDatabaseClient writes. The card payment and refund calls both reject with PAYMENT_ERROR.
 * They differ in what they leave in PreferenceHelper's last-payment fields. Transactions are saved
 * straight through the client and read back with getTransactionNotSync, filtered by a per-test UTI
 * prefix. Other tests cover the minor-unit amount conversion and the version 2 to 3 migration,
 * which marks old rows as already synced.
 */
package com.t2s.mytakeaway.payment.room.db.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import androidx.room.Room;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.ReadableMap;
import com.t2s.mytakeaway.host.ReactHost;
import com.t2s.mytakeaway.payment.PaymentReportModule;
import com.t2s.mytakeaway.payment.room.db.PDQDatabase;
import com.t2s.mytakeaway.utils.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * PaymentReportModule as MainApplication's packages create it, and its Room payment log.
 * PDQDatabaseClient lives for the whole process, so each test tells its rows by their UTI.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentReportTest {

    private ReactHost host;
    /**
     * JUnit makes a new instance for each test method, so each test gets its own nanoTime prefix.
     * unsynced() keeps only rows starting with it, which hides rows other tests left in the shared
     * database.
     */
    private final String uti = "UTI-" + System.nanoTime() + "-";

    @Before
    public void setUp() {
        host = new ReactHost();
        host.resume();
    }

    /**
     * Fills the Bundle keys that saveTransaction reads. The UTI is the test's prefix plus a short
     * name, so the row can be found again. lastpayment and lastpayment_id carry the refund link
     * that the later assertions read as refunded_id and refunded_trans_id.
     */
    private void save(String transtype, String amount, String name, String lastpayment, String lastpaymentId) {
        Bundle extras = new Bundle();
        extras.putString("transtype", transtype);
        extras.putString("amount", amount);
        extras.putString("UTI", uti + name);
        extras.putString("Mid", "M-77");
        extras.putString("lastpayment", lastpayment);
        extras.putString("lastpayment_id", lastpaymentId);
        PDQDatabaseClient.getInstance(host.application).saveTransaction(extras);
    }

    /**
     * The bridge takes its arguments as JSON array text, here an empty array. Each ReadableMap row
     * becomes a HashMap, and only this test's rows are kept, in the order the module returns them:
     * newest first, as the assertions show.
     */
    private List<HashMap<String, Object>> unsynced() {
        JavaOnlyArray rows = (JavaOnlyArray) host.call("PaymentReportModule", "getTransactionNotSync", "[]").value();
        List<HashMap<String, Object>> ours = new ArrayList<>();
        for (Object row : rows.toArrayList()) {
            HashMap<String, Object> map = ((ReadableMap) row).toHashMap();
            if (((String) map.get("transaction_id")).startsWith(uti)) {
                ours.add(map);
            }
        }
        return ours;
    }

    @Test
    public void cardPaymentIsRefusedAndTheLastTransactionIsForgotten() {
        PreferenceHelper preferences = PreferenceHelper.Companion.getInstance(host.application);
        // Seeds an earlier last payment, so the test can show that the refused card payment clears
        // both fields.
        preferences.putLastPaymentTransactionId("7", "UTI-7");

        ReactHost.Reply reply = host.call("PaymentReportModule", "performCardPayment", "[\"12.50\", \"1\"]");

        // A rejected promise: values[0] holds the error code and values[1] the error map with the
        // message.
        assertEquals("reject", reply.kind);
        assertEquals("PAYMENT_ERROR", reply.values[0]);
        assertEquals("Not available!!", ((ReadableMap) reply.values[1]).getString("message"));
        // Both fields read back as empty strings, not null.
        assertEquals("", preferences.getLastPaymentTransactionId());
        assertEquals("", preferences.getLastPayment());
    }

    @Test
    public void refundStoresTheLastTransactionThenIsRefused() {
        // The five arguments are positional. The assertions show that the first ("1") is stored as
        // the last payment transaction id and the second ("UTI-1001") as the last payment, even
        // though the call then rejects.
        ReactHost.Reply reply = host.call("PaymentReportModule", "performRefundPayment",
                "[\"1\", \"UTI-1001\", \"12.50\", \"T-5\", \"M-77\"]");

        assertEquals("reject", reply.kind);
        assertEquals("PAYMENT_ERROR", reply.values[0]);
        assertEquals("Not available!!", ((ReadableMap) reply.values[1]).getString("message"));
        PreferenceHelper preferences = PreferenceHelper.Companion.getInstance(host.application);
        assertEquals("1", preferences.getLastPaymentTransactionId());
        assertEquals("UTI-1001", preferences.getLastPayment());
    }

    @Test
    public void paymentLogListsUnsyncedRowsUntilMarkedCompleted() {
        // Two sales, then a RefundAuto that points back at row a through lastpayment "1" and
        // lastpayment_id.
        save("Sale", "1250", "a", null, null);
        save("Sale", "830", "b", null, null);
        save("RefundAuto", "1250", "c", "1", uti + "a");

        List<HashMap<String, Object>> rows = unsynced();
        assertEquals(3, rows.size());
        // Row c, saved last, comes first. RefundAuto is reported as REFUND, and the amount 1250 in
        // minor units becomes the total 12.50.
        assertEquals(uti + "c", rows.get(0).get("transaction_id"));
        assertEquals("REFUND", rows.get(0).get("transaction_type"));
        assertEquals("12.50", rows.get(0).get("total"));
        assertEquals("1", rows.get(0).get("refunded_id"));
        assertEquals(uti + "a", rows.get(0).get("refunded_trans_id"));
        assertEquals("SALE", rows.get(1).get("transaction_type"));
        assertEquals("8.30", rows.get(1).get("total"));
        assertEquals("M-77", rows.get(1).get("merchant_id"));
        // server_updated 0 is what puts a row in the not-synced list.
        assertEquals(0, rows.get(1).get("server_updated"));

        // The row's unique_id is passed as the only argument. A true reply means it worked, and
        // afterwards the row is gone from the list while c and a keep their order.
        ReactHost.Reply reply = host.call("PaymentReportModule", "markTransactionCompleted", "[" + rows.get(1).get("unique_id") + "]");

        assertEquals(true, reply.value());
        rows = unsynced();
        assertEquals(2, rows.size());
        assertEquals(uti + "c", rows.get(0).get("transaction_id"));
        assertEquals(uti + "a", rows.get(1).get("transaction_id"));
    }

    @Test
    public void amountsInMinorUnitsGetADecimalPoint() {
        // Takes the module instance from the host's registry so that convertAmountToTotal is
        // called directly, not over the bridge.
        PaymentReportModule module = (PaymentReportModule) host.modules.get("PaymentReportModule");

        // The cases show the rule. With two or more digits, a point goes before the last two:
        // "1250" gives "12.50", and "05" gives ".05" with no leading zero. A single digit "5"
        // comes back unchanged, and "" stays empty.
        assertEquals("12.50", module.convertAmountToTotal("1250"));
        assertEquals(".05", module.convertAmountToTotal("05"));
        assertEquals("5", module.convertAmountToTotal("5"));
        assertEquals("", module.convertAmountToTotal(""));
    }

    @Test
    public void refundIsLinkedOnlyForRefundAutoWithALastPayment() {
        // Each row changes one condition: the transtype in lower case, an empty lastpayment, and a
        // Sale that does have a last payment.
        save("refundauto", "100", "lower-case", "4", "UTI-4");
        save("RefundAuto", "100", "no-last-payment", "", "UTI-4");
        save("Sale", "100", "sale", "4", "UTI-4");

        List<HashMap<String, Object>> rows = unsynced();
        // Index 2 is the oldest row, "lower-case". Its refund link is made even though transtype
        // is not spelled RefundAuto, while its transaction_type reads SALE.
        assertEquals("4", rows.get(2).get("refunded_id"));
        assertEquals("UTI-4", rows.get(2).get("refunded_trans_id"));
        assertEquals("SALE", rows.get(2).get("transaction_type"));
        // The RefundAuto with an empty lastpayment (index 1) and the Sale (index 0) get no link,
        // so refunded_id is null.
        assertNull(rows.get(1).get("refunded_id"));
        assertNull(rows.get(0).get("refunded_id"));
    }

    @Test
    public void migrationFromVersion2KeepsOldRowsAsSynced() {
        // Builds a version 2 database by hand under the name pdq-v2. Its table has the old columns
        // and no server_updated, so Room must run MIGRATION_2_3 to open it.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(host.application.getDatabasePath("pdq-v2"), null);
        old.execSQL("CREATE TABLE pdqpaymentdetails (uniqueId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, uti TEXT, "
                + "trasType TEXT, amount TEXT, currency TEXT, authMode TEXT, Mid TEXT, Tid TEXT, flightreference TEXT, "
                + "receiptnumber TEXT, authcode TEXT, merchanttokenid TEXT, time TEXT, refunded_id TEXT, touchday TEXT, "
                + "refunded_date TEXT)");
        old.execSQL("INSERT INTO pdqpaymentdetails (uti, trasType, amount) VALUES ('UTI-old', 'Sale', '990')");
        // setVersion writes SQLite's user_version, which Room compares with the schema version to
        // choose which migrations to run.
        old.setVersion(2);
        old.close();

        PDQDatabase database = Room.databaseBuilder(host.application, PDQDatabase.class, "pdq-v2")
                .allowMainThreadQueries().addMigrations(PDQDatabaseClient.MIGRATION_2_3).build();

        Cursor cursor = database.query("SELECT uti, server_updated FROM pdqpaymentdetails", null);
        cursor.moveToFirst();
        assertEquals("UTI-old", cursor.getString(0));
        // The pre-migration row comes out with server_updated 1, so the DAO's not-synced query
        // finds nothing in a database that holds only old rows.
        assertEquals(1, cursor.getInt(1));
        assertEquals(0, database.pdqPaymentDao().getTransactionNotSync().size());
        cursor.close();
    }
}
