/*
 * Describes one receipt column: its text, a word count and an alignment code, either built
 * directly or decoded by Gson.
 */
package com.t2s.mytakeaway.printer.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class ReceiptColumnItem {

    @SerializedName("name")
    public String name;

    @SerializedName("number_words")
    public int numberWords;

    @SerializedName("alignment")
    public int alignment;

    /**
     * Reads name, then numberWords, so whatever writes the Parcel must use the same order.
     * alignment is not read and stays 0.
     */
    protected ReceiptColumnItem(Parcel in) {
        name = in.readString();
        numberWords = in.readInt();
    }

    public ReceiptColumnItem(String name) {
        this.numberWords = -1;
        this.alignment = 0;
        this.name = name;
    }

    public ReceiptColumnItem(String name, int numberWords) {
        this.alignment = 0;
        this.name = name;
        this.numberWords = numberWords;
    }

    public ReceiptColumnItem(String name, int numberWords, int alignment) {
        this.name = name;
        this.numberWords = numberWords;
        this.alignment = alignment;
    }

}
