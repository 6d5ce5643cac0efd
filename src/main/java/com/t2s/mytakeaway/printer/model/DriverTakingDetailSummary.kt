/*
 * Holds the card, cash and driver fee text of one driver's takings summary, mapped from JSON by
 * Gson.
 */
package com.t2s.mytakeaway.printer.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DriverTakingDetailSummary(
    @SerializedName("card")
    val card: String?,
    @SerializedName("cash")
    val cash: String?,
    @SerializedName("driverFee")
    val driverFee: String?
): Serializable
