// Stand-in for the Seiko thermal printer SDK's PrinterManager: a plain stand-in printer, no device.
// Which printers exist is the system property seiko.printers ("model@address,..."; an address with
// ':' is Bluetooth, any other a network address). Everything a connected printer is sent is written,
// in order, to a spool file per printer in the folder named by seiko.spool (default: java.io.tmpdir).
package com.seikoinstruments.sdk.thermalprinter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.seikoinstruments.sdk.thermalprinter.printerenum.CharacterBold;
import com.seikoinstruments.sdk.thermalprinter.printerenum.CharacterFont;
import com.seikoinstruments.sdk.thermalprinter.printerenum.CharacterReverse;
import com.seikoinstruments.sdk.thermalprinter.printerenum.CharacterScale;
import com.seikoinstruments.sdk.thermalprinter.printerenum.CharacterUnderline;
import com.seikoinstruments.sdk.thermalprinter.printerenum.CuttingMethod;
import com.seikoinstruments.sdk.thermalprinter.printerenum.ErrorCorrection;
import com.seikoinstruments.sdk.thermalprinter.printerenum.ModuleSize;
import com.seikoinstruments.sdk.thermalprinter.printerenum.PrintAlignment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class PrinterManager {
    public static final String PRINTERS = "seiko.printers";
    public static final String SPOOL = "seiko.spool";
    private static final int EVENT_BLUETOOTH = 1, EVENT_NETWORK = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ArrayList<PrinterInfo> foundPrinter = new ArrayList<>();
    private File spool;

    public PrinterManager(Context context) {
    }

    private static ArrayList<PrinterInfo> configuredPrinters(boolean bluetooth) {
        ArrayList<PrinterInfo> printers = new ArrayList<>();
        for (String entry : System.getProperty(PRINTERS, "").split(",")) {
            int at = entry.indexOf('@');
            if (at < 0) {
                continue;
            }
            String model = entry.substring(0, at).trim();
            String address = entry.substring(at + 1).trim();
            if (address.contains(":") == bluetooth) {
                printers.add(bluetooth ? new PrinterInfo(model, address, true) : new PrinterInfo(model, "", address));
            }
        }
        return printers;
    }

    public void startDiscoveryPrinter(PrinterListener listener, Context context) throws PrinterException {
        // Both discovery overloads ignore their context, type and timeout arguments and search for
        // nothing, where the SDK looks for real printers; the configured list comes back on the
        // main thread.
        discover(listener, EVENT_BLUETOOTH);
    }

    public void startDiscoveryPrinter(PrinterListener listener, int type, int timeout) throws PrinterException {
        discover(listener, EVENT_NETWORK);
    }

    private void discover(PrinterListener listener, int eventType) {
        cancelDiscoveryPrinter();
        handler.post(() -> {
            foundPrinter = configuredPrinters(eventType == EVENT_BLUETOOTH);
            listener.finishEvent(new PrinterEvent(eventType));
        });
    }

    public void cancelDiscoveryPrinter() {
        handler.removeCallbacksAndMessages(null);
    }

    public ArrayList<PrinterInfo> getFoundPrinter() {
        return foundPrinter;
    }

    /**
     * The model is ignored and no link is opened, unlike the SDK; only an address listed in
     * seiko.printers connects.
     */
    public void connect(int model, String ipAddress) throws PrinterException {
        open(ipAddress, false);
    }

    public void connect(int model, String bluetoothAddress, boolean secure) throws PrinterException {
        open(bluetoothAddress, true);
    }

    private void open(String address, boolean bluetooth) throws PrinterException {
        for (PrinterInfo printer : configuredPrinters(bluetooth)) {
            if (address.equals(bluetooth ? printer.getBluetoothAddress() : printer.getIpAddress())) {
                String folder = System.getProperty(SPOOL, System.getProperty("java.io.tmpdir"));
                spool = new File(folder, printer.getPrinterModelName() + "_" + address.replace(':', '-') + ".txt");
                return;
            }
        }
        throw new PrinterException(-1, "No printer at " + address);
    }

    public boolean isConnect() {
        return spool != null;
    }

    public void disconnect() throws PrinterException {
        spool = null;
    }

    /**
     * Only the text is written; the style arguments, which the SDK applies when printing, are
     * ignored.
     */
    public void sendTextEx(String text, CharacterBold bold, CharacterUnderline underline, CharacterReverse reverse,
                           CharacterFont font, CharacterScale scale, PrintAlignment alignment) throws PrinterException {
        write(text);
    }

    public void sendDataFile(String path, PrintAlignment alignment) throws PrinterException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Only the image's decoded size is written, e.g. "[image 384x200]", where the SDK prints
        // the image itself.
        write("[image " + options.outWidth + "x" + options.outHeight + "]\n");
    }

    public void printQRcode(String data, ErrorCorrection errorCorrection, ModuleSize moduleSize,
                            PrintAlignment alignment) throws PrinterException {
        write("[QR " + data + "]\n");
    }

    public void cutPaper(CuttingMethod method) throws PrinterException {
        write("[cut]\n");
    }

    private void write(String text) throws PrinterException {
        if (spool == null) {
            throw new PrinterException(-2, "Printer not connected");
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(spool, true), StandardCharsets.UTF_8)) {
            writer.write(text);
        } catch (IOException e) {
            throw new PrinterException(-3, e.getMessage());
        }
    }
}
