/*
 * Holds one name string that Gson fills from JSON.
 */
package com.t2s.mytakeaway.printer.model;

import com.google.gson.annotations.SerializedName;

public class CartResponseDriver {

    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
