/*
 * Exposes printing calls to React Native JavaScript. Each method packs its arguments, mostly JSON
 * text passed through unparsed, into Intent extras and launches PrinterActivity with
 * startActivityForResult. The print_type extra tells the requests apart, and AUTO_PRINT_KEY is
 * true for every print request but false in connectPrinter. Every launch uses the same
 * REQUEST_CODE and no options Bundle. Any exception while building or launching is only printed to
 * the log, and no method returns a result, callback or promise to JavaScript.
 */
package com.t2s.mytakeaway.printer.nativeModule;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.t2s.mytakeaway.printer.activity.PrinterActivity;
import com.t2s.mytakeaway.printer.model.ReceiptLine;
import com.t2s.mytakeaway.printer.model.ReceiptObject;
import com.t2s.mytakeaway.printer.utils.PrinterConst;

import java.util.ArrayList;
import java.util.HashMap;

public class SeikoPrinterModule extends ReactContextBaseJavaModule {

    /**
     * Shared request code for every launch, so results from the different print requests cannot be
     * told apart by code alone.
     */
    private static final int REQUEST_CODE = 1;

    public SeikoPrinterModule(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
    }


    @Override
    public String getName() {
        // JavaScript finds this module in NativeModules by this exact string, so renaming it
        // breaks every JS caller.
        return "SeikoPrinter";
    }

    @ReactMethod
    public void connectPrinter() {
        try {
            Context context = getReactApplicationContext();
            Intent printerIntent = new Intent(context, PrinterActivity.class);
            // Only the auto-print flag is set, to false, and no print_type or payload extras are
            // added.
            printerIntent.putExtra(PrinterConst.AUTO_PRINT_KEY, false);
            // Launches through the React context with REQUEST_CODE and no options Bundle; any
            // exception raised here reaches only the catch below and is logged.
            getReactApplicationContext().startActivityForResult(
                    printerIntent, REQUEST_CODE, null);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @ReactMethod
    public void connectAndPrint(String orderObject, String settingObject, String deviceObject, int noOfPrint) {
        try {
            Context context = getReactApplicationContext();
            Intent printerIntent = new Intent(context, PrinterActivity.class);
            // Each method uses its own print_type literal, and this value is the only thing that
            // separates an order print from the other request kinds.
            printerIntent.putExtra(PrinterConst.PRINT_TYPE, "orders");
            printerIntent.putExtra(PrinterConst.ORDER_DETAILS_KEY, orderObject);
            printerIntent.putExtra(PrinterConst.SETTINGS_RESPONSE_KEY, settingObject);
            printerIntent.putExtra(PrinterConst.DEVICE_RESPONSE_KEY, deviceObject);
            printerIntent.putExtra(PrinterConst.NO_OF_COPY_PRINT, noOfPrint);
            printerIntent.putExtra(PrinterConst.AUTO_PRINT_KEY, true);
            getReactApplicationContext().startActivityForResult(
                    printerIntent, REQUEST_CODE, null);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
    @ReactMethod
    public void connectAndPrintStats(String statsObject, String settingsObject, String additionalParams, int noOfPrint) {
        try {
            Context context = getReactApplicationContext();
            Intent printerIntent = new Intent(context, PrinterActivity.class);
            printerIntent.putExtra(PrinterConst.PRINT_TYPE, "stats");
            printerIntent.putExtra(PrinterConst.STATS_LIST, statsObject);
            printerIntent.putExtra(PrinterConst.SETTINGS_RESPONSE_KEY, settingsObject);
            printerIntent.putExtra(PrinterConst.ADDITIONAL_PARAMS, additionalParams);
            printerIntent.putExtra(PrinterConst.NO_OF_COPY_PRINT, noOfPrint);
            printerIntent.putExtra(PrinterConst.AUTO_PRINT_KEY, true);
            getReactApplicationContext().startActivityForResult(
                    printerIntent, REQUEST_CODE, null);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
    @ReactMethod
    public void connectAndPrintHiddenOrders(String objects, String settings, int noOfPrint) {
        try {
            Context context = getReactApplicationContext();
            Intent printerIntent = new Intent(context, PrinterActivity.class);
            printerIntent.putExtra(PrinterConst.PRINT_TYPE, "hidden-orders");
            // DATA_OBJECTS is the payload key shared with the driver-takings methods and the QR
            // receipt; they differ only in print_type.
            printerIntent.putExtra(PrinterConst.DATA_OBJECTS, objects);
            printerIntent.putExtra(PrinterConst.NO_OF_COPY_PRINT, noOfPrint);
            printerIntent.putExtra(PrinterConst.AUTO_PRINT_KEY, true);
            getReactApplicationContext().startActivityForResult(
                    printerIntent, REQUEST_CODE, null);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    //Driver Taking Summary
    @ReactMethod
    public void connectAndPrintDriverTakingsSummary(String dataObjects, int noOfPrint) {
        try {
            Context context = getReactApplicationContext();
            Intent printerIntent = new Intent(context, PrinterActivity.class);
            // Same extras as the hidden-orders call; only this print_type literal differs.
            printerIntent.putExtra(PrinterConst.PRINT_TYPE, "driver-taking-summary");
            printerIntent.putExtra(PrinterConst.DATA_OBJECTS, dataObjects);
            printerIntent.putExtra(PrinterConst.NO_OF_COPY_PRINT, noOfPrint);
            printerIntent.putExtra(PrinterConst.AUTO_PRINT_KEY, true);
            getReactApplicationContext().startActivityForResult(
                    printerIntent, REQUEST_CODE, null);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    // Driver taking details
    @ReactMethod
    public void connectAndPrintDriverTakingsDetailedPage(String dataObject, int noOfPrint) {
        try {
            Context context = getReactApplicationContext();
            Intent printerIntent = new Intent(context, PrinterActivity.class);
            // Differs from the summary call only in the "driver-taking-detail" type.
            printerIntent.putExtra(PrinterConst.PRINT_TYPE, "driver-taking-detail");
            printerIntent.putExtra(PrinterConst.DATA_OBJECTS, dataObject);
            printerIntent.putExtra(PrinterConst.NO_OF_COPY_PRINT, noOfPrint);
            printerIntent.putExtra(PrinterConst.AUTO_PRINT_KEY, true);
            getReactApplicationContext().startActivityForResult(
                    printerIntent, REQUEST_CODE, null);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Unlike the other methods, this one builds the receipt itself. It turns a flat JSON object of
     * strings into ReceiptLine entries, wraps them in ReceiptObject and sends the result
     * re-serialised as print type "receipt". For example, {"headers":"Pay here","qrCodeData":"X"}
     * yields four lines: the header in bold, a bold space-only spacer, a type 7 line holding X
     * with contains_second_language set, and another spacer.
     */
    @ReactMethod
    public void connectAndPrintCardPaymentQRCode(String dataObject, int noOfPrint) {
        try {
            // A null or empty string makes Gson return null; malformed JSON throws, so the catch
            // logs it and no activity is launched.
            HashMap<String, String> objectToPrint = (new Gson()).fromJson(dataObject, new TypeToken<HashMap<String, String>>() {
            }.getType());
            ArrayList<ReceiptLine> receiptLineObjects = new ArrayList<>();
            // With a null map the list stays empty, but the activity is still launched with an
            // empty ReceiptObject.
            if (objectToPrint != null) {
                // The two keys are independent: either block runs without the other, and an absent
                // key adds no lines.
                if (objectToPrint.get("headers") != null) {
                    ReceiptLine receipt = new ReceiptLine();
                    receipt.message = objectToPrint.get("headers");
                    receipt.receipt_line_type = 3;
                    receipt.is_bold = true;
                    receiptLineObjects.add(receipt);

                    receipt = new ReceiptLine();
                    // A space-only bold line separates the header from the QR line that follows.
                    receipt.message = " ";
                    receipt.receipt_line_type = 3;
                    receipt.is_bold = true;
                    receiptLineObjects.add(receipt);
                }

                if (objectToPrint.get("qrCodeData") != null) {
                    ReceiptLine receipt = new ReceiptLine();
                    receipt.message = objectToPrint.get("qrCodeData");
                    receipt.receipt_line_type = 7;
                    receipt.contains_second_language = true;
                    receiptLineObjects.add(receipt);

                    receipt = new ReceiptLine();
                    receipt.message = " ";
                    receipt.receipt_line_type = 3;
                    receipt.is_bold = true;
                    receiptLineObjects.add(receipt);
                }
            }
            Context context = getReactApplicationContext();
            Intent printerIntent = new Intent(context, PrinterActivity.class);
            printerIntent.putExtra(PrinterConst.PRINT_TYPE, "receipt");
            // DATA_OBJECTS carries Gson's JSON of the ReceiptObject built above, not the caller's
            // original string.
            printerIntent.putExtra(PrinterConst.DATA_OBJECTS, new Gson().toJson(new ReceiptObject(receiptLineObjects)));
            printerIntent.putExtra(PrinterConst.NO_OF_COPY_PRINT, noOfPrint);
            printerIntent.putExtra(PrinterConst.AUTO_PRINT_KEY, true);
            getReactApplicationContext().startActivityForResult(
                    printerIntent, REQUEST_CODE, null);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

}
