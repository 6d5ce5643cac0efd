/*
 * Holds one region record as Gson maps it from JSON: id, name, status, country id and time zone,
 * all kept as strings.
 */
package com.t2s.mytakeaway.printer.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Region implements Serializable {

    @SerializedName("id")
    public String id;

    @SerializedName("region_name")
    public String region_name;

    @SerializedName("status")
    public String status;

    @SerializedName("country_id")
    public String country_id;

    @SerializedName("time_zone")
    public String time_zone;
}
