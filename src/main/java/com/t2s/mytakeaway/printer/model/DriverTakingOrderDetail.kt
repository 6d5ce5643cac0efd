/*
 * Holds one order row of a driver's takings, mapped from JSON: address, driver fee, amount and
 * type, each as nullable text.
 */
package com.t2s.mytakeaway.printer.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DriverTakingOrderDetail(
    @SerializedName("address")
    val address: String?,
    @SerializedName("driverFee")
    val driverFee: String?,
    @SerializedName("amount")
    val amount: String?,
    @SerializedName("type")
    val type: String?
): Serializable
