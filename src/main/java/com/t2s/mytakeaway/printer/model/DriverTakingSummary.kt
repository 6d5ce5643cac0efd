/*
 * Holds a takings report across drivers for one date, mapped from JSON, with column headers, a
 * DriverSummary list read from the driversSummary key, and the currency.
 */
package com.t2s.mytakeaway.printer.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

data class DriverTakingSummary(
    @SerializedName("date")
    val date: String?,
    @SerializedName("headers")
    val headers: ArrayList<String>?,
    @SerializedName("driversSummary")
    val drivers: ArrayList<DriverSummary>?,
    @SerializedName("currency")
    val currency: String?
) : Serializable
