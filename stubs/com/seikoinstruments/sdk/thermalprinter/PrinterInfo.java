// Stand-in for the Seiko thermal printer SDK: a printer's model and addresses; an address it lacks is "".
package com.seikoinstruments.sdk.thermalprinter;

public class PrinterInfo {
    private final String printerModelName;
    private final String bluetoothAddress;
    private final String macAddress;
    private final String ipAddress;

    public PrinterInfo(String printerModelName, String macAddress, String ipAddress) {
        this.printerModelName = printerModelName;
        this.bluetoothAddress = "";
        this.macAddress = macAddress == null ? "" : macAddress;
        this.ipAddress = ipAddress == null ? "" : ipAddress;
    }

    public PrinterInfo(String printerModelName, String bluetoothAddress, boolean isBluetooth) {
        this.printerModelName = printerModelName;
        this.bluetoothAddress = bluetoothAddress == null ? "" : bluetoothAddress;
        this.macAddress = "";
        this.ipAddress = "";
    }

    public String getPrinterModelName() {
        return printerModelName;
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getIpAddress() {
        return ipAddress;
    }
}
