// Stand-in for the Seiko thermal printer SDK: a failed printer call and its error code.
package com.seikoinstruments.sdk.thermalprinter;

public class PrinterException extends Exception {
    private final int errorCode;

    public PrinterException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
