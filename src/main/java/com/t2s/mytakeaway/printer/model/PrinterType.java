/*
 * Copies a thermal-printer SDK PrinterInfo's model name and addresses into Gson-serializable
 * fields, so a chosen printer can be stored as JSON. getPrinter rebuilds a PrinterInfo from those
 * fields. Both getPrinter and isBluetoothType decide the connection kind by whether the Bluetooth
 * address is non-empty, so the two always agree.
 */
package com.t2s.mytakeaway.printer.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.seikoinstruments.sdk.thermalprinter.PrinterInfo;

public class PrinterType {

    @SerializedName("name")
    private String mPrinterName;

    @SerializedName("bluetooth_address")
    private String mPrinterBluetoothAddress;

    @SerializedName("mac_address")
    private String mPrinterMacAddress;

    @SerializedName("ip_address")
    private String mPrinterIpAddress;

    public PrinterType(PrinterInfo printer) {
        mPrinterName = printer.getPrinterModelName();

        mPrinterBluetoothAddress = printer.getBluetoothAddress();

        mPrinterMacAddress = printer.getMacAddress();

        mPrinterIpAddress = printer.getIpAddress();
    }

    public String getmPrinterName() {
        return mPrinterName;
    }

    public String getmPrinterBluetoothAddress() {
        return mPrinterBluetoothAddress;
    }

    public String getmPrinterMacAddress() {
        return mPrinterMacAddress;
    }

    public String getmPrinterIpAddress() {
        return mPrinterIpAddress;
    }

    /**
     * A null or empty Bluetooth address builds the network form from the MAC and IP addresses.
     * Otherwise it builds the Bluetooth form with the flag true, ignoring the MAC and IP
     * addresses.
     */
    public PrinterInfo getPrinter() {
        if (TextUtils.isEmpty(mPrinterBluetoothAddress))
            return new PrinterInfo(mPrinterName, mPrinterMacAddress, mPrinterIpAddress);
        else
            return new PrinterInfo(mPrinterName, mPrinterBluetoothAddress, true);
    }

    public boolean isBluetoothType() {
        return !TextUtils.isEmpty(getmPrinterBluetoothAddress());
    }

}
