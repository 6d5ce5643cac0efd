/*
 * One statistics row: a display name plus order count, money total and percentage, all held as
 * ready-to-show strings.
 */
package com.t2s.mytakeaway.printer.model;

import com.google.gson.annotations.SerializedName;

public class StatsViewModel {

    @SerializedName("orders")
    public String orders;

    @SerializedName("total")
    public String total;

    @SerializedName("percent")
    public String percent;

    @SerializedName("name")
    public String name;
}
