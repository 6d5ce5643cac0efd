/*
 * Represents one order as Gson decodes it from JSON: the basket lines, each money line (subtotal,
 * VAT, charges, discounts, total) as a BasketDetails, the customer, driver and coupon type, and
 * plain strings for order metadata. Most members are direct getters and setters. The remaining
 * methods turn raw string codes into booleans, or customer names into display names. Each
 * predicate compares a constant against the field, so an absent or null JSON value yields false
 * instead of an exception. getDisplayFirstname and getDisplayLastname blank out placeholder names,
 * and the contains methods build on them.
 */
package com.t2s.mytakeaway.printer.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CartResponse {
    @SerializedName("item")
    private ArrayList<BasketItem> basketItems;

    @SerializedName("coupon")
    private BasketDetails coupon;

    @SerializedName("collection_discount")
    private BasketDetails collection_discount;

    @SerializedName("delivery_charge")
    private BasketDetails delivery_charge;

    @SerializedName("sub_total")
    private BasketDetails sub_total;

    @SerializedName("online_discount")
    private BasketDetails online_discount;

    @SerializedName("surcharge")
    private BasketDetails surcharge;

    @SerializedName("admin_fee")
    private BasketDetails admin_fee;

    @SerializedName("vat")
    private BasketDetails vat;

    @SerializedName("total")
    private BasketDetails total;

    @SerializedName("type")
    private String type;

    /**
     * Read by isOfflineOrder, which accepts two spellings.
     */
    @SerializedName("online_offline")
    private String online_offline;

    @SerializedName("portal")
    private String portal;

    @SerializedName("payment")
    private String payment;

    /**
     * The JSON key order_no is exposed here as orderNumber; several Java names differ from their
     * JSON keys, so match the backend payload by key, not by field name.
     */
    @SerializedName("order_no")
    private String orderNumber;

    @SerializedName("time")
    private String orderTime;

    @SerializedName("comments")
    private String comments;

    @SerializedName("table_name")
    private String tableName;

    /**
     * Decoded into CouponType, whose fields start as empty strings.
     */
    @SerializedName("coupon_type")
    private CouponType coupon_type;

    @SerializedName("currency")
    private String currency;

    @SerializedName("carry_bag")
    private BasketDetails carry_bag;

    @SerializedName("redeem_amount")
    private BasketDetails redeem_amount;

    @SerializedName("manual_discount")
    private BasketDetails manual_discount;

    /**
     * May be null when the JSON has no customer; the display-name methods check for that before
     * reading it.
     */
    @SerializedName("customer")
    private CustomerData customerData;

    @SerializedName("pre_order_time")
    private String pre_order_time;

    @SerializedName("order_placed_on")
    private String order_placed_on;

    @SerializedName("taken_by")
    private String taken_by;

    @SerializedName("points_gained")
    private BasketDetails points_gained;

    @SerializedName("points_remaining")
    private BasketDetails points_remaining;

    /**
     * Package-private, unlike the other fields, so classes in this package can read it without
     * going through getDriver.
     */
    @SerializedName("driver")
    CartResponseDriver driver;

    @SerializedName("online_charge")
    private BasketDetails online_charge;

    /**
     * Raw status string, interpreted by isPaidByLink.
     */
    @SerializedName("pay_by_link_paid_status")
    private String pay_by_link_paid_status;

    /**
     * Raw flag string: isCheckedForAllergy treats "1" as checked, and getAllergy returns it
     * unchanged.
     */
    @SerializedName("allergy")
    private String allergy;

    @SerializedName("tender")
    private BasketDetails tender;

    @SerializedName("change_price")
    private String change_price;

    @SerializedName("delivery_time")
    private String delivery_time;

    /**
     * Primitive, so a missing key leaves it false.
     */
    @SerializedName("pay_by_link_print_receipt")
    private boolean pay_by_link_print_receipt;

    private String orderCompletedByTime;

    @SerializedName("online_platform")
    private String onlinePlatform;

    @SerializedName("shop_name")
    private String shopName;

    public String getOrderCompletedByTime() {
        return orderCompletedByTime;
    }

    public void setOrderCompletedByTime(String orderCompletedByTime) {
        this.orderCompletedByTime = orderCompletedByTime;
    }

    public boolean isPay_by_link_print_receipt() {
        return pay_by_link_print_receipt;
    }

    public void setPay_by_link_print_receipt(boolean pay_by_link_print_receipt) {
        this.pay_by_link_print_receipt = pay_by_link_print_receipt;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOnline_offline() {
        return online_offline;
    }

    public void setOnline_offline(String online_offline) {
        this.online_offline = online_offline;
    }

    public String getPortal() {
        return portal;
    }

    public void setPortal(String portal) {
        this.portal = portal;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public BasketDetails getCoupon() {
        return coupon;
    }

    public void setCoupon(BasketDetails coupon) {
        this.coupon = coupon;
    }

    public BasketDetails getCollection_discount() {
        return collection_discount;
    }

    public void setCollection_discount(BasketDetails collection_discount) {
        this.collection_discount = collection_discount;
    }

    public BasketDetails getDelivery_charge() {
        return delivery_charge;
    }

    public void setDelivery_charge(BasketDetails delivery_charge) {
        this.delivery_charge = delivery_charge;
    }

    public BasketDetails getSub_total() {
        return sub_total;
    }

    public void setSub_total(BasketDetails sub_total) {
        this.sub_total = sub_total;
    }

    public BasketDetails getOnline_discount() {
        return online_discount;
    }

    public void setOnline_discount(BasketDetails online_discount) {
        this.online_discount = online_discount;
    }

    public BasketDetails getSurcharge() {
        return surcharge;
    }

    public void setSurcharge(BasketDetails surcharge) {
        this.surcharge = surcharge;
    }

    public BasketDetails getAdmin_fee() {
        return admin_fee;
    }

    public BasketDetails getVat() {
        return vat;
    }

    public void setVat(BasketDetails vat) {
        this.vat = vat;
    }

    public BasketDetails getTotal() {
        return total;
    }

    public void setTotal(BasketDetails total) {
        this.total = total;
    }

    public BasketDetails getOnline_charge() {
        return online_charge;
    }

    public ArrayList<BasketItem> getBasketItems() {
        return basketItems;
    }

    public void setBasketItems(ArrayList<BasketItem> basketItems) {
        this.basketItems = basketItems;
    }

    public CouponType getCoupon_type() {
        return coupon_type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public BasketDetails getCarry_bag() {
        return carry_bag;
    }

    public void setCarry_bag(BasketDetails carry_bag) {
        this.carry_bag = carry_bag;
    }

    public BasketDetails getRedeem_amount() {
        return redeem_amount;
    }

    public BasketDetails getManual_discount() {
        return manual_discount;
    }

    public CustomerData getCustomerData() {
        return customerData;
    }

    public void setCustomerData(CustomerData customerData) {
        this.customerData = customerData;
    }

    /**
     * Returns the customer's first name unless there is no customer or the name is a placeholder.
     * "NoName" or "waiting" in any case, e.g. "WAITING", gives "". When customerData exists, its
     * first name must be non-null, because equalsIgnoreCase is called on it.
     */
    public String getDisplayFirstname() {
        if (customerData != null && !customerData.getFirstname().equalsIgnoreCase("NoName") && !customerData.getFirstname().equalsIgnoreCase("waiting"))
            return customerData.getFirstname();
        else
            return "";
    }

    /**
     * Returns "" when there is no customer, when the last name is null or empty, when the last
     * name is "NoName", or when the first name is "waiting" (both tests ignore case); otherwise it
     * returns the last name. TextUtils.isEmpty runs before the equality test, so a null last name
     * never reaches equalsIgnoreCase.
     */
    public String getDisplayLastname() {
        if (customerData != null && !TextUtils.isEmpty(customerData.getLastname()) && !customerData.getLastname().equalsIgnoreCase("NoName") && !customerData.getFirstname().equalsIgnoreCase("waiting"))
            return customerData.getLastname();
        else
            return "";
    }

    /**
     * True only when getDisplayFirstname yields non-empty text, so a placeholder first name counts
     * as absent.
     */
    public boolean containsFirstName() {
        return customerData != null && !TextUtils.isEmpty(getDisplayFirstname());
    }

    /**
     * Applies the same rule to the last name, built on getDisplayLastname.
     */
    public boolean containsLastName() {
        return customerData != null && !TextUtils.isEmpty(getDisplayLastname());
    }

    /**
     * Only the exact string "0" means unpaid; null, "" or any other value returns false.
     */
    public boolean isPaymentNotPaid() {
        return "0".equals(payment);
    }

    /**
     * Accepts both "ofline" and "offline", ignoring case, so either spelling from the backend
     * marks the order offline; null returns false.
     */
    public boolean isOfflineOrder() {
        return ("ofline").equalsIgnoreCase(getOnline_offline()) || ("offline").equalsIgnoreCase(getOnline_offline());
    }

    public String getPre_order_time() {
        return pre_order_time;
    }

    public String getPay_by_link_paid_status() {
        return pay_by_link_paid_status;
    }

    /**
     * Case-insensitive match on "PAID"; any other status, including null, is false.
     */
    public boolean isPaidByLink() {
        return "PAID".equalsIgnoreCase(pay_by_link_paid_status);
    }

    /**
     * Only an exact "1" counts; null or "0" means not checked.
     */
    public boolean isCheckedForAllergy() {
        return "1".equals(allergy);
    }

    public String getOrder_placed_on() {
        return order_placed_on;
    }

    public CartResponseDriver getDriver() {
        return driver;
    }

    public String getTaken_by() {
        return taken_by;
    }

    public BasketDetails getPoints_gained() {
        return points_gained;
    }

    public BasketDetails getPoints_remaining() {
        return points_remaining;
    }

    /**
     * Order type "to", in any case, marks a delivery; every other type, or null, is treated as not
     * a delivery.
     */
    public boolean isDeliveryOrder() {
        return "to".equalsIgnoreCase(type);
    }

    public String getChange_price() {
        return change_price;
    }

    public String getAllergy() {
        return allergy;
    }

    public BasketDetails getTender() {
        return tender;
    }

    public String getDelivery_time() {
        return delivery_time;
    }

    public void setDriver(CartResponseDriver driver) {
        this.driver = driver;
    }

    public String getOnlinePlatform() {
        return onlinePlatform;
    }

    public void setOnlinePlatform(String onlinePlatform) {
        this.onlinePlatform = onlinePlatform;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
