/*
 * Plain holder for a coupon's id, name, description and creditable flag, read only through
 * getters.
 */
package com.t2s.mytakeaway.printer.model;

public class CouponType {
    /**
     * Fields start as "", so an instance whose values are never assigned returns empty strings,
     * not null.
     */
    String id = "";
    String name = "";
    String description = "";
    String is_creditable = "";

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getIs_creditable() {
        return is_creditable;
    }

    public String getName() {
        return name;
    }
}
