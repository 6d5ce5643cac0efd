package com.t2s.mytakeaway.printer.model;

import com.google.gson.annotations.SerializedName;

/**
 * One stats category as the backend sends it. All values stay strings.
 */
public class NewStatsDataModel {

    @SerializedName("orders")
    private String orders;

    @SerializedName("total")
    private String total;

    @SerializedName("percent")
    private String percent;

    public String getOrders() {
        return orders;
    }

    public String getTotal() {
        return total;
    }

    public String getPercent() {
        return percent;
    }
}
