/*
 * Holds one hidden order row mapped from JSON, where address, time, amount and payment mode are
 * declared non-null and preOrder may be null.
 */
package com.t2s.mytakeaway.printer.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class HiddenOrder(
    @SerializedName("address")
    val address: String,
    @SerializedName("time")
    val time: String,
    @SerializedName("amount")
    val amount: String,
    @SerializedName("paymentMode")
    val paymentMode: String,
    @SerializedName("preOrder")
    val preOrder: String?,
) : Serializable
