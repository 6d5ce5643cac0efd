/*
 * Wraps the response's "data" array: a list of NewStatsData entries that Gson fills in JSON order,
 * or null if the key is absent.
 */
package com.t2s.mytakeaway.printer.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewStatsDataArray {

    @SerializedName("data")
    private ArrayList<NewStatsData> statsData;

    public ArrayList<NewStatsData> getStatsData() {
        return statsData;
    }

    public void setStatsData(ArrayList<NewStatsData> statsData) {
        this.statsData = statsData;
    }
}
