/*
 * Describes one printable receipt row, mapped from JSON keys through Gson annotations, with left
 * and right text, a line type, a bold flag, a font size and optional column items. The accessors
 * return the stored text either as it is or rewritten for a PC437 character set, where a few
 * symbols are replaced by ASCII. Equality and hashing use the same six fields. Two lines with
 * equal text and formatting therefore count as one in hash-based collections, even when their
 * columns, link type or hide flag differ.
 */
package com.t2s.mytakeaway.printer.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public class ReceiptLine implements Serializable {

    /**
     * Shared with ReceiptObject, which returns it from getLineItemType.
     */
    protected static final int TYPE_OF_LINES = 7;

    @SerializedName("message")
    public String message = null;

    @SerializedName("right_message")
    public String rightMessage = null;

    @SerializedName("line_type")
    public int receipt_line_type = 0;

    @SerializedName("bold")
    public boolean is_bold = false;

    @SerializedName("font_size")
    public int fontSize = 15;

    @SerializedName("contains_second_language")
    public boolean contains_second_language = false;

    @SerializedName("link_type")
    public String link_type = null;

    @SerializedName("column_items")
    public ArrayList<ReceiptColumnItem> columnItems;

    @SerializedName("hide_print_receipt_line")
    public boolean hide_print_receipt_line;


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ReceiptLine that = (ReceiptLine) o;
        if(receipt_line_type != that.receipt_line_type){
            return false;
        }else if(is_bold != that.is_bold){
            return false;
        }else if(fontSize != that.fontSize){
            return false;
        }else if(contains_second_language != that.contains_second_language){
            return false;
        }else if(message != null ? !message.equals(that.message) : that.message != null){
            return false;
        } else return rightMessage != null ? rightMessage.equals(that.rightMessage) : that.rightMessage == null;
    }

    @Override
    public int hashCode() {
        return Objects.hash(receipt_line_type, is_bold, fontSize, contains_second_language, message, rightMessage);
    }

    public String getMessage() {
        return message;
    }
    /**
     * Null or empty text is returned unchanged; otherwise each bullet becomes '*' and each '»'
     * becomes '>', so "• Chips » x2" prints as "* Chips > x2".
     */
    public String getMessageForPC437() {
        String message = this.message;
        if(!TextUtils.isEmpty(message)){
            message = message.replace('•', '*');
            message = message.replace('»', '>');
        }
        return message;
    }

    public String getMessageForA920() {
        return message;
    }

    public boolean isHide_print_receipt_line() {
        return hide_print_receipt_line;
    }

    public void setHide_print_receipt_line(boolean hide_print_receipt_line) {
        this.hide_print_receipt_line = hide_print_receipt_line;
    }

    /**
     * Swaps every pound sign for '#', turning "£4.50" into "#4.50"; unlike getMessageForPC437,
     * this requires rightMessage to be non-null.
     */
    public String getRightMessageForPC437() {
        return rightMessage.replace("£", "#");
    }
    public String getRightMessage() {
        return rightMessage;
    }


    public int getReceipt_line_type() {
        return receipt_line_type;
    }

    public boolean isIs_bold() {
        return is_bold;
    }

    public int getFontSize() {
        return fontSize;
    }

    public boolean isContains_second_language() {
        return contains_second_language;
    }

}
