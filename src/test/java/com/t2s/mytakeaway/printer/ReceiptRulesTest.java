/*
 * Checks ReceiptUtils' text layout and the branches of the receipt and report generators without
 * the bridge or any activity. Layout cases build ReceiptLine objects by hand. Receipt cases parse
 * the sample order from PrinterJobsTest.sampleArgs with Gson, edit one field at a time, and
 * flatten the generated lines into "message | rightMessage" strings so plain string checks can be
 * used.
 */
package com.t2s.mytakeaway.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.seikoinstruments.sdk.thermalprinter.printerenum.CharacterScale;
import com.t2s.mytakeaway.printer.model.CartResponse;
import com.t2s.mytakeaway.printer.model.DeviceDataDetails;
import com.t2s.mytakeaway.printer.model.DriverTakingDetailGenerator;
import com.t2s.mytakeaway.printer.model.DriverTakingDetails;
import com.t2s.mytakeaway.printer.model.HiddenOrderGenerator;
import com.t2s.mytakeaway.printer.model.HiddenOrderResponse;
import com.t2s.mytakeaway.printer.model.NewStatsDataArray;
import com.t2s.mytakeaway.printer.model.ReceiptColumnItem;
import com.t2s.mytakeaway.printer.model.ReceiptGenerator;
import com.t2s.mytakeaway.printer.model.ReceiptLine;
import com.t2s.mytakeaway.printer.model.SettingsData;
import com.t2s.mytakeaway.printer.model.StatsViewModel;
import com.t2s.mytakeaway.printer.model.StatsViewModelGenerator;
import com.t2s.mytakeaway.printer.utils.ModelUtil;
import com.t2s.mytakeaway.printer.utils.ReceiptUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The layout rules of ReceiptUtils and the branches of the receipt generators.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiptRulesTest {

    /**
     * Sets only the fields the layout code reads here. The tests use type 1 for a single message,
     * 2 for a left-right line and 8 for columns.
     */
    private static ReceiptLine line(int type, String message, String right, int fontSize) {
        ReceiptLine line = new ReceiptLine();
        line.receipt_line_type = type;
        line.message = message;
        line.rightMessage = right;
        line.fontSize = fontSize;
        return line;
    }

    @Test
    public void leftRightLinePutsTheRightMessageAtTheRightEdge() {
        // With no width given, font size 15 fills 72 characters: the message, padding, then the
        // right message ending at the right edge.
        String wide = ReceiptUtils.convertFormattingOfText(line(2, "2x Naan", "£4.00", 15), false, null);
        assertEquals(72, wide.length());
        assertTrue(wide.startsWith("2x Naan ") && wide.endsWith(" £4.00"));

        // Size 22 halves the width to 36: "TOTAL" (5) + 25 spaces + "£29.75" (6) = 36.
        String doubleWidth = ReceiptUtils.convertFormattingOfText(line(2, "TOTAL", "£29.75", 22), false, null);
        assertEquals("TOTAL" + " ".repeat(25) + "£29.75", doubleWidth);

        // With width 24, 20 x's + 1 space + 6 characters = 27 will not fit. The right message
        // moves to a new line, padded so it ends at column 24: 18 + 6 = 24.
        String tooLong = ReceiptUtils.convertFormattingOfText(line(2, "x".repeat(20), "£10.00", 15), false, 24);
        assertEquals("x".repeat(20) + "\n" + " ".repeat(18) + "£10.00", tooLong);

        // The true flag swaps characters: • becomes *, » becomes > and £ becomes #. Then "* Rice >
        // Large" (14) + 1 space + "#1.00" (5) = 20, the given width.
        String pc437 = ReceiptUtils.convertFormattingOfText(line(2, "• Rice » Large", "£1.00", 15), true, 20);
        assertEquals("* Rice > Large #1.00", pc437);

        // A type-1 line with no right message comes back as its message alone, with no padding.
        assertEquals("Comments", ReceiptUtils.convertFormattingOfText(line(1, "Comments", null, 15), false, null));
    }

    @Test
    public void scaleAndWidthAgreeForAFontSize() {
        // Scale and width move together. Size 22 doubles both height and width, leaving 36
        // characters. Size 16 doubles only the height and keeps 72, and size 10 keeps normal scale
        // and 72.
        assertEquals(CharacterScale.VARTICAL_2_HORIZONTAL_2, ReceiptUtils.getCharacterScale(22));
        assertEquals(36, ReceiptUtils.getMaxWordForFontScale(22));
        assertEquals(CharacterScale.VARTICAL_2_HORIZONTAL_1, ReceiptUtils.getCharacterScale(16));
        assertEquals(72, ReceiptUtils.getMaxWordForFontScale(16));
        assertEquals(CharacterScale.VARTICAL_1_HORIZONTAL_1, ReceiptUtils.getCharacterScale(10));
        assertEquals(72, ReceiptUtils.getMaxWordForFontScale(10));
    }

    @Test
    public void columnsShareWhatIsLeftAlignAndKeepLongText() {
        // At width 24, the fixed columns take 5 + 8, leaving 11 for the -1 column: "Name" plus 7
        // spaces. "3" sits centred in 5 and "£9.50" right-aligned in 8, matching the last
        // arguments 0, 1 and 2, and the row ends with a newline.
        ReceiptLine columns = line(8, null, null, 15);
        columns.columnItems = new ArrayList<>(Arrays.asList(
                new ReceiptColumnItem("Name", -1, 0),
                new ReceiptColumnItem("3", 5, 1),
                new ReceiptColumnItem("£9.50", 8, 2)));
        assertEquals("Name" + " ".repeat(7) + "  3     £9.50\n", ReceiptUtils.convertFormattingOfColumnItem(columns, 24));

        // A 23-character name is cut into pieces of 11 + 11 + 1 over three rows. Only the first
        // row carries the other columns, and each later row is padded to 24.
        columns.columnItems.get(0).name = "7 Park Road, Headingley";
        assertEquals("7 Park Road  3     £9.50\n, Headingle" + " ".repeat(13) + "\ny" + " ".repeat(23) + "\n",
                ReceiptUtils.convertFormattingOfColumnItem(columns, 24));
    }

    /**
     * Parses the sample order again on every call, so each test's edits start from the unchanged
     * sample.
     */
    private static JsonArray order() throws IOException {
        return PrinterJobsTest.sampleArgs("print-order.json", "SeikoPrinter.connectAndPrint");
    }

    /**
     * The generator takes the cart, device data and settings in that order, which is args 0, 2 and
     * 1. Each line becomes its message, plus " | " and the right message when there is one.
     */
    private static List<String> receipt(JsonArray args) {
        Gson gson = new Gson();
        ReceiptGenerator generator = new ReceiptGenerator(gson.fromJson(args.get(0), CartResponse.class),
                gson.fromJson(args.get(2), DeviceDataDetails.class), gson.fromJson(args.get(1), SettingsData.class));
        List<String> lines = new ArrayList<>();
        for (ReceiptLine line : generator.getReceiptObject().receiptLines) {
            lines.add(line.message + (line.rightMessage != null ? " | " + line.rightMessage : ""));
        }
        return lines;
    }

    @Test
    public void payByLinkReplacesItemsAndPricesWithANotice() throws IOException {
        JsonArray args = order();
        // Paying by link replaces the items and prices with a notice. Its wording depends on the
        // order type, delivery here.
        args.get(0).getAsJsonObject().addProperty("pay_by_link_print_receipt", true);
        List<String> delivery = receipt(args);
        assertTrue(delivery.contains("Order has been paid by link, Please inform the delivery Driver no cash is to be collected"));
        assertFalse(delivery.toString().contains("Chicken Tikka Masala"));
        assertFalse(delivery.toString().contains("TOTAL"));

        // Switching the type to collection gives the other wording.
        args.get(0).getAsJsonObject().addProperty("type", "collection");
        assertTrue(receipt(args).contains("Order has been paid by link, Please be informed no cash is to be collected"));
    }

    @Test
    public void pricesFollowTheirRules() throws IOException {
        JsonArray args = order();
        JsonObject cart = args.get(0).getAsJsonObject();
        // Each edit tests one price rule. A discount shows as negative, a zero surcharge is left
        // out, a zero total still prints as £0.00, and payment "3" prints PAID.
        cart.add("online_discount", JsonParser.parseString("{\"label\": \"Online discount\", \"value\": \"2.50\"}"));
        cart.add("surcharge", JsonParser.parseString("{\"label\": \"Surcharge\", \"value\": \"0\"}"));
        cart.add("total", JsonParser.parseString("{\"label\": \"Total\", \"value\": \"0\"}"));
        cart.addProperty("payment", "3");
        JsonArray items = cart.getAsJsonArray("item");
        // The first item's quantity becomes 0.5, after which that item does not print. The BOGOF
        // offer on the second item adds a " (50% OFF)" line with an empty right side.
        items.get(0).getAsJsonObject().addProperty("quantity", "0.5");
        items.get(1).getAsJsonObject().addProperty("offer", "BOGOF");
        items.get(1).getAsJsonObject().addProperty("menu_price", "4.00");

        List<String> lines = receipt(args);

        assertTrue(lines.contains("Online discount | -£2.50"));
        assertFalse(lines.toString().contains("Surcharge"));
        assertTrue(lines.contains("Total | £0.00"));
        assertFalse(lines.toString().contains("Chicken Tikka Masala"));
        assertTrue(lines.contains(" (50% OFF) | "));
        assertTrue(lines.contains("PAID"));
    }

    @Test
    public void unpaidOrderSuggestsChangeUpToTheDenomination() throws IOException {
        // The sample order is unpaid, with a total of 29.75. The right-hand (£10.25) is what
        // remains up to 40.00.
        assertTrue(receipt(order()).contains(" | (£10.25)"));
    }

    @Test
    public void namesTurnCharacterCodesIntoTextAndKeepAPlainHash() throws IOException {
        JsonArray args = order();
        JsonArray items = args.get(0).getAsJsonObject().getAsJsonArray("item");
        // A plain # must survive, while the numeric character reference &#233; is turned into its
        // character.
        items.get(1).getAsJsonObject().addProperty("name", "Meal Deal #2");
        items.get(2).getAsJsonObject().getAsJsonArray("addons").get(0).getAsJsonObject().addProperty("name", "Caf&#233; Sauce");

        List<String> lines = receipt(args);

        assertTrue(lines.contains("1x Meal Deal #2 | £2.00"));
        // Add-ons print indented by five spaces and a bullet, with their own price on the right.
        assertTrue(lines.contains("     \u2022 Café Sauce | £0.50"));
    }

    @Test
    public void paymentAmountBecomesMinorUnitsWhateverTheDecimalSeparator() {
        Locale locale = Locale.getDefault();
        // Under the German locale, numbers format with a decimal comma, yet 12.341 still becomes
        // 1235. That means 1234.1 minor units go up to 1235, not to the nearest unit.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals(1235, ModelUtil.convertPaymentFormat(12.341));
        } finally {
            // Restoring the default in finally keeps a failed assertion from leaving the German
            // locale for later tests.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void deliveryAddressShowsTheHouseNumberOnlyWhereSetAndJoinsItForSpain() throws IOException {
        JsonArray args = order();
        assertTrue(receipt(args).contains("7 Park Road"));

        // With NO, the street still prints but without the house number.
        args.get(1).getAsJsonObject().addProperty("show_house_number_on_receipt", "NO");
        assertTrue(receipt(args).contains("Park Road"));

        args.get(1).getAsJsonObject().addProperty("show_house_number_on_receipt", "YES");
        // With YES and country id 8, the house number, the second address part and the street are
        // joined with commas.
        args.get(1).getAsJsonObject().add("country", JsonParser.parseString("{\"id\": \"8\"}"));
        assertTrue(receipt(args).contains("7, 2B, Park Road"));
    }

    @Test
    public void reportGeneratorsLeaveOutWhatIsMissing() throws IOException {
        Gson gson = new Gson();
        DriverTakingDetails noOrders = gson.fromJson("{\"name\": \"Sam\", \"headers\": [\"Address\"], \"orders\": []}", DriverTakingDetails.class);
        // A driver with no orders gives exactly 4 lines: nothing is printed for the missing
        // orders.
        assertEquals(4, new DriverTakingDetailGenerator(noOrders).getPrintObj().getLineCount());

        HiddenOrderResponse undated = gson.fromJson("{\"headers\": [\"Address\"], \"orders\": []}", HiddenOrderResponse.class);
        assertEquals("---", new HiddenOrderGenerator(undated).getPrintObj().getLine(1).message);

        JsonArray stats = PrinterJobsTest.sampleArgs("print-reports.json", "SeikoPrinter.connectAndPrintStats");
        NewStatsDataArray data = gson.fromJson(stats.get(0), NewStatsDataArray.class);
        // Under the sample settings, the stats list includes this named entry. Setting the country
        // id to 2 leaves it out.
        assertTrue(names(new StatsViewModelGenerator(gson.fromJson(stats.get(1), SettingsData.class), data)).contains("Foodhub"));
        stats.get(1).getAsJsonObject().add("country", JsonParser.parseString("{\"id\": \"2\"}"));
        assertFalse(names(new StatsViewModelGenerator(gson.fromJson(stats.get(1), SettingsData.class), data)).contains("Foodhub"));
    }

    /**
     * Keeps null for null entries, so the list stays aligned with list_to_display.
     */
    private static List<String> names(StatsViewModelGenerator generator) {
        List<String> names = new ArrayList<>();
        for (StatsViewModel model : generator.list_to_display) {
            names.add(model == null ? null : model.name);
        }
        return names;
    }
}
