package com.t2s.mytakeaway.printer.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The id stays the string the JSON carries.
 */
public class Country implements Serializable {

    @SerializedName("id")
    public String id;

    public String getId() {
        return id;
    }
}
