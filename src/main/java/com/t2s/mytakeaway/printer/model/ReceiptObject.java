/*
 * Holds the ordered list of receipt lines for one print job, either taken from the caller or
 * rebuilt with Gson from a JSON string read out of a Parcel. Lines are read by position.
 * getReceiptLineCopy gives a second object over a new list that shares the same ReceiptLine
 * instances.
 */
package com.t2s.mytakeaway.printer.model;

import android.os.Parcel;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class ReceiptObject implements Serializable {

    @SerializedName("lines")
    public final ArrayList<ReceiptLine> receiptLines;

    /**
     * A null list becomes an empty one, so getLineCount returns 0 instead of failing.
     */
    public ReceiptObject(ArrayList<ReceiptLine> printLines) {
        if (printLines != null) {
            receiptLines = printLines;
        } else {
            receiptLines = new ArrayList<>();
        }
    }

    protected ReceiptObject(Parcel in) {
        String serialisedStructure = in.readString();
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<ReceiptLine>>() {
        }.getType();
        receiptLines = gson.fromJson(serialisedStructure, type);
    }

    private static final int TYPE_OF_LINES = ReceiptLine.TYPE_OF_LINES;
    public int getLineCount(){
        return receiptLines.size();
    }


    public ReceiptLine getLine(int position){
        return this.receiptLines.get(position);
    }

    public int getLineItemType(){
        return TYPE_OF_LINES;
    }

    /**
     * Only the list is new: adding or removing lines in the copy leaves this object alone, but
     * edits to a shared line show in both.
     */
    public ReceiptObject getReceiptLineCopy(){
        ArrayList<ReceiptLine> receiptLines = new ArrayList<>();
        receiptLines.addAll(this.receiptLines);
        return new ReceiptObject(receiptLines);
    }

}
