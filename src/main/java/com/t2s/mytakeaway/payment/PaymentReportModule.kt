/*
 * Bridges card payments, refunds and the locally stored payment report to JavaScript. A payment or
 * refund call goes through CardPayment and then parks its promise. The activity listener settles
 * that promise when a new intent carrying PAYMENT_MESSAGE arrives. The report methods read
 * unsynced rows from the PDQ Room database, convert them to maps, and mark rows as synced one id
 * at a time.
 */
package com.t2s.mytakeaway.payment

import android.content.Intent
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.BaseActivityEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.t2s.mytakeaway.payment.room.db.client.PDQDatabaseClient
import com.t2s.mytakeaway.utils.PreferenceHelper
import com.t2s.mytakeaway.utils.TSUtils

class PaymentReportModule internal constructor(val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    /**
     * Holds one pending payment or refund promise. It is set only after CardPayment returns
     * without throwing and cleared once the result intent is handled.
     */
    var paymentPromise: Promise? = null;
    private val PAYMENT_ERROR: String = "PAYMENT_ERROR"
    private val PAYMENT_REPORT_ERROR: String = "PAYMENT_REPORT_ERROR"

    var mActivityEventListener: BaseActivityEventListener = object : BaseActivityEventListener() {
            override fun onNewIntent(intent: Intent?) {
                super.onNewIntent(intent)
                // Intents without PAYMENT_MESSAGE are ignored and leave the pending promise in
                // place. "SUCCESS" resolves it; any other value rejects with PAYMENT_ERROR and a
                // map holding that value under message.
                if (intent != null && intent.hasExtra("PAYMENT_MESSAGE")) {
                    if (intent.getStringExtra("PAYMENT_MESSAGE") == "SUCCESS") {
                        paymentPromise?.resolve("SUCCESS")
                    } else {
                        paymentPromise?.reject(
                            PAYMENT_ERROR,
                            Arguments.createMap()
                                .apply { putString("message", intent.getStringExtra("PAYMENT_MESSAGE")) })
                    }
                    // Cleared after settling, so a later intent cannot settle the same promise
                    // again.
                    paymentPromise = null
                }
            }
        }

    init {
        // Registered in the constructor, so the listener is active for the whole life of this
        // module instance.
        reactContext.addActivityEventListener(mActivityEventListener)
    }

    @ReactMethod
    fun performCardPayment(
        amount: String,
        departmentId: String?,
        promise: Promise
    ) {
        try {
            // Uses the current activity when one is attached, otherwise the application context.
            // Before a sale this clears the stored last transaction id, whereas
            // performRefundPayment stores one.
            PreferenceHelper.getInstance(currentActivity ?: reactContext)
                .removeLastPaymentTransactionId()
            CardPayment.performPayment(currentActivity ?: reactContext,  amount, departmentId ?: "")
            // Reached only when performPayment returns normally; an exception skips it and rejects
            // at once with the exception message.
            paymentPromise = promise
        } catch (ex: Exception) {
            promise.reject(
                PAYMENT_ERROR,
                Arguments.createMap().apply { putString("message", ex.message) })
        }
    }

    @ReactMethod
    fun performRefundPayment(
        id: String,
        uniqueTransationInfo: String,
        total: String,
        tid: String,
        mid: String,
        promise: Promise
    ) {
        try {
            // Saves the refunded record's id and uniqueTransationInfo before the refund is
            // started.
            PreferenceHelper.getInstance(currentActivity ?: reactContext)
                .putLastPaymentTransactionId(id, uniqueTransationInfo)
            CardPayment.performRefund(currentActivity ?: reactContext,  total,tid, mid)
            // Same pattern as the sale: the promise waits for the result intent unless
            // performRefund throws.
            paymentPromise = promise
        } catch (ex: Exception) {
            promise.reject(
                PAYMENT_ERROR,
                Arguments.createMap().apply { putString("message", ex.message) })
        }
    }

    @ReactMethod
    fun getTransactionNotSync(promise: Promise) {
        try {
            val appDatabase =
                PDQDatabaseClient.getInstance(currentActivity ?: reactContext).pdqDatabase
            val pdqTransactionDetails = appDatabase.pdqPaymentDao().transactionNotSync

            val transactionList = Arguments.createArray()
            // A null or empty query result resolves an empty array.
            if (!pdqTransactionDetails.isNullOrEmpty()) {
                pdqTransactionDetails.forEach {
                    // Each row becomes one map with snake_case keys. A trasType of "RefundAuto"
                    // maps to REFUND; every other value, including null, maps to SALE.
                    transactionList.pushMap(
                        Arguments.createMap().apply {
                            putInt("unique_id", it.uniqueId)
                            putString("date_time", it.transactionTime)
                            putString(
                                "transaction_type",
                                if (it.trasType == "RefundAuto") "REFUND" else "SALE"
                            )
                            // For example, a stored amount of "1250" is sent as "12.50".
                            putString("total", convertAmountToTotal(it.amount))
                            putString("transaction_id", it.uniqueTransationInfo)
                            putString("merchant_id", it.mid)
                            putString("auth_code", it.authCode)
                            putString("currency", it.currency)
                            putInt("server_updated", it.serverUpdated)
                            putString("receipt_number", it.receiptnumber)
                            putString("tid", it.tid)
                            putString("refunded_date", it.refundedDate)
                            putString("refunded_id", it.refundedId)
                            putString("flight_reference", it.flightReference)
                            putString("merchant_token_id", it.merchanttokenid)
                            putString("refunded_trans_id", it.refundedTransId)
                        })
                }
            }

            // Any exception from opening the database or running the query rejects with
            // PAYMENT_REPORT_ERROR instead.
            promise.resolve(transactionList)

        } catch (ex: Exception) {
            promise.reject(
                PAYMENT_REPORT_ERROR,
                Arguments.createMap().apply { putString("message", ex.message) })
        }
    }


    @ReactMethod
    fun markTransactionCompleted(uniqueId: Int, promise: Promise) {
        try {
            val appDatabase =
                PDQDatabaseClient.getInstance(currentActivity ?: reactContext).pdqDatabase
            // Resolves true once updateSyncComplete returns without throwing.
            appDatabase.pdqPaymentDao().updateSyncComplete(uniqueId)
            promise.resolve(true)
        } catch (ex: Exception) {
            promise.reject(
                PAYMENT_REPORT_ERROR,
                Arguments.createMap().apply { putString("message", ex.message) })
        }
    }

    @ReactMethod
    fun getUniqueId(promise: Promise) {
        // Resolves whatever TSUtils.getUniqueId returns, with no error path of its own.
        promise.resolve(TSUtils.getUniqueId( currentActivity ?: reactContext))
    }

    // Amounts are stored in minor units; insert a decimal point before the last two digits
    fun convertAmountToTotal(amount: String): String {
        var total = amount
        try {
            // Shorter inputs come back unchanged: "5" stays "5" and "" stays "". Exactly two
            // digits give an empty whole part, so "05" becomes ".05".
            if (amount.length >= 2) {
                val decimal = amount.substring(0, amount.length - 2)
                val fraction = amount.substring(amount.length - 2)
                total = "$decimal.$fraction"
            }
        } catch (ex: Exception) {
            // Failures are only logged, and the original amount is returned.
            ex.printStackTrace()
        }
        return total
    }

    override fun getName(): String {
        return "PaymentReportModule"
    }
}
