package com.t2s.mytakeaway.printer.model;

import com.google.gson.annotations.SerializedName;

/**
 * One addon of a basket item. The price is per item, as a string.
 */
public class Basketaddon {

    @SerializedName("name")
    private String name;

    @SerializedName("price")
    private String price;

    @SerializedName("second_language_name")
    private String second_language_name;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getSecond_language_name() {
        return second_language_name;
    }
}
