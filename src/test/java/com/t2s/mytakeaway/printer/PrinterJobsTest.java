/*
 * Runs the SeikoPrinter bridge methods end to end. Each call starts the activity the module asks
 * for, and the test then taps through its dialogs by visible label. PrinterManager writes whatever
 * is printed to one file per printer in a temporary spool folder, and the assertions read that
 * file back as text. A system property lists the printers that discovery finds, and
 * PreferenceHelper holds the saved printer, which is cleared before every test. Call arguments
 * come from JSON scripts under example/.
 */
package com.t2s.mytakeaway.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.seikoinstruments.sdk.thermalprinter.PrinterInfo;
import com.seikoinstruments.sdk.thermalprinter.PrinterManager;
import com.squareup.picasso.Picasso;
import com.t2s.mytakeaway.R;
import com.t2s.mytakeaway.host.ReactHost;
import com.t2s.mytakeaway.printer.activity.PrinterActivity;
import com.t2s.mytakeaway.printer.model.PrinterType;
import com.t2s.mytakeaway.utils.PreferenceHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * The printing jobs, from SeikoPrinter's methods through PrinterActivity as the app joins them, on
 * the printer stand-in. The calls' data is the example's sample input.
 */
@RunWith(RobolectricTestRunner.class)
public class PrinterJobsTest {

    /**
     * The rule gives each test a fresh folder, so every test starts with no printed files.
     */
    @Rule
    public TemporaryFolder spool = new TemporaryFolder();
    private ReactHost host;
    private PreferenceHelper preferences;

    @Before
    public void setUp() {
        System.setProperty(PrinterManager.SPOOL, spool.getRoot().getPath());
        // PRINTERS lists discoverable printers as comma-separated model@address pairs. Some tests
        // reset it before a call or a Retry tap to change what discovery finds.
        System.setProperty(PrinterManager.PRINTERS, "RP-F10@127.0.0.1,RP-E10@127.0.0.2");
        host = new ReactHost();
        host.resume();
        // Wi-Fi starts on, because the network set-up closes the screen without it, as
        // networkWithoutWifiClosesTheScreen shows.
        host.setWifi(true);
        preferences = PreferenceHelper.Companion.getInstance(host.application);
        // Starts each test with no saved printer unless the test calls save.
        preferences.removePrinterInformation();
    }

    /**
     * Reads the step array from example/<script>, relative to the working directory, and returns
     * the args of the first step whose call matches. A name that matches no step throws
     * IllegalArgumentException. Each call parses the file again, so callers, including
     * ReceiptRulesTest, can edit the returned array freely.
     */
    static JsonArray sampleArgs(String script, String call) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get("example", script)), StandardCharsets.UTF_8);
        for (JsonElement step : JsonParser.parseString(text).getAsJsonArray()) {
            JsonObject object = step.getAsJsonObject();
            if (object.has("call") && object.get("call").getAsString().equals(call)) {
                return object.getAsJsonArray("args");
            }
        }
        throw new IllegalArgumentException(call);
    }

    /**
     * Sends args as JSON text, or "[]" when args is null. It then starts the activity that the
     * call requested and taps each given label in order, the way a user would pick in the dialogs.
     */
    private Activity call(String method, JsonArray args, String... user) {
        host.call("SeikoPrinter", method, args == null ? "[]" : args.toString());
        Activity activity = host.start(host.nextStartedActivity());
        for (String text : user) {
            host.tap(text);
        }
        return activity;
    }

    /**
     * Stores a printer the same way the app does: a PrinterType that wraps PrinterInfo(model, "",
     * address).
     */
    private void save(String model, String ipAddress) {
        preferences.savePrinterInformation(new PrinterType(new PrinterInfo(model, "", ipAddress)));
    }

    /**
     * The spool file is named model_address.txt. A missing file reads as "", so a printer that got
     * nothing compares equal to the empty string.
     */
    private String printed(String file) throws IOException {
        File printer = new File(spool.getRoot(), file);
        return printer.exists() ? new String(Files.readAllBytes(printer.toPath()), StandardCharsets.UTF_8) : "";
    }

    /**
     * Splitting on the quoted text with limit -1 keeps trailing empty pieces, so a match at the
     * very end still counts. For example, "a[cut]b[cut]" splits into 3 pieces, giving 2.
     */
    private static int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void setUpOnTwoNetworkPrintersSavesThePickedOne() {
        // Picks the network route, then the second listed printer, then OK. The saved information
        // then carries the address paired with RP-E10 in PRINTERS.
        Activity activity = call("connectPrinter", null, "NETWORK", "RP-E10", "OK");

        assertEquals("RP-E10", preferences.getPrinterInformation().getmPrinterName());
        assertEquals("127.0.0.2", preferences.getPrinterInformation().getmPrinterIpAddress());
        assertEquals("Network printer connected successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bluetoothSetUpSavesThePickedPrinter() {
        // The second entry carries a Bluetooth-style address, which ends up in the Bluetooth
        // address field rather than the IP field.
        System.setProperty(PrinterManager.PRINTERS, "RP-F10@127.0.0.1,RP-E10@00:11:22:33:44:55");
        // Grants fine location and enables the default adapter on their shadows before the
        // Bluetooth route is chosen.
        shadowOf(host.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);

        Activity activity = call("connectPrinter", null, "BLUETOOTH", "RP-E10", "OK");

        assertEquals("00:11:22:33:44:55", preferences.getPrinterInformation().getmPrinterBluetoothAddress());
        assertEquals("Bluetooth printer connected successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void choosingNoneForgetsTheSavedPrinterAndClosesSilently() {
        save("RP-F10", "127.0.0.1");

        // Choosing NONE, with no further pick, removes the saved printer and finishes without any
        // toast.
        Activity activity = call("connectPrinter", null, "NONE");

        assertNull(preferences.getPrinterInformation());
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noPrintersFoundOffersRetry() {
        // With an empty list, discovery finds nothing, so the dialog shows its error text and a
        // visible Retry button.
        System.setProperty(PrinterManager.PRINTERS, "");
        call("connectPrinter", null, "NETWORK");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("No Printers available.", ((android.widget.TextView) dialog.findViewById(R.id.errorText)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.retryButton).getVisibility());

        // The list changes before Retry, so the second search finds RP-F10 and the usual
        // pick-and-OK flow saves it.
        System.setProperty(PrinterManager.PRINTERS, "RP-F10@127.0.0.1");
        host.tap("Retry");
        host.tap("RP-F10");
        host.tap("OK");

        assertEquals("RP-F10", preferences.getPrinterInformation().getmPrinterName());
    }

    @Test
    public void networkWithoutWifiClosesTheScreen() {
        host.setWifi(false);

        Activity activity = call("connectPrinter", null, "NETWORK");

        assertEquals("Please check your Wifi connection and try again.", ShadowToast.getTextOfLatestToast());
        assertNull(preferences.getPrinterInformation());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void orderReceiptPrintsOnTheSavedPrinterOncePerCopy() throws IOException {
        save("RP-F10", "127.0.0.1");
        JsonArray args = sampleArgs("print-order.json", "SeikoPrinter.connectAndPrint");
        // Sets args[3] to 2. The receipt then holds every item and every [cut] twice, so this
        // argument is the number of copies.
        args.set(3, new JsonPrimitive(2));

        Activity activity = call("connectAndPrint", args);

        String receipt = printed("RP-F10_127.0.0.1.txt");
        assertEquals(2, count(receipt, "2x Chicken Tikka Masala"));
        assertTrue(receipt.contains("     • Pilau Rice"));
        assertTrue(receipt.contains("Comments: Ring the bell please"));
        assertTrue(receipt.contains("7 Park Road\n"));
        // (?s) lets .* cross newlines, so the receipt must contain a whole line of TOTAL, then
        // spaces, then the amount.
        assertTrue(receipt.matches("(?s).*\nTOTAL +£29\\.75\n.*"));
        assertTrue(receipt.contains("Thank you for your order!"));
        assertEquals(2, count(receipt, "[cut]"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withNoSavedPrinterTheUserPicksOneAndItPrintsThere() throws IOException {
        // With nothing saved, connectAndPrint runs the set-up picks first, saves RP-E10 and prints
        // there. RP-F10's file is never created.
        call("connectAndPrint", sampleArgs("print-order.json", "SeikoPrinter.connectAndPrint"), "NETWORK", "RP-E10", "OK");

        assertTrue(printed("RP-E10_127.0.0.2.txt").contains("1x Garlic Naan"));
        assertEquals("", printed("RP-F10_127.0.0.1.txt"));
        assertEquals("RP-E10", preferences.getPrinterInformation().getmPrinterName());
    }

    @Test
    public void savedPrinterThatIsNotThereIsNotFound() throws IOException {
        // The saved address is missing from PRINTERS, so the lookup fails with the not-found toast
        // and the screen closes.
        save("RP-F10", "127.0.0.9");

        Activity activity = call("connectAndPrint", sampleArgs("print-order.json", "SeikoPrinter.connectAndPrint"));

        assertEquals("Printer not found, are you connected to same network as printer.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void secondLanguageLinesGoOutAsImages() throws IOException {
        save("RP-F10", "127.0.0.1");
        JsonArray args = sampleArgs("print-order.json", "SeikoPrinter.connectAndPrint");
        // Gives the second item a second-language name. The receipt then holds an image entry next
        // to the ordinary text lines.
        args.get(0).getAsJsonObject().getAsJsonArray("item").get(1).getAsJsonObject().addProperty("second_language_name", "लहसुन नान");

        call("connectAndPrint", args);

        String receipt = printed("RP-F10_127.0.0.1.txt");
        // The receipt itself is the failure message, so a failing run shows what was printed.
        assertTrue(receipt, receipt.contains("[image 576x"));
        assertTrue(receipt.contains("1x Onion Bhaji"));
    }

    @Test
    public void everyImageOfAReceiptPrints() throws Exception {
        save("RP-F10", "127.0.0.1");
        // The app's merged manifest starts Picasso through its provider; here the test hands it the context.
        Picasso.setSingletonInstance(new Picasso.Builder(host.application).build());
        // Two type-6 lines flagged as second language. Each message is a file URI to a drawable in
        // the app's sources, loaded through the Picasso instance set just above.
        JsonArray lines = new JsonArray();
        for (String image : new String[]{"ic_network_wifi_24dp.png", "ic_bluetooth_24dp.png"}) {
            JsonObject line = new JsonObject();
            line.addProperty("line_type", 6);
            line.addProperty("contains_second_language", true);
            line.addProperty("message", new File("src/main/res/drawable", image).getAbsoluteFile().toURI().toString());
            lines.add(line);
        }
        JsonObject receipt = new JsonObject();
        receipt.add("lines", lines);

        // Starts PrinterActivity directly with print_type receipt and the lines as data_objects
        // JSON, without going through the bridge module.
        host.start(new Intent(host.application, PrinterActivity.class).putExtra("print_type", "receipt")
                .putExtra("data_objects", receipt.toString()));
        // Picasso decodes on its own threads and hands results on after a delay on Android's clock.
        for (int wait = 0; wait < 500 && !printed("RP-F10_127.0.0.1.txt").contains("[cut]"); wait++) {
            // Polls up to 500 rounds until the closing [cut] appears. Each round sleeps 10 ms of
            // real time for the loader threads and advances the main looper by 10 ms of Android
            // time, so delayed results are delivered.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }

        // Both images must print, not only the first to arrive before the cut.
        assertEquals(2, count(printed("RP-F10_127.0.0.1.txt"), "[image 576x"));
    }

    @Test
    public void statsReportPrints() throws IOException {
        save("RP-F10", "127.0.0.1");

        call("connectAndPrintStats", sampleArgs("print-reports.json", "SeikoPrinter.connectAndPrintStats"));

        String report = printed("RP-F10_127.0.0.1.txt");
        // The report opens with its title lines taken from the sample data, each ending in a
        // newline.
        assertTrue(report.startsWith("Curry House\n17 Dec 2026\n21:30\n"));
        // The exact padding in these expected lines fixes the report's column widths, so any width
        // change fails here.
        assertTrue(report.contains(" Total                     10     179.75"));
        assertTrue(report.contains(" Just Delivery              2      30.00     20"));
    }

    @Test
    public void hiddenOrdersPrint() throws IOException {
        save("RP-F10", "127.0.0.1");

        call("connectAndPrintHiddenOrders", sampleArgs("print-reports.json", "SeikoPrinter.connectAndPrintHiddenOrders"));

        String report = printed("RP-F10_127.0.0.1.txt");
        // Each hidden order prints as one padded row: address, time, amount and payment method.
        assertTrue(report.contains("   7 Park Road, LS6 2AB    18:30  £29.75    Cash "));
        assertTrue(report.contains("   3 Mill Lane, LS2 9JT    19:05  £14.20    Card "));
    }

    @Test
    public void driverTakingsSummaryPrints() throws IOException {
        save("RP-F10", "127.0.0.1");

        call("connectAndPrintDriverTakingsSummary", sampleArgs("print-reports.json", "SeikoPrinter.connectAndPrintDriverTakingsSummary"));

        String report = printed("RP-F10_127.0.0.1.txt");
        assertTrue(report.startsWith("Driver Taking Summary\n17 Dec 2026\n"));
        // One summary row per driver, with the count and three money columns at fixed widths.
        assertTrue(report.contains("Sam                 5     £12.50  £40.00  £61.75\n"));
    }

    @Test
    public void driverTakingsDetailedPagePrints() throws IOException {
        save("RP-F10", "127.0.0.1");

        call("connectAndPrintDriverTakingsDetailedPage", sampleArgs("print-reports.json", "SeikoPrinter.connectAndPrintDriverTakingsDetailedPage"));

        String report = printed("RP-F10_127.0.0.1.txt");
        // The detailed page has a totals row of three wide columns and one row per order.
        assertTrue(report.contains("          £40.00          £61.75          £12.50\n"));
        assertTrue(report.contains("7 Park Road, LS6 2AB         £2.50  £29.75  Cash\n"));
    }

    @Test
    public void cardPaymentQrCodePrintsHeaderAndCode() throws IOException {
        save("RP-F10", "127.0.0.1");

        call("connectAndPrintCardPaymentQRCode", sampleArgs("print-reports.json", "SeikoPrinter.connectAndPrintCardPaymentQRCode"));

        // One copy is a header, a spacer, the QR entry with its link, another spacer and a cut.
        // The file must hold exactly two copies and nothing else.
        String copy = "Scan to pay £29.75\n \n[QR https://pay.example/1042]\n \n[cut]\n";
        assertEquals(copy + copy, printed("RP-F10_127.0.0.1.txt"));
    }
}
