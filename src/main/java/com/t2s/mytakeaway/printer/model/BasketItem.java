/*
 * Holds one basket line that Gson decodes from the order JSON. Each field is bound to its JSON key
 * by @SerializedName. Prices, quantity and flags stay as the raw strings the JSON supplies. The
 * line's addons arrive under the key "addons" as a list of Basketaddon, and isFree turns the
 * textual free flag into a boolean.
 */
package com.t2s.mytakeaway.printer.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BasketItem {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("price")
    private String price;

    @SerializedName("menu_price")
    private String menu_price;

    @SerializedName("quantity")
    private String quantity;

    @SerializedName("offer")
    private String offer;

    @SerializedName("addons")
    private ArrayList<Basketaddon> basketaddons;

    @SerializedName("free")
    private String free;

    @SerializedName("second_language_name")
    private String second_language_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ArrayList<Basketaddon> getBasketaddons() {
        return basketaddons;
    }

    public void setBasketaddons(ArrayList<Basketaddon> basketaddons) {
        this.basketaddons = basketaddons;
    }

    /**
     * Compares case-insensitively with "true", so "TRUE" gives true while "1" or "yes" give false.
     * The field must already be set, because equalsIgnoreCase is called on the field itself.
     */
    public boolean isFree() {
        return free.equalsIgnoreCase("true");
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getSecond_language_name() {
        return second_language_name;
    }

    public String getOffer() {
        return offer;
    }

    public void setOffer(String offer) {
        this.offer = offer;
    }

    public String getMenu_price() {
        return menu_price;
    }

    public void setMenu_price(String menu_price) {
        this.menu_price = menu_price;
    }
    
}
