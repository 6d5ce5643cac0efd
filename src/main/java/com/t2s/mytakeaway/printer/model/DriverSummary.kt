/*
 * Holds one driver's row for the taking summary; every field is a nullable string read by Gson
 * under the matching JSON key.
 */
package com.t2s.mytakeaway.printer.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DriverSummary(
    @SerializedName("name") val name: String?,
    @SerializedName("orders") val orders: String?,
    @SerializedName("driverFee") val driverFee: String?,
    @SerializedName("card") val card: String?,
    @SerializedName("cash") val cash: String?
) : Serializable
