// Stand-in for the Seiko thermal printer SDK: the ErrorCorrection values the app sends.
package com.seikoinstruments.sdk.thermalprinter.printerenum;

public enum ErrorCorrection {
    QR_ERROR_CORRECTION_L
}
