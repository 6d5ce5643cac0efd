/*
 * Each entry point throws an Exception "Not available!!", which PaymentReportModule catches and
 * turns into a rejection.
 */
package com.t2s.mytakeaway.payment

import android.content.Context

object CardPayment {

    fun performPayment(context: Context, total: String, departmentID: String){
        throw Exception("Not available!!")
    }

    fun performRefund(context : Context,total : String, tid : String, mid : String ) {
        throw Exception("Not available!!")
    }

}
