/*
 * Holds one driver's takings as nullable fields mapped from JSON: a name, delivery text, summary
 * values with their header labels, and order rows with their column headers.
 */
package com.t2s.mytakeaway.printer.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

data class DriverTakingDetails(
    @SerializedName("name")
    val name: String?,
    @SerializedName("deliveryText")
    val deliveryText: String?,
    @SerializedName("summaryHeader")
    val summaryHeaders: ArrayList<String>?,
    @SerializedName("summary")
    val summary: DriverTakingDetailSummary?,
    @SerializedName("headers")
    val headers: ArrayList<String>?,
    @SerializedName("orders")
    val orders: ArrayList<DriverTakingOrderDetail>?
) : Serializable
