/*
 * Gson-mapped, serializable payload of hidden orders, with column header labels, the orders
 * themselves, and an optional takeaway name and date.
 */
package com.t2s.mytakeaway.printer.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class HiddenOrderResponse(
    @SerializedName("headers") val headers: List<String>,
    @SerializedName("orders") val orders: List<HiddenOrder>,
    @SerializedName("takeawayName") val takeawayName: String?,
    @SerializedName("date") val date: String?
): Serializable
