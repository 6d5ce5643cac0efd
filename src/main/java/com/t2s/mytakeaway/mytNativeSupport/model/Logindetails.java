/*
 * Holds login details that Gson maps to and from JSON, with each field's JSON key set by its
 * @SerializedName annotation.
 */
package com.t2s.mytakeaway.mytNativeSupport.model;

import com.google.gson.annotations.SerializedName;

public class Logindetails {

    @SerializedName("name")
    public String a_name;

    @SerializedName("host")
    public String a_hostname;

    @SerializedName("license_key")
    public String a_licensekey;

    /**
     * push_token and loginNumber have no accessors here, so callers read and write these public
     * fields directly.
     */
    @SerializedName("push_token")
    public String push_token;

    @SerializedName("loginNumber")
    public String loginNumber;

    public String getName() {
        return a_name;
    }

    public void setName(String name) {
        this.a_name = name;
    }

    public String getHostname() {
        return a_hostname;
    }

    public void setHostname(String hostname) {
       this.a_hostname = hostname;
    }

    public String getLicensekey() {
        return a_licensekey;
    }

    public void setLicensekey(String licensekey) {
        this.a_licensekey =licensekey;
    }
}
