/*
 * Carries an order's customer and delivery address as Gson fills them from JSON, every field a
 * string. Only the house number depends on anything else: its getter asks ModelUtil, using the
 * takeaway settings it is passed, whether that number may be printed.
 */
package com.t2s.mytakeaway.printer.model;

import com.google.gson.annotations.SerializedName;
import com.t2s.mytakeaway.printer.utils.ModelUtil;

/**
 * The customer of an order, with the delivery address.
 */
public class CustomerData {

    /**
     * The field names drop the underscores of the JSON keys, so the SerializedName annotations are
     * what map them; renaming a field leaves parsing unchanged.
     */
    @SerializedName("first_name")
    private String firstname;

    @SerializedName("last_name")
    private String lastname;

    @SerializedName("house_no")
    private String houseno;

    @SerializedName("flat")
    private String flat;

    @SerializedName("address_line1")
    private String address1;

    @SerializedName("address_line2")
    private String address2;

    @SerializedName("postcode")
    private String postcode;

    @SerializedName("phone")
    private String phone;

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    /**
     * The house number only where the takeaway prints it on receipts, otherwise null.
     */
    public String getHouseno(SettingsData settingsData) {
        return ModelUtil.isDoorNoNeedToShowInReceipt(settingsData) ? houseno : null;
    }

    public String getFlat() {
        return flat;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getPhone() {
        return phone;
    }
}
