/*
 * Carries per-device receipt settings decoded by Gson: a license key, a remote id, font sizes and
 * a set of string toggles. Each should or is method turns one toggle into a boolean by comparing a
 * fixed constant against the field. A null or unrecognised value therefore reads as disabled.
 */
package com.t2s.mytakeaway.printer.model;

import com.google.gson.annotations.SerializedName;

// this is the class to get the device data details
public class DeviceDataDetails {

    @SerializedName("license_key")
    private String license_key;

    @SerializedName("wrap_display")
    public String wrap_display;

    @SerializedName("orderModeonReceipt")
    private String orderModeOnReceipt;

    @SerializedName("phone_no")
    public String phone_no;

    @SerializedName("print_second_language")
    private String print_second_language;

    @SerializedName("new_line_addon")
    public String new_line_addon;

    @SerializedName("change_calculator")
    public String change_calculator;

    @SerializedName("receipt_font_style")
    public String receipt_font_style;

    /**
     * Font sizes are primitives, so a missing key leaves them at 0.
     */
    @SerializedName("second_language_font_size")
    public int second_language_font_size;

    @SerializedName("item_font_size")
    public int item_font_size;

    @SerializedName("address_font_size")
    public int address_font_size;

    @SerializedName("takeaway_address_font_size")
    public int takeaway_address_font_size;

    @SerializedName("addon_font_size")
    public int addon_font_size;

    @SerializedName("comment_font_size")
    public int comment_font_size;

    @SerializedName("grant_order_no")
    public String grant_order_no;

    @SerializedName("remote_id")
    private String remote_id;

    @SerializedName("auto_print_accepted")
    public String auto_print_accepted;

    public boolean orderCompletedTime;

    public String getLicense_key() {
        return license_key;
    }

    public void setLicense_key(String license_key) {
        this.license_key = license_key;
    }

    public String getOrderModeOnReceipt() {
        return orderModeOnReceipt;
    }

    public void setOrderModeOnReceipt(String orderModeOnReceipt) {
        this.orderModeOnReceipt = orderModeOnReceipt;
    }

    /**
     * The toggles use different vocabularies: wrap_display and phone_no expect "ENABLED",
     * print_second_language expects "YES", receipt_font_style expects "NORMAL", and the rest
     * expect "1". Matches ignore case, except for grant_order_no and auto_print_accepted, where
     * only an exact "1" counts.
     */
    public boolean shouldWrapDisplay() {
        return "ENABLED".equalsIgnoreCase(wrap_display);
    }

    public boolean shouldShowPhoneNumberOnReceipt() {
        return "ENABLED".equalsIgnoreCase(phone_no);
    }

    public boolean shouldPrintSecondLanguage() {
        return "YES".equalsIgnoreCase(print_second_language);
    }

    /**
     * Reads new_line_addon, so this flag governs line breaks for addons; "1" enables it, while "0"
     * or null disables it.
     */
    public boolean shouldBreakOnItems() {
        return "1".equalsIgnoreCase(new_line_addon);
    }

    public boolean shouldCalculateChange() {
        return "1".equalsIgnoreCase(change_calculator);
    }

    public boolean isReceiptFontStyleNormal() {
        return "NORMAL".equalsIgnoreCase(receipt_font_style);
    }

    public boolean shouldReceiptDisplayId() {
        return "1".equals(grant_order_no);
    }

     public String getRemoteId(){
        return this.remote_id;
     }

    public boolean shouldAutoPrintAcceptedorder(){
       return "1".equals(auto_print_accepted);
    }
}
