/*
 * Carries the takeaway's settings as Gson maps them from JSON: currency, country, region, address,
 * phone, VAT and other receipt options. Most values stay raw strings. A few methods turn them into
 * booleans by comparing them with fixed words, or into a number through ModelUtil.
 * StatsViewModelGenerator reads isEatAppyTakeaway and the country id from it to choose row titles
 * and which rows appear.
 */
package com.t2s.mytakeaway.printer.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.t2s.mytakeaway.printer.utils.ModelUtil;

public class SettingsData {

    @SerializedName("currency")
    private String currency;


    @SerializedName("country")
    private Country country;

    @SerializedName("region")
    private Region region;

    @SerializedName("vat")
    private String vat;

    @SerializedName("portal_setting")
    private PortalSetting portalSetting;

    @SerializedName("logo_url")
    private String logoUrl;

    /**
     * Kept as text; read only through isNeedToShowHouseNumberOnReceipt.
     */
    @SerializedName("show_house_number_on_receipt")
    private String show_house_number_on_receipt;

    @SerializedName("order_completion_time")
    private String order_completion_time;

    @SerializedName("client_type")
    private String client_type;

    @SerializedName("start_time_table_booking")
    private String start_time_table_booking;

    @SerializedName("end_time_table_booking")
    private String end_time_table_booking;

    @SerializedName("receipt_add")
    private String receipt_add;

    @SerializedName("change_due_denominator")
    private String change_due_denominator;

    public String getOrder_completion_time() {
        return order_completion_time;
    }

    /**
     * Case-insensitive match on "YES", so "yes" counts too, while null or any other word gives
     * false.
     */
    public boolean isNeedToShowHouseNumberOnReceipt() {
        return "YES".equalsIgnoreCase(show_house_number_on_receipt);
    }


    public String getCurrency() {
        return currency;
    }

    public Country getCountry() {
        return country;
    }

    public Region getRegion() {
        return region;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getVat() {
        return vat;
    }

    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }

    @SerializedName("name")
    private String takeaway_name;

    public String getTakeaway_name() {
        return takeaway_name;
    }

    @SerializedName("number")
    private String takeaway_doornumber;

    public String getTakeaway_doornumber() {
        return takeaway_doornumber;
    }

    @SerializedName("street")
    private String takeaway_street;

    public String getTakeaway_street() {
        return takeaway_street;
    }
    @SerializedName("town")
    private String takeaway_town;

    public String getTakeaway_town() {
        return takeaway_town;
    }
    @SerializedName("postcode")
    private String takeaway_postcode;

    public String getTakeaway_postcode() {
        return takeaway_postcode;
    }
    @SerializedName("phone")
    private String takeaway_phone;

    /**
     * Returns "" for a null or empty phone, so callers can append it to text without a null check.
     */
    public String getTakeaway_phone() {
        if (TextUtils.isEmpty(takeaway_phone)) {
            return "";
        }
        return takeaway_phone;
    }

    public String getClient_type() {
        return client_type;
    }

    /**
     * True only when vat_toggle equals "ENABLED" ignoring case; a missing key gives false.
     */
    public boolean shouldDisplayVat() {
        return "ENABLED".equalsIgnoreCase(vat_toggle);
    }

    @SerializedName("collection")
    private String collection;

    @SerializedName("wait")
    private String wait;

    @SerializedName("discount")
    private String discount;

    /**
     * Read through shouldDisplayVat rather than by a getter.
     */
    @SerializedName("vat_toggle")
    private String vat_toggle;



    /**
     * Parsing of the raw denominator string is left to ModelUtil.safeConvertDouble.
     */
    public double getChangePriceDenominatorDouble() {
        return ModelUtil.safeConvertDouble(change_due_denominator);
    }

    public String getReceipt_add() {
        return receipt_add;
    }

    /**
     * StatsViewModelGenerator uses this to title the restaurant row "Dine-In" rather than
     * "Restaurant".
     */
    public boolean isEatAppyTakeaway() {
        return "EAT-APPY".equalsIgnoreCase(client_type);
    }
}
