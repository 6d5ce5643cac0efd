/*
 * Builds the ordered list of printable receipt lines for one order from the cart data, the
 * device's receipt options and the shop settings. Unless told otherwise, the constructor runs
 * generate(), which appends in turn the header, basket items, comments, price breakdown and
 * footer, with dash lines between them, then the shop address, optional extra text, order number
 * and completion time. Pay-by-link orders get a single centred notice in place of everything from
 * items to footer. Every section method appends to the shared receiptLines list, so the order of
 * calls is the order of printing. Layout changes with the static flags ModelUtil.isFromA920 and
 * ModelUtil.isFromCitaq and with DeviceDataDetails options. Each line is a small private
 * ReceiptLine subclass that only fills in a type code, text, right-hand text, boldness and font
 * size.
 */
package com.t2s.mytakeaway.printer.model;

import android.text.TextUtils;

import com.t2s.mytakeaway.printer.utils.ModelUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReceiptGenerator {
    /**
     * Public and replaced with a fresh list by generate(), so a caller holding the old reference
     * does not see lines from a later rebuild.
     */
    public ArrayList<ReceiptLine> receiptLines;
    private final CartResponse cartResponse;
    private final DeviceDataDetails deviceDataDetails;
    private final SettingsData settingsData;

    /**
     * Builds the receipt straight away, the same as passing should_generate as true.
     */
    public ReceiptGenerator(CartResponse cartResponse, DeviceDataDetails deviceDataDetails, SettingsData settingsData) {
        this(cartResponse, deviceDataDetails, settingsData, true);
    }

    /**
     * With should_generate false only an empty list is created, so a caller can append chosen
     * sections through the public generate methods, for example generateOrderPrice() alone.
     */
    public ReceiptGenerator(CartResponse cartResponse, DeviceDataDetails deviceDataDetails, SettingsData settingsData, boolean should_generate) {
        this.cartResponse = cartResponse;
        this.deviceDataDetails = deviceDataDetails;
        this.settingsData = settingsData;
        if (should_generate) {
            generate();
        } else {
            receiptLines = new ArrayList<>();
        }
    }

    /**
     * Wraps whatever receiptLines holds at call time, so it reflects any sections appended after
     * construction.
     */
    public ReceiptObject getReceiptObject() {
        return new ReceiptObject(receiptLines);
    }

    /**
     * Fixed order: header, dash, body, dash, address, optional extra text, optional order number,
     * completion time. The body is either items, comments, prices and footer, or one pay-by-link
     * notice.
     */
    private void generate() {
        receiptLines = new ArrayList<>();
        generateHeaders();
        addDashLine();
        // Pay-by-link receipts skip items, comments, prices and footer entirely and print only a
        // notice.
        if (!cartResponse.isPay_by_link_print_receipt()) {
            generateBasketItem();
            // When shouldBreakOnItems is set, every item already ends with its own dash line.
            // Adding another here would print two in a row.
            if (!deviceDataDetails.shouldBreakOnItems()) {
                addDashLine();
            }
            if (!TextUtils.isEmpty(cartResponse.getComments())) {

                generateComments();
                addDashLine();
            }
            generateOrderPrice();
            addDashLine();
            generateFooter();
        } else {
            if ("DELIVERY".equals(getOrderType(cartResponse))) {
                // The Citaq variant carries hard line breaks in the text, while the other variant
                // leaves wrapping to the printer side.
                if (ModelUtil.isFromCitaq) {
                    receiptLines.add(new CENTER_MESSAGE_GENERATOR("Order has been paid by \nlink, Please inform the \ndelivery Driver no cash \nis to be collected", true, 22));
                } else {
                    receiptLines.add(new CENTER_MESSAGE_GENERATOR("Order has been paid by link, Please inform the delivery Driver no cash is to be collected", true, 22));
                }
            } else {
                if (ModelUtil.isFromCitaq) {
                    receiptLines.add(new CENTER_MESSAGE_GENERATOR("Order has been paid by \nlink, Please be informed no cash is to be \ncollected", true, 22));
                } else {
                    receiptLines.add(new CENTER_MESSAGE_GENERATOR("Order has been paid by link, Please be informed no cash is to be collected", true, 22));
                }
            }
        }
        addDashLine();

        // The takeaway address is printed on both the normal and the pay-by-link receipt.
        generateTakeawayAddress();
        if (!cartResponse.isPay_by_link_print_receipt()) {
            // When the coupon type id is "3" a note is added, but through the non-printing line
            // class, so it stays in the list flagged as hidden from the printed receipt.
            if (cartResponse.getCoupon_type() != null && !TextUtils.isEmpty(cartResponse.getCoupon_type().getId())
                    && "3".equalsIgnoreCase(cartResponse.getCoupon_type().getId())) {
                receiptLines.add(new SINGLE_LINE_GENERATOR_NO_PRINT("* Foodhub vouchers are credited to your Acme account every monday", false, ModelUtil.receiptCommentSize(deviceDataDetails)));
            }
        }
        if (!TextUtils.isEmpty(settingsData.getReceipt_add())) {
            addDashLine();
            // The setting is stored as HTML and converted to text before printing.
            String receipt = ModelUtil.fromHtml(settingsData.getReceipt_add());
            receiptLines.add(new SINGLE_LINE_GENERATOR(receipt, false, ModelUtil.receiptTakeAwayFontSize(deviceDataDetails)));
        }
        if (deviceDataDetails.shouldReceiptDisplayId()) {
            receiptLines.add(new CENTER_MESSAGE_GENERATOR(cartResponse.getOrderNumber(), true, 22));
        }

        // A920 devices print their completion time in the footer through printCompletedTime, so
        // this trailing line is left off there.
        if (!ModelUtil.isFromA920) {
            orderCompletedTime();
        }


    }

    /**
     * A920 stacks name, door and street, town and postcode, and phone on separate lines. Other
     * devices print "Name - door street" and then "town postcode phone". Empty joined lines are
     * not added. Each address getter is trimmed, so each must return a non-null string.
     */
    public void generateTakeawayAddress() {
        // The " -" separator is only appended on non-A920 devices, where the name shares a line
        // with the door number and street.
        String takeawayName = settingsData.getTakeaway_name() + (ModelUtil.isFromA920 ? "" : " -");
        String doorNo = settingsData.getTakeaway_doornumber().trim();
        String takeawayStreet = settingsData.getTakeaway_street().trim();
        String takeawayTown = settingsData.getTakeaway_town().trim();
        String takeawayPostCode = settingsData.getTakeaway_postcode().trim();
        String takeawayTelephone = settingsData.getTakeaway_phone().trim();

        String headLine = joinString(ModelUtil.isFromA920 ? new String[]{takeawayName} : new String[]{takeawayName, doorNo, takeawayStreet}, " ");
        if (!TextUtils.isEmpty(headLine)) {
            receiptLines.add(new SINGLE_LINE_GENERATOR(headLine, false, ModelUtil.receiptTakeAwayFontSize(deviceDataDetails)));
        }

        if (ModelUtil.isFromA920) {
            String subLine = joinString(new String[]{doorNo, takeawayStreet}, " ");
            if (!TextUtils.isEmpty(subLine)) {
                receiptLines.add(new SINGLE_LINE_GENERATOR(subLine, false, ModelUtil.receiptTakeAwayFontSize(deviceDataDetails)));
            }
        }


        if (ModelUtil.isFromA920) {
            String subLine = joinString(new String[]{takeawayTown, takeawayPostCode}, " ");
            if (!TextUtils.isEmpty(subLine)) {
                receiptLines.add(new SINGLE_LINE_GENERATOR(subLine, false, ModelUtil.receiptTakeAwayFontSize(deviceDataDetails)));
            }
            if (!TextUtils.isEmpty(takeawayTelephone)) {
                receiptLines.add(new SINGLE_LINE_GENERATOR(takeawayTelephone, false, ModelUtil.receiptTakeAwayFontSize(deviceDataDetails)));
            }
        } else {
            // Non-A920 devices put town, postcode and phone on one line, so the telephone never
            // gets its own line here.
            String subLine = joinString(new String[]{takeawayTown, takeawayPostCode, takeawayTelephone}, " ");
            if (!TextUtils.isEmpty(subLine)) {
                receiptLines.add(new SINGLE_LINE_GENERATOR(subLine, false, ModelUtil.receiptTakeAwayFontSize(deviceDataDetails)));
            }
        }
    }

    /**
     * Footer order: change hint, pre-order block, payment status, allergy flag, received and
     * placed times, A920 completion time, staff and driver, loyalty points, then order source.
     */
    public void generateFooter() {
        printChangeprice();
        Calendar preCal;
        // Both branches print the same pre-order heading and differ only in layout: A920 puts the
        // time in a left/right pair as "dd MMM HH:mm", others centre it as "HH:mm dd/MM/yyyy". A
        // null calendar means no pre-order time, so nothing is printed.
        if (ModelUtil.isFromA920) {
            preCal = ModelUtil.getCalendarFromServerTime(settingsData, cartResponse.getPre_order_time());
            if (preCal != null) {
                receiptLines.add(new CENTER_MESSAGE_GENERATOR("PRE-ORDER", true, ModelUtil.receiptItemSize(deviceDataDetails)));
                receiptLines.add(new LEFT_RIGHT_GENERATOR("Pre-Order Time ", ModelUtil.getDateFormatForUkTimeZone(settingsData, "dd MMM HH:mm").format(preCal.getTime()), true, ModelUtil.receiptSubItemSize(deviceDataDetails)));
            }
        } else {
            preCal = ModelUtil.getCalendarFromServerTime(settingsData, cartResponse.getPre_order_time());
            if (preCal != null) {
                receiptLines.add(new CENTER_MESSAGE_GENERATOR("PRE-ORDER", true, ModelUtil.receiptItemSize(deviceDataDetails)));
                receiptLines.add(new CENTER_MESSAGE_GENERATOR("Pre-Order Time: " + ModelUtil.getDateFormatForUkTimeZone(settingsData, "HH:mm dd/MM/yyyy").format(preCal.getTime()), true, ModelUtil.receiptSubItemSize(deviceDataDetails)));
            }
        }
        // Empty status codes map to "", which suppresses the line.
        String paymentStatus = getPaymentStatus(cartResponse);
        if (!TextUtils.isEmpty(paymentStatus)) {
            receiptLines.add(new CENTER_MESSAGE_GENERATOR(paymentStatus, true, ModelUtil.receiptSubItemSize(deviceDataDetails)));
        }
        if (cartResponse.isCheckedForAllergy()) {
            receiptLines.add(new LEFT_RIGHT_GENERATOR("Allergy checked", "YES", true, ModelUtil.receiptSubItemSize(deviceDataDetails)));
        }
        printReceivedTime();
        printPlacedTime();
        if (ModelUtil.isFromA920) {
            printCompletedTime();
        }
        printTakenByDriverDetails();
        printLoyaltyPointsGained();

        String orderedThroughMessage = getOrderThroughMessage(cartResponse);
        if (orderedThroughMessage != null) {
            receiptLines.add(new LEFT_RIGHT_GENERATOR("Ordered through", orderedThroughMessage, true, ModelUtil.receiptSubItemSize(deviceDataDetails)));
        }

    }

    /**
     * The points pair is printed only when both gained and remaining values are present, so a
     * receipt never shows one without the other.
     */
    private void printLoyaltyPointsGained() {
        String points_gained = cartResponse.getPoints_gained() != null ? cartResponse.getPoints_gained().getValue() : null;
        String points_remaining = cartResponse.getPoints_remaining() != null ? cartResponse.getPoints_remaining().getValue() : null;
        if (!TextUtils.isEmpty(points_gained) && !TextUtils.isEmpty(points_remaining)) {
            receiptLines.add(new LEFT_RIGHT_GENERATOR("Points Awarded ", points_gained, false, ModelUtil.receiptTakeAwayFontSize(deviceDataDetails)));
            receiptLines.add(new LEFT_RIGHT_GENERATOR("Balance ", points_remaining, false, ModelUtil.receiptTakeAwayFontSize(deviceDataDetails)));
        }
    }

    /**
     * "Taken by" comes first when present. The driver line is printed whenever a driver name
     * exists, with or without a taken-by value.
     */
    private void printTakenByDriverDetails() {
        String takenByMessage = cartResponse.getTaken_by();
        String driverMessage = cartResponse.getDriver() != null ? cartResponse.getDriver().getName() : null;
        if (TextUtils.isEmpty(takenByMessage)) {
            if (!TextUtils.isEmpty(driverMessage)) {
                receiptLines.add(new LEFT_RIGHT_GENERATOR("Driver ", driverMessage, false, ModelUtil.receiptSubItemSize(deviceDataDetails)));
            }
        } else {
            receiptLines.add(new LEFT_RIGHT_GENERATOR("Taken by ", takenByMessage, false, ModelUtil.receiptSubItemSize(deviceDataDetails)));
            if (!TextUtils.isEmpty(driverMessage)) {
                receiptLines.add(new LEFT_RIGHT_GENERATOR("Driver ", driverMessage, false, ModelUtil.receiptSubItemSize(deviceDataDetails)));
            }
        }
    }

    /**
     * A920 only. The delivery time wins over the order-completed-by time, and both are gated by
     * the same settings check, so when that check fails no line is added.
     */
    private void printCompletedTime() {
        String completedTime;
        if (ModelUtil.canDisplayOrderCompletedBy(settingsData) && !TextUtils.isEmpty(cartResponse.getDelivery_time())) {
            completedTime = ModelUtil.convertDateFromServerToDisplayDate(cartResponse.getDelivery_time(), ModelUtil.A920_DISPLAY_DATE_FORMAT);
        } else if (ModelUtil.canDisplayOrderCompletedBy(settingsData) && !TextUtils.isEmpty(cartResponse.getOrderCompletedByTime())) {
            completedTime = ModelUtil.convertDateFromServerToDisplayDate(cartResponse.getOrderCompletedByTime(), ModelUtil.A920_DISPLAY_DATE_FORMAT);
        } else completedTime = "";
        if (!TextUtils.isEmpty(completedTime)) {
            receiptLines.add(new LEFT_RIGHT_GENERATOR("Complete By ", completedTime, false, ModelUtil.receiptSubItemSize(deviceDataDetails)));
        }
    }

    /**
     * Non-A920 counterpart of printCompletedTime: it uses only the delivery time, in the server
     * time pattern, and puts the whole sentence on the left with an empty right side.
     */
    private void orderCompletedTime() {
        if (ModelUtil.canDisplayOrderCompletedBy(settingsData) && !TextUtils.isEmpty(cartResponse.getDelivery_time())) {
            String completedMessage = "Order to be completed by " + ModelUtil.convertDateFromServerToDisplayDate(cartResponse.getDelivery_time(), ModelUtil.TIME_PATTERN_FOR_SERVER);
            receiptLines.add(new LEFT_RIGHT_GENERATOR(completedMessage, "", false, ModelUtil.receiptSubItemSize(deviceDataDetails)));
        }
    }

    /**
     * A920 uses its own display format. Other devices use ModelUtil's default conversion.
     */
    private void printReceivedTime() {
        if (cartResponse.getOrderTime() != null) {
            String receivedTime = ModelUtil.isFromA920 ? ModelUtil.convertDateFromServerToDisplayDate(cartResponse.getOrderTime(), ModelUtil.A920_DISPLAY_DATE_FORMAT) : ModelUtil.convertDateFromServerToDisplayDate(cartResponse.getOrderTime());
            receiptLines.add(new LEFT_RIGHT_GENERATOR("Received ", receivedTime, false, ModelUtil.receiptSubItemSize(deviceDataDetails)));
        }
    }

    private void printPlacedTime() {
        if (cartResponse.getOrder_placed_on() != null) {
            String placedTime = ModelUtil.isFromA920 ? ModelUtil.convertDateFromServerToDisplayDate(cartResponse.getOrder_placed_on(), ModelUtil.A920_DISPLAY_DATE_FORMAT) : ModelUtil.convertDateFromServerToDisplayDate(cartResponse.getOrder_placed_on());
            receiptLines.add(new LEFT_RIGHT_GENERATOR("Placed ", placedTime, false, ModelUtil.receiptSubItemSize(deviceDataDetails)));
        }
    }

    /**
     * Prints a bracketed change hint under the total for unpaid orders, based on the next multiple
     * of a configured note value.
     */
    private void printChangeprice() {
        // A denomination of zero or less, like a zero total or a paid order, disables the hint.
        double changePriceDenomination = ModelUtil.getChangePriceDenomination(settingsData);
        double totalValue = ModelUtil.safeConvertDouble(cartResponse.getTotal().getValue());
        if ((changePriceDenomination > 0) && (totalValue > 0) && cartResponse.isPaymentNotPaid()) {
            String orderType = getOrderType(cartResponse);
            // Even with change calculation on, offline collection orders and WAITING orders never
            // get the hint.
            if (deviceDataDetails.shouldCalculateChange() &&
                    (!("COLLECTION".equals(orderType) && cartResponse.isOfflineOrder()) && !"WAITING".equals(orderType))) {
                // The change is what remains up to the next multiple of the denomination. For
                // example, a 13.50 total with a 20 denomination gives 20 - 13.50 = 6.50, and a
                // total of exactly 20 or 40 gives none.
                double change = (changePriceDenomination - (totalValue % changePriceDenomination)) % changePriceDenomination;
                // A zero result, meaning the total is already a multiple of the denomination,
                // prints nothing.
                if (change > 0) {
                    receiptLines.add(new LEFT_RIGHT_GENERATOR("", "(" + ModelUtil.addCurrencyToString(settingsData, ModelUtil.convertDoubleToStringWith2DecimalFormat(change)) + ")", true, ModelUtil.receiptItemSize(deviceDataDetails)));
                }
            }
        }
    }

    /**
     * Only called when comments are non-empty, so the trim here cannot see a null.
     */
    private void generateComments() {
        receiptLines.add(new SINGLE_LINE_GENERATOR("Comments: " + cartResponse.getComments().trim(), true, ModelUtil.receiptCommentSize(deviceDataDetails)));
    }

    /**
     * Prints each price component in a fixed order ending with TOTAL, then tender and change for
     * non-delivery orders. Zero-valued components are skipped except VAT and TOTAL, which pass
     * always_print.
     */
    public void generateOrderPrice() {
        BasketDetails subTotalDetails = cartResponse.getSub_total();
        // The subtotal is shown only when its raw value string differs from the total's. The
        // comparison is on strings, not amounts.
        if (subTotalDetails != null && !cartResponse.getTotal().getValue().equals(subTotalDetails.getValue())) {
            addPriceItem(subTotalDetails, true, ModelUtil.receiptSubItemSize(deviceDataDetails), false, "SUBTOTAL");
        }

        addPriceItem(cartResponse.getSurcharge(), false, ModelUtil.receiptSubItemSize(deviceDataDetails), true);
        addPriceItem(cartResponse.getRedeem_amount(), false, ModelUtil.receiptSubItemSize(deviceDataDetails), true, "Loyalty points");
        addPriceItem(cartResponse.getOnline_discount(), false, ModelUtil.receiptSubItemSize(deviceDataDetails), true);
        addPriceItem(cartResponse.getCoupon(), false, ModelUtil.receiptSubItemSize(deviceDataDetails), true);
        // Same coupon type "3" check as in generate(), here as a visible line under the coupon
        // amount.
        if (cartResponse.getCoupon_type() != null && !TextUtils.isEmpty(cartResponse.getCoupon_type().getId())
                && "3".equalsIgnoreCase(cartResponse.getCoupon_type().getId())) {
            receiptLines.add(new SINGLE_LINE_GENERATOR("Voucher paid by Foodhub", true, ModelUtil.receiptAddonSize(deviceDataDetails)));
        }

        addPriceItem(cartResponse.getCollection_discount(), false, ModelUtil.receiptSubItemSize(deviceDataDetails), true);
        addPriceItem(cartResponse.getManual_discount(), false, ModelUtil.receiptSubItemSize(deviceDataDetails), true);
        addPriceItem(cartResponse.getCarry_bag(), false, ModelUtil.receiptSubItemSize(deviceDataDetails), true);
        addPriceItem(cartResponse.getDelivery_charge(), false, ModelUtil.receiptSubItemSize(deviceDataDetails), true);
        // VAT is always printed, even at zero, under the title from the settings. At zero the
        // item's own label is used instead, because the override only applies to non-zero values.
        addPriceItem(cartResponse.getVat(), false, ModelUtil.receiptSubItemSize(deviceDataDetails), true, ModelUtil.getVATChargesTitle(settingsData), true);
        addPriceItem(cartResponse.getOnline_charge(), false, ModelUtil.receiptSubItemSize(deviceDataDetails), true);
        addPriceItem(cartResponse.getAdmin_fee(), false, ModelUtil.receiptSubItemSize(deviceDataDetails), true);
        // On A920 the total gets at least font size 18.
        addPriceItem(cartResponse.getTotal(), true, ModelUtil.isFromA920 ? getTotalSizeForA920() : ModelUtil.receiptSubItemSize(deviceDataDetails), false, "TOTAL ", true);

        // Tender and change lines need change calculation enabled, a positive change_price and a
        // tender object. The Tender line shows change_price, and Change Due shows the tender value
        // made positive.
        if (!cartResponse.isDeliveryOrder()) {
            if (deviceDataDetails.shouldCalculateChange() && !TextUtils.isEmpty(cartResponse.getChange_price())
                    && ModelUtil.safeConvertDouble(cartResponse.getChange_price()) > 0 && cartResponse.getTender() != null) {
                receiptLines.add(new LEFT_RIGHT_GENERATOR("Tender", ModelUtil.addCurrencyToString(settingsData, cartResponse.getChange_price()), true, ModelUtil.receiptSubItemSize(deviceDataDetails)));
                double tender_value = ModelUtil.safeConvertDouble(cartResponse.getTender().getValue());
                // Negative tender values are flipped, for example -6.50 becomes 6.50, so Change
                // Due never prints with a minus sign.
                tender_value = tender_value < 0 ? -tender_value : tender_value;
                receiptLines.add(new LEFT_RIGHT_GENERATOR("Change Due", ModelUtil.convertDoubleToCurrency(settingsData, tender_value), true, ModelUtil.receiptSubItemSize(deviceDataDetails)));
            }
        }
    }

    /**
     * Clamps the total's font up to 18. A sub-item size of 16 gives 18, and 20 stays 20.
     */
    private int getTotalSizeForA920() {
        return ModelUtil.receiptSubItemSize(deviceDataDetails) >= 18 ? ModelUtil.receiptSubItemSize(deviceDataDetails) : 18;
    }

    /**
     * Items whose quantity truncates to zero are skipped. For example "0.5" casts to 0, and that
     * item and its addons are not printed.
     */
    private void generateBasketItem() {
        if (cartResponse.getBasketItems() == null) {
            return;
        }
        for (BasketItem basketItem : cartResponse.getBasketItems()) {
            String quantity = basketItem.getQuantity();
            int itemQuantity = (int) ModelUtil.safeConvertDouble(quantity);
            if (itemQuantity == 0) {
                continue;
            }

            // Print the item to the receipt
            addBasketItem(basketItem, quantity, basketItem.getName(), basketItem.getSecond_language_name(), basketItem.getPrice());
            // Addons are indented five spaces except on A920, where the "- " prefix from
            // getAddonWrap marks them instead.
            int addonIndent = ModelUtil.isFromA920 ? 0 : 5;
            // Print the addons associated to the item
            if (deviceDataDetails.shouldWrapDisplay() || ModelUtil.isFromA920) {
                ArrayList<Basketaddon> addons = basketItem.getBasketaddons();
                if (addons != null && addons.size() > 0) {
                    for (Basketaddon addon : addons) {
                        addAddonItem(itemQuantity, addon.getName(), addon.getSecond_language_name(), addon.getPrice(), addonIndent);
                    }
                }
            } else {
                // Folded form: two addons at 0.50 and 1.00 on an item of quantity 2 give " » A »
                // B" on the left and 3.00 on the right.
                double totalAddsprice = 0;
                String displayItem = "";
                boolean containssecondlang = false;
                ArrayList<Basketaddon> addons = basketItem.getBasketaddons();
                if (addons != null && addons.size() > 0) {
                    for (Basketaddon addon : addons) {
                        String addon_name = addon.getName();
                        String addon_display_name = replaceISOCharacter(addon.getName());
                        // The line is flagged as second-language text if any addon name changed
                        // when character codes were converted, or if any addon has a
                        // second-language name.
                        containssecondlang = containssecondlang || !addon_name.equals(addon_display_name);
                        displayItem += " \u00BB " + addon_display_name;
                        totalAddsprice += (ModelUtil.safeConvertDouble(addon.getPrice()) * itemQuantity);
                        if (!TextUtils.isEmpty(addon.getSecond_language_name())) {
                            displayItem += " " + addon.getSecond_language_name();
                            containssecondlang = true;
                        }
                    }
                }
                // No addons leaves displayItem empty, so no line is added. A positive summed price
                // is printed, and zero leaves the right side blank.
                if (!TextUtils.isEmpty(displayItem)) {
                    receiptLines.add(new LEFT_RIGHT_GENERATOR(repeatString(' ', addonIndent) + displayItem, totalAddsprice > 0 ? ModelUtil.convertDoubleToCurrency(settingsData, totalAddsprice) : "",
                            false, ModelUtil.receiptAddonSize(deviceDataDetails), containssecondlang));
                }
            }
            // This per-item dash line is why generate() leaves out its own dash after the items.
            if (deviceDataDetails.shouldBreakOnItems()) {
                addDashLine();
            }
        }
    }

    /**
     * Returns a bracketed tag for items with an offer other than "NONE". With a menu price of 5:
     * price 0 gives " (FREE)", price 5 gives the offer text, and any other price, such as 2.50,
     * gives " (50% OFF)". With no menu price only a zero price is tagged, as FREE.
     */
    private String getOfferIfAny(BasketItem basketItem) {
        if (basketItem.getOffer() != null && !"NONE".equalsIgnoreCase(basketItem.getOffer())) {
            double price = ModelUtil.safeConvertDouble(basketItem.getPrice());
            double menu_price = ModelUtil.safeConvertDouble(basketItem.getMenu_price());
            if (menu_price > 0) {
                if (price <= 0) {
                    return " (FREE)";
                } else if (price == menu_price) {
                    return " (" + basketItem.getOffer() + ")";
                } else {
                    return " (50% OFF)";
                }
            } else if (price <= 0) {
                return " (FREE)";
            }
        }
        return "";
    }

    //Returns the length of the longest quantity string among the items
    private int findBestOffsetToPrint(ArrayList<BasketItem> basketItems) {
        // An empty list, or one whose quantities are all empty, gives 0.
        int bestOffset = 0;
        for (BasketItem basketItem : basketItems) {
            if (!TextUtils.isEmpty(basketItem.getQuantity())) {
                bestOffset = Math.max(bestOffset, basketItem.getQuantity().length());
            }
        }
        return bestOffset;
    }

    /**
     * A logo comes first on Citaq when a URL is set. Then comes the order type, centred for
     * RESTAURANT and left-aligned otherwise, and then the details for that type.
     */
    public void generateHeaders() {

        if (ModelUtil.isFromCitaq && !TextUtils.isEmpty(settingsData.getLogoUrl())) {
            receiptLines.add(new IMAGE_GENERATOR((settingsData.getLogoUrl())));
        }

        //Order type header
        String orderType = getOrderType(cartResponse);
        // Settings with isEatAppyTakeaway show restaurant orders as "Dine-In" rather than the raw
        // type.
        if ("RESTAURANT".equals(orderType)) {
            if (settingsData.isEatAppyTakeaway()) {
                receiptLines.add(new CENTER_MESSAGE_GENERATOR("Dine-In", true, 22));
            } else {
                receiptLines.add(new CENTER_MESSAGE_GENERATOR(orderType, true, 22));
            }
        } else {
            receiptLines.add(new SINGLE_LINE_GENERATOR(orderType, true, 22));
        }
        // Only DELIVERY prints the customer address, between the name and the phone. COLLECTION
        // and WAITING print shop, name and phone. RESTAURANT prints shop and table.
        if ("DELIVERY".equals(orderType)) {
            addShopName();
            addCustomerName();
            generateDeliveryHeader(settingsData);
            addCustomerPhone();
        } else if ("COLLECTION".equals(orderType)) {
            addShopName();
            addCustomerName();
            addCustomerPhone();
        } else if ("WAITING".equals(orderType)) {
            addShopName();
            addCustomerName();
            addCustomerPhone();
        } else if ("RESTAURANT".equals(orderType)) {
            addShopName();
            if (!TextUtils.isEmpty(cartResponse.getTableName())) {
                receiptLines.add(new CENTER_MESSAGE_GENERATOR("Table: " + cartResponse.getTableName(), true, ModelUtil.receiptAddressSize(deviceDataDetails)));
            }
        }
    }

    /**
     * Skipped entirely when there is no customer data. Empty parts are dropped by addHeader.
     */
    private void generateDeliveryHeader(SettingsData settingsData) {
        if (cartResponse.getCustomerData() != null) {
            if (ModelUtil.isSpanishTakeaway(settingsData)) {
                addHeader(joinString(new String[]{cartResponse.getCustomerData().getHouseno(settingsData), cartResponse.getCustomerData().getFlat(), cartResponse.getCustomerData().getAddress1()}, ", "));
            } else {
                if (!TextUtils.isEmpty(cartResponse.getCustomerData().getFlat())) {
                    addHeader("Flat: " + cartResponse.getCustomerData().getFlat());
                }
                addHeader(joinString(new String[]{cartResponse.getCustomerData().getHouseno(settingsData), cartResponse.getCustomerData().getAddress1()}, " "));
            }
            addHeader(cartResponse.getCustomerData().getAddress2());
            addHeader(cartResponse.getCustomerData().getPostcode());
        }
    }

    /**
     * The addon price is the per-item cost times the item quantity, for example 0.50 × 3 = 1.50. A
     * zero or unparsable cost leaves the right side blank.
     */
    private void addAddonItem(int quantity, String name, String second_language_name, String addonCostPerItem, int addonOffset) {
        String offsetLine = repeatString(' ', addonOffset);
        double addonCost = ModelUtil.safeConvertDouble(addonCostPerItem);
        addonCost *= quantity;
        String rightSide = addonCost > 0 ? ModelUtil.convertDoubleToCurrency(settingsData, addonCost) : "";
        if (!TextUtils.isEmpty(name)) {
            name = name.trim();
        }
        String name_converted = replaceISOCharacter(name);
        // Marks the line as second-language text when character-code conversion changed the name
        // or a second-language name is appended.
        boolean containssecondlang = !name.equals(name_converted);
        if (!TextUtils.isEmpty(second_language_name)) {
            name_converted += " " + second_language_name.trim();
            containssecondlang = true;
        }
        receiptLines.add(new LEFT_RIGHT_GENERATOR(offsetLine + getAddonWrap() + name_converted, rightSide, false, ModelUtil.receiptAddonSize(deviceDataDetails), containssecondlang));
    }

    /**
     * Bullet prefix for addon lines: "- " on A920, a bullet character elsewhere.
     */
    private String getAddonWrap() {
        if (ModelUtil.isFromA920) {
            return "- ";
        } else {
            return "\u2022 ";
        }
    }

    /**
     * Builds count copies of c. A zero or negative count gives "", for example repeatString(' ',
     * 3) gives three spaces.
     */
    public static String repeatString(char c, int count) {
        if (count == 0) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Adds the item line with quantity prefix, name and line total, then an optional offer tag
     * line, then an optional second-language line aligned under the name.
     */
    private void addBasketItem(BasketItem basketItem, String quantity, String item, String second_language_name, String itemCost) {
        String firstPart = getQuantityString(quantity);

        StringBuilder leftPart = new StringBuilder(firstPart);
        boolean containssecondlang = false;
        if (!TextUtils.isEmpty(item)) {
            item = item.trim();
            String item_converted = replaceISOCharacter(item);
            containssecondlang = !item.equals(item_converted);
            leftPart.append(item_converted);

        }

        // The line total is quantity times unit price, for example "2" and "3.50" give 7.00.
        double basketItemCost = ModelUtil.safeConvertDouble(quantity) * ModelUtil.safeConvertDouble(itemCost);
        String basketItemCostString = ModelUtil.convertDoubleToCurrency(settingsData, basketItemCost);

        // A formatted total equal to "0" is printed as an empty right side.
        if(basketItemCostString.equals("0")) {
            basketItemCostString = "";
        }
        // Item lines, with their offer and second-language lines, are bold unless the receipt font
        // style is set to normal.
        boolean bold = !deviceDataDetails.isReceiptFontStyleNormal();
        receiptLines.add(new LEFT_RIGHT_GENERATOR(leftPart.toString(), basketItemCostString, bold, ModelUtil.receiptItemSize(deviceDataDetails), containssecondlang));
        String offerIfAny = getOfferIfAny(basketItem);
        if (!TextUtils.isEmpty(offerIfAny)) {
            receiptLines.add(new LEFT_RIGHT_GENERATOR(offerIfAny, "", bold, ModelUtil.receiptAddonSize(deviceDataDetails)));
        }
        if (!TextUtils.isEmpty(second_language_name)) {
            // Pads by the quantity prefix length, for example three spaces for "2x ", so the
            // second-language name lines up under the first.
            String secondOffsetLine = repeatString(' ', firstPart.length());
            receiptLines.add(new LEFT_RIGHT_GENERATOR(secondOffsetLine + second_language_name.trim(), "", bold, ModelUtil.receiptItemSize(deviceDataDetails), true));
        }
    }

    /**
     * Any non-zero integer gives the quantity followed by "x " (for example "12x "). A zero gives
     * three spaces. Text that is not an integer, such as "1.5", fails parsing and also gives three
     * spaces.
     */
    private String getQuantityString(String quantity) {
        try {
            int quantityNumber = Integer.parseInt(quantity);
            if(quantityNumber > 9) {
                return quantity + "x ";
            }
            else if(quantityNumber == 0) {
                return "   ";
            }
            else{
                return quantity + "x ";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "   ";
        }
    }

    /**
     * The dash separator line carries no text; it only sets its line type.
     */
    private void addDashLine() {
        receiptLines.add(new UNDERLINE_GENERATOR());
    }

    private void addHeader(String headerString) {
        addHeader(headerString, null);
    }

    /**
     * Empty text adds nothing, so callers pass optional address and name parts without checking
     * them. linkType is stored on the line as given; the customer phone passes "phone".
     */
    private void addHeader(String headerString, String linkType) {
        if (!TextUtils.isEmpty(headerString)) {
            receiptLines.add(new SINGLE_LINE_GENERATOR(headerString, true, ModelUtil.receiptAddressSize(deviceDataDetails), linkType));
        }
    }

    private void addShopName() {
        if (!TextUtils.isEmpty(cartResponse.getShopName())) {

            receiptLines.add(new SINGLE_LINE_GENERATOR(cartResponse.getShopName(), true, ModelUtil.receiptShopNameSize()));
        }
    }

    /**
     * These two overloads default the label override to none and always_print to false, so zero
     * amounts are skipped.
     */
    private void addPriceItem(BasketDetails priceItem, boolean isBold, int font_size, boolean make_negative_bold) {
        addPriceItem(priceItem, isBold, font_size, make_negative_bold, null);
    }

    private void addPriceItem(BasketDetails priceItem, boolean isBold, int font_size, boolean make_negative_bold, String overrideString) {
        addPriceItem(priceItem, isBold, font_size, make_negative_bold, overrideString, false);
    }

    /**
     * Prints one price component as label and currency amount, or nothing when the item is null.
     */
    private void addPriceItem(BasketDetails priceItem, boolean isBold, int font_size, boolean make_negative_bold, String overrideString, boolean always_print) {
        if (priceItem != null) {
            String label = priceItem.getLabel();
            double price = ModelUtil.safeConvertDouble(priceItem.getValue());
            // Zero prints only with always_print, and then under the item's own label, never the
            // override.
            if (price == 0) {
                if (always_print) {
                    receiptLines.add(new LEFT_RIGHT_GENERATOR(label, ModelUtil.convertDoubleToCurrency(settingsData, price), isBold, font_size));
                }
            } else {
                // Labels containing "discount" or starting with "reedemed" are forced negative
                // whatever sign the server sent, so 2.00 under "Online discount" prints as -2.00.
                if (label.toLowerCase().contains("discount") || label.toLowerCase().startsWith("reedemed")) {
                    price = -Math.abs(price);
                }
                // With make_negative_bold, any negative amount, such as a forced discount, is
                // printed bold.
                if (make_negative_bold && price < 0) {
                    isBold = true;
                }
                if (overrideString != null) {
                    label = overrideString;
                }
                receiptLines.add(new LEFT_RIGHT_GENERATOR(label, ModelUtil.convertDoubleToCurrency(settingsData, price), isBold, font_size));
            }

        }
    }

    private String joinString(String[] addressComponents, String border) {
        return ModelUtil.joinString(addressComponents, border);
    }

    /**
     * "to" in any case maps to "DELIVERY". Any other type is upper-cased, so "collection" becomes
     * "COLLECTION". The type must not be null.
     */
    public static String getOrderType(CartResponse cartResponse) {
        return cartResponse.getType().equalsIgnoreCase("to") ? "DELIVERY" : cartResponse.getType().toUpperCase();
    }

    /**
     * Maps payment codes: "0" gives NOT PAID, "1" gives PENDING PAYMENT or PAID BY LINK, "3" gives
     * PAID or PAID BY LINK, and "3.5" gives PAID. Anything else gives "". Switching on a String
     * throws NullPointerException when the payment is null.
     */
    public static String getPaymentStatus(CartResponse cartResponse) {
        switch (cartResponse.getPayment()) {
            case "0":
                return "NOT PAID";
            case "1":
                return cartResponse.isPaidByLink() ? "PAID BY LINK" : "PENDING PAYMENT";
            case "3":

                return cartResponse.isPaidByLink() ? "PAID BY LINK" : "PAID";
            case "3.5":
                return "PAID";
            default:
                return "";
        }
    }

    /**
     * Printed only when the device option allows it, and through addHeader, so an empty phone adds
     * nothing.
     */
    private void addCustomerPhone() {
        if (deviceDataDetails.shouldShowPhoneNumberOnReceipt() && cartResponse.getCustomerData() != null) {
            addHeader(cartResponse.getCustomerData().getPhone(), "phone");
        }
    }

    /**
     * Counts '#' characters. Null or empty gives 0. The count bounds the conversion loop in
     * replaceISOCharacter.
     */
    private int countHashes(String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        char letter = '#';
        int hashCount = 0;
        for (int i = 0; i < name.length(); i++) {
            if (name.charAt(i) == letter) {
                hashCount++;
            }
        }
        return hashCount;
    }

    private String stripISOCharacter(String name) {
        int hashCount = countHashes(name);
        for (int i = 0; i < hashCount; i++) {
            name = name.replaceFirst("&#" + name.substring(name.indexOf("#") + 1, name.indexOf(";")) + ";", "");
        }
        return name;
    }

    private static final Pattern CHARACTER_CODE = Pattern.compile("&#(\\d+);");

    /**
     * For example "Caf&#233;" becomes "Café".
     */
    private String replaceISOCharacter(String name) {
        int hashCount = countHashes(name);
        // Each pass converts the first remaining "&#digits;" sequence into the character with
        // that decimal code. It loops at most once per '#' in the name, and a '#' that opens no
        // such sequence, as in "Meal #2", is printed as it is.
        for (int i = 0; i < hashCount; i++) {
            Matcher characterCode = CHARACTER_CODE.matcher(name);
            if (!characterCode.find()) break;
            String digits = characterCode.group(1);
            int codePoint = Integer.parseInt(digits);
            // Character.toChars throws for codes outside the Unicode range, and Integer.parseInt
            // throws for digit runs too long for an int.
            String character = new String(Character.toChars(codePoint));
            name = name.replaceFirst("&#" + digits + ";", character);
        }
        return name;
    }

    /**
     * First name plus a space, then last name. With neither present the name stays empty and
     * addHeader drops it; with only a first name it ends in a space.
     */
    private void addCustomerName() {
        String name = "";
        if (cartResponse.containsFirstName()) {
            name = cartResponse.getDisplayFirstname() + " ";
        }
        if (cartResponse.containsLastName()) {
            name += cartResponse.getDisplayLastname();
        }
        addHeader(name);
    }

    /**
     * The two portal names are checked first, the second one only when the settings allow it.
     * Otherwise, if order mode display is enabled, OFFLINE or the online platform is returned.
     * Null means no "Ordered through" line.
     */
    private String getOrderThroughMessage(CartResponse cartResponse) {
        if (cartResponse.getPortal() != null && "foodhub".equalsIgnoreCase(cartResponse.getPortal())) {
            return "FOODHUB";
        } else if (cartResponse.getPortal() != null && "bigfoodie".equalsIgnoreCase(cartResponse.getPortal()) && ModelUtil.isBiggFoodieTakeAway(settingsData)) {
            return "BIGFOODIE";
        } else if (ModelUtil.canDisplayOrderModeInReceipt(deviceDataDetails)) {
            if (cartResponse.isOfflineOrder()) {
                return "OFFLINE";
            } else {
                return cartResponse.getOnlinePlatform();
            }
        }
        return null;
    }

    /**
     * Common private base for the line kinds below. It adds nothing to ReceiptLine.
     */
    private static class GENERATOR extends ReceiptLine {

    }

    /**
     * Carries the logo URL as the line's message with its own type code.
     */
    private static class IMAGE_GENERATOR extends GENERATOR {
        IMAGE_GENERATOR(String logoUrl) {
            message = logoUrl;
            receipt_line_type = 6;
        }
    }


    /**
     * Same fields as SINGLE_LINE_GENERATOR, but the line is flagged with
     * setHide_print_receipt_line(true).
     */
    private static class SINGLE_LINE_GENERATOR_NO_PRINT extends GENERATOR {
        SINGLE_LINE_GENERATOR_NO_PRINT(String message, boolean bold, int font_size) {
            this(message, bold, font_size, null);
        }

        SINGLE_LINE_GENERATOR_NO_PRINT(String message, boolean bold, int font_size, String linkType) {
            receipt_line_type = 1;
            this.message = message;
            is_bold = bold;
            fontSize = font_size;
            this.link_type = linkType;
            setHide_print_receipt_line(true);
        }
    }

    /**
     * Full-width text line with optional boldness, font size and link type.
     */
    private static class SINGLE_LINE_GENERATOR extends GENERATOR {
        SINGLE_LINE_GENERATOR(String message, boolean bold, int font_size) {
            this(message, bold, font_size, null);
        }

        SINGLE_LINE_GENERATOR(String message, boolean bold, int font_size, String linkType) {
            receipt_line_type = 1;
            this.message = message;
            is_bold = bold;
            fontSize = font_size;
            this.link_type = linkType;
        }
    }

    private static class UNDERLINE_GENERATOR extends GENERATOR {
        UNDERLINE_GENERATOR() {
            receipt_line_type = 4;
        }
    }

    /**
     * Left text with right-aligned text, used for prices, times and labelled values.
     */
    private static class LEFT_RIGHT_GENERATOR extends GENERATOR {
        LEFT_RIGHT_GENERATOR(String message, String rightSide, boolean bold, int font_size) {
            receipt_line_type = 2;
            this.message = message;
            this.rightMessage = rightSide;
            is_bold = bold;
            fontSize = font_size;
        }

        /**
         * Adds the second-language flag, which the folded and per-item addon lines and item lines
         * set when names contain converted or second-language text.
         */
        LEFT_RIGHT_GENERATOR(String message, String rightSide, boolean bold, int font_size, boolean contains_second_language) {
            this(message, rightSide, bold, font_size);
            this.contains_second_language = contains_second_language;
        }
    }

    /**
     * Centred text line, used for order type, notices, pre-order details and payment status.
     */
    private static class CENTER_MESSAGE_GENERATOR extends GENERATOR {
        CENTER_MESSAGE_GENERATOR(String message, boolean bold, int font_size) {
            receipt_line_type = 3;
            this.message = message;
            is_bold = bold;
            fontSize = font_size;
        }

    }
}
